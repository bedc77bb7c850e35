/*
 * Immutable menu entry pairing a name and description with an icon; values are fixed at
 * construction and only read through getters.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuEntry {

    /**
     * These empty defaults are overwritten by the constructor, so getters return exactly what was
     * passed, null included.
     */
    private String name        = "";
    private String description = "";
    private Image  icon;

    public MenuEntry(final String name, final String description, final Image icon) {
        super();
        this.name = name;
        this.description = description;
        this.icon = icon;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final Image getIcon() {
        return icon;
    }
}
