/*
 * Growable list of StringQuad items backed by a Vector, offering append, size and indexed access
 * that casts each element back.
 */
package unnamed;

import java.util.Vector;

public final class ItemList {
    private Vector items;

    public ItemList() {
        this.items = null;
        this.items = new Vector();
    }

    public final void add(StringQuad item) {
        this.items.addElement(item);
    }

    public final int size() {
        return this.items.size();
    }

    public final StringQuad itemAt(int index) {
        return (StringQuad) this.items.elementAt(index);
    }
}
