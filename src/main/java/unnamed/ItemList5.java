/*
 * Wraps a Vector of StringPair items: addItem appends in order, and get(i) returns the item at
 * insertion index i, cast back to StringPair.
 */
package unnamed;

import java.util.Vector;

public final class ItemList5
{
    private Vector items;

    public ItemList5()
    {
        items = new Vector();
    }

    public final void addItem(StringPair p)
    {
        items.addElement(p);
    }

    public final int size()
    {
        return items.size();
    }

    public final StringPair get(int i)
    {
        return (StringPair)items.elementAt(i);
    }
}
