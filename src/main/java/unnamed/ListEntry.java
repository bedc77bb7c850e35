package unnamed;

import java.util.Vector;

final class ListEntry
{
	public ListEntry(PagedColumnsCanvas columns1)
	{
		items = new Vector();
	}

	public Vector items = null;
	public int rowIndex = 0;
	public int offset = 0;
	/**
	 * -1 means no entry is selected.
	 */
	public int selected = -1;
	public int level = 0;
	public String label = "";
	/** As an entry of the permissions (ItemList6): the instrument code and the status letter. */
	public String code = "";
	public String status = "";
}
