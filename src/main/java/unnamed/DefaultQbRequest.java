/*
 * Sends the stored procedure that sets the home quote board and passes the outcome to the owning
 * screen.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Makes a quote board the home board: "QT=<type>;QI=<board id>". The outcome goes to
 * QuoteBoardScreen.onShareResult(cancelled, success).
 */
public final class DefaultQbRequest extends DbiRequestHandler {
	private QuoteBoardScreen owner;

	public DefaultQbRequest(QuoteBoardScreen owner) {
		this.owner = owner;
	}

	public final void setDefaultQb(int type, int boardId) {
		String args = "QT=" + type;
		args = args + ";QI=" + boardId;
		this.startRequest("spQB_SetDefaultQB", args);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_SetDefaultQB");
	}

	/**
	 * Not cancelled; success is true unless the request marked itself failed.
	 */
	protected final void onSuccess() {
		this.owner.onShareResult(false, !this.hasFailed());
	}

	/**
	 * Reports the cancel flag, always without success.
	 */
	protected final void onFinished(boolean cancelled) {
		this.owner.onShareResult(cancelled, false);
	}
}
