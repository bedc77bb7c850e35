/*
 * Lets the user pick a base currency in three stages. show either redisplays the existing
 * CurrencyForm or starts a CurrencyListRequest behind a progress screen. onCurrenciesLoaded builds
 * the form or reports failure. onCurrencyReceived then either applies the choice locally through
 * GameState or sends it to the server with BaseCurrencySetter, whose answer arrives in
 * onBaseCurrencySet. Each network callback first checks that its request field is still set,
 * clears it when done, and logs if it was already null.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class CurrencyFlow extends ProgressScreen {
	private boolean localOnly = false;
	private StatusListener callback = null;
	private CurrencyListRequest request = null;
	private BaseCurrencySetter setBaseRequest = null;
	private CurrencyForm currencyForm = null;
	private String title = "";
	private ItemCollection settings = null;
	private String baseCurrency = "";

	public CurrencyFlow(StatusListener statusListener, ItemCollection itemCollection, boolean localOnly) {
		this.callback = statusListener;
		this.settings = itemCollection;
		this.localOnly = localOnly;
	}

	public final void show() {
		if (this.currencyForm != null) {
			this.currencyForm.setStatusText(this.title);
			BlueMobileMidlet.getInstance().displayForm(this.currencyForm);
		} else {
			this.request = new CurrencyListRequest(this);
			this.request.request();
			this.showProgress(true);
		}
	}

	public final void onResult(int resultCode) {
		if (resultCode == ResultCodes.CODE_ONE) {
			this.request.cancelRequest();
		}
	}

	public final void onCurrenciesLoaded(boolean cancelled, boolean success) {
		boolean closeFlow = false;
		// Cancel, failure and an empty or null list each report a code and close the flow; only a
		// non-empty list builds the form.
		if (this.request != null) {
			if (cancelled) {
				closeFlow = true;
				this.callback.onMessage(ResultCodes.CODE_ONE, "");
			} else if (!success) {
				closeFlow = true;
				this.callback.onMessage(ResultCodes.CODE_EIGHT, "");
			} else if (this.request.currencies != null && this.request.currencies.size() > 0) {
				this.currencyForm = new CurrencyForm(this, this.request.currencies);
				this.hideProgress();
			} else {
				closeFlow = true;
				this.callback.onMessage(ResultCodes.CODE_SIX, "");
			}
			this.request = null;
			if (closeFlow) {
				this.cleanup();
			}
		} else {
			BlueUtils.logWithLevel(this, "DBIGetCurrencies_callback - moDBIGetCurrencies is already null.", 3);
		}
	}

	public final void onCurrencyReceived(int resultCode, int currencyId, String currency) {
		// The form is dropped on every selection, so a later show starts a fresh currency request.
		this.currencyForm = null;
		if (resultCode != 0) {
			this.callback.onMessage(ResultCodes.CODE_ONE, "");
			this.cleanup();
			return;
		}
		this.baseCurrency = currency;
		// In local mode the chosen currency name is passed back with code 0 and the server is not
		// contacted.
		if (this.localOnly) {
			GameState.getInstance().requestReset(this.baseCurrency);
			this.callback.onMessage(0, currency);
			this.cleanup();
			return;
		}
		this.setBaseRequest = new BaseCurrencySetter(this);
		this.setBaseRequest.setBaseCurrency(this.settings.type, this.settings.leagueId, currencyId);
		this.showProgress(false);
	}

	private void cleanup() {
		this.hideProgress();
		// After cleanup the callback is null, so this flow cannot report again.
		this.callback = null;
	}

	public final void onBaseCurrencySet(boolean success) {
		boolean closeFlow = false;
		this.hideProgress();
		if (this.setBaseRequest != null) {
			if (!success) {
				closeFlow = true;
				this.callback.onMessage(ResultCodes.CODE_EIGHT, "");
			} else {
				// On success the new currency name is stored as the collection's label; the flow
				// is not cleaned up here.
				this.settings.label = this.baseCurrency;
				this.callback.onMessage(0, "");
			}
			this.setBaseRequest = null;
			if (closeFlow) {
				this.cleanup();
			}
		} else {
			BlueUtils.logWithLevel(this, "DBISetBaseCurrency_callback - moDBISetBaseCurrency is already null.", 3);
		}
	}
}
