package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form for renaming an item. Save and cancel both hand control back to
 * registrationFlow.startLogin.
 */
public final class RenameForm extends Form implements CommandListener {

    // Bluemobile references
    private final BlueMobileMidlet midlet;
    private final ItemCollection   item;
    private final RegistrationFlow  registrationFlow;

    // Form items
    private final TextField        nameField;

    // Form commands
    private final Command          cancelCommand;
    private final Command          saveCommand;
    private final Command          exitCommand;
    private final Command          helpCommand;

    //--------------------------------------
    // Constructor
    //--------------------------------------
    public RenameForm(final BlueMobileMidlet midlet, final RegistrationFlow r,
            final ItemCollection i) {
		super(Strings.RENAME_TITLE);
		
		// Setup local class members
		this.midlet = midlet;
		registrationFlow = r;
		item = i;
		
		// Create the items
		saveCommand = new Command(Strings.SAVE, Command.OK,1);
		cancelCommand = new Command(Strings.CANCEL, Command.CANCEL,2);
		helpCommand = new Command(Strings.HELP, Command.SCREEN,3);
		exitCommand = new Command(Strings.EXIT, Command.EXIT,4);
		
		// Add the item controls to the form
		nameField = new TextField(Strings.NAME_LABEL, item.name, 20,
				TextField.ANY);
		this.append(nameField);
		
		// Add the commands to the form
		this.addCommand(saveCommand);
		this.addCommand(cancelCommand);
		this.addCommand(helpCommand);
		this.addCommand(exitCommand);

		// Add myself as a event listener
		this.setCommandListener(this);
	}

    //----------------------------------------
    // CommandListener implimentation
    //----------------------------------------
    public final void commandAction(final Command c, final Displayable d) {

        // Cancel
        if (c.equals(cancelCommand)) {
            // Cancel calls startLogin exactly as saving an unchanged name does.
            registrationFlow.startLogin(true, item, "");
        }
        // Save
        else if (c.equals(saveCommand)) {

            // Trim the incoming name
            String name = nameField.getString().trim();

            // Validate the incoming name
            if (name.equals("")) {
                // reset the item
                nameField.setString(item.name);
                /* Switch the focus to the name input box */
                midlet.setCurrentItem(this, nameField);
                /* Alert the user with error */
                midlet.alertValidationError(Strings.NAME_EMPTY_ERROR);
            } else {
                // Set the new item caption
                if (name.equals(item.name)) {
                    registrationFlow.startLogin(true, item, "");
                } else {
                    // Newlines become spaces. The false flag marks the name as changed.
                    name = BlueUtils.newlinesToSpaces(name);
                    registrationFlow.startLogin(false, item, name);
                }
            }
        }

        // Exit
        else if (c.equals(exitCommand)) {
            /* Show the exit confimation form */
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            // The listener is set again after showing the exit confirmation.
            this.setCommandListener(this);
        }

        // Help
        else if (c.equals(helpCommand)) {
            /* Show the help screen */
            BlueMobileMidlet.getInstance().DisplayHelp(this, 34);
        }
    }
}
