/*
 * Starts the spQB_SetQBBaseCurrency request with a semicolon-separated argument string and reports
 * true or false to an optional CurrencyFlow callback. A null callback is logged once and then
 * skipped.
 */
package unnamed;

public final class BaseCurrencySetter extends DbiRequestHandler {
	private CurrencyFlow callback;

	public BaseCurrencySetter(CurrencyFlow callback) {
		ItemList2 db = new ItemList2();
		this.callback = callback;
		if (this.callback == null)
			BlueUtils.logMessage("DBISetBaseCurrency callback is null.", 1);
	}

	public final void setBaseCurrency(int quoteType, int quoteId, int currencyId) {
		String args = null;
		// For quoteType 1, quoteId 7 and currencyId 3 the arguments read QT=1;QI=7;C=3.
		args = "QT=" + quoteType;
		args = args + ";QI=" + quoteId;
		args = args + ";C=" + currencyId;
		BlueUtils.logMessage("DBI - Calling spQB_SetQBBaseCurrency", 4);
		startRequest("spQB_SetQBBaseCurrency", args);
	}

	protected final void onSuccess() {
		if (!hasFailed()) {
			if (this.callback != null)
				this.callback.onBaseCurrencySet(true);
		} else if (this.callback != null) {
			this.callback.onBaseCurrencySet(false);
		}
	}

	protected final void onFinished(boolean wasSuccessful) {
		if (this.callback != null)
			this.callback.onBaseCurrencySet(false);
	}
}
