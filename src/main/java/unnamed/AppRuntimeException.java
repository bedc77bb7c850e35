/*
 * Unchecked exception whose only state is the message passed to RuntimeException.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String pmessage) {
        super(pmessage);
    }

}
