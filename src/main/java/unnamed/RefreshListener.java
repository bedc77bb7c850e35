package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * Chat history by contact (HistoryStore.getContacts): choosing a contact lists its
 * conversations (ItemListForm), which tells this list to reload when one is deleted.
 */
public final class RefreshListener extends ItemListScreen
{
	private Vector contacts;
	private String search;
	private Command openCommand = new Command(Strings.imMenuHistoryConversations, Command.ITEM, 1);
	private Command deleteAllCommand = new Command(Strings.imMenuHistoryDeleteAll, Command.ITEM, 2);

	/**
	 * contacts holds one UniqueStringList per contact, named by the contact's JID; search is the
	 * text the conversations were filtered by (null for all).
	 */
	public static RefreshListener create(String title, ListSource navigator, Vector contacts, String search)
	{
		RefreshListener list = new RefreshListener(title, navigator, contacts, search);
		list.show();
		return list;
	}

	private RefreshListener(String title, ListSource navigator, Vector contacts, String search)
	{
		super(title, 3, navigator, 2);
		this.contacts = contacts;
		this.search = search;
	}

	protected final void loadData()
	{
		setSelectCommand(openCommand);
		addCommand(deleteAllCommand);
	}

	protected final String[] getItemLabels()
	{
		String[] labels = new String[contacts.size()];
		for (int i = 0; i < labels.length; i++)
		{
			UniqueStringList contact = (UniqueStringList) contacts.elementAt(i);
			labels[i] = ImManager.getInstance().getNameForJid(contact.getName()) + " (" + contact.size() + ")";
		}
		return labels;
	}

	protected final Image[] getItemIcons()
	{
		return null;
	}

	protected final boolean[] getItemSelection()
	{
		return null;
	}

	protected final void afterRefresh()
	{
	}

	protected final boolean handleCommand(Command command)
	{
		if (command == openCommand)
		{
			int index = getSelectedIndex();
			if (index >= 0)
			{
				String contact = ((UniqueStringList) contacts.elementAt(index)).getName();
				ItemListForm.create(ImManager.getInstance().getNameForJid(contact), navigator,
						HistoryStore.getInstance().getMessages(contact, search), search, this);
			}
			return true;
		}
		if (command == deleteAllCommand)
		{
			HistoryStore.getInstance().removeRecordsFor(null);
			refresh();
			return true;
		}
		return false;
	}

	/**
	 * Reads the contacts again, after conversations were deleted.
	 */
	public final void refresh()
	{
		contacts = HistoryStore.getInstance().getContacts(search);
		populate();
	}
}
