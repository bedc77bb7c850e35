/*
 * Creates a user QB through spQB_AddUserQB1 and stores the returned QBID and currency code in
 * public fields before calling onSaveDone on the ActionFlow. referenceId is sent as RI, so the
 * caller sets it before addUserQb.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class AddUserQbRequest extends DbiRequestHandler {
	public int qbId = -1;
	public int referenceId = -1;
	public String currencyCode = "";
	private ActionFlow callback;

	public AddUserQbRequest(ActionFlow actionFlow) {
		this.callback = actionFlow;
		this.qbId = -1;
	}

	public final void addUserQb(String name, int type) {
		String params;
		// Type 3 ignores the name and sends QN as two double-quote characters, e.g.
		// QT=3;QN="";RI=-1. Other types send the escaped name, e.g. QT=1;QN=Tech;RI=4.
		if (type == 3) {
			String typePart = "QT=" + type;
			String namePart = ";QN=" + "\"\"";
			typePart += namePart;
			params = typePart + ";RI=" + this.referenceId;
		} else {
			String typePart = "QT=" + type;
			String escapedName = BlueUtils.escapeMarkers(name);
			String namePart = ";QN=" + escapedName;
			params = typePart + namePart;
			params = params + ";RI=" + this.referenceId;
		}
		this.startRequest("spQB_AddUserQB1", params);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_AddUserQB1");
	}

	protected final void onSuccess() {
		if (!this.hasFailed()) {
			// Pairs of the first T row are read until getKey gives null or empty. Unknown keys are
			// skipped, and a QBID that does not parse leaves -1.
			if (this.hasToken("T")) {
				String key = this.getKey();
				while (key != null && key.length() > 0) {
					String value = this.getValue();
					if (key.equals("QBID")) {
						this.qbId = BlueUtils.parseIntOrDefault(value, -1);
					} else if (key.equals("CurrencyCode")) {
						this.currencyCode = value;
					}
					key = this.getKey();
				}
			}
			this.callback.onSaveDone(false, true);
		} else {
			this.callback.onSaveDone(false, false);
		}
	}

	protected final void onFinished(boolean bl) {
		this.callback.onSaveDone(bl, false);
	}
}
