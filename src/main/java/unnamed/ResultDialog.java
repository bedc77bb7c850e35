/*
 * Displays a single event as a read-only form whose back command hands control back to the owning
 * SearchResultForm2 through showForm; other commands do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows one technical-analysis event (its name as title and its description); back returns to
 * the result form.
 */
public final class ResultDialog extends Form implements CommandListener
{
	private SearchResultForm2 owner;
	private Command backCommand;

	public ResultDialog(SearchResultForm2 owner, String name, String description)
	{
		// A null name or description is shown as empty text.
		super(name == null ? "" : name);
		this.owner = owner;
		append(new StringItem(null, description == null ? "" : description));
		backCommand = new Command(Strings.BACK, Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			owner.showForm();
		}
	}
}
