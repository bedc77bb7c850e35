package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Sends ReportForm's message by e-mail through the server (spUser_SendEmail): "T=" the
 * recipients, comma-separated, "S=" the subject, "B=" the body. The form hears
 * onMailSent(sent).
 */
public final class SendMailRequest extends DbiRequestHandler {
	private ReportForm form;

	public SendMailRequest(ReportForm form) {
		this.form = form;
	}

	public final void send(String recipients, String subject, String body) {
		String query = "T=" + BlueUtils.escapeMarkers(recipients);
		query = query + ";S=" + BlueUtils.escapeMarkers(subject);
		query = query + ";B=" + BlueUtils.escapeMarkers(body);
		startRequest("spUser_SendEmail", query);
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spUser_SendEmail");
	}

	protected final void onSuccess() {
		this.form.onMailSent(!hasFailed());
	}

	protected final void onFinished(boolean cancelled) {
		this.form.onMailSent(false);
	}
}
