/*
 * Draws a black splash screen with a centered logo and a row of dots near the bottom, one of them
 * highlighted. Each advanceDot call moves the highlight one step, wrapping around, and invalidates
 * the screen so paint redraws it. The constructor reads the MIDlet version, and paint adds a
 * banner when that version is below 1.0. The screen ignores keys and pointer input.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Event
{
    private int spacing;
    private Image logo;
    private int counter;
    private int currentDot; // index of the highlighted dot
    private int dotCount;
    private double version;

    public SplashScreen()
    {
        spacing  = 10;
        logo = null;
        new Vector();
        counter = 0;
        currentDot = 0;
        dotCount = 5;
        layout = 1;
        logo = BlueUtils.loadImage(Resources.emptyText3);
        // A missing or non-numeric MIDlet-Version throws here; a third part, as in "1.2.3", is ignored.
        String v = BlueMobileMidlet.getInstance().getAppProperty("MIDlet-Version");
        int dot = v.indexOf('.');
        if(dot >= 0 && v.indexOf('.', dot + 1) >= 0)
            v = v.substring(0, v.indexOf('.', dot + 1));
        version = Double.valueOf(v).doubleValue();
    }

    public final void paint(Graphics g, boolean flag)
    {
        int i = width;
        int j = height;
        g.setColor(0);
        g.fillRect(x, y, i, j);
        Font font = g.getFont();
        int k;
        int l = (k = font.getHeight()) / 2;
        int i1 = 0;
        int j1 = y + i1;
        if(logo != null)
        {
            int q = (i - logo.getWidth()) / 2;
            // Centers the logo while reserving half a font height below it; anchor 20 is
            // Graphics.TOP | Graphics.LEFT.
            int k2 = j1 + ((j - (logo.getHeight() + l)) / 2);
            g.drawImage(logo, q, k2, 20);
        }
        g.setColor(0xffffff);
        int dotWidth = 15;
        int k1;
        // The dot pitch is 7% of the width but never less than the 15-pixel dot size. For width
        // 240 the pitch is 16, the row is 15*5 + 4*1 = 79 pixels wide, and it starts at x = 80.
        if((k1 = (i * 7) / 100) < dotWidth) k1 = dotWidth;
        // centered row of dots, k1 apart
        int x = (i - (dotWidth * dotCount + (dotCount - 1) * (k1 - dotWidth))) / 2;
        for(int z = 0; z <= dotCount - 1; z++)
        {
            if(z == currentDot)
                g.setColor(0x33ccff);
            else
                g.setColor(0xffffff);
            // Drawing 360 degrees from a start angle of 90 gives a full circle.
            g.fillArc(x, (j * 87) / 100, dotWidth, dotWidth, 90, 360);
            x += k1;
        }
        if(version < 1.0D)
        {
            g.setColor(0xffffff);
            String s = "Development Version";
            Font f1 = Font.getFont(0, 2, 8);
            g.setFont(f1);
            g.drawString(s, (width - f1.stringWidth(s)) / 2, 1, 20);
        }
    }

    public final boolean handleKey(int i)
    {
        return false;
    }

    public final void advanceDot()
    {
        currentDot++;
        // Wraps back to the first dot after the last one, so with five dots the index goes 0..4
        // and then 0.
        if(currentDot == dotCount)
            currentDot = 0;
        invalidate();
    }
    
    protected final int handlePointer(PointerEvent pe)
    {
        return 0;
    }    
}
