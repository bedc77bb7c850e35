/*
 * A scrolling screen with a status header and one text box that shows either the application log
 * (mode 0) or the user's name (mode 1). refresh2 rebuilds the text and the menu for the current
 * mode. commandAction switches modes, opens a ReportForm to send both texts, returns to the owner,
 * or asks to exit. Back, Refresh and Exit are added once in the constructor and always stay on the
 * menu.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class LogScreen extends ListCanvas implements Stoppable {
	private final Refreshable owner;
	private final Command backCommand;
	private final Command exitCommand;
	private final Command refreshCommand;
	private Command extraCommand = null;
	private Command showInfoCommand = null;
	private Command showLogCommand = null;
	private Command shareCommand;
	private TextBox form;
	private StatusBarItem header;
	private String contentText;
	private int mode = 0;
	private ReportForm sendDialog;

	public LogScreen(Refreshable owner) {
		String title = Strings.logTitle;
		this.owner = owner;
		this.showLogCommand = new Command(Strings.logLabel, Command.SCREEN, 1);
		this.showInfoCommand = new Command(Strings.infoLabel, Command.SCREEN, 2);
		this.shareCommand = new Command(Strings.sendLabel, Command.SCREEN, 3);
		this.extraCommand = new Command(Strings.moreLabel, Command.SCREEN, 4);
		this.backCommand = new Command(Strings.backLabel, Command.BACK, 5);
		// Refresh is also typed BACK, so the device may place it alongside the back command.
		this.refreshCommand = new Command(Strings.refreshLabel, Command.BACK, 6);
		this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 7);
		this.header = new StatusBarItem(title);
		this.addTopItem(this.header);
		this.form = new TextBox(0, 0);
		this.addItem(this.form);
		this.refresh2();
		this.addCommand(this.backCommand);
		this.addCommand(this.refreshCommand);
		this.addCommand(this.exitCommand);
	}

	/**
	 * All four mode-dependent commands are removed first, so calling this repeatedly never adds a
	 * command twice. Info, Send and More are added only while Labels.isActive() returns true. The
	 * show-log command appears only in mode 1.
	 */
	private void refresh2() {
		this.removeCommand(this.showLogCommand);
		this.removeCommand(this.showInfoCommand);
		this.removeCommand(this.shareCommand);
		this.removeCommand(this.extraCommand);
		switch (this.mode) {
			case 0 : {
				if (Labels.isActive()) {
					this.addCommand(this.showInfoCommand);
					this.addCommand(this.shareCommand);
					this.addCommand(this.extraCommand);
				}
				this.contentText = new StringBuffer().append(Strings.logLabel).append("\r\n").append(BlueMobileMidlet.getInstance().GetLog()).toString();
				break;
			}
			case 1 : {
				this.addCommand(this.showLogCommand);
				if (Labels.isActive()) {
					this.addCommand(this.shareCommand);
					this.addCommand(this.extraCommand);
				}
				this.contentText = new StringBuffer().append(Strings.infoLabel).append("\r\n").append("\r\n").append(UserInfo2.getInstance().getUserName()).toString();
			}
		}
		// The text box is reselected after layout so the view returns to it whenever the content
		// changes.
		this.form.setText(this.contentText);
		this.layoutItems();
		this.selectItem(this.form);
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		if (cmd.equals((Object)this.showLogCommand)) {
			this.mode = 0;
			this.refresh2();
		}
		// This chain is separate from the showLogCommand check above, so one command can run through
		// several independent tests.
		if (cmd.equals((Object)this.showInfoCommand)) {
			this.mode = 1;
			this.refresh2();
		} else if (cmd.equals((Object)this.shareCommand)) {
			// The report joins title, log and user name with "\r\n"; the info label is followed by
			// a bare "\n", unlike the on-screen text.
			String report = new StringBuffer().append(Strings.logTitle).append("\r\n").toString();
			report = new StringBuffer().append(report).append(Strings.logLabel).append("\r\n").append(BlueMobileMidlet.getInstance().GetLog()).append("\r\n").toString();
			report = new StringBuffer().append(report).append(Strings.infoLabel).append("\n").append(UserInfo2.getInstance().getUserName()).append("\r\n").toString();
			this.sendDialog = new ReportForm(this, 1, "", report);
			BlueMobileMidlet.getInstance().displayForm(this.sendDialog, true);
		} else if (cmd.equals((Object)this.extraCommand)) {
		}
		if (cmd.equals((Object)this.backCommand)) {
			// Back hands control to the owner without changing this screen's state.
			this.owner.refresh2();
		}
		if (cmd.equals((Object)this.refreshCommand)) {
			this.refresh2();
		} else if (cmd.equals((Object)this.exitCommand)) {
			BlueMobileMidlet.getInstance().ConfirmExit(this);
		}
	}

	/**
	 * Any item selection stops command handling on this screen and returns to the owner.
	 */
	public final void onItemSelected(Event event) {
		this.setCommandsListening(false);
		this.owner.refresh2();
	}

	/**
	 * Called when the send dialog finishes: the dialog is released and this screen is shown again.
	 */
	public final void stop() {
		if (this.sendDialog != null) {
			this.sendDialog = null;
		}
		this.setCommandsListening(false);
		BlueMobileMidlet.getInstance().displayForm(this);
	}
}
