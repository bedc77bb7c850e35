/*
 * Shows the player's game positions in a scrollable table built from GameState, under a title bar
 * and a header table, and keeps them priced from live market data. buildItems turns each GameState
 * formula into an Instrument in the model. subscribeData registers the screen for market updates,
 * and onInstrumentUpdate writes each new bid back into the matching formula and recalculates
 * totals. Soft commands, the shared slick menu, function keys and dialog results all lead either
 * to a local action or to openSection, which drops the subscription and hands the model to the
 * ScreenRouter with a section number. The constructor's fixed order matters: the model must exist
 * before the widgets that show it, and the commands must exist before refreshCommands adds them.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class MainMenuScreen extends AdvertScreen
implements
 CallbackListener, IntCallback,
 Startable,
 ItemSelectListener,
 EventHandler,
 CommandListener,
 ScrollListener,
 ErrorListener,
 FlowListener,
 Keepalive,
 StatusListener {

    /**
     * Navigation target: handleDataError is used here both to leave with a result code and to open
     * numbered sections.
     */
    protected ScreenRouter parent = null;

    /**
     * Widgets
     */
    private FormTable list;
    /**
     * Built with no source and selection disabled, so it never supplies a current item; selection
     * questions go to list only.
     */
    private FinanceTable header;
    protected StatusBarItem titleBar;

    /**
     * Data model
     */
    protected ItemCollection model;

    /**
     * Dialogs and sub-screens
     */
    private OrderForm dialog;
    /**
     * Kept so onMessage can drop the CurrencyFlow started from menu code 114 once it reports back.
     */
    private CurrencyFlow subScreen;
    private FormController2 tabForm;

    /**
     * Starts true so the first instrument update runs the full column layout; onMessage sets it
     * again.
     */
    private boolean needsRefresh = true;
    protected ItemCollection items3 = null;

    /**
     * Commands
     */
    protected Command menuCommand;
    protected Command okCommand;
    private Command helpCommand;
    protected Command exitCommand;
    private Command websiteCommand;
    private Command refreshCommand;
    protected Command detailsCommand;

    public MainMenuScreen(ScreenRouter parent,
            ItemCollection items3) {

        this.parent = parent;
        this.items3 = items3;

        // buildItems runs before createWidgets because the list table is constructed with
        // this.model; list is still null here, so selectedInstrument returns null and no previous
        // selection is restored.
        this.buildItems();
        this.createWidgets();
        this.createStandardListeners();
        // Creates commands
        this.menuCommand = new Command(
                Strings.menu,
                Command.ITEM,
                1);
        this.detailsCommand = new Command(
                Strings.details,
                Command.ITEM,
                2);
        this.refreshCommand = new Command(
                Strings.refresh,
                Command.ITEM,
                3);
        this.websiteCommand = new Command(
                Strings.website,
                Command.ITEM,
                4);
        this.helpCommand = new Command(
                Strings.help,
                Command.ITEM,
                5);
        this.okCommand = new Command(
                Strings.ok,
                Command.BACK,
                6);
        this.exitCommand = new Command(
                Strings.exit,
                Command.EXIT,
                7);
        // Commands are created before this point because refreshCommands removes and re-adds them;
        // startUp comes last because subscribeData also displays the screen.
        this.addNetworkListener();
        this.initMenu();
        this.refreshLists();
        this.registerGameListener();
        this.refreshCommands();
        this.startUp();
    }

    protected void createStandardListeners() {
        this.addTopItem(this.titleBar);
        this.addTopItem(this.header);
        this.addItem(this.list);
        this.selectItem(this.list);
    }

    protected void createWidgets() {
        this.titleBar = new StatusBarItem(Strings.title);
        this.titleBar.setConnectionIndex(3);

        this.header = new FinanceTable(
                0,
                0,
                null);
        this.header.setSelectionEnabled(false);
        this.header.setScrollable(true);
        // needsRefresh is still true during construction, so both tables start with auto-sized
        // columns.
        this.header.setAutoSizeColumns(this.needsRefresh);
        this.header.addListener((ItemSelectListener) this);
        this.header.setForwardEnabled(true);

        this.list = new FormTable(
                0,
                0,
                this.model);
        this.list.setScrollable(true);
        this.list.setAutoSizeColumns(this.needsRefresh);
        this.list.addListener((ItemSelectListener) this);
        this.list.setShowSelection(true);
        this.list.setForwardEnabled(true);
    }

    protected void startUp() {
        this.subscribeData();
    }

    protected void addNetworkListener() {
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
    }

    protected void registerGameListener() {
        GameState.getInstance().setListener(this);
    }

    protected void initMenu() {
        super.showAdvert();
        this.mapKey(0);
        // The layout runs under the model lock so market updates cannot change rows mid-layout;
        // any exception is swallowed and the screen keeps its previous layout.
        if (!BlueMobileMidlet.getInstance().inWalkthroughMode()) {
            try {
                synchronized (this.model) {
                    this.list.setAutoSizeColumns(true);
                    this.list.computeColumnWidths();
                    this.list.saveColumns();
                    SessionStore.getInstance().saveToStore();
                    this.list.relayout();
                    this.list.refreshView();
                    this.list.setForwardEnabled(true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Besides subscribing, this brings the screen to the front, so callers such as onMessage,
     * onStatus and onScroll use it to return here after a dialog or alert.
     */
    public void subscribeData() {
        this.model.dataModel.addListener(this);
        BlueMobileMidlet.getInstance().getMarketDataManager().subscribe(this.model.dataModel);
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
        BlueMobileMidlet.getInstance().displayForm(this);
    }

    /**
     * Undoes subscribeData except for the display: removes the listener, drops every market
     * subscription and cancels the scheduled task when the shared thread exists.
     */
    public void unsubscribeData() {
        this.model.dataModel.removeListener(this);
        BlueMobileMidlet.getInstance().getMarketDataManager().unsubscribeAll();
        if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
        }
    }

    protected void refreshCommands() {
        // Listening is off while commands change; all of them are removed first so re-adding never
        // duplicates one and the order stays menu, details, help, ok, exit.
        this.setCommandsListening(false);

        this.removeCommand(this.menuCommand);
        this.removeCommand(this.detailsCommand);
        this.removeCommand(this.helpCommand);
        this.removeCommand(this.okCommand);
        this.removeCommand(this.exitCommand);

        this.addCommand(this.menuCommand);
        // Details is offered only when a row is current and the list holds the selection, the same
        // test commandAction repeats before opening the order form.
        if (this.list.getCurrentItem() != null && this.selectedInstrument() != null) {
            this.addCommand(this.detailsCommand);
        }
        this.addCommand(this.helpCommand);
        this.addCommand(this.okCommand);
        this.addCommand(this.exitCommand);
        this.setCommandsListening(true);
    }

    /**
     * Command events
     */
    public void commandAction(final Command command, final Displayable displayable) {
        // Listening stays off when another screen or dialog takes over; only the refresh branch
        // turns it back on here.
        this.setCommandsListening(false);
        if (command.equals(this.exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            return;
        }
        if (command.equals(this.menuCommand)) {
            this.openSlickMenu();
            return;
        }
        if (command.equals(this.refreshCommand)) {
            this.refreshLists();
            this.setCommandsListening(true);
            return;
        }
        if (command.equals(this.websiteCommand)) {
            BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(17), true);
            this.setCommandListener(this);
            return;
        }
        if (command.equals(this.helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 66);
            return;
        }
        // Exit, menu, refresh, website and help work without a connection; the ok and details
        // commands below need one.
        if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            this.showNotAvailable();
            return;
        }
        if (command.equals(this.okCommand)) {
            this.unsubscribeData();
            // Leaves the screen by reporting CODE_ONE to the router with section 0 and no model.
            this.parent.handleDataError(ResultCodes.CODE_ONE, 0, null);
            return;
        }
        if (command.equals(this.detailsCommand)) {
            this.unsubscribeData();
            PositionCalculator position = this.list.getCurrentItem();
            if (position != null && this.list.getCurrentItem() != null
                    && this.selectedInstrument() != null) {
                NumericValue2 value = position.rate;
                // The sign of the position's rate gives the order side and its absolute value the
                // quantity: 5 gives buy with 5, -3 gives sell with 3, and 0 counts as sell with 0.
                int buySell = value.value.intValue();
                boolean negative = buySell <= 0;
                if (negative) {
                    buySell = -buySell;
                }
                this.dialog = new OrderForm(this,
                        this.selectedInstrument(), null, negative, buySell);
                this.dialog.onShow();
            }
        }
    }

    public void onItemSelected(final Event event) {
        this.setCommandsListening(false);
        // A tap on the advert opens section 39; any other selection opens the slick menu.
        if (event == this.adView) {
            this.openSection(39);
            return;
        }
        this.openSlickMenu();
    }

    private void showNotAvailable() {
        String msg = Strings.notAvailable;
        this.showAlert(ResultCodes.CODE_NINE, ViewModes.TITLE, msg);
    }

    protected void openSlickMenu() {
        // The menu screen is shared, so it is re-pointed at this screen and fully repopulated on
        // every opening.
        MainMenuScreen3 toDisplay = BlueMobileMidlet.getInstance().GetSlickMenu();
        toDisplay.setNavigator(this);
        this.populateMenu(toDisplay);
        BlueMobileMidlet.getInstance().displayForm(toDisplay);
    }

    protected void populateMenu(final MainMenuScreen3 dlg) {
        final MainMenuScreen3 dlg2 = dlg;

        int itemCount = 0;
        // Reload command set, then set options.
        dlg2.reloadAfterSettings(3);

        // With a row selected, slot 1 carries the instrument name and its news entries, and the
        // model's current instrument is set, which menu code 104 later reads through getCurrent.
        Instrument instr = this.selectedInstrument();
        if (instr != null) {
            dlg2.setItemLabel(1, instr.getPrefixedName());
            itemCount = dlg2.countNewsItems(this.model, instr);
            this.model.setCurrent(instr);
        }

        dlg2.countEnabledItems(this.model);

        // The title group moves to slot 2 only when news entries were counted, e.g. 4 news items
        // give slot 2 and none give slot 1; with no selection itemCount stays 0.
        int id2 = itemCount > 0 ? 2 : 1;
        dlg2.setItemLabel(id2, Strings.title);
        // Each checked id is a code handled in onMenuSelected, e.g. 6 opens the table form and 114
        // the currency flow; some appear only under certain view modes or when labels are active.
        if (ViewModes.VIEW_COMPACT == 1)
            dlg2.checkItem(id2, 114, true, this.model);
        dlg2.checkItem(id2, 6, true, this.model);
        if (ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3)
            dlg2.checkItem(id2, 61, true, this.model);
        dlg2.checkItem(id2, 105, true, this.model);
        dlg2.checkItem(id2, 106, true, this.model);
        if (Labels.isActive())
            dlg2.checkItem(id2, 62, true, this.model);
        if (Labels.isActive())
            dlg2.checkItem(id2, 65, true, this.model);

        dlg2.setSelectedIndex(-1);
        // These three ids are the ones onMenuItemEvent rebuilds for.
        dlg2.addPendingId(54);
        dlg2.addPendingId(33);
        dlg2.addPendingId(102);
        dlg2.setFocusIndex(1);
    }

    protected void populateEmptyMenu(final MainMenuScreen3 dlg) {
        // Reload command set, then set options.
        dlg.reloadAfterSettings(2);
        dlg.countServiceItems();
        dlg.setFocusIndex(0);
        dlg.setSelectedIndex(33);
    }

    protected void populateSelectedMenu(final MainMenuScreen3 dlg) {
        Instrument instrument = this.selectedInstrument();
        // Used for pending id 102: alert entries for the selected instrument, or generic alert
        // entries in a one-part menu when nothing is selected.
        if (instrument != null) {
            // Reload command set, then set options.
            dlg.reloadAfterSettings(2);
            dlg.countAlertItems(this.model, instrument);
            dlg.setFocusIndex(1);
        } else {
            // Reload command set, then set options.
            dlg.reloadAfterSettings(1);
            dlg.countAlertItems(this.model, null);
            dlg.setFocusIndex(0);
        }
        dlg.setSelectedIndex(102);
    }

    public void onMenuItemEvent(MainMenuScreen3 dlg, int id,
            boolean artificialPosition) {
        // When a pending id comes back with artificialPosition set, 33 and 102 get their own
        // layouts and any other id gets the full menu.
        if (artificialPosition) {
            if (id == 33) {
                this.populateEmptyMenu(dlg);
                return;
            }
            if (id == 102) {
                this.populateSelectedMenu(dlg);
                return;
            }
            this.populateMenu(dlg);
            return;
        }
        // Without artificialPosition, only the three pending ids rebuild the full menu; other ids
        // are ignored.
        if (id == 54 || id == 33 || id == 102) {
            this.populateMenu(dlg);
        }
    }

    public void openSection(final int command) {
        // Every section change first drops the market subscription, so the target screen starts
        // without this screen's listener or scheduled task.
        this.unsubscribeData();
        this.parent.handleDataError(0, command, this.model);
    }

    /**
     * Menu events
     */
    public void onMenuSelected(final int code) {
        switch (code) {
        // -1 means the menu was left without a choice, so this screen is shown again.
        case -1:
            BlueMobileMidlet.getInstance().displayForm(this);
            return;
        case 6:
            this.tabForm = new FormController2(this, this.model);
            this.tabForm.show();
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
        case 61:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenShoppingCart(true);
            return;
        case 62:
            this.openSection(25);
            return;
        case 65:
            this.openSection(28);
            return;
        case 105:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenFacebook();
            return;
        case 106:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenTwitter();
            return;
        case 109:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenGameRules();
            return;
        case 110:
            this.openSection(52);
            return;
        case 113:
            this.unsubscribeData();
            this.openSection(55);
            return;
        case 115:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenReferenceData();
            return;
        case 116:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenGooglePlus();
            return;
        default:
            // Every code not handled above needs a connection; without one an alert is shown and
            // nothing opens.
            if (BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                switch (code) {
                case 0:
                    this.openSection(20);
                    return;
                case 2:
                    this.openSection(10);
                    return;
                case 3:
                    this.openSection(16);
                    return;
                case 4:
                    this.openSection(14);
                    return;
                case 5:
                    this.openSection(18);
                    return;
                case 7:
                // 7 and 8 simply return to this screen with the subscription restored.
                case 8:
                    this.subscribeData();
                    BlueMobileMidlet.getInstance().displayForm(this);
                    return;
                case 9:
                    this.openSection(7);
                    return;
                case 10:
                    this.openSection(6);
                    return;
                case 11:
                    this.openSection(11);
                    return;
                case 12:
                    this.openSection(9);
                    return;
                case 15:
                    this.openSection(17);
                    return;
                case 16:
                    this.openSection(8);
                    return;
                case 17:
                    this.openSection(2);
                    return;
                case 19:
                    this.openSection(15);
                    return;
                case 46:
                    this.openSection(13);
                    return;
                case 53:
                    this.openSection(21);
                    return;
                case 55:
                    this.openSection(22);
                    return;
                case 56:
                    this.openSection(23);
                    return;
                case 66:
                    this.unsubscribeData();
                    this.openSection(29);
                    return;
                case 67:
                    this.unsubscribeData();
                    this.openSection(30);
                    return;
                case 68:
                    this.openSection(31);
                    return;
                case 69:
                    BlueMobileMidlet.getInstance().displayForm(this);
                    BlueMobileMidlet.getInstance().OpenURL(ViewModes.INFO_URL, true);
                    return;
                case 88:
                    this.openSection(35);
                    return;
                case 89:
                    this.openSection(36);
                    return;
                case 90:
                    this.openSection(37);
                    return;
                case 94:
                    this.openSection(40);
                    return;
                case 95:
                    // Cancels every order through OrderManager, then returns to this screen.
                    OrderManager.getInstance().cancelAll();
                    BlueMobileMidlet.getInstance().displayForm(this);
                    return;
                case 98:
                    BlueMobileMidlet.getInstance().displayForm(this);
                    return;
                case 99:
                    this.unsubscribeData();
                    this.openSection(42);
                    return;
                case 100:
                    this.unsubscribeData();
                    this.openSection(43);
                    return;
                case 101:
                    this.unsubscribeData();
                    this.openSection(44);
                    return;
                case 103:
                    this.unsubscribeData();
                    this.openSection(45);
                    return;
                // Same buy/sell derivation as the details command, but the instrument comes from
                // the model's current one, set by populateMenu when the menu opened.
                case 104: {
                    this.unsubscribeData();
                    PositionCalculator position = this.list.getCurrentItem();
                    if (position != null) {
                        NumericValue2 value = position.rate;
                        int buySell = value.value.intValue();
                        boolean negative = buySell <= 0;
                        if (negative) {
                            buySell = -buySell;
                        }
                        this.dialog = new OrderForm(this,
                                this.model.getCurrent(), null, negative, buySell);
                        this.dialog.onShow();
                    }
                    return;
                }
                case 114:
                    this.unsubscribeData();
                    this.subScreen = new CurrencyFlow(this, this.model, true);
                    this.subScreen.show();
                    return;
                default:
                    // An unknown code leaves the menu open and re-enables its commands so it stays
                    // usable.
                    BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                    return;
                }
            } else {
                this.showNotAvailable();
            }
            return;
        }
    }

    public void tick() {
        // Runs the cheap refresh: widths are recomputed only for dirty tables, unlike the full
        // layout in onInstrumentUpdate.
        this.titleBar.updateConnectionState();
        this.refreshLists();
    }

    /**
     * Data events
     */
    public final void handleEvent(final int component,
            final int event, final int status, final String description) {
        if (component == 0) {
            switch (event) {
            case 1:
            case 2:
                // Component 0 events 1 and 2 restore the subscription only while hints are
                // disabled.
                if (!SettingsStore.getInstance().isHintsEnabled()) {
                    this.subscribeData();
                }
                break;
            default:
                break;
            }
        }
        // Component 2 updates the command set, since details depends on the selection, and the
        // connection indicator.
        if (component == 2) {
            this.refreshCommands();
            this.titleBar.updateConnectionState();
        }
    }

    /**
     * Function keys
     */
    public boolean handleExtraKey(final int id) {
        // Returns true only when the key was handled, so the caller can treat other keys normally.
        boolean result = false;
        if (id == 1007) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 66);
            result = true;
        } else if (id == 1008) {
            BlueMobileMidlet.getInstance().IM().show();
            result = true;
        } else if (id == 1009) {
            // The model's current instrument is set first, null when nothing is selected; section
            // 7 opens only with a cursor row and a selected instrument.
            this.model.setCurrent(this.selectedInstrument());
            if ((this.list.getCursorIndex() != -1)
                    && (this.selectedInstrument() != null)) {
                this.unsubscribeData();
                this.openSection(7);
                result = true;
            }
        } else if (id == 1010) {
            this.model.setCurrent(this.selectedInstrument());
            // With a selection this opens section 11, otherwise section 10, the same targets as
            // menu codes 11 and 2.
            if ((this.list.getCursorIndex() != -1)
                    && (this.selectedInstrument() != null)) {
                this.unsubscribeData();
                this.openSection(11);
                result = true;
            } else {
                this.unsubscribeData();
                this.openSection(10);
                result = true;
            }
        } else if (id == 1011) {
            this.model.setCurrent(this.selectedInstrument());
            if ((this.list.getCursorIndex() != -1)
                    && (this.selectedInstrument() != null)) {
                this.unsubscribeData();
                this.openSection(6);
                result = true;
            }
        } else if (id == 1015) {
            this.model.setCurrent(this.selectedInstrument());
            Instrument instrument2 = this.selectedInstrument();
            if ((this.list.getCursorIndex() != -1)
                    && (instrument2 != null)) {
                // Sections 35 and 36 also require the instrument to be active; otherwise an error
                // alert is shown and the key still counts as unhandled.
                if (instrument2.active) {
                    this.unsubscribeData();
                    this.openSection(35);
                    result = true;
                } else {
                    this.showErrorMessage(Strings.cannotTrade);
                }
            }
        } else if (id == 1016) {
            this.model.setCurrent(this.selectedInstrument());
            Instrument instrument2 = this.selectedInstrument();
            if ((this.list.getCursorIndex() != -1)
                    && (instrument2 != null)) {
                if (instrument2.active) {
                    this.unsubscribeData();
                    this.openSection(36);
                    result = true;
                } else {
                    this.showErrorMessage(Strings.cannotTrade);
                }
            }
        } else if (id == 1013) {
            // Opens section 21, as menu code 53 does, without needing a selection.
            this.unsubscribeData();
            this.openSection(21);
            result = true;
        }
        return result;
    }

    protected void buildItems() {
        // The current selection is captured before the model is replaced so it can be restored
        // after resorting.
        Instrument current = this.selectedInstrument();
        this.model = null;
        this.model = new ItemCollection(-1, 5, 0, "");
        this.model.name = Strings.title;
        this.model.special = false;
        this.model.expanded = false;
        // These indices match codes handled in onMenuSelected, e.g. 53 opens section 21 and 104
        // the order form; 17 and 19 are switched off.
        this.model.flags[0] = true;
        this.model.flags[2] = true;
        this.model.flags[53] = true;
        this.model.flags[5] = true;
        this.model.flags[3] = true;
        this.model.flags[4] = true;
        this.model.flags[15] = true;
        this.model.flags[19] = false;
        this.model.flags[17] = false;
        this.model.flags[90] = true;
        this.model.flags[104] = true;

        this.model.dataModel = new SortedRecordList(this.model, true);
        GameState state = GameState.getInstance();
        int numRows = state.getItemCount();
        for (int i = 0; i < numRows; i++) {
            PositionCalculator formula = state.getItem(i);
            if (formula != null) {
                // split off the trailing exchange code of the label
                String[] parts = BlueUtils.splitString(formula.label, ".");
                String exchangeCode = "";
                String label = null;

                if (parts.length >= 2) {
                    exchangeCode = parts[parts.length - 1];
                    // replaceAll removes every occurrence of ".<code>", so "X.C.C" becomes "X".
                    label = BlueUtils.replaceAll(formula.label,
                            new StringBuffer().append(".").append(exchangeCode).toString(), "");
                } else {
                    label = parts[0];
                }

                Instrument instrument = new Instrument(
                        formula.firstCode,
                        formula.secondCode,
                        formula.thirdCode,
                        0,
                        label,
                        exchangeCode,
                        Integer.toString(formula.decimals));

                instrument.formula = formula;
                this.model.dataModel.addInstrument(instrument);
            }
        }
        // The list is sorted once after all instruments are added rather than on each insert.
        this.model.dataModel.resort();
        if (current != null)
            this.model.setCurrent(current);
    }

    /**
     * Returns null unless the list exists, holds the screen's selection and has a current row;
     * otherwise it builds a new Instrument from that row on each call.
     */
    protected Instrument selectedInstrument() {
        Instrument selected = null;
        PositionCalculator _formula;
        if (this.list != null && this.isSelected(this.list)
                && (_formula = this.list.getCurrentItem()) != null) {
            String[] values = null;
            String exchangeCode = "";
            String label = null;
            String labelWithExchangeCodeSuffix = null;
            // split off the trailing exchange code of the label
            if ((values = BlueUtils.splitString(_formula.label, ".")).length >= 2) {
                exchangeCode = values[values.length - 1];
                label = BlueUtils.replaceAll(_formula.label,
                        new StringBuffer().append(".").append(exchangeCode).toString(), "");
            } else {
                label = values[0];
            }
            // Despite its name, this holds the formula's decimal count as text, passed in the same
            // position buildItems uses.
            labelWithExchangeCodeSuffix = new Integer(_formula.decimals).toString();
            selected = new Instrument(
                    _formula.firstCode,
                    _formula.secondCode,
                    _formula.thirdCode,
                    0,
                    label, exchangeCode,
                    labelWithExchangeCodeSuffix);

            selected.fullName = "";
            selected.displayName = _formula.description;

            Instrument instrument = selected;
            int instrumentType = 0;
            // Source codes map to a status: CS 1, FUT 2, FOR 4, MF 6, CMD 3, IDX 7, and anything
            // else 0.
            if (_formula.source.equals("CS"))
                instrumentType = 1;
            else if (_formula.source.equals("FUT"))
                instrumentType = 2;
            else if (_formula.source.equals("FOR"))
                instrumentType = 4;
            else if (_formula.source.equals("MF"))
                instrumentType = 6;
            else if (_formula.source.equals("CMD"))
                instrumentType = 3;
            else if (_formula.source.equals("IDX"))
                instrumentType = 7;

            instrument.status = instrumentType;
            selected.active = true;
            selected.bid = _formula.value;
        }
        return selected;
    }

    public void onScroll(int sourceId, int fieldIndex) {
        // Any open order dialog is hidden and dropped before the list is rebound to the model;
        // rebuild errors are swallowed, and subscribeData then reshows this screen.
        if (this.dialog != null) {
            this.dialog.onHide();
            this.dialog = null;
        }

        if (this.list != null) {
            try {
                this.list.setSource(this.model);
                this.list.buildColumns();
            } catch (Exception e) {
            }
        }

        this.subscribeData();
    }

    private void showErrorMessage(String message) {
        String title = Strings.errorTitle;
        this.showAlert(ResultCodes.CODE_EIGHT, title, message);
    }

    private void showAlert(int mode, String title, String msg) {
        BlueMobileMidlet instance = BlueMobileMidlet.getInstance();
        instance.setNextForm(this);
        // setNextForm makes the alert return here; only CODE_EIGHT produces an error alert, and
        // every other mode an info alert.
        if (mode == ResultCodes.CODE_EIGHT) {
            instance.alertError(title, msg);
            return;
        }
        instance.alertInfo(title, msg);
    }

    public void mapKey(final int index) {
        this.list.getCurrentItem();
    }

    /**
     * Dialog results
     */
    public final void onStatus(final int code) {
        // A nonzero code returns to this screen; zero opens section 37, the same target as menu
        // code 90.
        if (code != 0) {
            this.subscribeData();
            return;
        }
        this.openSection(37);
    }

    public final void resume() {
        // The listener must come off the old data model before buildItems replaces it; removing it
        // afterwards would target the new model and leave the old one registered.
        this.model.dataModel.removeListener(this);
        BlueMobileMidlet.getInstance().getMarketDataManager().unsubscribeAll();

        this.buildItems();
        if (this.list != null) {
            try {
                this.list.setSource(this.model);
                this.list.buildColumns();
            } catch (Exception e) {
            }

            this.refreshCommands();
        }

        // Unlike subscribeData, this neither reschedules the task nor displays the screen.
        this.model.dataModel.addListener(this);
        BlueMobileMidlet.getInstance().getMarketDataManager().subscribe(this.model.dataModel);
    }

    /**
     * Market events
     */
    public final void onInstrumentUpdate(Instrument source, int field) {
        GameState state = GameState.getInstance();
        int numRows = state.getItemCount();
        // Only the first formula whose three codes match the instrument is updated; later
        // duplicates keep their old value.
        for (int i = 0; i < numRows; i++) {
            PositionCalculator formula = state.getItem(i);
            if (formula != null
                    && formula.firstCode == source.marketType
                    && formula.secondCode == source.category
                    && formula.thirdCode == source.sectorId) {

                // A new value object is created at the instrument's precision, and the bid is then
                // copied into it before recalculating.
                formula.value = new NumericValue2(source.precision);
                NumericValue2 rate = source.bid;
                formula.value.setValue(rate.value);

                formula.recalculate();
                break;
            }
        }

        // The full column layout runs once after the first update, and again whenever onMessage
        // sets needsRefresh.
        if (this.needsRefresh) {
            this.refreshLists();
            try {
                synchronized (this.model) {
                    this.list.setAutoSizeColumns(true);
                    this.list.computeColumnWidths();
                    this.list.saveColumns();
                    SessionStore.getInstance().saveToStore();
                    this.list.buildColumns();
                    this.list.relayout();
                    this.list.refreshView();
                    this.list.setForwardEnabled(true);
                }
            } catch (Exception e) {
                System.out.println("EXCEPTION! : " + e.getMessage());
            }
            // Cleared even when the layout threw, so a failed layout is not retried until onMessage
            // sets the flag again.
            this.needsRefresh = false;
        }

        // Totals are recalculated after every update, whether or not a row matched.
        GameState.getInstance().recalculateTotals();
    }

    protected void refreshLists() {
        if (this.header.isDirty()) {
            this.header.computeColumnWidths();
        }
        if (this.list.isDirty()) {
            this.list.computeColumnWidths();
        }
        this.header.relayout();
        this.list.relayout();
    }

    public final void onMessage(
            final int statusCode,
            final String description) {
        // CODE_TWO reports an error with the given description; any other code also schedules a
        // full layout and drops the finished currency flow.
        if (statusCode == ResultCodes.CODE_TWO) {
            this.showErrorMessage(description);
            this.subscribeData();
            return;
        }
        this.needsRefresh = true;
        this.subScreen = null;
        this.subscribeData();
    }

    public final void start() {
        // The list is bound to the model before building columns, and auto-sizing is turned on
        // only when the list reports itself dirty.
        this.list.setSource(this.model);
        this.list.buildColumns();
        if (this.list.isDirty()) {
            this.list.setAutoSizeColumns(true);
        }
        this.refreshLists();
        BlueMobileMidlet.getInstance().displayForm(this);
    }
}
