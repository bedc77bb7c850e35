/*
 * Edits a minimum and a maximum whole number for a DataSeries, prefilled from its settings and
 * written back as a period and offsets. OK checks both fields. When one is bad, it asks the midlet
 * for a confirmation whose answer comes back through FormConfirm_callback. save stores the values
 * and returns to the PeriodMenu. The command listener is removed while a command runs and is put
 * back only when the form stays active.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class RangeEditForm extends Form implements CommandListener, ConfirmCallback
{
    private PeriodMenu navigator;
    private DataSeries settings;
    private final Command okCommand;
    private final Command backCommand;
    private final Command exitCommand;
    private final Command helpCommand;
    private final TextField minField;
    private final TextField maxField;
    private String minValue;
    private String maxValue;
    
    public RangeEditForm(final PeriodMenu navigator, final DataSeries settings) {
        super(Strings.rangeFormTitle);
        minValue = "";
        maxValue = "";
        this.navigator = navigator;
        this.settings = settings;
        okCommand = new Command(Strings.okLabel, Command.OK, 1);
        backCommand = new Command(Strings.backLabel, Command.BACK, 2);
        helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 3);
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
        // colorIndex seeds the minimum and flags seeds the maximum; values of zero or less leave
        // the field blank.
        final int openOffset = settings.getSettings().colorIndex;
        final int trailOffset = settings.getSettings().flags;
        if (openOffset > 0) {
            minValue = new Integer(openOffset).toString();
        }
        if (trailOffset > 0) {
            maxValue = new Integer(trailOffset).toString();
        }
        final StringItem item = new StringItem("", Strings.rangeFormIntro);
        minField = new TextField(Strings.rangeMinLabel, minValue, 4, TextField.NUMERIC);
        maxField = new TextField(Strings.rangeMaxLabel, maxValue, 4, TextField.NUMERIC);
        this.append(item);
        this.append(minField);
        this.append(maxField);
        this.addCommand(okCommand);
        this.addCommand(backCommand);
        this.addCommand(helpCommand);
        this.addCommand(exitCommand);
        this.setCommandListener(this);
    }
    
    public final void show() {
        BlueMobileMidlet.getInstance().displayForm(this);
        BlueMobileMidlet.getInstance().setCurrentItem(this, minField);
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        // Detached so a second press cannot start another action. Exit restores it below, and a
        // rejected confirmation restores it in FormConfirm_callback; back, help and a valid OK
        // leave the form without it.
        this.setCommandListener(null);
        if (command.equals(okCommand)) {
            final BlueMobileMidlet instance = BlueMobileMidlet.getInstance();
            int valid = 1;
            // A field fails only if it parses below 1 and differs from its prefilled text. A blank
            // field left blank passes, while one changed to 0 fails.
            if (BlueUtils.parseIntOrDefault(this.maxField.getString(), 0) < 1 && !this.maxField.getString().equals(this.maxValue)) {
                instance.setCurrentItem(this, this.maxField);
                valid = 0;
            }
            // Checked second so focus lands on the minimum when both fail.
            if (BlueUtils.parseIntOrDefault(this.minField.getString(), 0) < 1 && !this.minField.getString().equals(this.minValue)) {
                instance.setCurrentItem(this, this.minField);
                valid = 0;
            }
            if (valid == 0) {
                instance.confirmAndCallback(this, 0, 0, 2, "", Strings.rangeInvalidMessage);
            }
            if (valid != 0) {
                this.save();
            }
            return;
        }
        if (command.equals(backCommand)) {
            navigator.show();
            return;
        }
        if (command.equals(exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        }
        else if (command.equals(helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 20);
            return;
        }
        this.setCommandListener(this);
    }
    
    private void save() {
        // Period 10 is kept unless both fields are positive, which switches it to 11. With minimum
        // 0 and maximum 5, the open offset becomes 5 and the trail 0. With 3 and 7 they become 3
        // and 7 under period 11.
        this.settings.setPeriod(10);
        int openOffset;
        if ((openOffset = BlueUtils.parseIntOrDefault(minField.getString(), 0)) < 1) {
            openOffset = BlueUtils.parseIntOrDefault(maxField.getString(), 0);
            this.settings.setOpenOffset(openOffset);
            this.settings.setTrailOffset(0);
        }
        else {
            this.settings.setOpenOffset(openOffset);
            if ((openOffset = BlueUtils.parseIntOrDefault(maxField.getString(), 0)) > 0) {
                this.settings.setPeriod(11);
                this.settings.setTrailOffset(openOffset);
            }
            else {
                this.settings.setTrailOffset(0);
            }
        }
        this.navigator.show();
    }
    
    public final void FormConfirm_callback(final int choice, final int n2, final int n3) {
        // Choice 0 saves the values despite the failed check; any other choice keeps the form open
        // for editing.
        if (choice == 0) {
            this.save();
        }
        else {
            this.setCommandListener(this);
        }
    }
}
