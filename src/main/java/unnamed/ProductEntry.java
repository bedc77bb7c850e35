/*
 * Holds a product list entry: a name, a description taken from the headline, an index, and an icon
 * loaded through BlueUtils.loadImage only when a path is given.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ProductEntry {

    public Image icon;

    public String name;

    public String description;

    public int index;


    public ProductEntry(PagedColumnsCanvas canvas, String name, String headline, String path, int i) {
        if (path != null) {
            icon = BlueUtils.loadImage(path);
        }
        this.name = name;
        description = headline;
        index = i;
    }

}
