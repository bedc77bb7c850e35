/*
 * Shows the cart's current instrument as a status bar and a chart with an advert, and turns
 * softkey commands, menu picks and extra key codes into navigator.navigate calls or midlet
 * dialogs. Refresh runs on the midlet's shared ThePublicThread: loadData schedules this screen
 * there, tick refreshes only while connected, and beginAction unsubscribes all market data and
 * cancels that schedule before it navigates away. Connection events in handleEvent rebuild the
 * commands and update the status bar. Menus use the shared MainMenuScreen3, which populateMenu
 * fills with this screen as its navigator. onMenuItemEvent expands the pending submenus, and
 * onMenuSelected acts on the chosen ids.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class MainMenuScreen2 extends AdvertScreen implements CallbackListener, EventHandler, FlowListener, Keepalive {

    /**
     * Receives every navigation. The first argument is Actions.OPEN for most destinations and 0
     * for the settings command and for menu ids 99, 100, 101 and 103. The second argument is a
     * destination number.
     */
    private InstrumentEditor navigator;

    /**
     * Supplies the instrument list behind the item commands, the current instrument that item
     * commands and key 1012 change, and the flags array that gates the extra keys.
     */
    private ItemCollection cart;

    /**
     * Read once from cart.getCurrent() in the constructor. Later cart.setCurrent calls do not
     * change it, so the status label, the chart, the menu label and the active check in
     * handleExtraKey keep using the instrument this screen was built with.
     */
    private final Instrument session;

    private ChartItem itemView;

    private StatusBarItem statusPanel;

    private final Command menuCommand;

    private final Command homeCommand;

    private final Command helpCommand;

    private final Command exitCommand;

    private final Command settingsCommand;

    /**
     * Holds one command per cart item and is rebuilt by rebuildCommands; its length bounds the
     * item index that commandAction accepts.
     */
    private Command[] itemCommands;

    private BlueMobileMidlet midlet;

    /**
     * Command priorities double as identifiers. Item commands take itemCommandBase plus their
     * index, and commandAction treats priorities 10 to 99 as items, so priority 12 means cart item
     * 2. Menu and settings use 1 and 2, and help, home and exit sit at 100, 101 and 102, above the
     * item range.
     */
    private int
            menuCommandId = 1,
            settingsCommandId = 2,
            itemCommandBase = 10,
            maxItemCommandId = 99,
            helpCommandId = maxItemCommandId + 1,
            homeCommandId = maxItemCommandId + 2,
            exitCommandId = maxItemCommandId + 3;


    public MainMenuScreen2(InstrumentEditor navigator, ItemCollection cart, SortedRecordList productList) {
        this.navigator = navigator;
        this.cart = cart;
        // Must be set before the status bar and chart are built, since both take it.
        session = this.cart.getCurrent();
        this.midlet = BlueMobileMidlet.getInstance();
        statusPanel = new StatusBarItem(session.getPrefixedName());
        itemView = new ChartItem(session);
        menuCommand = new Command(Strings.MENU, Command.SCREEN, menuCommandId);
        settingsCommand = new Command(Strings.INFO, Command.SCREEN, settingsCommandId);
        helpCommand = new Command(Strings.HELP, Command.SCREEN, helpCommandId);
        homeCommand = new Command(Strings.HOME, Command.BACK, homeCommandId);
        exitCommand = new Command(Strings.EXIT, Command.EXIT, exitCommandId);
        addTopItem(statusPanel);
        addItem(itemView);
        showAdvert();
        // Registers for connection events, which arrive in handleEvent.
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
        selectItem(itemView);
        rebuildCommands();
        layoutItems();
        // Runs last, after the views and commands are in place, and puts this screen on the shared
        // thread.
        loadData();
    }


    /**
     * Replaces all commands in a fixed order: menu, settings, one per cart item, then help, home
     * and exit. Listening is off during the swap and back on at the end. Old item commands are
     * removed from the previous array before it is replaced. With three instruments, the new
     * commands get priorities 10, 11 and 12 and the instruments' prefixed names as labels.
     */
    private void rebuildCommands() {
        setCommandsListening(false);
        removeCommand(menuCommand);
        removeCommand(settingsCommand);
        removeCommand(helpCommand);
        removeCommand(homeCommand);
        removeCommand(exitCommand);
        if (itemCommands != null) {
            for (int i = itemCommands.length - 1; i > -1; i--) {
                removeCommand(itemCommands[i]);
            }
        }

        addCommand(menuCommand);
        addCommand(settingsCommand);

        // Resized to the current cart count on each rebuild, so the array matches the item
        // commands now shown.
        itemCommands = new Command[cart.dataModel.getCount()];
        for (int i = 0; i < cart.dataModel.getCount(); i++) {
            Instrument item = cart.getItem(i);
            itemCommands[i] = new Command(
                    item.getPrefixedName(),
                    Command.SCREEN, itemCommandBase + i);
            addCommand(itemCommands[i]);
        }
        addCommand(helpCommand);
        addCommand(homeCommand);
        addCommand(exitCommand);
        setCommandsListening(true);
    }

    /**
     * Restarts the advert and schedules this screen on the shared thread with the arguments true
     * and 300. Any earlier scheduling of this screen is cancelled first. Called from the
     * constructor, from handleEvent and from several menu returns.
     */
    private void loadData() {
        restartAdvert();

        MainMenuScreen2 self;
        self = this;
        if (self.midlet.ThePublicThread != null) {
            self.midlet.ThePublicThread.cancel(self);
        }
        (self.midlet.ThePublicThread).schedule(self, true, 300);

    }


    /**
     * Runs before each navigation away from this screen. It drops every market data subscription
     * and cancels this screen on the shared thread, undoing what loadData set up.
     */
    private void beginAction() {
        midlet.getMarketDataManager().unsubscribeAll();
        if (midlet.ThePublicThread != null) {
            midlet.ThePublicThread.cancel(this);
        }
    }


    public final void tick() {
        // Refresh and the status update happen only while Telekurs reports a connection; otherwise
        // a tick does nothing.
        if (BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            refresh();
            statusPanel.updateConnectionState();
        }
    }


    public final void handleEvent(int type, int state, int quality, String text) {
        // Only event type 0 is acted on, and quality and text are never read. For type 0, states 1
        // and 2 also reload data unless hints are enabled, and every state rebuilds the commands
        // and updates the status bar.
        switch (type) {
            case 0: {
                switch (state) {
                    case 1:
                    case 2: {
                        if (SettingsStore.getInstance().isHintsEnabled() == false) {
                            loadData();
                        }
                        break;
                    }
                    default:
                }
                rebuildCommands();
                statusPanel.updateConnectionState();
                break;
            }

            default:
        }
    }


    public final void commandAction(Command command, Displayable displayable) {
        // Listening is turned off first. The navigation and dialog branches do not turn it back on
        // here; only an item priority beyond the current array does so directly.
        setCommandsListening(false);
        int priority = command.getPriority();
        // Exit, menu and help are checked before the connection test, so they work offline. Item,
        // home and settings commands need a connection and otherwise show the no-access alert.
        if (command.equals(exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        } else if (command.equals(menuCommand)) {
            showMenu();
        } else if (command.equals(helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 33);
        } else if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            showNoAccess();
        } else if (priority >= itemCommandBase && priority <= maxItemCommandId) {
            int index = priority - itemCommandBase;
            if (index < itemCommands.length) {
                beginAction();
                cart.setCurrent(cart.getItem(index));
                navigator.navigate(Actions.OPEN, 6);
            } else {
                setCommandsListening(true);
            }
        } else if (command.equals(homeCommand)) {
            beginAction();
            navigator.navigate(Actions.OPEN, 0);
        } else if (command.equals(settingsCommand)) {
            beginAction();
            // Passes 0 rather than Actions.OPEN as the first argument.
            navigator.navigate(0, 39);
        }
    }

    private void showError(String message) {
        showAlert(Strings.ERROR_TITLE, message);
    }


    /**
     * Both showError and showNoAccess come through here, which sets this screen as the midlet's
     * next form before the alert is raised.
     */
    private void showAlert(String header, String message) {
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertError(header, message);
    }


    public final void onItemSelected(Event item) {
        setCommandsListening(false);
        // The inherited advert view opens destination 39 after beginAction; any other item, the
        // chart included, opens the menu.
        if (item == adView) {
            beginAction();
            navigator.navigate(Actions.OPEN, 39);
        } else {
            showMenu();
        }
    }


    /**
     * The menu screen is one shared instance from the midlet, so each opening sets this screen as
     * its navigator and refills the menu through populateMenu before showing it.
     */
    private void showMenu() {
        MainMenuScreen3 menuScreen = BlueMobileMidlet.getInstance().GetSlickMenu();
        menuScreen.setNavigator(this);
        populateMenu(menuScreen);
        BlueMobileMidlet.getInstance().displayForm(menuScreen);
    }

    /**
     * Fills the top-level menu. The submenu ids added as pending here (54, 33, 102) are the ones
     * onMenuItemEvent expands. The item ids checked here (61, 105, 106, 62, 65) are handled in
     * onMenuSelected.
     */
    private void populateMenu(MainMenuScreen3 menuScreen) {
        int focusIndex;
        // The top level is built with 3, while the submenus in onMenuItemEvent use 2 or 1.
        menuScreen.reloadAfterSettings(3);
        menuScreen.setItemLabel(1, session.getPrefixedName());
        menuScreen.countEnabledItems(cart);
        // The news count only chooses the focus: four news items give focus 1, and none give focus
        // 0.
        if ((focusIndex = menuScreen.countNewsItems(cart, cart.getCurrent())) > 0) {
            focusIndex = 1;
        } else {
            focusIndex = 0;
        }
        menuScreen.setFocusIndex(focusIndex);
        // -1 marks the top level; the submenus set their own id, 33 or 102.
        menuScreen.setSelectedIndex(-1);
        menuScreen.addPendingId(54);
        menuScreen.addPendingId(33);
        menuScreen.addPendingId(102);
        // Item 61 is offered only when ViewModes.VIEW_COMPACT is 1 or 3.
        if (ViewModes.VIEW_COMPACT == 1
                || ViewModes.VIEW_COMPACT == 3) {
            menuScreen.checkItem(2, 61, true, cart);
        }
        menuScreen.checkItem(2, 105, true, cart);
        menuScreen.checkItem(2, 106, true, cart);
        menuScreen.checkItem(2, 116, true, cart);
        menuScreen.checkItem(2, 115, true, cart);
        menuScreen.checkItem(2, 69, true, cart);
        // Items 62 and 65 appear only while Labels.isActive() returns true.
        if (Labels.isActive()) {
            menuScreen.checkItem(2, 62, true, cart);
        }
        if (Labels.isActive()) {
            menuScreen.checkItem(2, 65, true, cart);
        }
    }


    /**
     * On gaining focus, 33 and 102 replace the menu with their submenu, and any other id, 54
     * included, rebuilds the top level. On losing focus, only 54, 33 and 102 rebuild the top
     * level; other ids leave the menu unchanged.
     */
    public final void onMenuItemEvent(MainMenuScreen3 menuScreen, int submenuID, boolean hasFocus) {
        if (hasFocus) {
            int subCount;
            if (submenuID == 33) {
                subCount = 2;
                menuScreen.reloadAfterSettings(subCount);
                menuScreen.countServiceItems();
                menuScreen.setFocusIndex(0);
                menuScreen.setSelectedIndex(33);
            } else if (submenuID == 102) {
                subCount = 2;
                // session is final, so it is null only if cart.getCurrent() returned null at
                // construction. In that case the alert submenu is built with 1 instead of 2, with
                // no instrument, and gets focus 0.
                Instrument subItem = session;
                if (subItem != null) {
                    menuScreen.reloadAfterSettings(subCount);
                    menuScreen.countAlertItems(cart, subItem);
                    menuScreen.setFocusIndex(1);
                } else {
                    subCount = 1;
                    menuScreen.reloadAfterSettings(subCount);
                    menuScreen.countAlertItems(cart, null);
                    menuScreen.setFocusIndex(0);
                }
                menuScreen.setSelectedIndex(102);
            } else {
                populateMenu(menuScreen);
            }
        } else {
            if (submenuID == 54 || submenuID == 33 || submenuID == 102) {
                populateMenu(menuScreen);
            }
        }
    }


    /**
     * The outer cases run whether or not Telekurs is connected: -1, the help pages, 61, 62, 65,
     * 105, 106, 109, 110, 113, 115 and 116. Every other id reaches the inner switch only while
     * connected and otherwise shows the no-access alert. Ids that leave this screen call
     * beginAction and then navigate. Ids that open something external first call loadData and
     * displayForm(this), so the refresh is rescheduled and this screen is shown before the opener
     * runs.
     */
    public final void onMenuSelected(int mode) {
        switch (mode) {
            case -1: {
                // -1 comes back without a choice: the refresh is rescheduled and this screen is
                // shown again.
                loadData();
                midlet.displayForm(this);
                break;
            }

            case 31: {
                // The help cases do not call beginAction, so subscriptions and the schedule stay
                // as they were.
                BlueMobileMidlet.getInstance().DisplayHelp(this, 1);
                break;
            }
            case 30: {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 2);
                break;
            }

            case 51: {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
                break;
            }

            case 57: {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 43);
                break;
            }

            case 61: {
                loadData();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenShoppingCart(true);
                break;
            }

            case 62: {
                beginAction();
                navigator.navigate(Actions.OPEN, 25);
                break;
            }

            case 65: {
                beginAction();
                navigator.navigate(Actions.OPEN, 28);
                break;
            }

            case 105: {
                loadData();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenTwitter();
                break;
            }

            case 106: {
                loadData();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenFacebook();
                break;
            }

            case 109: {
                loadData();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGameRules();
                break;
            }

            case 110: {
                beginAction();
                navigator.navigate(Actions.OPEN, 52);
                break;
            }

            case 113: {
                beginAction();
                navigator.navigate(Actions.OPEN, 55);
                break;
            }

            case 115: {
                // Unlike the other external openers, 115 redisplays this screen without calling
                // loadData.
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenReferenceData();
                break;
            }

            case 116: {
                loadData();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGooglePlus();
                break;
            }

            default: {
                if (BlueMobileMidlet.getInstance().Telekurs().isConnected()) {

                    switch (mode) {
                        case 0: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 20);
                            break;
                        }

                        case 2: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 10);
                            break;
                        }

                        case 3: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 16);
                            break;
                        }

                        case 4: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 14);
                            break;
                        }

                        case 5: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 18);
                            break;
                        }

                        case 7:
                        case 8: {
                            // 7 and 8 drop subscriptions and cancel through beginAction, then
                            // reschedule with loadData and redisplay this screen.
                            beginAction();
                            loadData();
                            BlueMobileMidlet.getInstance().displayForm(this);
                            break;
                        }

                        case 9: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 7);
                            break;
                        }

                        case 10: {
                            // Only redisplays this screen; nothing is cancelled or rescheduled.
                            BlueMobileMidlet.getInstance().displayForm(this);
                            break;
                        }

                        case 11: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 11);
                            break;
                        }

                        case 12: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 9);
                            break;
                        }

                        case 15: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 17);
                            break;
                        }

                        case 16: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 8);
                            break;
                        }

                        case 17: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 2);
                            break;
                        }

                        case 19: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 15);
                            break;
                        }

                        case 32: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 19);
                            break;
                        }

                        case 41: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 0);
                            break;
                        }

                        case 46: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 13);
                            break;
                        }

                        case 48: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 4);
                            break;
                        }

                        case 49: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 3);
                            break;
                        }

                        case 50: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 12);
                            break;
                        }

                        case 52: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 5);
                            break;
                        }

                        case 53: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 21);
                            break;
                        }

                        case 55: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 22);
                            break;
                        }

                        case 56: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 23);
                            break;
                        }

                        case 66: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 29);
                            break;
                        }

                        case 67: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 30);
                            break;
                        }

                        case 68: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 31);
                            break;
                        }

                        case 69: {
                            loadData();
                            BlueMobileMidlet.getInstance().displayForm(this);
                            // Opens ViewModes.EXTERNAL_URL after rescheduling and redisplaying
                            // this screen, in the same way as the outer external openers.
                            BlueMobileMidlet.getInstance().OpenURL(ViewModes.EXTERNAL_URL, true);
                            break;
                        }

                        case 70: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 34);
                            break;
                        }

                        case 88: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 35);
                            break;
                        }

                        case 89: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 36);
                            break;
                        }

                        case 90: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 37);
                            break;
                        }

                        case 94: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 40);
                            break;
                        }

                        case 98: {
                            beginAction();
                            navigator.navigate(Actions.OPEN, 41);
                            break;
                        }

                        case 99: {
                            beginAction();
                            // 99, 100, 101 and 103 pass 0 instead of Actions.OPEN, like the
                            // settings command.
                            navigator.navigate(0, 42);
                            break;
                        }

                        case 100: {
                            beginAction();
                            navigator.navigate(0, 43);
                            break;
                        }

                        case 101: {
                            beginAction();
                            navigator.navigate(0, 44);
                            break;
                        }

                        case 103: {
                            beginAction();
                            navigator.navigate(0, 45);
                            break;
                        }

                        default: {
                            // An unknown id causes no navigation, so command listening is turned
                            // back on for the shared menu screen.
                            BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                        }
                    }

                } else {
                    showNoAccess();
                }
            }
        }
    }

    private void showNoAccess() {
        String content = Strings.NO_ACCESS;
        showAlert(ViewModes.ALERT_TITLE, content);
    }


    public final boolean handleExtraKey(int code) {
        // Returns true when the key was consumed. Codes 1007 and 1008 always are. Codes 1009,
        // 1010, 1013, 1015 and 1016 are consumed only when the matching cart.flags entry is set.
        // That entry uses the same index as the onMenuSelected case that opens the same
        // destination, for example flag 9 and destination 7. Unlike onMenuSelected, no connection
        // check is made here.
        boolean done = false;

        if (code == 1007) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 33);
            done = true;
        } else if (code == 1008) {
            BlueMobileMidlet.getInstance().IM().show();
            done = true;
        } else if (code == 1009) {
            if (cart.flags[9]) {
                beginAction();
                navigator.navigate(Actions.OPEN, 7);
                done = true;
            }
        } else if (code == 1010) {
            if (cart.flags[11]) {
                beginAction();
                navigator.navigate(Actions.OPEN, 11);
                done = true;
            } else if (cart.flags[2]) {
                beginAction();
                navigator.navigate(Actions.OPEN, 10);
                done = true;
            }
        } else if (code == 1013) {
            if (cart.flags[53]) {
                beginAction();
                navigator.navigate(Actions.OPEN, 21);
                done = true;
            }
        } else if (code == 1015) {
            if (cart.flags[88]) {
                // An inactive instrument gets the error alert and leaves done false.
                if (session.active) {
                    beginAction();
                    navigator.navigate(Actions.OPEN, 35);
                    done = true;
                } else {
                    showError(Strings.INSTRUMENT_INACTIVE);
                }
            }
        } else if (code == 1016) {
            if (cart.flags[89]) {
                if (session.active) {
                    beginAction();
                    navigator.navigate(Actions.OPEN, 36);
                    done = true;
                } else {
                    showError(Strings.INSTRUMENT_INACTIVE);
                }
            }
        } else if (code == 1012) {

            // switch to the instrument after the current one, wrapping around to the first
            for (int index = 0; index < cart.dataModel.getCount(); index++) {
                Instrument item = cart.getItem(index);
                // With keys A, B and C and B current, B at index 1 is not last, so C becomes
                // current and destination 6 opens. With C current, index 2 is last, so A is taken.
                // A next item with an equal key is passed over by continue. With a single
                // instrument, the only item is its own successor, so nothing switches and done
                // stays false.
                if (item.getKey().equals(cart.getCurrent().getKey())) {
                    if (index == cart.dataModel.getCount() - 1) {
                        if (cart.getItem(0).getKey().equals(item.getKey()) == false) {
                            beginAction();
                            cart.setCurrent(cart.getItem(0));
                            navigator.navigate(Actions.OPEN, 6);
                            done = true;
                            break;
                        }
                        continue;
                    }
                    if (cart.dataModel.getCount() > 1) {
                        if (cart.getItem(index + 1).getKey().equals(item.getKey()) == false) {
                            beginAction();
                            cart.setCurrent(cart.getItem(index + 1));
                            navigator.navigate(Actions.OPEN, 6);
                            done = true;
                            break;
                        }
                        continue;
                    }
                }
                done = true;
            }
        }

        return done;
    }


}
