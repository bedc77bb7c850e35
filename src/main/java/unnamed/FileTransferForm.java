/*
 * Screen for one selected instrument from an item collection, built from a status bar item showing
 * its name and at most one swappable detail view chosen by a numeric mode. Input arrives from
 * commands, the shared menu (populateMenu, then onMenuItemEvent and onMenuSelected), extra keys
 * and result codes passed to mapKey. Each input ends in showView, an alert, a help or external
 * screen, or navigator.navigateTo. Every navigateTo call in this class is preceded by
 * unregisterPublicThread, which cancels the periodic tick scheduled in the constructor. Connection
 * events of type 0 rebuild the per-instrument commands and refresh the status bar.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class FileTransferForm extends ListCanvas

    implements CallbackListener, EventHandler, FlowListener, Keepalive {

  /**
   * The command ids set below double as MIDP command priorities, and commandAction reads them back
   * with getPriority. Back is 1, instrument i is 10 + i within the range 10..99, and help, menu
   * and exit are 100, 101 and 102.
   */
  public FileTransferForm(FundSession itemselector, ItemCollection transfers) {
    summaryView = null;
    cancelView = null;
    progressView = null;
    previewView = null;
    confirmView = null;
    requestView = null;
    resultView = null;
    errorView = null;
    textView = null;
    // Mode -1 means no detail view has been built yet. Only the status bar item is shown until
    // showView is called.
    mode = -1;
    infoText = "";
    backId = 1;
    transferCommandBase = 10;
    maxTransferCommandId = 99;
    helpId = maxTransferCommandId + 1;
    menuId = maxTransferCommandId + 2;
    exitId = maxTransferCommandId + 3;
    navigator = itemselector;
    BlueMobileMidlet.getInstance();
    transferList = transfers;
    selected = transferList.getCurrent();
    // The second argument is the MIDP command type: 1 is SCREEN, 2 is BACK and 7 is EXIT. The menu
    // command is therefore a BACK-type command, even though it navigates to screen 0.
    backCommand = new Command(Strings.backLabel, 1, backId);
    helpCommand = new Command(Strings.helpLabel, 1, helpId);
    menuCommand = new Command(Strings.menuLabel, 2, menuId);
    exitCommand = new Command(Strings.exitLabel, 7, exitId);
    // This must run after the four fixed commands exist, because it removes them and adds them
    // again in a fixed order.
    rebuildCommands();
    contentView = new StatusBarItem(selected.getPrefixedName());
    addTopItem(contentView);
    // Registers this form for connection events, which arrive in handleEvent.
    BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
    // Schedules this form's tick on the shared public thread. Each path that leaves for another
    // screen cancels it through unregisterPublicThread.
    BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
  }

  /**
   * The null check keeps cancellation harmless when the public thread is not present.
   */
  private void unregisterPublicThread() {
    if(BlueMobileMidlet.getInstance().ThePublicThread != null)
      BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
  }

  /**
   * Rebuilds the whole command set from the collection's current count. Listening is off while
   * commands are swapped, and the order of adding is back, one command per instrument, help, menu,
   * exit.
   */
  private void rebuildCommands() {
    setCommandsListening(false);
    removeCommand(backCommand);
    removeCommand(helpCommand);
    removeCommand(menuCommand);
    removeCommand(exitCommand);
    // The old instrument commands are removed through the previous array before it is replaced.
    // Commands left from a larger earlier count are therefore dropped as well.
    if(transferCommands != null) {
      for(int i = transferCommands.length - 1; i > -1; i--)
        removeCommand(transferCommands[i]);

    }
    addCommand(backCommand);
    transferCommands = new Command[transferList.dataModel.getCount()];
    for(int i = 0; i < transferList.dataModel.getCount(); i++) {
      Instrument instrument = transferList.getItem(i);
      // Instrument i gets priority 10 + i. For example, the third instrument (i = 2) gets 12,
      // which commandAction maps back to index 2.
      transferCommands[i] = new Command(instrument.getPrefixedName(), 1, transferCommandBase + i);
      addCommand(transferCommands[i]);
    }
    addCommand(helpCommand);
    addCommand(menuCommand);
    addCommand(exitCommand);
    setCommandsListening(true);
  }

  /**
   * Re-renders the current view first, then reacts to the result code. CODE_ONE just redisplays
   * this form. CODE_TWO and CODE_SIX raise an error alert with this form set as the next form. Any
   * other code does nothing more.
   */
  public final void mapKey(int code) {
    showView(selected, detail, mode);
    if(code == ResultCodes.CODE_ONE) {
      BlueMobileMidlet.getInstance().displayForm(this);
      return;
    }
    if(code == ResultCodes.CODE_TWO) {
      BlueMobileMidlet.getInstance().setNextForm(this);
      BlueMobileMidlet.getInstance().alertError(Strings.requestErrorTitle, Strings.resultCodeTwoMessage);
      return;
    }
    if(code == ResultCodes.CODE_SIX) {
      BlueMobileMidlet.getInstance().setNextForm(this);
      BlueMobileMidlet.getInstance().alertError(Strings.requestErrorTitle, Strings.resultCodeSixMessage);
      return;
    } else {
      return;
    }
  }

  /**
   * Stores the instrument, session and mode, then clears all nine view slots so at most one detail
   * view is present. It then builds the view for the mode: 1 GameSummaryTable, 2 DirectorsTable, 3
   * SummaryTable, 4 DetailTable2, 5 ResultTable3, 6 ChatStateAdapter, 7 TextBox, 8 DetailTable, 9
   * ChoiceList. Any other mode leaves only the status bar. layoutItems runs in every case.
   */
  public final void showView(Instrument instrument, Session session, int displayMode) {
    selected = instrument;
    detail = session;
    mode = displayMode;
    if(summaryView != null) {
      removeItem(summaryView);
      summaryView = null;
    }
    if(cancelView != null) {
      removeItem(cancelView);
      cancelView = null;
    }
    if(progressView != null) {
      removeItem(progressView);
      progressView = null;
    }
    if(previewView != null) {
      removeItem(previewView);
      previewView = null;
    }
    if(confirmView != null) {
      removeItem(confirmView);
      confirmView = null;
    }
    if(requestView != null) {
      removeItem(requestView);
      requestView = null;
    }
    if(resultView != null) {
      removeItem(resultView);
      resultView = null;
    }
    if(errorView != null) {
      removeItem(errorView);
      errorView = null;
    }
    if(textView != null) {
      removeItem(textView);
      textView = null;
    }
    switch(mode) {
    case 1: // '\001'
      summaryView = new GameSummaryTable(0, 0, detail);
      summaryView.setAutoSizeColumns(true);
      addItem(summaryView);
      selectItem(summaryView);
      break;

    case 2: // '\002'
      progressView = new DirectorsTable(0, 0, detail);
      progressView.setAutoSizeColumns(true);
      addItem(progressView);
      selectItem(progressView);
      break;

    case 3: // '\003'
      previewView = new SummaryTable(0, 0, detail);
      previewView.setAutoSizeColumns(true);
      addItem(previewView);
      selectItem(previewView);
      break;

    case 4: // '\004'
      confirmView = new DetailTable2(0, 0, detail);
      confirmView.setAutoSizeColumns(true);
      addItem(confirmView);
      selectItem(confirmView);
      break;

    case 5: // '\005'
      requestView = new ResultTable3(0, 0, detail);
      requestView.setAutoSizeColumns(true);
      addItem(requestView);
      selectItem(requestView);
      break;

    case 6: // '\006'
      resultView = new ChatStateAdapter(0, 0, detail);
      resultView.setAutoSizeColumns(true);
      addItem(resultView);
      selectItem(resultView);
      break;

    case 7: // '\007'
      // Mode 7 builds plain text from the session's dataGroup. If entry "5" exists, its heading,
      // its value and a rule line come first. If entry "4" exists, its heading and value are
      // appended. With only "4" present, the text starts at its heading. With an empty group the
      // text box is blank. onMenuSelected picks mode 7 here only when dataGroup is non-null.
      TextPair2 pair = null;
      textView = new TextBox(0, 0);
      addItem(textView);
      infoText = "";
      if(detail.dataGroup.size() > 0) {
        if((pair = detail.dataGroup.find("5")) != null)
          infoText = (new StringBuffer()).append(Strings.dataGroupEntry5Heading).append("\r\n").append(pair.second).append("\r\n").append("_________________________________").append("\r\n").toString();
        if((pair = detail.dataGroup.find("4")) != null)
          infoText = (new StringBuffer()).append(infoText).append(Strings.dataGroupEntry4Heading).append("\r\n").append(detail.dataGroup.find("4").second).toString();
      }
      textView.setText(infoText);
      selectItem(textView);
      break;

    case 8: // '\b'
      cancelView = new DetailTable(0, 0, detail);
      cancelView.setAutoSizeColumns(true);
      addItem(cancelView);
      selectItem(cancelView);
      break;

    case 9: // '\t'
      errorView = new ChoiceList(0, 0, detail);
      errorView.setAutoSizeColumns(true);
      addItem(errorView);
      selectItem(errorView);
      break;
    }
    layoutItems();
  }

  /**
   * Listening is turned off before dispatch. Only the out-of-range instrument branch turns it back
   * on here. Exit, back and help work without a login. Every other command needs
   * Telekurs().isLoggedIn(), or the not-logged-in alert is shown.
   */
  public final void commandAction(Command c, Displayable s) {
    setCommandsListening(false);
    int id = c.getPriority();
    if(c.equals(exitCommand)) {
      BlueMobileMidlet.getInstance().ConfirmExit(this);
      return;
    }
    if(c.equals(backCommand)) {
      showSlickMenu();
      return;
    }
    if(c.equals(helpCommand)) {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 22);
      return;
    }
    if(!BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
      showUnavailableError();
      return;
    }
    // Priorities 10..99 are instrument commands. Subtracting the base gives the index, which is
    // checked against the current array length before the collection's current item is set and
    // screen 9 is opened.
    if(id >= transferCommandBase && id <= maxTransferCommandId) {
      int instrumentIndex;
      if((instrumentIndex = id - transferCommandBase) < transferCommands.length) {
        unregisterPublicThread();
        transferList.setCurrent(transferList.getItem(instrumentIndex));
        navigator.navigateTo(9);
        return;
      } else {
        setCommandsListening(true);
        return;
      }
    }
    // The menu command leaves for screen 0. Any unmatched command falls through and returns
    // without an action.
    if(c.equals(menuCommand)) {
      unregisterPublicThread();
      navigator.navigateTo(0);
      return;
    } else {
      return;
    }
  }

  /**
   * Reuses the shared menu and makes this form its navigator, so menu selections come back through
   * onMenuItemEvent and onMenuSelected.
   */
  private void showSlickMenu() {
    MainMenuScreen3 menu = null;
    menu = BlueMobileMidlet.getInstance().GetSlickMenu();
    menu.setNavigator(this);
    populateMenu(menu);
    BlueMobileMidlet.getInstance().displayForm(menu);
  }

  /**
   * Fills the shared menu for this form. The local starts as 3 only to reload the menu, then
   * becomes the group id: 2 when countNewsItems reports news for the selected instrument,
   * otherwise 1. Later calls all address that group.
   */
  private void populateMenu(MainMenuScreen3 menu) {
    byte newsItemId = 0;
    int newsItemCount = 0;
    newsItemId = 3;
    menu.reloadAfterSettings(newsItemId);
    menu.setItemLabel(1, selected.getPrefixedName());
    menu.countEnabledItems(transferList);
    newsItemCount = menu.countNewsItems(transferList, selected);
    newsItemId = newsItemCount > 0 ? (byte)2 : 1;
    menu.setItemLabel(newsItemId, Strings.menuGroupLabel);
    // Guests get none of items 20..26. onMenuSelected answers those ids by showing detail modes
    // 1..6 (20 shows mode 1) and mode 7 (26). Item 25 is skipped when the session's ip code is 89.
    if(!navigator.guest) {
      menu.isItemEnabled(newsItemId, 20, transferList);
      menu.isItemEnabled(newsItemId, 21, transferList);
      menu.isItemEnabled(newsItemId, 22, transferList);
      menu.isItemEnabled(newsItemId, 23, transferList);
      menu.isItemEnabled(newsItemId, 24, transferList);
      if(detail.ip.code != 89)
        menu.isItemEnabled(newsItemId, 25, transferList);
      menu.isItemEnabled(newsItemId, 26, transferList);
    }
    // Item 61 (shopping cart) depends on the compact view setting being 1 or 3. Items 105 and 106
    // are always checked. Items 62 and 65 depend on Labels being active.
    if(ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3)
      menu.checkItem(newsItemId, 61, true, transferList);
    menu.checkItem(newsItemId, 105, true, transferList);
    menu.checkItem(newsItemId, 106, true, transferList);
    if(Labels.isActive())
      menu.checkItem(newsItemId, 62, true, transferList);
    if(Labels.isActive())
      menu.checkItem(newsItemId, 65, true, transferList);
    // Focus moves to the chosen group, and the selection is cleared with -1.
    menu.setFocusIndex(newsItemId);
    menu.setSelectedIndex(-1);
    // These pending ids are the ones onMenuItemEvent answers for non-news requests by rebuilding this
    // menu.
    menu.addPendingId(54);
    menu.addPendingId(33);
    menu.addPendingId(102);
  }

  /**
   * Non-news events only matter for the pending ids 54, 33 and 102, which rebuild the default
   * menu. For news events, 33 opens a service list in group 2 with focus 0, and 102 opens alert
   * items. Any other news id rebuilds the default menu.
   */
  public final void onMenuItemEvent(MainMenuScreen3 slickMenu, int itemId, boolean news) {
    MainMenuScreen3 slickMenu1 = null;
    byte group = 0;
    byte selection = 0;
    if(!news) {
      if(itemId == 54 || itemId == 33 || itemId == 102)
        populateMenu(slickMenu);
      return;
    }
    if(itemId == 33) {
      slickMenu1 = slickMenu;
      group = 2;
      selection = 0;
      slickMenu1.reloadAfterSettings(group);
      slickMenu1.countServiceItems();
      slickMenu1.setFocusIndex(selection);
      slickMenu1.setSelectedIndex(33);
      return;
    }
    if(itemId == 102) {
      slickMenu1 = slickMenu;
      Instrument instrument = selected;
      // With an instrument selected, the alert items are counted for it in group 2 with focus 1.
      // Without one, group 1 and focus 0 are used with no instrument.
      if(instrument != null) {
        group = 2;
        selection = 1;
        slickMenu1.reloadAfterSettings(group);
        slickMenu1.countAlertItems(transferList, instrument);
        slickMenu1.setFocusIndex(selection);
      } else {
        group = 1;
        selection = 0;
        slickMenu1.reloadAfterSettings(group);
        slickMenu1.countAlertItems(transferList, null);
        slickMenu1.setFocusIndex(selection);
      }
      slickMenu1.setSelectedIndex(102);
      return;
    } else {
      populateMenu(slickMenu);
      return;
    }
  }

  /**
   * Help ids (51, 30, 57) and the menu-level actions (-1, 115, 105, 109, 106, 116, 61, 65, 62,
   * 110, 113) are handled before any login check. Every remaining id requires a login and is
   * otherwise answered with the not-logged-in alert.
   */
  public final void onMenuSelected(int id) {
    if(id == 51) {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
      return;
    }
    if(id == 30) {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 2);
      return;
    }
    if(id == 57) {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 43);
      return;
    }
    // Id -1 comes back when the menu closes without a choice, so this form is simply shown again.
    if(id == -1) {
      BlueMobileMidlet.getInstance().displayForm(this);
    } else
    if(id == 115) {
      BlueMobileMidlet.getInstance().displayForm(this);
      BlueMobileMidlet.getInstance().OpenReferenceData();
    } else
    if(id == 105) {
      BlueMobileMidlet.getInstance().displayForm(this);
      BlueMobileMidlet.getInstance().OpenTwitter();
    } else
    if(id == 109) {
      BlueMobileMidlet.getInstance().displayForm(this);
      BlueMobileMidlet.getInstance().OpenGameRules();
    } else
    if(id == 106) {
      BlueMobileMidlet.getInstance().displayForm(this);
      BlueMobileMidlet.getInstance().OpenFacebook();
    } else
    if(id == 116) {
      BlueMobileMidlet.getInstance().displayForm(this);
      BlueMobileMidlet.getInstance().OpenGooglePlus();
    } else
    if(id == 61) {
      BlueMobileMidlet.getInstance().displayForm(this);
      BlueMobileMidlet.getInstance().OpenShoppingCart(true);
    } else
    if(id == 65) {
      unregisterPublicThread();
      navigator.navigateTo(28);
    } else
    if(id == 62) {
      unregisterPublicThread();
      navigator.navigateTo(25);
    } else
    if(id == 110) {
      unregisterPublicThread();
      navigator.navigateTo(52);
    } else
    if(id == 113) {
      unregisterPublicThread();
      navigator.navigateTo(55);
    } else
    {
      if(BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
        switch(id) {
        case 12: // '\f'
          // Guests get the DetailTable view (mode 8) in place of the summary view (mode 1). Ids 12
          // and 20 behave the same.
          if(navigator.guest) {
            showCancelView();
            break;
          }
          showSummaryView();
          break;

        case 20: // '\024'
          if(navigator.guest) {
            showCancelView();
            break;
          }
          showSummaryView();
          break;

        case 21: // '\025'
          // Cases 21 to 26 share one pattern. When the session field a mode needs is still null,
          // navigator.openForm(detail, mode) is asked to supply it. Otherwise the view is built
          // locally and this form is redisplayed. The gating fields are ad (mode 2), osInfo (3),
          // kzPrimary (4 and 5), kzSecondary (6) and dataGroup (7).
          if(detail.ad == null) {
            navigator.openForm(detail, 2);
          } else {
            showView(selected, detail, 2);
            BlueMobileMidlet.getInstance().displayForm(this);
          }
          break;

        case 22: // '\026'
          if(detail.osInfo == null) {
            navigator.openForm(detail, 3);
          } else {
            showView(selected, detail, 3);
            BlueMobileMidlet.getInstance().displayForm(this);
          }
          break;

        case 23: // '\027'
          if(detail.kzPrimary == null) {
            navigator.openForm(detail, 4);
          } else {
            showView(selected, detail, 4);
            BlueMobileMidlet.getInstance().displayForm(this);
          }
          break;

        case 24: // '\030'
          if(detail.kzPrimary == null) {
            navigator.openForm(detail, 5);
          } else {
            showView(selected, detail, 5);
            BlueMobileMidlet.getInstance().displayForm(this);
          }
          break;

        case 25: // '\031'
          if(detail.kzSecondary == null) {
            navigator.openForm(detail, 6);
          } else {
            showView(selected, detail, 6);
            BlueMobileMidlet.getInstance().displayForm(this);
          }
          break;

        case 26: // '\032'
          if(detail.dataGroup == null) {
            navigator.openForm(detail, 7);
          } else {
            showView(selected, detail, 7);
            BlueMobileMidlet.getInstance().displayForm(this);
          }
          break;

        // Each navigation case below cancels the tick before handing over to the navigator. Menu
        // ids do not equal screen ids; for example, menu id 32 opens screen 19.
        case 32: // ' '
          unregisterPublicThread();
          navigator.navigateTo(19);
          break;

        case 41: // ')'
          unregisterPublicThread();
          navigator.navigateTo(0);
          break;

        case 46: // '.'
          unregisterPublicThread();
          navigator.navigateTo(13);
          break;

        case 48: // '0'
          unregisterPublicThread();
          navigator.navigateTo(4);
          break;

        case 49: // '1'
          unregisterPublicThread();
          navigator.navigateTo(3);
          break;

        case 50: // '2'
          unregisterPublicThread();
          navigator.navigateTo(12);
          break;

        case 52: // '4'
          unregisterPublicThread();
          navigator.navigateTo(5);
          break;

        case 53: // '5'
          unregisterPublicThread();
          navigator.navigateTo(21);
          break;

        case 55: // '7'
          unregisterPublicThread();
          navigator.navigateTo(22);
          break;

        case 56: // '8'
          unregisterPublicThread();
          navigator.navigateTo(23);
          break;

        case 66: // 'B'
          unregisterPublicThread();
          navigator.navigateTo(29);
          break;

        case 67: // 'C'
          unregisterPublicThread();
          navigator.navigateTo(30);
          break;

        case 68: // 'D'
          unregisterPublicThread();
          navigator.navigateTo(31);
          break;

        case 69: // 'E'
          BlueMobileMidlet.getInstance().displayForm(this);
          BlueMobileMidlet.getInstance().OpenURL(ViewModes.TARGET_URL, true);
          break;

        case 70: // 'F'
          showView(selected, detail, 9);
          BlueMobileMidlet.getInstance().displayForm(this);
          break;

        case 0: // '\0'
          unregisterPublicThread();
          navigator.navigateTo(20);
          break;

        case 2: // '\002'
          unregisterPublicThread();
          navigator.navigateTo(10);
          break;

        case 3: // '\003'
          unregisterPublicThread();
          navigator.navigateTo(16);
          break;

        case 4: // '\004'
          unregisterPublicThread();
          navigator.navigateTo(14);
          break;

        case 5: // '\005'
          unregisterPublicThread();
          navigator.navigateTo(18);
          break;

        // Ids 7 and 8 only bring this form back to the front.
        case 7: // '\007'
        case 8: // '\b'
          BlueMobileMidlet.getInstance().displayForm(this);
          break;

        case 10: // '\n'
          unregisterPublicThread();
          navigator.navigateTo(6);
          break;

        case 11: // '\013'
          unregisterPublicThread();
          navigator.navigateTo(11);
          break;

        case 15: // '\017'
          unregisterPublicThread();
          navigator.navigateTo(17);
          break;

        case 16: // '\020'
          unregisterPublicThread();
          navigator.navigateTo(8);
          break;

        case 17: // '\021'
          unregisterPublicThread();
          navigator.navigateTo(2);
          break;

        case 19: // '\023'
          unregisterPublicThread();
          navigator.navigateTo(15);
          break;

        case 6: // '\006'
        case 13: // '\r'
        case 14: // '\016'
        case 18: // '\022'
        case 27: // '\033'
        case 28: // '\034'
        case 29: // '\035'
        case 30: // '\036'
        case 31: // '\037'
        case 33: // '!'
        case 34: // '"'
        case 35: // '#'
        case 36: // '$'
        case 37: // '%'
        case 38: // '&'
        case 39: // '\''
        case 40: // '('
        case 42: // '*'
        case 43: // '+'
        case 44: // ','
        case 45: // '-'
        case 47: // '/'
        case 51: // '3'
        case 54: // '6'
        case 57: // '9'
        case 58: // ':'
        case 59: // ';'
        case 60: // '<'
        case 61: // '='
        case 62: // '>'
        case 63: // '?'
        case 64: // '@'
        case 65: // 'A'
        // The listed ids and any unknown id do nothing except turn listening back on for the
        // shared menu, so it keeps reacting to commands.
        default:
          BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
          break;

        case 9: // '\t'
          unregisterPublicThread();
          navigator.navigateTo(7);
          break;

        case 88: // 'X'
          unregisterPublicThread();
          navigator.navigateTo(35);
          break;

        case 89: // 'Y'
          unregisterPublicThread();
          navigator.navigateTo(36);
          break;

        case 90: // 'Z'
          unregisterPublicThread();
          navigator.navigateTo(37);
          break;

        case 94: // '^'
          unregisterPublicThread();
          navigator.navigateTo(40);
          break;

        case 98: // 'b'
          unregisterPublicThread();
          navigator.navigateTo(41);
          break;

        case 100: // 'd'
          unregisterPublicThread();
          navigator.navigateTo(43);
          break;

        case 103: // 'g'
          unregisterPublicThread();
          navigator.navigateTo(45);
          break;
        }
      } else {
        // The logged-out branch covers every id that reaches the switch, including the ones that
        // would only redisplay the form.
        showUnavailableError();
      }
    }
  }

  /**
   * Selecting any item opens the shared menu. Listening is switched off first, just as in
   * commandAction.
   */
  public final void onItemSelected(Event e) {
    setCommandsListening(false);
    showSlickMenu();
  }

  private void showSummaryView() {
    showView(selected, detail, 1);
    BlueMobileMidlet.getInstance().displayForm(this);
  }

  /**
   * Mode 8 is the guest substitute for the summary view.
   */
  private void showCancelView() {
    showView(selected, detail, 8);
    BlueMobileMidlet.getInstance().displayForm(this);
  }

  /**
   * The not-logged-in alert uses the ViewModes title, while showErrorMessage uses the general
   * error title. Both go through showErrorDialog.
   */
  private void showUnavailableError() {
    String messageText = Strings.notLoggedInMessage;
    showErrorDialog(ViewModes.ERROR_TITLE, messageText);
  }

  private void showErrorMessage(String messageText) {
    showErrorDialog(Strings.errorTitle, messageText);
  }

  /**
   * Registers this form as the next form before raising the alert, the same pairing mapKey uses
   * for result-code errors.
   */
  private void showErrorDialog(String title, String message) {
    BlueMobileMidlet.getInstance().setNextForm(this);
    BlueMobileMidlet.getInstance().alertError(title, message);
  }

  /**
   * Runs on the public thread's schedule and only refreshes the connection state shown in the
   * status bar.
   */
  public final void tick() {
    contentView.updateConnectionState();
  }

  /**
   * Only type 0 is acted on. The other arguments are ignored.
   */
  public final void handleEvent(int type, int value, int state, String message) {
    if(type == 0) {
      rebuildCommands();
      contentView.updateConnectionState();
    }
  }

  /**
   * Returns true only when the key was acted on. Most navigation keys are gated by
   * transferList.flags at the index of the matching menu id, and they open the same screen that id
   * opens in onMenuSelected. For example, flags[9] gates screen 7, like menu case 9. Keys that
   * fail their gate return false.
   */
  public final boolean handleExtraKey(int keyCode) {
    boolean handled = false;
    if(keyCode == 1007) {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 22);
      handled = true;
    } else
    if(keyCode == 1008) {
      BlueMobileMidlet.getInstance().IM().show();
      handled = true;
    } else
    if(keyCode == 1009) {
      if(transferList.flags[9]) {
        unregisterPublicThread();
        navigator.navigateTo(7);
        handled = true;
      }
    } else
    if(keyCode == 1010) {
      if(transferList.flags[11]) {
        unregisterPublicThread();
        navigator.navigateTo(11);
        handled = true;
      } else
      if(transferList.flags[2]) {
        unregisterPublicThread();
        navigator.navigateTo(10);
        handled = true;
      }
    } else
    if(keyCode == 1011) {
      if(transferList.flags[10]) {
        unregisterPublicThread();
        navigator.navigateTo(6);
        handled = true;
      }
    } else
    if(keyCode == 1013) {
      if(transferList.flags[53]) {
        unregisterPublicThread();
        navigator.navigateTo(21);
        handled = true;
      }
    } else
    if(keyCode == 1015) {
      // Keys 1015 and 1016 also need the selected instrument to be active. Otherwise an error
      // alert is shown and the key is reported as unhandled.
      if(transferList.flags[88]) {
        Instrument instument = selected;
        if(instument.active) {
          unregisterPublicThread();
          navigator.navigateTo(35);
          handled = true;
        } else {
          showErrorMessage(Strings.instrumentInactiveMessage);
        }
      }
    } else
    if(keyCode == 1016) {
      if(transferList.flags[89]) {
        Instrument instument = selected;
        if(instument.active) {
          unregisterPublicThread();
          navigator.navigateTo(36);
          handled = true;
        } else {
          showErrorMessage(Strings.instrumentInactiveMessage);
        }
      }
    } else
    if(keyCode == 1012) {
      // Key 1012 moves to the next instrument, wrapping around. For example, with 3 items and the
      // current one at index 2, it moves to index 0. With a single item, the neighbour has the
      // same key, so nothing moves and false is returned. A same-key neighbour makes the scan
      // continue, so a later entry with the current key can still trigger the move.
      for(int i = 0; i < transferList.dataModel.getCount(); i++) {
        Instrument instrument = transferList.getItem(i);
        if(instrument.getKey().equals(transferList.getCurrent().getKey())) {
          if(i == transferList.dataModel.getCount() - 1) {
            Instrument last = transferList.getItem(0);
            if(!last.getKey().equals(instrument.getKey())) {
              unregisterPublicThread();
              transferList.setCurrent(transferList.getItem(0));
              navigator.navigateTo(9);
              handled = true;
              break;
            }
            continue;
          } else
          if(transferList.dataModel.getCount() > 1) {
            Instrument last = transferList.getItem(i + 1);
            if(!last.getKey().equals(instrument.getKey())) {
              unregisterPublicThread();
              transferList.setCurrent(transferList.getItem(i + 1));
              navigator.navigateTo(9);
              handled = true;
              break;
            }
            continue;
          }
        }
      }

    }
    return handled;
  }

  private FundSession navigator;
  private ItemCollection transferList;
  private Instrument selected;
  private Session detail;
  private GameSummaryTable summaryView;
  private DetailTable cancelView;
  private DirectorsTable progressView;
  private SummaryTable previewView;
  private DetailTable2 confirmView;
  private ResultTable3 requestView;
  private ChatStateAdapter resultView;
  private ChoiceList errorView;
  private TextBox textView;
  /**
   * Selects which of the nine view fields is populated, as interpreted by showView.
   */
  private int mode;
  private StatusBarItem contentView;
  /**
   * Holds the mode 7 text, rebuilt on every mode 7 call.
   */
  private String infoText;
  private final Command backCommand;
  private final Command helpCommand;
  private final Command menuCommand;
  private final Command exitCommand;
  /**
   * Index i holds the command for collection item i. Its length is used to bound indices derived
   * from priorities.
   */
  private Command transferCommands[];
  private int backId;
  private int transferCommandBase;
  private int maxTransferCommandId;
  private int helpId;
  private int menuId;
  private int exitId;
}
