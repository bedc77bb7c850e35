package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The demo tour's order book (router screens 48 and 49). It is the order book of MainMenuForm4;
 * leaving it goes on with the tour instead: mode 1 (opened from the demo portfolio) returns to the
 * portfolio (screen 50), mode 2 (opened after the demo sale) opens the demo leader board (screen
 * 51) for the tour's instrument.
 */
public final class GameMenuForm extends MainMenuForm4
{
	public GameMenuForm(ScreenRouter controller, ItemCollection items, int mode)
	{
		super(controller, items, mode);
	}

	/**
	 * exitCommand is the order book's back command (it carries the back label).
	 */
	public final void commandAction(Command command, Displayable disp)
	{
		if (command.equals(this.exitCommand))
		{
			this.setListening(false);
			this.releaseThread();
			this.controller.handleDataError(0, this.mode == 2 ? 51 : 50, this.searchFilter);
			return;
		}
		super.commandAction(command, disp);
	}
}
