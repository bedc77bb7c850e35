package unnamed;

import java.util.Vector;

/**
 * Technical-analysis events of one instrument (ListRow each), in reply order.
 */
public final class ResultList2
{
	public Vector items = new Vector();

	public final void add(ListRow row)
	{
		items.addElement(row);
	}
}
