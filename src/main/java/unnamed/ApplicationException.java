/*
 * An unchecked exception that can be thrown with or without a message.
 */
package unnamed;

/**
 * Custom application exception.
 */
public class ApplicationException extends RuntimeException {
	
	public ApplicationException() {
		super();
	}
	
	public ApplicationException(final String message) {
		super(message);
	}
}
