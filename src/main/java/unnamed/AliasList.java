/*
 * Holds SlotInfo alias entries in insertion order in a Vector; get throws for an index outside 0
 * to size()-1.
 */
package unnamed;

import java.util.Vector;

public final class AliasList {
	private Vector items;

	public AliasList() {
		this.items = new Vector();
	}

	public final void add(SlotInfo alertEntry) {
		this.items.addElement(alertEntry);
	}

	public final int size() {
		return this.items.size();
	}

	public final SlotInfo get(int n) {
		return (SlotInfo)this.items.elementAt(n);
	}
}
