package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Column layout of the quote boards.
 */
public final class ColumnLayout {

	private ColumnLayout() {
	}

	/**
	 * After a layout change every board's stored column widths are dropped and the settings are
	 * saved, so each quote list measures its columns again in the new layout.
	 */
	public static void update() {
		ItemListModel boards = BlueMobileMidlet.getInstance().QuoteBoards;
		if (boards == null) {
			return;
		}
		for (int i = 0; i < boards.count(); i++) {
			ItemCollection board = (ItemCollection) boards.items.elementAt(i);
			SlotTable table = board.getSettings();
			if (table != null) {
				for (int field = 0; field < table.count(); field++) {
					table.setKind(field, -1);
				}
			}
		}
		SessionStore.getInstance().saveToStore();
	}
}
