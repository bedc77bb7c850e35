/*
 * Renders a Vector of TreeNode entries as a one-row table with one column per entry. The first
 * index of each cell method picks the entry, and only a second index of 0 yields text. The compact
 * flag switches between flat rows and an indented group and entry layout. The cursor picks the
 * selected colors only while it is enabled and the table is focused.
 */
package unnamed;

import java.util.Vector;

public final class ScoreTable extends TableList
{
    private boolean compact;
    /**
     * Held by reference; its size sets the column count, and a null element gives an empty cell.
     */
    private Vector entries;

    public ScoreTable(int width, int height, Vector table, boolean flag)
    {
        super(0, 0);
        compact  = flag;
        entries = table;
        setBackwardEnabled(false);
        setForwardEnabled(false);
        disableTouch(false);
    }

    public final int getItemCount()
    {
        return 1;
    }

    public final int getColumnCount()
    {
        return entries.size();
    }

    protected final String getRowLabel(int i)
    {
        String s = "";
        switch(i)
        {
        default:
            break;

        case 0:
            s = Strings.scoreHeader;
            break;
        }
        return s;
    }

    protected final int getColumnWidth(int i)
    {
        // Precomputed widths are used when autoSizeColumns is on and the index is in range.
        // Otherwise a column is at least as wide as "9999999.99" in headerFont.
        if(autoSizeColumns && i < columnWidths.length)
            return columnWidths[i];
        int pxWidth = 0;
        int mxWidth = headerFont.stringWidth("9999999.99");
        if(i == 0)
        {
            // the first column is three times as wide as the others
            int j = headerFont.stringWidth(getRowLabel(i) + " ");
            pxWidth = (j >= mxWidth ? j : mxWidth) * 3;
        }
        else
        {
            int z = headerFont.stringWidth(getRowLabel(i) + " ");
            pxWidth = z >= mxWidth ? z : mxWidth;
        }
        return pxWidth;
    }

    protected final int getCellAlignment(int i)
    {
        return 4;
    }

    protected final String getCellText(int i, int j)
    {
        String s = "";
        TreeNode t;
        if((t = (TreeNode)entries.elementAt(i)) == null)
            return "";
        switch(j)
        {
        default:
            break;

        case 0:
            // Outside compact mode, unselected top-level nodes and entry 0 use the group format. A
            // selected top-level node gets the entry format indented by five spaces, and deeper
            // nodes get only the indent.
            if(compact)
                s = BlueUtils.replaceFirst(Strings.entryRowFormat, "{0}", t.label);
            else
            if(t.depth == 0 && !t.selected || i == 0)
                s = BlueUtils.replaceFirst(Strings.groupRowFormat, "{0}", t.label);
            else
                if(t.depth == 0)
                    s = BlueUtils.replaceFirst(Strings.entryRowFormat, "{0}", "     " + t.label); // indented
                else
                    s = "     " + t.label; // indented
            break;
        }
        return s;
    }

    protected final int getCellTextColor(int i, int j)
    {
        boolean flagged = false;
        boolean marked = false;
        int k = 0;
        // k is -1 when the cursor is off or the table is unfocused; that matches no entry, so no
        // row takes the selected colors.
        k = (isCursorEnabled() && isFocused()) ? cursor : -1;
        TreeNode t;
        // The order of precedence is flagged, then marked, then depth-2 leaf, then the plain
        // color. Depth-1 nodes take both flags from their item; other nodes after entry 0 are
        // flagged when hidden.
        if((t = (TreeNode)entries.elementAt(i)) != null && t.depth == 1)
        {
            flagged = t.item.active;
            marked = t.item.isDefault;
        }
        else
        if(i != 0 && t != null)
            flagged = t.hidden;
        if(flagged)
            return i != k ? ViewModes.flaggedColor : ViewModes.flaggedSelectedColor;
        if(marked)
            return i != k ? ViewModes.markedColor : ViewModes.markedSelectedColor;
        if(t != null && t.depth == 2)
            return i != k ? ViewModes.leafColor : ViewModes.leafSelectedColor;
        if(compact)
            return i == k ? 0 : ViewModes.compactTextColor;
        else
            return i != k ? ViewModes.textColor : 0;
    }

    protected final int getCellColor(int i, int j)
    {
        boolean flag = false;
        int k = 0;
        k = (isCursorEnabled() && isFocused()) ? cursor : -1;
        TreeNode t;
        // Group rows use the same test as in getCellText; in compact mode they keep the superclass
        // background unless they are under the cursor.
        if((t = (TreeNode)entries.elementAt(i)) != null && (t.depth == 0 && !t.selected || i == 0))
            flag = true;
        if(flag)
            if(compact)
                return i != k ? super.getCellColor(i, j) : ViewModes.groupSelectedBackgroundColor;
            else
                return i != k ? ViewModes.groupBackgroundColor : ViewModes.groupSelectedBackgroundColor;
        else
            return super.getCellColor(i, j);
    }

    protected final int handlePointer(PointerEvent pointerevent)
    {
        int i = 0;
        switch(pointerevent.getType())
        {
        default:
            i = super.handlePointer(pointerevent);
            break;

        // Pointer types 1 and 100 return 2 without reaching the superclass, and every other type
        // is passed on to it.
        case 1:
        case 100:
            i = 2;
            break;
        }
        return i;
    }
}
