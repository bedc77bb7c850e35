package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Renames a user quote board (job 17): "QT=<type>;QI=<board id>;QN=<escaped name>". The outcome
 * goes to RegistrationFlow.onLoginDone(cancelled, success); on failure the flow reads the server's
 * code with getErrorCode().
 */
public final class PollTask extends DbiRequestHandler {
	private RegistrationFlow owner;

	public PollTask(RegistrationFlow owner) {
		this.owner = owner;
	}

	public final void renameUserQb(int type, int boardId, String name) {
		String args = "QT=" + type;
		args = args + ";QI=" + boardId;
		args = args + ";QN=" + BlueUtils.escapeMarkers(name);
		this.startRequest("spQB_RenameUserQB", args);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_RenameUserQB");
	}

	protected final void onSuccess() {
		this.owner.onLoginDone(false, !this.hasFailed());
	}

	protected final void onFinished(boolean cancelled) {
		this.owner.onLoginDone(cancelled, false);
	}
}
