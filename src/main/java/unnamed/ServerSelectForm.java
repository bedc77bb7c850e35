/*
 * Lets the user enter a username and pick a country from the list that Labels.loadCountries fills,
 * then reports the choice to a LoginController through onSecondaryCheck. The constructor loads the
 * StringPair2 list, where first is a code and second the shown name, and preselects the given
 * country code or else the default one. OK sends the trimmed username, the server text and the
 * selected code, cancel sends true with empty strings, and exit asks the midlet to confirm.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class ServerSelectForm extends Form implements CommandListener {
    private final BlueMobileMidlet midlet;
    private final LoginController listener;
    private final Command cancelCommand;
    private final Command okCommand;
    private final Command exitCommand;
    private final TextField usernameField;
    private final TextField serverField;
    private final ChoiceGroup serverChoice;
    private Vector servers;

    public ServerSelectForm(final LoginController listener, final String username, final String countryCode) {
        super(Strings.serverSelectTitle);
        this.servers = null;
        this.midlet = BlueMobileMidlet.getInstance();
        this.listener = listener;
        // Command types 4, 3 and 7 are OK, CANCEL and EXIT.
        this.okCommand = new Command(Strings.okLabel, 4, 1);
        this.cancelCommand = new Command(Strings.cancelLabel, 3, 2);
        this.exitCommand = new Command(Strings.exitLabel, 7, 3);
        Labels.loadCountries(this.servers = new Vector());
        // Constraint 0 allows any text, up to 20 characters.
        this.usernameField = new TextField(Strings.usernameLabel, username, 20, 0);
        this.serverField = new TextField(Strings.serverLabel, "DemoAcademy", 32, 0);
        (this.serverChoice = new ChoiceGroup(Strings.countryLabel, 4)).setLayout(16384);
        // Choice positions match the positions in servers, so a selected index maps straight back
        // to its StringPair2.
        for (int i = 0; i < this.servers.size(); ++i) {
            final StringPair2 stringPair2 = (StringPair2)this.servers.elementAt(i);
            this.serverChoice.append(stringPair2.second, null);
        }
        final int indexOfServer;
        if ((indexOfServer = this.indexOfServer(countryCode)) != -1) {
            this.serverChoice.setSelectedIndex(indexOfServer, true);
        }
        else {
            // Falls back to the default country. That code must be in the loaded list, because its
            // index is passed on without a check.
            final int defaultIndex = this.indexOfServer(ViewModes.DEFAULT_COUNTRY);
            this.serverChoice.setSelectedIndex(defaultIndex, true);
        }
        // Replaces the 16384 layout set when the choice was created: Arabic right-aligns the
        // choice (layout 2), and other languages left-align it (layout 1).
        if (BlueUtils.isArabic()) {
            this.serverChoice.setLayout(2);
        }
        else {
            this.serverChoice.setLayout(1);
        }
        this.append(this.usernameField);
        this.append(this.serverChoice);
        this.addCommand(this.okCommand);
        this.addCommand(this.cancelCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command.equals(this.cancelCommand)) {
            this.listener.onSecondaryCheck(true, "", "", "");
        }
        else if (command.equals(this.okCommand)) {
            final String enteredUsername = this.usernameField.getString().trim();
            final String enteredServer = this.serverField.getString().trim();
            // The selected pair is read before validation; its first value is the code the
            // listener receives.
            final StringPair2 stringPair2 = (StringPair2)this.servers.elementAt(this.serverChoice.getSelectedIndex());
            // An empty or blank username keeps the form open, moves focus to the field and shows
            // an alert, without calling the listener.
            if (enteredUsername.equals("")) {
                this.midlet.setCurrentItem(this, this.usernameField);
                this.midlet.alertValidationError(Strings.usernameRequired);
                return;
            }
            this.listener.onSecondaryCheck(false, enteredUsername, enteredServer, stringPair2.first);
        }
        else if (command.equals(this.exitCommand)) {
            this.midlet.ConfirmExit(this);
            // The command listener is set again after the exit prompt.
            this.setCommandListener(this);
        }
    }

    /**
     * Linear search by exact code; returns the first matching index, or -1 if there is none.
     */
    private int indexOfServer(final String code) {
        int index = -1;
        for (int i = 0; i < this.servers.size(); ++i) {
            final StringPair2 stringPair2 = (StringPair2)this.servers.elementAt(i);
            if (stringPair2.first.equals(code)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
