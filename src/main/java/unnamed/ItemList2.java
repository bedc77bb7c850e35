/*
 * Holds Result items in insertion order in a Vector and returns them by index.
 */
package unnamed;

import java.util.Vector;

public final class ItemList2 {
	private Vector items = new Vector();

	public void add(Result item) {
		items.addElement(item);
	}

	public int size() {
		return items.size();
	}

	public Result get(int index) {
		return (Result) items.elementAt(index);
	}
}
