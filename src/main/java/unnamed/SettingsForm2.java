/*
 * Lets the user rebind eleven keys. Each text field starts from the stored binding, and OK writes
 * all of them back, but only when checkKeys finds every field filled and no first character
 * repeated. After a save the menu is refreshed and the router's onCancel leaves the form. Back
 * leaves the same way without saving, help opens a help page, and exit asks for confirmation. The
 * fields accept spaces and alternate their background color row by row.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final public class SettingsForm2 extends ListCanvas implements CommandListener {

    private ScreenRouter			parent = null;
    private TextField2	leftKeyField;
    private TextField2	rightKeyField;
    private TextField2	pauseKeyField;
    private TextField2	menuKeyField;
    private TextField2	helpKeyField;
    private TextField2	fireKeyField;
    private TextField2	backKeyField;
    private TextField2	upKeyField;
    private TextField2	downKeyField;
    private TextField2	starKeyField;
    private TextField2	hashKeyField;

    private StatusBarItem		titleBar;

    public SettingsForm2(ScreenRouter screen) {

        super();
        softKeysEnabled = false;

        parent = screen;

        titleBar = new StatusBarItem(Strings.keySettingsTitle);


        SettingsStore config = SettingsStore.getInstance();

        // Each field is saved back to the same key in commandAction.
        leftKeyField = new TextField2(0, 0, Strings.leftKeyLabel, config.getLeftKey(false), 1);
        // The first argument runs from 0 to 10 in the same order the fields are added below.
        rightKeyField = new TextField2(1, 0, Strings.rightKeyLabel, config.getRightKey(false), 1);
        backKeyField = new TextField2(2, 0, Strings.backKeyLabel, config.getBackKey(false), 1);
        pauseKeyField = new TextField2(3, 0, Strings.pauseKeyLabel, config.getPauseKey(false), 1);
        helpKeyField = new TextField2(4, 0, Strings.helpKeyLabel, config.getHelpKey(false), 1);
        menuKeyField = new TextField2(5, 0, Strings.menuKeyLabel, config.getMenuKey(false), 1);
        fireKeyField = new TextField2(6, 0, Strings.fireKeyLabel, config.getFireKey(false), 1);
        upKeyField = new TextField2(7, 0, Strings.upKeyLabel, config.getUpKey(false), 1);
        downKeyField = new TextField2(8, 0, Strings.downKeyLabel, config.getDownKey(false), 1);
        starKeyField = new TextField2(9, 0, Strings.starKeyLabel, config.getStarKey(false), 1);
        hashKeyField = new TextField2(10, 0, Strings.hashKeyLabel, config.getHashKey(false), 1);

        // The array follows display order, so the alternating colors run down the screen as drawn.
        TextField2[] list = new TextField2[]{
                leftKeyField, rightKeyField, backKeyField, pauseKeyField, helpKeyField, menuKeyField,
                fireKeyField, upKeyField, downKeyField, starKeyField, hashKeyField
        };

        // Every second row gets the alternate margin
        boolean getdiv = true;
        // getdiv starts true, so index 0 gets background 0, index 1 gets the margin value, and
        // index 2 gets background 0 again.
        int			margin = ViewModes.alternateMargin;
        for(int i = 0; i < list.length; i++) {

            list[i].setAllowSpace(true);
            list[i].setInputMode(2);
            list[i].setBackgroundColor(getdiv ? 0 : margin);
            getdiv = !getdiv;
        }


        // Setup Form Commands
        okCommand = new Command(Strings.okLabel, 1, 1);
        webCommand = new Command(Strings.webLabel, 1, 2);
        helpCommand = new Command(Strings.helpLabel, 1, 3);
        backCommand = new Command(Strings.backLabel, 2, 4);
        // Types 1 and 2 are Command.SCREEN and Command.BACK. The last argument is the priority, so
        // OK ranks first and exit last.
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 5);



        // Add items
        addTopItem(titleBar);
        addItem(leftKeyField);
        addItem(rightKeyField);
        addItem(backKeyField);
        addItem(pauseKeyField);
        addItem(helpKeyField);
        addItem(menuKeyField);
        addItem(fireKeyField);
        addItem(upKeyField);
        addItem(downKeyField);
        addItem(starKeyField);
        addItem(hashKeyField);

        // Focus starts on the first key field rather than on the title bar.
        selectItem(leftKeyField);
        addCommand(okCommand);
        addCommand(helpCommand);
        addCommand(backCommand);
        addCommand(exitCommand);
        setCommandListener(this);

        layoutItems();
    }

    public final void onItemSelected(Event eventSource) {
    }

    private Command		okCommand;
    private Command		helpCommand;
    private Command		backCommand;
    private Command		exitCommand;
    private Command		webCommand;

    // Every key may be assigned only once
    private boolean checkKeys() {

        // Only each field's first character counts as its key; an empty field makes charAt throw.
        char[] keys;
        try {
        keys = new char[]{ this.leftKeyField.getText().charAt(0), this.rightKeyField.getText().charAt(0), this.backKeyField.getText().charAt(0), this.pauseKeyField.getText().charAt(0), this.helpKeyField.getText().charAt(0), this.menuKeyField.getText().charAt(0), this.fireKeyField.getText().charAt(0), this.upKeyField.getText().charAt(0), this.downKeyField.getText().charAt(0), this.starKeyField.getText().charAt(0), this.hashKeyField.getText().charAt(0) };
        } catch (IndexOutOfBoundsException e) {
            // An empty field holds no key and cannot be saved
            return false;
        }
        // Each key is compared with every later one. Eleven keys make 55 pairs, and keys a, b, a
        // fail on the pair 0 and 2.
        char[] l = keys;
        char[] keys2 = new char[keys.length];
        System.arraycopy(l, 0, keys2, 0, keys.length);
        int i;
        for(i = 0; i < l.length; i++) {
            for (int j = i + 1; j < keys2.length; j++) {
                if (l[i] == keys2[j]) {
                    return false;
                }
            }
        }

        return true;
    }

    public final void commandAction(Command command, Displayable screen) {

        if (command == okCommand) {
            // On a failed check nothing is stored; this form is set as the next screen before the
            // error alert is raised.
            if (!checkKeys()) {
                String item = Strings.duplicateKeysMessage;
                BlueMobileMidlet.getInstance().setNextForm(this);
                BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, item);
                return;
            }

            SettingsStore config = SettingsStore.getInstance();

            // All eleven setters run only after the check passes, so a refused entry never leaves
            // part of the new bindings stored.
            config.setLeftKey(leftKeyField.getText());
            config.setRightKey(rightKeyField.getText());
            config.setPauseKey(pauseKeyField.getText());
            config.setMenuKey(menuKeyField.getText());
            config.setHelpKey(helpKeyField.getText());
            config.setBackKey(backKeyField.getText());
            config.setUpKey(upKeyField.getText());
            config.setDownKey(downKeyField.getText());
            config.setFireKey(fireKeyField.getText());
            config.setStarKey(starKeyField.getText());
            config.setHashKey(hashKeyField.getText());

            // The menu is refreshed only once the whole new set of keys is stored.
            BlueMobileMidlet.getInstance().GetSlickMenu().refresh2();

            parent.onCancel();
        } else if (command == webCommand) {
            BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(8), true);
            setCommandListener(this);
        } else if (command == helpCommand) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 45);
        } else if (command == backCommand) {
            // Back leaves through the same onCancel as a save but writes nothing.
            parent.onCancel();
        } else if (command == exitCommand) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        }
    }
}
