package unnamed;

import java.util.Vector;

/**
 * Company-information section of a financials Session: a title and labelled rows (TextPair2,
 * first = label, second = value) in reply order.
 */
public final class FormList
{
	public String title = "";
	private Vector rows = new Vector();

	public final void add(TextPair2 row)
	{
		rows.addElement(row);
	}

	public final int size()
	{
		return rows.size();
	}

	public final TextPair2 get(int index)
	{
		return (TextPair2) rows.elementAt(index);
	}
}
