/*
 * Drives a load-then-show flow. open shows a ConfirmExitForm as a waiting form and starts a
 * UserPreferencesQuery. When the query reports back, the router either gets a result code or a
 * SettingsForm3 built from the loaded data is shown. A CODE_ONE result from the waiting form
 * cancels the query, and the settings form's result goes straight to the router.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class ChartTask implements ResultListener {
	private ScreenRouter callback;
	private ConfirmExitForm loginForm;
	private SettingsForm3 accountForm;
	private UserPreferencesQuery loader;

	public ChartTask(ScreenRouter screenRouter) {
		this.callback = screenRouter;
	}

	public final void open() {
		BlueMobileMidlet blueMobileMidlet = BlueMobileMidlet.getInstance();
		this.loginForm = new ConfirmExitForm(this, true);
		blueMobileMidlet.displayForm(this.loginForm);
		this.loader = new UserPreferencesQuery(this);
		this.loader.loadPreferences();
	}

	/**
	 * The waiting form is released first in every case. A set bl gives CODE_ONE, a clear bl2 gives
	 * CODE_TWO with a load-failed text, and only the remaining case opens the settings form.
	 */
	public final void onQueryFinished(boolean bl, boolean bl2) {
        if (this.loginForm != null) {
            this.loginForm.unregisterFromThread();
            this.loginForm = null;
        }
        if (bl) {
            this.callback.handleTextResult(ResultCodes.CODE_ONE, (String)null);
        } else if (!bl2) {
            String string = Strings.LOAD_FAILED;
            // The offline note is added only when the Telekurs connection reports it is not
            // connected.
            if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                string = string + " (" + Strings.OFFLINE + ")";
            }
            this.callback.handleTextResult(ResultCodes.CODE_TWO, string);
        } else {
            RegionSelector regionSelector = this.loader.getNews();
            this.accountForm = new SettingsForm3(this, regionSelector);
            BlueMobileMidlet.getInstance().displayForm(this.accountForm);
        }
        // getNews has already been read from the loader above, so the reference is dropped here.
        if (this.loader != null) {
            this.loader = null;
        }
    }

	public final void onResult(int n) {
		if (n == ResultCodes.CODE_ONE) {
			this.loader.cancelRequest();
		}
	}

	public final void onFormResult(int n) {
		if (this.accountForm != null) {
			this.accountForm = null;
		}
		this.callback.handleTextResult(n, (String)null);
	}
}
