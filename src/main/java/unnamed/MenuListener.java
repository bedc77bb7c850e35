package unnamed;

/**
 * Receives the outcome of an order flow: a result code and its message (may be null).
 */
public interface MenuListener {
	void onAction(int code, String message);
}
