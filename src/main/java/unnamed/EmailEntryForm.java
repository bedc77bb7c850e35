/*
 * Screen that collects an e-mail address for a LoginController. The constructor lays out an info
 * text, a spacer half a compact-font line tall and an 80-character e-mail TextField, then queues a
 * SetItemTask2 with the field on the display's event thread. On OK the trimmed text must be pure
 * ASCII and pass a shape check before it reaches the owner with code 0; Cancel reports CODE_ONE
 * with an empty string, while Help and Exit are handed to the midlet. Failed checks raise an error
 * alert after setting this form as the midlet's next form.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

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

public final class EmailEntryForm extends Form implements CommandListener {
    private TextField emailField;
    private StringItem infoItem;
    private Command okCommand;
    private Command helpCommand;
    private Command cancelCommand;
    private Command exitCommand;
    private LoginController owner;

    public EmailEntryForm(LoginController owner) {
        super(Strings.emailFormTitle);
        this.infoItem = null;
        this.owner = null;
        this.owner = owner;

        // Every {0} in the info text is replaced by ViewModes.promptArgument.
        String info = BlueUtils.replaceAll(Strings.emailFormInfo, "{0}", ViewModes.promptArgument);

        this.infoItem = new StringItem(null, info);
        Font font = BlueUtils.getCompactFont(this.infoItem.getFont());
        // Half the compact font height, e.g. a 14-pixel font gives a 7-pixel gap.
        int gap = font.getHeight() / 2;
        Spacer spacer = new Spacer(0, gap);
        StatusBarItem statusBarItem = new StatusBarItem(Strings.emailFormTitle);
        this.emailField = new TextField(Strings.emailFieldLabel, "", 80, TextField.EMAILADDR);
        this.okCommand = new Command(Strings.okLabel, Command.SCREEN, 1);
        this.helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 2);
        this.cancelCommand = new Command(Strings.cancelLabel, Command.BACK, 3);
        this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
        append(this.infoItem);
        // Breaks the row after the spacer, so the text field starts on a new line below it.
        spacer.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        append(spacer);
        append(this.emailField);
        TextField emailField = this.emailField;
        Display display = Display.getDisplay(BlueMobileMidlet.getInstance());
        // SetItemTask2 receives this form and the field and runs later on the event thread, not
        // inside the constructor.
        display.callSerially(new SetItemTask2(this, this, emailField));
        addCommand(this.okCommand);
        addCommand(this.helpCommand);
        addCommand(this.cancelCommand);
        addCommand(this.exitCommand);
        setCommandListener(this);
    }

    public final void sizeChanged(int w, int h) {
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            boolean asciiOnly = true;
            String text = this.emailField.getString().trim();
            char[] chars = text.toCharArray();
            int i = 0;
            while (true) {
                if (i >= chars.length) {
                    break;
                }
                // Any character above 127, such as an accented letter, rejects the input before
                // the shape check runs.
                if (chars[i] > 127) {
                    asciiOnly = false;
                    break;
                }
                i++;
            }

            if (!asciiOnly) {
                showError(Strings.nonAsciiEmailMessage);
                return;
            }

            String emailText = this.emailField.getString().trim();
            if (!validateTriple(emailText)) {
                showError(Strings.invalidEmailMessage);
                return;
            }

            // Code 0 signals an accepted address; the field text is read and trimmed again here.
            this.owner.handleFormResult(0, this.emailField.getString().trim());
        } else if (command == this.helpCommand) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 54);
        } else if (command == this.cancelCommand) {
            this.owner.handleFormResult(ResultCodes.CODE_ONE, "");
        } else if (command == this.exitCommand) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        }
    }

    private void showError(String message) {
        // The midlet's next form is set to this one before the error alert is raised.
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, message);
    }

    // Accepts at least five characters, no space, an '@' after the first character and a '.' after the '@'.
    private static boolean validateTriple(String text) {
        if (text.length() < 5) {
            return false;
        }
        int spaceIdx = text.indexOf(' ');
        if (spaceIdx != -1) {
            return false;
        }
        int atIdx = text.indexOf('@');
        // atIdx < 1 already covers -1; together they reject a missing '@' and one in the first
        // position.
        if (atIdx == -1 || atIdx < 1) {
            return false;
        }
        int dotIdx = text.indexOf('.', atIdx);
        return dotIdx != -1;
    }
}
