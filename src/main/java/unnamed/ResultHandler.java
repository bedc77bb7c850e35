package unnamed;

/**
 * The router of QuoteBoardScreen (ScreenRouter, QuoteListScreen): a result code and the screen to
 * open next, 0 for none.
 */
public interface ResultHandler {
	public void navigate(int code, int screen);
}
