package unnamed;

public final class Preconditions {

    /**
     * Throws an AppRuntimeException if the expression is false.
     *
     * @param expression the boolean expression to evaluate.
     * @param message the error text to include in the exception, if any.
     */
    public static void check(boolean expression, String message) {
        // The message is evaluated by the caller even when the check passes.
        if (!expression) {
            throw new AppRuntimeException(message);
        }
    }
}
