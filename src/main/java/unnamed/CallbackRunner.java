package unnamed;

/**
 * Runnable that calls SearchResultForm.refreshMenu for one form on the UI event thread.
 */
final class CallbackRunner implements Runnable {
	private final SearchResultForm form;

	CallbackRunner(SearchResultForm form) {
		this.form = form;
	}

	public final void run() {
		SearchResultForm.refreshMenu(this.form);
	}
}
