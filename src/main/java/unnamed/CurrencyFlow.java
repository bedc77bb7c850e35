package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Loads the currency list, lets the user pick one, then either applies it locally or sends it with
 * BaseCurrencySetter.
 */
public final class CurrencyFlow extends ProgressScreen {
	private boolean localOnly = false;
	private StatusListener callback = null;
	private CurrencyListRequest request = null;
	private BaseCurrencySetter setBaseRequest = null;
	private CurrencyForm currencyForm = null;
	private String title = "";
	private ItemCollection settings = null;
	private String baseCurrency = "";

	public CurrencyFlow(StatusListener statusListener, ItemCollection itemCollection, boolean bl) {
		this.callback = statusListener;
		this.settings = itemCollection;
		this.localOnly = bl;
	}

	public final void show() {
		// A list that is already loaded is shown again without a new request.
		if (this.currencyForm != null) {
			this.currencyForm.setStatusText(this.title);
			BlueMobileMidlet.getInstance().displayForm(this.currencyForm);
		} else {
			this.request = new CurrencyListRequest(this);
			this.request.request();
			this.showProgress(true);
		}
	}

	public final void onResult(int n) {
		if (n == ResultCodes.CODE_ONE) {
			this.request.cancelRequest();
		}
	}

	/**
	 * The first flag reports cancel (CODE_ONE). A false second flag is a failure (CODE_EIGHT). A
	 * null or empty list gives CODE_SIX. Only a non-empty list keeps the flow alive.
	 */
	public final void onCurrenciesLoaded(boolean bl, boolean bl2) {
		boolean bl3 = false;
		if (this.request != null) {
			if (bl) {
				bl3 = true;
				this.callback.onMessage(ResultCodes.CODE_ONE, "");
			} else if (!bl2) {
				bl3 = true;
				this.callback.onMessage(ResultCodes.CODE_EIGHT, "");
			} else if (this.request.currencies != null && this.request.currencies.size() > 0) {
				this.currencyForm = new CurrencyForm(this, this.request.currencies);
				this.hideProgress();
			} else {
				bl3 = true;
				this.callback.onMessage(ResultCodes.CODE_SIX, "");
			}
			// Cleared so a late duplicate callback takes the logging branch below and changes
			// nothing.
			this.request = null;
			if (bl3) {
				this.cleanup();
			}
		} else {
			BlueUtils.logWithLevel(this, "DBIGetCurrencies_callback - moDBIGetCurrencies is already null.", 3);
		}
	}

	public final void onCurrencyReceived(int n, int n2, String string) {
		this.currencyForm = null;
		if (n != 0) {
			this.callback.onMessage(ResultCodes.CODE_ONE, "");
			this.cleanup();
			return;
		}
		this.baseCurrency = string;
		// In local mode, game state is reset to the chosen currency and no base-currency request
		// is sent.
		if (this.localOnly) {
			GameState.getInstance().requestReset(this.baseCurrency);
			this.callback.onMessage(0, string);
			this.cleanup();
			return;
		}
		this.setBaseRequest = new BaseCurrencySetter(this);
		this.setBaseRequest.setBaseCurrency(this.settings.type, this.settings.leagueId, n2);
		this.showProgress(false);
	}

	private void cleanup() {
		CurrencyFlow flowCurrenciesList = this;
		flowCurrenciesList.hideProgress();
		// After cleanup no more messages reach the listener.
		flowCurrenciesList.callback = null;
	}

	public final void onBaseCurrencySet(boolean bl) {
		boolean bl2 = false;
		this.hideProgress();
		if (this.setBaseRequest != null) {
			if (!bl) {
				bl2 = true;
				this.callback.onMessage(ResultCodes.CODE_EIGHT, "");
			} else {
				// settings.baseCurrency changes only after a successful set. On success the
				// callback is kept.
				this.settings.label = this.baseCurrency;
				this.callback.onMessage(0, "");
			}
			this.setBaseRequest = null;
			if (bl2) {
				this.cleanup();
			}
		} else {
			BlueUtils.logWithLevel(this, "DBISetBaseCurrency_callback - moDBISetBaseCurrency is already null.", 3);
		}
	}
}
