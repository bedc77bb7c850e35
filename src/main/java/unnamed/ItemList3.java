/*
 * Wraps a Vector of Directors objects, offering append, size and index access. itemAt throws on a
 * bad index, as Vector.elementAt does.
 */
package unnamed;

import java.util.Vector;

public final class ItemList3
{
    private Vector items;
    
    public ItemList3() {
        this.items = null;
        this.items = new Vector();
    }
    
    public final void add(final Directors resultHolder) {
        this.items.addElement(resultHolder);
    }
    
    public final int size() {
        return this.items.size();
    }
    
    public final Directors itemAt(final int n) {
        return (Directors)this.items.elementAt(n);
    }
}
