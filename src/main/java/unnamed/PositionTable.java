/*
 * Shows UserProfile entries from an AlertManager in a TableList with seven labelled fields:
 * display name, host with a level suffix, formatted number, key, id, a fixed flag and the accepted
 * flag. The table looks up each entry in the source by index, and the overridden callbacks choose
 * its text, alignment and colors. Entries whose accepted flag is set get the accepted background,
 * with a separate shade on the cursor row. Paging backward and forward is turned off, and the
 * cursor can be hidden through setSelectionEnabled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PositionTable extends TableList {
    private AlertManager source = null;
    private boolean selectionEnabled = true;
    
    /**
     * Creates new instance; the size arguments are not used.
     */
    public PositionTable(int rows, int cellCount,
            AlertManager source) {
        // The rows and cellCount arguments are ignored; the base table always gets zero for both.
        super(0, 0);
        this.source = source;
        setBackwardEnabled(false);
        setForwardEnabled(false);
    }
    
    /**
     * Sets provider of data to display.
     * @param source data provider.
     */
    /**
     * Whether the cursor row is shown and moved.
     */
    public final void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    protected final boolean isCursorEnabled() {
        return this.selectionEnabled;
    }

    public final void setSource(AlertManager source) {
        this.source = source;
    }

    protected final String getCellText(int row, int column) {
        String content = "";
        // A null entry from the source leaves the cell as an empty string, and so does any column
        // outside 0 to 6.
        UserProfile item = source.getAlert(row);
        if (item != null) {
            switch (column) {
                case 0:
                    content = item.getDisplayName();
                    break;
                case 1:
                    String protocol = null;
                    // Only level 1 gets its own suffix; every other level, including 0 and
                    // negatives, shares the other one, so host "h" at level 2 shows "h " followed
                    // by otherLevelSuffix.
                    if (item.level == 1) {
                        protocol = Strings.levelOneSuffix;
                    } else {
                        protocol = Strings.otherLevelSuffix;
                    }
                    content = item.getHostName() + " " + protocol;
                    break;
                case 2:
                    // The latitude is formatted with the entry's status passed as the second
                    // argument to formatNumber.
                    content = BlueUtils.formatNumber(item.latitude, item.getStatus());
                    break;
                case 3:
                    content = item.getKeyValue();
                    break;
                case 4:
                    content = item.getIdValue();
                    break;
                case 5:
                    // Column 5 always shows the text "false", whatever the entry holds.
                    content = new Boolean(false).toString();
                    break;
                case 6:
                    content = new Boolean(item.accepted).toString();
                    break;
            }
        }
        return content;
    }
    
    protected final int getCellTextColor(int row, int column) {
        if (isCursor(row)) {
            return 0;
        }
        return ViewModes.cellTextColor;
    }

    protected final int getCellColor(int row, int column) {
        boolean selected = false;
        UserProfile item = source.getAlert(row);
        if (item != null) {
            selected = item.accepted;
        }
        // Only accepted entries get their own background; every other cell, including one with no
        // entry, uses the base table's color.
        if (selected) {
            if (isCursor(row)) {
                return ViewModes.acceptedCursorColor;
            } else {
                return ViewModes.acceptedColor;
            }
        } else {
            return super.getCellColor(row, column);
        }
    }

    /**
     * Columns follow the number of alerts, while getItemCount fixes the items at seven to match
     * the seven row labels.
     */
    public final int getColumnCount() {
        return source.alertCount();
    }
    
    protected final String getRowLabel(int row) {
        String label = "";
        switch (row) {
            case 0:
                label = Strings.displayNameHeader;
                break;
            case 1:
                label = Strings.hostHeader;
                break;
            case 2:
                label = Strings.numberHeader;
                break;
            case 3:
                label = Strings.keyHeader;
                break;
            case 4:
                label = Strings.idHeader;
                break;
            case 5:
                label = Strings.fixedFlagHeader;
                break;
            case 6:
                label = Strings.acceptedHeader;
                break;
        }
        return label;
    }

    public final int getItemCount() {
        return 7;
    }
    
    protected final int getCellAlignment(int column) {
        // Name and the two flag fields are left aligned, and the host, number, key and id fields
        // are right aligned; any other column falls back to left.
        int alignment = Graphics.LEFT;
        switch (column) {
            case 0:
                alignment = Graphics.LEFT;
                break;
            case 1:
                alignment = Graphics.RIGHT;
                break;
            case 2:
                alignment = Graphics.RIGHT;
                break;
            case 3:
                alignment = Graphics.RIGHT;
                break;
            case 4:
                alignment = Graphics.RIGHT;
                break;
            case 5:
                alignment = Graphics.LEFT;
                break;
            case 6:
                alignment = Graphics.LEFT;
                break;
        }
        return alignment;
    }
    
}
