/*
 * Collects a contact name and address for one account and adds the contact when OK is pressed.
 * create builds the form and shows it at once. clearContent lays out the account label, a name
 * field prefilled with the group argument, the address field and the OK command. handleCommand
 * reads those two fields, so it depends on clearContent having run first. On OK the input is
 * validated, the '@' is escaped for the dialog object, an existing record for the name may supply
 * the stored name, and the contact is passed to ImManager.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class EmailForm extends BaseForm
{
	/**
	 * Both fields are created in clearContent, so they stay null until that has run; handleCommand
	 * reads both.
	 */
	private TextField nameField;
	private TextField emailField;
	private Command okCommand = new Command(Strings.okLabel, Command.ITEM, 1);
	private String initialText;
	private RowSection account;
	private ListSource resources;
	
	public static EmailForm create(ListSource resources, RowSection account, String group)
	{
		EmailForm form = new EmailForm(resources, account, group);
		form.showForm();
		return form;
	}
	
	/**
	 * The group argument is kept as initialText and later becomes the starting text of the name
	 * field.
	 */
	private EmailForm(ListSource resources, RowSection account, String group)
	{
		super(resources, Strings.emailFormTitle, 2);
		this.account = account;
		this.resources = resources;
		this.initialText = group;
	}
	
	public final void restoreNavigator(ListSource resources)
	{
	}
	
	private static void showError(String message)
	{
		BlueMobileMidlet.getInstance().alertInfo(Strings.noticeTitle, message);
	}
	
	protected final boolean validateInput()
	{
		return true;
	}
	
	/**
	 * The checks run in order and stop at the first failure, each raising a notice alert: the name
	 * must be non-empty, then the address must have at least three characters. Returns true only
	 * when a contact was added; other commands and failed checks return false.
	 */
	protected final boolean handleCommand(Command command)
	{
		if (command == okCommand)
		{
			String address = this.emailField.getString();
			String name = this.nameField.getString();
			boolean valid;
			if (name == null || name.length() == 0)
			{
				showError(Strings.nameRequired);
				valid = false;
			}
			else
			{
				valid = true;
			}
			if (valid)
			{
				if (address == null || address.length() < 3)
				{
					showError(Strings.addressTooShort);
					valid = false;
				}
				else
				{
					valid = true;
				}
				if (valid)
				{
					String escapedAddress = address;
					int atIndex;
					String localPart;
					String s1;
					atIndex = escapedAddress.indexOf("@");
					if (atIndex == -1)
					{
						s1 = escapedAddress;
					}
					else
					{
						// '@' is sent escaped as "\40"
						localPart = escapedAddress.substring(0, atIndex);
						s1 = escapedAddress.substring(atIndex + 1);
						s1 = new StringBuffer().append(localPart).append("\\40").append(
							s1).toString();
					}
					escapedAddress = s1;
					// When the connection holds a matching record for this account and name, that
					// record's name is used instead of the typed one.
					Record3 contact = resources.getConnection().findAccount(
								this.account, name);
					s1 = name;
					if (contact != null)
					{
						s1 = contact.getName();
					}
					// The dialog receives the escaped address, while addContact below gets the
					// address as typed.
					MoveContactServerDialog move = new MoveContactServerDialog(
							this.account.getName(), s1, escapedAddress);
					// no binary connection exists, so the contact is added over XMPP as TextEntryForm does
					ImManager.getInstance().addContact(s1, address);
					resources.isEnabled();
					return true;
				}
			}
		}
		return false;
	}
	
	protected final void refreshContent()
	{
	}
	
	protected final void onPauseHook()
	{
	}
	
	protected final void clearContent()
	{
		StringItem item = new StringItem(new StringBuffer().append(Strings.accountLabel).append(
				": ").toString(), this.account.getLabel());
		append(item);
		// Both fields accept up to 9999 characters; SENSITIVE and NON_PREDICTIVE keep the input
		// out of stored dictionaries and predictive text.
		this.nameField = new TextField(Strings.nameLabel, null, 9999, TextField.SENSITIVE | TextField.NON_PREDICTIVE);
		this.nameField.setLayout(Item.LAYOUT_NEWLINE_AFTER);
		this.nameField.setString(this.initialText);
		append(this.nameField);
		this.emailField = new TextField(Strings.emailLabel, null, 9999, TextField.SENSITIVE | TextField.NON_PREDICTIVE);
		this.emailField.setLayout(Item.LAYOUT_NEWLINE_AFTER);
		append(this.emailField);
		addCommand(this.okCommand);
	}
	
	protected final void onHide2()
	{
	}
	
	protected final void layoutContent(int i, int j)
	{
	}
	
	protected final void initContent()
	{
	}
}
