package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

public final class RenameScreen2 extends BaseForm {

	protected final void initContent() {
	}

	private TextField textField = null;

	/**
	 * Builds the screen and shows it at once, so callers get a form that is already displayed.
	 */
	public final static RenameScreen2 create(ListSource nav, Record3 g) {
		RenameScreen2 sb = new RenameScreen2(nav, g);
		sb.showForm();
		return sb;
	}

	private RenameScreen2(ListSource nav, Record3 g) {
		// The title is the group title template with the first "{0}" replaced by the group name.
		super(nav, BlueUtils.replaceFirst(Strings.groupTitleTemplate, "{0}", g.getName()) , 2);
		target = g;
	}

	private Record3 target;

	protected final boolean validateInput() {
		return true;
	}

	/**
	 * Type 0x4 is Command.OK, priority 1.
	 */
	private Command okCommand = new Command(Strings.okLabel, Command.OK, 1);

	protected final boolean handleCommand(Command c) {
		if (c == okCommand) {
			String message = textField.getString();
			// Null or empty text is not broadcast, but the field is still cleared below.
			if (message != null && message.length() != 0) {
				//send the message to the group
				ImManager.getInstance().broadcastToGroup(target, message);
			}
			//clear the text field
			textField.setString("");
			navigator.isEnabled();
			return true;
		}
		return false;
	}

	protected final void refreshContent() {
	}

	protected final void onPauseHook() {
	}

	protected final void clearContent() {
		// Created here rather than in the constructor, so the OK command only works after
		// clearContent has run.
		textField = new TextField(null, null, 9999, 0);
		this.append(textField);
		addCommand(okCommand);
	}

	protected final void restoreNavigator(ListSource nav) {
	}

	protected final void onHide2() {
	}

	protected final void layoutContent(int dx, int dy) {
	}
}
