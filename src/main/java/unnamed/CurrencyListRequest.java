/*
 * Loads the currency list through spQB_GetCurrencies, with an empty parameter string, and adds one
 * Result per reply row to the public currencies list. The CurrencyFlow callback may be null: the
 * constructor then logs a message and every notification is skipped.
 */
package unnamed;

public final class CurrencyListRequest extends DbiRequestHandler {
	private CurrencyFlow callback;
	public ItemList2 currencies = new ItemList2();

	public CurrencyListRequest(CurrencyFlow callback) {
		this.callback = callback;
		if (this.callback == null) {
			BlueUtils.logMessage("DBIGetCurrencies callback is null.", 1);
		}
	}

	public final void request() {
		String string = "";
		BlueUtils.logMessage("DBI - Calling spQB_GetCurrencies", 4);
		this.startRequest("spQB_GetCurrencies", string);
	}

	protected final void onSuccess() {
		if (!this.hasFailed()) {
			while (this.hasToken("T")) {
				String code = "";
				String description = "";
				int n = -1;
				String key = this.getKey();
				while (key != null && key.length() > 0) {
					String value = this.getValue();
					if (key.equals("I")) {
						try {
							n = Integer.parseInt(value);
						}
						catch (Exception exception) {
							n = -1;
							BlueUtils.logMessage("DBIGetCurrencies - Invalid ID: " + value, 1);
						}
					} else {
						if (key.equals("C")) {
							code = value;
							if (code != null && code.length() > 0) {
								code = BlueUtils.unescapeMarkers(code);
							}
						} else if (key.equals("D")) {
							description = value;
							if (description != null && description.length() > 0) {
								description = BlueUtils.unescapeMarkers(description);
							}
						}
					}
					key = this.getKey();
				}
				Result result = new Result(n, code, description);
				this.currencies.add(result);
			}
			if (this.callback != null) {
				this.callback.onCurrenciesLoaded(false, true);
			}
		} else if (this.callback != null) {
			this.callback.onCurrenciesLoaded(false, false);
		}
	}

	protected final void onFinished(boolean bl) {
		if (this.callback != null) {
			this.callback.onCurrenciesLoaded(bl, false);
		}
	}
}
