/*
 * Shows the user's alert definitions in a selectable table and lets the user create, edit or
 * delete alerts, or move to other screens. The constructor binds the table to the midlet's alert
 * manager and then calls refreshList. refreshList either displays the form or navigates away when
 * there are no alerts. The alert under the table cursor, read through refresh2, decides which
 * commands rebuildCommands offers and which alert edit and delete act on. Deleting takes two
 * steps: confirmDelete stores the alert in selectedAlert and asks for confirmation,
 * FormConfirm_callback starts a server task, and onStatus removes the alert locally only on status
 * 0.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class AlertListForm extends MidletForm implements ResultListener2, KeyHandler {
	private final BlueMobileMidlet midlet;
	/**
	 * Server task created when a delete is confirmed; null until then.
	 */
	private ServerRequestTask deleteTask;
	private AlertNavigator navigator;

	/**
	 * Launcher for the edit screen, kept from the last editAlert call.
	 */
	private ListingDetailLauncher editForm;

	private Command newCommand;
	private Command backCommand;
	private Command editCommand;
	private Command deleteCommand;
	private Command helpCommand;
	private Command urlCommand;
	private Command exitCommand;
	private ItemListModel quoteBoards;
	private StatusBarItem waitScreen;

	/**
	 * Alert manager taken from the midlet at construction; it is also the table's data source.
	 */
	private AlertManager alertDefinitions;
	private PositionTable alertList;

	/**
	 * Alert chosen for deletion. confirmDelete sets it, and it stays set until onStatus clears it,
	 * because the confirmation and the server result arrive in separate callbacks.
	 */
	private UserProfile selectedAlert;

	/**
	 * Initializes a new instance of the AlertListForm class
	 *
	 * @param navigator
	 */
	public AlertListForm(AlertNavigator navigator) {
		this.deleteTask = null;
		this.midlet = BlueMobileMidlet.getInstance();
		this.alertDefinitions = this.midlet.getAlertDefinitions();
		this.navigator = navigator;
		this.quoteBoards = this.midlet.QuoteBoards;
		this.newCommand = new Command(Strings.NEW_COMMAND, Command.SCREEN, 1);
		this.editCommand = new Command(Strings.EDIT_COMMAND, Command.SCREEN, 2);
		this.deleteCommand = new Command(Strings.DELETE_COMMAND, Command.SCREEN, 3);
		this.urlCommand = new Command(Strings.WEBSITE_COMMAND, Command.SCREEN, 4);
		this.helpCommand = new Command(Strings.HELP_COMMAND, Command.SCREEN, 5);
		this.backCommand = new Command(Strings.BACK_COMMAND, Command.BACK, 6);
		this.exitCommand = new Command(Strings.EXIT_COMMAND, Command.EXIT, 7);
		// The wait item sits above the table; tick and handleEvent refresh its connection state.
		this.waitScreen = new StatusBarItem(Strings.WAIT_TEXT);
		addTopItem(this.waitScreen);
		this.alertList = new PositionTable(0, 0, this.alertDefinitions);
		this.alertList.setSelectionEnabled(true);
		addItem(this.alertList);
		this.alertList.addListener(this);
		this.connect(false, false);
		this.scheduleRefresh(true, 300);
		// refreshList runs last, so the table already exists when it reads the cursor and decides
		// whether to show this form.
		this.refreshList();
	}

	public final void dismissWait() {
		this.detachFromThread();
	}

	/**
	 * Edit is only offered for alerts that have not been accepted yet.
	 */
	private void rebuildCommands() {
		UserProfile alertDefinition;
		// Command listening is off while the set is rebuilt. Every command is removed and
		// re-added, so they appear in the same order whatever was shown before.
		this.setCommandsListening(false);
		this.removeCommand(this.newCommand);
		this.removeCommand(this.editCommand);
		this.removeCommand(this.deleteCommand);
		this.removeCommand(this.helpCommand);
		this.removeCommand(this.backCommand);
		this.removeCommand(this.exitCommand);
		this.addCommand(this.newCommand);
		// The selection comes from the table cursor. With no alerts it is null, and only New,
		// Help, Back and Exit remain.
		alertDefinition = this.refresh2();
		if (alertDefinition != null) {
			if (!alertDefinition.accepted) {
				this.addCommand(this.editCommand);
			}
			// Delete is offered for accepted alerts too, unlike Edit.
			this.addCommand(this.deleteCommand);
		}
		this.addCommand(this.helpCommand);
		this.addCommand(this.backCommand);
		this.addCommand(this.exitCommand);
		this.setCommandsListening(true);
	}

	/**
	 * Schedules a callback on the display thread for all codes except 3 and 4.
	 *
	 * @param keyCode
	 */
	public final void mapKey(int keyCode) {
		Display display;
		if (keyCode != 3 && keyCode != 4) {
			display = Display.getDisplay(this.midlet);
			// callSerially queues the runnable to run on the event thread after the current event
			// is handled, instead of calling back inside the key handler.
			display.callSerially(new CallbackRunnable(this));
		}
	}

	/**
	 * Shows the alert list, or navigates away with a message if there are no alerts.
	 */
	private void refreshList() {
		// With no manager or no alerts the form is not displayed: the thread is detached and the
		// user gets the NO_ALERTS message instead.
		if (this.alertDefinitions == null || this.alertDefinitions.alertCount() == 0) {
			this.detachFromThread();
			this.navigator.navigate(Actions.SHOW_MESSAGE, 0, Strings.NO_ALERTS);
		} else {
			// The cursor is read before the source is reset so the same row can be selected again.
			// For example, if the cursor was on row 4 and a delete leaves 3 alerts, 4 is out of
			// range and the cursor goes to row 0.
			int lastIndex = this.alertList.getCursorValue();
			this.alertList.setSource(this.alertDefinitions);
			this.clearItems();
			this.addItem(this.alertList);
			this.layoutItems();
			this.selectItem(this.alertList);
			if (lastIndex > -1 && lastIndex < this.alertDefinitions.alertCount()) {
				this.alertList.updateCursor(lastIndex);
			} else {
				this.alertList.updateCursor(0);
			}
			// Commands are rebuilt only after the cursor is placed, because rebuildCommands
			// chooses Edit and Delete from the alert under the cursor.
			this.rebuildCommands();
			this.midlet.displayForm(this);
		}
	}

	/**
	 *
	 * @param command Command
	 * @param item Displayable
	 */
	public final void commandAction(Command command, Displayable item) {
		this.setCommandsListening(false);
		UserProfile alertDefinition = null;
		// The selected alert is read before dispatch, so edit and delete act on the row under the
		// cursor when the command arrived.
		alertDefinition = this.refresh2();
		if (command.equals(this.helpCommand)) {
			this.midlet.DisplayHelp(this, 8);
		} else if (command.equals(this.urlCommand)) {
			BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(7),
				true);
			this.setCommandListener(this);
		} else if (command.equals(this.exitCommand)) {
			this.midlet.ConfirmExit(this);
		} else if (command.equals(this.newCommand)) {
			this.showSlickMenu();
		} else if (!BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
			this.showError();
		} else if (command.equals(this.editCommand)) {
			this.editAlert(alertDefinition);
		} else if (command.equals(this.deleteCommand)) {
			this.confirmDelete(alertDefinition);
		} else if (command.equals(this.backCommand)) {
			this.detachFromThread();
			// Back detaches first and then navigates with action 0 and an empty message.
			this.navigator.navigate(0, 0, "");
		}
	}

	/**
	 * Edits the selected alert, or offers to delete it if it was already accepted.
	 *
	 * @param info
	 */
	public final void onItemSelected(Event info) {
		UserProfile alertDefinition = null;
		this.setCommandsListening(false);
		alertDefinition = this.refresh2();
		// The login check comes first, so a logged-out user gets the error even when no alert is
		// selected. With a session and no selection, nothing further happens.
		if (!BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
			this.showError();
		} else if (alertDefinition != null) {
			if (!alertDefinition.accepted) {
				this.editAlert(alertDefinition);
			} else {
				this.confirmDelete(alertDefinition);
			}
		}
	}

	/**
	 *
	 * @param alertDefinition
	 */
	private void editAlert(UserProfile alertDefinition) {
		if (alertDefinition != null) {
			if (!alertDefinition.accepted) {
				// The launcher is stored in editForm, replacing any earlier one.
				this.editForm = new ListingDetailLauncher(this, alertDefinition);
				this.editForm.openDetailForm();
			} else {
				// An accepted alert is only logged at level 3 and is not edited.
				BlueUtils.logWithLevel(this, "AlertEdit called on triggered alert..", 3);
			}
		} else {
			// A null alert, as from an empty list, shows NO_ALERT_SELECTED instead of opening a
			// form.
			this.midlet.alertError(null, Strings.NO_ALERT_SELECTED);
		}
	}

	/**
	 *
	 * @param alertDefinition
	 */
	private void confirmDelete(UserProfile alertDefinition) {
		String message;
		if (alertDefinition != null) {
			this.selectedAlert = alertDefinition;
			// The first {0} in the confirmation text is replaced with the alert's display name.
			message = BlueUtils.replaceFirst(Strings.CONFIRM_DELETE, "{0}",
				alertDefinition.getDisplayName());
			this.midlet.confirmAndCallback(this, 0, 0, 
					1,
					"", message);
		} else {
			this.midlet.alertError(null, Strings.NO_ALERT_SELECTED);
		}
	}

	/**
	 *
	 * @return the selected alert, or null if there is none
	 */
	private UserProfile refresh2() {
		UserProfile alertDefinition = null;
		int lastIndex = 0;
		// Returns the alert at the table cursor, or null when the table or the manager is missing
		// or the manager holds no alerts.
		if (this.alertList == null || this.alertDefinitions == null
			|| this.alertDefinitions.alertCount() <= 0) {
			alertDefinition = null;
		} else {
			lastIndex = this.alertList.getCursorValue();
			alertDefinition = this.alertDefinitions.getAlert(lastIndex);
		}
		return alertDefinition;
	}

	/**
	 * Starts deleting the selected alert once the user confirmed.
	 *
	 * @param confirmCode
	 * @param param2
	 * @param param3
	 */
	public final void FormConfirm_callback(int confirmCode, int param2, int param3) {
		// Only code 1 starts a delete. Any other code sends nothing and leaves selectedAlert set.
		if (confirmCode == 1) {
			// The task is given this form and the alert that confirmDelete stored before asking.
			this.deleteTask = new ServerRequestTask(this, this.selectedAlert, true);
			this.deleteTask.execute();
		}
	}

	/**
	 *
	 * @param status
	 */
	public final void onConfirmed(int status) {
		// Status 0 reloads the whole list. Any other status keeps the current rows and only
		// rebuilds the commands and redisplays the form.
		if (status == 0) {
			this.refreshList();
		} else {
			this.rebuildCommands();
			this.midlet.displayForm(this);
		}
	}

	/**
	 *
	 * @param status
	 * @param message
	 */
	public final void onStatus(int status, String message) {
		if (status == 0) {
			// The alert is removed from the midlet's manager before refreshList, so the refreshed
			// count excludes it. Deleting the only alert makes the count 0, and refreshList then
			// navigates away with NO_ALERTS.
			this.midlet.getAlertDefinitions().removeAlert(this.selectedAlert);
			this.selectedAlert = null;
			this.refreshList();
		} else {
			// On failure the alert stays in the list and the selection is cleared, so retrying
			// needs a new confirmation.
			BlueMobileMidlet.getInstance().alertError(null, Strings.REQUEST_FAILED);
			this.selectedAlert = null;
			this.rebuildCommands();
			this.midlet.displayForm(this);
		}
	}

	/**
	 *
	 * @param menu MainMenuScreen3
	 */
	protected final void onPrimaryAction(MainMenuScreen3 menu) {
		// The three menu setups follow the same order: reload with a mode, fill the items, then
		// set focus and selection.
		menu.reloadAfterSettings(1);
		menu.countEnabledItems(this.quoteBoards.findActive());
		menu.setFocusIndex(0);
		menu.setSelectedIndex(-1);
		// Only the primary setup queues pending ids.
		menu.addPendingId(54);
		menu.addPendingId(33);
	}

	/**
	 *
	 * @param menu MainMenuScreen3
	 */
	protected final void onSecondaryAction(MainMenuScreen3 menu) {
		menu.reloadAfterSettings(2);
		menu.countServiceItems();
		menu.setFocusIndex(0);
		menu.setSelectedIndex(33);
	}

	/**
	 *
	 * @param menu MainMenuScreen3
	 */
	protected final void onCancelAction(MainMenuScreen3 menu) {
		menu.reloadAfterSettings(1);
		menu.countAlertItems(this.quoteBoards.findActive(), null);
		menu.setFocusIndex(0);
		menu.setSelectedIndex(102);
	}

	/**
	 * Most menu commands need a logged-in session; the rest go to the base class.
	 *
	 * @param command int
	 */
	public final void onMenuSelected(int command) {
		// Codes 62, 65 and 110 navigate without a session check. Every navigating branch detaches
		// the thread first.
		if (command == 62) {
			this.detachFromThread();
			this.navigator.navigate(Actions.SHOW_FORM, 25, "");
		} else if (command == 65) {
			this.detachFromThread();
			this.navigator.navigate(Actions.SHOW_FORM, 28, "");
		} else if (command == 110) {
			this.detachFromThread();
			this.navigator.navigate(Actions.SHOW_FORM, 52, "");
		} else if (BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
			switch (command) {
			case 0:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 20, "");
				break;
			case 2:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 10, "");
				break;
			case 3:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 16, "");
				break;
			case 4:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 14, "");
				break;
			case 5:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 18, "");
				break;
			case 7:
			case 8:
				// Codes 7 and 8 stay on this screen and just redisplay it.
				BlueMobileMidlet.getInstance().displayForm(this);
				break;
			case 32:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 19, "");
				break;
			case 46:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 13, "");
				break;
			case 48:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 4, "");
				break;
			case 49:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 3, "");
				break;
			case 50:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 12, "");
				break;
			case 52:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 5, "");
				break;
			case 53:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 21, "");
				break;
			case 55:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 22, "");
				break;
			case 56:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 23, "");
				break;
			case 90:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 37, "");
				break;
			case 94:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 40, "");
				break;
			case 68:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 31, "");
				break;
			case 100:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 43, "");
				break;
			case 103:
				this.detachFromThread();
				this.navigator.navigate(Actions.SHOW_FORM, 45, "");
				break;
			default:
				// For example, code 2 with a session opens form 10, while code 2 without one goes
				// to the base handler, like any unlisted code.
				super.onMenuSelected(command);
				break;
			}
		} else {
			super.onMenuSelected(command);
		}
	}

	public final void tick() {
		// Periodic callback that refreshes the wait item's connection indicator.
		this.waitScreen.updateConnectionState();
	}

	/**
	 *
	 * @param eventCode int
	 * @param arg1 int
	 * @param arg2 int
	 * @param message String
	 */
	public final void handleEvent(int eventCode, int arg1, int arg2, String message) {
		// Only event 0 is handled; other codes and their arguments are ignored.
		if (eventCode == 0) {
			this.waitScreen.updateConnectionState();
		}
	}

	/**
	 *
	 * @param extCode int
	 * @return true if the key was handled
	 */
	public final boolean handleExtraKey(int extCode) {
		boolean processed = false;
		// Code 1007 opens the same help page as the Help command and 1008 opens IM. Any other code
		// returns false so the caller can handle it.
		if (extCode == 1007) {
			BlueMobileMidlet.getInstance().DisplayHelp(this, 8);
			processed = true;
		} else if (extCode == 1008) {
			BlueMobileMidlet.getInstance().IM().open();
			processed = true;
		}
		return processed;
	}

	/**
	 * These static accessors let other classes in the package reach the private navigator and
	 * command rebuild.
	 */
	static AlertNavigator getListener(AlertListForm form) {
		return form.navigator;
	}

	static void rebuildCommandsFor(AlertListForm form) {
		form.rebuildCommands();
	}

	protected final void showNotify() {
		Display display;
		super.showNotify();
		// If the form is shown while there are no alerts, an error runnable is queued with
		// callSerially, so it runs after showNotify returns.
		if (this.alertDefinitions == null || this.alertDefinitions.alertCount() == 0) {
			display = Display.getDisplay(BlueMobileMidlet.getInstance());
			display.callSerially(new ErrorAlertRunnable(this));
		}
	}
}
