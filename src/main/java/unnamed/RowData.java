package unnamed;

import java.util.Vector;

/**
 * Rows of a country technical-analysis reply (ListRow each, section headers included), in the
 * order they were added.
 */
public final class RowData
{
	public Vector rows = new Vector();

	public final void add(ListRow row)
	{
		rows.addElement(row);
	}
}
