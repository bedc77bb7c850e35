/*
 * Lets the user create or edit a price alert on one instrument, showing a live chart above a limit
 * text field and a two-way notify choice. The constructor builds the items, registers the form
 * with the midlet's shared thread, whose tick calls redraw the chart, and adds it as a connection
 * listener. Commands go to commandAction, which sends a chosen quote id to submitAlert.
 * submitAlert validates the input, swaps the form for a wait screen and sends a create or update
 * request. The answer comes back through onEvent, which updates the alert list, reports the result
 * and closes the form through the navigator.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class AlertEditForm extends Form implements ResultListener, EventHandler, CommandListener, ContactListener, ConfirmListener2, Keepalive {
    /**
     * Receives the close action (0, BACK or ERROR) when the form finishes.
     */
    private final ListingDetailLauncher navigator;
    /**
     * Non-null only while a request is pending; dismissProgress unregisters it and clears it.
     */
    private ConfirmExitForm progressForm;
    private final Command backCommand;
    private final Command lowerLimitCommand;
    private final Command upperLimitCommand;
    private final Command updateLimitCommand;
    private final Command helpUrlCommand;
    private final Command helpCommand;
    private final Command exitCommand;
    /**
     * Added by updateCommands only while hints are disabled in the settings.
     */
    private Command saveCommand = null;
    private TextField limitField;
    private InstrumentTable chart = null;
    private Instrument instrument;
    private UserProfile alert;
    private String limitText;
    private ChoiceGroup notifyChoice;
    /**
     * Bit mask of UserProfile modes; set from the existing alert or from the notify choice in
     * submitAlert.
     */
    private int notifyFlags = 0;
    private String quoteType = "";
    private double limitValue = 0.0;
    private int triggerDirection = 1;

    /**
     * The limit starts out as the given value, formatted to the instrument's precision; alert is
     * null when a new alert is being made.
     */
    public AlertEditForm(ListingDetailLauncher navigator, UserProfile alert, Instrument instrument, double limit) {
        super(instrument.getLabel());
        this.navigator = navigator;
        this.instrument = instrument;
        this.alert = alert;
        this.limitText = BlueUtils.formatNumber(limit, this.instrument.precision);
        InstrumentTable measureTable;
        // The first table, with a height of 70, is built only to read the header height; the real
        // chart is then sized to header plus one row plus footer.
        int headerHeight = (measureTable = new InstrumentTable(this, this.getWidth(), 70, this.instrument)).getHeaderHeight() + InstrumentTable.getRowHeight();
        this.chart = new InstrumentTable(this, this.getWidth(), measureTable.getFooterHeight() + headerHeight, this.instrument);
        // Type 1 is Choice.EXCLUSIVE, so exactly one of the two options is selected.
        this.notifyChoice = new ChoiceGroup((String)null, 1);
        this.notifyChoice.append(BlueUtils.replaceAll(Strings.OPTION_ABOVE, "{0}", ViewModes.TITLE), null);
        this.notifyChoice.append(BlueUtils.replaceAll(Strings.OPTION_BELOW, "{0}", ViewModes.TITLE), null);
        if (alert == null) {
            // A new alert starts on the option index stored by the last successful submitAlert.
            this.notifyChoice.setSelectedIndex(SettingsStore.getInstance().getMaxItems(), true);
        } else {
            // The quote id decides which chart index is highlighted: "33,3,1" gives 6, "33,2,1"
            // gives 5, "12,0,0" gives 1; any other id passes -1 to notifyListeners.
            String quoteId = alert.hostName.toString();
            this.notifyFlags = alert.mode;
            int quoteIndex = -1;
            if (quoteId.equals("33,3,1")) {
                quoteIndex = 6;
            } else if (quoteId.equals("33,2,1")) {
                quoteIndex = 5;
            } else if (quoteId.equals("12,0,0")) {
                quoteIndex = 1;
            } else {
                System.out.println("Unhandled Instrument Alerts QuoteID");
            }

            this.chart.notifyListeners(quoteIndex);
            // The choice is preset only when the DEFAULT_MODE bit is set; ALT_MODE then selects
            // the second option, otherwise the first.
            if ((this.alert.mode & UserProfile.DEFAULT_MODE) != 0) {
                if ((this.alert.mode & UserProfile.ALT_MODE) != 0) {
                    this.notifyChoice.setSelectedIndex(1, true);
                } else {
                    this.notifyChoice.setSelectedIndex(0, true);
                }
            } else {
                System.out.println("Unhandled price alerts notification type..");
            }
        }

        // Constraint 0 (ANY) accepts free text when precision is above 9; otherwise 5 (DECIMAL)
        // limits input to decimal numbers, in both cases up to 15 characters.
        if (this.instrument.precision > 9) {
            this.limitField = new TextField(Strings.LIMIT_FIELD_LABEL, this.limitText, 15, 0);
        } else {
            this.limitField = new TextField(Strings.LIMIT_FIELD_LABEL, this.limitText, 15, 5);
        }

        Spacer topSpacer = new Spacer(this.getWidth(), 20);
        Spacer bottomSpacer = new Spacer(this.getWidth(), 20);
        // Type 1 is SCREEN and 4 is OK; the third argument sets the priority, ordering the menu
        // from save (1) to exit (8).
        this.saveCommand = new Command(Strings.SAVE_LABEL, 1, 1);
        this.updateLimitCommand = new Command(Strings.UPDATE_LABEL, 4, 2);
        this.lowerLimitCommand = new Command(Strings.LOWER_LABEL, 4, 3);
        this.upperLimitCommand = new Command(Strings.UPPER_LABEL, 4, 4);
        this.helpUrlCommand = new Command(Strings.HELP_URL_LABEL, 1, 5);
        this.helpCommand = new Command(Strings.HELP_LABEL, 1, 6);
        this.backCommand = new Command(Strings.BACK_LABEL, Command.BACK, 7);
        this.exitCommand = new Command(Strings.EXIT_LABEL, Command.EXIT, 8);
        this.append(this.chart);
        this.append(topSpacer);
        this.append(this.limitField);
        this.append(bottomSpacer);
        this.append(this.notifyChoice);
        // Commands are set up before the thread registration, and the chart values, layout and
        // size are recomputed before the final redraw.
        this.chart.refresh();
        this.updateCommands();
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 200);
        this.chart.updateValues();
        this.chart.updateLayout();
        this.chart.updateSize();
        this.chart.refresh();
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
    }

    /**
     * Every command is removed first, so repeated calls, such as from handleEvent, never leave
     * duplicates.
     */
    private void updateCommands() {
        this.removeCommand(this.saveCommand);
        this.removeCommand(this.updateLimitCommand);
        this.removeCommand(this.lowerLimitCommand);
        this.removeCommand(this.upperLimitCommand);
        this.removeCommand(this.backCommand);
        this.removeCommand(this.helpCommand);
        this.removeCommand(this.exitCommand);
        if (!BlueMobileMidlet.getSettings().isHintsEnabled()) {
            this.addCommand(this.saveCommand);
        }

        // Status 4 offers only the lower and upper limit commands, a halted instrument only the
        // update command, and any other instrument all three.
        if (this.instrument.status == 4) {
            this.addCommand(this.lowerLimitCommand);
            this.addCommand(this.upperLimitCommand);
        } else if (this.instrument.isHalted()) {
            this.addCommand(this.updateLimitCommand);
        } else {
            this.addCommand(this.lowerLimitCommand);
            this.addCommand(this.upperLimitCommand);
            this.addCommand(this.updateLimitCommand);
        }

        this.addCommand(this.helpCommand);
        this.addCommand(this.backCommand);
        this.addCommand(this.exitCommand);
        // Reinstalling the listener also ends the lockout that commandAction starts.
        this.setCommandListener(this);
    }

    /**
     * Called through the shared thread schedule set in the constructor; cancelRequest stops it.
     */
    public final void tick() {
        this.chart.refresh();
    }

    /**
     * Stops the periodic ticks and removes any wait screen; used on every path that closes the
     * form.
     */
    public final void cancelRequest() {
        if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
        }

        this.dismissProgress();
    }

    public final void commandAction(Command command, Displayable displayable) {
        // The listener is cleared so further presses are ignored while one is handled; each branch
        // that keeps the form open sets it again.
        this.setCommandListener((CommandListener)null);
        if (command.equals(this.helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 9);
        } else if (command.equals(this.helpUrlCommand)) {
            BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(7), true);
            this.setCommandListener(this);
        } else if (command.equals(this.exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            this.setCommandListener(this);
        } else if (command.equals(this.backCommand)) {
            this.cancelRequest();
            this.navigator.close(Actions.BACK);
        } else if (!BlueMobileMidlet.getInstance().Telekurs().isHintsEnabled()) {
            BlueMobileMidlet.getInstance().setNextForm(this);
            BlueMobileMidlet.getInstance().alertInfo(ViewModes.TITLE, Strings.MSG_NOT_CONNECTED);
            this.setCommandListener(this);
        } else if (command.equals(this.upperLimitCommand)) {
            this.submitAlert("33,3,1");
        } else if (command.equals(this.lowerLimitCommand)) {
            this.submitAlert("33,2,1");
        } else if (command.equals(this.updateLimitCommand)) {
            this.submitAlert("12,0,0");
        } else if (command.equals(this.saveCommand)) {
            // Save clears all market data subscriptions, enables hints, subscribes again to this
            // instrument alone, then rebuilds the commands, which hides save.
            BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
            midlet.getMarketDataManager().unsubscribeAll();
            BlueMobileMidlet.getSettings().setHintsEnabled(true);
            InstrumentEditor2 editor = new InstrumentEditor2();
            editor.addInstrument(this.instrument);
            midlet.getMarketDataManager().subscribe(editor);
            this.updateCommands();
            this.setCommandListener(this);
            this.chart.refresh();
        }

    }

    private void submitAlert(String quoteId) {
        // An alert that is no longer in the alert list is dropped, so the request below creates a
        // new one instead of updating it.
        if (this.alert != null && BlueMobileMidlet.getInstance().getAlertDefinitions().findAlert(this.alert.nickname) == null) {
            this.alert = null;
        }

        SettingsStore settings = SettingsStore.getInstance();
        int selectedIndex;
        // Option 0 sets DEFAULT_MODE only; option 1 sets DEFAULT_MODE plus ALT_MODE.
        if ((selectedIndex = this.notifyChoice.getSelectedIndex()) == 0) {
            this.notifyFlags = UserProfile.DEFAULT_MODE;
        } else if (selectedIndex == 1) {
            this.notifyFlags = UserProfile.DEFAULT_MODE | UserProfile.ALT_MODE;
        }

        boolean valid = true;
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        // Checks run in order (empty, range, number format) and only the first failure is
        // reported.
        if (this.limitField.getString().trim().equals("")) {
            valid = false;
            midlet.alertValidationError(Strings.ERR_EMPTY);
        } else if (!NumericFormatter.isInRange(this.instrument.precision, this.limitField.getString())) {
            valid = false;
            midlet.alertValidationError(BlueUtils.replaceWithNumber(Strings.ERR_RANGE, "{0}", NumericFormatter.scaleOf(this.instrument.precision)));
        } else if (!NumericFormatter.isNumeric(this.instrument.precision, this.limitField.getString())) {
            valid = false;
            midlet.alertValidationError(Strings.ERR_MIN);
        }

        // This check runs even after a format error, so the user can see two messages.
        if ((this.notifyFlags & UserProfile.ALT_MODE) != 0 && !SettingsStore.getInstance().isDebugMode()) {
            valid = false;
            midlet.alertValidationError(Strings.ERR_NOTIFY);
        }

        if (valid) {
            // Stored so the next new alert starts on the same option.
            settings.setMaxItems(this.notifyChoice.getSelectedIndex());
            midlet = BlueMobileMidlet.getInstance();
            double limit = NumericFormatter.parseValue(this.instrument.precision, this.limitField.getString(), -1.0D);
            double currentValue = 0.0D;
            // Each quote id is compared with its own field: "33,2,1" with change, "33,3,1" with
            // peRatio, "12,0,0" with bid; an unknown id compares with 0.
            if (quoteId.equals("33,2,1")) {
                currentValue = this.instrument.change.value.doubleValue();
            } else if (quoteId.equals("33,3,1")) {
                currentValue = this.instrument.peRatio.value.doubleValue();
            } else if (quoteId.equals("12,0,0")) {
                currentValue = this.instrument.bid.value.doubleValue();
            } else {
                BlueUtils.logWithLevel(this, "Invalid limit trigger quote type: " + quoteId, 1);
            }

            // 1 when the limit lies above the current value, 2 otherwise
            this.triggerDirection = limit > currentValue ? 1 : 2;
            // Kept because onEvent copies these into the existing alert only after the
            // server confirms.
            this.quoteType = quoteId;
            this.limitValue = limit;
            // The items are removed while the request is pending; case -1 in onEvent puts them
            // back.
            this.deleteAll();
            this.append(new StringItem((String)null, ""));
            // The wait screen is up before the request goes out: the answer arrives on the
            // connection's thread and may come before this method ends.
            this.progressForm = new ConfirmExitForm(this, false);
            BlueMobileMidlet.getInstance().displayForm(this.progressForm);
            if (this.alert != null) {
                // An existing alert is updated using its nickname and address.
                midlet.getConnectionManager().getAlertService().updateAlert(this, this.alert.nickname, this.alert.ipAddress.toString(), quoteId, limit, this.triggerDirection);
            } else {
                // A new alert is keyed by market type, category and sector id joined with commas.
                String instrumentKey = this.instrument.marketType + "," + this.instrument.category + "," + this.instrument.sectorId;
                midlet.getConnectionManager().getAlertService().createAlert(this, instrumentKey, quoteId, limit, this.triggerDirection);
            }
        } else {
            // After invalid input the form stays usable and the limit can be corrected.
            this.setCommandListener(this);
        }

    }

    public final void onResult(int choice) {
    }

    /**
     * Clears progressForm, so a second call does nothing.
     */
    private void dismissProgress() {
        if (this.progressForm != null) {
            this.progressForm.unregisterFromThread();
            this.progressForm = null;
        }

    }

    /**
     * Called with the answer to createAlert or updateAlert; the state selects between
     * confirmation, result and error handling.
     */
    public final void onEvent(LogEntry event) {
        System.out.println(event.toString());
        switch(event.state) {
            // States 4, 7 and 8 show a confirmation and close the form with action 0.
            case 4:
            case 7:
            case 8:
                BlueMobileMidlet.getInstance().confirmOK(2, Strings.MSG_CONFIRM_TITLE, Strings.MSG_CONFIRM_TEXT);
                this.cancelRequest();
                this.navigator.close(0);
                System.out.println("FormAlertEdit : " + event.toString());
                return;
            // State 5 carries the server answer; the wait screen is removed before the result is
            // parsed.
            case 5:
                UserProfile savedAlert = null;
                boolean saved;
                this.cancelRequest();
                if (this.alert != null) {
                    // For an update, success is read from the message's info flag, and only then
                    // are the stored quote type, direction and limit copied into the alert.
                    AdvertTag status = new AdvertTag(event.message);
                    if (saved = status.isInfo()) {
                        this.alert.hostName = new FieldId(this.quoteType);
                        this.alert.level = this.triggerDirection;
                        this.alert.latitude = this.limitValue;
                        savedAlert = this.alert;
                    }
                } else {
                    Vector alerts;
                    // For a creation, the first parsed alert takes the instrument's details and is
                    // added to the alert list; an empty parse counts as failure.
                    if (saved = (alerts = AlertManager.parseAlerts(event.message)).size() > 0) {
                        savedAlert = (UserProfile)alerts.elementAt(0);
                        savedAlert.groupType = this.instrument.status;
                        savedAlert.defaultStatus = this.instrument.precision;
                        savedAlert.prefixType = this.instrument.kind;
                        savedAlert.domain = this.instrument.exchange;
                        savedAlert.displayName = this.instrument.displayName;
                        savedAlert.username = this.instrument.code;
                        BlueMobileMidlet.getInstance().getAlertDefinitions().addAlert(savedAlert);
                    }
                }

                if (saved) {
                    String message = this.instrument.getLabel();
                    // An update uses a fixed prefix, while a creation puts the instrument label
                    // into the format string.
                    message = this.alert != null ? Strings.MSG_PREFIX_ALERT : BlueUtils.replaceFirst(Strings.MSG_NEW_FORMAT, "{0}", message);
                    message = message + '\r' + savedAlert.getHostName();
                    // Level 1, set when the limit was above the current value, is shown as above;
                    // any other level as below.
                    String directionLabel = savedAlert.level == 1 ? Strings.LABEL_ABOVE : Strings.LABEL_BELOW;
                    message = message + " " + directionLabel + " ";
                    message = message + BlueUtils.formatNumber(savedAlert.latitude, savedAlert.getStatus());
                    BlueMobileMidlet.getInstance().alertInfo(Strings.MSG_SAVED_TITLE, message);
                    this.navigator.close(0);
                } else {
                    String failureMessage = this.alert != null ? Strings.MSG_UPDATED : Strings.MSG_CREATED;
                    BlueMobileMidlet.getInstance().alertInfo(Strings.MSG_FAILED_TITLE, failureMessage);
                    this.navigator.close(Actions.ERROR);
                }
                break;
            // State 6 and unlisted states are ignored, leaving the wait screen in place.
            case 6:
            default:
                break;
            case 9:
                // Code -900 closes as BACK, 0 closes normally, -1 shows the error and keeps the
                // form open, and any other code closes as ERROR.
                switch(event.code) {
                    case -900:
                        this.cancelRequest();
                        this.navigator.close(Actions.BACK);
                        return;
                    case -1:
                        this.dismissProgress();
                        BlueMobileMidlet.getInstance().alertError((String)null, event.message);
                        // Items are rebuilt in the constructor's order, with new spacers, and the
                        // form is shown again so the input can be corrected.
                        this.deleteAll();
                        this.append(this.chart);
                        this.append(new Spacer(this.getWidth(), 20));
                        this.append(this.limitField);
                        this.append(new Spacer(this.getWidth(), 20));
                        this.append(this.notifyChoice);
                        this.setCommandListener(this);
                        BlueMobileMidlet.getInstance().displayForm(this);
                        return;
                    case 0:
                        this.cancelRequest();
                        this.navigator.close(0);
                        return;
                    default:
                        this.cancelRequest();
                        this.navigator.close(Actions.ERROR);
                        return;
                }
        }

    }

    public final void refreshLater() {
        // Runs CurrentItemSetter on the display's event thread through callSerially.
        Display.getDisplay(BlueMobileMidlet.getInstance()).callSerially(new CurrentItemSetter(this, this));
    }

    /**
     * Only the title and the commands are changed; the status, code, detail and message arguments
     * are not read.
     */
    public final void handleEvent(int status, int code, int detail, String message) {
        String title = "";
        if (this.instrument != null) {
            title = this.instrument.getLabel();
        }

        // The delayed marker is added only when that settings object exists and has hints
        // disabled.
        if (BlueMobileMidlet.getInstance().Telekurs() != null && !BlueMobileMidlet.getInstance().Telekurs().isHintsEnabled()) {
            title = title + " (" + Strings.LABEL_DELAYED + ")";
        }

        this.setTitle(title);
        this.updateCommands();
    }

    /**
     * Static accessor that gives other classes in the package the limit field.
     */
    static TextField getLimitField(AlertEditForm form) {
        return form.limitField;
    }
}
