package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The IM roster and presence model behind the IM screens (ListSource.getConnection()): the
 * networks (RowSection) with their groups (Record3) and contacts (SymbolRecord), the own
 * presence, the open conversations and the listeners told of changes.
 */
public final class ContactManager
{
	/** Status codes known to the roster, with the colour of their icon. */
	private static final String[] STATUS_CODES = { "NLN", "AWY", "DND", "FLN", "PENDING", "BLB" };
	private static final int[] STATUS_COLORS = { 0x0000c000, 0x00e0c000, 0x00d00000, 0x00808080, 0x006080ff, 0x00404040 };

	public static Image onlineIcon = createStatusIcon(STATUS_COLORS[0], false);
	public static Image blockedIcon = createStatusIcon(0x00c0a060, true);

	private static MenuEntry[] statuses = null;

	/** The own contact entry, set with the own presence. */
	public SymbolRecord ownAccount = null;

	private Hashtable networkFlags;
	private NetworkRegistry networks = new NetworkRegistry();
	private String currentStatus = "FLN";
	private Vector chats = new Vector();
	private Vector chatListeners = new Vector();
	private ClientGroupsForm formListener = null;
	private ResultListener5 listener = null;

	/**
	 * owner is the IM display that shows the model. networkFlags maps a network key to Boolean: true where contacts are added by e-mail address
	 * (EmailForm) rather than by search (TextEntryForm). null gives none.
	 */
	public static ContactManager create(DisplayManager owner, Hashtable networkFlags)
	{
		ContactManager manager = new ContactManager();
		manager.networkFlags = (networkFlags != null) ? networkFlags : new Hashtable();
		return manager;
	}

	private ContactManager()
	{
	}

	/**
	 * Square status icon of the roster font height: a filled dot for a presence, a folder shape
	 * for a group.
	 */
	private static Image createStatusIcon(int color, boolean folder)
	{
		Image image = Image.createImage(12, 12);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 12, 12);
		g.setColor(color);
		if (folder)
		{
			g.fillRect(1, 3, 10, 8);
			g.fillRect(1, 1, 5, 2);
		}
		else
		{
			g.fillArc(1, 1, 10, 10, 0, 360);
		}
		return image;
	}

	private static String describeStatus(String code)
	{
		if (code.equals("NLN"))
			return Strings.imImContactManagerLabelOnline;
		if (code.equals("AWY"))
			return Strings.imImContactManagerLabelAway;
		if (code.equals("DND"))
			return Strings.imImContactManagerLabelDnd;
		if (code.equals("PENDING"))
			return Strings.imImContactManagerLabelPending;
		if (code.equals("BLB"))
			return Strings.imImContactManagerLabelBlocked;
		return Strings.imImContactManagerLabelOffline;
	}

	/**
	 * The presence entry (code, text, icon) of a status code; an unknown code counts as offline.
	 */
	public final MenuEntry getStatus(String code)
	{
		if (statuses == null)
		{
			statuses = new MenuEntry[STATUS_CODES.length];
			for (int i = 0; i < STATUS_CODES.length; i++)
			{
				statuses[i] = new MenuEntry(STATUS_CODES[i], describeStatus(STATUS_CODES[i]), (i == 0) ? onlineIcon : createStatusIcon(STATUS_COLORS[i], false));
			}
		}
		for (int i = 0; i < STATUS_CODES.length; i++)
		{
			if (STATUS_CODES[i].equals(code))
			{
				return statuses[i];
			}
		}
		return statuses[3];
	}

	public static String getCurrentUserName()
	{
		return ImManager.getInstance().getUsername();
	}

	// ---------------------------------------------------------------- own presence

	public final MenuEntry getCurrentStatus()
	{
		return getStatus(currentStatus);
	}

	public final Category getCategory()
	{
		return new Category(getCurrentStatus().getDescription());
	}

	/**
	 * Sets the own presence as received from the server (or restored at login), on every
	 * network, and the own contact entry.
	 */
	public final void setCurrentStatus(String status)
	{
		currentStatus = status;
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			sections[i].setStatus(status, getStatus(status).getDescription());
		}
		ownAccount = new SymbolRecord(ImManager.serviceName, status, getCurrentUserName(), getCurrentUserName(), Strings.defaultGroup, "", "", "", "", false, "");
		notifyChanged();
	}

	/**
	 * The user's choice of presence: kept for the next login, sent to the server and shown.
	 */
	public final void saveStatus(String status)
	{
		ImManager.saveMyStatus(status);
		ImManager.getInstance().sendPresence(status);
		setCurrentStatus(status);
	}

	// ---------------------------------------------------------------- networks

	public final void replaceContactList(NetworkRegistry list)
	{
		networks = list;
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			sections[i].setAccount(getCurrentUserName());
			// A network without a flag adds contacts by search.
			if (networkFlags.get(sections[i].getNetworkId()) == null)
			{
				networkFlags.put(sections[i].getNetworkId(), new Boolean(false));
			}
		}
		notifyChanged();
	}

	/**
	 * Sets the own presence on one network.
	 */
	public final void moveContact(String networkId, String status)
	{
		RowSection section = networks.findSection(networkId);
		if (section != null)
		{
			section.setStatus(status, getStatus(status).getDescription());
			notifyChanged();
		}
	}

	public final RowSection getNetwork(String networkId)
	{
		return networks.findSection(networkId);
	}

	public final RowSection findSection(String networkId)
	{
		return networks.findSection(networkId);
	}

	public final RowSection findRow(String networkId)
	{
		return networks.findSection(networkId);
	}

	public final NetworkRegistry getSessions()
	{
		return networks;
	}

	public final RowSection[] getSections()
	{
		return networks.toArray();
	}

	public final RowSection[] getAllContacts()
	{
		return networks.toArray();
	}

	public final Boolean getFlag(String networkId)
	{
		return (Boolean) networkFlags.get(networkId);
	}

	// ---------------------------------------------------------------- groups

	/**
	 * Groups go to the network their kind names; groups of unknown networks are dropped.
	 */
	public final void addGroup(ItemList8 groups)
	{
		ItemList8 rest = groups;
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			rest = sections[i].getTable().splitByOwner(rest);
		}
		notifyChanged();
	}

	/**
	 * The group of that name, searched on every network.
	 */
	public final Record3 getProfile(String groupName)
	{
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			Record3 group = sections[i].getTable().findById(groupName);
			if (group != null)
			{
				return group;
			}
		}
		return null;
	}

	public final Record3 getGroup(String groupName)
	{
		return getProfile(groupName);
	}

	/**
	 * The group of the network whose label is the given text, or null.
	 */
	public final Record3 findAccount(RowSection section, String label)
	{
		return section.getTable().findByName(label);
	}

	public final void setContactGroupName(String networkId, String groupName, String newName)
	{
		RowSection section = networks.findSection(networkId);
		Record3 group;
		if (section != null && (group = section.getTable().findById(groupName)) != null)
		{
			group.setName(newName);
			Enumeration e = group.getEntries();
			while (e.hasMoreElements())
			{
				((SymbolRecord) e.nextElement()).setGroup(newName);
			}
			notifyChanged();
		}
	}

	/**
	 * Removes the group with its members from the network.
	 */
	public final void removeGroupMember(String networkId, String groupName)
	{
		RowSection section = networks.findSection(networkId);
		if (section != null && section.getTable().removeById(groupName))
		{
			notifyChanged();
		}
	}

	// ---------------------------------------------------------------- contacts

	/**
	 * Puts each contact of the list in its group, making the group where it is new. A contact
	 * placed in a group is no longer a pending row of its network.
	 */
	public final void applyContactList(RecordList list)
	{
		RecordList rest = list;
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			rest = sections[i].getTable().accumulate(rest);
		}
		Enumeration e = rest.elements();
		while (e.hasMoreElements())
		{
			SymbolRecord record = (SymbolRecord) e.nextElement();
			RowSection section = networks.findSection(record.getSymbol());
			if (section != null)
			{
				Record3 group = section.getTable().findById(record.getCurrency());
				if (group == null)
				{
					group = new Record3(record.getCurrency(), "", record.getSymbol(), record.getCurrency(), "");
					section.getTable().addItem(group);
				}
				group.addEntry(record);
			}
		}
		e = list.elements();
		while (e.hasMoreElements())
		{
			SymbolRecord record = (SymbolRecord) e.nextElement();
			RowSection section = networks.findSection(record.getSymbol());
			if (section != null)
			{
				section.getPending().removeByName(record.getName());
			}
			notifyContact(record);
		}
		notifyChanged();
	}

	/**
	 * Presence of a contact: updated wherever the contact is listed. A contact listed nowhere
	 * becomes a pending row of the network.
	 */
	public final void addContact(String networkId, String jid, String status, String text)
	{
		RowSection section = networks.findSection(networkId);
		if (section == null)
		{
			return;
		}
		SymbolRecord record = section.getTable().find(jid, status, text);
		if (record == null)
		{
			record = section.getPending().getByName(jid);
			if (record != null)
			{
				record.setPresence(status, text);
			}
			else
			{
				record = new SymbolRecord(networkId, status, jid, ImManager.getDisplayName(jid), "", "", "", "", "", false, text);
				section.getPending().addIfAbsent(record);
			}
		}
		notifyContact(record);
		notifyChanged();
	}

	/**
	 * Takes the contact out of one group of the network.
	 */
	public final void updateStatus(String networkId, String groupName, String jid)
	{
		RowSection section = networks.findSection(networkId);
		Record3 group;
		if (section != null && (group = section.getTable().findById(groupName)) != null)
		{
			group.removeEntry(jid);
			notifyChanged();
		}
	}

	/**
	 * New name shown for the contact in one group of the network.
	 */
	public final void updateContact(String networkId, String groupName, String jid, String name)
	{
		RowSection section = networks.findSection(networkId);
		Record3 group;
		SymbolRecord record;
		if (section != null && (group = section.getTable().findById(groupName)) != null && (record = group.getEntry(jid)) != null)
		{
			record.setMarket(name);
			notifyContact(record);
			notifyChanged();
		}
	}

	/**
	 * Marks the contact blocked in every group of the network.
	 */
	public final void setContactName(String jid, String networkId)
	{
		setBlocked(jid, networkId, true);
	}

	public final void unblockContact(String jid, String networkId)
	{
		setBlocked(jid, networkId, false);
	}

	private void setBlocked(String jid, String networkId, boolean blocked)
	{
		RowSection section = networks.findSection(networkId);
		if (section != null && section.getTable().anyMatch(jid, blocked))
		{
			notifyContact(getContactByName(jid));
			notifyChanged();
		}
	}

	/**
	 * The contact with that JID, in a group or pending, on any network; null when unknown.
	 */
	public final SymbolRecord getContactByName(String jid)
	{
		if (jid == null)
		{
			return null;
		}
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			SymbolRecord record = sections[i].getTable().findFirst(jid);
			if (record == null)
			{
				record = sections[i].getPending().getByName(jid);
			}
			if (record != null)
			{
				return record;
			}
		}
		return null;
	}

	/**
	 * Number of contacts over all networks, pending rows included.
	 */
	public final int getContactCount()
	{
		int count = 0;
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			count += sections[i].getTable().sum() + sections[i].getPendingCount();
		}
		return count;
	}

	/**
	 * The rows the roster shows, in order: each network, its pending rows, and while the network
	 * is open its groups, each followed by its contacts while the group is open.
	 */
	public final Vector getContactList()
	{
		Vector rows = new Vector();
		RowSection[] sections = networks.toArray();
		for (int i = 0; i < sections.length; i++)
		{
			RowSection section = sections[i];
			rows.addElement(section);
			Enumeration pending = section.getPendingRows();
			while (pending.hasMoreElements())
			{
				SymbolRecord row = (SymbolRecord) pending.nextElement();
				if (!row.getName().equals(Constants.HIDDEN_NAME))
					rows.addElement(row);
			}
			if (section.isEnabled())
			{
				Enumeration groups = section.getTable().getItems();
				while (groups.hasMoreElements())
				{
					Record3 group = (Record3) groups.nextElement();
					rows.addElement(group);
					if (group.isActive())
					{
						Enumeration entries = group.getEntries();
						while (entries.hasMoreElements())
						{
							SymbolRecord entry = (SymbolRecord) entries.nextElement();
							if (!entry.getName().equals(Constants.HIDDEN_NAME))
								rows.addElement(entry);
						}
					}
				}
			}
		}
		return rows;
	}

	// ---------------------------------------------------------------- conversations

	/**
	 * The one-to-one conversation with the contact jid of the network, or null.
	 */
	public final ConversationManager findChat(String networkId, String jid)
	{
		for (int i = 0; i < chats.size(); i++)
		{
			ConversationManager chat = (ConversationManager) chats.elementAt(i);
			if (chat.matchesSingle(jid) && networkId.equals(chat.getRecords()[0].getSymbol()))
			{
				return chat;
			}
		}
		return null;
	}

	/**
	 * A new conversation with the contact.
	 */
	public final ConversationManager createChat(SymbolRecord contact)
	{
		// The conversation's packet sender is the old binary IM connection, which is never built:
		// text goes out over XMPP (ImManager.sendMessage) in ConversationManager.flushIncoming.
		ConversationManager chat = ConversationManager.createFrom((ImConnection) null, contact);
		chats.addElement(chat);
		return chat;
	}

	/**
	 * The conversation with the id title, opened with the contact user when it is not yet known.
	 */
	public final ConversationManager openChat(String title, String user, String convId)
	{
		for (int i = 0; i < chats.size(); i++)
		{
			ConversationManager chat = (ConversationManager) chats.elementAt(i);
			if (title.equals(chat.getConversationId()))
			{
				return chat;
			}
		}
		// The conversation is keyed by the title, which the sync (PatchMessage name) matches.
		ConversationManager chat = ConversationManager.createNew((ImConnection) null, title, user, convId);
		SymbolRecord contact = getContactByName(user);
		if (contact != null)
		{
			chat.sendMessage(contact, false);
		}
		chats.addElement(chat);
		return chat;
	}

	public final void removeChat(ConversationManager chat)
	{
		chats.removeElement(chat);
	}

	// ---------------------------------------------------------------- listeners

	public final void addChatListener(ResultListener5 l)
	{
		if (!chatListeners.contains(l))
		{
			chatListeners.addElement(l);
		}
	}

	public final void removeChatListener(ResultListener5 l)
	{
		chatListeners.removeElement(l);
		if (formListener == l)
		{
			formListener = null;
		}
		if (listener == l)
		{
			listener = null;
		}
	}

	/**
	 * The roster screen in front: it also receives the contact search results.
	 */
	public final void addFormListener(ClientGroupsForm form)
	{
		formListener = form;
	}

	/**
	 * The chat screen in front.
	 */
	public final void setListener(ResultListener5 l)
	{
		listener = l;
	}

	/**
	 * One contact search result (jabber:iq:search item) for the roster screen's search form.
	 */
	public final void forwardMessage(OrderedMap result)
	{
		if (formListener != null)
		{
			formListener.onMessage(result);
		}
	}

	/**
	 * Listeners are told on the display's event thread: they change screens and commands, which
	 * the stanza reader's thread must not do at the same time as the event thread.
	 */
	private void notifyContact(final SymbolRecord record)
	{
		if (record == null)
		{
			return;
		}
		BlueMobileMidlet.getInstance().getDisplay().callSerially(new Runnable()
		{
			public void run()
			{
				tellContact(record);
			}
		});
	}

	private void tellContact(SymbolRecord record)
	{
		for (int i = 0; i < chatListeners.size(); i++)
		{
			((ResultListener5) chatListeners.elementAt(i)).onEvent(record);
		}
		if (listener != null && !chatListeners.contains(listener))
		{
			listener.onEvent(record);
		}
	}

	private void notifyChanged()
	{
		BlueMobileMidlet.getInstance().getDisplay().callSerially(new Runnable()
		{
			public void run()
			{
				tellChanged();
			}
		});
	}

	private void tellChanged()
	{
		for (int i = 0; i < chatListeners.size(); i++)
		{
			((ResultListener5) chatListeners.elementAt(i)).onClose2();
		}
		if (formListener != null && !chatListeners.contains(formListener))
		{
			formListener.onClose2();
		}
	}

	/**
	 * Drops the roster, the conversations and the listeners when the IM goes offline.
	 */
	public final void clear()
	{
		networks = new NetworkRegistry();
		chats.removeAllElements();
		chatListeners.removeAllElements();
		formListener = null;
		listener = null;
		ownAccount = null;
		currentStatus = "FLN";
	}
}
