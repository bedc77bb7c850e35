/*
 * Shows a form for changing the password and checks the input locally before sending it. When
 * Change is pressed, the current password must match the midlet's stored password, or the saved
 * one if that is empty. The new password must then be at least 6 characters and must match the
 * confirmation. Only then is a ChangePasswordHandler created and asked to send the change.
 * onChangeFinished takes the outcome and either returns to the LoginForm or shows a status line.
 * The newPassword field carries the submitted value from commandAction to onChangeFinished, where
 * an accepted change is written back to the midlet.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class ChangePasswordForm extends Form implements CommandListener {

	// flow control
	private LoginForm previousScreen;
	/**
	 * Set for each submitted change and released and cleared at the end of onChangeFinished,
	 * whatever the outcome.
	 */
	private ChangePasswordHandler changeTask;

	// items
	private TextField usernameField;
	private TextField currentPasswordField;
	private TextField newPasswordField;
	private TextField confirmPasswordField;
	/**
	 * Created and appended by the first showStatus call, so the form has at most one status line,
	 * placed below all the fields.
	 */
	private StringItem statusItem;

	// commands
	private Command changeCommand;
	private Command backCommand;
	private Command exitCommand;

	// attributes
	private String newPassword;

	// constants
	private String minLengthMessage = "Your password must be a minimum of 6 characters in length.";
	private String incorrectPasswordMessage = "The password you typed is incorrect. Please retype your current password.";
	private String mismatchMessage = "The passwords you typed do not match. Please retype the new password in both boxes.";
	private String changeFailedMessage = "Failed to change Password.";
	private String invalidPasswordMessage = "Invalid Password.";
	private String changedMessage = "Your password has been changed.";
	private String changingMessage = "Changing...";

	private String changePasswordTitle = "Change Password";
	private String usernameLabel = "Username:";
	private String currentPasswordLabel = "Current Password:";
	private String newPasswordLabel = "New Password:";
	private String confirmPasswordLabel = "Confirm New Password:";
	private String changeLabel = "Change";

	public ChangePasswordForm(LoginForm prev) {
		super("");
		setTitle(changePasswordTitle);

		previousScreen = prev;
		changeTask = null;
		statusItem = null;
		newPassword = "";

		// Each field accepts up to 100 characters; only the username is shown in clear text.
		usernameField = new TextField(usernameLabel, "", 100, TextField.ANY);
		currentPasswordField = new TextField(currentPasswordLabel, "", 100, TextField.PASSWORD);
		newPasswordField = new TextField(newPasswordLabel, "", 100, TextField.PASSWORD);
		confirmPasswordField = new TextField(confirmPasswordLabel, "", 100, TextField.PASSWORD);

		changeCommand = new Command(changeLabel, Command.SCREEN, 1);
		backCommand = new Command(Strings.backLabel, Command.BACK, 2);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 3);

		append(usernameField);
		append(currentPasswordField);
		append(newPasswordField);
		append(confirmPasswordField);
		this.addCommand(changeCommand);
		this.addCommand(backCommand);
		this.addCommand(exitCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable screen) {
		// flow control
		if (command == changeCommand) {
			boolean isValid = true;
			// verify form data and then send to server if OK
			newPassword = newPasswordField.getString().trim();
			String currentPassword = currentPasswordField.getString().trim();
			String storedPassword = "";
			storedPassword = BlueMobileMidlet.getInstance().Password;
			// When the midlet holds no password, the saved password is what the current password
			// must match.
			if (storedPassword.equals("")) {
				String savedPassword = SettingsStore.getInstance().getSavedPassword();
				storedPassword = savedPassword;
			}
				
			// check that current password is correct
			if(!currentPassword.equals(storedPassword)) {
				isValid = false;
				showStatus(incorrectPasswordMessage);
				currentPasswordField.setString("");
				newPasswordField.setString("");
				confirmPasswordField.setString("");
			}

			if(isValid) {
				// check that length is correct
				if(newPassword.length() < 6) {
					isValid = false;
					showStatus(minLengthMessage);
					newPasswordField.setString("");
					confirmPasswordField.setString("");
				}
			}

			if(isValid) {
				// check that new & confirm password are the same
				String confirm = confirmPasswordField.getString().trim();
				if(!confirm.equals(newPassword)) {
					isValid = false;
					showStatus(mismatchMessage);
					newPasswordField.setString("");
					confirmPasswordField.setString("");
				}
			}
		
			if(isValid) {
				// send request to server
				changeTask = new ChangePasswordHandler(this);
				changeTask.changePassword(newPassword);
				showStatus(changingMessage);
			}
		}
		else if (command == backCommand) {
			// Back hands control to the login screen without sending anything.
			previousScreen.onPasswordClosed();
		}
		else if (command == exitCommand) {
			BlueMobileMidlet.getInstance().ConfirmExit(this);
		}
	}

	// callback from ChangePasswordHandler
	public final void onChangeFinished(ChangePasswordHandler handler, boolean isSuccess) {
		// When isSuccess is true the form closes at once with no message; otherwise isDone decides
		// between failure and acceptance.
		if (isSuccess) {
			previousScreen.onPasswordClosed();
		}
		else {
			// check if the change failed or was accepted
			if (!handler.isDone()) {
				// change failed
				int result = handler.getResultCode();
				// Result codes map to messages: -1 gives the shared connection-error text, -2 the
				// invalid-password text, and any other code the generic failure text.
				switch (result) {
				case -1:
					showStatus(Strings.connectionErrorMessage);
					break;
				case -2:
					// invalid password
					showStatus(invalidPasswordMessage);
					break;
				default:
					showStatus(changeFailedMessage);
					break;
				}
			}
			else {
				// change accepted
				showStatus(changedMessage);
				// update stored password
				BlueMobileMidlet.getInstance().Password = newPassword;
			}
		}
		if (changeTask != null) {
			changeTask.releaseRequest();
			changeTask = null;
		}
	}

	/**
	 * With no username, focus goes to the username field; otherwise the name is filled in and
	 * focus moves to the current password.
	 */
	public final void prefillUsername(String username) {
		if (username == null || username.equals("")) {
			BlueMobileMidlet.getInstance().setCurrentItem(usernameField);
		}
		else {
			usernameField.setString(username);
			BlueMobileMidlet.getInstance().setCurrentItem(currentPasswordField);
		}
	}

	private void showStatus(String toShow) {
		if(statusItem == null) {
			statusItem = new StringItem(null, null);
			append(statusItem);
		}
		// The two line breaks set the message apart from the fields, and each call replaces the
		// previous message instead of adding another item.
		statusItem.setText("\n\n" + toShow);
	}
}
