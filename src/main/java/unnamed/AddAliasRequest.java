/*
 * Sends one alias entry to the stored procedure spAlias_AddAlias and reports the outcome to the
 * AlertSetupFlow given at construction. addAlias builds a semicolon-separated key=value string and
 * starts the request, and onSuccess or onFinished then calls finish on the callback.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class AddAliasRequest extends DbiRequestHandler {
	private AlertSetupFlow callback;

	public AddAliasRequest(AlertSetupFlow alertSetupFlow) {
		this.callback = alertSetupFlow;
	}

	public final void addAlias(SlotInfo alertEntry) {
		// E.g. x0 5, x1 2, x2 7 and description "Gold" give "I=5;E=2;C=7;A=Gold"; only the
		// description goes through escapeMarkers.
		String params = "I=" + alertEntry.x0;
		String part = ";E=" + alertEntry.x1;
		params = params + part;
		part = ";C=" + alertEntry.x2;
		params += part;
		part = BlueUtils.escapeMarkers(alertEntry.description);
		String descriptionPart = ";A=" + part;
		this.startRequest("spAlias_AddAlias", params += descriptionPart);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spAlias_AddAlias");
	}

	protected final void onSuccess() {
		if (!this.hasFailed()) {
			this.callback.finish(false, true);
		} else {
			this.callback.finish(false, false);
		}
	}

	protected final void onFinished(boolean bl) {
		this.callback.finish(bl, false);
	}
}
