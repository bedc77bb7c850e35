/*
 * Shows the instruments of the active board from midlet.QuoteBoards as a table. When that board
 * has type 2, a summary row sits above the table and adds up cost, market value and gain.
 * initContent builds the items, and rebuildCommands adds the soft keys, including one command per
 * board. Commands, menu entries and extra keys are sent on to flow objects such as ScreenRouter,
 * StepController, QuoteBoardFlow and DeleteSymbolFlow, usually after startLoading stops market
 * data and the timer. The flows call back through onResponse, handleMessage, onFlowDone,
 * onMessage, onDeleteSymbolCallback or onAction, which mostly rebuild the form from the active
 * board, show it and call reload to subscribe and schedule tick again.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Implements many listener and callback interfaces, so the menu, the page flows, the timer, the
 * connection manager and the record list all call back into this one form object.
 */
public class PortfolioForm extends AdvertScreen implements
CallbackListener, ClickListener, Startable, ItemSelectListener, TimerListener, EventHandler, 
MenuListener, FlowListener, Keepalive, MessageHandler, SelectionListener, 
StatusListener, ResponseListener, ItemListener, ConfirmCallback {
    /**
     * Owner of the shared lists, the timer thread and the display; every screen change goes
     * through it.
     */
    protected final BlueMobileMidlet midlet;
    /**
     * Board whose records are listed. It may be null, in which case initContent shows errorItem
     * instead of a table. reinitialize replaces it with the active board.
     */
    protected ItemCollection board;
    /**
     * Built only for type 2 boards. It holds a single placeholder instrument at index 0, and
     * recalculateSummary writes the totals into that instrument.
     */
    private ItemCollection summaryBoard;
    /**
     * Table over board. Its cursor is what getSelectedQuote and mapKey read. initContent creates a
     * new one on each call and restores its cursor from board.rowIndex.
     */
    protected HoldingsTableModel quoteList;
    private HoldingsTableModel summaryList;
    /**
     * Label shown in place of the table when there is no board.
     */
    private TextLabel errorItem;

    protected StatusBarItem statusLine;

    protected Command menuCommand;
    private Command helpCommand;
    protected Command exitCommand = null;
    private Command optionsCommand = null;
    private Command webCommand = null;
    private Command infoCommand;
    /**
     * One command per entry of QuoteBoards.items, built by the last rebuildCommands. commandAction
     * uses its length to reject a priority that no longer matches a board.
     */
    private Command[] quoteCommands;

    /**
     * True only inside reinitialize. It stops mapKey from copying a cursor while the lists are
     * being rebuilt.
     */
    private boolean reloading = false;
    /**
     * Countdown of connected ticks before the status line drops the "added" alert.
     */
    private int refreshTicks = 0;

    /**
     * These fields keep the running flow object referenced while it is on screen. pageTask,
     * removeTask, editTask and pendingTask are set back to null in their callbacks.
     */
    private ActionFlow pendingTask;
    protected ScreenRouter pageTask;
    private QuoteBoardFlow updateTask;
    private DeleteSymbolFlow editTask;
    private FormController2 printTask;
    private OrderFlowController alertTask;
    private StepController removeTask;
    private CurrencyFlow shareTask;

    /**
     * Command ids are also the command priorities. Board commands take 10..99, so commandAction
     * turns a priority back into an index into QuoteBoards.items. The fixed commands take
     * 100..103 and sort after the boards.
     */
    private int MENU_ID = 1;
    private int INFO_ID = 2;
    /**
     * 10..99 leaves room for 90 board commands. Board i gets priority 10 + i, so the board at
     * index 3 gets 13.
     */
    private int QUOTE_ID_BASE = 10;
    private int QUOTE_ID_MAX = 99;
    private int WEB_COMMAND_ID = QUOTE_ID_MAX + 1;
    private int WEB_ID = QUOTE_ID_MAX + 2;
    private int OPTIONS_ID = QUOTE_ID_MAX + 3;
    private int EXIT_ID = QUOTE_ID_MAX + 4;

    /**
     * Re-entry guard for reload. A nested call that arrives while a reload is running returns at
     * once.
     */
    protected boolean loading;

    /**
     * With walkthrough set, the form is built but not shown: it stops its updates and opens page
     * 41. Otherwise it reloads and shows itself. The walkthrough path calls openPage, which reads
     * board, so it needs a non-null board.
     */
    public PortfolioForm(BlueMobileMidlet midlet, ItemCollection board, boolean walkthrough) {
        this.midlet = midlet;
        this.board = board;
        // Each priority doubles as the id that commandAction checks, and it fixes the order of the
        // soft keys.
        this.menuCommand = new Command(Strings.MENU, Command.SCREEN, MENU_ID);
        this.infoCommand = new Command(Strings.INFO, Command.SCREEN, INFO_ID);
        this.webCommand = new Command(Strings.WEB, Command.SCREEN, WEB_COMMAND_ID);
        this.helpCommand = new Command(Strings.HELP, Command.SCREEN, WEB_ID);
        // Options uses type BACK, so MIDP may place it on the device's back key.
        this.optionsCommand = new Command(Strings.OPTIONS, Command.BACK, OPTIONS_ID);
        this.exitCommand = new Command(Strings.EXIT, Command.EXIT, EXIT_ID);
        // initContent runs before the listener is added, so the status line already exists when
        // QuoteBoards reports back.
        initContent();
        // The form registers only while the boards are still loading. Until loaded becomes true,
        // updateStatus shows the loading text instead of the board name.
        if (!this.midlet.QuoteBoards.loaded) {
            this.midlet.QuoteBoards.addListener(this);
        }
        if (walkthrough) {
            this.startLoading();
            this.openPage(41, null);
            return;
        }
        reload();
        this.midlet.displayForm(this);
    }

    protected final void layoutItems() {
        // Layout and refresh hold board.dataModel so that the rows are not read while the list is
        // being changed. refresh takes this form's lock first and then the records lock.
        synchronized (board != null ? (Object) board.dataModel : this) {
            super.layoutItems();
        }
    }

    /**
     * When board is null, the inner lock is on this, which the synchronized method already holds.
     * Java locks are reentrant, so this adds nothing but cannot deadlock.
     */
    protected final synchronized void refresh() {
        synchronized (board != null ? (Object) board.dataModel : this) {
            super.refresh();
        }
    }

    /**
     * Keys 3 and 4 leave the stored selection alone. During reinitialize the copy is skipped,
     * because initContent rebuilds quoteList and restores the cursor from board.rowIndex.
     */
    public final void mapKey(int key) {
        if ((key != 3) && (key != 4) && !reloading) {
            // Saving the cursor in board.rowIndex lets the next initContent, which builds a new
            // quoteList, put the cursor back on the same row.
            board.rowIndex = quoteList.getCursorValue();
        }
    }

    /**
     * Removes every item and rebuilds the form in a fixed order: status bar, optional summary row,
     * then the table or the error label. After that it refreshes data, commands and layout.
     * Command listening is switched off here and switched on again at the end of rebuildCommands.
     */
    protected void initContent() {
        setCommandsListening(false);

        clearItems();

        midlet.getConnectionManager().addListener(this, false, false);

        this.statusLine = new StatusBarItem("");
        addTopItem(statusLine);

        int boardType;
        // The type comes from the active board of QuoteBoards, not from board. Type 2 selects the
        // portfolio layout with a summary row.
        if ((boardType = BlueMobileMidlet.getInstance().QuoteBoards.findActive().type) == 2) {
            // Registers on the holdings' record list. onItemSelected(Instrument, int) recomputes
            // the summary whenever the list calls it.
            board.dataModel.addListener(this);
            // The summary collection copies rank, code, label, subgroup and name from board, so it
            // shares board's identity fields. The column list string is passed on as it is.
            summaryBoard = new ItemCollection(-1, 0,
                    board.rank, board.code,
                    board.label, board.subgroup, board.name,
                    "56,60,61,58,23", false);
            // Placeholder instrument that carries the totals. Its currency argument is the default
            // currency as text.
            Instrument s = new Instrument(0,
                    0,
                    0,
                    0,
                    "Summary",
                    "Portfolio",
                    Integer.toString(ViewModes.defaultCurrency));

            // The zero values make the row show zeros until recalculateSummary fills in real
            // totals.
            s.setMarketValue(new Double(0));
            s.setCostValue(new Double(0));
            s.setChange(new Double(0), 0);
            s.setChangePercent(new Double(0), 0);
            s.setValueText(new String("0"));

            // The summary gets its own record list with exactly one instrument, which is why
            // recalculateSummary can always read index 0.
            summaryBoard.dataModel = new SortedRecordList(summaryBoard, false);
            summaryBoard.dataModel.addInstrument(s);
            summaryBoard.dataModel.resort();
            summaryList = new HoldingsTableModel(0, 0, summaryBoard);
            summaryList.focusable = true;
            String currency = SettingsStore.getInstance().getCurrency();
            summaryList.setCurrency(currency);
            summaryList.reload();
            addTopItem(summaryList);
            summaryList.addListener((ItemSelectListener) this);
            summaryList.setEnabled(true);
            // The summary cursor is set from the same stored row index as the table. -1 means no
            // stored selection.
            if (board.rowIndex != -1) {
                summaryList.updateCursor(board.rowIndex);
            }
        }

        // Without a board, no new quoteList is created, and the status line shows the no-board
        // text instead of a name.
        if (board == null) {
            // The message text gets the application name in place of its placeholder.
            errorItem = new TextLabel(0, 0, BlueUtils.replaceFirst(Strings.NO_BOARD_TEXT, "{0}", ViewModes.appName));
            addItem(errorItem);
            statusLine.setText(Strings.NO_BOARD_STATUS);
        } else {
            quoteList = new HoldingsTableModel(0, 0, board);
            quoteList.focusable = true;
            String currency = SettingsStore.getInstance().getCurrency();
            quoteList.setCurrency(currency);
            quoteList.reload();
            addItem(quoteList);
            quoteList.addListener((ItemSelectListener) this);
            statusLine.setText(board.name);
            quoteList.setEnabled(true);
            // Portfolio mode for the table follows the same type 2 test as the summary row.
            if (boardType == 2) {
                quoteList.setPortfolioMode(true);
            }
            if (board.rowIndex != -1) {
                quoteList.updateCursor(board.rowIndex);
            }
            // Selecting the table gives it the initial focus.
            selectItem(quoteList);
        }
        // Protected hook that currently just refreshes; a subclass may load differently.
        loadData();
        rebuildCommands();
        layoutItems();
    }

    protected void loadData() {
        refresh();
    }

    /**
     * With no board, the status is left alone, so the no-board text set in initContent stays.
     * Otherwise it shows the loading alert until the boards are loaded, and then the board name.
     */
    protected void updateStatus() {
        if (this.board == null) {
        } else if (!midlet.QuoteBoards.loaded) {
            statusLine.showAlertText(1, Strings.LOADING);
        } else {
            statusLine.setText(board.name);
        }
    }

    /**
     * Removes every command and adds them back in a fixed order: menu, info, one per board, help,
     * options, exit. That way the board commands always match the current QuoteBoards.items. The
     * old quoteCommands are removed before the array is replaced, because its size may change.
     */
    protected void rebuildCommands() {
        updateStatus();

        this.setCommandsListening(false);
        this.removeCommand(menuCommand);
        this.removeCommand(infoCommand);
        // Help is removed and added under the same flag, so the two steps stay paired.
        if (ViewModes.helpEnabled) {
            this.removeCommand(helpCommand);
        }
        this.removeCommand(optionsCommand);
        this.removeCommand(exitCommand);

        if (quoteCommands != null) {
            for (int i = quoteCommands.length - 1; i > -1; i--) {
                removeCommand(quoteCommands[i]);
            }
        }

        addCommand(menuCommand);
        addCommand(infoCommand);
        Vector quotes = midlet.QuoteBoards.items;
        quoteCommands = new Command[quotes.size()];
        for (int i = 0; i < quotes.size(); i++) {
            ItemCollection quote = (ItemCollection) quotes.elementAt(i);
            // The priority QUOTE_ID_BASE + i ties this command to position i of QuoteBoards.items
            // at the time it is built.
            quoteCommands[i] = new Command(quote.name, Command.SCREEN, QUOTE_ID_BASE + i);
            addCommand(quoteCommands[i]);
        }
        if (this.board != null) {
            BlueMobileMidlet.getInstance().QuoteBoards.findActive();
        }
        if (ViewModes.helpEnabled) {
            this.addCommand(helpCommand);
        }
        this.addCommand(optionsCommand);
        this.addCommand(exitCommand);

        // Command listening is switched on again only after every command has been added.
        setCommandsListening(true);
    }

    /**
     * CODE_NINE is not CODE_EIGHT, so this message appears as an info alert, not an error alert.
     */
    private void showErrorMessage() {
        String message = Strings.NOT_CONNECTED;
        showDialog(ResultCodes.CODE_NINE, ViewModes.appName, message);
    }

    private void showErrorText(String message) {
        showDialog(ResultCodes.CODE_EIGHT, Strings.ERROR, message);
    }

    /**
     * Only CODE_EIGHT produces an error alert; every other id, including a screen id passed from
     * onResponse, produces an info alert. The form is set as the next form before the alert is
     * raised.
     */
    private void showDialog(int id, String header, String message) {
        midlet.setNextForm(this);
        if (id == ResultCodes.CODE_EIGHT) {
            midlet.alertError(header, message);
        } else {
            midlet.alertInfo(header, message);
        }
    }

    /**
     * Recomputes the summary, subscribes board's records to market data and schedules this form on
     * the shared timer with a 300 interval; these last two reverse what startLoading stops. It
     * then rebuilds the columns once if the layout setting changed.
     */
    public void reload() {
        if (loading) {
            return;
        }
        loading = true;
        recalculateSummary();
        if (this.board != null) {
            midlet.getMarketDataManager().subscribe(this.board.dataModel);
        }
        midlet.ThePublicThread.schedule(this, true, 300);
        // This branch runs only when both the layout flag is set and VIEW_FULL equals
        // Labels.smallSize. Clearing the flag afterwards makes it run once per change.
        if (SettingsStore.getInstance().isLayoutChanged()
                && ViewModes.VIEW_FULL == Labels.smallSize) {
            // Widths are marked invalid and the columns cleared before ColumnLayout.update.
            // quoteList.reload and relayout then rebuild the table from the new layout.
            quoteList.markWidthsValid(false);
            quoteList.clearColumns();
            ColumnLayout.update();
            quoteList.reload();
            quoteList.relayout();
            SettingsStore.getInstance().setLayoutChanged(false);
        }
        loading = false;
    }

    /**
     * Stops every market data subscription and removes this form from the timer. Most callers do
     * this before another screen takes over; reload starts both again.
     */
    public void startLoading() {
        midlet.getMarketDataManager().unsubscribeAll();
        // The thread may not exist yet, so it is checked before cancelling.
        if (midlet.ThePublicThread != null) {
            midlet.ThePublicThread.cancel(this);
        }
    }

    /**
     * Timer callback. While offline it returns at once, so refreshTicks does not count down and
     * the connection state is not redrawn.
     */
    public void tick() {
        if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            return;
        }
        // The table is redrawn only when it reports stale data, not on every tick.
        if ((quoteList != null) && !quoteList.isUpToDate()) {
            refresh();
        }
        // refreshTicks counts connected ticks. onResponse sets it to 5, so the "added" message clears
        // after the fifth one.
        if (refreshTicks > 0) {
            refreshTicks--;
            if (refreshTicks == 0) {
                statusLine.reset();
            }
        }

        this.statusLine.updateConnectionState();
    }

    /**
     * Only target 0 is handled. For codes 1 and 2 it reloads unless hints are on and the board's
     * records are ready. For example, with hints off, codes 1 and 2 always reload. Any target 0
     * event then rebuilds the commands and redraws the connection state.
     */
    public final void handleEvent(int eventTarget,
            int eventCode,
            int eventValue,
            String message) {
        if (eventTarget == 0) {
            switch (eventCode) {
                case 1:
                case 2:
                    if (!SettingsStore.getInstance().isHintsEnabled()
                            || board == null
                            || board.dataModel == null
                            || !board.dataModel.isReady()) {
                        reload();
                    }
                    break;
                default:
                    break;
            }
            this.rebuildCommands();
            this.statusLine.updateConnectionState();
        }
    }

    private void reinitialize() {
        // While this flag is set, mapKey does not overwrite board.rowIndex from the list that
        // is being replaced.
        reloading = true;
        // Taking the active board means that a flow which switched boards is shown after the
        // rebuild.
        this.board = midlet.QuoteBoards.findActive();
        initContent();
        // Recomputed after initContent, because initContent creates a fresh summary row set to
        // zeros.
        recalculateSummary();
        reloading = false;
    }

    protected final Instrument getSelectedQuote() {
        Instrument currentQuote = null;
        int quoteIndex = 0;
        // Returns null when there is no board, no records, no row selected, or an empty list. The
        // index comes from quoteList, not from board.rowIndex.
        if ((board != null)
                && (board.dataModel != null)
                && ((quoteIndex = quoteList.getCursorValue()) > -1)
                && board.dataModel.getCount() > 0) {
            currentQuote = board.dataModel.getInstrument(quoteIndex);
        }

        return currentQuote;
    }

    /**
     * Stops updates, makes the board at index the active one, then either reuses its loaded
     * records or starts a StepController to load them. The controller is kept in removeTask, which
     * handleMessage clears.
     */
    private void openQuote(int index) {
        startLoading();

        ItemCollection quote = (ItemCollection) midlet.QuoteBoards.items.elementAt(index);
        midlet.QuoteBoards.setActive(quote);

        // Records that are already loaded skip the load step and go straight through onResponse(0,
        // ...), which rebuilds and reloads this form.
        if ((quote.dataModel != null) && quote.dataModel.isReady()) {
            onResponse(0, null, null);
            return;
        }
        removeTask = new StepController(this, quote, true);
        removeTask.run();
    }

    /**
     * Turns command listening off first, so a second key press cannot start another action. Exit,
     * menu, info, help and web work offline; board commands and options first check the
     * connection. Example: priority 12 gives quoteIndex 2, which opens the third board.
     */
    public void commandAction(Command c, Displayable s) {
        this.setCommandsListening(false);
        Instrument currentQuote = getSelectedQuote();
        // The priority is the command id; see the id constants.
        int cmdIndex = c.getPriority();
        if (c.equals(exitCommand)) {
// local exit
            midlet.ConfirmExit(this);
            return;
        }
        if (c.equals(menuCommand)) {
            openMenu();
            return;
        }
        else if (c.equals(infoCommand)) {
            openPage(39, null);
            return;
        }
        else if (c.equals(helpCommand)) {
            this.showHelp();
            return;
        }
        else if (c.equals(webCommand)) {
            // The web address depends on the active board type: 1 and 2 each have their own label.
            // Other types open nothing, and listening is switched back on.
            if (this.board != null) {
                if (midlet.QuoteBoards.findActive().type == 1) {
                    BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(2), true);
                } else if (midlet.QuoteBoards.findActive().type == 2) {
                    BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(3), true);
                }
            }
            this.setCommandsListening(true);
            return;
        }

        // From here on, every command needs a connection; when offline, the not-connected dialog
        // is shown.
        if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            showErrorMessage();
            return;
        }

        if ((cmdIndex >= QUOTE_ID_BASE) && (cmdIndex <= QUOTE_ID_MAX)) {
            int quoteIndex = cmdIndex - QUOTE_ID_BASE;
            // An index beyond the commands built by the last rebuildCommands is ignored, and
            // listening is switched back on.
            if (quoteIndex < this.quoteCommands.length) {
                openQuote(quoteIndex);
            } else {
                this.setCommandsListening(true);
            }
            return;
        }
        else if (c.equals(optionsCommand)) {
            openPage(1, null);
            return;
        }
    }

    /**
     * The advert opens the info page, the same page as the info command. The summary row opens the
     * board menu without a quote. Any other item opens the menu for the selected row.
     */
    public final void onItemSelected(Event item) {
        this.setCommandsListening(false);
        if (item == adView) {
            this.openPage(39, null);
            return;
        } else if (item == this.summaryList) {
            this.showMenu(true);
            return;
        }

        openMenu();
    }

    /**
     * Board-level menu: flags 101 and 104 are cleared and no quote is passed, so the entries that
     * need a quote stay disabled.
     */
    protected void showMenu(boolean reload) {
        MainMenuScreen3 np = midlet.GetSlickMenu();
        board.flags[101] = false;
        board.flags[104] = false;
        np.setNavigator(this);
        populateMenu(np, null);
        this.midlet.displayForm(np);
    }

    /**
     * Row-level menu: flag 101 is set and the selected quote, which may be null, decides which
     * entries are enabled.
     */
    protected void openMenu() {
        Instrument currentQuote = getSelectedQuote();
        board.flags[101] = true;
        MainMenuScreen3 np;
        (np = midlet.GetSlickMenu()).setNavigator(this);
        populateMenu(np, currentQuote);
        this.midlet.displayForm(np);
    }

    /**
     * Sets the enable flags from two things: whether a quote is selected, and the board type. It
     * then fills the board group. Example: type 2 with a quote gives flag, flag3 and flag2 true
     * and flag1 and flag5 false, so items 17, 27 and 28 are enabled. Type 0 enables only 17 of the
     * quote items. Type 3 also checks item 47.
     */
    private void populateMenu(MainMenuScreen3 menu, Instrument currentQuote) {
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;
        boolean flag5 = true;
        if (currentQuote != null) {
            flag1 = true;
            flag = true;
            flag3 = true;
            // The quote is stored as the board's current instrument, so the menu and later pages
            // read it from the board.
            board.setCurrent(currentQuote);
        }
        switch (board.type) {
            case 0: {
                flag = true;
                flag3 = false;
                flag1 = false;
                flag2 = false;
                break;
            }
            case 1: {
                flag3 = false;
                break;
            }
            case 2: {
                flag = true;
                if (currentQuote != null) {
                    flag2 = true;
                }
                flag5 = false;
                flag1 = false;
                break;
            }
            case 3: {
                flag1 = false;
                flag3 = false;
                flag4 = true;
                break;
            }
        }
        menu.reloadAfterSettings(3);
        menu.countEnabledItems(board);

        BlueMobileMidlet.getInstance().QuoteBoards.findActive();
        if (currentQuote != null) {
            menu.setItemLabel(1, currentQuote.getLabel());
        }
        board.flags[104] = false;
        // The returned value counts the groups added ahead of the board group. It decides whether
        // the board group has index 1 or 2 in the checks below.
        int shareGroup = menu.countNewsItems(board, currentQuote);
        // The board group is group 2 when countNewsItems added any groups, otherwise group 1.
        menu.setItemLabel(shareGroup > 0 ? 2 : 1, board.type == 2 ? Strings.PORTFOLIO_GROUP : Strings.BOARD_GROUP);
        if (flag4) {
            menu.isItemEnabled(shareGroup > 0 ? 2 : 1, 47, board);
        }
        if (board.type == 2) {
            menu.checkItem(shareGroup > 0 ? 2 : 1, 17, flag, board);
            menu.checkItem(shareGroup > 0 ? 2 : 1, 27, flag3, board);
            menu.checkItem(shareGroup > 0 ? 2 : 1, 28, flag2, board);
            menu.checkItem(shareGroup > 0 ? 2 : 1, 96, true, board);
        } else {
            menu.checkItem(shareGroup > 0 ? 2 : 1, 1, flag5, board);
            menu.checkItem(shareGroup > 0 ? 2 : 1, 17, flag, board);
            menu.checkItem(shareGroup > 0 ? 2 : 1, 18, flag1, board);
        }
        menu.checkItem(shareGroup > 0 ? 2 : 1, 6, true, board);

        if ((ViewModes.VIEW_COMPACT == 1)
                || (ViewModes.VIEW_COMPACT == 3)) {
            menu.checkItem(shareGroup > 0 ? 2 : 1, 61, true, board);
        }
        menu.checkItem(shareGroup > 0 ? 2 : 1, 105, true, board);
        menu.checkItem(shareGroup > 0 ? 2 : 1, 106, true, board);
        menu.checkItem(shareGroup > 0 ? 2 : 1, 116, true, board);
        menu.checkItem(shareGroup > 0 ? 2 : 1, 115, true, board);
        menu.checkItem(shareGroup > 0 ? 2 : 1, 69, true, board);
        if (Labels.isActive()) {
            menu.checkItem(shareGroup > 0 ? 2 : 1, 62, true, board);
        }
        if (Labels.isActive()) {
            menu.checkItem(shareGroup > 0 ? 2 : 1, 65, true, board);
        }
        // Portfolios focus the board group, whose index depends on shareGroup. All other types
        // focus group 1.
        menu.setFocusIndex(board.type == 2 ? shareGroup > 0 ? 2 : 1 : 1);
        menu.setSelectedIndex(-1);
        // These three ids are the ones onMenuItemEvent treats as expandable: 33 and 102 when they
        // open, and 54, 33 and 102 when they close.
        menu.addPendingId(54);
        menu.addPendingId(33);
        menu.addPendingId(102);
    }

    /**
     * Called by the menu when an expandable item is opened or closed; fills
     * in the entries of the opened item or rebuilds the whole menu.
     *
     * @param menu the menu to fill
     * @param itemId the id of the menu item
     * @param reopening true if the item was opened
     */
    public final void onMenuItemEvent(MainMenuScreen3 menu, int itemId, boolean reopening) {
        if (reopening) {
            // Item 33 lists services. Item 102 lists alerts, adding a second section with focus on
            // it when a quote is selected. Opening any other item, or closing 54, 33 or 102,
            // rebuilds the full menu.
            if (itemId == 33) {
                menu.reloadAfterSettings(2);
                menu.countServiceItems();
                menu.setFocusIndex(0);
                menu.setSelectedIndex(33);
            } else if (itemId == 102) {
                Instrument currentQuote;
                if ((currentQuote = getSelectedQuote()) != null) {
                    menu.reloadAfterSettings(2);
                    menu.countAlertItems(this.board, currentQuote);
                    menu.setFocusIndex(1);
                } else {
                    menu.reloadAfterSettings(1);
                    menu.countAlertItems(this.board, null);
                    menu.setFocusIndex(0);
                }
                menu.setSelectedIndex(102);
            } else {
                populateMenu(menu, getSelectedQuote());
            }
        } else {
            if ((itemId == 54)
                    || (itemId == 33)
                    || (itemId == 102)) {
                populateMenu(menu, getSelectedQuote());
            }
        }
    }

    /**
     * Runs the action of the selected menu item.
     *
     * @param menuItem the id of the selected menu item
     */
    public void onMenuSelected(int menuItem) {
        // Two passes. The first switch handles entries that work offline and returns. Its default
        // leaves the switch only while connected; offline it shows the not-connected dialog. The
        // second switch runs the entries that need the connection.
        MainMenuScreen3 selector;
        selector = midlet.GetSlickMenu();
        selector.setItemText(8, Strings.BACK, Strings.SELECT);
        Instrument currentQuote = getSelectedQuote();

        switch (menuItem) {
            // -1 means the menu was left without a choice.
            case -1: {
                midlet.displayForm(this);
                return;
            }
            case 6: {
                printTask = new FormController2(this, board);
                printTask.show();
                return;
            }
            case 31: {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 1);
                return;
            }
            case 30: {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 2);
                return;
            }
            case 51: {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
                return;
            }
            case 57: {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 43);
                return;
            }
            case 61: {
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenShoppingCart(true);
                return;
            }
            case 62: {
                this.startLoading();
                this.openPage(25, null);
                return;
            }
            case 65: {
                this.startLoading();
                this.openPage(28, null);
                return;
            }
            case 105: {
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenFacebook();
                return;
            }
            case 106: {
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenTwitter();
                return;
            }
            case 109: {
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGameRules();
                return;
            }
            case 110: {
                this.startLoading();
                this.openPage(52, null);
                return;
            }
            case 113: {
                this.startLoading();
                this.openPage(55, null);
                return;
            }
            case 115: {
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenReferenceData();
                return;
            }
            case 116: {
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGooglePlus();
                return;
            }
            default: {
                if (BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                    break;
                }
                showErrorMessage();
                return;
            }
        }

        switch (menuItem) {
            case 0: {
                this.openPage(20, null);
                return;
            }
            case 1: {
                // Replacing the list on a board that is not type 1 asks for confirmation first,
                // with hookID 0. FormConfirm_callback opens page 32 when the answer is 1.
                if (board.type != 1) {
                    midlet.confirmAndCallback(this, 0, 
                            0, 1, Strings.CONFIRM_REPLACE, Strings.CONFIRM);
                    return;
                }
                startLoading();
                updateTask = new QuoteBoardFlow(this, false);
                updateTask.start();
                return;
            }
            case 2: {
                this.openPage(10, null);
                return;
            }
            case 3: {
                this.openPage(16, null);
                return;
            }
            case 4: {
                this.openPage(14, null);
                return;
            }
            case 5: {
                this.openPage(18, null);
                return;
            }
            case 7:
            case 8: {
                reload();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 9: {
                this.openPage(7, currentQuote);
                return;
            }
            case 10: {
                this.openPage(6, currentQuote);
                return;
            }
            case 11: {
                this.openPage(11, currentQuote);
                return;
            }
            case 12: {
                this.openPage(9, currentQuote);
                return;
            }
            case 15: {
                this.openPage(17, currentQuote);
                return;
            }
            case 16: {
                this.openPage(8, currentQuote);
                return;
            }
            case 17: {
                // On a portfolio this entry refreshes through QuoteBoardFlow. On other boards it
                // opens page 2 for the selected quote. With no quote, only the menu's commands are
                // switched back on.
                if (board.type == 2) {
                    this.startLoading();
                    updateTask = new QuoteBoardFlow(this, false);
                    updateTask.start();
                    return;
                } else if (currentQuote != null) {
                    this.openPage(2, currentQuote);
                    return;
                } else {
                    BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                }
                return;
            }
            case 18: {
                this.startLoading();
                // Both this entry and 28 start DeleteSymbolFlow with the current quote; the result
                // comes back in onDeleteSymbolCallback.
                editTask = new DeleteSymbolFlow(midlet, this, board, currentQuote);
                editTask.show();
                return;
            }
            case 19: {
                this.openPage(15, currentQuote);
                return;
            }
            case 27: {
                this.startLoading();
                alertTask = new OrderFlowController(this, board, currentQuote);
                alertTask.beginTrade();
                return;
            }
            case 28: {
                this.startLoading();
                editTask = new DeleteSymbolFlow(midlet, this, board, currentQuote);
                editTask.show();
                return;
            }
            case 29: {
                this.startLoading();
                // The ActionFlow is kept in pendingTask, which onFlowDone clears when the flow
                // completes.
                this.pendingTask = new ActionFlow(midlet, this, 1);
                pendingTask.open();
                return;
            }
            case 32: {
                this.startLoading();
                this.openPage(19, currentQuote);
                return;
            }
            case 41: {
                midlet.displayForm(this);
                return;
            }
            case 46: {
                this.startLoading();
                this.openPage(13, null);
                return;
            }
            case 47: {
                this.startLoading();
                // Dropping the records makes the StepController load the board from scratch.
                board.dataModel = null;
                removeTask = new StepController(this, board, true);
                removeTask.run();
                return;
            }
            case 48: {
                this.openPage(4, null);
                return;
            }
            case 49: {
                this.openPage(3, null);
                return;
            }
            case 50: {
                this.openPage(12, null);
                return;
            }
            case 52: {
                this.startLoading();
                this.openPage(5, null);
                return;
            }
            case 53: {
                this.startLoading();
                this.openPage(21, currentQuote);
                return;
            }
            case 55: {
                this.startLoading();
                this.openPage(22, currentQuote);
                return;
            }
            case 56: {
                this.startLoading();
                this.openPage(23, currentQuote);
                return;
            }
            case 66: {
                this.openPage(29, currentQuote);
                return;
            }
            case 67: {
                this.openPage(30, currentQuote);
                return;
            }
            case 68: {
                this.openPage(31, null);
                return;
            }
            case 69: {
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenURL(ViewModes.supportUrl, true);
                return;
            }
            case 70: {
                this.openPage(34, currentQuote);
                return;
            }
            case 88: {
                this.startLoading();
                this.openPage(35, currentQuote);
                return;
            }
            case 89: {
                this.startLoading();
                this.openPage(36, currentQuote);
                return;
            }
            case 90: {
                this.startLoading();
                this.openPage(37, currentQuote);
                return;
            }
            case 94: {
                this.startLoading();
                this.openPage(40, currentQuote);
                return;
            }
            case 96: {
                this.startLoading();
                shareTask = new CurrencyFlow(this, this.board, false);
                shareTask.show();
                return;
            }
            case 98: {
                this.startLoading();
                this.openPage(41, null);
                return;
            }
            case 99: {
                this.openPage(42, currentQuote);
                return;
            }
            case 100: {
                this.startLoading();
                this.openPage(43, null);
                return;
            }
            case 101: {
                this.startLoading();
                this.openPage(44, currentQuote);
                return;
            }
            case 103: {
                this.startLoading();
                this.openPage(45, null);
                return;
            }
            case 110: {
                this.startLoading();
                this.openPage(52, null);
                return;
            }
            default: {
                // Unknown ids switch the menu's commands back on, so the menu stays usable.
                BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                return;
            }
        }
    }

    /**
     * Every page flow starts here. board must be non-null, because the quote is stored on it, and
     * startLoading stops updates until the flow's onResponse calls reload.
     */
    public final void openPage(int screenId, Instrument e) {
        // The quote reaches the page through the board's selection. ScreenRouter reports back
        // through onResponse.
        board.setCurrent(e);
        this.startLoading();
        pageTask = new ScreenRouter(this);
        pageTask.openScreen(screenId, board);
    }

    /**
     * Called when a page flow has finished.
     *
     * @param screenId result of the flow
     * @param title title of the dialog
     * @param message message for the dialog, null if there is none
     */
    public final void onResponse(int screenId, String title, String message) {
        // 53 and 54 leave this form for the connect flow or the walkthrough and close it, so no
        // reload follows.
        if (screenId == 53) {
            pageTask = null;
            this.midlet.startFlowConnect(true);
            this.midlet.closeFormPrices(this);
            return;
        }
        else if (screenId == 54) {
            pageTask = null;
            this.midlet.startWalkthrough();
            this.midlet.closeFormPrices(this);
            return;
        }
        else if (message != null) {
            if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                message += " (" + Strings.OFFLINE + ")";
            }
            BlueUtils.logKeyValue("FlowNavigation_callback:", title + " - " + message);
            showDialog(screenId, title, message);
        }
        else if (screenId == ResultCodes.CODE_THREE) {
            this.reinitialize();
            refreshTicks = 5;
            statusLine.showAlertText(1, Strings.ADDED);
            this.midlet.displayForm(this);
        } else {
            this.reinitialize();
            midlet.displayForm(this);
        }
        // reload runs after every case that gets this far, so the subscriptions and the timer that
        // startLoading stopped are started again.
        reload();
        pageTask = null;
    }

    /**
     * Result of the StepController. CODE_ONE redisplays, CODE_TWO shows the error, and every case
     * reloads in the end. removeTask is cleared whichever code arrives.
     */
    public final void handleMessage(int code, String message) {
        if (code == ResultCodes.CODE_ONE) {
            midlet.displayForm(this);
            reload();
        } 
        else if (code == ResultCodes.CODE_TWO) {
            showErrorText(message);
            reload();
        } else {
            // Any other code rebuilds the form through onResponse, which also reloads.
            onResponse(0,null,null);
        }
        removeTask = null;
    }

    /**
     * An error leaves pendingTask as it is and only reloads. A complete result clears pendingTask
     * and returns to this form.
     */
    public final void onFlowDone(boolean complete, String errorMessage) {
        if (errorMessage != null) {
            showErrorText(errorMessage);
            reload();
            return;
        }
        // When not complete, the current (new) board is filled through QuoteBoardFlow. That flow
        // reports back through onMessage.
        if (complete) {
            pendingTask = null;
            midlet.displayForm(this);
            reload();
            return;
        }
        this.board = midlet.QuoteBoards.findActive();
        // parseData gives the board a record list before QuoteBoardFlow runs.
        if (this.board.dataModel == null) {
            this.board.parseData((String) null);
        }
        
        updateTask = new QuoteBoardFlow(this, false);
        updateTask.start();
    }

    /**
     * Result of QuoteBoardFlow. Without an error, the form is rebuilt from the active board and
     * shown; it reloads in both cases.
     */
    public final void onMessage(String errorMessage) {
        if (errorMessage != null) {
            showErrorText(errorMessage);
        } else {
            this.reinitialize();
            midlet.setNextForm(this);
            midlet.displayForm(this);
        }
        reload();
    }

    /**
     * CODE_ONE only redisplays the form. Any other code without an error resorts the records
     * before reinitialize, so the new table reads them in sorted order.
     */
    public final void onDeleteSymbolCallback(int callbackId, String errorMessage) {
        BlueUtils.logLine("FlowDelSymbol_callback");
        if (errorMessage != null) {
            showErrorText(errorMessage);
        }
        else if (callbackId == ResultCodes.CODE_ONE) {
            BlueUtils.logLine("FlowDelSymbol_callback-display(this)");
            midlet.displayForm(this);
        }
        else {
            this.board.dataModel.resort();
            this.reinitialize();
            midlet.displayForm(this);
        }
        reload();
        editTask = null;
    }

    /**
     * Entry point that rebuilds from the active board and shows the form. It does not call reload,
     * so the subscriptions and the timer stay as they were.
     */
    public final void start() {
        this.reinitialize();
        midlet.displayForm(this);
    }

    /**
     * Any code other than CODE_TWO rebuilds and shows the form; reload follows in both cases.
     */
    public final void onAction(int code, String message) {
        if (code == ResultCodes.CODE_TWO) {
            showErrorText(message);
        } else {
            this.reinitialize();
            midlet.displayForm(this);
        }
        this.reload();
    }

    /**
     * Maps extra key codes to the same pages as the menu, and returns true only when an action
     * ran. Most row actions need a cursor row and the board flag with the matching menu id.
     * Example: 1009 opens page 7 only when a row is selected and flags[9] is set.
     */
    public boolean handleExtraKey(int extra) {
        boolean handled = false;
        Instrument currentQuote = getSelectedQuote();
        if (extra == 1007) {
            this.showHelp();
            handled = true;
        } 
        else if (extra == 1008) {
            midlet.IM().show();
            handled = true;
        } 
        else if (extra == 1009) {
            if ((quoteList.getCursorIndex() != -1) && board.flags[9]) {
                this.openPage(7, currentQuote);
                handled = true;
            }
        } 
        else if (extra == 1010) {
            // With a row selected, flags[11] opens page 11 first, and flags[2] opens page 10 as
            // the fallback. With no row, page 10 opens without any flag check.
            if (quoteList.getCursorIndex() != -1) {
                if (board.flags[11]) {
                    this.openPage(11, currentQuote);
                    handled = true;
                } else if (board.flags[2]) {
                    this.openPage(10, currentQuote);
                    handled = true;
                }
            } else {
                this.openPage(10, currentQuote);
                handled = true;
            }

        } 
        else if (extra == 1011) {
            if ((quoteList.getCursorIndex() != -1) && board.flags[10]) {
                this.openPage(6, currentQuote);
                handled = true;
            }
        } 
        else if (extra == 1013) {
            if (board.flags[53]) {
                startLoading();
                this.openPage(21, currentQuote);
                handled = true;
            }
        } 
        else if (extra == 1015) {
            if ((quoteList.getCursorIndex() != -1) && board.flags[88]) {
                // An inactive instrument gets the not-tradable error, and handled stays false.
                if (currentQuote.active) {
                    this.startLoading();
                    this.openPage(35, currentQuote);
                    handled = true;
                } else {
                    this.showErrorText(Strings.NOT_TRADABLE);
                }
            }
        } 
        else if (extra == 1016) {
            if ((quoteList.getCursorIndex() != -1) && board.flags[89]) {
                if (currentQuote.active) {
                    this.startLoading();
                    this.openPage(36, currentQuote);
                    handled = true;
                } else {
                    this.showErrorText(Strings.NOT_TRADABLE);
                }
            }
        } 
        else if (extra == 1012) {
            // Opens the last board in QuoteBoards.items.
            this.openQuote(midlet.QuoteBoards.items.size() - 1);
            handled = true;
        }
        return handled;
    }

    private void showHelp() {
        // The help page depends on the board type, and for non-portfolio boards also on rank.
        switch (board.type) {
            case 2: {
                midlet.DisplayHelp(this, 29);
                break;
            }
            default: {
                if (board.rank == 2) {
                    midlet.DisplayHelp(this, 31);
                } else if (board.rank == 4) {
                    midlet.DisplayHelp(this, 47);
                } else {
                    midlet.DisplayHelp(this, 28);
                }
            }
        }
    }

    /**
     * hookID 0 comes from menu entry 1. Choice 1 opens page 32, and any other choice returns to
     * this form. hookID 1 does nothing.
     */
    public void FormConfirm_callback(int choice, int hookID, int notifyID) {
        switch (hookID) {
            case 0: {
                switch (choice) {
                    case 1: {
                        this.openPage(32, null);
                        return;
                    }
                    default: {
                        midlet.displayForm(this);
                    }
                }
                return;
            }
            case 1: {
                return;
            }
        }
    }

    /**
     * Both arguments are ignored; any change to the records recomputes the whole summary.
     */
    public final void onItemSelected(Instrument updatedItem, int index) {
        this.recalculateSummary();
    }

    // Sums cost, market value and gain of all holdings into the summary row.
    private void recalculateSummary() {
        // Returns early unless the active board has type 2 and the summary row was built. Without
        // records it resets the row to zero.
        int type = BlueMobileMidlet.getInstance().QuoteBoards.findActive().type;
        if ((board == null)
                || (type != 2)
                || (summaryBoard == null)
                || (summaryBoard.dataModel == null)) {
            return;
        }

        Instrument instrSummary = summaryBoard.dataModel.getInstrument(0);
        if (board.dataModel != null) {
            int quoteCount = board.dataModel.getCount();
            double pctResult = 0;
            double result, shareAmount;
            result = shareAmount = 0;

            double last, originalAmount, dchange;
            dchange = 0;

            for (int i = 0; i < quoteCount; i++) {
                Instrument instrQuote = board.dataModel.getInstrument(i);
                originalAmount = instrQuote.prevClose.value.doubleValue();
                // Per-unit value is lastPrice times the contract size (label), truncated to an int,
                // times the exchange rate (scale). The purchase price (prevClose) enters the cost
                // as it is; the quantity is tradeQueue. Example: purchase price 50, lastPrice 12,
                // contract size 5, rate 1, quantity 10 gives last 60, cost 500 and market value 600.
                last = instrQuote.lastPrice.value.doubleValue() * instrQuote.label.value.intValue() * instrQuote.scale;

                result += originalAmount * instrQuote.tradeQueue.value.intValue();
                shareAmount += last * instrQuote.tradeQueue.value.intValue();

                // Side (mode) 2 gains when the price falls, so the example above adds -100 instead of
                // +100 to the change.
                if (instrQuote.mode == 2) {
                    dchange +=
                            (originalAmount - last)
                            * (instrQuote.tradeQueue.value.intValue());
                } else {
                    dchange +=
                            (last - originalAmount)
                            * (instrQuote.tradeQueue.value.intValue());
                }
            }

            // With no cost, the percentage stays 0 and the division is skipped. In the example
            // above, a change of 100 on a cost of 500 gives 20.
            if (result != 0) {
                pctResult = dchange / result * 100;
            }

            // The change and percentage are stored with the summary board's type; the cost and
            // market value with no type.
            instrSummary.setChange(new Double(dchange), summaryBoard.type);
            instrSummary.setChangePercent(new Double(pctResult), summaryBoard.type);
            instrSummary.setCostValue(new Double(result));
            instrSummary.setMarketValue(new Double(shareAmount));

        } else {
            instrSummary.setChange(new Double(0), 0);
            instrSummary.setChangePercent(new Double(0), 0);
            instrSummary.setValueText(new String("0"));

        }
    }

    /**
     * CODE_TWO shows the error and reloads. Any other code drops the board's records and starts a
     * StepController to load them again, the same as menu entry 47 but without startLoading.
     */
    public final void onMessage(int code, String message) {
        if (code == ResultCodes.CODE_TWO) {
            showErrorText(message);
            reload();
            return;
        }
        board.dataModel = null;
        removeTask = new StepController(this, board, true);
        removeTask.run();
    }
}
