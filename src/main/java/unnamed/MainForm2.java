package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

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
   * Back sends result 0, home 300 and next 400 to the navigator. Link opens AppConstants.linkUrl,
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
      // If the link cannot be opened, the exception is swallowed and the form stays on screen.
      try
      {
        BlueMobileMidlet.getInstance().platformRequest(AppConstants.linkUrl);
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
      // The banner takes the new width at once. Further work goes through callSerially on the UI
      // event thread.
      Display.getDisplay(BlueMobileMidlet.getInstance()).callSerially(new ConnectTask(this));
    }
  }

  public final void refresh()
  {
  }

  // Gives ConnectTask access to the banner.
  static BannerItem getScreen(MainForm2 form)
  {
    return form.screen;
  }
}
