/*
 * Shows a focusable list of the midlet's permission entries whose status is A, B or G, under a
 * title bar. The filtered list is built first because the TotalsTable is created from it. Choosing
 * an entry or the OK command calls the ScreenRouter's onConfirm; the other commands and two extra
 * key codes open help topic 37, the exit confirmation or the DisplayManager.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class PermissionsForm
     extends ListCanvas
{
	
	private ScreenRouter listener;
	private final Command backCommand;
	private final Command okCommand;
	private final Command exitCommand;
	private StatusBarItem titleItem;
	private ItemList6 permissionSet;
	private TotalsTable permissionsList;
	
	public PermissionsForm(ScreenRouter listener)
	{
		this.listener = listener;
		backCommand = new Command(Strings.helpTopicLabel, 1, 1);
		okCommand = new Command(Strings.okLabel, 2, 2);
		exitCommand = new Command(Strings.exitLabel, 7, 3);
		// Must run before the TotalsTable below is created, since it fills permissionSet, which
		// that table shows.
		refresh2();
		
		titleItem = new StatusBarItem(Strings.permissionsTitle);
		addTopItem(titleItem);
		
		permissionsList = new TotalsTable(0, 0, permissionSet);
		permissionsList.focusable = true;
		addItem(this.permissionsList);
		selectItem(this.permissionsList);
		
		addCommand(backCommand);
		addCommand(okCommand);
		addCommand(exitCommand);
		
		layoutItems();
	}
	
	public final void commandAction(Command command, Displayable displayable)
	{
		setCommandsListening(false);
		
		if(((Object)command).equals(okCommand))
	{
			listener.onConfirm();
	} else
		if(((Object)command).equals(exitCommand))
	{
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
			midlet.ConfirmExit(this);
	} else
		if(((Object)command).equals(backCommand))
	{
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
			midlet.DisplayHelp(this, 37);
		}
	}
	
	public final void onItemSelected(Event event)
	{
		listener.onConfirm();
	}
	
	public final boolean handleExtraKey(int keyCode)
	{
		boolean processed = false;
		// 1007 opens the same help topic as the help command and 1008 opens the DisplayManager;
		// any other key gives false.
		if(keyCode == 1007)
	{
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
			midlet.DisplayHelp(this, 37);
			processed = true;
	} else
		if(keyCode == 1008)
	{
			DisplayManager mf = BlueMobileMidlet.getInstance().IM();
			mf.open();
			processed = true;
		}
		return processed;
	}
	private void refresh2()
	{
		// Matching entries are copied into a new ItemList6 rather than filtered in place. A null
		// source leaves the new list empty, so the table never gets null.
		ItemList6 permissions = BlueMobileMidlet.getInstance().Permissions;
		permissionSet = new ItemList6();
		if(permissions != null)
		{
			for(int i = 0; i < permissions.size(); i++)
			{
				ListEntry entry = permissions.itemAt(i);
				String permission = entry.status;
				if(permission.equals("A") || permission.equals("B") || permission.equals("G"))
					permissionSet.add(entry);
			}
		
		}
	}
}
