/*
 * Builds a table whose columns are a fixed list of labelled item codes chosen by the session's
 * ip.kind, and whose rows are a header plus one per keyed list in the Session. Row 0 of the cells
 * holds the labels. Every other row looks up its keyed list and, for each column, reads the item
 * named by that column's code. The first column shows that item's unit, and later columns show its
 * value passed through formatWithCommas.
 */
package unnamed;

public final class ResultTable3 extends TableList
{
    private Session source;
    private String[] labels;
    private String[] codes;
    
    public ResultTable3(final int n, final int n2, final Session source) {
        super(0, 0);
        labels = null;
        codes = null;
        this.source = source;
        // codes and labels are parallel arrays of equal length: kind 87 gives 9 columns, 89 gives
        // 8, and any other kind gives 13.
        switch (source.ip.kind) {
            case 87: {
                // Column 0 is the units column. Its code repeats a later data column's code, so
                // the unit comes from the same item shown there.
                codes = new String[(labels = new String[9]).length];
                codes[0] = "3050";
                labels[0] = Strings.unitsRowLabel;
                // "xxxx" is paired with a section label, marking where each of the two groups of
                // codes begins.
                codes[1] = "xxxx";
                labels[1] = Strings.sectionLabel1;
                codes[2] = "3050";
                labels[2] = Strings.label3050Type87;
                codes[3] = "3062";
                labels[3] = Strings.label3062;
                codes[4] = "3068";
                labels[4] = Strings.label3068;
                codes[5] = "3077";
                labels[5] = Strings.label3077;
                codes[6] = "xxxx";
                labels[6] = Strings.sectionLabel2;
                codes[7] = "4000";
                labels[7] = Strings.label4000;
                codes[8] = "4001";
                labels[8] = Strings.label4001;
                break;
            }
            case 89: {
                codes = new String[(labels = new String[8]).length];
                codes[0] = "3050";
                labels[0] = Strings.unitsRowLabel;
                codes[1] = "xxxx";
                labels[1] = Strings.sectionLabel1;
                codes[2] = "3050";
                labels[2] = Strings.label3050Type89;
                codes[3] = "3077";
                labels[3] = Strings.label3077;
                codes[4] = "xxxx";
                labels[4] = Strings.sectionLabel2;
                codes[5] = "4042";
                labels[5] = Strings.label4042;
                codes[6] = "4043";
                labels[6] = Strings.label4043;
                codes[7] = "4022";
                labels[7] = Strings.label4022;
                break;
            }
            default: {
                codes = new String[(labels = new String[13]).length];
                codes[0] = "3072";
                labels[0] = Strings.unitsRowLabel;
                codes[1] = "xxxx";
                labels[1] = Strings.sectionLabel1;
                codes[2] = "3072";
                labels[2] = Strings.label3072;
                codes[3] = "3068";
                labels[3] = Strings.label3068;
                codes[4] = "3064";
                labels[4] = Strings.label3064;
                codes[5] = "3053";
                labels[5] = Strings.label3053;
                codes[6] = "3050";
                labels[6] = Strings.label3050;
                codes[7] = "xxxx";
                labels[7] = Strings.sectionLabel2;
                codes[8] = "4011";
                labels[8] = Strings.label4011;
                codes[9] = "4012";
                labels[9] = Strings.label4012;
                codes[10] = "4020";
                labels[10] = Strings.label4020;
                codes[11] = "4018";
                labels[11] = Strings.label4018;
                codes[12] = "4041";
                labels[12] = Strings.label4041;
                break;
            }
        }
        this.setBackwardEnabled(false);
        this.setForwardEnabled(false);
    }
    
    @Override
    public final String getCellText(final int n, final int n2) {
        String s = "";
        if (n2 == 0) {
            s = labels[n];
        }
        else {
            KeyedList list;
            // Row n2 reads keyed list n2 - 1 because row 0 holds the labels; a null list leaves
            // the whole row blank.
            if ((list = source.keyedLists.get(n2 - 1)) != null) {
                if (n == 0) {
                    // A unit u becomes u followed by ('000).
                    s = new StringBuffer().append(list.getItemByName(codes[n]).unit).append("('000)").toString();
                }
                else if (n < codes.length) {
                    s = BlueUtils.formatWithCommas(list.getItemByName(codes[n]).value);
                }
            }
        }
        return s;
    }
    
    @Override
    public final int getColumnCount() {
        return labels.length;
    }
    
    @Override
    protected final String getRowLabel(final int n) {
        if (n == 0) {
            return Strings.rowHeaderLabel;
        }
        // Mirrors getCellText's offset: row label n names keyed list n - 1, and is blank when that
        // list is null.
        return (source.keyedLists.get(n - 1) == null) ? "" : BlueUtils.transformString(source.keyedLists.get(n - 1).name, (short)1);
    }
    
    @Override
    public final int getItemCount() {
        // One extra row for the labels, so 3 keyed lists give 4 rows.
        return source.keyedLists.size() + 1;
    }
    
    @Override
    protected final int getCellAlignment(final int n) {
        // The label column gets its own alignment code; every data column shares the other.
        if (n == 0) {
            return 4;
        }
        return 8;
    }
}
