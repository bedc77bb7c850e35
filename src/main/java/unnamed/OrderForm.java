/*
 * Builds and runs a screen for entering, sending, modifying and cancelling one order on one
 * instrument, on either the buy or the sell side. The constructor creates the input rows.
 * layoutItems then loads values from an existing order or from live quotes, decides which rows are
 * editable and rebuilds the commands. onShow subscribes to market data and order updates, and
 * onHide undoes that. placeOrder, modifyOrder and cancelOrder lock the form, copy the fields into
 * the shared Order and hand it to FixSession; applyOrderUpdate matches replies by id, shows their
 * status and sets orderState, which drives the menu row, the commands and field enabling.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class OrderForm extends ListCanvas implements EventHandler, MarketDataListener, CommandListener, ResultListener3, ErrorListener, Keepalive
{
    /**
     * Set by the constructor and toggleBuySell so that the next layoutItems reloads values,
     * prices, enabling and focus; layoutItems clears it once that is done.
     */
    private boolean needsRebuild = false;
    protected boolean isBuy = true;
    /**
     * True for an existing order, or once placeOrder has sent one. While true the side cannot be
     * toggled, fillPrices reads the Order instead of the quotes, and tick does nothing.
     */
    private boolean orderPlaced = false;
    /**
     * Lets tick fill prices only once, because the first tick clears it.
     */
    private boolean pendingLoad = true;
    /**
     * 0 means editable with a place button, 1 means a live order with modify and cancel, and 2
     * means every input locked with neither. placeOrder, modifyOrder, cancelOrder and
     * applyOrderUpdate move it; rebuildMenu, updateCommands and updateFieldStates read it.
     */
    private int orderState = 0;
    protected boolean stopEnabled = false;
    /**
     * While true, onInstrumentUpdate stops refilling the price from quotes. It starts true for an
     * existing order. For a new order, fillPrices sets it to whether the quote it copied had a
     * value, so a real quote is copied once and then left for the user to edit.
     */
    private boolean editingExisting = false;
    /**
     * Set when the constructor gets a non-zero quantity, so the first loadFromOrder keeps that
     * quantity instead of clearing it. loadFromOrder resets the flag, so later rebuilds clear the
     * quantity.
     */
    private boolean initialFill = false;
    /**
     * These two ids are the ones applyOrderUpdate accepts. The primary holds the id returned by
     * the latest send; the secondary holds the order's previous typeCode for a modify or cancel.
     * For an existing order they start as its typeCode and symbol.
     */
    private String primaryOrderId = "";
    private String secondaryOrderId = "";
    private Order order;
    private InstrumentCommandEditor marketListener;
    protected Instrument quotes;
    protected final ScrollListener navigator;
    protected final Command placeOrderCommand;
    private Command modifyCommand;
    private Command cancelCommand;
    private Command stopCommand;
    private Command removeStopCommand;
    protected final Command backCommand;
    private Command helpCommand;
    private Command webCommand;
    protected final Command exitCommand;
    private Command submitSellCommand;
    private Command submitBuyCommand;
    private StatusBarItem headerText;
    protected TextField2 quantityField;
    protected TextField2 priceField;
    private TextField2 triggerPriceField;
    protected TextField2 stopLossField;
    private TextField2 totalField;
    protected ChoiceField orderTypeChoice;
    protected ChoiceField durationChoice;
    private StepperItem expiryToggle;
    protected WrappedTextItem statusLabel;
    protected SingleMenu singleMenu;
    private ButtonRow twoMenu;
    protected DualTextRow infoPanel;
    private InstrumentDataRequest walkthroughHelper;
    /**
     * Position at which rebuildMenu inserts the place row or the modify/cancel row, directly after
     * the last row the constructor adds.
     */
    private int menuIndex = 0;

    public OrderForm(final ScrollListener navigator, final Instrument instrument, final Order existingOrder, final boolean buy, final int quantity)
    {
        System.currentTimeMillis();
        this.softKeysEnabled = false;
        this.navigator = navigator;
        this.order = existingOrder;
        this.isBuy = buy;
        this.stopEnabled = false;
        this.quotes = instrument;
        this.marketListener = new InstrumentCommandEditor();
        this.marketListener.addInstrument(this.quotes);
        // An existing order fixes the side, stop mode and ids from its own fields. exchange "1"
        // means buy, matching what copyFieldsToOrder writes, and expanded restores stopEnabled.
        if (this.order != null)
        {
            this.orderPlaced = true;
            this.isBuy = this.order.exchange.equals("1");
            this.stopEnabled = this.order.expanded;
            this.editingExisting = true;
            this.primaryOrderId = this.order.typeCode;
            this.secondaryOrderId = this.order.symbol;
        }
        else
        {
            // A new order starts as an Order for this instrument and is filled only by
            // copyFieldsToOrder when it is sent.
            this.order = new Order(this.quotes);
        }
        // The second Command argument is the MIDP command type (1 screen, 2 back, 7 exit) and the
        // third is its priority, which orders the commands from place order first to exit last.
        this.placeOrderCommand = new Command(Strings.PLACE_ORDER, 1, 1);
        this.stopCommand = new Command(Strings.STOP_ENABLE, 1, 2);
        this.removeStopCommand = new Command(Strings.STOP_DISABLE, 1, 3);
        this.modifyCommand = new Command(Strings.MODIFY, 1, 4);
        this.cancelCommand = new Command(Strings.CANCEL, 1, 5);
        this.submitSellCommand = new Command(Strings.SWITCH_TO_BUY, 1, 6);
        this.submitBuyCommand = new Command(Strings.SWITCH_TO_SELL, 1, 7);
        this.webCommand = new Command(Strings.WEB_LINK, 1, 8);
        this.helpCommand = new Command(Strings.HELP, 1, 9);
        this.backCommand = new Command(Strings.BACK, 2, 10);
        this.exitCommand = new Command(Strings.EXIT, 7, 11);
        this.headerText = new StatusBarItem("");
        this.headerText.setConnectionIndex(3);
        this.updateHeader(this.isBuy);
        // i gives each later row its index. The four fixed rows bring it to 4, the stop-loss row
        // brings it to 5 when the instrument is not halted, pending or delisted, and total,
        // trigger, duration and expiry follow.
        int i = 0;
        String[] orderTypes;
        // When ViewModes.VIEW_COMPACT is 1, a fourth type, stop-limit, is offered and the trigger,
        // duration and expiry rows are added later. Otherwise those rows are built but never added
        // to the form.
        if (ViewModes.VIEW_COMPACT == 1)
        {
            orderTypes = new String[] { Strings.ORDER_TYPE_LIMIT, Strings.ORDER_TYPE_MARKET, Strings.ORDER_TYPE_STOP, Strings.ORDER_TYPE_STOP_LIMIT };
        }
        else
        {
            orderTypes = new String[] { Strings.ORDER_TYPE_LIMIT, Strings.ORDER_TYPE_MARKET, Strings.ORDER_TYPE_STOP };
        }
        ++i;
        this.infoPanel = new DualTextRow(this, 0, 0, Strings.INFO_FIRST_LABEL, Strings.INFO_SUFFIX_LABEL, Strings.INFO_SECOND_LABEL, Strings.INFO_SUFFIX_LABEL);
        ++i;
        this.orderTypeChoice = new ChoiceField(this, 1, 0, Strings.ORDER_TYPE_LABEL, orderTypes);
        ++i;
        this.quantityField = new TextField2(2, 0, Strings.QUANTITY_LABEL, String.valueOf(quantity), 9, 1);
        ++i;
        this.priceField = new TextField2(3, 0, Strings.PRICE_LABEL, "", 10, 2);
        // The stop-loss row exists only when the instrument is not halted, pending or delisted.
        // Later uses repeat this test or check for null, because the field is null otherwise.
        if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
        {
            ++i;
            this.stopLossField = new TextField2(4, 0, Strings.STOP_LOSS_LABEL, "", 10, 2);
        }
        // Uses i after the increments above: 5 with a stop-loss row, 4 without.
        this.totalField = new TextField2(i++, 0, Strings.TOTAL_LABEL, "", 10, 2);
        this.triggerPriceField = new TextField2(i++, 0, Strings.TRIGGER_PRICE_LABEL, "", 10, 2);
        final String[] durations = { Strings.DURATION_DAY, Strings.DURATION_GTD, Strings.DURATION_GTC };
        this.durationChoice = new ChoiceField(this, i++, 0, Strings.DURATION_LABEL, durations);
        // Both time arguments come from FixSession's current time, so the expiry starts at the
        // session's present moment.
        this.expiryToggle = new StepperItem(i++, 0, Strings.EXPIRY_LABEL, FixSession.getInstance().getCurrentTime(), FixSession.getInstance().getCurrentTime());
        this.expiryToggle.markChanged(true);
        this.quantityField.setInputMode(1);
        this.priceField.setInputMode(1);
        this.totalField.setInputMode(1);
        if (this.stopLossField != null)
        {
            this.stopLossField.setInputMode(1);
            this.stopLossField.setPopupShown(true);
        }
        this.triggerPriceField.setInputMode(1);
        this.statusLabel = new WrappedTextItem("");
        this.quantityField.setPopupShown(true);
        this.priceField.setPopupShown(true);
        this.triggerPriceField.setPopupShown(true);
        // The menu row goes after the last row added. With a stop-loss row, i ends at 9, which
        // follows expiry at 8. In the other mode the last three rows are not added, so 9 - 3 = 6
        // follows the total row at 5.
        if (ViewModes.VIEW_COMPACT == 1)
        {
            this.menuIndex = i;
        }
        else
        {
            this.menuIndex = i - 3;
        }
        this.addTopItem(this.headerText);
        this.addItem(this.infoPanel);
        this.addItem(this.orderTypeChoice);
        this.addItem(this.quantityField);
        this.addItem(this.priceField);
        if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
        {
            this.addItem(this.stopLossField);
            this.stopLossField.setEnabled(this.stopEnabled);
            this.stopLossField.setListener(this);
        }
        this.addItem(this.totalField);
        // The total row is output only; onFieldUpdated writes it.
        this.totalField.setEnabled(false);
        this.totalField.setListener(this);
        if (ViewModes.VIEW_COMPACT == 1)
        {
            this.addItem(this.triggerPriceField);
            this.addItem(this.durationChoice);
            this.addItem(this.expiryToggle);
        }
        this.addBottomItem(this.statusLabel);
        // An existing order opens in state 1, offering modify and cancel, with its own quantity
        // shown.
        if (this.orderPlaced)
        {
            this.orderState = 1;
            this.quantityField.setText(Integer.toString(this.order.totalCount));
        }
        else
        {
            this.orderState = 0;
        }
        this.priceField.setEnabled(true);
        // Quantity and stop loss are edited one at a time. In stop mode the quantity is derived
        // from the stop-loss amount, so its row is disabled.
        this.quantityField.setEnabled(!this.stopEnabled);
        if (quantity != 0)
        {
            this.initialFill = true;
        }
        this.needsRebuild = true;
        this.quantityField.setListener(this);
        this.priceField.setListener(this);
        // computeTotal needs all four of these instrument values, so they are requested when any
        // one is missing, except in walkthrough mode.
        if (!BlueMobileMidlet.getInstance().inWalkthroughMode() && (!this.quotes.smoothing.hasValue() || !this.quotes.trailingStop.hasValue() || !this.quotes.stopLoss.hasValue() || !this.quotes.takeProfit.hasValue()))
        {
            this.walkthroughHelper = new InstrumentDataRequest(this, this.quotes);
            this.walkthroughHelper.requestInstrumentData();
        }
        this.autoScrollEnabled = false;
        // The menu row is built before layoutItems so that layoutItems can set its highlight. With
        // needsRebuild true, layoutItems also does the first load of values and the first focus.
        this.rebuildMenu();
        this.layoutItems();
        this.registerForConnection();
    }

    protected void registerForConnection()
    {
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
    }

    protected final void layoutItems()
    {
        // c accents the rows and soft keys and e colours the soft key bar; each is picked by side.
        final int c = this.isBuy ? ViewModes.BUY_ACCENT_COLOR : ViewModes.SELL_ACCENT_COLOR;
        final int d = ViewModes.STRIPE_COLOR;
        final int e = this.isBuy ? 21688 : 13835776;
        // alternate row backgrounds
        int i = 1;
        // Starting at 1 gives the first row 0 and the second row d: order type 0, quantity d,
        // price 0, stop loss d, total 0. Without a stop-loss row, the total takes d instead.
        this.orderTypeChoice.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        this.quantityField.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        this.priceField.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
        {
            this.stopLossField.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        }
        this.totalField.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        this.triggerPriceField.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        this.durationChoice.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        this.expiryToggle.setBackgroundColor((i++ % 2 > 0) ? 0 : d);
        if (this.getSoftKeys() != null)
        {
            this.getSoftKeys().setAccentColor(c);
            this.getSoftKeys().setBarColor(e);
            this.getSoftKeys().setHighlighted(!this.isBuy);
        }
        this.orderTypeChoice.setAccentColor(c);
        this.quantityField.setAccentColor(c);
        this.priceField.setAccentColor(c);
        if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
        {
            this.stopLossField.setAccentColor(c);
        }
        this.totalField.setAccentColor(c);
        this.triggerPriceField.setAccentColor(c);
        this.durationChoice.setAccentColor(c);
        this.expiryToggle.setAccentColor(c);
        // The order of these steps matters. loadFromOrder selects the order type, which both
        // fillPrices and updateFieldStates branch on, and focus can only go to a row that
        // updateFieldStates has enabled.
        if (this.needsRebuild)
        {
            this.loadFromOrder();
            this.fillPrices();
            this.updateFieldStates();
            // Focus goes to quantity unless stop mode has disabled it, and then to the stop-loss
            // row when that row exists.
            if (this.quantityField.isEnabled())
            {
                this.selectItem(this.quantityField);
            }
            else if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted() && this.stopLossField.isEnabled())
            {
                this.selectItem(this.stopLossField);
            }
            this.needsRebuild = false;
        }
        // At most one menu row exists at a time, and state 2 has none. Its highlight follows the
        // side.
        if (this.twoMenu != null)
        {
            this.twoMenu.setHighlighted(!this.isBuy);
        }
        else if (this.singleMenu != null)
        {
            this.singleMenu.setSelected(!this.isBuy);
        }
        this.updateHeader(this.isBuy);
        super.layoutItems();
        this.refresh();
    }

    private void updateHeader(final boolean buy)
    {
        // The header text is the side title, a space and the instrument's prefixed name, in a
        // colour chosen by side.
        if (buy)
        {
            this.headerText.setTextColor(3381759);
            this.headerText.setText(new StringBuffer().append(Strings.BUY_TITLE).append(" ").append(this.quotes.getPrefixedName()).toString());
        }
        else
        {
            this.headerText.setTextColor(16711680);
            this.headerText.setText(new StringBuffer().append(Strings.SELL_TITLE).append(" ").append(this.quotes.getPrefixedName()).toString());
        }
    }

    public void onShow()
    {
        // Registers for order updates and market data each time the form is shown; onHide undoes
        // each registration, and handleEvent may call onShow again.
        OrderManager.getInstance().addListener(this);
        this.marketListener.addListener(this);
        BlueMobileMidlet.getInstance().getMarketDataManager().subscribe(this.marketListener);
        // Schedules this form on ThePublicThread; onHide cancels that entry.
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
        BlueMobileMidlet.getInstance().displayForm(this);
    }

    public void onHide()
    {
        final BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        this.marketListener.removeListener(this);
        midlet.getMarketDataManager().unsubscribe();
        if (midlet.ThePublicThread != null)
        {
            midlet.ThePublicThread.cancel(this);
        }
        OrderManager.getInstance().removeListener(this);
    }

    public void tick()
    {
        // Only a new order takes its first prices here, and only once; an existing order keeps the
        // prices loaded from it.
        if (!this.orderPlaced && this.pendingLoad)
        {
            this.pendingLoad = false;
            this.fillPrices();
        }
    }

    protected void loadFromOrder()
    {
        // For an existing order, the codes are mapped back to choice indexes, the inverse of
        // copyFieldsToOrder. kindCode "1" gives 1, "3" gives 2, "4" gives 3 and anything else
        // gives 0. modeCode "1" gives 2, "6" gives 1 with the saved expiry, and anything else
        // gives 0.
        if (this.orderPlaced)
        {
            if (this.order.kindCode.equals("1"))
            {
                this.orderTypeChoice.setSelectedIndex(1);
            }
            else if (this.order.kindCode.equals("3"))
            {
                this.orderTypeChoice.setSelectedIndex(2);
            }
            else if (this.order.kindCode.equals("4"))
            {
                this.orderTypeChoice.setSelectedIndex(3);
            }
            else
            {
                this.orderTypeChoice.setSelectedIndex(0);
            }
            if (this.order.modeCode.equals("1"))
            {
                this.durationChoice.setSelectedIndex(2);
            }
            else if (this.order.modeCode.equals("6"))
            {
                this.durationChoice.setSelectedIndex(1);
                this.expiryToggle.setValue(this.order.primaryBuffer);
            }
            else
            {
                this.durationChoice.setSelectedIndex(0);
            }
            this.quantityField.setText(Integer.toString(this.order.totalCount));
        }
        else if (this.initialFill)
        {
            // A new order starts at type index 1 and duration index 0. The quantity passed to the
            // constructor survives only this first load.
            this.orderTypeChoice.setSelectedIndex(1);
            this.durationChoice.setSelectedIndex(0);
            this.initialFill = false;
        }
        else
        {
            // Later rebuilds of a new order, such as after a side toggle, clear the quantity.
            this.orderTypeChoice.setSelectedIndex(1);
            this.durationChoice.setSelectedIndex(0);
            this.quantityField.setText("");
        }
    }

    protected void updateFieldStates()
    {
        // In states 0 and 1, enabling follows the chosen order type; in state 2 every input is
        // disabled. The type and duration can only change in state 0.
        if (this.orderState != 2)
        {
            this.orderTypeChoice.setEnabled(this.orderState == 0);
            // Index 1 has no price to edit, so price, duration and expiry are off. Indexes 2 and 3
            // relabel the price row as the stop price, and only 3 enables the trigger row. Expiry
            // is editable only while duration index 1 is chosen, the one that copyFieldsToOrder
            // turns into a dated expiry.
            switch (this.orderTypeChoice.getSelectedIndex())
            {
                case 0:
                    this.priceField.setLabel(Strings.PRICE_LABEL);
                    this.priceField.setEnabled(true);
                    this.triggerPriceField.setEnabled(false);
                    this.durationChoice.setEnabled(this.orderState == 0);
                    this.expiryToggle.setEnabled(this.durationChoice.getSelectedIndex() == 1);
                    break;
                case 1:
                    this.priceField.setLabel(Strings.PRICE_LABEL);
                    this.priceField.setEnabled(false);
                    this.triggerPriceField.setEnabled(false);
                    this.durationChoice.setEnabled(false);
                    this.expiryToggle.setEnabled(false);
                    break;
                case 2:
                    this.priceField.setLabel(Strings.STOP_PRICE_LABEL);
                    this.priceField.setEnabled(true);
                    this.triggerPriceField.setEnabled(false);
                    this.durationChoice.setEnabled(this.orderState == 0);
                    this.expiryToggle.setEnabled(this.durationChoice.getSelectedIndex() == 1);
                    break;
                case 3:
                    this.priceField.setLabel(Strings.STOP_PRICE_LABEL);
                    this.priceField.setEnabled(true);
                    this.triggerPriceField.setEnabled(true);
                    this.durationChoice.setEnabled(true);
                    this.durationChoice.setEnabled(this.orderState == 0);
                    this.expiryToggle.setEnabled(this.durationChoice.getSelectedIndex() == 1);
                    break;
            }
            if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
            {
                this.stopLossField.setEnabled(this.stopEnabled);
            }
            this.quantityField.setEnabled(!this.stopEnabled);
        }
        else
        {
            this.orderTypeChoice.setEnabled(false);
            this.priceField.setEnabled(false);
            this.triggerPriceField.setEnabled(false);
            this.durationChoice.setEnabled(false);
            this.expiryToggle.setEnabled(false);
            if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
            {
                this.stopLossField.setEnabled(false);
            }
            this.quantityField.setEnabled(false);
        }
        // The commands are rebuilt on every call because they depend on orderState and
        // stopEnabled.
        this.updateCommands();
    }

    private void fillPrices()
    {
        // A placed order shows its own prices: formattedPrice for index 0, formattedBid for the
        // stop types, and formattedPrice again as the trigger for index 3.
        if (this.orderPlaced)
        {
            switch (this.orderTypeChoice.getSelectedIndex())
            {
                case 0:
                    this.priceField.setText(this.order.formattedPrice);
                    break;
                case 1:
                    this.priceField.setText(Strings.ORDER_TYPE_MARKET);
                    break;
                case 2:
                    this.priceField.setText(this.order.formattedBid);
                    break;
                case 3:
                    this.priceField.setText(this.order.formattedBid);
                    this.triggerPriceField.setText(this.order.formattedPrice);
                    break;
            }
        }
        else
        {
            // A new order copies a live quote and records in editingExisting whether that quote
            // had a value. The side picks the quote: for indexes 0 and 1 a buy uses change and a
            // sell uses peRatio, and for the stop types 2 and 3 the pairing is reversed. Index 1
            // shows the market label instead of a number.
            switch (this.orderTypeChoice.getSelectedIndex())
            {
                case 0:
                    this.editingExisting = (this.isBuy ? this.quotes.change.hasValue() : this.quotes.peRatio.hasValue());
                    this.priceField.setText(this.isBuy ? this.quotes.change.format() : this.quotes.peRatio.format());
                    this.triggerPriceField.setText("");
                    break;
                case 1:
                    this.editingExisting = (this.isBuy ? this.quotes.change.hasValue() : this.quotes.peRatio.hasValue());
                    this.priceField.setText(Strings.ORDER_TYPE_MARKET);
                    this.triggerPriceField.setText("");
                    break;
                case 2:
                    this.editingExisting = (this.isBuy ? this.quotes.peRatio.hasValue() : this.quotes.change.hasValue());
                    this.priceField.setText(this.isBuy ? this.quotes.peRatio.format() : this.quotes.change.format());
                    this.triggerPriceField.setText("");
                    break;
                case 3:
                    this.editingExisting = (this.isBuy ? this.quotes.peRatio.hasValue() : this.quotes.change.hasValue());
                    this.priceField.setText(this.isBuy ? this.quotes.peRatio.format() : this.quotes.change.format());
                    this.triggerPriceField.setText(this.isBuy ? this.quotes.peRatio.format() : this.quotes.change.format());
                    break;
            }
        }
    }

    protected void updateCommands()
    {
        // Every command is removed first, so re-adding never duplicates one.
        this.removeCommand(this.placeOrderCommand);
        if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
        {
            this.removeCommand(this.stopCommand);
        }
        this.removeCommand(this.removeStopCommand);
        this.removeCommand(this.modifyCommand);
        this.removeCommand(this.cancelCommand);
        this.removeCommand(this.submitSellCommand);
        this.removeCommand(this.submitBuyCommand);
        this.removeCommand(this.backCommand);
        this.removeCommand(this.helpCommand);
        this.removeCommand(this.exitCommand);
        // State 0 offers placing, the stop-mode toggle showing its opposite of the current mode,
        // and the side switch. State 1 offers modify and cancel. State 2 keeps only help, back and
        // exit.
        switch (this.orderState)
        {
            case 0:
                this.addCommand(this.placeOrderCommand);
                if (this.stopEnabled)
                {
                    this.addCommand(this.removeStopCommand);
                }
                else if (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted())
                {
                    this.addCommand(this.stopCommand);
                }
                // submitBuyCommand carries the switch-to-sell label and is shown while buying;
                // both side commands lead to toggleBuySell.
                this.addCommand(this.isBuy ? this.submitBuyCommand : this.submitSellCommand);
                break;
            case 1:
                this.addCommand(this.modifyCommand);
                this.addCommand(this.cancelCommand);
                break;
        }
        this.addCommand(this.helpCommand);
        this.addCommand(this.backCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    public void commandAction(final Command command, final Displayable displayable)
    {
        // The listener is detached while a command is handled and reattached before leaving. The
        // exception is back leaving the form, which returns without reattaching.
        this.setCommandListener(null);
        if (command.equals(this.placeOrderCommand))
        {
            if (this.validateInput())
            {
                this.placeOrder();
            }
        }
        else if (command.equals(this.modifyCommand))
        {
            if (this.validateInput())
            {
                this.modifyOrder();
            }
        }
        else if (command.equals(this.cancelCommand))
        {
            // Cancel also runs validateInput, so it needs the same valid quantity and prices as a
            // modify.
            if (this.validateInput())
            {
                this.cancelOrder();
            }
        }
        else if (command.equals(this.submitSellCommand) || command.equals(this.submitBuyCommand))
        {
            // Returns early after reattaching the listener, since toggleBuySell does not rebuild
            // the commands when the order was already placed.
            this.toggleBuySell();
            this.setCommandListener(this);
            return;
        }
        else if (command.equals(this.backCommand))
        {
            if (!this.isModalShown())
            {
                // Back first runs onHide to drop the subscriptions, then asks the navigator to go
                // back. With a modal open, it only closes the modal.
                this.onHide();
                this.navigator.onScroll(Actions.BACK, 41);
                return;
            }
            this.closeModal();
        }
        else if (command.equals(this.stopCommand) || command.equals(this.removeStopCommand))
        {
            // Stop mode needs the stop-loss row, which is absent for a halted, pending or delisted
            // instrument.
            if (this.quotes.isHalted() || this.quotes.isPending() || this.quotes.isDelisted())
            {
                this.setCommandListener(this);
                return;
            }
            this.stopEnabled = !this.stopEnabled;
            this.setCommandListener(this);
            this.updateFieldStates();
            // Focus moves to whichever of quantity and stop loss has just become editable,
            // cancelling any open edit of it.
            if (this.quantityField.isEnabled())
            {
                this.selectItem(this.quantityField);
                if (this.isModalShown())
                {
                    this.quantityField.cancelEdit();
                }
            }
            else if (this.stopLossField.isEnabled())
            {
                this.selectItem(this.stopLossField);
                if (this.isModalShown())
                {
                    this.stopLossField.cancelEdit();
                }
            }
            // Both rows are cleared so that no value derived in the previous mode remains.
            this.quantityField.setText("");
            this.stopLossField.setText("");
            this.refresh();
            return;
        }
        else if (command.equals(this.webCommand))
        {
            if (this.isBuy)
            {
                BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(15), true);
            }
            else
            {
                BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(16), true);
            }
        }
        else if (command.equals(this.helpCommand))
        {
            // The help topic depends on whether the order is placed and, if it is not, on the
            // side.
            if (this.orderPlaced)
            {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 68);
            }
            else if (this.isBuy)
            {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 62);
            }
            else
            {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 63);
            }
            this.setCommandListener(this);
            return;
        }
        else if (command.equals(this.exitCommand))
        {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        }
        this.setCommandListener(this);
    }

    protected final void onItemSelected(final Event event)
    {
        this.handleWidgetAction(event);
    }

    public boolean handleExtraKey(final int key)
    {
        boolean handled = false;
        // Each key switches toward one side only: 1016 acts while buying and 1015 while selling.
        // In any other case false is returned.
        if (key == 1016)
        {
            if (this.isBuy)
            {
                this.toggleBuySell();
                handled = true;
            }
        }
        else if (key == 1015)
        {
            if (!this.isBuy)
            {
                this.toggleBuySell();
                handled = true;
            }
        }
        return handled;
    }

    private void showError(final String message)
    {
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertError(Strings.ERROR_TITLE, message);
    }

    public final void onItemAction(final Event event)
    {
        this.handleWidgetAction(event);
    }

    private void handleWidgetAction(final Event event)
    {
        this.setCommandListener(null);
        // The menu row acts only in the state it was built for. The single button places in state
        // 0; the two-button row modifies at index 0 or cancels at index 1 in state 1. Each action
        // runs only after validateInput passes.
        if (event == this.singleMenu)
        {
            if (this.orderState == 0 && this.validateInput())
            {
                this.placeOrder();
            }
        }
        else if (event == this.twoMenu && this.orderState == 1 && this.validateInput())
        {
            if (this.twoMenu.getSelectedIndex() == 0)
            {
                this.modifyOrder();
            }
            else if (this.twoMenu.getSelectedIndex() == 1)
            {
                this.cancelOrder();
            }
        }
        this.setCommandListener(this);
    }

    private void toggleBuySell()
    {
        // Before placement, the side flips and a full rebuild refills prices from the other side's
        // quotes and recolours the form. After placement the request is only logged.
        if (!this.orderPlaced)
        {
            this.isBuy = !this.isBuy;
            this.needsRebuild = true;
            this.layoutItems();
        }
        else
        {
            BlueUtils.logWithLevel(this, "Switching buy/sell for order already placed is not allowed.", 0);
        }
    }

    public final void onResult(final Event event)
    {
        // A type change affects both which rows are editable and where prices come from, so both
        // are redone. A duration change only affects whether expiry is editable.
        if (event == this.orderTypeChoice)
        {
            this.updateFieldStates();
            this.fillPrices();
        }
        else if (event == this.durationChoice)
        {
            this.updateFieldStates();
        }
    }

    protected void placeOrder()
    {
        // State 2 is set first, so updateFieldStates locks the inputs and drops the action
        // commands and rebuildMenu removes the menu row, all before the fields are copied and
        // sent. The returned id becomes primaryOrderId for applyOrderUpdate to match. When not
        // logged on, only the status text changes.
        if (FixSession.getInstance().isLoggedOn())
        {
            this.orderState = 2;
            this.statusLabel.setText(Strings.SENDING);
            this.updateFieldStates();
            this.rebuildMenu();
            this.copyFieldsToOrder();
            this.primaryOrderId = FixSession.getInstance().sendNewOrder(this.order);
            this.orderPlaced = true;
        }
        else
        {
            this.statusLabel.setText(Strings.NOT_LOGGED_ON);
        }
    }

    private void cancelOrder()
    {
        if (FixSession.getInstance().isLoggedOn())
        {
            this.orderState = 2;
            this.statusLabel.setText(Strings.SENDING);
            this.updateFieldStates();
            this.rebuildMenu();
            this.copyFieldsToOrder();
            // The current id is kept as the secondary, so replies for either the old or the new id
            // are accepted.
            this.secondaryOrderId = this.order.typeCode;
            this.primaryOrderId = FixSession.getInstance().sendCancel(this.order);
        }
        else
        {
            this.statusLabel.setText(Strings.NOT_LOGGED_ON);
        }
    }

    private void modifyOrder()
    {
        if (FixSession.getInstance().isLoggedOn())
        {
            this.orderState = 2;
            this.statusLabel.setText(Strings.SENDING);
            this.updateFieldStates();
            this.rebuildMenu();
            this.copyFieldsToOrder();
            this.secondaryOrderId = this.order.typeCode;
            this.primaryOrderId = FixSession.getInstance().sendModify(this.order);
        }
        else
        {
            this.statusLabel.setText(Strings.NOT_LOGGED_ON);
        }
    }

    private void copyFieldsToOrder()
    {
        final double price = this.priceField.getDoubleValue(0.0);
        this.order.expanded = this.stopEnabled;
        // Side, type and duration become the codes that the constructor and loadFromOrder read
        // back. Buy is "1" and sell "2". Type indexes 0 to 3 give "2", "1", "3", "4". Duration
        // indexes 0 to 2 give "0", "6", "1". An unknown index gives "".
        final String exchange = this.isBuy ? "1" : "2";
        String typeCode;
        switch (this.orderTypeChoice.getSelectedIndex())
        {
            case 0:
                typeCode = "2";
                break;
            case 1:
                typeCode = "1";
                break;
            case 2:
                typeCode = "3";
                break;
            case 3:
                typeCode = "4";
                break;
            default:
                typeCode = "";
                break;
        }
        String modeCode;
        switch (this.durationChoice.getSelectedIndex())
        {
            case 0:
                modeCode = "0";
                break;
            case 1:
                modeCode = "6";
                break;
            case 2:
                modeCode = "1";
                break;
            default:
                modeCode = "";
                break;
        }
        final String quantityText = this.quantityField.getText();
        final double triggerPrice = this.triggerPriceField.getDoubleValue(0.0);
        final DateFormatter expiryDate = this.expiryToggle.getValue();
        final Order target = this.order;
        target.exchange = exchange;
        target.kindCode = typeCode;
        target.modeCode = modeCode;
        target.totalCount = BlueUtils.parseIntOrDefault(quantityText, 0);
        final String priceText = BlueUtils.formatNumber(price, 5);
        final String triggerText = BlueUtils.formatNumber(triggerPrice, 5);
        // Where each price goes depends on the type. "1" sets expiry to "0", clears formattedBid
        // and forces modeCode "3", so the duration choice is ignored. "2" puts the price in
        // expiry. "3" puts the price in formattedBid with expiry "0". "4" puts the trigger in
        // expiry and the price in formattedBid. With type "", neither field is touched and the old
        // values stay.
        if (target.kindCode.equals("1"))
        {
            target.expiry = "0";
            target.formattedBid = "";
            target.modeCode = "3";
        }
        else if (target.kindCode.equals("2"))
        {
            target.expiry = priceText;
            target.formattedBid = "";
        }
        else if (target.kindCode.equals("3"))
        {
            target.expiry = "0";
            target.formattedBid = priceText;
        }
        else if (target.kindCode.equals("4"))
        {
            target.expiry = triggerText;
            target.formattedBid = priceText;
        }
        // Only the dated duration gets a detail string: the expiry date, formatted after its zone
        // offset is removed, followed by "-23:59:59.000", the last moment of that day. Because
        // type "1" has overwritten modeCode, such orders never reach this branch.
        if (target.modeCode.equals("6"))
        {
            expiryDate.removeZoneOffset();
            target.detail = new StringBuffer().append(expiryDate.format((short)8, "")).append("-23:59:59.000").toString();
        }
    }

    protected final boolean validateInput()
    {
        boolean valid = true;
        // Both quotes must be present, because the stop-type checks compare against them;
        // otherwise only ERR_NO_QUOTES is shown. The checks then stop at the first failure, which
        // shows an error, cancels any open edit of the offending row and focuses that row.
        if (this.quotes.change.hasValue() && this.quotes.peRatio.hasValue())
        {
            if (this.quantityField.getText().equals("") && !this.stopEnabled)
            {
                valid = false;
                this.showError(Strings.ERR_QUANTITY_EMPTY);
                if (this.isModalShown())
                {
                    this.quantityField.cancelEdit();
                }
                this.selectItem(this.quantityField);
            }
            else if (this.quantityField.getDoubleValue(-1.0) <= 0.0)
            {
                // With -1.0 passed as the default, text that yields no number fails the <= 0 test.
                // In stop mode the quantity is derived from the stop-loss amount, so a bad
                // quantity is reported against the stop-loss row.
                valid = false;
                if (this.stopEnabled)
                {
                    this.showError(Strings.ERR_STOP_LOSS_EMPTY);
                    if (this.isModalShown())
                    {
                        this.stopLossField.cancelEdit();
                    }
                    this.selectItem(this.stopLossField);
                }
                else
                {
                    this.showError(Strings.ERR_QUANTITY_INVALID);
                    if (this.isModalShown())
                    {
                        this.quantityField.cancelEdit();
                    }
                    this.selectItem(this.quantityField);
                }
            }
            else if (this.stopLossField != null && this.stopLossField.getText().equals("") && this.stopEnabled)
            {
                valid = false;
                this.showError(Strings.ERR_STOP_LOSS_EMPTY);
                if (this.isModalShown())
                {
                    this.stopLossField.cancelEdit();
                }
                this.selectItem(this.stopLossField);
            }
            else if (this.stopLossField != null && this.stopLossField.getDoubleValue(-1.0) <= 0.0 && this.stopEnabled)
            {
                valid = false;
                this.showError(Strings.ERR_STOP_LOSS_INVALID);
                if (this.isModalShown())
                {
                    this.stopLossField.cancelEdit();
                }
                this.selectItem(this.stopLossField);
            }
            else if (this.orderTypeChoice.getSelectedIndex() != 1)
            {
                // Index 1 carries no price, so these checks run only for the other types, and a
                // lone "." counts as empty.
                if (this.priceField.getText().equals("") || this.priceField.getText().equals("."))
                {
                    valid = false;
                    this.showError(Strings.ERR_PRICE_EMPTY);
                    if (this.isModalShown())
                    {
                        this.priceField.cancelEdit();
                    }
                    this.selectItem(this.priceField);
                }
                else if (this.priceField.getDoubleValue(-1.0) <= 0.0)
                {
                    valid = false;
                    this.showError(Strings.ERR_PRICE_INVALID);
                    if (this.isModalShown())
                    {
                        this.priceField.cancelEdit();
                    }
                    this.selectItem(this.priceField);
                }
                else
                {
                    final Double value = new Double(this.priceField.getDoubleValue(-1.0));
                    // For the stop types, a buy price must not be below peRatio and a sell price
                    // must not be above change. Example: buying with peRatio at 10.5 and a price
                    // of 10.0 fails with ERR_BUY_PRICE_TOO_LOW.
                    if ((this.orderTypeChoice.getSelectedIndex() == 2 || this.orderTypeChoice.getSelectedIndex() == 3) && this.isBuy && value < this.quotes.peRatio.value)
                    {
                        valid = false;
                        this.showError(Strings.ERR_BUY_PRICE_TOO_LOW);
                        if (this.isModalShown())
                        {
                            this.priceField.cancelEdit();
                        }
                        this.selectItem(this.priceField);
                    }
                    else if ((this.orderTypeChoice.getSelectedIndex() == 2 || this.orderTypeChoice.getSelectedIndex() == 3) && !this.isBuy && value > this.quotes.change.value)
                    {
                        valid = false;
                        this.showError(Strings.ERR_SELL_PRICE_TOO_HIGH);
                        if (this.isModalShown())
                        {
                            this.priceField.cancelEdit();
                        }
                        this.selectItem(this.priceField);
                    }
                    else if (this.orderTypeChoice.getSelectedIndex() == 3)
                    {
                        // Only index 3 uses the trigger row, so only index 3 checks it.
                        if (this.triggerPriceField.getText().equals("") || this.triggerPriceField.getText().equals("."))
                        {
                            valid = false;
                            this.showError(Strings.ERR_TRIGGER_EMPTY);
                            if (this.isModalShown())
                            {
                                this.triggerPriceField.cancelEdit();
                            }
                            this.selectItem(this.triggerPriceField);
                        }
                        else if (this.triggerPriceField.getDoubleValue(-1.0) <= 0.0)
                        {
                            valid = false;
                            this.showError(Strings.ERR_TRIGGER_INVALID);
                            if (this.isModalShown())
                            {
                                this.triggerPriceField.cancelEdit();
                            }
                            this.selectItem(this.triggerPriceField);
                        }
                    }
                }
            }
        }
        else
        {
            valid = false;
            this.showError(Strings.ERR_NO_QUOTES);
        }
        return valid;
    }

    public final void applyOrderUpdate(final Order update)
    {
        // Updates for other orders are ignored. A matching update replaces this.order, so a later
        // modify or cancel starts from the latest reported fields.
        if (this.primaryOrderId.equals(update.typeCode) || this.secondaryOrderId.equals(update.typeCode))
        {
            this.order = update;
            // The status text gets at most one suffix: the error text if there is one, or else,
            // for category "0", a note chosen by whether comment is "A", "W" or neither.
            String s = this.order.describeStatus();
            if (!this.order.describeError().equals(""))
            {
                s = new StringBuffer().append(s).append(": ").append(this.order.describeError()).toString();
            }
            else if (this.order.category.equals("0") && this.order.comment.equals("A"))
            {
                s = new StringBuffer().append(s).append(": ").append(Strings.STATUS_NEW_ACCEPTED).toString();
            }
            else if (this.order.category.equals("0") && this.order.comment.equals("W"))
            {
                s = new StringBuffer().append(s).append(": ").append(Strings.STATUS_NEW_WAITING).toString();
            }
            else if (this.order.category.equals("0"))
            {
                s = new StringBuffer().append(s).append(": ").append(Strings.STATUS_NEW).toString();
            }
            this.statusLabel.setTextAndColor(s, this.order.resolveRenderType());
            final Order current = this.order;
            int stateType;
            // Categories fall into four groups, and each group sets orderState. The first group
            // gives state 1 so the order can be modified or cancelled, except at order type index
            // 1, which locks to 2. "8" and "C" return to state 0 with the place button. Every
            // other category, listed or not, locks the form in state 2.
            if (current.category.equals("0") || current.category.equals("1") || current.category.equals("W") || current.category.equals("5") || current.category.equals("UA") || current.category.equals("UB") || current.category.equals("UC"))
            {
                stateType = 1;
            }
            else if (current.category.equals("6") || current.category.equals("A") || current.category.equals("E") || current.category.equals("X") || current.category.equals("Y"))
            {
                stateType = 2;
            }
            else if (current.category.equals("2") || current.category.equals("3") || current.category.equals("4") || current.category.equals("9") || current.category.equals("7") || current.category.equals("B") || current.category.equals("D"))
            {
                stateType = 0;
            }
            else if (current.category.equals("8") || current.category.equals("C"))
            {
                stateType = 3;
            }
            else
            {
                stateType = 0;
            }
            switch (stateType)
            {
                case 0:
                    this.orderState = 2;
                    break;
                case 1:
                    this.orderState = ((this.orderTypeChoice.getSelectedIndex() != 1) ? 1 : 2);
                    break;
                case 2:
                    this.orderState = 2;
                    break;
                case 3:
                    // orderPlaced is not reset, so after returning to state 0 the side still
                    // cannot be switched and prices still come from the Order.
                    this.orderState = 0;
                    break;
                default:
                    this.orderState = 2;
                    break;
            }
            // The menu row is rebuilt for the new state before layoutItems recolours it.
            // needsRebuild is false here, so values are not reloaded; updateFieldStates then sets
            // enabling and commands.
            this.rebuildMenu();
            this.layoutItems();
            this.updateFieldStates();
        }
    }

    public void onFieldUpdated(final Event event)
    {
        // In stop mode, an edit of the stop-loss amount or the price recomputes the quantity. The
        // unit price is the live quote for index 1 (peRatio when buying, change when selling) and
        // the price row otherwise.
        if (this.stopEnabled && this.stopLossField != null && event != null && (this.stopLossField == event || this.priceField == event))
        {
            // derive the quantity from the entered amount
            double value = 0.0;
            if (this.orderTypeChoice.getSelectedIndex() == 1)
            {
                value = (this.isBuy ? this.quotes.peRatio.value.doubleValue() : this.quotes.change.value.doubleValue());
            }
            else
            {
                value = this.priceField.getDoubleValue(0.0);
            }
            // A zero unit price would divide by zero, so the quantity is cleared instead.
            if (value != 0.0)
            {
                // The quotient is truncated, then raised by one when a remainder exists and the
                // quotient is at least the unit price. Example: 1000 at 30 gives 33.33, which is
                // at least 30, so the quantity becomes 34; 100 at 30 gives 3.33, which is below
                // 30, so it stays 3.
                int quantity = (int)(this.stopLossField.getDoubleValue(0.0) / value);
                if (this.stopLossField.getDoubleValue(0.0) / value - quantity > 0.0 && this.stopLossField.getDoubleValue(0.0) / value >= this.priceField.getDoubleValue(0.0) && this.orderTypeChoice.getSelectedIndex() != 1)
                {
                    ++quantity;
                }
                else if (this.stopLossField.getDoubleValue(0.0) / value - quantity > 0.0 && this.stopLossField.getDoubleValue(0.0) / value >= (this.isBuy ? this.quotes.peRatio.value.doubleValue() : this.quotes.change.value.doubleValue()) && this.orderTypeChoice.getSelectedIndex() == 1)
                {
                    ++quantity;
                }
                this.quantityField.setText(Integer.toString(quantity));
                if (this.orderTypeChoice.getSelectedIndex() == 1)
                {
                    this.totalField.setText(this.computeTotal(this.isBuy ? this.quotes.peRatio.value.doubleValue() : this.quotes.change.value.doubleValue(), quantity));
                }
                else
                {
                    this.totalField.setText(this.computeTotal(this.priceField.getDoubleValue(0.0), quantity));
                }
            }
            else
            {
                this.quantityField.setText("");
            }
            this.quantityField.invalidate();
        }
        else if (!this.stopEnabled && event != null && (this.quantityField == event || this.priceField == event))
        {
            // Outside stop mode, a quantity or price edit fills the total and writes price times
            // quantity into the stop-loss row at the instrument's precision, clearing that row
            // when the product is 0. Example: price 12.5 and quantity 8 write the product 100
            // there.
            double price = 0.0;
            if (this.orderTypeChoice.getSelectedIndex() == 1)
            {
                price = (this.isBuy ? this.quotes.peRatio.value.doubleValue() : this.quotes.change.value.doubleValue());
            }
            else
            {
                price = this.priceField.getDoubleValue(0.0);
            }
            // The total goes through computeTotal, so it stays empty until the four instrument
            // values are present and can differ from the raw product written below.
            this.totalField.setText(this.computeTotal(price, this.quantityField.getDoubleValue(0.0)));
            final double n = price * this.quantityField.getDoubleValue(0.0);
            if (n != 0.0)
            {
                if (this.stopLossField != null)
                {
                    this.stopLossField.setText(BlueUtils.formatNumber(n, this.quotes.precision));
                }
            }
            else if (this.stopLossField != null)
            {
                this.stopLossField.setText("");
            }
            if (this.stopLossField != null)
            {
                this.stopLossField.invalidate();
            }
        }
    }

    private void rebuildMenu()
    {
        // The old menu row is removed before a new one is added, so at most one exists. State 2
        // adds none, leaving no button while sending or locked.
        if (this.singleMenu != null)
        {
            this.removeItem(this.singleMenu);
            this.singleMenu = null;
        }
        if (this.twoMenu != null)
        {
            this.removeItem(this.twoMenu);
            this.twoMenu = null;
        }
        final int index = this.menuIndex;
        switch (this.orderState)
        {
            case 0:
                this.singleMenu = new SingleMenu(this, index, 0, Strings.PLACE_ORDER);
                this.singleMenu.focusable = true;
                // The highlight follows the side, as layoutItems also sets it on later changes.
                this.singleMenu.setSelected(!this.isBuy);
                this.addItem(this.singleMenu);
                return;
            case 1:
            {
                final String[] labels = { Strings.MODIFY, Strings.CANCEL };
                this.twoMenu = new ButtonRow(index, 0, labels);
                this.twoMenu.focusable = true;
                this.twoMenu.setHighlighted(!this.isBuy);
                this.addItem(this.twoMenu);
                break;
            }
        }
    }

    public final void onInstrumentUpdate(final Instrument instrument, final int field)
    {
        // Updates for other instruments, or ones arriving before infoPanel is set, are ignored.
        if (this.quotes == instrument && this.infoPanel != null)
        {
            // For an instrument that is not suspended, pending or halted, field 5 refreshes the
            // right-hand values from change and dividend, and field 6 refreshes the left-hand
            // values from peRatio and lotSize; other fields change nothing. Prices are refilled
            // from quotes only while editingExisting is false.
            if (!instrument.isSuspended() && !instrument.isPending() && !instrument.isHalted())
            {
                switch (field)
                {
                    case 5:
                        if (!this.editingExisting)
                        {
                            this.fillPrices();
                        }
                        this.infoPanel.setRightValue(instrument.change.format());
                        this.infoPanel.setRightSubValue(instrument.dividend.format());
                        this.infoPanel.updateLayout(false);
                        return;
                    case 6:
                        if (!this.editingExisting)
                        {
                            this.fillPrices();
                        }
                        this.infoPanel.setLeftValue(instrument.peRatio.format());
                        this.infoPanel.setLeftSubValue(instrument.lotSize.format());
                        this.infoPanel.updateLayout(false);
                        break;
                }
                return;
            }
            // Otherwise, any update refreshes both main values, without the sub-values.
            if (!this.editingExisting)
            {
                this.fillPrices();
            }
            this.infoPanel.setRightValue(instrument.change.format());
            this.infoPanel.setLeftValue(instrument.peRatio.format());
            this.infoPanel.updateLayout(false);
        }
    }

    /**
     * Returns "" unless all four instrument values are present. The constructor requests them when
     * any is missing. For a tradable instrument the price is divided by smoothing first: 1250 /
     * 100 * 10 gives "125.00". Otherwise trailingStop times quantity is used, falling back to price
     * times quantity when trailingStop is -1. A zero total gives "".
     */
    private String computeTotal(final double a, final double b)
    {
        double value = a;
        if (this.quotes.smoothing.hasValue() && this.quotes.trailingStop.hasValue() && this.quotes.stopLoss.hasValue() && this.quotes.takeProfit.hasValue())
        {
            final double price = (!this.quotes.isHalted() && !this.quotes.isPending() && !this.quotes.isDelisted()) ? ((value /= this.quotes.smoothing.value.doubleValue()) * b) : ((this.quotes.trailingStop.value.doubleValue() != -1.0) ? (b * this.quotes.trailingStop.value.doubleValue()) : (value * b));
            if (price != 0.0)
            {
                return BlueUtils.formatNumber(price, 2);
            }
            return "";
        }
        else
        {
            return "";
        }
    }

    public final void handleEvent(final int n, final int n2, final int n3, final String s)
    {
        // When n is 0 and n2 is 1 or 2, onShow runs again unless hints are enabled, which redoes
        // its registrations and subscription. When n is 2, the commands and the header's
        // connection display are refreshed.
        if (n == 0)
        {
            switch (n2)
            {
                case 1:
                case 2:
                    if (!SettingsStore.getInstance().isHintsEnabled())
                    {
                        this.onShow();
                    }
                    break;
            }
        }
        if (n == 2)
        {
            this.updateCommands();
            this.headerText.updateConnectionState();
        }
    }
}
