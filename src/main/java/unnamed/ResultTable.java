/*
 * Table with one header, Strings.headerText, showing the value of each QuoteBoardRanking in an
 * ItemList4. The model can be replaced through setModel. A null model gives zero columns and empty
 * cells.
 */
package unnamed;

public final class ResultTable extends TableList
{
	private int[] columnWidths3;

    private ItemList4 model = null;
	private static final String[] headers = { Strings.headerText };



	private static final int defaultColumnWidth = TableList.headerFont.charWidth('0') * 12;




	public ResultTable(int w, int h, ItemList4 listData)
	{
		super(0, 0);
        model = listData;
        this.columnWidths3 = new int[headers.length];
        this.columnWidths3[0] = defaultColumnWidth;
        setBackwardEnabled(false);
        setForwardEnabled(false);
	}


    public final String getCellText(int row, int column)
    {
        String result = "";
    	// Returns an empty cell for a null model or a row index past the model's size. A null
    	// record value is also shown as empty.
    	if (model == null || row + 1 > model.size())
    		return result;

        QuoteBoardRanking curRecord = model.get(row);
        switch (column)
        {
        case 0:
        	result = curRecord.value;
        	break;
        }
    	if (result == null)
    		result = "";
    	return result;
    }

    public final String getRowLabel(int row)
    {
        return headers[row];
    }

    protected final int getCellAlignment(int col)
    {
        return 4;
    }

    public final int getColumnCount()
    {
        return model == null ? 0 : model.size();
    }

    public final int getItemCount()
    {
    	return headers.length;
    }

    public final int getColumnWidth(int col)
    {
        // Falls back to columnWidths3[0], which is twelve '0' widths in the header font, when
        // there are no columns, auto-sizing is off, or col is past columnWidths.
        return getColumnCount() == 0 || !autoSizeColumns || col >= columnWidths.length ? columnWidths3[0] : columnWidths[col];
    }

    public final void setModel(ItemList4 model)
    {
		this.model = model;
    }

}
