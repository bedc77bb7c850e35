/*
 * Plain mutable record for one list row: a type code, an optional icon, a title with up to five
 * text lines, and a selection flag.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ListItem {

    public int type;

    /**
     * The constructor does not set the icon; callers assign it directly.
     */
    public Image icon = null;

    public String title, line1, line2, line3, line4, line5;

    public boolean selected = false;

    public ListItem(final ItemList7 par, final int type,
                    final String title, final String line1,
                    final String line2, final String line3,
                    final String line4, final String line5) {
        this.title = title;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.type = type;

    }
}
