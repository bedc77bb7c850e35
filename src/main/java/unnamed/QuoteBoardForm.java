/*
 * Shows a list of quotes under a connection status bar and routes commands, menu choices and extra
 * keys to other screens. The constructor creates the commands, adds the status item and the
 * QuoteTable, registers with the connection manager and schedules itself on ThePublicThread. tick
 * and handleEvent code 0 both refresh the status bar's connection state. commandAction and
 * onItemSelected first capture the quote under the cursor into selected, then act on it. The back
 * command and most menu navigations call stopPublicThread before leaving.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class QuoteBoardForm extends ListCanvas implements CallbackListener, EventHandler, NavigationListener, CommandListener, FlowListener, Keepalive
{
  private final BlueMobileMidlet app = BlueMobileMidlet.getInstance();
  private ImportController navigator;
  private ScreenLauncher detailForm = null;
  private AlertController task = null;
  /**
   * Quote boards from the application, used only to find the active ones when the menu is
   * configured.
   */
  private ItemListModel boards;
  
  private Command menuCommand;
  private Command backCommand;
  private Command detailCommand;
  private Command alertCommand;
  private Command helpCommand;
  private Command websiteCommand;
  private Command exitCommand;
  
  /**
   * Quote under the cursor, captured when a command or item selection starts; it stays at its
   * previous value when the list is empty, and null makes detail and alert show the no-item
   * message.
   */
  private SlotInfo selected = null;
  private AliasList quotes = null;
  private QuoteTable list;
  /**
   * Row of the last opened detail, restored by setQuotes; -1 means none and is set again by the
   * back command.
   */
  private int selectedIndex = -1;
  private StatusBarItem progress;

  public QuoteBoardForm
  (
    ImportController navigator, 
    AliasList quotes
  )
  {
    this.quotes = quotes;
    this.navigator = navigator;
    this.boards = app.QuoteBoards;

    menuCommand = new Command(Strings.MENU_LABEL, Command.SCREEN, 1);
    detailCommand = new Command(Strings.DETAIL_LABEL, Command.SCREEN, 2);
    alertCommand = new Command(Strings.ALERT_LABEL, Command.SCREEN, 3);
    websiteCommand = new Command(Strings.WEBSITE_LABEL, Command.SCREEN, 4);
    helpCommand = new Command(Strings.HELP_LABEL, Command.SCREEN, 5);
    backCommand = new Command(Strings.BACK_LABEL, Command.BACK, 6);
    exitCommand = new Command(Strings.EXIT_LABEL, Command.EXIT, 7);

    progress = new StatusBarItem(Strings.BOARD_TITLE);
    addTopItem(progress);

    list = new QuoteTable(0, 0, this.quotes);
    list.focusable = true;
    addItem(list);
    
    BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
    setQuotes(this.quotes);
    
    // stopPublicThread undoes this scheduling before the form leaves through the back command or
    // most menu targets.
    BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
  }
  
  private void stopPublicThread()
  {
    if (BlueMobileMidlet.getInstance().ThePublicThread != null)
    {
      BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
    }
  }

  public final void setQuotes(AliasList quotes)
  {
    this.quotes = quotes;
    list.setQuotes(this.quotes);
    // The cursor goes to row 0 before layout and then to selectedIndex, so a list shown again
    // after a detail keeps the opened row; after opening row 3, selectedIndex is 3 and the cursor
    // lands there.
    list.updateCursor(0);
    layoutItems();
    selectItem(list);
    
    if (selectedIndex > -1)
      list.updateCursor(selectedIndex);

    // Commands are dropped and re-added in a fixed order with listening paused; detail and alert
    // are added only when at least one quote exists, so an empty list offers neither.
    setCommandsListening(false);
    removeCommand(menuCommand);
    removeCommand(detailCommand);
    removeCommand(alertCommand);
    removeCommand(helpCommand);
    removeCommand(backCommand);
    removeCommand(exitCommand);

    addCommand(menuCommand);

    if (this.quotes != null && this.quotes.size() > 0)
    {
      addCommand(detailCommand);
      addCommand(alertCommand);
    }

    addCommand(helpCommand); 
    addCommand(backCommand);
    addCommand(exitCommand);
    
    setCommandsListening(true);
    app.displayForm(this);
  }
  
  public final void commandAction(Command c, Displayable s)
  {
    setCommandsListening(false);
    
    // The quote is read from the cursor before any dispatch so detail and alert act on the visible
    // row.
    if(list != null && quotes != null && quotes.size() > 0)
    {
      int index = list.getCursorValue();
      selected = quotes.get(index);
    }
    
    if (c.equals(helpCommand))
    {
      app.DisplayHelp(this, 10);
      return;
    }
    else if (c.equals(websiteCommand))
    {
      BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(5), true);
      this.setCommandListener(this);
      return;
    }
    if (c.equals(exitCommand))
    {
      BlueMobileMidlet.getInstance().ConfirmExit(this);
      return;
    }
    
    if (c.equals(menuCommand))
    {
      // The menu screen comes from the application and is set up again each time, with this form
      // as its navigator so menu choices come back through onMenuSelected and onMenuItemEvent.
      MainMenuScreen3 menu = app.GetSlickMenu();
      menu.setNavigator(this);
      configureMenu(menu);
      app.displayForm(menu);
      return;
    }
    
    // Help, website, exit and menu work without the Telekurs service; detail, alert and back need
    // it, otherwise an error notice is shown and nothing else happens.
    if (!BlueMobileMidlet.getInstance().Telekurs().isAvailable())
    {
      showError();
      return;
    }

    if (c.equals(detailCommand))
    {
      openDetail();
    }
    else if(c.equals(alertCommand))
    {
      if(selected != null)
      {
        selected.description = "";
        task = new AlertController(this, selected);
        task.start();
      }
      else
      {
        app.alertError(null, Strings.NO_ITEM_MESSAGE);
      }
    }
    else if (c.equals(backCommand))
    {
      // Back forgets the remembered row, so the list starts at the top the next time setQuotes
      // runs.
      selectedIndex = -1;

      stopPublicThread();

      navigator.navigate(0, 0);
    }
  }


  /**
   * Choosing a row does what the detail command does, with the same service check first.
   */
  public final void onItemSelected(Event event)
  {
    setCommandsListening(false);
    
    if(list != null && quotes != null && quotes.size() > 0)
    {
      int index = list.getCursorValue();
      selected = quotes.get(index);
    }

    if (!BlueMobileMidlet.getInstance().Telekurs().isAvailable())
    {
      showError();
      return;
    }

    openDetail();
  }
  
  private void openDetail()
  {
    if(selected != null)
    {
      // The row is remembered here so setQuotes can put the cursor back on it later.
      selectedIndex = list.getCursorValue();
      detailForm = new ScreenLauncher(this, selected);
      detailForm.start();
    }
    else
    {
      app.alertError(null, Strings.NO_ITEM_MESSAGE);
    }
  }

  /**
   * Every result action navigates with CODE_102, whatever its value.
   */
  public final void onResult(int action)
  {
    navigator.navigate(ResultCodes.CODE_102, 0);
  }

  /**
   * A null message skips the alert but still drops the pending alert task and navigates with
   * CODE_102.
   */
  public final void showMessage(String message)
  {
    if (message != null)
      app.alertError(Strings.ERROR_TITLE, message);

    if(task != null)
      task = null;

    navigator.navigate(ResultCodes.CODE_102, 0);
  }
  
  
  /**
   * Puts the menu into its main layout: the active quote boards set the enabled entries, focus
   * goes to the first item with none selected, and ids 54, 33 and 102 are marked pending.
   */
  private void configureMenu(MainMenuScreen3 menu)
  {
    menu.reloadAfterSettings(1);

    ItemCollection activeBoards = boards.findActive();
    menu.countEnabledItems(activeBoards);
    
    menu.setFocusIndex(0);
    menu.setSelectedIndex(-1);

    menu.addPendingId(54);
    menu.addPendingId(33);
    menu.addPendingId(102);
  }

  /**
   * With feedback, code 33 switches the menu to service items and code 102 to alert items for the
   * active boards, each selecting its own code, while any other code restores the main layout.
   * Without feedback only codes 54, 33 and 102 restore the main layout; others leave the menu as
   * it is.
   */
  public final void onMenuItemEvent(MainMenuScreen3 menu, int code, boolean feedback)
  {
    if(feedback)
    {
      if(code == 33)
      {
        menu.reloadAfterSettings(2);
        menu.countServiceItems();
        menu.setFocusIndex(0);
        menu.setSelectedIndex(33);
      }
      else if (code == 102)
      {
        menu.reloadAfterSettings(1);
        menu.countAlertItems(boards.findActive(), null);
        menu.setFocusIndex(0);
        menu.setSelectedIndex(102);
      }
      else
      {
        configureMenu(menu);
      }
    }
    else
    {
      if (code == 54 || code == 33 || code == 102)
      {
        configureMenu(menu);
      }
    }
  }


  public final void tick()
  {
    progress.updateConnectionState();
  }

  public final void handleEvent(int code, int code2, int param, String uri)
  {
    if (code == 0)
    {
      progress.updateConnectionState();
    }
  }

  /**
   * Returns true only for key 1007, help, and key 1008, the IM screen, so the caller can handle
   * every other key.
   */
  public final boolean handleExtraKey(int code)
  {
    if (code == 1007)
    {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 10);
      return true;
    }

    else if (code == 1008)
    {
      BlueMobileMidlet.getInstance().IM().open();
      return true;
    }

    return false;
  }

  /**
   * Codes in the outer switch skip the Telekurs check, and -1 simply shows this form again. Every
   * other code reaches the default branch, which requires the service before the inner switch maps
   * the code to a navigator target.
   */
  public final void onMenuSelected(int code)
  {
    switch (code)
    {
      case -1:
        {
          app.displayForm(this);
          break;
        }
      case 31:
        {
          BlueMobileMidlet.getInstance().DisplayHelp(this, 1);
          break;
        }
      case 30:
        {
          BlueMobileMidlet.getInstance().DisplayHelp(this, 2);
          break;
        }
      case 51:
        {
          BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
          break;
        }
      case 57:
        {
          BlueMobileMidlet.getInstance().DisplayHelp(this, 43);
          break;
        }
      case 61:
        {
          // Cases that open an outside view, 61, 105, 106, 109, 115 and 116, show this form again
          // first and keep the scheduled ticks running.
          BlueMobileMidlet.getInstance().displayForm(this);
          BlueMobileMidlet.getInstance().OpenShoppingCart(true);
          break;
        }
      case 62:
        {
          // Leaving for another screen through the navigator stops the scheduled ticks first;
          // cases that stay on this form leave them running.
          stopPublicThread();
          navigator.navigate(ResultCodes.CODE_ONE, 25);
          break;
        }
      case 65:
        {
          stopPublicThread();
          navigator.navigate(ResultCodes.CODE_ONE, 28);
          break;
        }
      case 105:
        {
          BlueMobileMidlet.getInstance().displayForm(this);
          BlueMobileMidlet.getInstance().OpenTwitter();
          break;
        }
      case 106:
        {
          BlueMobileMidlet.getInstance().displayForm(this);
          BlueMobileMidlet.getInstance().OpenFacebook();
          break;
        }
      case 109:
        {
          BlueMobileMidlet.getInstance().displayForm(this);
          BlueMobileMidlet.getInstance().OpenGameRules();
          break;
        }
      case 115:
        {
          BlueMobileMidlet.getInstance().displayForm(this);
          BlueMobileMidlet.getInstance().OpenReferenceData();
          break;
        }
      case 116:
        {
          BlueMobileMidlet.getInstance().displayForm(this);
          BlueMobileMidlet.getInstance().OpenGooglePlus();
          break;
        }
      default:
        {
          if (!BlueMobileMidlet.getInstance().Telekurs().isAvailable())
          {
            showError();
            return;
          }

          switch (code)
          {
            case 0:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 20);
              break;

            case 2:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 10);
              break;

            case 3:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 16);
              break;

            case 4:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 14);
              break;

            case 5:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 18);
              break;

            case 7:
            case 8:
              BlueMobileMidlet.getInstance().displayForm(this);
              break;

            case 32:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 19);
              break;

            case 46:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 13);
              break;

            case 48:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 4);
              break;

            case 49:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 3);
              break;

            case 50:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 12);
              break;

            case 52:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 5);
              break;

            case 53:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 21);
              break;

            case 55:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 22);
              break;

            case 56:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 23);
              break;

            case 68:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 31);
              break;

            case 69:
              BlueMobileMidlet.getInstance().displayForm(this);
              BlueMobileMidlet.getInstance().OpenURL(ViewModes.SUPPORT_URL, true);
              break;

            case 90:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 37);
              break;

            case 94:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 40);
              break;

            case 100:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 43);
              break;

            case 103:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 45);
              break;

            case 110:
              stopPublicThread();
              navigator.navigate(ResultCodes.CODE_ONE, 52);
              break;
              
            // Unknown codes switch command listening back on for the shared menu, so it accepts
            // commands again.
            default:
              BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
              break;
          }
          break;
        }
    }
  }

  private void showError()
  {
    showError(
      Strings.ERROR_MESSAGE,
      ResultCodes.CODE_NINE,
      ViewModes.APP_NAME);
  }

  /**
   * Sets this form as the one to show after the alert; type CODE_EIGHT gives an error alert and
   * any other type an info alert, and the no-argument overload passes CODE_NINE.
   */
  private void showError(String message, int type, String title)
  {
    app.setNextForm(this);

    if (type == ResultCodes.CODE_EIGHT)
      app.alertError(title, message);
    else
      app.alertInfo(title, message);
  }
}
