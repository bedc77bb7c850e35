/*
 * Adapts a RowData list of ListRow items to the TableList grid: a row index picks an element of
 * items.rows, and each of seven columns picks a field or a formatted value. Header rows fill only
 * column 0, while other rows fill all seven, with column 1 formatted through a DateField. Column
 * labels come from Strings, and each column has a fixed alignment.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ResultListModel extends TableList {

	public RowData items = null;

	public ResultListModel(int pw, int ph, RowData items) {
		super(0, 0);
		this.items = items;
		setForegroundColor(16777215);
		setBackwardEnabled(false);
		setForwardEnabled(false);
	}

	public final ListRow getItem(int index) {
		return (ListRow) items.rows.elementAt(index);
	}

	/**
	 * Returns an empty string for any column outside 0 to 6 and for columns 1 to 6 of a header
	 * row. row must be a valid index into items.rows.
	 */
	protected final String getCellText(int row, int column) {
		String ReturnStr = "";
		ListRow item = (ListRow) items.rows.elementAt(row);

		if (item.header) {
			switch (column) {
			case (0):
				ReturnStr = item.suffix;
				break;
			}
		} else {
			switch (column) {
			case (0):
				ReturnStr = item.suffix;
				break;
			case (1):
				// The row's description is loaded into a DateField and shown as its short text.
				DateField dateField = new DateField((short) 8);
				dateField.setValue(item.description);
				ReturnStr = dateField.getShortText();
				break;
			case (2):
				// The leading space matches the space placed before the extraHeader label in
				// getRowLabel.
				ReturnStr = new StringBuffer().append(" ")
						.append(item.typeName).toString();
				break;
			case (3):
				ReturnStr = item.pair;
				break;
			case (4):
				ReturnStr = new StringBuffer().append(item.lastName)
						.append(" - ").append(item.unit).toString();
				break;
			case (5):
				ReturnStr = item.name;
				break;
			case (6):
				ReturnStr = item.feed;
				break;
			}
		}
		return ReturnStr;
	}

	/**
	 * A row whose key is "L" gets the primary color and any other row gets the secondary color.
	 * key must not be null.
	 */
	protected final int getCellTextColor(int row, int column) {
		int c = 0;
		ListRow item = (ListRow) items.rows.elementAt(row);
		if (item.key.equals("L")) {
			c = ViewModes.primaryRowColor;
		} else {
			c = ViewModes.secondaryRowColor;
		}
		return c;
	}

	protected final int getCellColor(int row, int column) {
		return super.getCellColor(row, column);
	}

	/**
	 * Returns the number of entries in items.rows, or 0 while items is null.
	 */
	public final int getColumnCount() {
		int ret = 0;
		if (items != null) {
			ret = items.rows.size();
		}
		return ret;
	}

	protected final String getRowLabel(int col) {
		String returnstr = "";
		switch (col) {
		case (0):
			returnstr = Strings.titleHeader;
			break;
		case (1):
			returnstr = Strings.dateHeader;
			break;
		case (2):
			returnstr = new StringBuffer().append(" ")
					.append(Strings.extraHeader).toString();
			break;
		case (3):
			returnstr = Strings.statusHeader;
			break;
		case (4):
			returnstr = Strings.rangeHeader;
			break;
		case (5):
			returnstr = Strings.nameHeader;
			break;
		case (6):
			returnstr = Strings.noteHeader;
			break;
		}
		return returnstr;
	}

	/**
	 * Fixed at 7, matching the cases 0 to 6 handled in getCellText, getRowLabel and
	 * getCellAlignment.
	 */
	public final int getItemCount() {
		return 7;
	}

	protected final int getCellAlignment(int column) {
		int alignment = Graphics.LEFT;
		switch (column) {
		case (0):
			alignment = Graphics.LEFT;
			break;
		case (1):
			alignment = Graphics.RIGHT;
			break;
		case (2):
			alignment = Graphics.LEFT;
			break;
		case (3):
			alignment = Graphics.RIGHT;
			break;
		case (4):
			alignment = Graphics.RIGHT;
			break;
		case (5):
			alignment = Graphics.HCENTER;
			break;
		case (6):
			alignment = Graphics.LEFT;
			break;
		}
		return alignment;
	}
}
