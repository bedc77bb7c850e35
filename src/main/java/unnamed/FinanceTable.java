/*
 * Table that summarises the current GameState. Each entry of Labels.iconSetI is both a key into
 * Labels.menuItems for a label and a case code that picks a GameState value. Texts and colours are
 * worked out on every call from GameState.getInstance(). While no state exists, value cells are
 * empty and use the base colour, but labels still show. When ViewModes.VIEW_COMPACT is 1, values
 * appear without the "$" prefix.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public class FinanceTable extends TableList
{
    protected ItemCollection dataSource;

    public FinanceTable(int w, int h, ItemCollection dataSource)
    {
        super(w, h);
        clearHighlight(0);
        headerVisible = false;
        setBackwardEnabled(false);
        // The cursor starts at the number of iconSetI entries, the same value getColumnCount
        // returns.
        cursor = getColumnCount();
        this.dataSource = dataSource;
    }

    protected String getCellText(int row, int col)
    {
        String result = "";
        GameState curState = GameState.getInstance();
        // Column 0 is the label and is returned even when no GameState exists.
        if (col == 0)
            return Labels.menuItems[Labels.iconSetI[row]];

        if (curState == null)
            return result;
        switch (Labels.iconSetI[row])
        {
        case 77:
            result = ViewModes.VIEW_COMPACT == 1 ? curState.playerName : "$" + curState.playerName;
            break;

        case 78:
            result = ViewModes.VIEW_COMPACT == 1 ? curState.sumValue.format() : "$" + curState.sumValue.format();
            break;

        case 79:
            // Case 79 shows totalValue plus activeValue, passed to formatNumber with 2. For
            // example, 100.5 and -20.25 give 80.25.
            result =
                ViewModes.VIEW_COMPACT == 1 ? BlueUtils.formatNumber(
                    curState.totalValue.value.doubleValue() + curState.activeValue.value.doubleValue(),
                    2) : "$"
                    + BlueUtils.formatNumber(
                        curState.totalValue.value.doubleValue() + curState.activeValue.value.doubleValue(),
                        2);
            break;

        case 80:
            result = ViewModes.VIEW_COMPACT == 1 ? curState.remainingValue.format() : "$" + curState.remainingValue.format();
            break;

        case 81:
            result = ViewModes.VIEW_COMPACT == 1 ? curState.limitValue.format() : "$" + curState.limitValue.format();
            break;

        case 82:
            // Outside compact mode, "$" is added only when the total is non-zero, so a zero total
            // prints without it. Case 83 follows the same rule for activeValue.
            result = ViewModes.VIEW_COMPACT == 1
                ? curState.totalValue.value > 0 ? curState.totalValue.format() : curState.totalValue.format() : curState.totalValue.value.doubleValue() != 0.0
                    ? "$" + curState.totalValue.format() : curState.totalValue.format();
            break;

        case 83:
            result = ViewModes.VIEW_COMPACT == 1
                ? curState.activeValue.value > 0 ? curState.activeValue.format() : curState.activeValue.format() : curState.activeValue.value.doubleValue() != 0.0
                    ? "$" + curState.activeValue.format() : curState.activeValue.format();
            break;

        // Any other code gives an empty cell.
        default:
            break;
        }

        return result;
    }


    public int getColumnCount()
    {
        return Labels.iconSetI.length;
    }

    public String getRowLabel(int row)
    {
        return "";
    }

    public int getItemCount()
    {
        return 2;
    }

    protected int getCellAlignment(int col)
    {
        return 4;
    }


	public int getColumnWidth(int col)
    {
    	// The base width is used when auto-sizing is on or when col is outside iconSetI. Otherwise
    	// the width is the label's width in the compact default font plus one '0' character as
    	// margin.
    	if (autoSizeColumns || col < 0 || col >= Labels.iconSetI.length)
    		return super.getColumnWidth(col);
        Font f = BlueUtils.getCompactFont(Font.getDefaultFont());
    	String text = Labels.menuItems[Labels.iconSetI[col]];
        return f.charsWidth(text.toCharArray(), 0, text.length()) + f.charWidth('0');
    }


    protected int getCellTextColor(int row, int col)
	{
		int result;
		if (col == 0)
			return getForegroundColor();
		if (GameState.getInstance() == null)
			return super.getCellTextColor(row, col);

		// Codes 79, 83 and 82 are coloured by the kind that NumericValue2.getKind reports for
		// their value: -1 and 0 give neutral, 1 gives good, 2 gives bad, and any other kind falls
		// back to the base colour. For 79 the value is totalValue plus activeValue.
		if (Labels.iconSetI[row] == 79)
		{
			GameState curState = GameState.getInstance();
			NumericValue2 television = new NumericValue2(2);
			television.setValue(new Double(curState.totalValue.value.doubleValue() + curState.activeValue.value.doubleValue()));
        	if (television.getKind() == -1 || television.getKind() == 0)
        		result = ViewModes.COLOR_NEUTRAL;
        	else if (television.getKind() == 1)
				result = ViewModes.COLOR_GOOD;
			else if (television.getKind() == 2)
				result = ViewModes.COLOR_BAD;
			else
				result = super.getCellTextColor(row, col);
		}
		else if (Labels.iconSetI[row] == 83)
		{
			GameState curState = GameState.getInstance();
			// A zero active value stays neutral and getKind is not consulted.
			result = ViewModes.COLOR_NEUTRAL;
			if (curState.activeValue.value.doubleValue() != 0.0)
			{
				NumericValue2 vcr = new NumericValue2(2);
				vcr.setValue(new Double(curState.activeValue.value.doubleValue()));
	        	if (vcr.getKind() == -1 || vcr.getKind() == 0)
	        		result = ViewModes.COLOR_NEUTRAL;
	        	else if (vcr.getKind() == 1)
					result = ViewModes.COLOR_GOOD;
				else if (vcr.getKind() == 2)
					result = ViewModes.COLOR_BAD;
				else
					result = super.getCellTextColor(row, col);
			}
		}
		else if (Labels.iconSetI[row] == 82)
		{
			GameState curState = GameState.getInstance();
			// Same as code 83: a zero total stays neutral without building a NumericValue2.
			result = ViewModes.COLOR_NEUTRAL;
			if (curState.totalValue.value.doubleValue() != 0.0)
			{
				NumericValue2 vcr = new NumericValue2(2);
				vcr.setValue(new Double(curState.totalValue.value.doubleValue()));
	        	if (vcr.getKind() == -1 || vcr.getKind() == 0)
	        		result = ViewModes.COLOR_NEUTRAL;
	        	else if (vcr.getKind() == 1)
					result = ViewModes.COLOR_GOOD;
				else if (vcr.getKind() == 2)
					result = ViewModes.COLOR_BAD;
				else
					result = super.getCellTextColor(row, col);
			}
        }
        else
    		result = super.getCellTextColor(row, col);

		return result;
	}
}
