package unnamed;

/**
 * The rows are the eight DataRecord fields, labelled by getRowLabel, and the column count is the
 * number of pending items.
 */
public final class ItemListView extends TableList {
    public ItemListView(int width, int height) {
        // The width and height arguments are not passed to the superclass.
        super(0, 0);
        this.setBackwardEnabled(false);
        this.setForwardEnabled(false);
    }

    /**
     * Get the text for a cell at the given row and column.
     * @param row Row index.
     * @param column Column index.
     * @return Cell text or empty string if not available.
     */
    protected final String getCellText(int row, int column) {
        String text = "";
        DataRecord record;
        if ((record = (DataRecord) OrderManager.getInstance().pendingItems.elementAt(row)) != null) {
            text = record.getField(column);
        }

        return text;
    }

    /**
     * Get the row label for the given row index.
     * @param row Row index.
     * @return Row label.
     */
    public final String getRowLabel(int row) {
        switch(row) {
            case 0:
                return Strings.senderLabel;
            case 1:
                return Strings.topicLabel;
            case 2:
                return Strings.createdLabel;
            case 3:
                return Strings.statusLabel + "  ";
            case 4:
                return " " + Strings.valueLabel;
            case 5:
                return Strings.bodyLabel;
            case 6:
                return Strings.attachmentLabel;
            case 7:
                return Strings.tagsLabel;
            default:
                return "";
        }
    }

    /**
     * Get the total number of columns.
     * @return Column count.
     */
    public final int getColumnCount() {
        return OrderManager.getInstance().pendingItems.size();
    }

    /**
     * Get the total number of items.
     * @return Item count.
     */
    public final int getItemCount() {
        // Must match the eight labelled rows and DataRecord fields 0..7.
        return 8;
    }

    /**
     * Get the text alignment for a cell in the given row.
     * @param row Row index.
     * @return 8 if row is 4, 5, or 6; otherwise 4.
     */
    protected final int getCellAlignment(int row) {
        // Rows 4 to 6 are the value, body and attachment rows.
        switch(row) {
            case 4:
            case 5:
            case 6:
                return 8;
            default:
                return 4;
        }
    }
}
