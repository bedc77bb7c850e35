package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The wait screen shown while a flow waits for the server: a title bar and a message followed by
 * dots that grow on each tick. A cancellable screen has a cancel command, which stops the screen
 * and reports ResultCodes.CODE_ONE to the owner. The owner stops it with unregisterFromThread
 * when the work is done and then shows the next screen.
 */
public final class ConfirmExitForm extends ListCanvas implements Keepalive
{
	private final ResultListener owner;
	private final TextBox messageBox;
	private String message = "";
	private int dots = 0;
	private Command cancelCommand = null;

	public ConfirmExitForm(ResultListener owner, boolean cancellable)
	{
		this.owner = owner;
		addTopItem(new StatusBarItem(Strings.formWaitMsgPleaseWait));
		messageBox = new TextBox(0, 0);
		addItem(messageBox);
		if (cancellable)
		{
			cancelCommand = new Command(Strings.cancelLabel, Command.CANCEL, 1);
			addCommand(cancelCommand);
		}
		updateText();
		BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 500);
	}

	/**
	 * Replaces the message shown above the dots.
	 */
	public final void showMessage(String text)
	{
		message = (text != null) ? text : "";
		updateText();
	}

	/**
	 * Stops the dots; the screen stays until another one is shown.
	 */
	public final void unregisterFromThread()
	{
		BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
	}

	public final void tick()
	{
		dots = (dots + 1) % 4;
		updateText();
	}

	private void updateText()
	{
		StringBuffer text = new StringBuffer(message);
		if (message.length() > 0)
		{
			text.append(' ');
		}
		for (int i = 0; i < dots; i++)
		{
			text.append('.');
		}
		messageBox.setText(text.toString());
		refresh();
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == cancelCommand)
		{
			unregisterFromThread();
			owner.onResult(ResultCodes.CODE_ONE);
		}
	}

	/**
	 * Nothing on the screen can be chosen; fire only repaints it.
	 */
	protected final void onItemSelected(Event item)
	{
		refresh();
	}
}
