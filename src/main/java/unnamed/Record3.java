package unnamed;

import java.util.Enumeration;

/**
 * One group of the IM roster: name is its key, label the text shown, kind the network it belongs
 * to. It holds the contacts (SymbolRecord) whose group is this one. The active flag tells
 * whether the roster shows the group open with its contacts.
 */
public class Record3
{
	private String name;
	private String id;
	private String kind;
	private String label;
	private String flags;
	private RecordList store = new RecordList();
	private boolean active = true;

	public Record3(String name, String id, String kind, String label, String flags)
	{
		this.name = name;
		this.id = id;
		this.kind = kind;
		this.label = label;
		this.flags = flags;
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * A rename keeps the key in step with the label, as the server knows the group by its name.
	 */
	final void setName(String name)
	{
		this.name = name;
		this.label = name;
	}

	public final String getLabel()
	{
		return label;
	}

	public final String getKind()
	{
		return kind;
	}

	public final String getNetworkKey()
	{
		return kind;
	}

	public final int getSize()
	{
		return store.size();
	}

	public final int getCount()
	{
		return store.size();
	}

	/**
	 * The pending group, the "no group" group and the fixed "-1" entries exist only on this side:
	 * they can be neither renamed nor deleted (ImManager refuses both), nor written to as a group.
	 */
	public final boolean isReadOnly()
	{
		return name.equals(Strings.pendingGroup) || name.equals(Strings.defaultGroup) || id.equals("-1");
	}

	public final boolean isActive()
	{
		return active;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}

	/**
	 * The group is current while one of its contacts is present.
	 */
	public final boolean isCurrent()
	{
		Enumeration e = store.elements();
		while (e.hasMoreElements())
		{
			if (((SymbolRecord) e.nextElement()).isTradable())
			{
				return true;
			}
		}
		return false;
	}

	public final RecordList getStore()
	{
		return store;
	}

	public final Enumeration getEntries()
	{
		return store.elements();
	}

	public final void addEntry(SymbolRecord entry)
	{
		store.addIfAbsent(entry);
	}

	public final SymbolRecord getEntry(String key)
	{
		return store.getByName(key);
	}

	final boolean removeEntry(String key)
	{
		return store.removeByName(key);
	}

	/**
	 * Presence update of the contact key in this group. Returns the contact, or null when the
	 * group does not hold it.
	 */
	public final SymbolRecord updateEntry(String key, String type, String detail)
	{
		SymbolRecord entry = store.getByName(key);
		if (entry != null)
		{
			entry.setPresence(type, detail);
		}
		return entry;
	}

	/**
	 * Sets the blocked flag of the contact key; true when the group holds it.
	 */
	public final boolean putFlag(String key, boolean flag)
	{
		return store.setSelectedByName(key, flag);
	}

	/**
	 * Takes the contacts of the list that belong to this group (same network, same group name)
	 * and returns those that do not. A contact already held is replaced by the newer record.
	 */
	public final RecordList removeMatching(RecordList list)
	{
		RecordList rest = new RecordList();
		Enumeration e = list.elements();
		while (e.hasMoreElements())
		{
			SymbolRecord record = (SymbolRecord) e.nextElement();
			if (kind.equals(record.getSymbol()) && name.equalsIgnoreCase(record.getCurrency()))
			{
				store.removeByName(record.getName());
				store.addIfAbsent(record);
			}
			else
			{
				rest.addIfAbsent(record);
			}
		}
		return rest;
	}
}
