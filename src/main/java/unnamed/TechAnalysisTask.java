/*
 * Sends an alarm number as the request spTechAnalysis_Event, then on a successful reply reads each
 * T record into stationName (key N) and description (key D) and activates the callback, while a
 * failed reply or any finish deactivates it.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class TechAnalysisTask extends DbiRequestHandler {
	private Activatable callback;
	public String stationName;
	public String description;

	public TechAnalysisTask(Activatable nouv) {
		callback = nouv;
	}

	public final void sendEvent(int alarm) {
		startRequest("spTechAnalysis_Event", "E=" + Integer.toString(alarm));
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spTechAnalysis_Event");
	}

	protected final void onSuccess() {
		if (!hasFailed()) {
			while (hasToken("T")) {
				String key = getKey();

				// A null or empty key ends the current record; a repeated N or D overwrites the
				// earlier value.
				while (key != null && key.length() > 0) {
					String value = this.getValue();

					if (key.equals("N")) {
						stationName = value;
					}
					if (key.equals("D")) {
						description = value;
					}
					key = getKey();
				}
			}
			callback.setActive(true);
		} else {
			callback.setActive(false);
		}
	}

	protected final void onFinished(boolean status) {
		callback.setActive(false);
	}
}
