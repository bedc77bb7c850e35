package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

/**
 * Contact search of the roster (jabber:iq:search): the typed text is sent to the search service,
 * the results come back through the roster (handleResult) into a ResultForm, and the contact
 * chosen there is added to the group the search was started from.
 */
public final class TextEntryForm extends BaseForm
{
	private ClientGroupsForm owner;
	private RowSection section;
	private String group;
	private TextField searchField;
	private ResultForm resultForm = null;
	// The contact added last, told once this form is shown again (refreshContent).
	private String addedJid = null;
	private Command searchCommand = new Command(Strings.imImSearchContactFormMenuSearch, Command.ITEM, 1);

	public static TextEntryForm create(ListSource navigator, ClientGroupsForm owner, RowSection section, String group)
	{
		TextEntryForm form = new TextEntryForm(navigator, owner, section, group);
		owner.addPendingListener(form);
		form.showForm();
		return form;
	}

	private TextEntryForm(ListSource navigator, ClientGroupsForm owner, RowSection section, String group)
	{
		super(navigator, Strings.imImSearchContactFormTitleSearch, 2);
		this.owner = owner;
		this.section = section;
		this.group = group;
	}

	/**
	 * The results of the search sent last.
	 */
	public final void handleResult(OrderedMap results)
	{
		setTitle(Strings.imImSearchContactFormTitleSearch);
		resultForm = ResultForm.create(this, navigator, results);
	}

	/**
	 * Adds the contact chosen in the results to the group (the default group when the search
	 * was started from the network). ResultForm then returns to this form, which would cover a
	 * notice shown here: the notice waits for refreshContent.
	 */
	public final void openTarget()
	{
		String jid = resultForm.getSelectedValue();
		if (jid == null)
		{
			return;
		}
		String target = (group == null || group.length() == 0) ? Strings.defaultGroup : group;
		ImManager.getInstance().addContact(target, jid);
		addedJid = jid;
	}

	protected final void clearContent()
	{
		searchField = new TextField(Strings.imImSearchContactFormStrSearchContact, "", 256, TextField.ANY);
		append(searchField);
		addCommand(searchCommand);
	}

	protected final boolean handleCommand(Command command)
	{
		if (command == searchCommand)
		{
			String term = getFieldText(searchField).trim();
			if (term.length() < 3)
			{
				BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, Strings.imImSearchContactFormStrContactMustBeAtLeast);
			}
			else if (!section.isAvailable())
			{
				BlueMobileMidlet.getInstance().alertInfo(Strings.alertTitle, Strings.imImClientGroupsFormMsgAddContactNetworkOffLine);
			}
			else
			{
				setTitle(Strings.imImSearchContactFormTitleSearching);
				ImManager.getInstance().searchContacts(term);
			}
			return true;
		}
		return false;
	}

	/**
	 * Leaving the form ends the search: the roster stops passing results to it.
	 */
	protected final boolean validateInput()
	{
		owner.removePendingListener(this);
		owner.openTarget();
		return true;
	}

	protected final void initContent()
	{
	}

	protected final void onHide2()
	{
	}

	protected final void onPauseHook()
	{
	}

	protected final void refreshContent()
	{
		if (addedJid != null)
		{
			// After the display has switched to this form, else the notice would save and return
			// to the results.
			final String jid = addedJid;
			addedJid = null;
			BlueMobileMidlet.getInstance().getDisplay().callSerially(new Runnable()
			{
				public void run()
				{
					BlueMobileMidlet.getInstance().alertInfo(Strings.imImSearchContactFormStrFound, Strings.imImSearchContactFormStrAdded + " " + jid);
				}
			});
		}
	}

	protected final void layoutContent(int width, int height)
	{
	}

	protected final void restoreNavigator(ListSource navigator)
	{
	}
}
