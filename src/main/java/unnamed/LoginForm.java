/*
 * Runs the login screen as an MIDP Form. The constructor fills the username, password and server
 * fields from SettingsStore, or from the credentials passed in, then lays out the items and
 * commands. When Labels.isActive(), it also adds a mode choice group that maps each choice to a
 * stored difficulty and a StreamConnection2 connection mode. commandAction validates and stores
 * credentials, then hands a numeric action code with the username and password to the
 * ActionCallback controller. A status message is shown by inserting and deleting items at a
 * tracked form index. The change-password and log screens call back through onPasswordClosed and
 * refresh2 to bring this form back, while focus changes and resize work are queued on the display
 * thread through callSerially.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class LoginForm extends Form implements Refreshable, CommandListener, ItemStateListener, Refreshable2 {
    private final BlueMobileMidlet midlet;
    private ActionCallback controller;
    private final Command exitCommand, connectCommand, saveCommand, clearCommand, tutorialCommand,
            snapshotCommand, streamCommand, passwordCommand, infoCommand, helpCommand,
            loginCommand, odrCommand, syncCommand, showOdrCommand;
    private final StringItem messageItem, disclaimerItem, statusItem, prototypeItem, infoItem, modeHeaderItem, noteItem;
    private final Spacer spacerOne, spacerTwo, spacerThree, spacerFour, spacerFive, spacerSix, spacerSeven, spacerEight;
    private final TextField userField, passwordField, serverField;
    private boolean dirty = false, initialized = false;
    private BannerItem headerPanel = null;
    private ChangePasswordForm passwordForm;
    private LogScreen infoForm;
    private ChoiceGroup modeGroup, rememberGroup;
    private Vector modeChoices;
    /**
     * Form index where messageItem is inserted; it stays -1 until the constructor sets it just
     * past spacerFive, and setMessageVisible shifts it as items go in and out.
     */
    private int messageIndex = -1;
    /**
     * Whether messageItem and spacerSix are currently in the form; showMessage checks it so
     * inserts and deletes strictly alternate and messageIndex stays in step.
     */
    private boolean messageShown = false;
    /**
     * populateModes puts only the entries at positions 0, 1, 2 and 4 in the choice group, so
     * "Auto" ends up as choice index 3.
     */
    private String[] modeNames = {Strings.modeNameOne, Strings.modeNameTwo,
                                  Strings.modeNameThree, Strings.modeNameFour, "Auto"};
    /**
     * Initial tick for the save-password box, used only when no password is stored, the tutorial
     * is done and there is no message.
     */
    private boolean defaultRemember = true;

    public LoginForm(final ActionCallback controller, final String message, final String username, final String password) {
        super("");
        setTitle(null);
        this.midlet = BlueMobileMidlet.getInstance();
        this.controller = controller;

        final SettingsStore store = SettingsStore.getInstance();

        String last_user = store.getUserName();
        String last_password = store.getSavedPassword();
        String last_server = store.getTradingServer();

        // A null or blank stored server becomes "", so the server field always starts with a
        // string.
        if (last_server == null || last_server.trim().length() == 0) {
            last_server = "";
        }

        // When a username or a password argument is given, both stored values are replaced by the
        // arguments, so a null password argument also replaces a stored password.
        if ((username != null && username != "")
                || (password != null && password != "")) {

            if (last_user != username) {
                last_user = username;
            }

            if (last_password != password) {
                last_password = password;
            }
        }

        // Each field accepts at most 100 characters.
        userField = new TextField(Strings.userNameLabel, last_user, 100, TextField.ANY);
        passwordField = new TextField(Strings.passwordLabel, last_password, 100, TextField.PASSWORD);
        serverField = new TextField("Trading Server: ",last_server, 100, TextField.ANY);

        final String lf = "\n";
        prototypeItem = new StringItem(lf, "P R O T O T Y P E\n", Item.BUTTON);
        modeHeaderItem = new StringItem(null, Strings.modeHeaderText, Item.PLAIN);

        final Font protoFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        prototypeItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_LEFT);
        prototypeItem.setFont(protoFont);

        messageItem = new StringItem(null, message);

        final String disclaimerText = ViewModes.VIEW_FULL == Labels.largeSize ? Strings.disclaimerLarge : Strings.disclaimerSmall;
        disclaimerItem = new StringItem("", disclaimerText);
        statusItem = new StringItem("", Strings.statusText);
        infoItem = new StringItem(lf, Strings.infoText);

        noteItem = new StringItem("", Strings.noteText);

        // Compact font derived from the status item's font; every spacer is 10 wide and half a
        // line of that font tall, e.g. a 14-pixel font gives 7-pixel spacers.
        final Font font = BlueUtils.getCompactFont(statusItem.getFont());

        spacerOne = new Spacer(10, font.getHeight() / 2);
        spacerOne.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        spacerTwo = new Spacer(10, font.getHeight() / 2);
        spacerTwo.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        spacerThree = new Spacer(10, font.getHeight() / 2);
        spacerThree.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        spacerFour = new Spacer(10, font.getHeight() / 2);
        spacerFour.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        spacerFive = new Spacer(10, font.getHeight() / 2);
        spacerFive.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        spacerSix = new Spacer(10, font.getHeight() / 2);
        spacerSix.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        spacerSeven = new Spacer(10, font.getHeight() / 2);
        spacerSeven.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        spacerEight = new Spacer(10, font.getHeight() / 2);
        spacerEight.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        infoItem.setFont(font);
        noteItem.setFont(font);
        disclaimerItem.setFont(font);
        statusItem.setFont(font);

        int priority = 0;

        // Commands run from priority 1 to 14, and MIDP shows lower values first, so Stream and
        // Snapshot lead the menu and Exit comes last; type 1 in the numeric constructors is
        // Command.SCREEN.
        streamCommand = new Command("Stream", Strings.streamLabel, 1, 1);
        snapshotCommand = new Command("Snapshot", Strings.snapshotLabel, 1, 2);
        odrCommand = new Command(Strings.odrLabel, Command.SCREEN, 3);
        showOdrCommand = new Command("Show ODR", Command.SCREEN, 4);
        saveCommand = new Command(Strings.saveLabel, Command.SCREEN, 5);
        clearCommand = new Command(Strings.clearLabel, Command.SCREEN, 6);
        passwordCommand = new Command("Change Password", Command.SCREEN, 7);
        infoCommand = new Command(Strings.infoLabel, Command.SCREEN, 8);
        connectCommand = new Command(Strings.connectLabel, Command.SCREEN, 9);
        syncCommand = new Command(Strings.syncLabel, Command.SCREEN, 10);
        loginCommand = new Command(ViewModes.VIEW_COMPACT == 1 ? Strings.loginLabelAlt : Strings.loginLabel, 1, 11);
        helpCommand = new Command(Strings.helpLabel, 1, 12);
        tutorialCommand = new Command(Strings.tutorialLabel, 1, 13);
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 14);

        final int contentWidth = getWidth();
        final int contentHeight = getHeight();

        // The banner starts at the form's full content width, and sizeChanged resets it when the
        // screen size changes.
        headerPanel = new BannerItem(this, 0, 0, contentWidth);

        append(headerPanel);
        append(disclaimerItem);
        append(spacerSeven);

        append(userField);

        if (Labels.isSupported()) {
            append(spacerThree);
        }

        append(passwordField);

        // The trading server field is added only on legacy builds, but its text is still stored on
        // every Stream or Snapshot submit.
        if (BlueUtils.isLegacyVersion()) {
            append(serverField);
        }

        if (Labels.isSupported()) {
            append(spacerFour);
        }

        // One-entry checkbox group that decides whether the password is stored on submit.
        rememberGroup = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
        rememberGroup.setLayout(Item.LAYOUT_2);
        rememberGroup.setLayout(ChoiceGroup.LAYOUT_LEFT);
        rememberGroup.append(Strings.saveLabel, null);
        rememberGroup.setFont(0, font);

        // A stored non-empty password ticks the box. With no stored password, the box follows
        // defaultRemember only when the tutorial is done and no message was passed in; otherwise
        // it starts unticked.
        if (store.getSavedPassword().equals("") || store.getSavedPassword() == null) {
            if (store.isTutorialDone() && message.trim().equals("")) {
                rememberGroup.setSelectedIndex(0, defaultRemember);
            }
            else {
                rememberGroup.setSelectedIndex(0, false);
            }
        } else {
            rememberGroup.setSelectedIndex(0, true);
        }

        append(rememberGroup);

        // the message item and its spacer are inserted right after this spacer
        messageIndex = append(spacerFive);
        // append returns the index of spacerFive, so the message goes one slot after it. For
        // example, if spacerFive lands at 7, messageItem is inserted at 8 and spacerSix at 9.
        messageIndex++;

        if (message != null && !message.trim().equals("")) {
            setMessageVisible(true);
        }

        // Without the mode group, the stored difficulty and the connection mode are forced to 4
        // and 3, the same pair the "Auto" choice sets.
        if (Labels.isActive()) {
            modeHeaderItem.setFont(font);
            append(modeHeaderItem);

            modeGroup = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
            modeGroup.setLayout(Item.LAYOUT_2);
            modeGroup.setLayout(ChoiceGroup.LAYOUT_LEFT);

            populateModes();

            // Fonts are set per element, and populateModes must run first so modeChoices has the
            // right size.
            for (int i = 0; i < modeChoices.size(); i++) {
                modeGroup.setFont(i, font);
            }

            append(modeGroup);
        }
        else {
            store.setDifficulty(4);
            StreamConnection2.setConnectionMode(3);
        }

        // Installs the full idle command set and the listener.
        updateCommands(false);

        // Focus is queued rather than set directly, so it takes effect after construction returns.
        focusItem(userField);

        setCommandListener(this);
        setItemStateListener(this);
    }

    /**
     * Fills modeGroup from modeChoices and selects the entry matching the stored difficulty. As a
     * side effect, it sets the matching StreamConnection2 mode, so the connection mode follows the
     * stored setting even before the user touches the group.
     */
    private void populateModes() {
        final SettingsStore store = SettingsStore.getInstance();
        final int index = store.getDifficulty();

        modeChoices = new Vector();
        modeChoices.addElement(modeNames[0]);
        modeChoices.addElement(modeNames[1]);

        modeChoices.addElement(modeNames[2]);

        UserInfo2.getInstance();

        modeChoices.addElement(modeNames[4]);

        int count = modeChoices.size();

        for (int i = 0; i < count; i++) {
            String item = (String) modeChoices.elementAt(i);
            modeGroup.append(item, null);
        }

        // Difficulty to entry and mode: 0 to modeNames[2] and mode 1, 1 to modeNames[1] and mode
        // 4, 2 to modeNames[0] and mode 0, 4 to "Auto" and mode 3. itemStateChanged applies the
        // reverse mapping by choice index.
        switch (index) {
            case 0:
                modeGroup.setSelectedIndex(modeChoices.indexOf(modeNames[2]), true);
                StreamConnection2.setConnectionMode(1);
                break;

            case 1:
                modeGroup.setSelectedIndex(modeChoices.indexOf(modeNames[1]), true);
                StreamConnection2.setConnectionMode(4);
                break;

            case 2:
                modeGroup.setSelectedIndex(modeChoices.indexOf(modeNames[0]), true);
                StreamConnection2.setConnectionMode(0);
                break;

            case 3:
                modeGroup.setSelectedIndex(modeChoices.indexOf(modeNames[3]), true);
                StreamConnection2.setConnectionMode(2);
                break;

            case 4:
                modeGroup.setSelectedIndex(modeChoices.indexOf(modeNames[4]), true);
                StreamConnection2.setConnectionMode(3);
                break;

            default:
                break;
        }
    }

    /**
     * A non-empty message is shown, inserting its items first if needed. A null or blank message
     * hides any shown message, leaving the last text in messageItem.
     */
    private void showMessage(final String message) {
        if (message != null && !message.trim().equals("")) {
            if (!messageShown) {
                setMessageVisible(true);
            }
            messageItem.setText(message);
        }
        else {
            if (messageShown) {
                setMessageVisible(false);
            }
        }
    }

    /**
     * Show inserts messageItem at messageIndex and spacerSix after it, leaving messageIndex on
     * spacerSix. Hide deletes spacerSix there, steps back and deletes messageItem. Trace from 8:
     * show puts the items at 8 and 9 and leaves the index at 9; hide deletes 9, then 8, and leaves
     * the index at 8.
     */
    private void setMessageVisible(final boolean visible) {
        if (visible) {
            insert(messageIndex++, messageItem);
            insert(messageIndex, spacerSix);
            messageShown = true;
        }
        else {
            delete(messageIndex--);
            delete(messageIndex);
            messageShown = false;
        }
    }

    /**
     * Strips the commands that depend on state, then re-adds the idle set unless connecting.
     * Login, tutorial and help are never removed, so they stay visible during a connect, and
     * re-adding one already present has no effect in MIDP.
     */
    private void updateCommands(final boolean connecting) {
        final SettingsStore store = SettingsStore.getInstance();

        removeCommand(exitCommand);
        removeCommand(odrCommand);
        removeCommand(showOdrCommand);
        removeCommand(clearCommand);
        removeCommand(passwordCommand);
        removeCommand(streamCommand);
        removeCommand(snapshotCommand);
        removeCommand(connectCommand);
        removeCommand(syncCommand);

        if (!connecting) {
            addCommand(streamCommand);
            addCommand(snapshotCommand);

            final SettingsStore store2 = SettingsStore.getInstance();

            // The ODR command appears only with auto-save on, the tutorial done and
            // ViewModes.odrEnabled.
            if (store2.isAutoSave() && store2.isTutorialDone()) {
                if (ViewModes.odrEnabled) {
                    addCommand(odrCommand);
                }
            }

            addCommand(clearCommand);
            addCommand(passwordCommand);
            // Connect is offered only after more than one stored session.
            if (store.getSessionCount() > 1) {
                addCommand(connectCommand);
            }
            addCommand(syncCommand);
            addCommand(loginCommand);
            if (ViewModes.tutorialEnabled) {
                addCommand(tutorialCommand);
            }
            addCommand(helpCommand);
            addCommand(exitCommand);
        }

        setCommandListener(this);
    }

    /**
     * The listener is cleared on entry to block repeated commands. Branches that hand off to the
     * controller or open another screen leave it cleared; onPasswordClosed and refresh2 restore it
     * when those screens return, and every other branch restores it itself.
     */
    public final void commandAction(final Command c, final Displayable d) {
        final SettingsStore store = SettingsStore.getInstance();

        setCommandListener(null);

        // Stream and Snapshot share one path; the only difference is whether the settings object
        // gets hints enabled.
        if (c.equals(streamCommand) || c.equals(snapshotCommand)) {

            BlueMobileMidlet.getInstance();
            final SettingsStore settings = BlueMobileMidlet.getSettings();
            if (settings != null) {
                settings.setHintsEnabled(c.equals(streamCommand));
            }

            // Commands and the listener come back before validation, so a failed check leaves the
            // form usable.
            updateCommands(false);
            setCommandListener(this);

            if (userField.getString() == null || userField.getString().trim().equals("")) {
                showMessage(Strings.usernameRequiredMessage);
                midlet.setCurrentItem(this, userField);
                setCommandListener(this);
                return;
            }

            else if (passwordField.getString() == null || passwordField.getString().trim().equals("")) {
                showMessage(Strings.passwordRequiredMessage);
                midlet.setCurrentItem(this, passwordField);
                setCommandListener(this);
                return;
            }

            // When ticked, the password and username are stored trimmed and lowercased. When
            // unticked, only the stored password is cleared and the previous username is kept.
            if (rememberGroup.isSelected(0)) {
                store.setSavedPassword(passwordField.getString().trim().toLowerCase());
                store.setUserName(userField.getString().trim().toLowerCase());
            } else {
                store.setSavedPassword("");
            }

            store.setTradingServer(serverField.getString().trim().toLowerCase());
            // During the submit, only the never-removed commands stay and the listener is cleared
            // until the controller brings the form back.
            updateCommands(true);
            setCommandListener(null);

            // Action code 0: the username is passed trimmed but with its case kept, while the
            // password is lowercased to match the stored form.
            controller.onLoginSubmit(0,
                    userField.getString().trim(),
                    passwordField.getString().trim().toLowerCase());
        } else if (c.equals(loginCommand)) {
            // Action code 600 goes out with no empty-field checks and without storing anything.
            controller.onLoginSubmit(600,
                   userField.getString().trim(),
                   passwordField.getString().trim().toLowerCase());
        } else if (c.equals(exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            setCommandListener(this);
        } else if (c.equals(saveCommand)) {
            // Stores the credentials and confirms only when a password was typed; otherwise it
            // reports the missing password and moves focus to that field.
            if (passwordField.getString() != null
                    && !passwordField.getString().trim().equals("")) {
                BlueMobileMidlet.getInstance().setCurrentItem(this, passwordField);
                final SettingsStore store2 = SettingsStore.getInstance();
                store2.setSavedPassword(passwordField.getString().trim().toLowerCase());
                store2.setUserName(userField.getString().trim().toLowerCase());
                showMessage(Strings.savedMessage);
            }
            else {
                showMessage(Strings.passwordRequiredMessage);
                midlet.setCurrentItem(this, passwordField);
            }
            setCommandListener(this);
        }
        else if (c.equals(clearCommand)) {
            // Clears the field, the stored password and the save tick together, so the next submit
            // does not store the password again.
            passwordField.setString("");
            store.setSavedPassword("");
            rememberGroup.setSelectedIndex(0, false);
            setCommandListener(this);
        }
        else if (c.equals(passwordCommand)) {
            // The change is made for the user typed here, with the password typed here as the
            // current one (ChangePasswordForm checks it and ChangePasswordHandler logs in with it).
            midlet.Username = userField.getString().trim().toLowerCase();
            midlet.Password = passwordField.getString().trim().toLowerCase();
            // The username is prefilled as typed, while midlet.Username above is the lowercased
            // copy.
            passwordForm = new ChangePasswordForm(this);
            passwordForm.prefillUsername(userField.getString());
            BlueMobileMidlet.getInstance().displayForm(passwordForm, true);
            return;
        }
        else if (c.equals(connectCommand)) {
            // Action code 300, sent like code 0 but without validation or storing.
            controller.onLoginSubmit(300, userField.getString().trim(),
                passwordField.getString().trim().toLowerCase());
        }
        else if (c.equals(infoCommand)) {
            infoForm = new LogScreen(this);
            BlueMobileMidlet.getInstance().displayForm(infoForm);
        }
        else if (c.equals(tutorialCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 56);
        }
        else if (c.equals(helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
        }
        else if (c.equals(odrCommand) || c.equals(showOdrCommand)) {
            // Action code 401 needs no credentials, so empty strings are sent.
            controller.onLoginSubmit(401, "", "");
        }
        else if (c.equals(syncCommand)) {
            // Action code 302, with the same credential handling as code 300.
            controller.onLoginSubmit(302, userField.getString().trim(),
                passwordField.getString().trim().toLowerCase());
        }
        else {
            setCommandListener(this);
        }
    }

    /**
     * Handles two concerns: mode selection, which updates the stored difficulty and the connection
     * mode, and tracking whether the user has edited away from the stored credentials.
     */
    public final void itemStateChanged(final Item item) {
        final SettingsStore store = SettingsStore.getInstance();
        final String last_user = store.getUserName();
        final String last_password = store.getSavedPassword();

        if (Labels.isActive() && item.equals(modeGroup)) {
            final SettingsStore store2 = store;
            final int index = modeGroup.getSelectedIndex();
            UserInfo2.getInstance();

            // Choice index to difficulty and mode: 0 to 2 and mode 0, 1 to 1 and mode 4, 2 to 0
            // and mode 1, 3 ("Auto") to 4 and mode 3. A connection prompt appears only when choice
            // 1 or 2 actually changes the stored difficulty.
            switch (index) {
                case 0:
                    store2.setDifficulty(2);
                    StreamConnection2.setConnectionMode(0);
                    break;

                case 1:
                    if (store2.getDifficulty() != 1) {
                        BlueMobileMidlet.getInstance().showConnectionPrompt(1);
                    }
                    store2.setDifficulty(1);
                    StreamConnection2.setConnectionMode(4);
                    break;

                case 2:
                    if (store2.getDifficulty() != 0) {
                        BlueMobileMidlet.getInstance().showConnectionPrompt(3);
                    }
                    store2.setDifficulty(0);
                    StreamConnection2.setConnectionMode(1);
                    break;

                case 3:
                    store2.setDifficulty(4);
                    StreamConnection2.setConnectionMode(3);
                    break;

                default:
                    break;
            }
        }

        // stop tracking edits once the stored credentials have been changed
        if (dirty) {
            return;
        }

        // With nothing stored, there is nothing to compare against, so the form is marked dirty at
        // once.
        if (last_user.equals("") && last_password.equals("")) {
            dirty = true;
            return;
        }

        // Changing the username away from the stored one empties the password field, so the
        // password filled in for the stored user is not submitted for a different user.
        if (item.equals(userField) && !userField.getString().equals(last_user)) {
            passwordField.setString("");
            dirty = true;
        }

        // The typed password is trimmed and lowercased before comparing, because the password is
        // stored in that form.
        if (item.equals(passwordField) && !passwordField.getString().trim().toLowerCase().equals(last_password)) {
            dirty = true;
        }

        if (item.equals(disclaimerItem)) {
            System.out.println("Item = disclaimer");
            focusItem(userField);
        }
    }

    /**
     * The banner takes the new width first, and an ActionRunnable for this form is then queued on
     * the display thread; nothing happens before the banner exists.
     */
    public final void sizeChanged(final int width, final int height) {
        if (headerPanel != null) {
            headerPanel.setWidth(width);

            final ActionRunnable activeRun = new ActionRunnable(this);
            Display.getDisplay(BlueMobileMidlet.getInstance()).callSerially(activeRun);
        }
    }

    /**
     * Focus is requested through an ItemFocusTask queued with callSerially, so it runs on the
     * display thread after the current event finishes.
     */
    private void focusItem(final Item item) {
        Display.getDisplay(BlueMobileMidlet.getInstance()).callSerially(new ItemFocusTask(this, this, item));
    }

    public final void refresh() {
        focusItem(userField);
    }

    /**
     * Called when the change-password screen closes: drops that form, restores the listener
     * cleared in commandAction and shows this form again.
     */
    public final void onPasswordClosed() {
        if (passwordForm != null) {
            passwordForm = null;
        }

        setCommandListener(this);
        midlet.displayForm(this);
    }

    /**
     * Same return path for the log screen opened by the info command.
     */
    public final void refresh2() {
        if (infoForm != null) {
            infoForm = null;
        }

        setCommandListener(this);
        midlet.displayForm(this);
    }

    /**
     * Static accessor that returns a form's banner item.
     */
    static BannerItem getHeaderPanel(final LoginForm lf) {
        return lf.headerPanel;
    }
}
