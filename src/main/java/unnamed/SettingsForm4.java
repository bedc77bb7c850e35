/*
 * Builds a settings form in one of two modes fixed at construction. Mode 45 edits an account
 * address, a two-way mode choice and two checkbox flags. Mode 22 edits a single enable flag and
 * shows an application version string. Its done commands call saveSettings, which in mode 22
 * writes flags to SettingsStore and in mode 45 validates the address, copies the choices into the
 * FormState, shows a progress form and sends them with SetGeneralOptionsRequest. onResult(boolean,
 * boolean) reports a failed send and discards the progress form if one is shown.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class SettingsForm4 extends Form
  implements ResultListener, CommandListener
{

  /**
   * Receives closeForm(0) when the form is left without waiting for a reply, and CODE_THREE when a
   * failed send skips the alert.
   */
  private InfoTask listener;
  private Command okCommand;
  private Command cancelCommand;
  private Command helpCommand;
  private Command exitCommand;
  private StringItem versionItem;
  private TextField jidField;
  private ChoiceGroup modeGroup;
  private ChoiceGroup bytestreamGroup;
  private ChoiceGroup compressGroup;
  private ChoiceGroup secureGroup;
  private ChoiceGroup enableGroup;
  private FormState account;
  private SetGeneralOptionsRequest loginTask;
  private ConfirmExitForm progressForm;
  /**
   * Only 45 and 22 add items and save anything; any other value yields a form with commands alone.
   */
  private int mode;
  private Vector spacers;

  public final void commandAction(Command command, Displayable displayable)
  {
    if(command == okCommand)
    {
      saveSettings();
      // Mode 45 closes once the server has the options (onResult).
      if(mode != 45)
        listener.closeForm(0);
    } else
    if(command == cancelCommand)
    {
      saveSettings();
      if(mode != 45)
        listener.closeForm(0);
    } else
    if(command == helpCommand)
    {
      if(mode == 45)
        BlueMobileMidlet.getInstance().DisplayHelp(this, 71);
      else
      if(mode == 22)
        BlueMobileMidlet.getInstance().DisplayHelp(this, 46);
    } else
    if(command == exitCommand)
      BlueMobileMidlet.getInstance().ConfirmExit(this);
  }

  private void saveSettings()
  {
    SettingsStore settings = SettingsStore.getInstance();
    if(mode == 45)
    {
      String jid = jidField.getString();
      boolean valid = true;
      // A blank address passes, and any other address needs an '@': "user@host" passes, while
      // "user" raises an alert and nothing is saved or sent.
      if(!jid.trim().equals("") && jid.trim().indexOf('@') == -1)
      {
        valid = false;
        BlueMobileMidlet.getInstance().alertValidationError(Strings.invalidJidMessage);
      }
      if(valid)
      {
        account.setText(jidField.getString().trim());
        // The mode is stored as choice index + 1, the inverse of the mapping in the constructor.
        account.setNumber(modeGroup.getSelectedIndex() + 1);
        account.setVisible(compressGroup.isSelected(0));
        account.setEnabled(secureGroup.isSelected(0));
        // The progress form is displayed before the request is sent, so it is in place when
        // onResult arrives.
        progressForm = new ConfirmExitForm(this, false);
        BlueMobileMidlet.getInstance().displayForm(progressForm);
        loginTask = new SetGeneralOptionsRequest(this);
        loginTask.sendOptions(account);
        // Debug mode follows whether the saved address is non-empty.
        if(!account.getText().equals(""))
          settings.setDebugMode(true);
        else
          settings.setDebugMode(false);
      }
    } else
    if(mode == 22)
    {
      // Only the first flag of the multiple-choice group is used.
      boolean flags[] = new boolean[enableGroup.size()];
      enableGroup.getSelectedFlags(flags);
      settings.setTrailEnabled(flags[0]);
      settings.setLocked(bytestreamGroup.isSelected(0));
    }
  }

  public final void onResult(boolean success, boolean skipAlert)
  {
    // With skipAlert the form closes with CODE_THREE. Otherwise an error alert is shown, with the
    // not-connected hint added when the data connection reports it is down, and this form is set
    // to follow the alert and re-registered as command listener.
    if(!success)
    {
      if(skipAlert)
        listener.closeForm(ResultCodes.CODE_THREE);
      else
      {
        String message = Strings.saveFailedMessage;
        if(!BlueMobileMidlet.getInstance().Telekurs().isConnected())
          message = (new StringBuffer()).append(message).append(" (").append(Strings.notConnectedHint).append(")").toString();
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, message);
        setCommandListener(this);
      }
    }
    if(progressForm != null)
    {
      progressForm.unregisterFromThread();
      progressForm = null;
    }
    if(loginTask != null)
      loginTask = null;
  }

  /**
   * Status-code results are ignored by this form.
   */
  public final void onResult(int status)
  {
  }

  /**
   * Each spacer is 8 pixels high with layout 512 (Item.LAYOUT_NEWLINE_AFTER), so the next item
   * starts a new line; spacers are kept in a lazily created vector.
   */
  private void addSpacer()
  {
    if(spacers == null)
      spacers = new Vector();
    spacers.addElement(new Spacer(0, 8));
    ((Spacer)spacers.elementAt(spacers.size() - 1)).setLayout(512);
    append((Spacer)spacers.elementAt(spacers.size() - 1));
  }

  public SettingsForm4(InfoTask taskListener, FormState formState, int formMode)
  {
    super(Strings.settingsTitle);
    listener = null;
    account = null;
    listener = taskListener;
    account = formState;
    mode = formMode;
    // Command types follow MIDP: 1 is SCREEN, 2 is BACK and 7 is EXIT; of the two done commands,
    // only the BACK-typed one is added to the form below.
    okCommand = new Command(Strings.cmdDone, 1, 1);
    cancelCommand = new Command(Strings.cmdDone, 2, 2);
    helpCommand = new Command(Strings.cmdHelp, 1, 3);
    exitCommand = new Command(Strings.cmdExit, 7, 4);
    // The address field starts with the account's text, allows at most 50 characters and uses
    // constraint 0 (ANY).
    jidField = new TextField(Strings.jidLabel, account.getText(), 50, 0);
    // Type 1 is an exclusive radio group; the type-2 groups below are multiple-choice checkboxes
    // with one entry each.
    modeGroup = new ChoiceGroup(Strings.modeLabel, 1);
    modeGroup.append(Strings.modePrimary, null);
    modeGroup.append(Strings.modeSecondary, null);
    bytestreamGroup = new ChoiceGroup(null, 2);
    // setLayout replaces the whole layout value, so 1 (LAYOUT_LEFT) is what remains after these
    // two calls.
    bytestreamGroup.setLayout(16384);
    bytestreamGroup.setLayout(1);
    bytestreamGroup.append(Strings.bytestreamOption, null);
    bytestreamGroup.setFont(0, Font.getDefaultFont());
    compressGroup = new ChoiceGroup(null, 2);
    compressGroup.setLayout(16384);
    compressGroup.setLayout(1);
    compressGroup.append(Strings.compressOption, null);
    compressGroup.setFont(0, Font.getDefaultFont());
    secureGroup = new ChoiceGroup(null, 2);
    secureGroup.setLayout(16384);
    secureGroup.setLayout(1);
    secureGroup.append(Strings.secureOption, null);
    secureGroup.setFont(0, Font.getDefaultFont());
    enableGroup = new ChoiceGroup(null, 2);
    enableGroup.append(Strings.enableOption, null);
    // The version text reads MIDlet-Version/VIEW_COMPACT/VIEW_FULL/platform/0, with " (Dev)"
    // appended when the connection manager is not enabled.
    String version = "Application Version Number:\n";
    version = (new StringBuffer()).append(version).append(BlueMobileMidlet.getInstance().getAppProperty("MIDlet-Version")).append("/").toString();
    version = (new StringBuffer()).append(version).append(ViewModes.VIEW_COMPACT).append("/").toString();
    version = (new StringBuffer()).append(version).append(ViewModes.VIEW_FULL).append("/").toString();
    version = (new StringBuffer()).append(version).append(SettingsStore.getInstance().platform).append("/").toString();
    version = (new StringBuffer()).append(version).append(0).toString();
    if(!BlueMobileMidlet.getInstance().getConnectionManager().isEnabled())
      version = (new StringBuffer()).append(version).append(" (Dev)").toString();
    versionItem = new StringItem(null, version);
    SettingsForm4 form = this;
    SettingsStore settings = SettingsStore.getInstance();
    form.enableGroup.setSelectedIndex(0, settings.isTrailEnabled());
    form.bytestreamGroup.setSelectedIndex(0, settings.isLocked());
    form.compressGroup.setSelectedIndex(0, form.account.isVisible());
    form.secureGroup.setSelectedIndex(0, form.account.isEnabled());
    // The number is saved as the choice index + 1: 1 (or 0, unset) selects the first entry and 2
    // the second; any other value leaves the default selection.
    if(form.account.getNumber() <= 1)
      form.modeGroup.setSelectedIndex(0, true);
    else
    if(form.account.getNumber() == 2)
      form.modeGroup.setSelectedIndex(1, true);
    // Mode 45 places a spacer between the address, the mode choice and the two checkboxes; mode 22
    // puts the enable checkbox and the version text among blank spacers.
    if(mode == 45)
    {
      append(jidField);
      addSpacer();
      append(modeGroup);
      addSpacer();
      append(compressGroup);
      addSpacer();
      append(secureGroup);
    } else
    if(mode == 22)
    {
      addSpacer();
      append(enableGroup);
      addSpacer();
      addSpacer();
      addSpacer();
      addSpacer();
      append(versionItem);
    }
    addCommand(cancelCommand);
    addCommand(helpCommand);
    addCommand(exitCommand);
    setCommandListener(this);
  }
}
