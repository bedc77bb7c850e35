/*
 * Presents the session's contact entries as a one-column table whose row labels come from the
 * entries: row 0 carries a fixed label and row n is labelled with the first text of entry n−1. The
 * row count is the entry count plus one, so an empty list still shows the label row. Cell text for
 * column 0 is empty, and paging both ways is switched off.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final public class ChoiceList extends TableList {

    public ChoiceList(int columns, int rows, Session option) {
        super(0, 0);
        source = option;
        setBackwardEnabled(false);
        setForwardEnabled(false);
    }

    public final String getCellText(int row, int column) {

        String text = null;

        if (column == 0) {
            text = "";
        } else {
            TextPair option = (TextPair) source.contact.entries.elementAt(column - 1);
            text = option.second;
        }

        return text;
    }

    public final int getColumnCount() {
        return 1;
    }

    protected final String getRowLabel(int row) {

        if (row == 0) {
            return Strings.firstRowLabel;
        }

        TextPair		option = (TextPair) source.contact.entries.elementAt(row - 1);
        return option.first;
    }

    public final int getItemCount() {
        return source.contact.entries.size() + 1;
    }

    protected final int getCellAlignment(int column) {

        if (column == 0) {
            return Graphics.LEFT;
        } else {
            return Graphics.RIGHT;
        }
    }

    private Session		source = null;
}
