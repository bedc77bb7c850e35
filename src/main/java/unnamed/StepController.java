package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Loads one quote board (jobs 13, 22): InstrumentSync fetches the board's instruments, they are
 * parsed into the board, and the owner is told through handleMessage: ResultCodes.CODE_ONE when
 * the user cancelled, CODE_TWO with the error text when loading failed, and 0 when the board in
 * result is loaded.
 */
public final class StepController implements ResultListener {
	public ItemCollection result;
	private MessageHandler owner;
	private boolean showProgress;
	private InstrumentSync request = null;
	private ConfirmExitForm waitForm = null;

	public StepController(MessageHandler owner, ItemCollection board, boolean showProgress) {
		this.owner = owner;
		this.result = board;
		this.showProgress = showProgress;
	}

	public final void run() {
		if (showProgress) {
			waitForm = new ConfirmExitForm(this, true);
			BlueMobileMidlet.getInstance().displayForm(waitForm);
		}
		request = new InstrumentSync(this);
		request.sendQuery(result);
	}

	/**
	 * The wait screen's cancel stops the request; InstrumentSync then reports the cancel.
	 */
	public final void onResult(int code) {
		if (code == ResultCodes.CODE_ONE && request != null) {
			request.cancelRequest();
			onWorkerDone(true, false);
		}
	}

	public final void onWorkerDone(boolean cancelled, boolean success) {
		if (request == null) {
			return;
		}
		if (waitForm != null) {
			waitForm.unregisterFromThread();
			waitForm = null;
		}
		InstrumentSync done = request;
		request = null;
		if (cancelled) {
			owner.handleMessage(ResultCodes.CODE_ONE, null);
		} else if (!success) {
			String message = Strings.flowViewQbErrormsgFailedToReadData;
			if (done.getMessage() != null && done.getMessage().length() > 0) {
				message = message + " (" + done.getMessage() + ")";
			}
			owner.handleMessage(ResultCodes.CODE_TWO, message);
		} else {
			result.parseData(done.instruments);
			owner.handleMessage(0, null);
		}
	}
}
