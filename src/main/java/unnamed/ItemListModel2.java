package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The table of ItemListForm2: one row per news-alert subscription of a NewsAlertStore, with the
 * subscription's name and its type (symbol or quote board).
 */
public final class ItemListModel2 extends TableList {
	private NewsAlertStore items = null;

	/**
	 * The size arguments are kept as the item's grid position, as in the other tables.
	 */
	public ItemListModel2(int row, int col, NewsAlertStore items) {
		super(row, col);
		this.items = items;
		setBackwardEnabled(false);
		setForwardEnabled(false);
	}

	/**
	 * Only the reference is replaced; the owner lays the table out again (layoutItems).
	 */
	public final void setItems(NewsAlertStore items) {
		this.items = items;
	}

	public final int getColumnCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public final int getItemCount() {
		return 2;
	}

	protected final String getRowLabel(int column) {
		return column == 0 ? Strings.newsAlertsGridName : Strings.newsAlertsGridType;
	}

	protected final String getCellText(int row, int column) {
		if (this.items == null || row < 0 || row >= this.items.size()) {
			return "";
		}
		AlertInfo item = this.items.get(row);
		if (column == 0) {
			return item.description == null ? "" : item.description;
		}
		return item.type == 1 ? Strings.commonStrQb : Strings.commonGridtitleSymbol;
	}

	protected final int getCellAlignment(int column) {
		return Graphics.LEFT;
	}
}
