package unnamed;

import java.util.Vector;

/**
 * One named column of a financial statement (for example one fiscal year): items keyed by their
 * line code, such as "3002".
 */
public final class KeyedList
{
	/**
	 * One statement line: its code, value and unit text.
	 */
	public static final class Item
	{
		public String name = "";
		public String value = "";
		public String unit = "";
	}

	public String name = "";
	private Vector items = new Vector();

	public final void add(Item item)
	{
		items.addElement(item);
	}

	/**
	 * A code the column does not carry gives an empty item, so its cell shows nothing.
	 */
	public final Item getItemByName(String code)
	{
		for (int i = 0; i < items.size(); i++)
		{
			Item item = (Item) items.elementAt(i);
			if (item.name.equals(code))
			{
				return item;
			}
		}
		return new Item();
	}
}
