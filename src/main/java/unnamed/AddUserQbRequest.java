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
		String string;
		// Type 3 sends an empty quoted name and ignores the name argument.
		if (type == 3) {
			String string2 = "QT=" + type;
			String string3 = ";QN=" + "\"\"";
			string2 += string3;
			// referenceId must be set before the call; it is sent as -1 by default.
			string = string2 + ";RI=" + this.referenceId;
		} else {
			String string2 = "QT=" + type;
			String string4 = BlueUtils.escapeMarkers(name);
			String string5 = ";QN=" + string4;
			string = string2 + string5;
			string = string + ";RI=" + this.referenceId;
		}
		this.startRequest("spQB_AddUserQB1", string);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_AddUserQB1");
	}

	protected final void onSuccess() {
		if (!this.hasFailed()) {
			// Only the first "T" record is read; qbId stays -1 when missing or not numeric.
			if (this.hasToken("T")) {
				String string = this.getKey();
				while (string != null && string.length() > 0) {
					String string2 = this.getValue();
					if (string.equals("QBID")) {
						this.qbId = BlueUtils.parseIntOrDefault(string2, -1);
					} else if (string.equals("CurrencyCode")) {
						this.currencyCode = string2;
					}
					string = this.getKey();
				}
			}
			// Success is reported even when no "T" record came back.
			this.callback.onSaveDone(false, true);
		} else {
			this.callback.onSaveDone(false, false);
		}
	}

	protected final void onFinished(boolean bl) {
		this.callback.onSaveDone(bl, false);
	}
}
