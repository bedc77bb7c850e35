/*
 * Presents the instruments of an InstrumentCollection as text cells. getCellText takes the
 * instrument by row index and a field by column index: full name, prefixed name, name or status
 * label. Status codes 1 to 8 map to fixed label strings. Any other code, a missing source, a row
 * past the end or a null field gives an empty string. Widths come from the parent's auto-sized
 * array when it applies, and otherwise from one fixed default.
 */
package unnamed;

public final class ColumnTable extends TableList {

    private InstrumentCollection source=null;
    private static final String[] columnNames = new String[] { Strings.LABEL_FULL_NAME, Strings.LABEL_PREFIXED_NAME, Strings.LABEL_NAME, Strings.LABEL_STATUS };
    private int[] columnWidths4 = null;
    /**
     * Twelve widths of the digit '0' in the header font, given to all four fields.
     */
    private final static int defaultWidth = ColumnTable.headerFont.charWidth('0') * 12;


    public ColumnTable(int left, int top, InstrumentCollection pdataItems) {
        super(0, 0);
        this.source=pdataItems;
        this.columnWidths4 = new int[(columnNames.length)];
        this.columnWidths4[0] = defaultWidth;
        this.columnWidths4[1] = defaultWidth;
        this.columnWidths4[3] = defaultWidth;
        this.columnWidths4[2] = defaultWidth;
        this.setBackwardEnabled(false);
        this.setForwardEnabled(false);
    }

    public final String getCellText(int row, int column) {
        String cellValue = "";
        if(this.source==null) return "";
        // A row equal to or above the count is out of range: with 3 instruments, row 3 gives 3 + 1
        // > 3 and returns an empty string.
        if (row + 1 > this.source.getCount()) return "";
        Instrument currentInstrument = this.source.getInstrument(row);
        switch (column) {
            case 0:
                cellValue=currentInstrument.fullName;
                break;
            case 1:
                cellValue=currentInstrument.getPrefixedName();
                break;
            case 2:
                cellValue=currentInstrument.name;
                break;
            case 3:
                cellValue=null;
                switch (currentInstrument.status) {
                    case 1:
                        cellValue=Strings.STATUS_ONLINE;
                        break;
                    case 2:
                        cellValue=Strings.STATUS_AWAY;
                        break;
                    case 3:
                        cellValue=Strings.STATUS_DND;
                        break;
                    case 4:
                        cellValue=Strings.STATUS_NA;
                        break;
                    case 5:
                        cellValue=Strings.STATUS_OFFLINE;
                        break;
                    case 6:
                        cellValue=Strings.STATUS_OFF_MOBILE;
                        break;
                    case 7:
                        cellValue=Strings.STATUS_OFFLINE_MOBILE;
                        break;
                    case 8:
                        cellValue=Strings.STATUS_UNSUB;
                        break;
                    default:
                        cellValue="";
                }
                break;
        }
        if(cellValue==null) cellValue="";
        return cellValue;
    }

    public final String getRowLabel(int row) {
        return columnNames[row];
    }

    protected final int getCellAlignment(int rowIndex) {
        return 4;
    }

    public final int getColumnCount() {
        return this.source==null?0:this.source.getCount();
    }

    public final int getItemCount() {
        return columnNames.length;
    }

    public final int getColumnWidth(int column) {
        // The parent's measured widths are used only when auto-sizing is on, there is at least one
        // instrument and the column is inside that array. Otherwise the fixed array is read, which
        // has four entries, so the fallback expects a column from 0 to 3.
        return this.autoSizeColumns && this.getColumnCount() != 0 && column < this.columnWidths.length ? this.columnWidths[column] : this.columnWidths4[column];
    }
}
