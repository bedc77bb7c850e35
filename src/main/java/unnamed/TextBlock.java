/*
 * Wraps a record's name and summary into lines for a given width and paints them as two coloured
 * blocks. The name lines come first, the summary lines below, and each line moves down by one font
 * height. The lines are wrapped in the constructor, and setNote re-wraps only the name, so paint
 * and getHeight just read the stored vectors.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBlock
{

    public final String getText()
    {
        return text;
    }

    public final void setText(String s)
    {
        text = s;
    }

    public final int getWidth()
    {
        return width;
    }

    public final void setWidth(int i)
    {
        width = i;
    }

    public TextBlock(RecordInfo recordinfo, int i, int j, Font font, int k)
    {
        lines = new Vector();
        subLines = new Vector();
        subColor = j;
        mainColor = i;
        this.font = font;
        maxWidth = k;
        text = recordinfo.getOriginalCode();
        width = recordinfo.getSelectedIndex();
        note = recordinfo.getName();
        // Name lines wrap at the full width k and summary lines at k minus 10. This matches the
        // extra 10 of indent the summary gets in paint, 15 versus 5.
        lines = BlueUtils.wrapText(recordinfo.getName(), k, this.font);
        subLines = BlueUtils.wrapText(recordinfo.getSummary(), k - 10, this.font);
    }

    public final void setNote(String s)
    {
        note = s;
        lines = BlueUtils.wrapText(note, maxWidth, font);
    }

    public final int getHeight()
    {
        // Every line of either kind is one font height tall, so 3 name lines and 2 summary lines
        // give 5 times font.getHeight().
        return (lines.size() + subLines.size()) * font.getHeight();
    }

    public final void paint(Graphics g, int i, int j, int k)
    {
        g.setFont(font);
        g.setColor(mainColor);
        for(int l = 0; l < lines.size(); l++)
        {
            String line = (String)lines.elementAt(l);
            int lineX = 5;
            if(BlueUtils.isArabic())
                lineX = (k - 5) - g.getFont().stringWidth(line);
            g.drawString(line, lineX, j, Graphics.TOP | Graphics.LEFT);
            j += font.getHeight();
        }

        if(subLines.size() > 0)
        {
            g.setColor(subColor);
            for(int j1 = 0; j1 < subLines.size(); j1++)
            {
                String subLine = (String)subLines.elementAt(j1);
                int subLineX = 15;
                // Summary lines keep a 15 inset from the right edge in the same way.
                if(BlueUtils.isArabic())
                    subLineX = (k - 15) - g.getFont().stringWidth(subLine);
                g.drawString(subLine, subLineX, j, Graphics.TOP | Graphics.LEFT);
                j += font.getHeight();
            }

        }
    }

    private String text;
    private int width;
    private int mainColor;
    private int subColor;
    private Font font;
    private int maxWidth;
    private String note;
    private Vector lines;
    private Vector subLines;
}
