package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Result codes the screens pass to their navigators, with the meaning ResultCodes and
 * ScreenRouter give them: 1 (CODE_ONE) is done, back or cancel and opens the screen passed with
 * it, 2 (CODE_TWO) is an error shown under the error title, 6 (CODE_SIX) a message shown under
 * the info title, 102 (CODE_102) asks for a retry.
 */
public final class Actions {
	public static final int OPEN = 1;
	public static final int NAVIGATE = 1;
	public static final int SHOW_FORM = 1;
	public static final int MAIN = 1;
	public static final int BACK = 1;
	public static final int CANCEL = 1;
	/** The code the demo ticket passes with the screen it opens next. */
	public static final int screenId = 1;

	public static final int ERROR = 2;

	public static final int SHOW_MESSAGE = 6;
	public static final int DETAIL = 6;
	public static final int STATUS_ERROR = 6;

	public static final int RETRY = 102;

	/** Alert style of the connection error: ALERT_ERROR gives an error alert, else info. */
	public static final int ALERT_ERROR = 2;
	public static final int ALERT_TYPE = ALERT_ERROR;

	/** 0 shows the demo ticket's results as error alerts, any other value as info alerts. */
	public static final int debugMode = 1;

	private Actions() {
	}

	/**
	 * The current instrument of the active quote board, or null when there is no board.
	 */
	public static Instrument getCurrentInstrument() {
		ItemCollection board = BlueMobileMidlet.getInstance().QuoteBoards.findActive();
		if (board == null) {
			return null;
		}
		return board.getCurrent();
	}
}
