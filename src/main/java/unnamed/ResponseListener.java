package unnamed;

/**
 * Receives the result of a screen opened through ScreenRouter: a code, and a title and message
 * to show (both null when there is nothing to show).
 */
public interface ResponseListener {
	void onResponse(int code, String title, String message);
}
