package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Chart period selection list.
 */
public final class PeriodMenu extends List implements CommandListener {
    /** Owner screen router. */
    private BookingForm navigator;
    /** Underlying chart model. */
    private DataSeries model;
    /** Instrument instance. @see ItemCollection */
    private ItemCollection request;
    /** Select time period command. */
    private Command selectCommand;
    private Command backCommand;
    private Command exitCommand;
    private Command helpCommand;
    /** Specific time range editor, allocated on demand. @see RangeEditForm */
    private RangeEditForm periodTask;
    
    /**
     * Creates new instance in sync with specified chart model.
     * @param navigator owner screen router.
     * @param model underlying chart model.
     * @param request instrument instance.
     */
    public PeriodMenu(BookingForm navigator, DataSeries model, ItemCollection request) {
        // An implicit list fires its select command when an item is picked, so item choice arrives
        // in commandAction as selectCommand.
        super(Strings.periodListTitle, List.IMPLICIT);
        this.navigator = navigator;
        this.model = model;
        this.request = request;
        selectCommand = new Command(Strings.selectLabel, Command.OK, 1);
        helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 2);
        backCommand = new Command(Strings.backLabel, Command.CANCEL, 3);
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
        // The list is filled and a selection set before any command is attached, so the first
        // display already matches the model's period.
        refreshItems();
        addCommand(selectCommand);
        addCommand(backCommand);
        addCommand(helpCommand);
        addCommand(exitCommand);
        // Makes a picked item report selectCommand rather than the default select command, which
        // commandAction does not check for.
        setSelectCommand(selectCommand);
        setCommandListener(this);
    }

    /**
     * Refresh items and selection based on model and current selection.
     */
    private void refreshItems() {
        // The instrument code decides, with the request rank, whether the six minute items are
        // offered.
        Instrument code = model.getSettings();
        
        // Delete all strings from the list
        deleteAll();
        
        append(Strings.firstPeriodLabel, null);
        append(Strings.secondPeriodLabel, null);
        append(Strings.thirdPeriodLabel, null);
        append(Strings.fourthPeriodLabel, null);
        
        // Minute periods are left out for rank 2 requests and MTF instruments
        if (request.rank != 2 && !code.code.equals("MTF")) {
            // 60 minutes items...
            append("60 " + Strings.minutesLabel, null);
            // 30 minutes items...
            append("30 " + Strings.minutesLabel, null);
            // 15 minutes items...
            append("15 " + Strings.minutesLabel, null);
            // 10 minutes items...
            append("10 " + Strings.minutesLabel, null);
            // 5 minutes items...
            append("5 " + Strings.minutesLabel, null);
            // 1 minutes items...
            append("1 " + Strings.minutesLabel, null);
            // The range editor's two custom periods (10 and 11), then the editor itself (12)
            append(code.colorIndex > 0 ? code.colorIndex + " " + Strings.minutesLabel : Strings.formEditCustomTimeFrameLabelTimeFrame1, null);
            append(code.flags > 0 ? code.flags + " " + Strings.minutesLabel : Strings.formEditCustomTimeFrameLabelTimeFrame2, null);
            append(code.colorIndex > 0 || code.flags > 0 ? Strings.formChartTimeFrameItemEditCustom : Strings.formChartTimeFrameItemAddCustom, null);
        }
        
        // The first four list positions hold periods 3 to 0 in reverse order
        switch (model.getIntervalType()) {
            // Period 0 maps to index 3 and period 3 to index 0. Periods 4 to 11 keep their own
            // number as index, which only exists when the minute items were appended. Other
            // periods leave the list's default selection.
            case 0:
                setSelectedIndex(3, true);
                break;
            case 1:
                setSelectedIndex(2, true);
                break;
            case 2:
                setSelectedIndex(1, true);
                break;
            case 3:
                setSelectedIndex(0, true);
                break;
            case 4:
                setSelectedIndex(4, true);
                break;
            case 5:
                setSelectedIndex(5, true);
                break;
            case 6:
                setSelectedIndex(6, true);
                break;
            case 7:
                setSelectedIndex(7, true);
                break;
            case 8:
                setSelectedIndex(8, true);
                break;
            case 9:
                setSelectedIndex(9, true);
                break;
            case 10:
                setSelectedIndex(10, true);
                break;
            case 11:
                setSelectedIndex(11, true);
                break;
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // The listener is removed while a command is handled, so a second key press is ignored.
        // Select, back and help return without setting it again; show() restores it.
        setCommandListener(null);
        
        if (command.equals(selectCommand)) {
            boolean activate = true;
            boolean showRange = false;
            // This is the inverse of the mapping in refreshItems: indexes 0 to 3 give periods 3 to
            // 0, and indexes 4 to 9 give the same number.
            switch (getSelectedIndex()) {
                case 0:
                    model.setPeriod(3);
                    break;
                case 1:
                    model.setPeriod(2);
                    break;
                case 2:
                    model.setPeriod(1);
                    break;
                case 3:
                    model.setPeriod(0);
                    break;
                case 4:
                    model.setPeriod(4);
                    break;
                case 5:
                    model.setPeriod(5);
                    break;
                case 6:
                    model.setPeriod(6);
                    break;
                
                case 7:
                    model.setPeriod(7);
                    break;
                case 8:
                    model.setPeriod(8);
                    break;
                case 9:
                    model.setPeriod(9);
                    break;
                case 10:
                    // Period 10 is only set for an instrument with a positive colorIndex.
                    // Otherwise the range editor opens and the period is left unchanged.
                    if (model.getSettings().colorIndex > 0) {
                        model.setPeriod(10);
                    } else {
                        showRange = true;
                    }
                    break;
                case 11:
                    // Period 11 likewise needs positive instrument flags, or the range editor
                    // opens instead.
                    if (model.getSettings().flags > 0) {
                        model.setPeriod(11);
                    } else {
                        showRange = true;
                    }
                    break;
                
                case 12:
                    showRange = true;
                    break;
            }
            if (showRange) {
                // The listener stays unset while the range editor is open
                startPeriodTask();
                activate = false;
            }
            if (activate) {
                // Reached only after a period was set on the model.
                navigator.mapKey(0);
            }
            return;
        } else if (command.equals(backCommand)) {
            // Back leaves the model's period unchanged.
            navigator.mapKey(ResultCodes.CODE_ONE);
            return;
        } else if (command.equals(exitCommand)) {
            // Exit is the one branch that falls through to restore the listener below, since the
            // confirm dialog is given this screen.
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        } else if (command.equals(helpCommand)) {
            // Help topic 13 is shown with this list as the screen to return to.
            BlueMobileMidlet.getInstance().DisplayHelp(this, 13);
            return;
        }
        setCommandListener(this);
    }

    
    /**
     * Initializes tasks to show period editor with current settings.
     */
    private void startPeriodTask() {
        // A new editor is built on each call and replaces any earlier one.
        periodTask = new RangeEditForm(this, model);
        periodTask.show();
    }
    
    /**
     * Refreshes list state based on model, and displays it with listener
     * set to itself.
     */
    public final void show() {
        // Refreshing first makes the selection follow a period set elsewhere, for example by the
        // range editor.
        refreshItems();
        BlueMobileMidlet.getInstance().displayForm(this);
        setCommandListener(this);
    }
    
}
