/*
 * Shows one data series in a chart view under a status-bar title, and sends the user's choices out
 * through the navigator's onResult codes. setBooking fills the form and builds the soft-key
 * commands, with one command per basket instrument while the feed is connected. It also registers
 * the form with the shared public thread; tick redraws the chart and counts down status messages.
 * Soft keys, the shared slick menu (built by buildMenu, answered by onMenuSelected), extra keys
 * and the advert each end in one of four ways: this form shown again, a help or external screen, a
 * new form, or markBusy followed by a navigator result. Many routes need Telekurs().isConnected()
 * and show the not-connected alert when offline.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class BookingForm extends AdvertScreen implements CallbackListener, EventHandler, MenuIds, FlowListener, Keepalive, ResponseListener
{

	/**
	 * Receives every exit from this form as onResult(code, target); goHome and the mapKey,
	 * onCancel and onResponse callbacks use code CODE_102.
	 */
	private ChartFlow navigator;
    /**
     * Null until setBooking gets a non-null series; buildMenu, most of onMenuSelected, mapKey and
     * onCancel dereference it, so they require a booking to have been set.
     */
    private DataSeries booking;
    /**
     * Supplies the instrument list for the per-item commands, the current instrument, and the
     * flags array that gates menu entries and extra keys.
     */
    private ItemCollection basket;
    /**
     * Rebuilt from scratch each time menu id 64 runs, holding only the basket's current
     * instrument.
     */
    private ItemCollection tempBasket;
    private ChartView bookingView;
    private StatusBarItem statusText;
    private final Command backCommand;
    private final Command menuCommand;
    private final Command helpCommand;
    private final Command confirmCommand;
    private final Command exitCommand;
    private final Command payCommand;
    /**
     * Rebuilt by refreshCommands; entry j carries priority cmdItemBase + j, which commandAction
     * turns back into basket index j.
     */
    private Command[] itemCommands;
    /**
     * PeriodMenu opened by menu id 34; mapKey sets it back to null.
     */
    private PeriodMenu dialogForm;
    /**
     * SeriesForm opened by menu id 60; onCancel sets it back to null, but only on its non-zero
     * path.
     */
    private SeriesForm secondaryForm;
    /**
     * Connected ticks left before the status bar is reset; 0 means no countdown is running.
     */
    private int refreshCounter;
    /**
     * Set true by a non-null setBooking; only the constructor sets it false, and it picks which
     * command set refreshCommands installs.
     */
    private boolean hasBooking;
    /**
     * Created for menu id 64 with this form as its owner; onResponse drops it.
     */
    private ScreenRouter orderRequest;
    /**
     * Command ids are passed as the MIDP Command priority. commandAction finds item commands by
     * priority and all others by object identity, so back and menu can share id 1.
     */
    private int cmdBack;
    private int cmdMenu;
    private int cmdPay;
    /**
     * Item commands use priorities 10 through 90, so only basket indexes 0 to 80 map back to an
     * item in commandAction.
     */
    private int cmdItemBase;
    private int cmdItemMax;
    private int cmdHelp;
    private int cmdConfirm;
    private int cmdExit;
    
    /**
     * Sets up the ids and commands; the form shows nothing until setBooking is called.
     */
    public BookingForm(final ChartFlow navigator, final ItemCollection basket) {
        this.booking = null;
        this.refreshCounter = 0;
        this.hasBooking = false;
        this.cmdBack = 1;
        this.cmdMenu = 1;
        this.cmdPay = 2;
        this.cmdItemBase = 10;
        this.cmdItemMax = 90;
        // Help, confirm and exit get 91, 92 and 93, just above cmdItemMax, so the item range test
        // in commandAction never matches them.
        this.cmdHelp = this.cmdItemMax + 1;
        this.cmdConfirm = this.cmdItemMax + 2;
        this.cmdExit = this.cmdItemMax + 3;
        this.navigator = navigator;
        this.basket = basket;
        // The view starts with the null booking; setBooking hands it the real series later.
        this.bookingView = new ChartView(0, 0, this.booking);
        this.statusText = new StatusBarItem("");
        // MIDP Command takes (label, type, priority); the priority slot carries this form's id.
        this.backCommand = new Command(Strings.BACK, 3, this.cmdBack);
        this.menuCommand = new Command(Strings.MENU, 1, this.cmdMenu);
        this.payCommand = new Command(Strings.INFO, 1, this.cmdPay);
        this.helpCommand = new Command(Strings.HELP, 1, this.cmdHelp);
        this.confirmCommand = new Command(Strings.HOME, 2, this.cmdConfirm);
        this.exitCommand = new Command(Strings.EXIT, Command.EXIT, this.cmdExit);
        // Registers this form with the connection manager; the two false flags are passed as they
        // stand.
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
    }
    
    /**
     * Rebuilds the form for a new series: items, title, commands and thread registration, then
     * shows it. A null booking leaves the items cleared and hasBooking unchanged.
     */
    public final void setBooking(final DataSeries booking) {
        // Clearing first keeps repeated calls from stacking a second status bar and chart.
        this.clearItems();
        this.booking = booking;
        if (this.booking != null) {
            this.bookingView.setSeries(booking);
            this.hasBooking = true;
            this.addTopItem(this.statusText);
            this.addItem(this.bookingView);
            this.showAdvert();
            this.restartAdvert();
            this.selectItem(this.bookingView);
        }
        // Layout runs even with a null booking, so the cleared form is laid out empty.
        this.layoutItems();
        if (this.booking != null) {
            final String name = this.booking.getSettings().getPrefixedName();
            final String nameAndPeriod = name + " (" + this.booking.getPeriodName() + ")";
            String title;
            // With a moving window of 20 on a cumulative series named ABC with period 1D, the
            // title is "ABC (1D) (20)"; otherwise the DEFAULT_PERIOD text takes the last
            // parentheses.
            if (this.booking.getMovingWindow() != 0 && this.booking.isCumulative()) {
                title = nameAndPeriod + " (" + this.booking.getMovingWindow() + ")";
            }
            else {
                title = nameAndPeriod + " (" + Strings.DEFAULT_PERIOD + ")";
            }
            this.statusText.setText(title);
        }
        this.refreshCommands();
        // Cancelling before scheduling leaves a single registration with the public thread,
        // however often setBooking runs.
        this.releaseThread();
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 200);
        BlueMobileMidlet.getInstance().displayForm(this);
    }
    
    /**
     * Swaps the soft keys between a minimal back/exit set and the full booking set, with listening
     * switched off during the swap.
     */
    private void refreshCommands() {
        this.setCommandsListening(false);
        this.removeCommand(this.backCommand);
        this.removeCommand(this.menuCommand);
        this.removeCommand(this.payCommand);
        this.removeCommand(this.helpCommand);
        this.removeCommand(this.confirmCommand);
        this.removeCommand(this.exitCommand);
        if (!this.hasBooking) {
            this.addCommand(this.backCommand);
            this.addCommand(this.exitCommand);
        }
        else {
            if (this.itemCommands != null) {
                for (int i = this.itemCommands.length - 1; i > -1; --i) {
                    this.removeCommand(this.itemCommands[i]);
                }
            }
            this.addCommand(this.menuCommand);
            this.addCommand(this.payCommand);
            this.addCommand(this.confirmCommand);
            // Per-instrument commands exist only while the feed is connected; when offline,
            // itemCommands keeps its previous array, but those commands have already been removed.
            if (BlueMobileMidlet.getInstance().Telekurs() != null && BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                this.itemCommands = new Command[this.basket.dataModel.getCount()];
                for (int j = 0; j < this.basket.dataModel.getCount(); ++j) {
                    final Instrument sf = this.basket.getItem(j);
                    // The third instrument (j = 2) gets priority 12, which commandAction maps back
                    // to index 12 - 10 = 2.
                    this.itemCommands[j] = new Command(sf.getPrefixedName(), 1, this.cmdItemBase + j);
                    this.addCommand(this.itemCommands[j]);
                }
            }
            this.addCommand(this.helpCommand);
            this.addCommand(this.exitCommand);
        }
        this.setCommandsListening(true);
    }
    
    private void goHome() {
        this.navigator.onResult(ResultCodes.CODE_102, 0);
    }
    
    /**
     * Showing the form cancels its public-thread registration.
     */
    public final void onShow() {
        this.releaseThread();
    }
    
    /**
     * Run before each hop away from this form: it drops every market-data subscription and stops
     * ticks for this form.
     */
    private void markBusy() {
        BlueMobileMidlet.getInstance().getMarketDataManager().unsubscribeAll();
        this.releaseThread();
    }
    
    /**
     * Guards against a missing public thread so cancel is only called on an existing one.
     */
    private void releaseThread() {
        if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
        }
    }
    
    /**
     * Refreshes the chart and the status bar. While offline it returns at once, so the status
     * countdown pauses too.
     */
    public final void tick() {
        if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            return;
        }
        if (this.bookingView != null && this.hasBooking) {
            this.bookingView.invalidate();
        }
        // After menu id 40 sets the counter to 7, the seventh connected tick brings it to 0 and
        // resets the status text; later ticks skip this block.
        if (this.refreshCounter > 0) {
            --this.refreshCounter;
            if (this.refreshCounter == 0) {
                this.statusText.reset();
            }
        }
        this.statusText.updateConnectionState();
    }
    
    /**
     * Only event type 0 is handled. Its sub-codes 1 and 2 leave with CODE_103 when hints are
     * disabled, and every type-0 event rebuilds the commands and refreshes the status bar.
     */
    public final void handleEvent(final int n, final int n2, final int n3, final String s) {
        if (n == 0) {
            switch (n2) {
                case 1:
                case 2: {
                    if (!SettingsStore.getInstance().isHintsEnabled()) {
                        this.navigator.onResult(ResultCodes.CODE_103, 0);
                        break;
                    }
                    break;
                }
            }
            this.refreshCommands();
            this.statusText.updateConnectionState();
        }
    }
    
    private void showDefaultError() {
        final String message = Strings.NOT_CONNECTED;
        this.showAlert(ViewModes.APP_NAME, message);
    }
    
    private void showError(final String message) {
        this.showAlert(Strings.ERROR_TITLE, message);
    }
    
    /**
     * The alert is raised first and the form redisplayed after, so the user returns here once the
     * alert closes.
     */
    private void showAlert(final String title, final String message) {
        BlueMobileMidlet.getInstance().alertError(title, message);
        BlueMobileMidlet.getInstance().displayForm(this);
    }
    
    /**
     * Listening is turned off before dispatch. Menu, back, exit and help work offline; the
     * remaining commands need a connection.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        this.setCommandsListening(false);
        final int priority = command.getPriority();
        if (command.equals(this.menuCommand)) {
            this.showMenu();
            return;
        }
        if (command.equals(this.backCommand)) {
            this.navigator.onResult(ResultCodes.CODE_ONE, 0);
            return;
        }
        if (command.equals(this.exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            return;
        }
        if (command.equals(this.helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 12);
            return;
        }
        if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            this.showDefaultError();
            return;
        }
        // Item commands are found by priority range; priority 12 gives n = 2, and the form makes
        // that instrument current and sends result 7.
        if (priority >= this.cmdItemBase && priority <= this.cmdItemMax) {
            final int n = priority - this.cmdItemBase;
            // An index past the current array re-enables listening instead of navigating.
            if (n < this.itemCommands.length) {
                this.markBusy();
                this.basket.setCurrent(this.basket.getItem(n));
                this.navigator.onResult(0, 7);
                return;
            }
            this.setCommandsListening(true);
        }
        else {
            // Confirm and pay reach here only while connected; confirm sends target 0 and pay
            // target 39.
            if (command.equals(this.confirmCommand)) {
                this.markBusy();
                this.navigator.onResult(0, 0);
                return;
            }
            if (command.equals(this.payCommand)) {
                this.markBusy();
                this.navigator.onResult(0, 39);
            }
        }
    }
    
    /**
     * Works only once a booking is shown. Selecting the advert goes to target 39, the same as the
     * pay command; selecting any other item opens the menu.
     */
    protected final void onItemSelected(final Event item) {
        if (this.hasBooking && this.bookingView != null) {
            this.setCommandsListening(false);
            if (item == this.adView) {
                this.markBusy();
                this.navigator.onResult(0, 39);
                return;
            }
            this.showMenu();
        }
    }
    
    /**
     * Sets this form as the shared menu's navigator, so the menu reports back through
     * onMenuItemEvent and onMenuSelected.
     */
    private void showMenu() {
        final MainMenuScreen3 slickMenu = BlueMobileMidlet.getInstance().GetSlickMenu();
        slickMenu.setNavigator(this);
        this.buildMenu(slickMenu);
        BlueMobileMidlet.getInstance().displayForm(slickMenu);
    }
    
    /**
     * Fills the slick menu for this booking. Codes added here must match the cases handled in
     * onAction, and the pending ids 54, 33 and 102 must match the submenus rebuilt in onMenuItemEvent.
     */
    private void buildMenu(final MainMenuScreen3 menuScreen3) {
        menuScreen3.reloadAfterSettings(3);
        menuScreen3.setItemLabel(1, this.booking.getSettings().getPrefixedName());
        menuScreen3.countEnabledItems(this.basket);
        // The count is folded into a section index: any news items give 2, none give 1, and the
        // following entries all go into that section.
        int countNewsItems = menuScreen3.countNewsItems(this.basket, this.basket.getCurrent());
        if (countNewsItems > 0) {
            countNewsItems = 2;
        }
        else {
            countNewsItems = 1;
        }
        menuScreen3.setItemLabel(countNewsItems, Strings.MENU_TITLE);
        menuScreen3.isItemEnabled(countNewsItems, 34, this.basket);
        // Menu ids 35 to 37 (capacity 0 to 2 in onMenuSelected) are offered only when the basket
        // rank is not 2 and the current instrument's code is not "MTF".
        if (this.basket.rank != 2 && !this.basket.getCurrent().code.equals("MTF")) {
            menuScreen3.isItemEnabled(countNewsItems, 35, this.basket);
            menuScreen3.isItemEnabled(countNewsItems, 37, this.basket);
            menuScreen3.isItemEnabled(countNewsItems, 36, this.basket);
        }
        // The check mark for id 64 follows booking.visible.
        menuScreen3.checkItem(countNewsItems, 64, this.booking.visible, this.basket);
        menuScreen3.isItemEnabled(countNewsItems, 60, this.basket);
        // Supported series with a positive total get one fill entry that flips the current state:
        // 39 (unfill) when filled, 38 (fill) when not.
        if (this.booking.isSupported() && this.booking.total > 0.0) {
            if (this.booking.isFilled()) {
                menuScreen3.isItemEnabled(countNewsItems, 39, this.basket);
            }
            else {
                menuScreen3.isItemEnabled(countNewsItems, 38, this.basket);
            }
        }
        menuScreen3.isItemEnabled(countNewsItems, 40, this.basket);
        // Id 61 appears only when VIEW_COMPACT is 1 or 3.
        if (ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3) {
            menuScreen3.checkItem(countNewsItems, 61, true, this.basket);
        }
        menuScreen3.checkItem(countNewsItems, 105, true, this.basket);
        menuScreen3.checkItem(countNewsItems, 106, true, this.basket);
        if (Labels.isActive()) {
            menuScreen3.checkItem(countNewsItems, 62, true, this.basket);
        }
        if (Labels.isActive()) {
            menuScreen3.checkItem(countNewsItems, 65, true, this.basket);
        }
        menuScreen3.setFocusIndex(countNewsItems);
        // -1 is also the id onMenuSelected treats as leaving the menu back to this form.
        menuScreen3.setSelectedIndex(-1);
        menuScreen3.addPendingId(54);
        menuScreen3.addPendingId(33);
        menuScreen3.addPendingId(102);
    }
    
    /**
     * With b true it opens a submenu (33 services, 102 alerts) or else rebuilds the main menu;
     * with b false only the submenu ids 54, 33 and 102 cause a rebuild.
     */
    public final void onMenuItemEvent(final MainMenuScreen3 slickMenu, final int n, final boolean b) {
        if (b) {
            if (n == 33) {
                final MainMenuScreen3 menuScreen3 = slickMenu;
                menuScreen3.reloadAfterSettings(2);
                menuScreen3.countServiceItems();
                menuScreen3.setFocusIndex(0);
                menuScreen3.setSelectedIndex(33);
            }
            else if (n == 102) {
                final MainMenuScreen3 menuScreen4 = slickMenu;
                Instrument current;
                // With a current instrument the alert submenu uses two sections and focuses index
                // 1; without one it uses one section with focus 0.
                if ((current = this.basket.getCurrent()) != null) {
                    menuScreen4.reloadAfterSettings(2);
                    menuScreen4.countAlertItems(this.basket, current);
                    menuScreen4.setFocusIndex(1);
                }
                else {
                    menuScreen4.reloadAfterSettings(1);
                    menuScreen4.countAlertItems(this.basket, null);
                    menuScreen4.setFocusIndex(0);
                }
                menuScreen4.setSelectedIndex(102);
            }
            else {
                this.buildMenu(slickMenu);
            }
        }
        else if (n == 54 || n == 33 || n == 102) {
            this.buildMenu(slickMenu);
        }
    }
    
    /**
     * Handles a menu choice. Fixed ids work offline and mostly change the series and redisplay the
     * form; the default branch routes need a connection.
     */
    public final void onMenuSelected(final int n) {
        switch (n) {
            case -1: {
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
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
            case 35: {
                // Ids 35, 36 and 37 set capacity 0, 1 and 2; each one invalidates the chart so the
                // next paint uses the new value.
                this.booking.setCapacity(0);
                this.bookingView.invalidate();
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 36: {
                this.booking.setCapacity(1);
                this.bookingView.invalidate();
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 37: {
                this.booking.setCapacity(2);
                this.bookingView.invalidate();
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 38: {
                this.booking.setFilled(true);
                this.bookingView.invalidate();
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 39: {
                this.booking.setFilled(false);
                this.bookingView.invalidate();
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 40: {
                // Stores the current series settings as SettingsStore values, then shows a saved
                // notice that tick clears after 7 connected ticks.
                final SettingsStore a = SettingsStore.getInstance();
                a.setLevel(this.booking.getCapacity());
                a.setScore(this.booking.getIntervalType());
                a.setLives(this.booking.getSettings().colorIndex);
                a.setCoins(this.booking.getSettings().flags);
                a.setPaused(this.booking.isFilled());
                a.setRank(this.booking.getSettings().rank);
                a.setFullscreen(this.booking.isCumulative());
                this.refreshCounter = 7;
                this.statusText.showAlertText(1, Strings.SETTINGS_SAVED);
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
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
            case 58: {
                this.booking.setCumulative(true);
                this.bookingView.invalidate();
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 59: {
                this.booking.setCumulative(false);
                this.bookingView.invalidate();
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                return;
            }
            case 61: {
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenShoppingCart(true);
                return;
            }
            case 62: {
                this.markBusy();
                this.navigator.onResult(0, 25);
                return;
            }
            case 64: {
                // Id 64 acts only when basket flag 11 is set; otherwise the switch breaks and no
                // form is opened.
                if (this.basket.flags[11]) {
                    this.markBusy();
                    // Temporary collection holding only the current instrument
                    this.tempBasket = null;
                    this.tempBasket = new ItemCollection(-1, 1, 0, "");
                    this.tempBasket.label = "Temp";
                    this.tempBasket.special = false;
                    this.tempBasket.expanded = true;
                    this.tempBasket.flags[0] = false;
                    this.tempBasket.flags[2] = false;
                    this.tempBasket.flags[53] = false;
                    this.tempBasket.flags[5] = false;
                    this.tempBasket.flags[3] = false;
                    this.tempBasket.flags[4] = false;
                    this.tempBasket.flags[15] = false;
                    this.tempBasket.flags[19] = false;
                    this.tempBasket.flags[17] = false;
                    this.tempBasket.flags[9] = false;
                    this.tempBasket.flags[10] = false;
                    this.tempBasket.flags[11] = false;
                    this.tempBasket.flags[15] = false;
                    this.tempBasket.flags[12] = false;
                    this.tempBasket.flags[16] = false;
                    // The temporary list gets the current instrument, is resorted, and makes that
                    // instrument current, so the next screen sees one item.
                    this.tempBasket.dataModel = new SortedRecordList(this.tempBasket, SettingsStore.getInstance().isVibrationEnabled());
                    this.tempBasket.dataModel.addInstrument(this.basket.getCurrent());
                    this.tempBasket.dataModel.resort();
                    this.tempBasket.setCurrent(this.basket.getCurrent());
                    this.orderRequest = new ScreenRouter(this);
                    // The selected chart point's date gives the start of the range in subtitle;
                    // its end goes in hint.
                    final PlayerStats selectedItem = this.bookingView.getSelectedItem();
                    // Date range of the selected point, depending on the interval type
                    final DateFormatter date = new DateFormatter(selectedItem.bodyText.toCalendar().getTime());
                    final ItemData itemData = new ItemData();
                    itemData.subtitle = date.format((short)8, "/");
                    // Interval type 0 adds a month (mode 4), 1 a year (mode 3), 2 seven days (mode
                    // 2), and 3 one day (mode 1).
                    switch (this.booking.getIntervalType()) {
                        case 0: {
                            date.addMonths(1);
                            itemData.hint = date.format((short)8, "/");
                            itemData.mode = 4;
                            break;
                        }
                        case 1: {
                            date.addYears(1);
                            itemData.hint = date.format((short)8, "/");
                            itemData.mode = 3;
                            break;
                        }
                        case 2: {
                            date.addDays(7);
                            itemData.hint = date.format((short)8, "/");
                            itemData.mode = 2;
                            break;
                        }
                        case 3: {
                            date.addDays(1);
                            itemData.hint = date.format((short)8, "/");
                            itemData.mode = 1;
                            break;
                        }
                        // Other interval types snap the start to midnight and end one day later; a
                        // point at 14:30 gives 00:00 that day to 00:00 the next, mode 1.
                        default: {
                            date.setHour(0);
                            date.setMinute(0);
                            itemData.subtitle = date.format((short)8, "/");
                            date.addDays(1);
                            itemData.hint = date.format((short)8, "/");
                            itemData.mode = 1;
                            break;
                        }
                    }
                    // Screen 27 is opened through orderRequest; the result comes back through
                    // onResponse.
                    this.orderRequest.openScreenWithData(27, this.tempBasket, itemData);
                    return;
                }
                break;
            }
            case 65: {
                this.markBusy();
                this.navigator.onResult(0, 28);
                return;
            }
            case 105: {
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenTwitter();
                return;
            }
            case 106: {
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenFacebook();
                return;
            }
            case 109: {
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGameRules();
                return;
            }
            case 110: {
                this.markBusy();
                this.navigator.onResult(0, 52);
                return;
            }
            case 113: {
                this.markBusy();
                this.navigator.onResult(0, 55);
                return;
            }
            case 115: {
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenReferenceData();
                return;
            }
            case 116: {
                this.restartAdvert();
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGooglePlus();
                return;
            }
            // Every id not listed above needs a connection; offline the not-connected alert is
            // shown.
            default: {
                if (BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                    switch (n) {
                        case 0: {
                            this.markBusy();
                            this.navigator.onResult(0, 20);
                            return;
                        }
                        case 2: {
                            this.markBusy();
                            this.navigator.onResult(0, 10);
                            return;
                        }
                        case 3: {
                            this.markBusy();
                            this.navigator.onResult(0, 16);
                            return;
                        }
                        case 4: {
                            this.markBusy();
                            this.navigator.onResult(0, 14);
                            return;
                        }
                        case 5: {
                            this.markBusy();
                            this.navigator.onResult(0, 18);
                            return;
                        }
                        // Ids 7 and 8 both go home with CODE_102.
                        case 7:
                        case 8: {
                            this.markBusy();
                            this.goHome();
                            return;
                        }
                        // Id 9 only redisplays this form and does not call markBusy.
                        case 9: {
                            BlueMobileMidlet.getInstance().displayForm(this);
                            return;
                        }
                        case 10: {
                            this.markBusy();
                            this.navigator.onResult(0, 6);
                            return;
                        }
                        case 11: {
                            this.markBusy();
                            this.navigator.onResult(0, 11);
                            return;
                        }
                        case 12: {
                            this.markBusy();
                            this.navigator.onResult(0, 9);
                            return;
                        }
                        case 15: {
                            this.markBusy();
                            this.navigator.onResult(0, 17);
                            return;
                        }
                        case 16: {
                            this.markBusy();
                            this.navigator.onResult(0, 8);
                            return;
                        }
                        case 17: {
                            this.markBusy();
                            this.navigator.onResult(0, 2);
                            return;
                        }
                        case 19: {
                            this.markBusy();
                            this.navigator.onResult(0, 15);
                            return;
                        }
                        case 32: {
                            this.markBusy();
                            this.navigator.onResult(0, 19);
                            return;
                        }
                        // Opens the period dialog on this series; mapKey releases it afterward.
                        case 34: {
                            this.markBusy();
                            this.dialogForm = new PeriodMenu(this, this.booking, this.basket);
                            BlueMobileMidlet.getInstance().displayForm(this.dialogForm);
                            return;
                        }
                        case 41: {
                            this.markBusy();
                            this.navigator.onResult(0, 0);
                            return;
                        }
                        case 46: {
                            this.markBusy();
                            this.navigator.onResult(0, 13);
                            return;
                        }
                        case 48: {
                            this.markBusy();
                            this.navigator.onResult(0, 4);
                            return;
                        }
                        case 49: {
                            this.markBusy();
                            this.navigator.onResult(0, 3);
                            return;
                        }
                        case 50: {
                            this.markBusy();
                            this.navigator.onResult(0, 12);
                            return;
                        }
                        case 52: {
                            this.markBusy();
                            this.navigator.onResult(0, 5);
                            return;
                        }
                        case 53: {
                            this.markBusy();
                            this.navigator.onResult(0, 21);
                            return;
                        }
                        case 55: {
                            this.markBusy();
                            this.navigator.onResult(0, 22);
                            return;
                        }
                        case 56: {
                            this.markBusy();
                            this.navigator.onResult(0, 23);
                            return;
                        }
                        // Opens the series form; onCancel releases it afterward.
                        case 60: {
                            this.markBusy();
                            this.secondaryForm = new SeriesForm(this, this.booking, this.basket);
                            BlueMobileMidlet.getInstance().displayForm(this.secondaryForm);
                            return;
                        }
                        case 66: {
                            this.markBusy();
                            this.navigator.onResult(0, 29);
                            return;
                        }
                        case 67: {
                            this.markBusy();
                            this.navigator.onResult(0, 30);
                            return;
                        }
                        case 68: {
                            this.markBusy();
                            this.navigator.onResult(0, 31);
                            return;
                        }
                        case 69: {
                            this.restartAdvert();
                            BlueMobileMidlet.getInstance().displayForm(this);
                            BlueMobileMidlet.getInstance().OpenURL(ViewModes.LINK_URL, true);
                            return;
                        }
                        case 70: {
                            this.markBusy();
                            this.navigator.onResult(0, 34);
                            return;
                        }
                        case 88: {
                            this.markBusy();
                            this.navigator.onResult(0, 35);
                            return;
                        }
                        case 89: {
                            this.markBusy();
                            this.navigator.onResult(0, 36);
                            return;
                        }
                        case 90: {
                            this.markBusy();
                            this.navigator.onResult(0, 37);
                            return;
                        }
                        case 94: {
                            this.markBusy();
                            this.navigator.onResult(0, 40);
                            return;
                        }
                        case 98: {
                            this.markBusy();
                            this.navigator.onResult(0, 41);
                            return;
                        }
                        case 99: {
                            this.markBusy();
                            this.navigator.onResult(0, 42);
                            return;
                        }
                        case 100: {
                            this.markBusy();
                            this.navigator.onResult(0, 43);
                            return;
                        }
                        case 101: {
                            this.markBusy();
                            this.navigator.onResult(0, 44);
                            return;
                        }
                        case 103: {
                            this.markBusy();
                            this.navigator.onResult(0, 45);
                            return;
                        }
                        // An unknown id leaves the menu on screen and turns its command listening
                        // back on, since it was switched off.
                        default: {
                            BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                            return;
                        }
                    }
                }
                this.showDefaultError();
                break;
            }
        }
    }
    
    /**
     * Refreshes the series, then shows this form and reports CODE_102. Both branches do the same
     * because goHome sends that same code.
     */
    public final void mapKey(final int n) {
        this.booking.update();
        if (n == 0) {
            BlueMobileMidlet.getInstance().displayForm(this);
            this.navigator.onResult(ResultCodes.CODE_102, 0);
        }
        else {
            BlueMobileMidlet.getInstance().displayForm(this);
            this.goHome();
        }
        this.dialogForm = null;
    }
    
    /**
     * Works like mapKey, but the zero path returns before secondaryForm is cleared.
     */
    public final void onCancel(final int n) {
        this.booking.update();
        if (n == 0) {
            BlueMobileMidlet.getInstance().displayForm(this);
            this.navigator.onResult(ResultCodes.CODE_102, 0);
            return;
        }
        BlueMobileMidlet.getInstance().displayForm(this);
        this.goHome();
        this.secondaryForm = null;
    }
    
    /**
     * Maps extra key codes to the same targets as menu ids 11, 2, 10, 53, 88 and 89, each gated by
     * the basket flag with that index. It returns true when a key was handled.
     */
    public final boolean handleExtraKey(final int n) {
        boolean b = false;
        if (n == 1007) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 12);
            b = true;
        }
        else if (n == 1008) {
            BlueMobileMidlet.getInstance().IM().show();
            b = true;
        }
        else if (n == 1010) {
            if (this.basket.flags[11]) {
                this.markBusy();
                this.navigator.onResult(0, 11);
                b = true;
            }
            else if (this.basket.flags[2]) {
                this.markBusy();
                this.navigator.onResult(0, 10);
                b = true;
            }
        }
        else if (n == 1011) {
            if (this.basket.flags[10]) {
                this.markBusy();
                this.navigator.onResult(0, 6);
                b = true;
            }
        }
        else if (n == 1013) {
            if (this.basket.flags[53]) {
                this.markBusy();
                this.navigator.onResult(0, 21);
                b = true;
            }
        }
        else if (n == 1015) {
            final Instrument current = this.basket.getCurrent();
            // Keys 1015 and 1016 need a current instrument; an inactive one shows an error and the
            // key reports false.
            if (this.basket.flags[88] && current != null) {
                if (current.active) {
                    this.markBusy();
                    this.navigator.onResult(0, 35);
                    b = true;
                }
                else {
                    this.showError(Strings.INSTRUMENT_INACTIVE);
                }
            }
        }
        else if (n == 1016) {
            final Instrument current2 = this.basket.getCurrent();
            if (this.basket.flags[89] && current2 != null) {
                if (current2.active) {
                    this.markBusy();
                    this.navigator.onResult(0, 36);
                    return true;
                }
                this.showError(Strings.INSTRUMENT_INACTIVE);
            }
        }
        else if (n == 1012) {
            // Switch to the item following the current one, wrapping around
            for (int i = 0; i < this.basket.dataModel.getCount(); ++i) {
                final Instrument item = this.basket.getItem(i);
                if (item.getKey().equals(this.basket.getCurrent().getKey())) {
                    if (i == this.basket.dataModel.getCount() - 1) {
                        if (!this.basket.getItem(0).getKey().equals(item.getKey())) {
                            this.markBusy();
                            this.basket.setCurrent(this.basket.getItem(0));
                            // Uses result 7, the same one an item command sends after setCurrent.
                            this.navigator.onResult(0, 7);
                            return b;
                        }
                        continue;
                    }
                    if (this.basket.dataModel.getCount() > 1) {
                        if (!this.basket.getItem(i + 1).getKey().equals(item.getKey())) {
                            this.markBusy();
                            this.basket.setCurrent(this.basket.getItem(i + 1));
                            this.navigator.onResult(0, 7);
                            return true;
                        }
                        continue;
                    }
                }
                b = true;
            }
        }
        return b;
    }
    
    /**
     * A null message skips the alert. In every case the screen then leaves through goHome and the pending
     * order request is dropped.
     */
    public final void onResponse(final int code, final String title, String message) {
        // Offline, the message "Done" becomes "Done (" + OFFLINE + ")".
        if (message != null) {
            if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                message = message + " (" + Strings.OFFLINE + ")";
            }
            // This form is set as the next form before the alert, so closing the alert returns
            // here.
            BlueMobileMidlet.getInstance().setNextForm(this);
            // CODE_EIGHT raises an error alert; every other code raises an info alert.
            if (code == ResultCodes.CODE_EIGHT) {
                BlueMobileMidlet.getInstance().alertError(title, message);
            }
            else {
                BlueMobileMidlet.getInstance().alertInfo(title, message);
            }
            BlueMobileMidlet.getInstance().displayForm(this);
        }
        else {
            BlueMobileMidlet.getInstance().displayForm(this);
        }
        this.goHome();
        if (this.orderRequest != null) {
            this.orderRequest = null;
        }
    }
}
