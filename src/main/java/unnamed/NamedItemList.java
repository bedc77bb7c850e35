/*
 * Keeps TextPair2 entries in the order they were added and looks them up by their first string.
 */
package unnamed;

import java.util.Vector;

public final class NamedItemList
{
    private Vector items;
    
    public NamedItemList() {
        this.items = new Vector();
    }
    
    public final void add(final TextPair2 textPair2) {
        this.items.addElement(textPair2);
    }
    
    public final int size() {
        return this.items.size();
    }
    
    /**
     * Scans the entries in order and returns the first whose first equals s, so with duplicate
     * keys the earliest entry wins. Returns null when nothing matches.
     */
    public final TextPair2 find(final String s) {
        for (int i = 0; i < this.items.size(); ++i) {
            final TextPair2 textPair2;
            if ((textPair2 = (TextPair2)this.items.elementAt(i)).first.equals(s)) {
                return textPair2;
            }
        }
        return null;
    }
}
