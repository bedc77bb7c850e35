/*
 * Lays out a fund's ad entries and two lists of directors as one table of text cells. getCellText
 * maps its first index onto a fixed sequence of sections, each placed right after the previous one
 * using the current sizes of the model's ad, dhPrimary and dhSecondary lists. getColumnCount
 * returns the total length of that sequence, and any column a section does not use comes back as
 * an empty string.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DirectorsTable extends TableList
{
    
    /**
     * List sizes are read afresh on every call, so the section boundaries move as the lists grow
     * or shrink.
     */
    private Session model = null;
    
    public DirectorsTable(int w, int h, Session moll)
    {
        super(0, 0);
        model = moll;
        
        setBackwardEnabled(false);
        setForwardEnabled(false);
    }
    
    /**
     * Index layout, with A, P and S the sizes of ad, dhPrimary and dhSecondary: 0 is the ad header
     * and 1..A are the ad rows. A+1 is a blank, A+2 the primary title, A+3 the directors header
     * and A+4..A+3+P the primary directors. A+P+4 is a blank, A+P+5 the secondary title, A+P+6 the
     * header, and A+P+7 onward the secondary directors. For A=2, P=1, S=1, index 6 reads dhPrimary
     * item 0 and index 10 reads dhSecondary item 0.
     */
    protected final String getCellText(int row, int col)
    {
        int index = row;
        int cd = col;
        String text = "";
        
        if (index == 0)
        {
            if (cd == 0)
            {
                text = Strings.labelHeader;
            }
            else if (cd == 1)
            {
                text = Strings.firstValueHeader;
            }
            else if (cd == 2)
            {
                text = Strings.secondValueHeader;
            }
            else if (cd == 3)
            {
                text = Strings.thirdValueHeader;
            }
            else
            {
                text = "";
            }
        }
        else if (index - 1 < model.ad.size())
        {
            int at = index - 1;
            if (cd == 0)
            {
                text = model.ad.itemAt(at).label;
            }
            else if (cd == 1)
            {
                text = BlueUtils.formatWithCommas(model.ad.itemAt(at).value1);
            }
            else if (cd == 2)
            {
                text = BlueUtils.formatWithCommas(model.ad.itemAt(at).value2);
            }
            else if (cd == 3)
            {
                text = model.ad.itemAt(at).value3;
            }
            else
            {
                text = "";
            }
        }
        else if (index == (model.ad.size() + 1))
        {
            text = "";
        }
        else if (index == (model.ad.size() + 2))
        {
            if (cd == 0)
            {
                text = Strings.primarySectionTitle;
            }
            else
            {
                text = "";
            }
        }
        else if (index == (model.ad.size() + 3))
        {
            if (cd == 0)
            {
                text = Strings.nameHeader;
            }
            else if (cd == 1)
            {
                text = Strings.shortNameHeader;
            }
            else if (cd == 2)
            {
                text = Strings.labelHeader;
            }
            else if (cd == 3)
            {
                text = Strings.bidHeader;
            }
            else if (cd == 4)
            {
                text = Strings.askHeader;
            }
        }
        else if ((index - 4 - model.ad.size()) < model.dhPrimary.size())
        {
            int at = index - 4 - model.ad.size();
            if (cd == 0)
            {
                text = formatName(model.dhPrimary.itemAt(at));
            }
            else if (cd == 1)
            {
                text = model.dhPrimary.itemAt(at).shortName;
            }
            else if (cd == 2)
            {
                text = model.dhPrimary.itemAt(at).fullName;
            }
            else if (cd == 3)
            {
                text = BlueUtils.formatWithCommas(model.dhPrimary.itemAt(at).formattedBid);
            }
            else if (cd == 4)
            {
                text = BlueUtils.formatWithCommas(model.dhPrimary.itemAt(at).formattedAsk);
            }
        }
        else if (index == (model.ad.size() + model.dhPrimary.size() + 4))
        {
            text = "";
        }
        else if (index == (model.ad.size() + model.dhPrimary.size() + 5))
        {
            if (cd == 0)
            {
                text = Strings.secondarySectionTitle;
            }
            else
            {
                text = "";
            }
        }
        else if (index == (model.ad.size() + model.dhPrimary.size() + 6))
        {
            if (cd == 0)
            {
                text = Strings.nameHeader;
            }
            else if (cd == 1)
            {
                text = Strings.shortNameHeader;
            }
            else if (cd == 2)
            {
                text = Strings.labelHeader;
            }
            else if (cd == 3)
            {
                text = Strings.bidHeader;
            }
            else if (cd == 4)
            {
                text = Strings.askHeader;
            }
        }
        else
        {
            int at = index - 7 - model.ad.size() - model.dhPrimary.size();
            if (cd == 0)
            {
                text = formatName(model.dhSecondary.itemAt(at));
            }
            else if (cd == 1)
            {
                text = model.dhSecondary.itemAt(at).shortName;
            }
            else if (cd == 2)
            {
                text = model.dhSecondary.itemAt(at).fullName;
            }
            else if (cd == 3)
            {
                text = BlueUtils.formatWithCommas(model.dhSecondary.itemAt(at).formattedBid);
            }
            else if (cd == 4)
            {
                text = BlueUtils.formatWithCommas(model.dhSecondary.itemAt(at).formattedAsk);
            }
        }
        return text;
    }
    
    /**
     * Builds the display name from the trimmed prefix, name, middle, last and suffix, joined by
     * single spaces, skipping any part that trims to empty; the name itself is used untrimmed. For
     * prefix " Dr ", name "Ann", middle "", last "Lee" and suffix "", the result is "Dr Ann Lee".
     * Each part must be non-null, since trim is called on it.
     */
    private static String formatName(Directors d)
    {
        Directors dx = d;
        String t = dx.name;
        if (!dx.prefix.trim().equals(""))
        {
            t = dx.prefix.trim() + " " + t;
        }
        if (!dx.middle.trim().equals(""))
        {
            t = t + " " + dx.middle.trim();
        }
        if (!dx.last.trim().equals(""))
        {
            t = t + " " + dx.last.trim();
        }
        if (!dx.suffix.trim().equals(""))
        {
            t = t + " " + dx.suffix.trim();
        }
        return t;
    }
    
    /**
     * Sums the ad header, A ad rows, one blank, a title and header, P primary rows, one blank, a
     * title and header, and S secondary rows, giving A+P+S+7. That is one more than the last
     * index, A+P+S+6, that getCellText handles.
     */
    public final int getColumnCount()
    {
        return 1 + model.ad.size() + 1 + 2 + model.dhPrimary.size() + 1 + 2
                + model.dhSecondary.size();
    }
    
    /**
     * Only index 0 has a label; every other index gets an empty string.
     */
    protected final String getRowLabel(int i)
    {
        String text = "";
        if (i == 0)
        {
            text = Strings.directorsRowLabel;
        }
        return text;
    }
    
    /**
     * Fixed at five, the width of the directors sections, which use columns 0 to 4.
     */
    public final int getItemCount()
    {
        return 5;
    }
    
    /**
     * The label column is left-aligned and every value column is right-aligned.
     */
    protected final int getCellAlignment(int cd)
    {
        if (cd == 0)
        {
            return Graphics.LEFT;
        }
        else
        {
            return Graphics.RIGHT;
        }
    }
    
    protected final int getBackgroundColor()
    {
        return 0x00000000;
    }
    
    protected final int getForegroundColor()
    {
        return ViewModes.foregroundColor;
    }
}
