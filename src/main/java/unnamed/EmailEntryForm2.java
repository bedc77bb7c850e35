/*
 * A form with one email field and submit, cancel, help and exit commands. On submit, trimmed,
 * non-empty input has its newlines turned into spaces by BlueUtils.newlinesToSpaces and goes to
 * the ActionFlow listener as onLookupDone(false, email). Cancel reports onLookupDone(true, "").
 * The mode given to the constructor picks the title and the missing-email message (mode 1) and the
 * help page (mode 2 gets page 48, any other mode page 6).
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class EmailEntryForm2 extends Form implements CommandListener {

    private final BlueMobileMidlet midlet;

    private final ActionFlow listener;

    private final Command cancelCommand;

    private final Command okCommand;

    private final Command exitCommand;

    private final Command helpCommand;

    private final TextField emailField;

    /**
     * Compared with 1 for the title and the validation text, and with 2 for the help page; any
     * other value takes the default branches.
     */
    private int mode;


    public EmailEntryForm2(BlueMobileMidlet midlet, ActionFlow listener, int mode) {
        super(mode == 1 ? Strings.EMAIL_TITLE_MODE_ONE : Strings.EMAIL_TITLE);
        this.midlet = midlet;
        this.listener = listener;
        this.mode = mode;
        // In MIDP a lower priority value ranks higher, so submit comes first and exit last.
        okCommand = new Command(Strings.SUBMIT, Command.OK, 0);
        cancelCommand = new Command(Strings.CANCEL, Command.CANCEL, 1);
        helpCommand = new Command(Strings.HELP, Command.SCREEN, 2);
        exitCommand = new Command(Strings.EXIT, Command.EXIT, 3);
        // Accepts at most 20 characters, with no input constraint.
        emailField = new TextField(Strings.EMAIL_LABEL, "", 20, TextField.ANY);
        append(emailField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        addCommand(helpCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }


    public final void commandAction(Command c, Displayable d) {
        if (c.equals(okCommand)) {
            final String input;
            // Input made only of whitespace is empty after trimming, so it raises the validation
            // alert instead of a lookup.
            if ((input = emailField.getString().trim()) != null && !input.equals("")) {
                final String email = BlueUtils.newlinesToSpaces(input);
                listener.onLookupDone(false, email);
            } else {
                if (mode == 1) {
                    midlet.alertValidationError(Strings.EMAIL_MISSING_MODE_ONE);
                } else {
                    midlet.alertValidationError(Strings.EMAIL_MISSING);
                }
            }
        } else if (c.equals(cancelCommand)) {
            listener.onLookupDone(true, "");
        } else if (c.equals(helpCommand)) {
            if (mode == 2) {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 48);
            } else {
                BlueMobileMidlet.getInstance().DisplayHelp(this, 6);
            }
        } else if (c.equals(exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            setCommandListener(this);
        }
    }


}
