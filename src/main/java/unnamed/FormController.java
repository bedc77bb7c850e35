package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Saves the holding entered in EntryEditForm2 (jobs 25, 26) to its portfolio:
 * "QT=<type>;QI=<board id>;PI=<position id, -1 new>;I=..;E=..;C=.. (instrument keys);Q=<quantity>;
 * P=<price>;D=<date ddMMyyyy>;S=<side>". While it runs a cancellable wait screen is shown. The
 * outcome goes back through EntryEditForm2.reportError: CODE_102 when saved (the board is then
 * reloaded), CODE_ONE when cancelled, CODE_TWO with the error text when it failed.
 */
public final class FormController extends DbiRequestHandler implements ResultListener {
	private EntryEditForm2 form;
	private ItemCollection board;
	private Instrument position;
	private ConfirmExitForm waitForm = null;
	private boolean running = false;

	public FormController(EntryEditForm2 form, ItemCollection board, Instrument position) {
		this.form = form;
		this.board = board;
		this.position = position;
	}

	public final void show() {
		waitForm = new ConfirmExitForm(this, true);
		BlueMobileMidlet.getInstance().displayForm(waitForm);
		// The date goes as ddMMyyyy, the shape the board data carries (DateFormatter type 10).
		String date = "";
		if (position.details.getDateValue() != null) {
			date = BlueUtils.replaceAll(position.details.getDateValue().format((short) 10, ""), "/", "");
		}
		String args = "QT=" + board.type;
		args = args + ";QI=" + board.leagueId;
		args = args + ";PI=" + position.sortOrder;
		args = args + ";I=" + position.marketType;
		args = args + ";E=" + position.category;
		args = args + ";C=" + position.sectorId;
		args = args + ";Q=" + BlueUtils.escapeMarkers(position.tradeQueue.format());
		args = args + ";P=" + position.prevClose.value.toString();
		args = args + ";D=" + BlueUtils.escapeMarkers(date);
		args = args + ";S=" + position.mode;
		running = true;
		this.startRequest("spQB_AddUserPosition", args);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_AddUserPosition");
	}

	/**
	 * The wait screen's cancel stops the request.
	 */
	public final void onResult(int code) {
		if (code == ResultCodes.CODE_ONE && running) {
			this.cancelRequest();
			finish(ResultCodes.CODE_ONE, null);
		}
	}

	protected final void onSuccess() {
		if (!this.hasFailed()) {
			finish(ResultCodes.CODE_102, null);
		} else {
			fail();
		}
	}

	protected final void onFinished(boolean cancelled) {
		if (cancelled) {
			finish(ResultCodes.CODE_ONE, null);
		} else {
			fail();
		}
	}

	private void fail() {
		String message = Strings.flowAddPositionErrormsgFailed;
		if (this.getMessage() != null && this.getMessage().length() > 0) {
			message = message + " (" + this.getMessage() + ")";
		}
		finish(ResultCodes.CODE_TWO, message);
	}

	private void finish(int code, String message) {
		if (!running) {
			return;
		}
		running = false;
		if (waitForm != null) {
			waitForm.unregisterFromThread();
			waitForm = null;
		}
		form.reportError(code, message);
	}
}
