package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Settings screen for the eleven key bindings. Each field holds one key's character, and the form
 * saves only when no two fields share a first character.
 */
final public class SettingsForm2 extends ListCanvas implements CommandListener {

    private ScreenRouter			parent = null;
    private TextField2	serverField;
    private TextField2	portField;
    private TextField2	proxyField;
    private TextField2	userField;
    private TextField2	proxyPortField;
    private TextField2	passwordField;
    private TextField2	timeoutField;
    private TextField2	domainField;
    private TextField2	keyField;
    private TextField2	languageField;
    private TextField2	tokenField;

    private StatusBarItem		titleBar;

    public SettingsForm2(ScreenRouter screen) {

        super();
        softKeysEnabled = false;

        parent = screen;

        titleBar = new StatusBarItem(Strings.keySettingsTitle);


        SettingsStore config = SettingsStore.getInstance();

        // Despite their names, these fields hold key bindings: serverField holds the left key,
        // portField the right key, and so on. Each is saved back to the same key in commandAction.
        serverField = new TextField2(0, 0, Strings.leftKeyLabel, config.getLeftKey(false), 1);
        portField = new TextField2(1, 0, Strings.rightKeyLabel, config.getRightKey(false), 1);
        timeoutField = new TextField2(2, 0, Strings.backKeyLabel, config.getBackKey(false), 1);
        proxyField = new TextField2(3, 0, Strings.pauseKeyLabel, config.getPauseKey(false), 1);
        proxyPortField = new TextField2(4, 0, Strings.helpKeyLabel, config.getHelpKey(false), 1);
        userField = new TextField2(5, 0, Strings.menuKeyLabel, config.getMenuKey(false), 1);
        passwordField = new TextField2(6, 0, Strings.fireKeyLabel, config.getFireKey(false), 1);
        domainField = new TextField2(7, 0, Strings.upKeyLabel, config.getUpKey(false), 1);
        keyField = new TextField2(8, 0, Strings.downKeyLabel, config.getDownKey(false), 1);
        languageField = new TextField2(9, 0, Strings.starKeyLabel, config.getStarKey(false), 1);
        tokenField = new TextField2(10, 0, Strings.hashKeyLabel, config.getHashKey(false), 1);

        TextField2[] list = new TextField2[]{
                serverField, portField, timeoutField, proxyField, proxyPortField, userField,
                passwordField, domainField, keyField, languageField, tokenField
        };

        // Every second row gets the alternate margin
        boolean getdiv = true;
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
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 5);



        // Add items
        addTopItem(titleBar);
        addItem(serverField);
        addItem(portField);
        addItem(timeoutField);
        addItem(proxyField);
        addItem(proxyPortField);
        addItem(userField);
        addItem(passwordField);
        addItem(domainField);
        addItem(keyField);
        addItem(languageField);
        addItem(tokenField);

        selectItem(serverField);
        addCommand(okCommand);
        addCommand(helpCommand);
        addCommand(backCommand);
        addCommand(exitCommand);
        setCommandListener(this);

        // Runs after every item is added, so that layout sees the full list.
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

        char[] keys;
        try {
        keys = new char[]{ this.serverField.getText().charAt(0), this.portField.getText().charAt(0), this.timeoutField.getText().charAt(0), this.proxyField.getText().charAt(0), this.proxyPortField.getText().charAt(0), this.userField.getText().charAt(0), this.passwordField.getText().charAt(0), this.domainField.getText().charAt(0), this.keyField.getText().charAt(0), this.languageField.getText().charAt(0), this.tokenField.getText().charAt(0) };
        } catch (IndexOutOfBoundsException e) {
            // An empty field holds no key and cannot be saved
            return false;
        }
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
            // Nothing is saved on a duplicate. setNextForm is called before the alert so that this
            // form comes back after the alert is dismissed.
            if (!checkKeys()) {
                String item = Strings.duplicateKeysMessage;
                BlueMobileMidlet.getInstance().setNextForm(this);
                BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, item);
                return;
            }

            SettingsStore config = SettingsStore.getInstance();

            // Each setter takes the field that was read from the matching getter in the
            // constructor. The order of the calls does not matter.
            config.setLeftKey(serverField.getText());
            config.setRightKey(portField.getText());
            config.setPauseKey(proxyField.getText());
            config.setMenuKey(userField.getText());
            config.setHelpKey(proxyPortField.getText());
            config.setBackKey(timeoutField.getText());
            config.setUpKey(domainField.getText());
            config.setDownKey(keyField.getText());
            config.setFireKey(passwordField.getText());
            config.setStarKey(languageField.getText());
            config.setHashKey(tokenField.getText());

            BlueMobileMidlet.getInstance().GetSlickMenu().refresh2();

            // Leaves the screen only after every key is stored and the menu has been refreshed.
            parent.onCancel();
        } else if (command == webCommand) {
            BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(8), true);
            setCommandListener(this);
        } else if (command == helpCommand) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 45);
        } else if (command == backCommand) {
            parent.onCancel();
        } else if (command == exitCommand) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        }
    }
}
