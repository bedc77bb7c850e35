/*
 * Builds one list row per advert in the midlet's advert manager and reports a single choice back
 * to the owning detail form, after which the list stops listening.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists the adverts of the midlet's advert manager by title; choosing one hands its index to
 * AdvertDetailForm.onSubFormResult, Back hands -1.
 */
public final class AdvertPickerForm extends List implements CommandListener
{
	private AdvertDetailForm owner;
	private Command backCommand;

	public AdvertPickerForm(AdvertDetailForm owner)
	{
		super(Strings.labelSettings, List.IMPLICIT);
		this.owner = owner;
		ItemList7 adverts = BlueMobileMidlet.getInstance().AdvertManager();
		if(adverts != null)
		{
			for(int i = 0; i < adverts.items.size(); i++)
			{
				ListItem advert = (ListItem)adverts.items.elementAt(i);
				// An advert with a null or empty title is listed by its line1 instead.
				String title = advert.title != null && advert.title.length() > 0 ? advert.title : advert.line1;
				// A row is appended even when both texts are null, so row i stays advert i of
				// adverts.items.
				append(title != null ? title : "", null);
			}
		}
		backCommand = new Command(Strings.backLabel, Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// Dropping the listener first lets only the first command reach the owner.
		setCommandListener(null);
		if(command == List.SELECT_COMMAND)
			owner.onSubFormResult(getSelectedIndex());
		else if(command == backCommand)
			owner.onSubFormResult(-1);
	}
}
