/*
 * Shows a detail form for the collection's current instrument and redraws it once when a matching
 * market-data update arrives. open builds a scratch sorted list holding that instrument and shows
 * the form. Only if an instrument is set and the connection is up at that moment does it register
 * this object on the list and subscribe the list. onItemSelected ignores updates whose market
 * type, category or sector differ; otherwise it removes itself as listener and shows the form
 * again. navigate reopens on CODE_102 and CODE_103, and hands any other code to the router before
 * dropping the form.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

final public class InstrumentEditor implements SelectionListener {

	private ScreenRouter		parent;
	private MainMenuScreen2         detailForm;
	private SortedRecordList open;
	private ItemCollection		instrument;
	private Instrument			currentInstrument;
	private boolean				initialized = false;

	public InstrumentEditor(ScreenRouter screen, ItemCollection set) {

		parent = screen;
		instrument = set;
		currentInstrument = this.instrument.getCurrent();
	}

	public final void open() {

		SettingsStore config = SettingsStore.getInstance();
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
		
		ItemCollection Editors = new ItemCollection(0, 1,  0, "");
		Editors.name = "Temp";
		Editors.special = false;

		open = new SortedRecordList(Editors, config.isVibrationEnabled());
		open.addInstrument(currentInstrument);
		open.resort();

		showDetails();
		
		
		if (currentInstrument != null && BlueMobileMidlet.getInstance().Telekurs().isConnected()) {

			open.addListener(this);
			midlet.getMarketDataManager().subscribe(open);

		}
	}

	public final void onItemSelected(Instrument instrument, int event) {

		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();

		if (currentInstrument.marketType != instrument.marketType || currentInstrument.category != instrument.category || currentInstrument.sectorId != instrument.sectorId) 
		{
			return;
		}

		open.removeListener(this);
		showDetails();
		BlueUtils.logLine("QQ-Instrument_UpdateReceived");
	}

	private void showDetails() {

		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();

		// The form is built once and reused until clearDetails(true) clears the flag.
		if (!initialized) 
		{
			initialized = true;
			detailForm = new MainMenuScreen2(this, instrument, open);
		}

		midlet.displayForm(detailForm);

		clearDetails(false);
	}

	private void clearDetails(boolean dispose) {

		if (dispose) {
			
			if (open != null) {
				open.removeListener(this);
			}

			if (detailForm != null) 
			{
				 detailForm = null;
				 initialized = false;
			}
		}
	}

	public final void navigate(int code, int arg) {

		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();

		if (code == ResultCodes.CODE_103) {
			open();
			return;
		} else if (code == ResultCodes.CODE_102) {
			open();
			return;
		}

		parent.handleErrorCode(code, arg);
		clearDetails(true);
	}
}
