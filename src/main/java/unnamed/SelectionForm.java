/*
 * Shows a multiple-choice list of an ItemCollection's names, skipping entries the settings mark
 * hidden, with entries the settings mark selected already checked. OK and Back both require at
 * least one checked entry. They then write the checks back into the settings, save the session
 * store and return to the parent NewsForm. Help and Exit hand off to the midlet. The command
 * listener is detached while a command is handled and set again on the handled paths.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class SelectionForm extends List implements CommandListener
{
    private Command okCommand;
    private Command backCommand;
    private Command exitCommand;
    private Command helpCommand;
    private NewsForm parentForm;
    private ItemCollection model;
    
    public SelectionForm(final NewsForm parentForm, final ItemCollection model) {
        // List type 2 is MIDP's List.MULTIPLE, so each entry carries its own checkbox.
        super(Strings.SELECTION_TITLE, 2);
        this.parentForm = null;
        this.model = null;
        this.parentForm = parentForm;
        this.model = model;
        // Command types 4, 2, 1 and 7 are MIDP's OK, BACK, SCREEN and EXIT. The last argument
        // gives priorities 1 to 4.
        this.okCommand = new Command(Strings.OK, 4, 1);
        this.backCommand = new Command(Strings.BACK, 2, 2);
        this.helpCommand = new Command(Strings.HELP, 1, 3);
        this.exitCommand = new Command(Strings.EXIT, 7, 4);
        this.addCommand(this.backCommand);
        this.addCommand(this.helpCommand);
        this.addCommand(this.exitCommand);
        // The list must be filled before selectExisting runs, because that method checks entries
        // by position.
        this.populateItems();
        this.setCommandListener(this);
        this.selectExisting();
    }
    
    /**
     * Hidden names are skipped, so list positions can differ from loop positions. Each name is
     * fetched through translateIndex, and for the entry that translates to 57, "{0}" is replaced
     * with the model's label.
     */
    private void populateItems() {
        for (int i = 0; i < this.model.getNameCount(); ++i) {
            if (!this.model.getSettings().isHidden(i)) {
                String name = this.model.getName(this.model.translateIndex(i));
                if (this.model.translateIndex(i) == 57) {
                    String displayArgument = "";
                    if (this.model != null) {
                        displayArgument = this.model.label;
                    }
                    name = BlueUtils.replaceAll(name, "{0}", displayArgument);
                }
                this.append(name, null);
            }
        }
    }
    
    /**
     * Columns the settings show (selected slots) start out checked.
     */
    private void selectExisting() {
        for (int i = 0; i < this.size(); ++i) {
            if (this.model.getSettings().isSelected(i)) {
                this.setSelectedIndex(i, true);
            }
        }
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        // Detaching first keeps a second command from being handled while this one runs. A command
        // matching none of the four leaves the listener null.
        this.setCommandListener(null);
        if (command.equals(this.okCommand)) {
            if (this.validateSelection()) {
                this.saveSelection();
                BlueMobileMidlet.getInstance().displayForm(this.parentForm);
                this.setCommandListener(this.parentForm);
                return;
            }
            this.setCommandListener(this);
        }
        else {
            if (command.equals(this.backCommand)) {
                if (this.validateSelection()) {
                    this.saveSelection();
                    BlueMobileMidlet.getInstance().displayForm(this.parentForm);
                    this.setCommandListener(this.parentForm);
                    return;
                }
                this.setCommandListener(this);
                return;
            }
            else if (command.equals(this.helpCommand)) {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 16);
                this.setCommandListener(this);
            }
            else if (command.equals(this.exitCommand)) {
                BlueMobileMidlet.getInstance().ConfirmExit(this);
                this.setCommandListener(this);
            }
        }
    }
    
    /**
     * getSelectedFlags fills the array and returns the number of checked entries. With none
     * checked, an error alert is shown and false is returned.
     */
    private boolean validateSelection() {
        final boolean[] array = new boolean[this.size()];
        boolean b = true;
        if (this.getSelectedFlags(array) < 1) {
            b = false;
            final BlueMobileMidlet instance = BlueMobileMidlet.getInstance();
            instance.alertValidationError(Strings.NO_SELECTION_ERROR);
        }
        return b;
    }
    
    /**
     * Only entries whose checked state disagrees with the shown state (isSelected) are changed.
     * Compaction runs once, after all changes, then the settings are saved and the parent form is
     * refreshed.
     */
    private void saveSelection() {
        for (int i = 0; i < this.size(); ++i) {
            final boolean selected = this.isSelected(i);
            if (selected && !this.model.getSettings().isSelected(i)) {
                this.model.getSettings().setSelected(i, true);
            }
            else if (!selected && this.model.getSettings().isSelected(i)) {
                this.model.getSettings().setSelected(i, false);
            }
        }
        this.model.getSettings().compactEntries();
        this.model.getSettings();
        SessionStore.getInstance().saveToStore();
        this.parentForm.refresh();
    }
}
