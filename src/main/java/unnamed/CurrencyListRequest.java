package unnamed;

public final class CurrencyListRequest extends DbiRequestHandler {
	private CurrencyFlow callback;
	public ItemList2 currencies = new ItemList2();

	public CurrencyListRequest(CurrencyFlow callback) {
		this.callback = callback;
		if (this.callback == null) {
			// With a null callback the currencies are still collected, but no one is notified.
			BlueUtils.logMessage("DBIGetCurrencies callback is null.", 1);
		}
	}

	public final void request() {
		// This request takes no parameters.
		String string = "";
		BlueUtils.logMessage("DBI - Calling spQB_GetCurrencies", 4);
		this.startRequest("spQB_GetCurrencies", string);
	}

	protected final void onSuccess() {
		if (!this.hasFailed()) {
			// Each "T" token starts one record; its key/value pairs are read until a null or empty
			// key.
			while (this.hasToken("T")) {
				String string = "";
				String string2 = "";
				// The id stays -1 when "I" is missing or not numeric, and that record is still
				// added.
				int n = -1;
				String string3 = this.getKey();
				while (string3 != null && string3.length() > 0) {
					String string4 = this.getValue();
					if (string3.equals("I")) {
						try {
							n = Integer.parseInt(string4);
						}
						catch (Exception exception) {
							n = -1;
							BlueUtils.logMessage("DBIGetCurrencies - Invalid ID: " + string4, 1);
						}
					} else {
						if (string3.equals("C")) {
							string = string4;
							if (string != null && string.length() > 0) {
								string = BlueUtils.unescapeMarkers(string);
							}
						} else if (string3.equals("D")) {
							string2 = string4;
							if (string2 != null && string2.length() > 0) {
								string2 = BlueUtils.unescapeMarkers(string2);
							}
						}
					}
					string3 = this.getKey();
				}
				// Only "C" and "D" are unescaped; other keys are ignored.
				Result result = new Result(n, string, string2);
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
