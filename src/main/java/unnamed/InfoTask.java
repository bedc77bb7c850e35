package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * The options flow of SettingsForm4. Mode 45 (alert delivery options, job 46) loads the user's
 * general options with OptionsLoader behind the wait screen, then shows them; SettingsForm4 saves
 * them with SetGeneralOptionsRequest. Mode 22 shows the local options at once. SettingsForm4
 * reports with closeForm(code), which goes to the router.
 */
public final class InfoTask implements ResultListener {
	private ScreenRouter router;
	private int mode;
	private OptionsLoader loader;
	private ConfirmExitForm waitForm;
	private SettingsForm4 form;

	public InfoTask(ScreenRouter router, int mode) {
		this.router = router;
		this.mode = mode;
	}

	public final void open() {
		if (this.mode == 45) {
			this.waitForm = new ConfirmExitForm(this, true);
			BlueMobileMidlet.getInstance().displayForm(this.waitForm);
			this.loader = new OptionsLoader(this);
			this.loader.reloadOptions();
		} else {
			this.showForm(new FormState());
		}
	}

	private void showForm(FormState options) {
		this.form = new SettingsForm4(this, options, this.mode);
		BlueMobileMidlet.getInstance().displayForm(this.form);
	}

	/**
	 * OptionsLoader's answer.
	 */
	public final void finish(boolean cancelled, boolean success) {
		if (this.waitForm != null) {
			this.waitForm.unregisterFromThread();
			this.waitForm = null;
		}
		OptionsLoader request = this.loader;
		this.loader = null;
		if (cancelled) {
			this.router.handleTextResult(ResultCodes.CODE_ONE, null);
		} else if (!success || request == null || request.getOptions() == null) {
			String message = Strings.formOptionsErrormsgFailedToReadGeneralSettings;
			if (request != null && request.getMessage() != null && request.getMessage().length() > 0) {
				message = request.getMessage();
			}
			if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
				message = message + " (" + Strings.notConnectedHint + ")";
			}
			this.router.handleTextResult(ResultCodes.CODE_TWO, message);
		} else {
			this.showForm(request.getOptions());
		}
	}

	/**
	 * The wait screen's cancel (CODE_ONE) cancels the load.
	 */
	public final void onResult(int code) {
		if (code == ResultCodes.CODE_ONE && this.loader != null) {
			this.loader.cancelRequest();
		}
	}

	public final void closeForm(int code) {
		this.form = null;
		this.router.handleClose(code);
	}
}
