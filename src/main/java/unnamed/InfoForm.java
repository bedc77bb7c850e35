/*
 * Shows one page of text, such as help, the about page, the terms or connection information,
 * picked by an integer mode given to the constructor. The constructor sets flags from the mode,
 * builds the commands and the title and text items, then calls startUpdates. startUpdates runs
 * loadContent to choose the title and text and fill their placeholders, adds the commands for the
 * mode and lays the form out. Leaving the form by OK or close, by selecting the item, by a pointer
 * event or by a confirmed close prompt always ends in navigator.FormHelp_callback(0,
 * previousForm). The report and feedback commands open other screens, and refresh2 and stop bring
 * this form back.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class InfoForm
  extends ListCanvas
  implements Refreshable, CallbackListener, Stoppable, ConfirmCallback
{
  /**
   * Receives FormHelp_callback(0, previousForm) on every path that leaves this form.
   */
  private FormHelpListener navigator;
  private BlueMobileMidlet midlet;
  /**
   * Handed back to the navigator when the form is left; this class never displays it itself.
   */
  private Displayable previousForm;
  private final Command helpCommand;
  private final Command feedbackCommand;
  private final Command backCommand;
  private final Command closeCommand;
  private final Command okCommand;
  private final Command exitCommand;
  private final Command reportCommand;
  private final Command linkCommand;
  private TextBox contentItem;
  private String contentText;
  private String titleText;
  private StatusBarItem titleItem;
  /**
   * Read by the constructor for the flags, by loadContent for the text, by startUpdates for the
   * commands and by onItemSelected for the close behaviour.
   */
  private int mode = 0;
  /**
   * True only for mode 3. startUpdates then adds the back command, which asks before closing,
   * instead of the OK command.
   */
  private boolean backOnly = false;
  private boolean dismissOnExit = false;
  private boolean hasNavigation = false;
  private boolean clearOnShow = false;
  /**
   * Set when the feedback command opens a LogScreen, and dropped again in refresh2.
   */
  private LogScreen creditsForm;
  /**
   * Set when the report command opens a ReportForm, and dropped again in stop.
   */
  private ReportForm reportForm;
  /**
   * loadContent appends this character and later turns every one of them into carriageReturn.
   */
  private char lineBreak = '\n';
  private char carriageReturn = '\r';
  /**
   * Priorities 1, 2 and 3 go to the help, feedback and report commands. In MIDP a lower number
   * ranks higher, so these rank ahead of the commands built from baseCommandId.
   */
  private int firstCommandPriority = 1;
  private int baseCommandId = 99;
  
  /**
   * Field initializers run in textual order, so baseCommandId is already 99 here: link gets 100,
   * back/close/OK share 101 and exit gets 102. All three are set before the constructor body
   * builds the commands.
   */
  private int linkCommandId = this.baseCommandId + 1;
  private int backCommandId = this.baseCommandId + 2;
  private int exitCommandId = this.baseCommandId + 3;
  
  public InfoForm(FormHelpListener paramFormHelpListener, int paramInt, Displayable paramDisplayable)
  {
    navigator = paramFormHelpListener;
    previousForm = paramDisplayable;
    midlet = BlueMobileMidlet.getInstance();
    mode = paramInt;
    // Only mode 3 sets backOnly. Modes not listed here, such as 53, keep the field defaults, which
    // match the other cases except for hasNavigation.
    switch (mode)
    {
    case 76: 
      this.backOnly = false;
      dismissOnExit = false;
      break;
    case 5: 
    case 42: 
      this.backOnly = false;
      dismissOnExit = false;
      break;
    case 4: 
      this.backOnly = false;
      dismissOnExit = false;
      break;
    case 3: 
      this.backOnly = true;
      dismissOnExit = false;
      break;
    case 0: 
    case 1: 
    case 2: 
    case 6: 
    case 7: 
    case 8: 
    case 9: 
    case 10: 
    case 11: 
    case 12: 
    case 13: 
    case 14: 
    case 15: 
    case 16: 
    case 18: 
    case 19: 
    case 20: 
    case 21: 
    case 22: 
    case 23: 
    case 24: 
    case 26: 
    case 27: 
    case 28: 
    case 29: 
    case 31: 
    case 32: 
    case 33: 
    case 34: 
    case 35: 
    case 36: 
    case 37: 
    case 38: 
    case 39: 
    case 40: 
    case 41: 
    case 43: 
    case 44: 
    case 45: 
    case 46: 
    case 47: 
    case 48: 
    case 49: 
    case 51: 
    case 52: 
    case 54: 
    case 55: 
    case 56: 
    case 57: 
    case 58: 
    case 61: 
    case 62: 
    case 63: 
    case 64: 
    case 65: 
    case 66: 
    case 68: 
    case 70: 
    case 71: 
    case 72: 
    case 73: 
    case 74: 
    case 75: 
    case 77: 
      this.clearOnShow = false;
      this.backOnly = false;
      this.dismissOnExit = false;
      // In the long group every mode except 0, 1, 2, 54 and 56 sets hasNavigation.
      if ((mode != 0) && (mode != 1) && (mode != 2) && (mode != 54) && (mode != 56)) {
        this.hasNavigation = true;
      }
      if (midlet.Permissions.size() > 0) {}
      break;
    default: 
      break;
    }
    // The second Command argument is the MIDP type: 1 is SCREEN, 4 is OK, 2 is BACK and 7 is EXIT.
    // The back command carries type OK, and the OK command carries type BACK.
    this.helpCommand = new Command(Strings.helpLabel, 1, this.firstCommandPriority);
    this.feedbackCommand = new Command(Strings.feedbackLabel, 1, this.firstCommandPriority + 1);
    this.reportCommand = new Command(Strings.reportLabel, 1, this.firstCommandPriority + 2);
    this.backCommand = new Command(Constants.backLabel, 4, this.backCommandId);
    this.closeCommand = new Command(Strings.closeLabel, 4, this.backCommandId);
    this.linkCommand = new Command(Strings.linkLabel, 1, this.linkCommandId);
    this.okCommand = new Command(Strings.okLabel, 2, this.backCommandId);
    this.exitCommand = new Command(Strings.exitLabel, 7, this.exitCommandId);
    
    // Starts with an empty title. layoutItems copies titleText into it once loadContent has chosen
    // one.
    this.titleItem = new StatusBarItem("");
    addTopItem(this.titleItem);
    
    this.contentItem = new TextBox(0, 0);
    addItem(this.contentItem);
    
    // Must come after both items exist, because it ends in layoutItems, which writes into them.
    startUpdates();
  }
  
  /**
   * Copies the text and title chosen by loadContent into the items before the base layout runs.
   * The escaped-newline result is stored back in contentText, so each later layout starts from the
   * already converted text.
   */
  protected final void layoutItems()
  {
    this.contentText = BlueUtils.replaceEscapedNewlines(this.contentText);
    this.contentItem.setText(this.contentText);
    this.titleItem.setTitle(this.titleText);
    super.layoutItems();
  }
  
  public final void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    // Listening is switched off before any branch runs. startUpdates turns it back on, and only
    // the link branch here reattaches the listener, because that branch leaves this form on
    // screen.
    setCommandsListening(false);
    if (paramCommand.equals(this.helpCommand))
    {
      // Help, close and OK all leave the same way: back to previousForm through the navigator.
      this.navigator.FormHelp_callback(0, this.previousForm);
      return;
    }
    if ((paramCommand.equals(this.closeCommand)) || (paramCommand.equals(this.okCommand)))
    {
      this.navigator.FormHelp_callback(0, this.previousForm);
      return;
    }
    if (paramCommand.equals(this.linkCommand))
    {
      // The URL comes from Labels.getLabel(11). Afterwards this form stays current, so it listens
      // to its own commands again.
      BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(11), true);
      setCommandListener(this);
      return;
    }
    if (paramCommand.equals(this.backCommand))
    {
      // Does not leave right away. The user's answer comes back through FormConfirm_callback.
      promptClose();
      return;
    }
    if (paramCommand.equals(this.reportCommand))
    {
      // Builds the report body as CRLF-terminated lines: the feedback label, the log heading, the
      // midlet's log, the user heading and the user name.
      String str = Strings.feedbackLabel + "\r\n";
      str = str + Strings.logHeading + "\r\n";
      str = str + BlueMobileMidlet.getInstance().GetLog() + "\r\n";
      str = str + Strings.userHeading + "\r\n";
      str = str + UserInfo2.getInstance().getUserName() + "\r\n";
      

      // This form is passed in as the ReportForm's callback target. stop() clears the reference
      // once that screen is done.
      this.reportForm = new ReportForm(this, 1, "", str);
      BlueMobileMidlet.getInstance().displayForm(this.reportForm, true);
    }
    else
    {
      if (paramCommand.equals(this.feedbackCommand))
      {
        // The LogScreen gets this form as its callback target. refresh2 drops the reference and
        // shows this form again.
        this.creditsForm = new LogScreen(this);
        BlueMobileMidlet.getInstance().displayForm(this.creditsForm);
        return;
      }
      if (paramCommand.equals(this.exitCommand)) {
        // This form is passed to ConfirmExit as the callback for the exit confirmation.
        this.midlet.ConfirmExit(this);
      }
    }
  }
  
  /**
   * Chooses titleText and the body for the current mode. str starts as the current contentText, so
   * a mode without a case here keeps that text. After the switch, the line breaks are normalized
   * and the result is stored in contentText.
   */
  private void loadContent()
  {
    char c = this.lineBreak;
    String str = this.contentText;
    InputStream localInputStream = null;
    SettingsStore localSettingsStore = SettingsStore.getInstance();
    switch (this.mode)
    {
    case 77: 
      // The leading "/" makes Class.getResourceAsStream resolve the name from the root of the
      // class path, not from the midlet class's package.
      localInputStream = this.midlet.getClass().getResourceAsStream("/" + ViewModes.extraInfoFile);
      try
      {
        // The resource is read to its end. If an IOException is thrown, str keeps its earlier
        // value and the two line breaks below are still appended.
        byte[] arrayOfByte = readToEnd(localInputStream);
        // Decoded explicitly as UTF-8, while the terms file for modes 1 and 3 uses the platform's
        // default encoding.
        str = new String(arrayOfByte, "UTF-8");
        // 0x99 is the trademark sign in Windows-1252
        str = BlueUtils.replaceAll(str, "\u0099", "\u2122");
        localInputStream.close();
      }
      catch (IOException localIOException1) {}
      str = str + c + c;
      this.titleText = Strings.extraInfoTitle;
      break;
    case 0: 
      // The string joins the MIDlet-Version property, VIEW_COMPACT, VIEW_FULL, the platform and a
      // literal 0 with slashes. For example, "2.1", 1, 2 and "p" give "2.1/1/2/p/0".
      String version = "" + midlet.getAppProperty("MIDlet-Version") + "/" + ViewModes.VIEW_COMPACT + "/" + ViewModes.VIEW_FULL + "/" + 
      
        localSettingsStore.platform + "/" + 0;
      
      BlueMobileMidlet.getInstance().getConnectionManager();
      if (!IMManager.isEnabled()) {
        // The suffix is added only when IMManager reports itself disabled.
        version += " (Dev)";
      }
      // In the about text, {0} becomes the support address, {1} the version string built above and
      // {3} the home page.
      str = BlueUtils.replaceAll(Constants.aboutText, "{0}", BlueUtils.getSupportEmail());
      str = BlueUtils.replaceAll(str, "{1}", version);
      str = BlueUtils.replaceAll(str, "{3}", ViewModes.homePage);
      this.titleText = BlueUtils.replaceAll(Constants.aboutTitle, "{0}", ViewModes.appName);
      // {1} gets the version with the server display name attached directly, with no separator
      // between them.
      this.titleText = BlueUtils.replaceAll(this.titleText, "{1}", midlet.getAppProperty("MIDlet-Version") + midlet.getDispServerName());
      break;
    case 2: 
    case 4: 
      // Modes 2 and 4 share five help paragraphs separated by blank lines, and {0} becomes the app
      // name.
      str = HelpTexts.frmHlpBBPreConnInfo1 + "\n\n" + HelpTexts.frmHlpBBPreConnInfo2 + "\n\n" + HelpTexts.frmHlpBBPreConnInfo3 + "\n\n" + HelpTexts.frmHlpBBPreConnInfo4 + "\n\n" + HelpTexts.frmHlpBBPreConnInfo6;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      this.titleText = HelpTexts.frmHlpConnInfo;
      break;
    case 1: 
    case 3: 
      localInputStream = this.midlet.getClass().getResourceAsStream("/" + ViewModes.termsFile);
      try
      {
        byte[] arrayOfByte = readToEnd(localInputStream);
        str = new String(arrayOfByte);
        // Same trademark replacement as for mode 77, applied to the default-charset text.
        str = BlueUtils.replaceAll(str, "\u0099", "\u2122");
        localInputStream.close();
      }
      catch (IOException localIOException2) {}
      // The two line breaks are appended even when reading failed.
      str = str + c + c;
      this.titleText = Constants.termsTitle;
      break;
    case 43: 
    case 76: 
      this.titleText = Constants.helpTitle43;
      str = Constants.helpText43;
      // Placeholders {0} to {6} become the current names of the left, right, pause, menu, help,
      // back and fire keys from the settings, and {7} becomes the app name.
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getLeftKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getRightKey(true));
      str = BlueUtils.replaceAll(str, "{2}", localSettingsStore.getPauseKey(true));
      str = BlueUtils.replaceAll(str, "{3}", localSettingsStore.getMenuKey(true));
      str = BlueUtils.replaceAll(str, "{4}", localSettingsStore.getHelpKey(true));
      str = BlueUtils.replaceAll(str, "{5}", localSettingsStore.getBackKey(true));
      str = BlueUtils.replaceAll(str, "{6}", localSettingsStore.getFireKey(true));
      str = BlueUtils.replaceAll(str, "{7}", ViewModes.appName);
      break;
    case 42: 
      this.titleText = Constants.helpTitle42;
      str = BlueUtils.replaceAll(Constants.helpText42, "{1}", BlueUtils.getSupportEmail());
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 6: 
      this.titleText = Constants.helpTitle6;
      str = Constants.helpText6;
      break;
    case 7: 
      this.titleText = Constants.helpTitle7;
      str = Constants.helpText7;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 8: 
      this.titleText = Constants.helpTitle8;
      str = Constants.helpText8;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 34: 
      this.titleText = Constants.helpTitle34;
      str = Constants.helpText34;
      break;
    case 35: 
      this.titleText = Constants.helpTitle35;
      str = Constants.helpText35;
      break;
    case 37: 
      this.titleText = Constants.helpTitle37;
      str = Constants.helpText37 + c + c;
      str = str + BlueUtils.replaceAll(Constants.helpFooter37, "{0}", ViewModes.appName) + c;
      break;
    case 9: 
      // Mode 9 shows the same title and text as mode 8.
      this.titleText = Constants.helpTitle8;
      str = Constants.helpText8;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 10: 
      this.titleText = Constants.helpTitle10;
      str = Constants.helpText10;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 11: 
      this.titleText = Constants.helpTitle11;
      str = Constants.helpText11;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 12: 
      this.titleText = Constants.helpTitle12;
      str = Constants.helpText12;
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getMenuKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getHelpKey(true));
      str = BlueUtils.replaceAll(str, "{2}", localSettingsStore.getBackKey(true));
      str = BlueUtils.replaceAll(str, "{3}", localSettingsStore.getFireKey(true));
      break;
    case 32: 
      this.titleText = Constants.helpTitle32;
      str = Constants.helpText32;
      break;
    case 63: 
      this.titleText = Constants.helpTitle63;
      // When VIEW_COMPACT is 1, a different text is used; any other value gets the standard one.
      if (ViewModes.VIEW_COMPACT == 1) {
        str = Constants.helpText63ModeOne;
      } else {
        str = Constants.helpText63;
      }
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 64: 
      this.titleText = Constants.helpTitle64;
      str = Constants.helpText64;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 65: 
      this.titleText = Constants.helpTitle65;
      str = Constants.helpText65;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 66: 
      this.titleText = Constants.helpTitle66;
      str = Constants.helpText66;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 13: 
      this.titleText = Constants.helpTitle13;
      str = Constants.helpText13;
      break;
    case 70: 
      this.titleText = Constants.helpTitle70;
      String str2 = Constants.helpText70;
      str = BlueUtils.replaceAll(str2, "{0}", ViewModes.appName);
      break;
    case 74: 
      this.titleText = Constants.helpTitle74;
      str = Constants.helpText74;
      break;
    case 75: 
      this.titleText = Constants.helpTitle75;
      str = Constants.helpText75;
      break;
    case 44: 
      this.titleText = Constants.helpTitle44;
      // When VIEW_COMPACT is not 1, 2 or 3, neither branch assigns str, so it keeps its incoming
      // value. In the labeled texts {0} is replaced with the support address first, so the
      // app-name replacement below finds no {0} left in them.
      if (Labels.isActive())
      {
        if (ViewModes.VIEW_COMPACT == 2) {
          str = BlueUtils.replaceAll(Constants.labeledText44ModeTwo, "{0}", BlueUtils.getSupportEmail());
        } else if ((ViewModes.VIEW_COMPACT == 1) || (ViewModes.VIEW_COMPACT == 3)) {
          str = BlueUtils.replaceAll(Constants.labeledText44, "{0}", BlueUtils.getSupportEmail());
        }
      }
      else if (ViewModes.VIEW_COMPACT == 2) {
        str = Constants.helpText44ModeTwo;
      } else if ((ViewModes.VIEW_COMPACT == 1) || (ViewModes.VIEW_COMPACT == 3)) {
        str = Constants.helpText44;
      }
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 53: 
      this.titleText = Constants.helpTitle53;
      str = Constants.helpText53;
      break;
    case 16: 
      this.titleText = Constants.helpTitle16;
      str = Constants.helpText16;
      break;
    case 39: 
      this.titleText = Constants.helpTitle39;
      str = Constants.helpText39;
      break;
    case 45: 
      this.titleText = Constants.helpTitle45;
      str = Constants.helpText45;
      
      str = BlueUtils.replaceAll(str, "{3}", ViewModes.homePage);
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 46: 
      this.titleText = Constants.helpTitle46;
      str = Constants.helpText46;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 21: 
      this.titleText = Constants.helpTitle21;
      str = Constants.helpText21;
      break;
    case 23: 
      this.titleText = Constants.helpTitle23;
      str = Constants.helpText23;
      break;
    case 24: 
      this.titleText = Constants.helpTitle24;
      str = Constants.helpText24;
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getMenuKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getBackKey(true));
      break;
    case 27: 
      this.titleText = Constants.helpTitle27;
      str = Constants.helpText27;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.homePage);
      break;
    case 28: 
      this.titleText = Constants.helpTitle28;
      str = Constants.helpText28;
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getPauseKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getMenuKey(true));
      str = BlueUtils.replaceAll(str, "{2}", localSettingsStore.getHelpKey(true));
      str = BlueUtils.replaceAll(str, "{3}", localSettingsStore.getBackKey(true));
      str = BlueUtils.replaceAll(str, "{4}", localSettingsStore.getFireKey(true));
      str = BlueUtils.replaceAll(str, "{5}", ViewModes.appName);
      break;
    case 29: 
      this.titleText = Constants.helpTitle29;
      str = Constants.helpText29;
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getPauseKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getMenuKey(true));
      str = BlueUtils.replaceAll(str, "{2}", localSettingsStore.getHelpKey(true));
      str = BlueUtils.replaceAll(str, "{3}", localSettingsStore.getBackKey(true));
      str = BlueUtils.replaceAll(str, "{4}", localSettingsStore.getFireKey(true));
      str = BlueUtils.replaceAll(str, "{5}", ViewModes.appName);
      break;
    case 47: 
      this.titleText = Constants.helpTitle47;
      str = Constants.helpText47;
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getPauseKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getHelpKey(true));
      break;
    case 36: 
      this.titleText = Constants.helpTitle36;
      // Mode 36 uses its own title with mode 29's text and the same substitutions: {0} to {4} are
      // keys and {5} is the app name.
      str = Constants.helpText29;
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getPauseKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getMenuKey(true));
      str = BlueUtils.replaceAll(str, "{2}", localSettingsStore.getHelpKey(true));
      str = BlueUtils.replaceAll(str, "{3}", localSettingsStore.getBackKey(true));
      str = BlueUtils.replaceAll(str, "{4}", localSettingsStore.getFireKey(true));
      str = BlueUtils.replaceAll(str, "{5}", ViewModes.appName);
      break;
    case 33: 
      this.titleText = Constants.helpTitle33;
      str = Constants.helpText33;
      str = BlueUtils.replaceAll(str, "{0}", localSettingsStore.getPauseKey(true));
      str = BlueUtils.replaceAll(str, "{1}", localSettingsStore.getMenuKey(true));
      str = BlueUtils.replaceAll(str, "{2}", localSettingsStore.getBackKey(true));
      str = BlueUtils.replaceAll(str, "{3}", localSettingsStore.getFireKey(true));
      
      break;
    case 31: 
      this.titleText = Constants.helpTitle31;
      // The page is built from four pieces: the body and the note, each followed by a blank line,
      // then one line each for the pause and help keys.
      str = Constants.helpText31 + c + c;
      str = str + Constants.helpNote31 + c + c;
      
      str = str + BlueUtils.replaceAll(Constants.helpPauseKey31, "{0}", localSettingsStore.getPauseKey(true)) + c;
      str = str + BlueUtils.replaceAll(Constants.helpHelpKey31, "{0}", localSettingsStore.getHelpKey(true)) + c;
      break;
    case 40: 
      this.titleText = Constants.helpTitle40;
      str = Constants.helpText40;
      break;
    case 49: 
      this.titleText = Constants.helpTitle49;
      str = Constants.helpText49;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 54: 
      this.titleText = Constants.helpTitle54;
      str = Constants.helpText54;
      break;
    case 71: 
      this.titleText = Constants.helpTitle71;
      str = Constants.helpText71;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 72: 
      this.titleText = Constants.helpTitle72;
      str = Constants.helpText72;
      break;
    case 73: 
      this.titleText = Constants.helpTitle73;
      str = Constants.helpText73;
      break;
    case 55: 
      this.titleText = Constants.helpTitle55;
      str = Constants.helpText55;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 41: 
    // Modes 41 and 51 share one page, with {0} replaced by the home page.
    case 51: 
      this.titleText = Constants.helpTitle41;
      str = Constants.helpText41;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.homePage);
      break;
    case 56: 
      this.titleText = Constants.helpTitle56;
      str = Constants.helpText56;
      // {1} is replaced with the support address before {0} is replaced with the app name.
      str = BlueUtils.replaceAll(str, "{1}", BlueUtils.getSupportEmail());
      
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 52: 
      this.titleText = Constants.helpTitle52;
      str = Constants.helpText52;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 57: 
      this.titleText = Constants.helpTitle57;
      str = Constants.helpText57;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 38: 
      this.titleText = Constants.helpTitle38;
      str = Constants.helpText38;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 58: 
      this.titleText = Constants.helpTitle58;
      // Mode 58 shows mode 28's text under its own title, without the key substitutions mode 28
      // makes.
      str = Constants.helpText28;
      break;
    case 61: 
      this.titleText = Constants.helpTitle61;
      str = Constants.helpText61;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 62: 
      this.titleText = Constants.helpTitle62;
      if (ViewModes.VIEW_COMPACT == 1) {
        str = Constants.helpText62ModeOne;
      } else {
        str = Constants.helpText62;
      }
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 68: 
      this.titleText = Constants.helpTitle68;
      str = Constants.helpText68;
      str = BlueUtils.replaceAll(str, "{0}", ViewModes.appName);
      break;
    case 48: 
      this.titleText = Constants.helpTitle48;
      str = Constants.helpText48;
    }
    // The order matters. All carriage returns are dropped first, so CRLF collapses to LF, and then
    // every LF becomes a carriage return: "a\r\nb" becomes "a\nb" and then "a\rb". Reversing the
    // two steps would delete every line break. The line breaks that the cases above append as c
    // are converted here too.
    this.contentText = BlueUtils.replaceCharWith(str, this.carriageReturn, "");
    this.contentText = BlueUtils.replaceChars(this.contentText, this.lineBreak, this.carriageReturn);
    
    // Runs last, after the line-feed-to-carriage-return step, so whatever it inserts is not
    // converted again.
    this.contentText = BlueUtils.replaceBrTags(this.contentText);
  }
  
  private static byte[] readToEnd(InputStream in) throws IOException
  {
    // available() may report less than the whole resource, so it is read until the end.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Reads in 1024-byte chunks until read returns -1. The stream is not closed here; the callers
    // close it after decoding.
    byte[] buffer = new byte[1024];
    int count;
    while ((count = in.read(buffer, 0, buffer.length)) != -1)
      bytes.write(buffer, 0, count);
    return bytes.toByteArray();
  }
  
  private void promptClose()
  {
    // The answer arrives in FormConfirm_callback, which acts only when its second argument is 0.
    this.midlet.confirmAndCallback(this, 0, 0, 1, "", Constants.closePrompt);
  }
  
  public final void onItemSelected(Event paramEvent)
  {
    setCommandsListening(false);
    // Only mode 3 asks before closing. Modes 4, 5 and 42 pass the outer test but have no case
    // inside, so they leave directly like every other mode.
    if ((this.mode == 3) || (this.mode == 4) || (this.mode == 5) || (this.mode == 42)) {
      switch (this.mode)
      {
      case 3: 
        promptClose();
        return;
      }
    }
    this.navigator.FormHelp_callback(0, this.previousForm);
  }
  
  protected final synchronized void onPointerEvent(PointerEvent paramPointerEvent)
  {
    // The base class handles the event first. Only type 1 then leaves the form.
    super.onPointerEvent(paramPointerEvent);
    if (paramPointerEvent.getType() == 1)
    {
      setCommandsListening(false);
      this.navigator.FormHelp_callback(0, this.previousForm);
    }
  }
  
  public final boolean handleExtraKey(int paramInt)
  {
    // No key is claimed here, so every extra key is left unhandled by this form.
    return false;
  }
  
  // Fills the content, sets up the commands for the current mode and lays the form out
  private void startUpdates()
  {
    setCommandsListening(false);
    loadContent();
    removeCommand(this.helpCommand);
    removeCommand(this.backCommand);
    removeCommand(this.closeCommand);
    removeCommand(this.okCommand);
    removeCommand(this.exitCommand);
    // Only modes 0 and 43 get the feedback command. They get the report command as well when
    // Labels.isActive() is true.
    if ((this.mode == 0) || (this.mode == 43))
    {
      addCommand(this.feedbackCommand);
      if (Labels.isActive()) {
        addCommand(this.reportCommand);
      }
    }
    // Back, which asks first, replaces OK only in mode 3. Exit is added in every mode.
    if (this.backOnly) {
      addCommand(this.backCommand);
    } else {
      addCommand(this.okCommand);
    }
    addCommand(this.exitCommand);
    setCommandsListening(true);
    
    // Must follow loadContent, which sets the text and title that layoutItems copies into the
    // items. Focus then goes to the text item.
    layoutItems();
    selectItem(this.contentItem);
  }
  
  public final void onMenuItemEvent(MainMenuScreen3 paramMainMenuScreen3, int paramInt, boolean paramBoolean) {}
  
  public final void onMenuSelected(int paramInt) {}
  
  /**
   * Reacts only when the second argument is 0 and the first is 1. It then clears the flag in
   * SettingsStore and leaves. Any other answer keeps this form.
   */
  public final void FormConfirm_callback(int paramInt1, int paramInt2, int paramInt3)
  {
    switch (paramInt2)
    {
    case 0: 
      if (paramInt1 == 1)
      {
        SettingsStore.getInstance().setFlagEnabled(false);
        this.navigator.FormHelp_callback(0, this.previousForm);
      }
      break;
    }
  }
  
  /**
   * Drops the LogScreen reference and shows this form again.
   */
  public final void refresh2()
  {
    if (this.creditsForm != null) {
      this.creditsForm = null;
    }
    this.midlet.displayForm(this, true);
  }
  
  /**
   * Drops the ReportForm reference, turns command listening off and shows this form again.
   */
  public final void stop()
  {
    if (this.reportForm != null) {
      this.reportForm = null;
    }
    setCommandsListening(false);
    BlueMobileMidlet.getInstance().displayForm(this);
  }
}
