/*
 * Deletes one alias entry through spAlias_DelAlias, sending its I, E and C values but not its
 * description. The outcome goes to AlertController.onDone: (false, true) for a good reply, (false,
 * false) for a failed one.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class DataLoader extends DbiRequestHandler {
	private AlertController callback;

	public DataLoader(AlertController alertController) {
		this.callback = alertController;
	}

	public final void deleteAlias(SlotInfo alertEntry) {
		String params =  "I=" + alertEntry.x0 + ";E=" + alertEntry.x1 + ";C=" + alertEntry.x2;
		this.startRequest("spAlias_DelAlias", params);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spAlias_DelAlias");
	}

	protected final void onSuccess() {
		if (!this.hasFailed()) {
			this.callback.onDone(false, true);
		} else {
			this.callback.onDone(false, false);
		}
	}

	protected final void onFinished(boolean cancelled) {
		this.callback.onDone(cancelled, false);
	}
}
