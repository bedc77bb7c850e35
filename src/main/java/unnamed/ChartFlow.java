/*
 * Fetches and shows a price chart for the collection's current instrument. start shows an empty
 * chart form and a progress screen, then builds the DataSeries options from either the user's
 * SettingsStore or the instrument's own fields. It then works out how many points to ask for,
 * builds the key, interval and field strings, and asks the Telekurs manager for a time series. The
 * reply arrives in onEvent, which loads and shows the data or reports an error to the
 * ScreenRouter. The onResult methods receive the screens' results: they cancel, restart start, or
 * forward the code and close.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Font;

public final class ChartFlow implements ResultListener, ContactListener {
	private ScreenRouter flowCallback;
	private ItemCollection settings;
	private Instrument instrument;
	private BookingForm chartView;
	private DataSeries chartOptions;
	private int pointCount;
	/**
	 * Set when CODE_ONE arrives and reset by start; onEvent checks it so data arriving after a
	 * cancel is dropped.
	 */
	private boolean cancelled = false;
	private BlueMobileMidlet midlet;
	private SettingsStore userSettings;
	private ConfirmExitForm progressScreen;
	private String snapshotType = "snap";

	public ChartFlow(ScreenRouter screenRouter, ItemCollection itemCollection) {
		this.flowCallback = screenRouter;
		this.settings = itemCollection;
		this.instrument = this.settings.getCurrent();
		this.midlet = BlueMobileMidlet.getInstance();
		this.cancelled = false;
	}

	public final void start() {
		this.cancelled = false;
		// This must run before the point count is worked out below, which reads chartView's font
		// and width; the form is created here on the first run.
		this.showChart(null);
		ChartFlow flowDisplayChart = this;
		this.progressScreen = new ConfirmExitForm(flowDisplayChart, true);
		flowDisplayChart.midlet.displayForm(this.progressScreen);
		ChartSettingsStore chartSettingsStore = ChartSettingsStore.getInstance();
		chartSettingsStore.load(flowDisplayChart.instrument);
		flowDisplayChart.userSettings = SettingsStore.getInstance();
		flowDisplayChart.chartOptions = new DataSeries(flowDisplayChart.instrument);
		// Forcing maxLot to 0 sends rank-2 collections and "MTF" instruments down the
		// instrument-field branch instead of the settings branch, which is taken only for -1.
		if (flowDisplayChart.settings.rank == 2 || flowDisplayChart.instrument.code.equals("MTF")) {
			flowDisplayChart.instrument.maxLot = 0;
		}
		if (flowDisplayChart.instrument.maxLot == -1) {
			if (flowDisplayChart.userSettings.isFullscreen()) {
				// After this block, fullscreen stays on only with a nonzero rank: fullscreen with
				// rank 0 is switched off, and with fullscreen off the rank is reset to 0.
				if (flowDisplayChart.userSettings.getRank() == 0) {
					flowDisplayChart.userSettings.setFullscreen(false);
				}
			} else {
				flowDisplayChart.userSettings.setRank(0);
			}
			if (flowDisplayChart.userSettings.isPaused()) {
				flowDisplayChart.chartOptions.setFilled(true);
			} else {
				flowDisplayChart.chartOptions.setFilled(false);
			}
			if (flowDisplayChart.userSettings.isFullscreen()) {
				flowDisplayChart.chartOptions.setCumulative(true);
			} else {
				flowDisplayChart.chartOptions.setCumulative(false);
			}
			// Category 618 gets capacity 0 instead of the stored level.
			if (flowDisplayChart.instrument.category == 618) {
				flowDisplayChart.chartOptions.setCapacity(0);
			} else {
				flowDisplayChart.chartOptions.setCapacity(flowDisplayChart.userSettings.getLevel());
			}
			flowDisplayChart.chartOptions.setPeriod(flowDisplayChart.userSettings.getScore());
			flowDisplayChart.chartOptions.setOpenOffset(flowDisplayChart.userSettings.getLives());
			flowDisplayChart.chartOptions.setTrailOffset(flowDisplayChart.userSettings.getCoins());
			flowDisplayChart.chartOptions.setMovingWindow(flowDisplayChart.userSettings.getRank());
		} else {
			flowDisplayChart.chartOptions.setMovingWindow(flowDisplayChart.instrument.rank);
			flowDisplayChart.chartOptions.setCapacity(flowDisplayChart.instrument.maxLot);
			if (flowDisplayChart.instrument.visible) {
				flowDisplayChart.chartOptions.setFilled(true);
			} else {
				flowDisplayChart.chartOptions.setFilled(false);
			}
			if (flowDisplayChart.instrument.enabled) {
				flowDisplayChart.chartOptions.setCumulative(true);
			} else {
				flowDisplayChart.chartOptions.setCumulative(false);
			}
		}
		// getPeriodLength is read again after the offset is set, so it reflects the value just
		// stored; a stored value below 1 is replaced by 1, which yields "1m" in the interval code
		// below.
		if (flowDisplayChart.chartOptions.getIntervalType() == 10 && flowDisplayChart.chartOptions.getPeriodLength() < 1) {
			flowDisplayChart.chartOptions.setOpenOffset(flowDisplayChart.userSettings.getLives());
			if (flowDisplayChart.chartOptions.getPeriodLength() < 1) {
				flowDisplayChart.chartOptions.setOpenOffset(1);
			}
		}
		if (flowDisplayChart.chartOptions.getIntervalType() == 11 && flowDisplayChart.chartOptions.getPeriodLength() < 1) {
			flowDisplayChart.chartOptions.setTrailOffset(flowDisplayChart.userSettings.getCoins());
			if (flowDisplayChart.chartOptions.getPeriodLength() < 1) {
				flowDisplayChart.chartOptions.setTrailOffset(1);
			}
		}
		if (flowDisplayChart.instrument.code.equals("LSE") && flowDisplayChart.instrument.exchange.regionMatches(false, 0, "I:", 0, 2)) {
		}
		// A zero moving window turns cumulative off whichever branch set it, so the ";100$" field
		// below is only requested with a nonzero window.
		if (flowDisplayChart.chartOptions.getMovingWindow() == 0) {
			flowDisplayChart.chartOptions.setCumulative(false);
		}
		flowDisplayChart.pointCount = flowDisplayChart.userSettings.getLastSyncId();
		// -1 means the count is derived from the screen: a 240-pixel form with a 48-pixel label
		// width leaves 192 pixels, giving 32 points.
		if (flowDisplayChart.pointCount == -1) {
			Font font;
			int chartWidth;
			BookingForm tradeItemChart = flowDisplayChart.chartView;
			if ((font = tradeItemChart.getFont()) != null) {
				chartWidth = tradeItemChart.getWidth() - font.stringWidth("9999.999");
			} else {
				tradeItemChart.getWidth();
				chartWidth = 0;
			}
			// one data point per six pixels of the space left beside the price labels
			flowDisplayChart.pointCount = chartWidth / 6;
		}
		flowDisplayChart.midlet.Permissions.check(0, flowDisplayChart.instrument.code);
		String intervalCode = "d";
		// The key is "marketType,category,sectorId", so 1, 2 and 3 give "1,2,3".
		String keyPrefix = new StringBuffer().append(Integer.toString(flowDisplayChart.instrument.marketType)).append(",").toString();
		keyPrefix = new StringBuffer().append(keyPrefix).append(Integer.toString(flowDisplayChart.instrument.category)).append(",").toString();
		String categoryKey = new StringBuffer().append(keyPrefix).append(Integer.toString(flowDisplayChart.instrument.sectorId)).toString();
		// Interval types with no case here, such as 3, keep the default "d".
		switch (flowDisplayChart.chartOptions.getIntervalType()) {
			case 0 : {
				intervalCode = "BY";
				break;
			}
			case 1 : {
				intervalCode = "BM";
				break;
			}
			case 2 : {
				intervalCode = "BW";
				break;
			}
			case 4 : {
				intervalCode = "60m";
				break;
			}
			case 5 : {
				intervalCode = "30m";
				break;
			}
			case 6 : {
				intervalCode = "15m";
				break;
			}
			case 7 : {
				intervalCode = "10m";
				break;
			}
			case 8 : {
				intervalCode = "5m";
				break;
			}
			case 9 : {
				intervalCode = "m";
				break;
			}
			case 10 :
			case 11 : {
				// Types 10 and 11 send the custom period length in minutes, so a length of 15
				// gives "15m".
				intervalCode = new StringBuffer().append(Integer.toString(flowDisplayChart.chartOptions.getPeriodLength())).append("m").toString();
			}
		}
		flowDisplayChart.chartOptions.clearPending();
		// Live updates are subscribed only when hints are disabled.
		if (!(SettingsStore.getInstance()).isHintsEnabled()) {
			flowDisplayChart.midlet.getMarketDataManager().subscribe(flowDisplayChart.chartOptions.settingsBinder);
		}
		TelekursManager telekurs = BlueMobileMidlet.getInstance().Telekurs();
		DataSeries dataSeries = flowDisplayChart.chartOptions;
		String subject = "";
		boolean cumulative = dataSeries.isCumulative();
		// The field list is always "1;2;3;4;5"; when cumulative it gains ";100$" plus the window,
		// so a window of 20 gives "1;2;3;4;5;100$20".
		subject = new StringBuffer().append(subject).append(1).toString();
		subject = new StringBuffer().append(subject).append(";2").toString();
		subject = new StringBuffer().append(subject).append(";3").toString();
		subject = new StringBuffer().append(subject).append(";4").toString();
		subject = new StringBuffer().append(subject).append(";5").toString();
		if (cumulative) {
			subject = new StringBuffer().append(subject).append(";100$").append(dataSeries.getMovingWindow()).toString();
		}
		// The reply comes back through onEvent.
		telekurs.getTimeSeries(flowDisplayChart, categoryKey, flowDisplayChart.snapshotType, flowDisplayChart.pointCount, intervalCode, subject);
	}

	/**
	 * Reuses one form for the flow's life until closeChart drops it; a null series shows the form
	 * with no data.
	 */
	private void showChart(DataSeries dataSeries) {
		if (this.chartView == null) {
			this.chartView = new BookingForm(this, this.settings);
		}
		this.chartView.setBooking(dataSeries);
	}

	public final void onEvent(LogEntry logEntry) {
		switch (logEntry.state) {
			case 5 : {
				// The break leaves the switch with nothing done, so a cancelled flow neither shows
				// data nor closes the progress screen here.
				if (this.cancelled) break;
				System.out.println(logEntry.message);
				// The requested point count is passed again so the loaded series is cut to the
				// same size.
				this.chartOptions.loadSeries(logEntry.message, this.pointCount);
				this.showChart(this.chartOptions);
				this.closeProgress();
				return;
			}
			case 9 : {
				// Only -900 (forwarded as CODE_ONE) and -1 (forwarded as CODE_TWO) end the flow;
				// any other code in state 9 is ignored.
				switch (logEntry.code) {
					case -900 : {
						this.flowCallback.handleActionData(ResultCodes.CODE_ONE, 0, (Object)"");
						this.finish();
						return;
					}
					case -1 : {
						this.flowCallback.handleActionData(ResultCodes.CODE_TWO, 0, (Object)"");
						this.finish();
						return;
					}
				}
				return;
			}
			case 7 :
			case 8 : {
				// The error dialog appears only while the progress screen is still up, so an error
				// after the data arrived or after finish is ignored.
				if (this.progressScreen == null) break;
				BlueMobileMidlet.getInstance().confirmOK(2, Strings.errorTitle, Strings.errorMessage);
				this.flowCallback.handleActionData(0, 0, (Object)"");
				this.finish();
				return;
			}
			default : {
				System.out.println(new StringBuffer().append("FlowDisplayChart_callback : ").append(logEntry.toString()).toString());
				return;
			}
		}
	}

	/**
	 * Only CODE_ONE is acted on: the flow is marked cancelled, the router is told, and both
	 * screens close.
	 */
	public final void onResult(int n) {
		if (n == ResultCodes.CODE_ONE) {
			this.cancelled = true;
			this.flowCallback.handleActionData(n, 0, null);
			this.finish();
		}
	}

	/**
	 * Unlike the one-argument form, CODE_ONE here only sets the flag and leaves both screens up.
	 * CODE_102 and CODE_103 rerun start, which clears the flag and reuses the existing chart form.
	 * Any other code is forwarded with its value and closes only the chart.
	 */
	public final void onResult(int n, int value) {
		if (n == ResultCodes.CODE_ONE) {
			this.cancelled = true;
			return;
		}
		if (n == ResultCodes.CODE_103) {
			this.start();
			return;
		}
		if (n == ResultCodes.CODE_102) {
			this.start();
			return;
		}
		this.flowCallback.handleActionData(n, value, null);
		this.closeChart();
	}

	private void finish() {
		this.closeProgress();
		this.closeChart();
	}

	private void closeProgress() {
		if (this.progressScreen != null) {
			this.progressScreen.unregisterFromThread();
			this.progressScreen = null;
		}
	}

	/**
	 * Dropping the reference after onShow makes the next showChart build a new form.
	 */
	private void closeChart() {
		if (this.chartView != null) {
			this.chartView.onShow();
			this.chartView = null;
		}
	}
}
