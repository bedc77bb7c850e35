/*
 * Shows a list of quote entries as a table with two fields per entry. getCellText takes an entry
 * position in the AliasList and a field index. It returns a marked name for field 0 and the
 * description for field 1. getColumnCount returns the list's size, and getItemCount returns the
 * two fields that getRowLabel labels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class QuoteTable extends TableList
{
    
    private AliasList quotes = null;
    
    
    public QuoteTable(int w, int h, AliasList quotes)
    {
        super(0, 0);
        this.quotes = quotes;
        setBackwardEnabled(false);
        setForwardEnabled(false);
    }
    
    public final void setQuotes(AliasList q)
    {
        quotes = q;
    }
    
    protected final String getCellText(int row, int cd)
    {
        String text = "";
        // A position with no entry yields an empty cell.
        SlotInfo entry = quotes.get(row);
        if (entry == null)
        {
            return "";
        }
        // Any field index other than 0 or 1 gives an empty string.
        switch (cd)
        {
            case 0:
            {
                String header = "";
                // The marker depends on x3: none for 0, "#" for 2 and "!" for any other value, so
                // x3 of 2 with name "ABC" and label "L" gives "#ABC.L".
                switch (entry.x3)
                {
                    case 0:
                    {
                        header = "";
                        break;
                    }
                    case 2:
                    {
                        header = "#";
                        break;
                    }
                    default:
                    {
                        header = "!";
                        break;
                    }
                }
                text = new StringBuffer().append(header).append(entry.name).append(".")
                        .append(entry.label).toString();
                break;
            }
            case 1:
            {
                text = entry.description;
                break;
            }
        }
        
        return text;
    }
    
    public final int getColumnCount()
    {
        return quotes.size();
    }
    
    protected final String getRowLabel(int i)
    {
        String text = "";
        switch (i)
        {
            case 0:
            {
                text = Strings.quoteRowLabel;
                break;
            }
            case 1:
            {
                text = Strings.descriptionRowLabel;
                break;
            }
        }
        return text;
    }
    
    public final int getItemCount()
    {
        return 2;
    }
    
    protected final int getCellAlignment(int cd)
    {
        return Graphics.LEFT;
    }
}
