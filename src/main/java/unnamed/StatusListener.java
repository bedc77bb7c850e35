package unnamed;

/**
 * Receives the outcome of the currency flow: a result code and its message (may be null).
 */
public interface StatusListener {
	void onMessage(int code, String message);
}
