/*
 * Builds a fixed watch list of six instruments with preset prices, registers it with QuoteBoards
 * as the active board, and then lets the parent form finish setup and show it. The OK command,
 * extra key 1017 and a -100 result from either confirmation dialog all clear pageTask and turn ads
 * off in SettingsStore before moving on, by opening page 53 or starting the connect flow. The menu
 * methods read the board that initContent creates, so initContent must run first. startLoading,
 * loadData and tick do nothing, so this form never reloads the preset values.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Watch List form
 */
public final class WatchListForm extends PortfolioForm implements ConfirmCallback {

    /**
     * Created in initContent; rebuildCommands removes and re-adds it, and commandAction compares
     * every command against it.
     */
    private Command okCommand;
    
    /**
	 * Constructs the watch list form.
	 *
     * @param  midlet The main program.
     * @param  board Not used.
	 */
    public WatchListForm(BlueMobileMidlet midlet, final ItemCollection board) {
        // The board argument is ignored and null goes to the parent, because initContent builds
        // the board itself.
        super(midlet, null, false);
    }

    /**
     * Initializes the form components.
     */
    protected final void initContent() {
        // Each run of initContent replaces the board with a new collection, so calling it again
        // adds a second board to QuoteBoards.
        super.board = null;
        super.board = new ItemCollection( -1, 1,
                0, "");
        // This name is what updateStatus shows in the status line.
        super.board.name = "Default Watch List";
        super.board.editable = false;
        // The data model must be set before the first addInstrument below, because every
        // instrument is added through it.
        super.board.dataModel = new SortedRecordList(super.board, true);

        //Start data
        // Per instrument, in the fields the market-data feed fills (SortedRecordList): the last
        // price (bid, the list's "Last price"), bid and bid size (change, dividend), ask and ask
        // size (peRatio, lotSize) that the tour's ticket shows (it fills at the last price), open,
        // high, low and the previous close (ask, the reference: last minus previous close is the
        // change given to matchesPriceRule).

        Instrument aapl;
        (aapl = new Instrument(908440, 67, 333, 0,
                               "AAPL", "NAQ", "2")).setBid("364.92");
        // The first constructor argument uses the ids that PortfolioSummaryForm's price tables
        // switch on, and the bid set above equals its market price there (364.92), so edit the two
        // together.
        aapl.setChange("363.42");
        aapl.setDividend("1300");
        aapl.setPeRatio("365.00");
        aapl.setLotSize("87000");
        aapl.setOpen("363.17");
        aapl.setHigh("365.00");
        aapl.setLow("359.17");
        aapl.setAsk("367.15");
        aapl.note = "Apple";
        aapl.fullName = "Apple";
        aapl.status = 1;
        // The price-rule value is last minus previous close (364.92 - 367.15 = -2.23), and the
        // evaluator value is that change as a percentage of the previous close (-2.23 / 367.15 ≈
        // -0.61); every instrument below follows the same pair of formulas.
        aapl.matchesPriceRule(new Double(-2.23), super.board.type);
        aapl.matchesEvaluatorRule(new Double(-0.61), super.board.type);
        aapl.displayName = "Apple";
        aapl.active = true;
        // Insertion order does not matter, because resort runs after all six are added.
        super.board.dataModel.addInstrument(aapl);

        Instrument goog;
        (goog = new Instrument(1916494, 67, 333, 0,
                               "GOOG", "NAQ", "2")).setBid("482.50");
        goog.setChange("480.75");
        goog.setDividend("100");
        goog.setPeRatio("482.85");
        goog.setLotSize("150");
        goog.setOpen("475.68");
        goog.setHigh("485.21");
        goog.setLow("475.11");
        goog.setAsk("479.33");
        goog.note = "Google-A";
        goog.fullName = "Google-A";
        goog.status = 1;
        // 482.50 - 479.33 = 3.17, and 3.17 / 479.33 ≈ 0.66 percent.
        goog.matchesPriceRule(new Double(3.17), super.board.type);
        goog.matchesEvaluatorRule(new Double(0.66), super.board.type);
        goog.displayName = "Google";
        goog.active = true;
        super.board.dataModel.addInstrument(goog);


        Instrument hpq;
        (hpq = new Instrument(938718, 65, 333, 0,
                                             "HPQ", "NYSE", "2")).setBid("35.09");
        hpq.setChange("35.09");
        hpq.setDividend("5100");
        hpq.setPeRatio("35.11");
        hpq.setLotSize("10000");
        hpq.setOpen("35.24");
        hpq.setHigh("35.39");
        hpq.setLow("34.97");
        hpq.setAsk("35.27");
        hpq.note = "Hewlett Packard";
        hpq.fullName = "Hewlett Packard";
        hpq.status = 1;
        // 35.09 - 35.27 = -0.18, and -0.18 / 35.27 ≈ -0.51 percent.
        hpq.matchesPriceRule(new Double(-.18), super.board.type);
        hpq.matchesEvaluatorRule(new Double(-.51), super.board.type);
        hpq.displayName = "HP";
        hpq.active = true;
        super.board.dataModel.addInstrument(hpq);

        Instrument jpm;
        (jpm = new Instrument(1161460, 65, 333, 0,
                                             "JPM", "NYSE", "2")).setBid("39.98");
        jpm.setChange("39.97");
        jpm.setDividend("900");
        jpm.setPeRatio("40.01");
        jpm.setLotSize("100");
        jpm.setOpen("40.61");
        jpm.setHigh("40.75");
        jpm.setLow("39.50");
        jpm.setAsk("38.01");
        jpm.note = "JPMorgan Chase";
        jpm.fullName = "JPMorgan Chase";
        jpm.status = 1;
        // 39.98 - 38.01 = 1.97, and 1.97 / 38.01 ≈ 5.18 percent.
        jpm.matchesPriceRule(new Double(1.97), super.board.type);
        jpm.matchesEvaluatorRule(new Double(5.18), super.board.type);
        jpm.displayName = "JPMorgan";
        jpm.active = true;
        super.board.dataModel.addInstrument(jpm);

        Instrument msft;
        (msft = new Instrument(951692, 67, 333, 0,
                                             "MSFT", "NAQ", "2")).setBid("26.78");
        msft.setChange("26.76");
        msft.setDividend("93100");
        msft.setPeRatio("26.79");
        msft.setLotSize("22600");
        msft.setOpen("26.47");
        msft.setHigh("26.93");
        msft.setLow("26.47");
        msft.setAsk("28.12");
        msft.note = "Microsoft";
        msft.fullName = "Microsoft";
        msft.status = 1;
        // 26.78 - 28.12 = -1.34, and -1.34 / 28.12 ≈ -4.77 percent.
        msft.matchesPriceRule(new Double(-1.34), super.board.type);
        msft.matchesEvaluatorRule(new Double(-4.77), super.board.type);
        msft.displayName = "Microsoft";
        msft.active = true;
        super.board.dataModel.addInstrument(msft);


        Instrument rimm;
        (rimm = new Instrument(725606, 67, 333, 0,
                               "RIMM", "NAQ", "2")).setBid("26.24");
        rimm.setChange("26.23");
        rimm.setDividend("2700");
        rimm.setPeRatio("26.28");
        rimm.setLotSize("500");
        rimm.setOpen("26.39");
        rimm.setHigh("26.50");
        rimm.setLow("26.06");
        rimm.setAsk("24.54");
        rimm.note = "Research In Motion";
        rimm.fullName = "Research In Motion";
        rimm.status = 1;
        // 26.24 - 24.54 = 1.70, and 1.70 / 24.54 ≈ 6.93 percent.
        rimm.matchesPriceRule(new Double(1.70), super.board.type);
        rimm.matchesEvaluatorRule(new Double(6.93), super.board.type);
        rimm.displayName = "RIM";
        rimm.active = true;
        super.board.dataModel.addInstrument(rimm);
        //End data

        super.board.dataModel.resort();
        // The current instrument is chosen after sorting. The active board's current instrument is
        // what PortfolioSummaryForm reads for its values.
        super.board.setCurrent(rimm);
        // The board is registered only after it is filled and sorted.
        midlet.QuoteBoards.addItem(super.board, false);
        // The tour board becomes the active one, which getCurrentBoard reads below.
        midlet.QuoteBoards.setActive(super.board);

        //Create commands
        okCommand = new Command(Strings.COMMAND_LABEL, Command.SCREEN, 3);

        //Call parent to complete setup
        super.initContent();

        // Runs after the parent setup, so the list the parent built starts unscrolled before the
        // refresh.
        super.quoteList.resetScroll();
        // Redraws with the preset data; nothing later in this form loads new values.
        super.refresh();
    }

    /**
	 * Updates the status bar.
	 */
    protected final void updateStatus() {
        // Always the fixed board name set in initContent.
        statusLine.setText(super.board.name);
    }

	/**
	 * Rebuilds the commands of the form.
	 */
	protected final void rebuildCommands() {
    	// The status line is refreshed first. Command listening stays off while the set is rebuilt
    	// and is turned back on only after the refresh.
    	updateStatus();
    	setCommandsListening(false);
        // Both commands are removed before being added, so every rebuild ends with menu, OK and
        // exit. exitCommand is only added here, never removed.
        removeCommand(menuCommand);
        removeCommand(okCommand);
        
            addCommand(menuCommand);
            addCommand(okCommand);
        addCommand(exitCommand);
        refresh();
        setCommandsListening(true);
    }
    
    /** 
     * Handle menu and other actions. 
     * 
     * @param c Command issued.
     * @param frm The active displayable that is active when command is issued.
     */
    public final void commandAction(Command c, Displayable frm) {

        // The parent sees every command first; the OK branch below runs after it.
        super.commandAction(c, frm);
        if(c.equals(okCommand)) {
            // Clearing the pending page task and disabling ads here matches the key-1017 path and
            // the -100 dialog path.
            if(pageTask != null) {
                pageTask = null;
            }
            SettingsStore.getInstance().setAdsEnabled(false);
            openPage(53,null);
        }
    }

    /**
     * Shows the two confirmation dialogs of the watch list, one after the other.
     */
    public final void reload() {
        // Guards against re-entry only while this call runs. The flag is cleared at the end
        // without waiting for the user to answer either dialog.
        if(loading) {
            return;
        }
        loading = true;

        // The form is passed as both the screen to return to and the callback. The source id (10
        // here, 11 below) is what FormConfirm_callback switches on, and {0} in the first prompt is
        // replaced by ViewModes.APP_NAME.
        Dialog dlg =
                BlueMobileMidlet.getInstance().confirmAndCallback(this, this, 10,
                    3, 7,
                    Strings.CONFIRM_TITLE,
                    BlueUtils.replaceAll(
                        Strings.FIRST_PROMPT, "{0}",
                        ViewModes.APP_NAME) + "\n\n" +
                    Strings.FIRST_PROMPT_DETAIL, 0, false);
        dlg.refresh2();
        // Both dialogs return to this form (not to the screen that was current before it).
        // The second dialog starts right after the first without waiting for it; both source ids,
        // 10 and 11, reach the same case in FormConfirm_callback.
        dlg = BlueMobileMidlet.getInstance().confirmAndCallback(this, this, 11,
            3, 7,
            Strings.CONFIRM_TITLE,
            Strings.SECOND_PROMPT + "\n\n" + Strings.SECOND_PROMPT_DETAIL, 0, false);
        dlg.refresh2();

        // Cleared even though the dialogs may still be open, so a later reload can show them
        // again.
        loading = false;
    }

    /**
     * Does nothing for this form.
     */
    public final void startLoading() {
    }

    /**
     * Does nothing for this form.
     */
    protected final void loadData() {
    }

    /**
     * Does nothing for this form.
     */
    public final void tick() {
    }

	/**
	 * The show flag is ignored and the menu is always displayed. It is built with no quote, so the
	 * flags that a selected quote would turn on stay off and no item label is set.
	 */
	protected final void showMenu(boolean show) {
          // Show menu
          MainMenuScreen3 m = midlet.GetSlickMenu();
          m.setNavigator(this);
          populateMenu(m, null);
          midlet.displayForm(m);
    }
	
    
    /**
     * Displays the menu for the selected quote.
     */
    protected final void openMenu() {
        // May be null; populateMenu then skips the quote-specific settings.
        Instrument quote = getSelectedQuote();
        MainMenuScreen3 m = midlet.GetSlickMenu();
        m.setNavigator(this);
        // Menu type 88 matches the case 88 handled in onMenuSelected().
        m.setWalkthroughSlot(88);
        populateMenu(m, quote);
        midlet.displayForm(m);
    }
    
    
    /**
     * Flags start from whether a quote is selected and are then overridden by board type. For
     * example, type 2 with a quote gives options, cancel and history on and trade and open
     * quantity off. Any type other than 0 to 3 keeps the flags from the quote check.
     */
    private void populateMenu(MainMenuScreen3 m, Instrument quote) {
        int displayGroup = 0;
        boolean enableHistory = false;
        boolean enableOptions = false;
        boolean enableOpenQty = false;
        boolean enableOrderTicket = false;
        boolean enableCancelOrder = false;
        boolean enableTradeBtn = true;

        if (quote != null) {
            enableOpenQty = true;
            enableOptions = true;
            enableCancelOrder = true;
            // A selected quote also becomes the board's current instrument, which changes what
            // PortfolioSummaryForm shows.
            board.setCurrent(quote);
        }

        // Flags depend on the board type
        switch (board.type) {
            // Type 0 turns options on and the other optional items off, whether or not a quote is
            // selected.
            case 0:
                enableOptions = true;
                enableCancelOrder = false;
                enableOpenQty = false;
                enableHistory = false;
                break;
            // Type 1 keeps the quote flags but never allows cancel.
            case 1:
                enableCancelOrder = false;
                break;
            // Type 2 is the only type that shows history, and only with a quote.
            case 2:
                enableOptions = true;
                if (quote != null) {
                    enableHistory = true;
                }
                enableTradeBtn = false;
                enableOpenQty = false;
                break;
            // Type 3 is the only type that enables the order ticket.
            case 3:
                enableOpenQty = false;
                enableCancelOrder = false;
                enableOrderTicket = true;
                break;
        }
                    
        
            m.reloadAfterSettings(3);

            m.countEnabledItems(board);

            // The type is read from the board QuoteBoards reports as active, not from this form's
            // board. initContent makes these the same, but they can differ if another board
            // becomes active.
            int marketId = BlueMobileMidlet.getInstance().QuoteBoards.findActive().type;
            if (marketId == 2) {
                m.setItemText(8, Strings.MENU_HEADER, "Recalculate Portfolio with updated prices");
            }
            
                // Item 1 takes the quote's prefixed name only when a quote is selected.
                int itemName = 1;
        if (quote != null) {
            m.setItemLabel(itemName, quote.getPrefixedName());   
        }
           
        // The actions slot moves to index 2 when there are news items, and every checkItem call
        // below targets that slot.
        int ItemParentType = 1;
        if (m.countNewsItems(board, quote) > 0) {
            ItemParentType = 2;
        }
        if (board.type == 2) {
            m.setItemLabel(ItemParentType, Strings.ACTIONS_TITLE_ALT);
        } else {
            m.setItemLabel(ItemParentType, Strings.ACTIONS_TITLE);
        }

        if (enableOrderTicket) {
            m.isItemEnabled(ItemParentType, 47, board);
        }

        // Type 2 boards get options, cancel, history and item 96. Every other type gets the trade
        // and open-quantity items instead.
        if (board.type == 2) {
            m.checkItem(ItemParentType, 17, enableOptions, board);
            m.checkItem(ItemParentType, 27, enableCancelOrder, board);
            m.checkItem(ItemParentType, 28, enableHistory, board);
            m.checkItem(ItemParentType, 96, true, board);
        } else {
            m.checkItem(ItemParentType, 1, enableTradeBtn, board);
            m.checkItem(ItemParentType, 18, enableOpenQty, board);
        }

        // Items 6, 105 and 106 are always added. Item 61 is added only in view modes 1 and 3, and
        // items 62 and 65 only while Labels.isActive() is true.
        m.checkItem(ItemParentType, 6, true, board);
        if (ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3) {
            m.checkItem(ItemParentType, 61, true, board);
        }
        m.checkItem(ItemParentType, 105, true, board);
        m.checkItem(ItemParentType, 106, true, board);
        if (Labels.isActive()) {
            m.checkItem(ItemParentType, 62, true, board);
        }
        if (Labels.isActive()) {
            m.checkItem(ItemParentType, 65, true, board);
        }

        // Set default option for quick-select (selected when OK button pressed).
            if (board.type == 2) {
                // For type 2, focus goes to the actions slot, which is 1 or 2; other types always
                // focus 1.
                m.setFocusIndex(ItemParentType);
            } else {
                m.setFocusIndex( 1);
            }
        m.setSelectedIndex(-1);
        m.addPendingId(54);
        m.addPendingId(33);
        m.addPendingId(102);
    }
    
    /**
     * Handle menu selection.
     *
     * @param id Unique command id.
     */
    public final void onMenuSelected(final int id) {
        MainMenuScreen3 m = midlet.GetSlickMenu();
        // Resets the header text that populateMenu may have replaced for market type 2.
        m.setItemText(8, Strings.MENU_HEADER, Strings.MENU_HINT);
        Instrument quote = getSelectedQuote();       
        switch (id) {
            // Only 88, the slot set in openMenu, has its own action. It clears the walkthrough
            // slot and opens page 47 with the selected quote, which may be null.
            case 88: {
                m.setWalkthroughSlot(-1);
                openPage(47, quote);
                break;
            }
            default: {
                // Any other id just turns command listening back on for the menu.
                BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
            }
        }
    }

    public final boolean handleExtraKey(final int iCode) {
        // Only key code 1017 is handled: it starts the connect flow, closes this form and returns
        // true. Every other key returns false.
        if(iCode == 1017) {
        if(pageTask != null) {
            pageTask = null;
        }
        SettingsStore.getInstance().setAdsEnabled(false);
        midlet.startFlowConnect(true);
        midlet.closeFormPrices(WatchListForm.this);
            return true;
        }
        return false;
   }


      /**
       * For source 0, code 1 opens page 32 and any other code shows this form again. Source 1 does
       * nothing. Sources 10 and 11 act only on code -100, and any other source id is ignored.
       */
      public final void FormConfirm_callback(final int code, final int sourceId, final int param) {
        switch(sourceId) {
            case 0: {
                if (code == 1) {
                    openPage(32, null);
                    break;
                }
                midlet.displayForm(WatchListForm.this);
                break;
            }
            case 1: {
                break;
            }
            case 10:
            case 11: {
                if (code == -100) {
                    if (pageTask != null) {
                        pageTask = null;
                    }
                    SettingsStore.getInstance().setAdsEnabled(false);
                    openPage(53,null);
                }
                break;
            }
        }
    }
}
