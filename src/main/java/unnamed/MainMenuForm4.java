/*
 * Builds its widgets, refreshes OrderManager and registers with the connection manager; reload
 * then relayouts the list, restarts the advert, schedules this screen on the midlet's shared
 * thread and displays it, after which tick keeps the connection indicator and list current.
 * OrderManager's singleton filterMode is shared state that decides both the offered filter
 * commands and the title. Menu choices and extra keys either act in place and reload, or call
 * releaseThread and pass a request code to the ScreenRouter through handleDataAction. searchFilter
 * is rebuilt by resetFilter around an Instrument derived from the selected order, and many of
 * those requests carry it.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Screen listing orders filtered by OrderManager's filterMode (0 to 3). It offers soft commands to
 * switch that filter and a menu whose choices come back through onMenuItemEvent and onMenuSelected.
 */
public class MainMenuForm4 extends AdvertScreen implements CallbackListener, IntCallback, ItemSelectListener, EventHandler, CommandListener, ScrollListener, FlowListener, Keepalive {
   /**
    * Receives the navigation requests as handleDataAction(resultCode, requestCode, payload);
    * releaseThread is called before each one.
    */
   protected ScreenRouter controller = null;
   protected QuoteListScreen2 itemList;
   protected StatusBarItem titleBar;
   /**
    * Starts as the collection passed to the constructor, but resetFilter replaces it before each
    * menu fill and before most extra-key actions.
    */
   protected ItemCollection searchFilter;
   protected int mode = 0;
   /**
    * Order dialog opened by menu choice 92; onScroll hides it and clears this field.
    */
   private OrderForm filterDialog;
   /**
    * Dialog opened by menu choice 91; onPanelClosed stops its worker and clears this field.
    */
   private MainScreen itemActionDialog;
   protected Command mainCommand;
   /**
    * Labelled BACK with type 2 (Command.BACK); it leaves through handleDataAction with
    * ResultCodes.CODE_ONE.
    */
   protected Command exitCommand;
   private Command helpCommand;
   /**
    * Labelled EXIT with type 7 (Command.EXIT); it asks the midlet to confirm exit.
    */
   protected Command backCommand;
   private Command refreshCommand;
   private Command openCommand;
   private Command webCommand;
   private Command filterAllCommand;
   private Command filterWorkingCommand;
   private Command filterFilledCommand;
   private Command filterCancelledCommand;

   /**
    * Order matters: widgets must exist before initLayout adds them and initListView selects the
    * list, every command must be built before rebuildCommands adds it, and reload comes last so
    * the first display already has a relayouted list and a scheduled tick.
    */
   public MainMenuForm4(ScreenRouter controller2, ItemCollection searchCriteria, int mode2) {
      this.controller = controller2;
      this.searchFilter = searchCriteria;
      this.mode = mode2;
      this.createWidgets();
      this.initLayout();
      this.loadData();
      this.initListView();
      // The type 8 (Command.ITEM) commands take priorities 1 to 9 in declaration order; the two
      // leave commands use their own types.
      this.mainCommand = new Command(Strings.MENU, 8, 1);
      this.openCommand = new Command(Strings.OPEN, 8, 2);
      this.filterAllCommand = new Command(Strings.screenOrderBookFilterAll, 8, 3);
      this.filterWorkingCommand = new Command(Strings.screenOrderBookFilterWorking, 8, 4);
      this.filterFilledCommand = new Command(Strings.screenOrderBookFilterFilled, 8, 5);
      this.filterCancelledCommand = new Command(Strings.screenOrderBookFilterCancelled, 8, 6);
      this.refreshCommand = new Command(Strings.REFRESH, 8, 7);
      this.webCommand = new Command(Strings.WEB, 8, 8);
      this.helpCommand = new Command(Strings.HELP, 8, 9);
      this.exitCommand = new Command(Strings.BACK, 2, 10);
      this.backCommand = new Command(Strings.EXIT, 7, 11);
      BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
      this.layoutItems();
      this.rebuildCommands();
      this.updateHeaderTitle();
      this.reload();
   }

   protected void initListView() {
      this.selectItem(this.itemList);
   }

   protected void initLayout() {
      this.addTopItem(this.titleBar);
      this.addItem(this.itemList);
      // The footer advert that reload restarts, as the other AdvertScreens add it.
      this.showAdvert();
   }

   protected void createWidgets() {
      this.titleBar = new StatusBarItem(Strings.screenOrderBookFilterAll);
      this.titleBar.setConnectionIndex(3);
      this.itemList = new QuoteListScreen2(0, 0);
      this.itemList.focusable = true;
      this.itemList.addListener((ItemSelectListener)this);
      this.itemList.setEnabled(true);
      this.itemList.setWrapAround(true);
      this.itemList.focusable = true;
   }

   protected void loadData() {
      OrderManager.getInstance().refresh();
   }

   protected final void layoutItems() {
      super.layoutItems();
      this.mapKey(0);
   }

   /**
    * Cancelling before scheduling lets reload be called repeatedly, as onStatus, onScroll,
    * onPanelClosed and many menu choices do.
    */
   public void reload() {
      if(BlueMobileMidlet.getInstance().ThePublicThread != null) {
         BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
      }

      this.resetList();
      this.restartAdvert();
      BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
      // Displaying this screen is also how a menu choice of -1 brings the user back here from the
      // menu.
      BlueMobileMidlet.getInstance().displayForm(this);
   }

   /**
    * Guarded against a missing shared thread; called before each hand-off to the controller.
    */
   public final void releaseThread() {
      if(BlueMobileMidlet.getInstance().ThePublicThread != null) {
         BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
      }

   }

   /**
    * Every command is removed and re-added so the filter commands can follow filterMode while the
    * remaining ones keep one fixed order; listening stays off during the rebuild.
    */
   protected void rebuildCommands() {
      this.setCommandsListening(false);
      this.removeCommand(this.mainCommand);
      this.removeCommand(this.openCommand);
      this.removeCommand(this.filterAllCommand);
      this.removeCommand(this.filterWorkingCommand);
      this.removeCommand(this.filterFilledCommand);
      this.removeCommand(this.filterCancelledCommand);
      this.removeCommand(this.refreshCommand);
      this.removeCommand(this.helpCommand);
      this.removeCommand(this.exitCommand);
      this.removeCommand(this.backCommand);
      this.addCommand(this.mainCommand);
      this.addCommand(this.openCommand);
      // The filter command matching the current filterMode is left out, so only the other three
      // are offered. For example, filterMode 2 shows All, Working and Cancelled.
      if(OrderManager.getInstance().filterMode != 0) {
         this.addCommand(this.filterAllCommand);
      }

      if(OrderManager.getInstance().filterMode != 1) {
         this.addCommand(this.filterWorkingCommand);
      }

      if(OrderManager.getInstance().filterMode != 2) {
         this.addCommand(this.filterFilledCommand);
      }

      if(OrderManager.getInstance().filterMode != 3) {
         this.addCommand(this.filterCancelledCommand);
      }

      this.addCommand(this.refreshCommand);
      this.addCommand(this.helpCommand);
      this.addCommand(this.exitCommand);
      this.addCommand(this.backCommand);
      this.setCommandsListening(true);
   }

   /**
    * Listening is switched off on entry; only the filter and refresh branches switch it back on
    * here, while the other branches move on to the exit prompt, the menu, a web page, help, an
    * alert or another screen.
    */
   public void commandAction(Command command, Displayable disp) {
      this.setCommandsListening(false);
      if(command.equals(this.backCommand)) {
         BlueMobileMidlet.getInstance().ConfirmExit(this);
      } else if(command.equals(this.mainCommand)) {
         this.showMenu();
      } else if(command.equals(this.filterAllCommand)) {
         // Each filter branch runs the same steps: store the new filterMode, put the cursor on row
         // 0, rebuild the commands so the chosen filter's command drops out, retitle, then
         // relayout the list.
         OrderManager.getInstance().setFilter(0);
         this.itemList.updateCursor(0);
         this.rebuildCommands();
         this.updateHeaderTitle();
         this.resetList();
         this.setCommandsListening(true);
      } else if(command.equals(this.filterWorkingCommand)) {
         OrderManager.getInstance().setFilter(1);
         this.itemList.updateCursor(0);
         this.rebuildCommands();
         this.updateHeaderTitle();
         this.resetList();
         this.setCommandsListening(true);
      } else if(command.equals(this.filterFilledCommand)) {
         OrderManager.getInstance().setFilter(2);
         this.itemList.updateCursor(0);
         this.rebuildCommands();
         this.updateHeaderTitle();
         this.resetList();
         this.setCommandsListening(true);
      } else if(command.equals(this.filterCancelledCommand)) {
         OrderManager.getInstance().setFilter(3);
         this.itemList.updateCursor(0);
         this.rebuildCommands();
         this.updateHeaderTitle();
         this.resetList();
         this.setCommandsListening(true);
      } else if(command.equals(this.refreshCommand)) {
         this.resetList();
         this.setCommandsListening(true);
      } else {
         // Web and help run without the availability check below; exit and open are only reached
         // when isAvailable() is true, otherwise showError runs.
         if(command.equals(this.webCommand)) {
            BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(14), true);
            this.setCommandListener(this);
            return;
         }

         if(command.equals(this.helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 64);
            return;
         }

         if(!BlueMobileMidlet.getInstance().Telekurs().isAvailable()) {
            this.showError();
            return;
         }

         if(command.equals(this.exitCommand)) {
            this.releaseThread();
            // Exit sends ResultCodes.CODE_ONE rather than the result 0 used elsewhere; extra key
            // 1013 also uses CODE_ONE.
            this.controller.handleDataAction(ResultCodes.CODE_ONE, 0, (Object)null);
            return;
         }

         if(command.equals(this.openCommand)) {
            this.releaseThread();
            this.controller.handleDataAction(0, 39, (Object)null);
            return;
         }
      }

   }

   protected void resetList() {
      // Column widths that changed are recomputed before relayout so the relayout reflects them.
      if(this.itemList.isDirty()) {
         this.itemList.computeColumnWidths();
      }

      this.itemList.relayout();
   }

   /**
    * Picking the advert (adView) sends the same request 39 as the open command; any other
    * selection, such as a list row, opens the menu.
    */
   public void onItemSelected(Event event) {
      this.setCommandsListening(false);
      if(event == this.adView) {
         this.releaseThread();
         this.controller.handleDataAction(0, 39, (Object)null);
      } else {
         this.showMenu();
      }
   }

   protected void showMenu() {
      MainMenuScreen3 menu;
      (menu = BlueMobileMidlet.getInstance().GetSlickMenu()).setNavigator(this);
      this.fillMenu(menu);
      BlueMobileMidlet.getInstance().displayForm(menu);
   }

   /**
    * Called from showMenu and from onMenuItemEvent to restore the main menu after the service or
    * alert submenu.
    */
   protected void fillMenu(MainMenuScreen3 menu) {
      int vectorSize = 0;
      int focusIndex = 1;
      menu.reloadAfterSettings(3);
      // resetFilter runs first so searchFilter holds the selected order's instrument, which the
      // counts and checks below receive.
      this.resetFilter();
      menu.countEnabledItems(this.searchFilter);
      Instrument instrument;
      // Only a selected order gives the collection a current instrument; its name then labels
      // entry 1 and its news count decides where the order section goes.
      if((instrument = this.searchFilter.getCurrent()) != null) {
         menu.setItemLabel(focusIndex, instrument.getPrefixedName());
         vectorSize = menu.countNewsItems(this.searchFilter, instrument);
      }

      // Example: an instrument with 3 news items puts the order section at index 2; with no
      // instrument, or an instrument with no news, vectorSize stays 0 and the order section takes
      // index 1, replacing the instrument label set above.
      int focusIndex2 = vectorSize > 0?2:1;
      menu.setItemLabel(focusIndex2, Strings.ORDER_SECTION);
      Order order;
      if((order = this.itemList.getSelectedOrder()) != null) {
         boolean isTrading = false;
         // An order counts as trading when its category is "0", "1", "5" or "W" and its kindCode
         // is not "1"; category "W" with kindCode "2" gives true, category "5" with kindCode "1"
         // gives false.
         if((order.category.equals("0") || order.category.equals("1") || order.category.equals("5") || order.category.equals("W")) && !order.kindCode.equals("1")) {
            isTrading = true;
         }

         // Items 92, 93 and 95 are only passed when an order is selected: 92 gets isTrading, 93
         // (sendCancel on this order) follows isActive, and 95 (cancelAll) follows whether
         // OrderManager has an active order.
         menu.checkItem(focusIndex2, 92, isTrading, this.searchFilter);
         menu.checkItem(focusIndex2, 93, order.isActive(), this.searchFilter);
         menu.checkItem(focusIndex2, 95, OrderManager.getInstance().hasActive(), this.searchFilter);
      }

      // Item 97, which opens OptionsScreen, is always passed true and is the only item given a
      // null collection.
      menu.checkItem(focusIndex2, 97, true, (ItemCollection)null);
      // Item 61 depends on VIEW_COMPACT being 1 or 3; items 62 and 65 below depend on
      // Labels.isActive().
      if(ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3) {
         menu.checkItem(focusIndex2, 61, true, this.searchFilter);
      }

      menu.checkItem(focusIndex2, 105, true, this.searchFilter);
      menu.checkItem(focusIndex2, 106, true, this.searchFilter);
      if(Labels.isActive()) {
         menu.checkItem(focusIndex2, 62, true, this.searchFilter);
      }

      if(Labels.isActive()) {
         menu.checkItem(focusIndex2, 65, true, this.searchFilter);
      }

      // Ids 54, 33 and 102 are the ones onMenuItemEvent treats specially.
      menu.setSelectedIndex(-1);
      menu.addPendingId(54);
      menu.addPendingId(33);
      menu.addPendingId(102);
      menu.setFocusIndex(focusIndex2);
   }

   /**
    * With doIt true, ids 33 and 102 replace the menu's content with a submenu and any other id
    * restores the main menu; with doIt false, only 54, 33 and 102 restore it and other ids change
    * nothing.
    */
   public final void onMenuItemEvent(MainMenuScreen3 menu, int menuId, boolean doIt) {
      if(doIt) {
         if(menuId == 33) {
            menu.reloadAfterSettings(2);
            menu.countServiceItems();
            menu.setFocusIndex(0);
            menu.setSelectedIndex(33);
         } else if(menuId == 102) {
            Instrument instrument;
            // getSelectedEntry is null when no order is selected; the alert list is then built
            // with reloadAfterSettings(1), a null instrument and focus 0, instead of 2 and focus
            // 1.
            if((instrument = this.getSelectedEntry()) != null) {
               menu.reloadAfterSettings(2);
               menu.countAlertItems(this.searchFilter, instrument);
               menu.setFocusIndex(1);
            } else {
               menu.reloadAfterSettings(1);
               menu.countAlertItems(this.searchFilter, (Instrument)null);
               menu.setFocusIndex(0);
            }

            menu.setSelectedIndex(102);
         } else {
            this.fillMenu(menu);
         }
      } else if(menuId == 54 || menuId == 33 || menuId == 102) {
         this.fillMenu(menu);
      }

   }

   /**
    * The outer switch holds choices that skip the availability check: -1 reloads, 6 does nothing,
    * the help ids open help pages, and the page-opening ids reload before opening; every other id
    * must pass isAvailable() first, else showError runs.
    */
   public void onMenuSelected(int selected) {
      switch(selected) {
      case -1:
         this.reload();
         return;
      // Choice 6 returns without reloading or displaying anything.
      case 6:
         return;
      case 31:
         BlueMobileMidlet.getInstance().DisplayHelp(this, 1);
         return;
      case 30:
         BlueMobileMidlet.getInstance().DisplayHelp(this, 2);
         return;
      case 51:
         BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
         return;
      case 57:
         BlueMobileMidlet.getInstance().DisplayHelp(this, 43);
         return;
      // Reloading first displays and schedules this screen again before the other page is opened.
      case 61:
         this.reload();
         BlueMobileMidlet.getInstance().OpenShoppingCart(true);
         return;
      case 62:
         this.releaseThread();
         this.controller.handleDataAction(0, 25, (Object)null);
         return;
      case 65:
         this.releaseThread();
         this.controller.handleDataAction(0, 28, (Object)null);
         return;
      case 105:
         this.reload();
         BlueMobileMidlet.getInstance().OpenFacebook();
         return;
      case 106:
         this.reload();
         BlueMobileMidlet.getInstance().OpenTwitter();
         return;
      case 109:
         this.reload();
         BlueMobileMidlet.getInstance().OpenGameRules();
         return;
      case 110:
         this.releaseThread();
         this.controller.handleDataAction(0, 52, (Object)null);
         return;
      case 113:
         this.releaseThread();
         this.controller.handleDataAction(0, 55, (Object)null);
         return;
      // Choice 115 redisplays this screen without rescheduling it, then opens the reference data.
      case 115:
         BlueMobileMidlet.getInstance().displayForm(this);
         BlueMobileMidlet.getInstance().OpenReferenceData();
         return;
      case 116:
         this.reload();
         BlueMobileMidlet.getInstance().OpenGooglePlus();
         return;
      default:
         if(!BlueMobileMidlet.getInstance().Telekurs().isAvailable()) {
            this.showError();
            return;
         }

         // In this inner switch break and return have the same effect; each hand-off calls
         // releaseThread before handleDataAction and passes searchFilter for some requests and
         // null for others.
         switch(selected) {
         case 0:
            this.releaseThread();
            this.controller.handleDataAction(0, 20, (Object)null);
            break;
         case 2:
            this.releaseThread();
            this.controller.handleDataAction(0, 10, this.searchFilter);
            break;
         case 3:
            this.releaseThread();
            this.controller.handleDataAction(0, 16, (Object)null);
            return;
         case 4:
            this.releaseThread();
            this.controller.handleDataAction(0, 14, (Object)null);
            return;
         case 5:
            this.releaseThread();
            this.controller.handleDataAction(0, 18, (Object)null);
            return;
         case 9:
            this.releaseThread();
            this.controller.handleDataAction(0, 7, this.searchFilter);
            break;
         case 10:
            this.releaseThread();
            this.controller.handleDataAction(0, 6, this.searchFilter);
            break;
         case 11:
            this.releaseThread();
            this.controller.handleDataAction(0, 11, this.searchFilter);
            break;
         case 12:
            this.releaseThread();
            this.controller.handleDataAction(0, 9, this.searchFilter);
            break;
         case 15:
            this.releaseThread();
            this.controller.handleDataAction(0, 17, this.searchFilter);
            break;
         case 16:
            this.releaseThread();
            this.controller.handleDataAction(0, 8, this.searchFilter);
            break;
         case 17:
            this.releaseThread();
            this.controller.handleDataAction(0, 2, this.searchFilter);
            break;
         case 19:
            this.releaseThread();
            this.controller.handleDataAction(0, 15, this.searchFilter);
            break;
         case 46:
            this.releaseThread();
            this.controller.handleDataAction(0, 13, (Object)null);
            break;
         case 53:
            this.releaseThread();
            this.controller.handleDataAction(0, 21, (Object)null);
            break;
         case 55:
            this.releaseThread();
            this.controller.handleDataAction(0, 22, (Object)null);
            break;
         case 56:
            this.releaseThread();
            this.controller.handleDataAction(0, 23, (Object)null);
            break;
         case 66:
            this.releaseThread();
            this.controller.handleDataAction(0, 29, this.searchFilter);
            break;
         case 67:
            this.releaseThread();
            this.controller.handleDataAction(0, 30, this.searchFilter);
            break;
         case 68:
            this.releaseThread();
            this.controller.handleDataAction(0, 31, (Object)null);
            break;
         case 69:
            this.reload();
            BlueMobileMidlet.getInstance().OpenURL(ViewModes.WEBSITE_URL, true);
            return;
         case 88:
            this.releaseThread();
            this.controller.handleDataAction(0, 35, this.searchFilter);
            break;
         case 89:
            this.releaseThread();
            this.controller.handleDataAction(0, 36, this.searchFilter);
            break;
         // Choices 91 and 92 open dialogs held by this screen; their close callbacks,
         // onPanelClosed and onScroll, clear the field and reload.
         case 91:
            this.releaseThread();
            this.itemActionDialog = new MainScreen(this, this.itemList.getSelectedOrder());
            this.itemActionDialog.refresh4();
            return;
         case 92:
            this.releaseThread();
            // The OrderForm gets searchFilter's current instrument as set by the last resetFilter,
            // along with the selected order.
            this.filterDialog = new OrderForm(this, this.searchFilter.getCurrent(), this.itemList.getSelectedOrder(), false, 0);
            this.filterDialog.onShow();
            return;
         case 93:
            // Choices 93 and 95 act in place and reload instead of leaving; fillMenu only offers
            // them when an order is selected.
            FixSession.getInstance().sendCancel(this.itemList.getSelectedOrder());
            this.reload();
            return;
         case 94:
            this.releaseThread();
            this.controller.handleDataAction(0, 40, (Object)null);
            break;
         case 95:
            OrderManager.getInstance().cancelAll();
            this.reload();
            return;
         case 97:
            this.releaseThread();
            new OptionsScreen(this);
            return;
         case 98:
            this.releaseThread();
            this.controller.handleDataAction(0, 41, this.searchFilter);
            break;
         case 99:
            this.releaseThread();
            this.controller.handleDataAction(0, 42, this.searchFilter);
            break;
         case 100:
            this.releaseThread();
            this.controller.handleDataAction(0, 43, (Object)null);
            break;
         case 101:
            this.releaseThread();
            this.controller.handleDataAction(0, 44, this.searchFilter);
            break;
         case 103:
            this.releaseThread();
            this.controller.handleDataAction(0, 45, (Object)null);
            break;
         default:
            // Any other id does nothing here except switch the menu's command listening back on so
            // the menu still responds.
            BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
         }
      }

   }

   private void showError() {
      String msg = Strings.SERVICE_UNAVAILABLE;
      String title = ViewModes.ALERT_TITLE;
      BlueMobileMidlet.getInstance().setNextForm(this);
      BlueMobileMidlet.getInstance().alertInfo(title, msg);
   }

   /**
    * Periodic callback: refreshes the connection indicator and the order list.
    */
   public void tick() {
      this.titleBar.updateConnectionState();
      this.resetList();
   }

   /**
    * Only action 2 is acted on, refreshing the commands, the title and the connection indicator;
    * other actions are ignored.
    */
   public final void handleEvent(int action, int id, int number, String msg) {
      if(action == 2) {
         this.rebuildCommands();
         this.updateHeaderTitle();
         this.titleBar.updateConnectionState();
      }

   }

   /**
    * Returns true when the key was consumed; 1009 and 1011 act only with a selected order and
    * otherwise return false, while 1010 always acts, sending request 11 with a selected order and
    * 10 without.
    */
   public boolean handleExtraKey(int keyCode) {
      boolean handled = false;
      if(keyCode == 1007) {
         // Same help page 64 as the help command.
         BlueMobileMidlet.getInstance().DisplayHelp(this, 64);
         handled = true;
      } else if(keyCode == 1008) {
         BlueMobileMidlet.getInstance().IM().addSelfContact();
         handled = true;
      } else if(keyCode == 1009) {
         // resetFilter runs before the key's request so searchFilter carries the selected order's
         // instrument.
         this.resetFilter();
         if(this.getSelectedEntry() != null) {
            this.releaseThread();
            this.controller.handleDataAction(0, 7, this.searchFilter);
            handled = true;
         }
      } else if(keyCode == 1010) {
         this.resetFilter();
         if(this.getSelectedEntry() != null) {
            this.releaseThread();
            this.controller.handleDataAction(0, 11, this.searchFilter);
            handled = true;
         } else {
            this.releaseThread();
            this.controller.handleDataAction(0, 10, this.searchFilter);
            handled = true;
         }
      } else if(keyCode == 1011) {
         this.resetFilter();
         Instrument instrument;
         if((instrument = this.getSelectedEntry()) != null) {
            this.releaseThread();
            this.controller.handleDataAction(0, 6, this.searchFilter);
            handled = true;
         }
      } else if(keyCode == 1013) {
         this.releaseThread();
         // Like the exit command, key 1013 reports ResultCodes.CODE_ONE, here with request 21.
         this.controller.handleDataAction(ResultCodes.CODE_ONE, 21, (Object)null);
         handled = true;
      }

      return handled;
   }

   /**
    * The selection is read before the old collection is dropped; the new collection starts empty
    * and only gets an instrument, made current, when an order is selected, so nothing from the
    * previous collection, including the one given to the constructor, carries over.
    */
   protected final void resetFilter() {
      Instrument instrument = this.getSelectedEntry();
      this.searchFilter = null;
      this.searchFilter = new ItemCollection(-1, 1, 0, "");
      this.searchFilter.name = "Temp";
      this.searchFilter.special = false;
      this.searchFilter.expanded = true;
      // menu entries offered for the temporary collection
      this.searchFilter.flags[0] = true;
      this.searchFilter.flags[2] = true;
      this.searchFilter.flags[53] = true;
      this.searchFilter.flags[5] = true;
      this.searchFilter.flags[3] = true;
      this.searchFilter.flags[4] = false;
      this.searchFilter.flags[15] = false;
      this.searchFilter.flags[19] = false;
      this.searchFilter.flags[17] = false;
      this.searchFilter.flags[90] = false;
      this.searchFilter.flags[88] = false;
      this.searchFilter.flags[89] = false;
      // The data model takes the vibration setting as read at this moment.
      this.searchFilter.dataModel = new SortedRecordList(this.searchFilter, SettingsStore.getInstance().isVibrationEnabled());
      if(instrument != null) {
         this.searchFilter.dataModel.addInstrument(instrument);
         this.searchFilter.dataModel.resort();
         this.searchFilter.setCurrent(instrument);
      }

   }

   /**
    * Builds a new Instrument from the selected order's fields on each call, so every caller gets
    * its own object; returns null when no order is selected.
    */
   protected Instrument getSelectedEntry() {
      Order order;
      if((order = this.itemList.getSelectedOrder()) != null) {
         int marketType = order.marketType;
         int categoryId = order.categoryId;
         int sectorId = order.sectorId;
         // name without the part after the last '.'
         String baseName = "";
         if(order.fullName != null) {
            int idx;
            // A dot at index 0 is not treated as a separator: "ABC.SW" gives "ABC", while ".X" and
            // "ABC" stay whole.
            if((idx = order.fullName.lastIndexOf(46)) > 0) {
               baseName = order.fullName.substring(0, idx);
            } else {
               baseName = order.fullName;
            }
         }

         // The decimals count is passed as its decimal string, so 2 becomes "2".
         Instrument instrument = new Instrument(marketType, categoryId, sectorId, 0, baseName, order.shortName, (new Integer(order.decimals)).toString());
         instrument.fullName = "";
         instrument.displayName = order.alias;
         // orderKind maps to status CS 1, FUT 2, CMD 3, FOR 4, MF 6 and IDX 7; any other kind
         // keeps 0.
         int kind = 0;
         if(order.orderKind.equals("CS")) {
            kind = 1;
         } else if(order.orderKind.equals("FUT")) {
            kind = 2;
         } else if(order.orderKind.equals("FOR")) {
            kind = 4;
         } else if(order.orderKind.equals("MF")) {
            kind = 6;
         } else if(order.orderKind.equals("CMD")) {
            kind = 3;
         } else if(order.orderKind.equals("IDX")) {
            kind = 7;
         }

         instrument.status = kind;
         instrument.active = true;
         return instrument;
      } else {
         return null;
      }
   }

   /**
    * Acts as the close callback for the order dialog from choice 92: it expects filterDialog to be
    * set, hides it, drops it and reloads, because releaseThread ran when the dialog opened.
    */
   public final void onScroll(int verticalPos, int maxScroll) {
      this.filterDialog.onHide();
      this.filterDialog = null;
      this.reload();
   }

   /**
    * Close callback for the dialog from choice 91: it expects itemActionDialog to be set, stops
    * its worker, drops it and reloads to reschedule this screen.
    */
   public final void onPanelClosed() {
      this.itemActionDialog.stopWorker();
      this.itemActionDialog = null;
      this.reload();
   }

   public void mapKey(int keyCode) {
      Order order;
      if((order = this.itemList.getSelectedOrder()) != null) {
         String status = order.describeStatus();
         if(!order.describeError().equals("")) {
            new StringBuffer().append(status).append(" : ").append(order.describeError()).toString();
         }
      }

   }

   /**
    * Every status report just reloads the screen; the value itself is not inspected.
    */
   public final void onStatus(int status) {
      this.reload();
   }

   /**
    * A filterMode outside 0 to 3 leaves the current title unchanged.
    */
   private void updateHeaderTitle() {
      if(OrderManager.getInstance().filterMode == 0) {
         this.titleBar.setText(Strings.screenOrderBookFilterAll);
      } else if(OrderManager.getInstance().filterMode == 1) {
         this.titleBar.setText(Strings.screenOrderBookFilterWorking);
      } else if(OrderManager.getInstance().filterMode == 2) {
         this.titleBar.setText(Strings.screenOrderBookFilterFilled);
      } else if(OrderManager.getInstance().filterMode == 3) {
         this.titleBar.setText(Strings.screenOrderBookFilterCancelled);
      }

   }
}
