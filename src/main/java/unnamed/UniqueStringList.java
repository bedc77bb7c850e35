package unnamed;

import java.util.Vector;

/**
 * Named list of strings in which each string appears once (the history urls of one contact).
 */
public final class UniqueStringList extends Vector
{
	private String name;

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return name;
	}

	public final void addUnique(String value)
	{
		if (!contains(value))
		{
			addElement(value);
		}
	}
}
