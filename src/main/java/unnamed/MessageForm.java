/*
 * Full-screen text view with a header showing a title and a text box holding a message, offering
 * Help, Back and Exit commands. Back, or selecting the text, calls the owner's onRefresh. Exit
 * goes to the midlet's exit confirmation, and Help opens help topic 73.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class MessageForm extends ListCanvas
{
  private String message; private final Refreshable3 owner; private final Command backCommand; private final Command exitCommand; private final Command helpCommand; private StatusBarItem headerItem; private String title; private TextBox textArea;


  public MessageForm(Refreshable3 owner, String title, String message)
  {
    this.owner = owner;
    this.title = title;
    this.message = message;
    // MIDP command types 5, 2 and 7 are HELP, BACK and EXIT.
    this.helpCommand = new Command(Strings.HELP_LABEL, 5, 1);
    this.backCommand = new Command(Strings.BACK_LABEL, 2, 1);
    this.exitCommand = new Command(Strings.EXIT_LABEL, 7, 2);
    this.headerItem = new StatusBarItem(this.title);
    this.addTopItem(this.headerItem);
    this.textArea = new TextBox(0, 0);
    this.addItem(this.textArea);
    this.textArea.setText(this.message);
    this.addCommand(this.helpCommand);
    this.addCommand(this.backCommand);
    this.addCommand(this.exitCommand);
    this.layoutItems();
    this.selectItem(this.textArea);
  }


  public final void commandAction(Command command, Displayable displayable)
  {
    // Commands are muted first, so a second press cannot act again while the screen changes. Only
    // the Help branch turns them back on, which leaves this form able to handle further commands.
    this.setCommandsListening(false);
    if (command.equals(this.backCommand))
    {
      this.owner.onRefresh();
    }
    else if (command.equals(this.exitCommand))
    {
      BlueMobileMidlet.getInstance().ConfirmExit(this);
    }
    else if (command.equals(this.helpCommand))
    {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 73);
      this.setCommandsListening(true);
    }
  }


  public final void onItemSelected(Event event)
  {
    this.setCommandsListening(false);
    this.owner.onRefresh();
  }


  public final boolean handleExtraKey(int key)
  {
    boolean handled = false;
    if (key == 1007)
    {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 73);
      handled = true;
    }
    return handled;
  }
}
