/*
 * Table model with three rows and one column, filled from a HighScores source. getRowLabel gives
 * each row a fixed label, and getCellText chooses the value by column index. Construction disables
 * backward paging and enables forward paging. Cells keep the base class's cell colour, and the
 * text colour depends on whether the row holds the cursor.
 */
package unnamed;

public final class StatsTableModel extends TableList
{
	private HighScores source = null;

    public StatsTableModel(int mainDataId, int resId, HighScores source)
    {
        super(0, 0);
        this.source = source;
        setBackwardEnabled(false);
        setForwardEnabled(true);
    }

    public final int getColumnCount()
    {
        return 1;
    }

    public final int getItemCount()
    {
       return 3;
        
    }

    
    protected final String getRowLabel(int row)
    {
        String rowLabel = "";
        switch(row)
        {
            case 0:
                rowLabel = Strings.rowLabel0;
                break;
            case 1:
                rowLabel = Strings.rowLabel1;
                break;
            case 2:
                rowLabel = Strings.rowLabel2;
                break;
            case 3:
                rowLabel = Strings.rowLabel3;
                break;
            case 4:
                rowLabel = Strings.rowLabel4;
                break;
            case 5:
                rowLabel = Strings.rowLabel5;
                break;
        }
        return rowLabel;
    }

    /**
     * Chooses by column: 0 gives rank, 1 gives total, and 2, 4 and 5 give source labels 1, 2 and
     * 3. Any other column, or a null from the source, yields an empty string.
     */
    protected final String getCellText(int row, int col)
    {
        String text;
        text = "";
        switch(col)
        {
            case 0:
                 text = source.getRank().format();
                 break;
            case 1:
                 text = source.getTotal().format();
                 break;
            case 2:
                 text = source.getLabel(1);
                 break;
            case 4:
                 text = source.getLabel(2);
                break;
             case 5:
                 text = source.getLabel(3);
                 break;
        }
        if(text == null)
        {
            text = "";
        }
        return text;
    }

    /**
     * Row 3 is aligned with 1; every other row, listed or not, gets 4.
     */
    protected final int getCellAlignment(int row)
    {
        int align = 4;
        switch(row)
        {
            case 0:
                align = 4;
                break;
            case 1:
                align = 4;
                break;
            case 2:
                align = 4;
                break;
            case 3:
                align = 1;
                break;
            case 4:
                align = 4;
                break;    
            case 5:
                align = 4;
                break;
        }
        return align;
    }
    
    protected final int getCellTextColor(int row, int col)
    {
        int lineColor;
        lineColor = 0;
        // The cursor row is drawn in colour 0 and every other row in the highlight colour.
        lineColor = isCursor(row) ? 0 : ViewModes.highlightColor;
        return lineColor;
    }

    protected final int getCellColor(int row, int col)
    {
        return super.getCellColor(row, col);
    }

   
}
