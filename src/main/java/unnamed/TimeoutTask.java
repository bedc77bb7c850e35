package unnamed;

import java.util.TimerTask;

/**
 * Fired once by OptionsForm.scheduleTimeout: the status shown after the form's title is cleared.
 */
final class TimeoutTask extends TimerTask {
	private final OptionsForm form;

	TimeoutTask(OptionsForm form) {
		this.form = form;
	}

	public final void run() {
		form.setTitleSuffix(false, "");
	}
}
