package unnamed;

/**
 * Runnable that refreshes a MainForm2's banner once it has taken a new width.
 */
final class ConnectTask implements Runnable {
	private final MainForm2 form;

	ConnectTask(MainForm2 form) {
		this.form = form;
	}

	public final void run() {
		MainForm2.getScreen(this.form).refresh();
	}
}
