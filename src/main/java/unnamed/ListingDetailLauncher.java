package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Opens AlertEditForm (job 43) and is its navigator: for a new price alert on an instrument (the
 * router's current instrument, menu 15) or to edit an alert of AlertListForm. AlertEditForm
 * creates or changes the alert through IMManager.getAlertService() and reports with close: 0
 * once saved, Actions.BACK when left, Actions.ERROR when the server refused.
 */
public final class ListingDetailLauncher {
	private AlertListForm listForm;
	private ScreenRouter router;
	private UserProfile alert;
	private Instrument instrument;
	private AlertEditForm editForm;
	private InstrumentEditor2 quotes;

	public ListingDetailLauncher(AlertListForm listForm, UserProfile alert) {
		this.listForm = listForm;
		this.alert = alert;
	}

	public ListingDetailLauncher(ScreenRouter router, Instrument instrument) {
		this.router = router;
		this.instrument = instrument;
	}

	/**
	 * A new alert starts at the instrument's last price; an edited one at its limit, on the
	 * alert's instrument as a quote board holds it (live values), else as the alert describes it.
	 */
	public final void openDetailForm() {
		double limit;
		if (this.alert != null) {
			this.instrument = findInstrument(this.alert.ipAddress);
			if (this.instrument == null) {
				this.instrument = new Instrument(this.alert.ipAddress.first, this.alert.ipAddress.second, this.alert.ipAddress.third,
						this.alert.prefixType, this.alert.domain, this.alert.username, String.valueOf(this.alert.defaultStatus));
				this.instrument.displayName = this.alert.displayName;
				this.instrument.status = this.alert.groupType;
				// No loaded board holds it: its bid, last and ask are asked for while the editor
				// is open (the editor shows them and sets the alert's direction from them).
				this.quotes = new InstrumentEditor2();
				this.quotes.addInstrument(this.instrument);
				BlueMobileMidlet.getInstance().getMarketDataManager().subscribe(this.quotes);
			}
			limit = this.alert.latitude;
		} else {
			limit = this.instrument.lastPrice.value.doubleValue();
		}
		this.editForm = new AlertEditForm(this, this.alert, this.instrument, limit);
		BlueMobileMidlet.getInstance().displayForm(this.editForm);
	}

	private static Instrument findInstrument(TripleVersion ids) {
		ItemListModel boards = BlueMobileMidlet.getInstance().QuoteBoards;
		if (boards == null || boards.items == null) {
			return null;
		}
		for (int i = 0; i < boards.items.size(); i++) {
			ItemCollection board = (ItemCollection) boards.items.elementAt(i);
			if (board != null && board.dataModel != null) {
				Instrument found = board.dataModel.findInstrument(ids.first, ids.second, ids.third);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public final void close(int code) {
		this.editForm = null;
		if (this.quotes != null) {
			BlueMobileMidlet.getInstance().getMarketDataManager().unsubscribe();
			this.quotes = null;
		}
		if (this.listForm != null) {
			this.listForm.onConfirmed(code);
		} else {
			this.router.handleClose(code);
		}
	}
}
