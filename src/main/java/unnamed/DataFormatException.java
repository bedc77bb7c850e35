/*
 * Unchecked exception carrying a message; only code in this package can create it.
 */
package unnamed;

public final class DataFormatException extends RuntimeException {

  DataFormatException(String message) {
    super(message);
  }

}
