/*
 * Builds the query for the server procedure spNews_AlertSet from an alert and an action count,
 * starts it through the base request handler, and reports each outcome to the owner. The alert and
 * the count are kept in fields so both callbacks can pass them back unchanged.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class SetAlertRequest extends DbiRequestHandler {
	private int actionCount;
	private AlertInfo alert = null;

	private ResultListener4 owner;

	public SetAlertRequest(ResultListener4 owner) {
		this.owner = owner;
	}

	/**
	 * type 0 sends the instrument's three ids, and 1 sends the board's id and type. For
	 * example, id 7 with 2 actions gives "ID=7;ST=0;I=...;E=...;C=...;AC=2". Any other type starts
	 * the request with an empty query.
	 */
	public final void sendAlertSet(AlertInfo alert, int actionCount) {
		// These are stored before the request starts, so the callbacks see the values of the
		// latest send.
		this.actionCount = actionCount;
		this.alert = alert;
		String queryStr = "";

		if (this.alert.type == 0) {
			queryStr = new StringBuffer().append("ID=").append(this.alert.id).toString();
			queryStr = new StringBuffer().append(queryStr).append(";ST=").append(this.alert.type).toString();
			queryStr = new StringBuffer().append(queryStr).append(";I=").append(this.alert.primaryId).toString();
			queryStr = new StringBuffer().append(queryStr).append(";E=").append(this.alert.secondaryId).toString();
			queryStr = new StringBuffer().append(queryStr).append(";C=").append(this.alert.tertiaryId).toString();
			queryStr = new StringBuffer().append(queryStr).append(";AC=").append(this.actionCount).toString();
		} else if (this.alert.type == 1) {
			queryStr = new StringBuffer().append("ID=").append(this.alert.id).toString();
			queryStr = new StringBuffer().append(queryStr).append(";ST=").append(this.alert.type).toString();
			queryStr = new StringBuffer().append(queryStr).append(";QI=").append(this.alert.leagueId).toString();
			queryStr = new StringBuffer().append(queryStr).append(";QT=").append(this.alert.itemType).toString();
			queryStr = new StringBuffer().append(queryStr).append(";AC=").append(this.actionCount).toString();
		}

		String procedure = "spNews_AlertSet";
		this.startRequest(procedure, queryStr);
		// The log entry is written after the request has been started.
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling " + procedure);
	}

	protected final void onSuccess() {
		// A completed call is reported without more data. Success is true unless the handler
		// marked the request as failed.
		if (!this.hasFailed()) {
			this.owner.onResult(this.alert, this.actionCount, false, true);
		} else {
			this.owner.onResult(this.alert, this.actionCount, false, false);
		}
	}

	protected final void onFinished(boolean hasMoreData) {
		// Success is always false here; only the more-data flag from the handler is passed on.
		this.owner.onResult(this.alert, this.actionCount, hasMoreData, false);
	}

}
