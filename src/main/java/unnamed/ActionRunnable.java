package unnamed;

/**
 * Runnable that refreshes a login form's header banner once it has taken a new width.
 */
final class ActionRunnable implements Runnable {
	private final LoginForm form;

	ActionRunnable(LoginForm form) {
		this.form = form;
	}

	public final void run() {
		LoginForm.getHeaderPanel(this.form).refresh();
	}
}
