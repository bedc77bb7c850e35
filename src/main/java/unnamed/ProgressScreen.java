/*
 * Base for handlers that need a ConfirmExitForm wait screen: showProgress displays one and
 * hideProgress unregisters it. onResult and onEvent are empty defaults for subclasses.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public abstract class ProgressScreen implements ResultListener, ContactListener {

	private ConfirmExitForm progress = null;

	/**
	 * Display a progress wait screen.
	 */
	protected final void showProgress(boolean isCancelable) {
		progress = new ConfirmExitForm(this, isCancelable);
		BlueMobileMidlet.getInstance().displayForm(progress);
	}

	/**
	 * Hide the screen shown in showProgress().
	 */
	protected final void hideProgress() {
		// The check lets hideProgress run before showProgress, or twice, without effect.
		if (progress != null) {
			progress.unregisterFromThread();
			progress = null;
		}
	}

	public void onResult(int rc) {
	}

	public void onEvent(LogEntry entry) {
	}
}
