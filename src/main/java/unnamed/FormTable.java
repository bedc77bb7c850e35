package unnamed;

/**
 * A table over the instruments of an ItemCollection: one row per instrument and one column per
 * field position of the collection. Each column keeps its field id, alignment, width and title
 * in a BaseRecord; widths saved with saveColumns are read back by the next buildColumns. The
 * instrument fields are rendered as HoldingsTableModel renders them. The cursor is shown only
 * after setShowSelection(true).
 */
public class FormTable extends TableList {
	protected ItemCollection source;
	protected BaseRecord[] columns = null;
	// renders the instrument fields for the columns built from the same source
	private HoldingsTableModel cells = null;
	private boolean showSelection = false;

	public FormTable(int row, int col, ItemCollection source) {
		super(row, col);
		this.source = source;
		buildColumns();
	}

	public final void setSource(ItemCollection source) {
		this.source = source;
		buildColumns();
	}

	/**
	 * One column per field position. A position without a saved width gets the wider of its
	 * title plus a space and the sample "99999.99".
	 */
	public void buildColumns() {
		int size = source.getSize();
		columns = new BaseRecord[size];
		for (int index = 0; index < size; index++) {
			columns[index] = new BaseRecord(this);
			int columnId = source.translateIndex(index);
			String name = source.getName(columnId);
			int width = source.getMappedValue(columnId);
			if (width == -1) {
				int nameWidth = headerFont.stringWidth(new StringBuffer().append(name).append(" ").toString());
				width = headerFont.stringWidth("99999.99");
				if (width < nameWidth) {
					width = nameWidth;
				}
			}
			columns[index].offset = columnId;
			columns[index].length = 4;
			columns[index].count = width;
			columns[index].name = name;
		}
		cells = new HoldingsTableModel(0, 0, source);
	}

	/**
	 * The position formula of the instrument under the cursor, or null.
	 */
	public PositionCalculator getCurrentItem() {
		return source.getItemImage(getCursorValue());
	}

	/**
	 * Stores the current widths so that the next buildColumns reads them instead of -1.
	 */
	public void saveColumns() {
		for (int index = 0; index < getItemCount(); index++) {
			source.setMappedValue(source.translateIndex(index), columnWidths[index]);
		}
	}

	/**
	 * Repaints the table through its canvas.
	 */
	public final void refreshView() {
		invalidate();
	}

	public final void setShowSelection(boolean show) {
		showSelection = show;
	}

	protected boolean isCursorEnabled() {
		return showSelection;
	}

	public String getRowLabel(int index) {
		return columns[index].name;
	}

	public int getItemCount() {
		return (columns != null) ? columns.length : 0;
	}

	public int getColumnCount() {
		return source.getCount();
	}

	public int getColumnWidth(int index) {
		return columns[index].count;
	}

	protected int getCellAlignment(int index) {
		return columns[index].length;
	}

	protected String getCellText(int row, int column) {
		return cells.getCellText(row, column);
	}

	protected int getCellColor(int row, int column) {
		return cells.getCellColor(row, column);
	}

	protected int getCellTextColor(int row, int column) {
		return cells.getCellTextColor(row, column);
	}
}
