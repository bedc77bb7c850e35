/*
 * Lets the user edit one entry's description in a form that shows the entry's name and label above
 * a 30-character text field. OK rejects blank input, turns newlines into spaces, writes the result
 * into the shared entry and starts an AlertSetupFlow with this form and that entry. Back reports
 * CODE_ONE to the launcher. The command listener is detached at the start of each command and
 * reattached only on paths that keep this form in use. If the flow fails, onTaskFailed shows any
 * non-null reason, drops the flow and reports CODE_102.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class EntryEditForm extends Form implements CommandListener {

	private final ScreenLauncher parent;
	private final Command okCommand, helpCommand, backCommand, exitCommand, webCommand;
	private final StringItem infoItem;
	private final TextField inputField;	

	/**
	 * The entry is changed in place: a valid OK overwrites its description before the flow starts.
	 */
	private SlotInfo entry;
	
	public EntryEditForm(ScreenLauncher parent, SlotInfo entry) {
		super(Strings.formAliasEditTitle);
		this.parent = parent;
		this.entry = entry;
		
		infoItem = new StringItem(Strings.formAliasEditLabelSymbol, entry.name + "." + entry.label);		
		// Prefilled with the current description, so an unchanged OK saves the same text again.
		inputField = new TextField(Strings.inputLabel, entry.description, 30, TextField.ANY);
		Spacer spacerItem = new Spacer(getWidth(), 20);
						
		okCommand = new Command(Strings.ok, Command.OK, 1);
		webCommand = new Command(Strings.web, Command.SCREEN, 2);
		helpCommand = new Command(Strings.help, Command.SCREEN, 3);
		backCommand = new Command(Strings.back, Command.BACK, 4);
		exitCommand = new Command(Strings.exit, Command.EXIT, 5);
		
		append(infoItem);
		append(spacerItem);
		append(inputField);
		removeCommand(okCommand);	removeCommand(backCommand);	removeCommand(helpCommand);	removeCommand(exitCommand);	
		addCommand(okCommand);		addCommand(helpCommand);	addCommand(backCommand);	addCommand(exitCommand);				
		
		setCommandListener(this);
	}
	
	public final void show() { 
		BlueMobileMidlet.getInstance().displayForm(this);
		// Focuses the input field so typing can start at once.
		BlueMobileMidlet.getInstance().setCurrentItem(this, inputField);
	}
	
	
	public final void commandAction(Command cmd, Displayable disp) {
		// A second command that arrives while this one is handled is ignored until a branch
		// restores the listener.
		setCommandListener(null);
		if (cmd.equals(backCommand)) {
			parent.handleResult(ResultCodes.CODE_ONE);			
		} else if (cmd.equals(okCommand)) {
			boolean valid = true;
			// Whitespace-only input such as "  " trims to "" and is rejected, and the listener is
			// restored for another try.
			if (inputField.getString().trim().equals("")) {
				BlueMobileMidlet.getInstance().alertValidationError(Strings.inputRequired);
				valid = false;
			}
			if (valid) {
				String slotValue = BlueUtils.newlinesToSpaces(inputField.getString());
				entry.description = slotValue; 
				currentTask = new AlertSetupFlow(this, entry);
				currentTask.start();
			} else {
				setCommandListener(this);
			}
		} else if (cmd.equals(webCommand)) {
			BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(5), true);
			setCommandListener(this);				
		} else if (cmd.equals(helpCommand)) {
			BlueMobileMidlet.getInstance().DisplayHelp(this, 11);
		} else if (cmd.equals(exitCommand)) {
			BlueMobileMidlet.getInstance().ConfirmExit(this);			
			setCommandListener(this);
		}
	}
	
	
	private AlertSetupFlow currentTask = null;
	
	public final void onTaskFailed(String reason) {
		if (reason != null) {
			BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, reason);
		}
		if (currentTask != null) {
			currentTask = null;
		}
		// Reported even when the reason is null and no alert was shown.
		parent.handleResult(ResultCodes.CODE_102);
	}
}
