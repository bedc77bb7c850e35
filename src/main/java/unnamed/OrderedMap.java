package unnamed;

import java.util.Vector;

/**
 * String map that keeps its keys in the order they were first put. Putting a known key replaces
 * its value in place.
 */
public final class OrderedMap
{
	private Vector keys = new Vector();
	private Vector values = new Vector();

	public final void put(String key, String value)
	{
		int index = keys.indexOf(key);
		if (index < 0)
		{
			keys.addElement(key);
			values.addElement(value);
		}
		else
		{
			values.setElementAt(value, index);
		}
	}

	public final int size()
	{
		return keys.size();
	}

	public final String keyAt(int index)
	{
		return (String) keys.elementAt(index);
	}

	public final String valueAt(int index)
	{
		return (String) values.elementAt(index);
	}
}
