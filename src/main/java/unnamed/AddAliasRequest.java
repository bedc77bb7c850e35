package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Adds an alias. Success reports (false, succeeded); onFinished passes its flag first with success
 * false.
 */
public final class AddAliasRequest extends DbiRequestHandler {
	private AlertSetupFlow callback;

	public AddAliasRequest(AlertSetupFlow alertSetupFlow) {
		this.callback = alertSetupFlow;
	}

	public final void addAlias(SlotInfo alertEntry) {
		String string = "I=" + alertEntry.x0;
		String string2 = ";E=" + alertEntry.x1;
		string = string + string2;
		string2 = ";C=" + alertEntry.x2;
		string += string2;
		// Only the description is escaped; x0, x1 and x2 are appended as they are.
		string2 = BlueUtils.escapeMarkers(alertEntry.description);
		String string3 = ";A=" + string2;
		this.startRequest("spAlias_AddAlias", string += string3);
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
