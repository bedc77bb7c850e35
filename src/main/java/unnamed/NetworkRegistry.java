/*
 * Keeps the roster's network sections in the order they were added, skipping a section whose
 * network id is already held; lookups scan the list in order, and toArray copies it into a new
 * array.
 */
package unnamed;

import java.util.Vector;

/**
 * The networks (RowSection) of the IM roster in the order they were added.
 */
public final class NetworkRegistry
{
	private Vector networks = new Vector();

	public final void addNetwork(RowSection section)
	{
		// A section with a null id is always added, because findSection returns null for a null
		// id.
		if (findSection(section.getNetworkId()) == null)
		{
			networks.addElement(section);
		}
	}

	public final RowSection findSection(String networkId)
	{
		if (networkId == null)
		{
			return null;
		}
		for (int i = 0; i < networks.size(); i++)
		{
			RowSection section = (RowSection) networks.elementAt(i);
			if (networkId.equals(section.getNetworkId()))
			{
				return section;
			}
		}
		return null;
	}

	public final RowSection[] toArray()
	{
		RowSection[] sections = new RowSection[networks.size()];
		networks.copyInto(sections);
		return sections;
	}
}
