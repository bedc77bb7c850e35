/*
 * Lets the user assign a key to each of ten buttons, one editable row per button, filled from
 * SettingsStore.getButtonValue(false, i). Apply rejects an empty row or two rows that start with
 * the same character and shows an alert. Otherwise it saves all ten values and calls
 * owner.onRefresh. Cancel calls onRefresh without saving, help opens the help screen, and exit
 * asks for confirmation.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class PinSetupForm extends ListCanvas
  implements CommandListener
{
  private ScreenRouter owner = null;
  private TextField2[] items6 = new TextField2[10];
  private StatusBarItem  header;
  private Command applyCommand;
  private Command helpCommand;
  private Command cancelCommand;
  private Command exitCommand;

  public PinSetupForm(ScreenRouter navigator)
  {
    this.softKeysEnabled = false;
    this.owner = navigator;
    this.header = new StatusBarItem (Strings.pinSetupTitle);
    SettingsStore store = SettingsStore.getInstance();
    boolean alt = true;
    int altColor = ViewModes.rowShadeColor;
    String[] names = { Strings.buttonLabel0, Strings.buttonLabel1, Strings.buttonLabel2, Strings.buttonLabel3, Strings.buttonLabel4,
        Strings.buttonLabel5, Strings.buttonLabel6, Strings.buttonLabel7, Strings.buttonLabel8, Strings.buttonLabel9 };
    // Row backgrounds alternate, starting with 0 on row 0, then ViewModes.rowShadeColor on row
    // 1.
    for (int i = 0; i < 10; i++)
    {
      // Each label is the button name indented by three spaces.
      this.items6[i] = new TextField2(i, 0, new StringBuffer().append("   ").append(names[i]).toString(), store.getButtonValue(false, i), 1);
      this.items6[i].focusable = true;
      this.items6[i].setInputMode(2);
      this.items6[i].setBackgroundColor(alt ? 0 : altColor);
      alt = !alt;
    }
    this.applyCommand = new Command(Strings.okCommandLabel, 1, 1);
    this.helpCommand = new Command(Strings.helpCommandLabel, 1, 2);
    this.cancelCommand = new Command(Strings.cancelCommandLabel, 2, 3);
    this.exitCommand = new Command(Strings.exitCommandLabel, 7, 4);
    addTopItem(this.header);
    for (int i = 0; i < 10; i++)
      addItem(this.items6[i]);
    // The first row has focus when the screen opens.
    selectItem(this.items6[0]);
    addCommand(this.applyCommand);
    addCommand(this.helpCommand);
    addCommand(this.cancelCommand);
    addCommand(this.exitCommand);
    setCommandListener(this);
    layoutItems();
  }

  public final void onItemSelected(Event item)
  {
  }

  public final void commandAction(Command c, Displayable d)
  {
    if (c == this.applyCommand)
    {
      boolean pinSetNoRepeat = true;
      char[] pins = new char[10];
      // This check covers all ten rows before any charAt(0) below, so those calls never see an
      // empty string; the alert reuses the duplicate-buttons message.
      for (int i = 0; i < 10; i++)
        if (this.items6[i].getText().length() == 0)
        {
          BlueMobileMidlet.getInstance().setNextForm(this);
          BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, Strings.duplicateButtonsError);
          return;
        }
      // Only the first character of each row is compared, so "12" and "1" count as the same
      // button.
      pins[0] = this.items6[0].getText().charAt(0);
      pins[1] = this.items6[1].getText().charAt(0);
      pins[2] = this.items6[2].getText().charAt(0);
      pins[3] = this.items6[3].getText().charAt(0);
      pins[4] = this.items6[4].getText().charAt(0);
      pins[5] = this.items6[5].getText().charAt(0);
      pins[6] = this.items6[6].getText().charAt(0);
      pins[7] = this.items6[7].getText().charAt(0);
      pins[8] = this.items6[8].getText().charAt(0);
      pins[9] = this.items6[9].getText().charAt(0);
      char[] comboPins = (char[])pins.clone();
      // Each character is compared with every later one, 45 pairs at most, and the outer loop
      // stops at the first repeat.
      for (int i = 0; (i <  pins.length) && (pinSetNoRepeat); i++)
      {
        char ch = pins[i];
        for (int j = i + 1; j < comboPins.length; j++)
          if (ch == comboPins[j])
          {
            pinSetNoRepeat = false;
            break;
          }
      }
      if (!pinSetNoRepeat)
      {
        String message = Strings.duplicateButtonsError;
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, message);
        return;
      }
      SettingsStore store = SettingsStore.getInstance();
      // The whole text of each row is saved, not only the first character that was checked.
      for (int i = 0; i < 10; i++)
        store.setButtonValue(i, this.items6[i].getText());
      this.owner.onRefresh();
    }
    else if (c == this.helpCommand)
    {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 69);
    }
    else if (c == this.cancelCommand)
    {
      // Cancel leaves the stored values unchanged.
      this.owner.onRefresh();
    }
    else
    {
      if (c == this.exitCommand)
        BlueMobileMidlet.getInstance().ConfirmExit(this);
    }
  }
}
