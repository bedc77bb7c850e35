package unnamed;

/**
 * A one-row, three-column grid showing change, bid and P/E ratio for one instrument.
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
				value = this.instrument.change.getDisplayText();
				break;
			case 1:
				value = this.instrument.bid.getDisplayText();
				break;
			case 2:
				value = this.instrument.peRatio.getDisplayText();
		}
		return value;
	}

	protected final String getColumnHeader(int col) {
		String columnName = "";
		switch (col) {
			case 0:
				columnName = Strings.changeHeader;
				break;
			case 1:
				columnName = Strings.bidHeader;
				break;
			case 2:
				columnName = Strings.peRatioHeader;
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
