/*
 * Shows a one-column list of contact entries from a ContactReader, narrowed by applyFilter to
 * those with a field starting with the typed text. Each row shows the first and second texts, and
 * getSelectedCode returns the third text of the selected match. Header and vertical scrollbar are
 * hidden from the constructor on. Drawing happens inside fixed 15-pixel side margins, with a white
 * fill and a black border.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SearchResultList extends BaseGrid {
    private String filter = "";
    private ContactReader source = null;
    /**
     * Holds the TextTriple entries that passed the last filter. Row indexes and selectedIndex
     * refer to this vector, not to the source list.
     */
    private Vector matches = new Vector();

    private int marginLeft = 15;
    private int marginRight = 15;

    public SearchResultList(ContactReader source, int width, int height) {
        super(width, height);
        verticalScrollbarHidden = true;
        headerHidden = true;
        this.source = source;
        computeColumnWidths(true);
    }

    /**
     * Keeps the entries whose first, second or third text starts with the filter, ignoring case.
     */
    public final boolean applyFilter(String filter) {
        this.filter = filter;
        // Selection and scroll position are reset, because old row numbers no longer fit the
        // rebuilt match list.
        selectedIndex = -1;
        active = false;
        firstRow = 0;
        this.matches.removeAllElements();

        for(int i=0; i<this.source.contacts.size(); i++) {
            TextTriple triple = (TextTriple) this.source.contacts.elementAt(i);
            String f = "";
            String n = "";
            String c = "";
            boolean match = false;
            // Each text is cut to the filter's length before comparing. With filter "ab", "Abc"
            // becomes "Ab" and matches, while "a" stays "a" and fails. An empty filter matches
            // every entry, since each cut is "".
            int len = triple.first.length() < this.filter.length() ? triple.first.length() : this.filter.length();
            f = triple.first.substring(0, len);
            len = triple.second.length() < this.filter.length() ? triple.second.length() : this.filter.length();
            n = triple.second.substring(0, len);
            len = triple.third.length() < this.filter.length() ? triple.third.length() : this.filter.length();
            c = triple.third.substring(0, len);
            if (f.equalsIgnoreCase(this.filter) || n.equalsIgnoreCase(this.filter) || c.equalsIgnoreCase(this.filter)) {
                match = true;
            }

            if (match) {
                this.matches.addElement(triple);
            }
        }

        if (!this.matches.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    protected final String getCellText(int row, int column) {
        String text = "";
        switch(column) {
            case 0:
                // Only column 0 exists. The text is the first and second texts joined by a space.
                TextTriple entry = (TextTriple) this.matches.elementAt(row);
                text = new StringBuffer().append(entry.first).append(" ").append(entry.second).toString();
        }

        return text;
    }

    protected final String getColumnHeader(int column) {
        return "";
    }

    public final int getRowCount() {
        return this.matches.size();
    }

    public final int getColumnCount() {
        return 1;
    }

    protected final int getHeaderAlignment() {
        return 4;
    }

    protected final int getCellAlignment() {
        return 4;
    }

    public final String getSelectedCode() {
        String code = "";
        // Returns "" when nothing is selected, for example right after applyFilter sets
        // selectedIndex to -1.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.matches.size()) {
            TextTriple entry = (TextTriple) this.matches.elementAt(this.selectedIndex);
            code = entry.third;
        }

        return code;
    }

    protected final void paintBody(Graphics g, int w, int h) {
        this.computeVisibleRange();
        int left = this.marginLeft;
        // For example, with w = 240 the inner width is 210 and the border spans x = 15 to 225.
        int innerWidth = w - this.marginLeft - this.marginRight;
        int height = h;
        g.setColor(16777215);
        // The fill is inset by one pixel so that the black border drawn last stays visible around
        // it.
        g.fillRect(left + 1, 1, innerWidth - 1, height - 2);
        this.paintRows(g, left + 1, 1, innerWidth, height);
        if (!this.headerHidden) {
            this.paintHeader(g, innerWidth);
        }

        this.paintEmpty(g, innerWidth);

        if (this.hasVerticalScrollbar && !this.verticalScrollbarHidden) {
            this.paintVerticalScrollbar(g, innerWidth, height);
        }

        if (this.hasHorizontalScrollbar && !this.horizontalScrollbarHidden) {
            this.paintHorizontalScrollbar(g, height);
        }

        g.setColor(0);
        g.drawRect(left, 0, innerWidth, height - 1);
    }

    protected final int paintRows(Graphics g, int x, int y, int width, int height) {
        height -= 2;
        // Row tops start two pixels below y, shifted by rowScrollPixels. The loop stops once a top
        // passes height - 2, so a row may begin on the last pixel and run past the bottom.
        int count = this.matches.size();
        int rowHeight = this.getRowHeight();
        int top = y + 2;
        int rowY = top + this.rowScrollPixels;
        for(int i = this.firstRow; i < count && rowY <= height; ++i) {
            paintCell(g, i, 0, x, rowY, width);
            rowY += rowHeight;
        }

        return rowY;
    }

    protected final int getRowBackground(int row) {
        // 16777215 is white in Graphics' RGB form. Selected rows get a coloured background with
        // white text.
        return (isSelected(row)) ? 3381759 : 16777215;
    }

    protected final int getCellTextColor(int row) {
        return (isSelected(row)) ? 16777215 : 0;
    }

    protected final boolean movePrevious(int index) {
        // The argument is not used. Selection moves back one row and stops at row 0.
        return this.selectedIndex - 1 < 0 ? this.select(0) : this.select(this.selectedIndex - 1);
    }

    protected final boolean moveNext(int step) {
        int target = this.selectedIndex + step;
        // The target is clamped to the last match. When there are no matches this calls
        // select(-1).
        if (target > this.matches.size() - 1) {
            return this.select(this.matches.size() - 1);
        } else {
            return this.select(this.selectedIndex + step);
        }
    }

    protected final boolean scrollUp() {
        // These return true without changing any state here.
        return true;
    }

    protected final boolean scrollDown() {
        return true;
    }
}
