/*
 * Shows the welcome page of the registration flow and turns its commands into result codes for a
 * LoginController2. On resize, the banner takes the new width and a ConnectTask is queued.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class MainForm2 extends Form
  implements CommandListener, Refreshable2
{
  private LoginController2 navigator;
  private Command backCommand;
  private Command exitCommand;
  private Command linkCommand;
  private Command nextCommand;
  private Command homeCommand;
  private BannerItem screen;

  /**
   * The welcome page of the registration: the banner, the welcome texts and the commands below.
   */
  public MainForm2(LoginController2 navigator)
  {
    super(Strings.formPricesStrWelcome);
    this.navigator = navigator;
    // The banner starts at the top left and spans the full width of the form.
    this.screen = new BannerItem(this, 0, 0, getWidth());
    append(this.screen);
    String[] messages = { Strings.formWelcomeMsg1, Strings.formWelcomeMsg2, Strings.formWelcomeMsg3,
        Strings.formWelcomeMsg4, Strings.formWelcomeMsg5, Strings.formWelcomeMsg6, Strings.formWelcomeMsg7,
        Strings.formWelcomeMsg8, Strings.formWelcomeMsg9, Strings.formWelcomeMsg10, Strings.formWelcomeMsg11,
        Strings.formWelcomeMsg12, Strings.formWelcomeMsg13, Strings.formWelcomeMsg14, Strings.formWelcomeMsg15,
        Strings.formWelcomeMsg16, Strings.formWelcomeMsg17 };
    for (int i = 0; i < messages.length; i++)
    {
      // Missing or empty texts are skipped, so unused message slots add no empty rows; the rest
      // pass through BlueUtils.replaceBrTags.
      if (messages[i] != null && messages[i].length() > 0)
        append(new StringItem(null, BlueUtils.replaceBrTags(messages[i])));
    }
    // Priorities 1 to 5 rank these commands from back to exit; under MIDP Command rules, a lower
    // value means more important.
    this.backCommand = new Command(Strings.backLabel, Command.BACK, 1);
    this.nextCommand = new Command(Strings.nextLabel, Command.OK, 2);
    this.linkCommand = new Command(Strings.formWelcomeMenuReadMore, Command.SCREEN, 3);
    this.homeCommand = new Command(Strings.HOME, Command.SCREEN, 4);
    this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 5);
    addCommand(this.backCommand);
    addCommand(this.nextCommand);
    addCommand(this.linkCommand);
    addCommand(this.homeCommand);
    addCommand(this.exitCommand);
    setCommandListener(this);
  }

  /**
   * Back sends result 0, home 300 and next 400 to the navigator. Link opens ViewModes.linkUrl,
   * and exit asks for confirmation first.
   */
  public final void commandAction(Command c, Displayable d)
  {
    if (c == this.backCommand)
    {
      this.navigator.onWelcomeResult(0);
      return;
    }
    if (c == this.linkCommand)
    {
      // Any failure to open the link is swallowed, and the form stays as it is.
      try
      {
        BlueMobileMidlet.getInstance().platformRequest(ViewModes.linkUrl);
      }
      catch (ConnectionNotFoundException e)
      {
      }
      catch (Exception ex)
      {
      }
      return;
    }
    if (c == this.homeCommand)
      this.navigator.onWelcomeResult(300);
    else if (c == this.exitCommand)
      BlueMobileMidlet.getInstance().ConfirmExit(this);
    else if (c == this.nextCommand)
      this.navigator.onWelcomeResult(400);
  }

  public final void sizeChanged(int fWidth, int fHeight)
  {
    if (this.screen != null)
    {
      this.screen.setWidth(fWidth);
      // callSerially runs the ConnectTask on the UI thread after the current event ends, when the
      // banner already has its new width.
      Display.getDisplay(BlueMobileMidlet.getInstance()).callSerially(new ConnectTask(this));
    }
  }

  /**
   * There is nothing to update here; the method is required by Refreshable2.
   */
  public final void refresh()
  {
  }

  // Gives ConnectTask access to the banner.
  static BannerItem getScreen(MainForm2 form)
  {
    return form.screen;
  }
}
