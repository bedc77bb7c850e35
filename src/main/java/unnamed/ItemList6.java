/*
 * Keeps ListEntry objects in insertion order. It offers a size, an append, a lookup that returns
 * null instead of failing, and a status check over all entries that share a code.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class ItemList6
{
	private Vector items = new Vector();
	private Hashtable index = new Hashtable();

	public final int size()
	{
		return this.items.size();
	}

	public final void add(ListEntry entry)
	{
		this.items.addElement(entry);
	}

	public final ListEntry itemAt(int index)
	{
		// Any exception, such as an index out of range, is swallowed, so callers get null for a
		// bad index.
		ListEntry item = null;
		try
		{
			item = (ListEntry)this.items.elementAt(index);
		}
		catch(Exception e)
		{
			;
		}

		return item;
	}

	/**
	 * Scans every entry whose code equals stopId, so each entry's code must be non-null. Status
	 * "T" or "?" returns null at once; "A" or "B" makes the result null but scanning goes on.
	 * Example: entries (X,"A") then (X,"C") give null, while a lone (X,"C") gives "".
	 */
	public final String check(int result, String stopId)
	{
		String arrivals = "";
		if(this.items == null)
			return arrivals;

		for(int count = 0; count < this.items.size(); count++)
		{
			ListEntry item = (ListEntry)this.items.elementAt(count);
			if(item.code.equals(stopId))
			{
				if(item.status.equals("T") || item.status.equals("?"))
					return null;

				if(item.status.equals("A") || item.status.equals("B"))
					arrivals = null;
			}
		}

		return arrivals;
	}
}
