/*
 * Shows a table of result rows for one instrument and lets the user ask for a technical analysis
 * of the selected row, or leave for other screens. The constructor only stores references, so show
 * must run first: it builds the status bar, table and commands, registers with the connection
 * manager and public thread, and displays the form. Commands, extra keys and menu picks either
 * open help or other content while staying here, or call leaveScreen and then navigator.navigate.
 * The detail command and menu entry 108 call requestAnalysis, which shows a progress dialog and
 * sends a TechAnalysisTask. setActive then reads that task and shows either an error alert or a
 * ResultDialog.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Form showing a result list from which a technical analysis can be requested
 */
public final class SearchResultForm2 extends ListCanvas implements ResultListener, ItemSelectListener, EventHandler, ItemListener, CallbackListener, ActionListener, ConfirmListener2, ConfirmCallback, Activatable, Keepalive {
    /** Screen this form navigates through */
    private InstrumentScreen navigator;

    /** Application instance */
    private BlueMobileMidlet midlet;

    /** TechnicalAnalysis request task */
    private TechAnalysisTask task = null;

    /** Data model for the list */
    private ResultList2 model = null;

    /** Resulting output dialog */
    private ResultDialog resultDialog;

    /** Command to navigate to a previous screen */
    private Command backCommand;

    /** Command to request help information */
    private Command helpCommand;

    /** Command to close/exit the application */
    private Command exitCommand;

    /** Commands for requesting details and opening the menu */
    private Command detailCommand, menuCommand;

    /** Status item at the top of the form */
    private StatusBarItem statusItem;

    /** Dialog for displaying progress */
    private ConfirmExitForm progressDialog;

    /** Result table of the technical analysis */
    private ResultTable2 resultTable;

    /** Title of this form */
    private String title;

    /** Currently selected instrument */
    private Instrument instrument;

    /**
     * Feature set whose flags array gates the extra-key shortcuts in handleExtraKey; it is also
     * passed to the menu, which counts enabled and news entries from it.
     */
    private ItemCollection items;

    /**
     * Constructs new search result form for showing the result of a TechnicalAnalysis search
     *
     * @param parentScreen parent screen
     * @param title        title of this form
     * @param model        result data model
     * @param instrument   current instrument
     * @param items        menu item collection
     */
    public SearchResultForm2(InstrumentScreen parentScreen, String title, ResultList2 model, Instrument instrument, ItemCollection items) {
        // Only stores references; no items or commands exist until show runs, which builds them
        // and displays the form.
        this.navigator = parentScreen;

        this.model = model;
        this.instrument = instrument;
        this.items = items;

        // The form title
        this.title = title;
    }

    /**
     * Builds every item and command on each call, so fields such as statusItem, resultTable and
     * the commands stay null until it runs. Methods that use them, such as tick or
     * requestAnalysis, rely on show having run first.
     */
    public final void show() {
        // Obtain static instance
        midlet = BlueMobileMidlet.getInstance();

        // Set up commands
        menuCommand = new Command(Strings.MENU, Command.SCREEN, 1);
        // Command priorities 1 to 5 rank the commands as MIDP defines, with a lower value being
        // more important. Menu ranks first and exit last.
        detailCommand = new Command(Strings.DETAILS, Command.ITEM, 2);
        helpCommand = new Command(Strings.HELP, Command.SCREEN, 3);
        backCommand = new Command(Strings.BACK, Command.BACK, 4);
        exitCommand = new Command(Strings.EXIT, Command.EXIT, 5);

        // The status bar starts with the form title, and tick and handleEvent put this default
        // text back.
        statusItem = new StatusBarItem(title);
        addTopItem(statusItem);

        // Create result table
        resultTable = new ResultTable2(0, 0, model);
        // Marked focusable so that selectItem below can give it focus.
        resultTable.focusable = true;
        // The cursor starts on row 0, so a detail request before the user moves reads the first
        // row of the model.
        resultTable.updateCursor(0);

        addItem(resultTable);
        resultTable.relayout();

        // Pick it up automatically
        selectItem(resultTable);
        layoutItems();

        // Enable result table callback
        resultTable.addListener((ItemSelectListener) this);

        // Register with the connection manager
        midlet.getConnectionManager().addListener(this, false, false);

        // Show this form
        midlet.displayForm(this, true);

        // Set up menus
        SearchResultForm2 sourceForm = this;
        // Command listening stays off while the five commands are removed and re-added, and is
        // switched back on only once all are attached in the order menu, details, help, back,
        // exit.
        boolean enableCommands = false;

        sourceForm.setCommandsListening(enableCommands);

        sourceForm.removeCommand(menuCommand);
        sourceForm.removeCommand(detailCommand);
        sourceForm.removeCommand(helpCommand);
        sourceForm.removeCommand(backCommand);
        sourceForm.removeCommand(exitCommand);

        sourceForm.addCommand(menuCommand);
        sourceForm.addCommand(detailCommand);
        sourceForm.addCommand(helpCommand);
        sourceForm.addCommand(backCommand);
        sourceForm.addCommand(exitCommand);
        enableCommands = true;

        sourceForm.setCommandsListening(enableCommands);

        // All five commands are dispatched through commandAction on this form.
        setCommandListener(this);
        // Register with the public thread
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
    }

    /**
     * Dismisses the progress dialog
     */
    private void dismissProgress() {
        // The null check and the reset to null let this run any number of times, since only the
        // first call after a request unregisters the dialog.
        if (progressDialog != null) {
            progressDialog.unregisterFromThread();
            progressDialog = null;
        }
    }

    /**
     * Dismisses the progress dialog and unregisters this form from the public thread
     */
    private void leaveScreen() {
        // The dialog is closed before the thread registration is cancelled.
        dismissProgress();
        // Cancelling is skipped when the midlet has no public thread.
        if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
        }
    }

    /**
     * Key state changes are ignored by this form.
     */
    public final void mapKey(int newState) {
    }

    public final void commandAction(Command c, Displayable d) {
        // Listening is switched off before dispatch, so another command is not handled while this
        // one runs.
        setCommandsListening(false);

        // Handle commands
        if (c.equals(helpCommand)) {
            // Help system
            midlet.DisplayHelp(this, 75);
        } else if (c.equals(menuCommand)) {

            // Options
            showMenu();
        } else if (c.equals(exitCommand)) {

            // Exit command
            midlet.ConfirmExit(this);
            // Help, menu and exit are handled before the connection check, so they work offline.
            // Back and details need a connected session. For example, pressing back while
            // disconnected raises the connection error instead of leaving.
            setCommandListener(this);
        } else if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
            // Make sure the connection is initialised

            // Raise an error
            showError();
        } else if (c.equals(backCommand)) {

            // Back command
            leaveScreen();
            // Uses the same navigate(0, 0) call as onResult when that gets Actions.NAVIGATE.
            navigator.navigate(0, 0);
        } else if (c.equals(detailCommand)) {
            setCommandListener(this);

            // Request the analysis for what is selected in the table
            requestAnalysis();

        }
    }

    /**
     * Selecting a table row opens the options menu rather than requesting the analysis directly.
     */
    public final void onItemSelected(Event sender) {
        showMenu();
    }

    /**
     * Confirmation callbacks are ignored by this form.
     */
    public final void FormConfirm_callback(int actionId, int resultCode, int tag) {
    }

    /**
     * Dialog box for showing an error
     */
    private void showError() {
        // Title, message and alert kind all come from constants, so the branch taken below is
        // fixed by the values of Actions.ALERT_TYPE and Actions.ALERT_ERROR.
        String message = Strings.CONNECTION_ERROR;
        int alertType = Actions.ALERT_TYPE;

        String title = ViewModes.ALERT_TITLE;

        // Set before the alert so that this form is the one that follows it.
        midlet.setNextForm(this);

        if (alertType == Actions.ALERT_ERROR) {
            // Shows the alert box
            midlet.alertError(title, message);
        } else {
            midlet.alertInfo(title, message);
        }
    }

    /**
     * Runs on the schedule set up in show and puts the status bar's default text back each time.
     */
    public final void tick() {
        // Reset text to default
        statusItem.reset();
    }

    public final void handleEvent(int originId, int eventId, int actionId, String message) {
        // Only events whose origin id is 0 reset the status text; all others are ignored.
        if (originId == 0) {
            // Reset text to default
            statusItem.reset();
        }
    }

    /**
     * Reads task, so it depends on requestAnalysis having created one; task starts as null. The
     * error code is printed whether or not the request succeeded.
     */
    public final void setActive(boolean success) {
        System.out.println("DBITechnicalAnalysisEvent Error Code: " + task.getErrorCode());

        // Close the progress dialog
        dismissProgress();
        // The progress dialog is closed and listening restored before either outcome is shown.
        setCommandListener(this);

        if (!success) {
            // Error messages
            String errorTitle = Strings.REQUEST_ERROR_TITLE;
            String errorMessage = Strings.REQUEST_ERROR;

            // Show the error mesage
            BlueMobileMidlet.getInstance().setNextForm(this);
            BlueMobileMidlet.getInstance().alertError(errorTitle, errorMessage);
        } else {
            // Show result dialog
            BlueMobileMidlet.getInstance().setNextForm(this);
            // The dialog is built from the station name and description on the finished task, with
            // this form as its parent.
            resultDialog = new ResultDialog(this, task.stationName, task.description);
            BlueMobileMidlet.getInstance().displayForm(resultDialog);
        }

    }

    /**
     * Maps device key codes to shortcuts, and each shortcut except help is gated by one entry in
     * items.flags. It returns true only when help opens or navigation happens. If a flag is off,
     * or the instrument is inactive, it returns false. For example, code 1010 with flags[11] false
     * and flags[2] true leaves with navigate(Actions.NAVIGATE, 10).
     */
    public final boolean handleExtraKey(int keyCode) {
        if (keyCode == 1007) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 75);
            return true;
        } else if (keyCode == 1009) {
            // A disabled flag falls through to the final return false, leaving the key unhandled.
            if (items.flags[9]) {
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 7);
                return true;
            }
        } else if (keyCode == 1010) {
            if (items.flags[11]) {
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 11);
                return true;
            } else if (items.flags[2]) {
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 10);
                return true;
            }
        } else if (keyCode == 1013) {
            if (items.flags[53]) {
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 21);
                return true;
            }
        } else if (keyCode == 1015) {
            if (items.flags[88]) {
                // Codes 1015 and 1016 also need an active instrument. If it is inactive they show
                // an alert and still return false.
                if (instrument.active) {
                    leaveScreen();
                    navigator.navigate(Actions.NAVIGATE, 35);
                    return true;
                } else {
                    showMessage(Strings.INSTRUMENT_INACTIVE);
                }
            }
        } else if (keyCode == 1016) {
            if (items.flags[89]) {
                if (instrument.active) {
                    leaveScreen();
                    navigator.navigate(Actions.NAVIGATE, 36);
                    return true;
                } else {
                    showMessage(Strings.INSTRUMENT_INACTIVE);
                }
            }
        }

        return false;
    }

    /**
     * Only Actions.NAVIGATE leaves the screen; any other result keeps this form.
     */
    public final void onResult(int result) {
        if (result == Actions.NAVIGATE) {
            leaveScreen();
            navigator.navigate(0, 0);
        }
    }

    public final void showForm() {
        // The true argument matches the call in show.
        BlueMobileMidlet.getInstance().displayForm(this, true);
    }

    /**
     * Requests the TechnicalAnalysis
     */
    private void requestAnalysis() {
        // Check what is currently selected
        if (resultTable != null && resultTable.model.items.size() > 0) {
            // Reads the row picked in the table, which show sets to 0; an empty model has no
            // row to read, so nothing is requested.
            ListRow entry = (ListRow) (resultTable.model.items.elementAt(resultTable.getCursorValue()));

            // Show progress dialog
            progressDialog = new ConfirmExitForm(this, true);
            // The progress dialog is displayed before the task is created, so it is already
            // showing while the request is sent.
            BlueMobileMidlet.getInstance().displayForm(progressDialog);

            // Create and send request
            int stationId = entry.id;
            // A new task replaces any earlier one, and setActive reads whichever task is current.
            task = new TechAnalysisTask(this);
            // The request carries only the selected row's id.
            task.sendEvent(stationId);
        } else {
            // Nothing to request: this form is shown again and takes commands.
            setCommandListener(this);
            // Nothing is sent, so no progress dialog is opened and setActive is not reached.
            showForm();
        }
    }

    /**
     * The menu instance comes from the midlet and is set up again for this form on each call.
     * setNavigator(this) hands its events to onMenuItemEvent and onMenuSelected.
     */
    private void showMenu() {
        // Trigger the menu
        final MainMenuScreen3 menu = BlueMobileMidlet.getInstance().GetSlickMenu();

        menu.setNavigator(this);

        buildMenu(menu);

        BlueMobileMidlet.getInstance().displayForm(menu);
    }

    /**
     * Builds the menu items here
     *
     * @param menu slick menu instance
     */
    private void buildMenu(MainMenuScreen3 menu) {
        // Rebuilds the top level from scratch. The instrument's prefixed name is set as label 1,
        // and ids 54, 33 and 102 are always added as pending entries.
        menu.reloadAfterSettings(3);
        menu.setItemLabel(1, instrument.getPrefixedName());

        // Count items that should be shown
        menu.countEnabledItems(items);

        // The news count gates two things below, the analysis entry 108 and the focus on index 2.
        // With 0 news items neither is applied.
        int numItems = menu.countNewsItems(items, items.getCurrent());

        // An index of -1 marks the top level, as opposed to submenus 33 and 102 set in
        // onMenuItemEvent.
        menu.setSelectedIndex(-1);

        // Always visible
        menu.addPendingId(54);

        // Always visible
        menu.addPendingId(33);

        // Always visible
        menu.addPendingId(102);

        if (numItems > 0) {
            menu.checkItem(2, 108, true, items);
        }

        // Shopping cart only for view modes 1 and 3
        if (ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3) {
            // Depends only on the ViewModes.VIEW_COMPACT constant, so the shopping-cart entry is
            // always present or always absent for a given build.
            menu.checkItem(2, 61, true, items);
        }

        // Each checkItem call passes items, which can switch the entry off per the feature flags.
        menu.checkItem(2, 105, true, items);
        menu.checkItem(2, 106, true, items);
        menu.checkItem(2, 116, true, items);
        menu.checkItem(2, 115, true, items);
        menu.checkItem(2, 69, true, items);

        // Entries 62 and 65 both depend on Labels.isEnabled(), which is asked once for each.
        if (Labels.isEnabled()) {
            menu.checkItem(2, 62, true, items);
        }

        if (Labels.isEnabled()) {
            menu.checkItem(2, 65, true, items);
        }

        if (numItems > 0) {
            // Focus moves to index 2 only when news entries exist.
            menu.setFocusIndex(2);
        }
    }

    /**
     * Going forward into 33 or 102 opens that submenu and marks it with setSelectedIndex. Any
     * other forward step, or going back from 54, 33 or 102, rebuilds the top level through
     * buildMenu.
     */
    public final void onMenuItemEvent(MainMenuScreen3 menu, int index, boolean forward) {
        if (forward) {

            if (index == 33) {
                menu.reloadAfterSettings(2);
                menu.countServiceItems();
                menu.setFocusIndex(0);
                menu.setSelectedIndex(33);
            } else if (index == 102) {
                // With an instrument, the alert submenu is loaded with the value 2 and focus goes
                // to index 1. Without one it is loaded with 1, gets a null instrument, and focus
                // goes to index 0.
                if (instrument != null) {

                    menu.reloadAfterSettings(2);
                    menu.countAlertItems(items, instrument);
                    menu.setFocusIndex(1);
                } else {
                    menu.reloadAfterSettings(1);
                    menu.countAlertItems(items, null);
                    menu.setFocusIndex(0);
                }
                menu.setSelectedIndex(102);
            } else {
                buildMenu(menu);
            }
        } else {
            if (index == 54 || index == 33 || index == 102) {
                buildMenu(menu);
            }
        }
    }

    /**
     * An index of -1 means cancel. The first group of ids (help, the shopping cart, social and
     * reference links, and the ids 62, 65, 110 and 113, which leave for other screens) works
     * without a connection. Every other id is handled only when connected, and otherwise shows the
     * connection error.
     */
    public final void onMenuSelected(int index) {
        // Activate the selected item
        switch (index) {
            case -1:
                // Command was cancelled, return back to this form
                midlet.displayForm(this);
                break;
            case 31:
                midlet.DisplayHelp(this, 1);
                break;
            case 30:
                midlet.DisplayHelp(this, 2);
                break;
            case 51:
                midlet.DisplayHelp(this, 0);
                break;
            case 57:
                midlet.DisplayHelp(this, 43);
                break;
            case 61:
                // This form is displayed first, then the shopping cart opens on top of it.
                midlet.displayForm(this);
                // Open the shopping cart from within the current form
                midlet.OpenShoppingCart(true);
                break;
            case 62:
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 25);
                break;
            case 65:
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 28);
                break;
            case 105:
                midlet.displayForm(this);
                midlet.OpenFacebook();
                break;
            case 106:
                midlet.displayForm(this);
                midlet.OpenTwitter();
                break;
            case 109:
                midlet.displayForm(this);
                midlet.OpenGameRules();
                break;
            case 110:
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 52);
                break;
            case 113:
                leaveScreen();
                navigator.navigate(Actions.NAVIGATE, 55);
                break;
            case 115:
                midlet.displayForm(this);
                midlet.OpenReferenceData();
                break;
            case 116:
                midlet.displayForm(this);
                midlet.OpenGooglePlus();
                break;
            default:
                // The remaining entries need an initialised connection
                if (BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                    switch (index) {
                        case 0:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 20);
                            break;
                        case 2:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 10);
                            break;
                        case 3:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 16);
                            break;
                        case 4:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 14);
                            break;
                        case 5:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 18);
                            break;
                        case 7:
                        case 8:
                            leaveScreen();
                            // Ids 7 and 8 cancel the schedule through leaveScreen, yet end with
                            // this form shown again.
                            midlet.displayForm(this);
                            break;
                        case 9:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 7);
                            break;
                        case 10:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 6);
                            break;
                        case 11:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 11);
                            break;
                        case 12:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 9);
                            break;
                        case 15:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 17);
                            break;
                        case 16:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 8);
                            break;
                        case 17:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 2);
                            break;
                        case 19:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 15);
                            break;
                        case 32:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 19);
                            break;
                        case 41:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 0);
                            break;
                        case 46:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 13);
                            break;
                        case 48:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 4);
                            break;
                        case 49:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 3);
                            break;
                        case 50:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 12);
                            break;
                        case 52:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 5);
                            break;
                        case 53:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 21);
                            break;
                        case 55:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 22);
                            break;
                        case 56:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 23);
                            break;
                        case 66:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 29);
                            break;
                        case 67:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 30);
                            break;
                        case 68:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 31);
                            break;
                        case 69:
                            // Opens the website in place without calling leaveScreen, so the
                            // schedule stays active.
                            midlet.displayForm(this);
                            midlet.OpenURL(ViewModes.WEBSITE_URL, true);
                            break;
                        case 70:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 34);
                            break;
                        case 88:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 35);
                            break;
                        case 89:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 36);
                            break;
                        case 90:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 37);
                            break;
                        case 94:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 40);
                            break;
                        case 98:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 41);
                            break;
                        case 99:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 42);
                            break;
                        case 100:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 43);
                            break;
                        case 101:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 44);
                            break;
                        case 103:
                            leaveScreen();
                            navigator.navigate(Actions.NAVIGATE, 45);
                            break;
                        case 108:
                            leaveScreen();
                            // leaveScreen runs before the request, so the public-thread schedule
                            // is cancelled even though this form stays in use. The request itself
                            // goes through the same checks as the detail command.
                            requestAnalysis();
                            break;
                        default:
                            // Unknown ids turn command listening back on for the menu, so it stays
                            // usable.
                            BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                            break;
                    }
                } else {
                    // Raise an error
                    showError();
                }
                break;
        }
    }

    /**
     * Shows the given text as an error alert under the generic error title. This form comes next,
     * and handleExtraKey uses it for inactive instruments.
     */
    private void showMessage(String message) {
        // Error messages
        String errorTitle = Strings.ERROR_TITLE;

        // Show the error mesage
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertError(errorTitle, message);
    }
}
