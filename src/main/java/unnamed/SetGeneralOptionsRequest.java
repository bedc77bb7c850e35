/*
 * Sends the user's general options from a form state to the server procedure
 * spUser_SetGeneralOptions and reports success or failure to the settings form.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class SetGeneralOptionsRequest extends DbiRequestHandler {
	private SettingsForm4 callback;

	public SetGeneralOptionsRequest(SettingsForm4 callback) {
		this.callback = callback;
	}

	public final void sendOptions(FormState state) {
		String queryStr = "";
		String enabledFlag = "0";
		String visibleFlag = "0";
		// Booleans are sent as 1 or 0. For example, an enabled, hidden state with number 5 gives
		// E=<escaped text>;F=5;FA=1;NA=0.
		if (state.isEnabled()) {
			enabledFlag = "1";
		}
		if (state.isVisible()) {
			visibleFlag = "1";
		}
		// Only the free text is passed through escapeMarkers; the number and the flags are sent as
		// they are.
		queryStr = new StringBuffer().append(queryStr).append("E=").append(BlueUtils.escapeMarkers(state.getText())).toString();
		queryStr = new StringBuffer().append(queryStr).append(";F=").append(state.getNumber()).toString();
		queryStr = new StringBuffer().append(queryStr).append(";FA=").append(enabledFlag).toString();
		queryStr = new StringBuffer().append(queryStr).append(";NA=").append(visibleFlag).toString();
		String procedure = "spUser_SetGeneralOptions";
		this.startRequest(procedure, queryStr);
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling " + procedure);
	}

	protected final void onSuccess() {
		// The first callback argument is always false here; the second is true only when the
		// handler did not mark a failure.
		if (!this.hasFailed()) {
			this.callback.onResult(false, true);
		} else {
			this.callback.onResult(false, false);
		}
	}

	/**
	 * A finished call, the server's timeout included, is reported as not successful.
	 */
	protected final void onFinished(boolean hasMoreData) {
		this.callback.onResult(false, false);
	}
}
