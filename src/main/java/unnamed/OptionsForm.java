/*
 * Form for naming a quote board and picking its type, used both to add a new board and to edit
 * one. The constructor builds a name field and an exclusive ChoiceGroup filled from ValueEntry
 * items whose codes skip 5, then sets the title and commands. updateCommands keeps Clear, Cancel
 * and Submit in sync through three state fields. commandAction removes the command listener while
 * it works, checks the name, and reports to the QuoteBoardFlow controller with a result code, the
 * name and the chosen type code. The static lastChoice carries the selected index to the next
 * form.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Add/Edit quote board properties
 *
 */
public final class OptionsForm extends Form implements OptionsCallback, CommandListener {

    private final BlueMobileMidlet midlet;

    /**
     * Receives the submit, clear and cancel results via onEvent.
     */
    private final QuoteBoardFlow controller;

    private Command submitCommand;
    private Command clearCommand;
    private Command cancelCommand;
    private Command exitCommand;
    private Command helpCommand;
    private Command webCommand;

    private TextField nameField;
    private StringItem statusItem;

    /**
     * Board being edited; its type 2 selects a different edit title.
     */
    private ItemCollection account;

    /**
     * Exclusive choice of quote board types
     */
    private ChoiceGroup typeChoice = null;

    /**
     * Compact variant of the default StringItem font; half its height sets spacer size.
     */
    private Font labelFont;

    // Options to be displayed in the drop-down list on the Add/Edit quote board form
    private Vector options;

    /**
     * Title without suffix; setTitleSuffix appends " (text)" to it.
     */
    private String baseTitle = "";

    /**
     * Whether the form adds a new quote board rather than editing one
     */
    private boolean isNew;

    /**
     * Whether the command is currently added to the form
     * Holds -1, 0, or 1
     */
    private int clearState = -1;
    /**
     * -1 means never changed; syncCommand treats it like 0, i.e. not on the form.
     */
    private int cancelState = -1;
    private int submitState = -1;

    /**
     * This is shared across all OptionsForm instances and persists the
     * user's selection of quote board type across visits to the Add Quote Board screens.
     */
    private static int lastChoice = 0;

    /**
     * OptionsForm constructor, initializes 6 commands and a set of options
     */
    public OptionsForm(BlueMobileMidlet midlet1, QuoteBoardFlow controller1, ItemCollection account1,
                       boolean isNew1) {

        // Form title is dynamically set before this form is displayed
        super(null);

        // Initialize object properties
        midlet = midlet1;
        controller = controller1;
        account = account1;
        isNew = isNew1;

        // Name limited to 30 characters.
        nameField = new TextField(Strings.nameFieldLabel, "", 30, TextField.ANY);

        // Created to obtain the default item font.
        statusItem = new StringItem("test", null);
        labelFont = BlueUtils.getCompactFont(statusItem.getFont());
        new ItemEventSource(this, 1, getWidth(), 1, 0);
        new ItemEventSource(this, 2, getWidth(), 1, 0);
        typeChoice = new ChoiceGroup(Strings.typeChoiceLabel, ChoiceGroup.EXCLUSIVE);

        // Codes run 0-4 then 6-8, so from the sixth entry on the list index and code differ, e.g.
        // index 5 carries code 6.
        this.options = new Vector();
        this.options.addElement(new ValueEntry(this, 0, Strings.typeOption0));
        this.options.addElement(new ValueEntry(this, 1, Strings.typeOption1));
        this.options.addElement(new ValueEntry(this, 2, Strings.typeOption2));
        this.options.addElement(new ValueEntry(this, 3, Strings.typeOption3));
        this.options.addElement(new ValueEntry(this, 4, Strings.typeOption4));
        this.options.addElement(new ValueEntry(this, 6, Strings.typeOption6));
        this.options.addElement(new ValueEntry(this, 7, Strings.typeOption7));
        this.options.addElement(new ValueEntry(this, 8, Strings.typeOption8));
        this.fillChoices();

        // Initialize all buttons
        clearCommand = new Command(Strings.clearLabel, Command.BACK, 1);
        submitCommand = new Command(Strings.submitLabel, Command.OK, 2);
        webCommand = new Command(Strings.webLabel, Command.SCREEN, 3);
        helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 4);
        cancelCommand = new Command(Strings.cancelLabel, Command.BACK, 5);
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 6);

        // New boards use newBoardTitle; edits use editTitleForType2 for type 2 and editTitle
        // otherwise.
        baseTitle = this.isNew ? Strings.newBoardTitle : (this.account.type == 2 ? Strings.editTitleForType2 : Strings.editTitle);
        this.deleteAll();
        // Half a label line, e.g. a 20-pixel font gives 10-pixel spacers.
        int spacing = labelFont.getHeight() / 2;

        // Add allows user to input quote board's name
        Spacer s = new Spacer(0, spacing);
        append(s);
        s.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        append(nameField);

        // Add drop-down quote board type selection list
        s = new Spacer(0, spacing);
        append(s);
        s.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        append(typeChoice);

        // Starts in editing state: Cancel and Submit shown, Clear hidden.
        this.updateCommands(false, false);
        this.setTitleSuffix(false, "");
    }

    /**
     * Fills the drop-down list and restores the last selected item
     */
    private void fillChoices(){
        // lastChoice is an index into options, not a type code.
        for(int index = 0; index < this.options.size(); index++){
            ValueEntry value = (ValueEntry)options.elementAt(index);
            typeChoice.append(value.value, null);
        }
        // Restores the index chosen on the last submit.
        typeChoice.setSelectedIndex(lastChoice, true);
    }

    /**
     * Adds or removes the Clear, Cancel and Submit commands
     */
    public final void updateCommands(boolean submitting, boolean canBack) {
        // canBack hides all three; submitting shows only Clear; otherwise Cancel and Submit. Help
        // and Exit are added each time, with the listener detached during the changes.
        boolean hasClear = false;
        boolean hasCancel = false;
        boolean hasSubmit = false;
        setCommandListener((CommandListener)null);
        if(!canBack) {
            if(submitting) {
                hasClear = true;
            } else {
                hasCancel = true;
                hasSubmit = true;
            }
        }

        this.clearState = this.syncCommand(clearCommand, hasClear, this.clearState);
        this.cancelState = this.syncCommand(cancelCommand, hasCancel, this.cancelState);
        this.submitState = this.syncCommand(submitCommand, hasSubmit, this.submitState);
        this.addCommand(helpCommand);
        this.addCommand(exitCommand);
        this.setCommandListener(this);
    }

    /**
     * Adds only when not already added and removes only when added, so repeated calls leave the
     * form unchanged; returns the new state for the caller to store.
     */
    private int syncCommand(Command command, boolean isActive, int newState) {
        if(isActive && newState != 1) {
            this.addCommand(command);
            newState = 1;
        }

        if(!isActive && newState == 1) {
            this.removeCommand(command);
            newState = 0;
        }

        return newState;
    }


    /**
     * Displays the form, focuses the name field and resets the commands to the editing state.
     */
    public final void showForm() {
        midlet.displayForm(this);
        midlet.setCurrentItem(this, nameField);
        this.updateCommands(false, false);
    }

    /**
     * Fires TimeoutTask once after 10 seconds; each call starts its own Timer.
     */
    public final void scheduleTimeout() {
        final Timer testTask = new Timer();
        final TimeoutTask delayed = new TimeoutTask(this);
        // Fires once after 10 seconds. Each call starts its own Timer, which ends after firing.
        testTask.schedule(new TimerTask() {
            public void run() {
                try {
                    delayed.run();
                } finally {
                    // In finally so the timer thread ends even if the task throws.
                    testTask.cancel();
                }
            }
        }, 10000L);
    }

    public final void setTitleSuffix(boolean show, String text) {
        if(show) {
            this.setTitle(baseTitle + " (" + text + ")");
        } else {
            this.setTitle(baseTitle);
        }
    }

    public final void showAlert(String message) {
        midlet.alertInfo(Strings.infoTitle, message);
    }

    /**
     * Invoked when/after bottom menu buttons are clicked
     */
    public final void commandAction(Command command, Displayable displayable) {
        // Detached so repeated presses are ignored while one is handled. Submit reattaches through
        // updateCommands; Clear, Cancel and Help return without reattaching.
        this.setCommandListener((CommandListener)null);
        if(command.equals(submitCommand)) {
            String label = nameField.getString();
            // Stored before validation, so a rejected name still keeps the chosen index for the
            // next form.
            lastChoice = typeChoice.getSelectedIndex();
            ValueEntry selectedType = (ValueEntry)this.options.elementAt(lastChoice);
            int code = selectedType.code;
            // Null or whitespace-only names raise a validation error and restore the listener.
            if(label == null) {
                midlet.alertValidationError(Strings.emptyNameError);
                this.setCommandListener(this);
                return;
            }

            if(label.trim().length() < 1) {
                midlet.alertValidationError(Strings.emptyNameError);
                this.setCommandListener(this);
                return;
            }

            // Switches to the submitting state, leaving only Clear, before handing the name and
            // type code to the controller.
            this.updateCommands(true, false);
            controller.onEvent(ResultCodes.CODE_200, label, code);
            return;
        }

        else if(command.equals(clearCommand) && this.clearState == 1) {
            controller.onEvent(ResultCodes.CODE_201, (String)null, 0);
            return;
        }

        else if(command.equals(this.cancelCommand)) {
            controller.onEvent(ResultCodes.CODE_ONE, (String)null, 0);
            return;
        }

        else if(command.equals(webCommand))
        {
            // The web link is label 4.
            String url = Labels.getLabel(4);
            BlueMobileMidlet.getInstance().OpenURL(url, true);
            this.setCommandListener(this);
            return;
        }

        else if(command.equals(this.helpCommand)) {
            // Help page 41 for a new board; edits use 49 when the active board is type 2,
            // otherwise 7.
            if(this.isNew) {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 41);
                return;
            }

            if(midlet.QuoteBoards.findActive().type == 2) {
                midlet.DisplayHelp(this, 49);
                return;
            }

            midlet.DisplayHelp(this, 7);
            return;
        }

        else if(command.equals(this.exitCommand))
        {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            this.setCommandListener(this);
            return;
        }

        this.setCommandListener(this);
    }

    /**
     * Event 1 with id 1 or 6, and event 2 with id 1, focus the name field; event 2 with id 6
     * focuses the type choice; other pairs are ignored.
     */
    public final void onItemEvent(int event, int id) {
        if(event == 1 && id == 1) {
            this.focusItem(nameField);
            return;
        }
        if(event == 1 && id == 6) {
            this.focusItem(nameField);
            return;
        }
        if(event == 2 && id == 1) {
            this.focusItem(nameField);
            return;
        }
        if(event == 2 && id == 6) {
            this.focusItem(typeChoice);
            return;
        }
    }

    private void focusItem(Item item) {
        // Focus is set through callSerially so it runs on the UI event thread.
        Display display = Display.getDisplay(BlueMobileMidlet.getInstance());
        display.callSerially(new SetItemTask3(this, this, item));
    }
}
