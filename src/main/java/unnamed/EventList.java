/*
 * Shows a Vector of RouteSegment entries through the TableList cell callbacks. The table has two
 * fixed rows, labelled Game Start and Game End, and one column for each vector element. Cell text
 * comes from indexing the vector with the first argument. The second argument then picks the
 * segment's from or to date, which is formatted with style 18 after its zone offset is removed.
 */
package unnamed;

import java.util.Vector;

public final class EventList extends TableList
{
    private Vector items;
    
    /**
     * The two int arguments are not used: the base table is built with 0, 0, and backward and
     * forward navigation are both turned off.
     */
    public EventList(final int n, final int n2, final Vector vector) {
        super(0, 0);
        this.items = null;
        this.items = vector;
        this.setBackwardEnabled(false);
        this.setForwardEnabled(false);
    }
    
    protected final String getCellText(final int n, final int column) {
        String text = "";
        final RouteSegment routeSegment = (RouteSegment) this.items.elementAt(n);
        switch (column) {
            case 0: {
                // A fresh formatter is made for each cell. Any column other than 0 or 1 yields the
                // empty string.
                final DateFormatter formatter = new DateFormatter();
                formatter.copyFrom(routeSegment.getFrom());
                formatter.removeZoneOffset();
                text = formatter.format((short) 18, "");
                break;
            }
            case 1: {
                final DateFormatter formatter = new DateFormatter();
                formatter.copyFrom(routeSegment.getTo());
                formatter.removeZoneOffset();
                text = formatter.format((short) 18, "");
                break;
            }
        }
        return text;
    }
    
    protected final int getCellTextColor(final int n, final int n2) {
        if (this.isCursor(n)) {
            return 0;
        }
        return ViewModes.TEXT_COLOR;
    }
    
    /**
     * Odd and even rows give the same result: the highlight colour on the cursor row and 0
     * everywhere else.
     */
    protected final int getCellColor(final int n, final int n2) {
        if ((n & 0x1) != 0x0) {
            if (this.isCursor(n)) {
                return ViewModes.HIGHLIGHT_COLOR;
            }
            return 0;
        }
        else {
            if (this.isCursor(n)) {
                return ViewModes.HIGHLIGHT_COLOR;
            }
            return 0;
        }
    }
    
    /**
     * The column count follows the vector's size, and a null vector gives no columns.
     */
    public final int getColumnCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }
    
    protected final String getRowLabel(final int n) {
        String s = "";
        switch (n) {
            case 0: {
                s = "Game Start";
                break;
            }
            case 1: {
                s = "Game End";
                break;
            }
        }
        return s;
    }
    
    /**
     * The row count is fixed at 2, matching the two labels that getRowLabel produces.
     */
    public final int getItemCount() {
        return 2;
    }
    
    protected final int getCellAlignment(final int n) {
        return 4;
    }
}
