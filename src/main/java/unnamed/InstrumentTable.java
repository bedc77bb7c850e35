package unnamed;

/**
 * A one-row, three-column grid showing the bid, last and ask quotes of one instrument (the quote
 * ids 33,2,1, 12,0,0 and 33,3,1 a price alert can watch; Instrument keeps them in change, bid
 * and peRatio).
 */
public final class InstrumentTable extends BaseGrid {
	private Instrument instrument = null;
	private int mode = -1;
	private AlertEditForm callback;

	public InstrumentTable(AlertEditForm callback, int cols, int rows, Instrument instrument) {
		super(cols, rows);
		this.instrument = instrument;
		this.callback = callback;
		computeColumnWidths(true);
	}

	protected final String getCellText(int row, int col) {
		String value = "";
		switch (col) {
			case 0:
				value = this.instrument.change.format();
				break;
			case 1:
				value = this.instrument.bid.format();
				break;
			case 2:
				value = this.instrument.peRatio.format();
		}
		return value;
	}

	protected final String getColumnHeader(int col) {
		String columnName = "";
		switch (col) {
			case 0:
				columnName = Strings.BID;
				break;
			case 1:
				columnName = Strings.LAST;
				break;
			case 2:
				columnName = Strings.ASK;
		}
		return columnName;
	}

	public final int getRowCount() {
		return 1;
	}

	public final int getColumnCount() {
		return 3;
	}

	protected final int getHeaderAlignment() {
		return 8;
	}

	protected final int getCellAlignment() {
		return 8;
	}

	/**
	 * The header of column 0, 1 or 2 is highlighted when mode is 5, 1 or 6 respectively. The
	 * initial -1 highlights none.
	 */
	public final int getHeaderColor(int col) {
		int color = super.getHeaderColor(col);
		switch (col) {
			case 0:
				if (this.mode == 5) {
					color = ViewModes.highlightColor;
				}

				break;
			case 1:
				if (this.mode == 1) {
					color = ViewModes.highlightColor;
				}

				break;
			case 2:
				if (this.mode == 6) {
					color = ViewModes.highlightColor;
				}

				break;
		}
		return color;
	}

	/**
	 * The space kept below the row.
	 */
	public final int getFooterHeight() {
		return getMargin();
	}

	/**
	 * Repaints with the instrument's current values.
	 */
	public final void refresh() {
		requestRepaint();
	}

	/**
	 * The values changed: the column widths follow their texts.
	 */
	public final void updateValues() {
		computeColumnWidths(true);
	}

	/**
	 * The size changed: the cached picture is dropped and the form lays the grid out again.
	 */
	public final void updateSize() {
		invalidateCache();
	}

	public final void notifyListeners(int columnValue) {
		this.mode = columnValue;
	}

	/**
	 * Always returns false, so focus never stays inside the grid. The callback is asked to refresh
	 * first.
	 */
	protected final boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect) {
		this.callback.refreshLater();

		return false;
	}
}
