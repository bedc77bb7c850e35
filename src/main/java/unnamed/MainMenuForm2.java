/*
 * Shows the leaderboard for one game session. openSession puts up a wait screen and starts a
 * LeaderBoardLoader. onLoaded then builds a title and two tables on success; on failure it leaves
 * and calls controller.update(0, 0) with an error alert. Commands and table selections open the
 * shared slick menu, which populateMenu fills, and onMenuSelected dispatches the chosen id. Most
 * ids call leaveSession and then controller.update(CODE_ONE, target). The title's connection state
 * is refreshed by the scheduled tick and by handleEvent, and leaveSession cancels the loader, the
 * wait screen and that schedule.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class MainMenuForm2 extends ListCanvas implements CallbackListener, ResultListener, ItemSelectListener, EventHandler, FlowListener, Keepalive, ConfirmCallback {

	protected ProgressListener controller;
	private LeaderBoardLoader sessionLoader;
	protected Command menuCommand;
	protected Command refreshCommand;
	protected Command helpCommand;
	protected Command exitCommand;
	private boolean initialized = false;
	private ConfirmExitForm waitScreen;
	protected HighScores session;
	protected StatusBarItem titleItem;
	protected StatsTableModel topPanel;
	protected ForecastTable bottomPanel;
	private GameHistoryScreen dialog;
	/**
	 * Stays -1 until openSession runs. populateMenu compares it with the midlet's current game
	 * session id to decide the check mark and the focus.
	 */
	private int gameSessionId = -1;
	protected BlueMobileMidlet midlet;

	public MainMenuForm2(ProgressListener controller) {
		this.controller = controller;

		menuCommand = new Command(Strings.menuLabel, Command.SCREEN, 1);
		helpCommand = new Command(Strings.helpLabel, Command.SCREEN,	2);
		refreshCommand = new Command(Strings.backLabel, Command.BACK, 3);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
	}

	/**
	 * Build the title and the two tables, then display them together
	 * with the commands.
	 */
	protected void buildScreen() {
		// Clearing first lets a reload (ids 100, 111 or a history pick) replace the old tables
		// instead of stacking them.
		clearItems();
		midlet = BlueMobileMidlet.getInstance();

		titleItem = new StatusBarItem(Strings.leaderboardTitle + " - "
				+ session.getName());
		addTopItem(titleItem);

		topPanel = new StatsTableModel(0, 0, session);
		topPanel.setAutoSizeColumns(true);
		bottomPanel = new ForecastTable(0, 0, session);
		bottomPanel.setAutoSizeColumns(true);
		bottomPanel.updateCursor(0);
		addTopItem(topPanel);
		addItem(bottomPanel);
		topPanel.relayout();
		bottomPanel.relayout();
		selectItem(bottomPanel); // focus on the bottom half
		layoutItems(); // from ListCanvas.

		// Start listening to selections on the 2 tables.
		topPanel.addListener((ItemSelectListener) this);
		bottomPanel.addListener((ItemSelectListener) this);

		// Registers for connection events, so handleEvent can refresh the title when rc is 0.
		BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false,
				false);

		BlueMobileMidlet.getInstance().displayForm(this, true);

		rebuildCommands();
		setCommandListener(this);

		// Schedules this Keepalive so tick runs; leaveSession cancels it.
		BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
	}

	public void startSession() {
		// Load data for the current game session.
		openSession(BlueMobileMidlet.getInstance().getGameSessionID());
	}

	private void openSession(int gameSessionId) {
		this.gameSessionId = gameSessionId;
		// The wait screen stays up until onLoaded calls closeSession or leaveSession.
		waitScreen = new ConfirmExitForm(this, true);
		BlueMobileMidlet.getInstance().displayForm(waitScreen);
		sessionLoader = new LeaderBoardLoader(this);
		sessionLoader.load(gameSessionId);
	}

	/**
	 * Both fields are nulled, so repeated calls, or calls before any load, do nothing more.
	 */
	protected final void closeSession() {
		if (sessionLoader != null) {
			sessionLoader.cancelRequest();
			sessionLoader = null;
		}
		if (waitScreen != null) {
			waitScreen.unregisterFromThread();
			waitScreen = null;
		}
	}

	public void leaveSession() {
		closeSession();
		if (BlueMobileMidlet.getInstance().ThePublicThread != null)
			BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
	}

	protected void rebuildCommands() {

		// Each command is removed and added again so it appears once, in a fixed order. Listening
		// is off while this happens.
		setCommandsListening(false);
		removeCommand(menuCommand);
		removeCommand(helpCommand);
		removeCommand(refreshCommand);
		removeCommand(exitCommand);
		addCommand(menuCommand);
		addCommand(helpCommand);
		addCommand(refreshCommand);
		addCommand(exitCommand);
		setCommandsListening(true);
	}

	public final void mapKey(int keyCode) {
	}
	
	/**
	 * Handle the menu Commands. All commands come from the ListCanvas itself.
	 */
	public void commandAction(Command c, Displayable d) {
		setCommandsListening(false);
		if (c.equals(menuCommand)) {
			showMenu();
		} else if (c.equals(helpCommand)) {
			midlet.DisplayHelp(this, 70);
		} else if (c.equals(exitCommand)) {
			midlet.ConfirmExit(this);
			setCommandListener(this);
		} else {
			// Back (refreshCommand) needs a connection. Without one, an error is shown and the
			// session stays open.
			if (! BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
				showConnectionError();
			} else if (c.equals(refreshCommand)) {
				leaveSession();
				controller.update(0, 0);
			}
		}
	}

	/**
	 * Handle list item selection by showing the menu.
	 */
	public void onItemSelected(Event selection) {
		showMenu();
	}

	public void FormConfirm_callback(int callbackCode, int ID, int confirmKeyCode) {
	}

	/**
	 * Warn the user that there is no connection.
	 */
	private void showConnectionError() {
		 String errorMessage = Strings.noConnectionMessage;
			int displayFlags = ResultCodes.CODE_NINE;
			
			String s3 = ViewModes.errorTitle;
			// This screen is set as the next form before the alert.
			midlet.setNextForm(this);
			if (displayFlags == ResultCodes.CODE_EIGHT)
				midlet.alertError(s3, errorMessage);
			else
				midlet.alertInfo(s3, errorMessage);
		}


	public void tick() {
		titleItem.updateConnectionState();
	}

	public final void handleEvent(int rc, int arg1, int arg2, String label) {
		if (rc == 0) {
			titleItem.updateConnectionState();
		}
	}

	public final void onLoaded(boolean success) {
		if (success) {
			// The results are taken before closeSession, because closeSession nulls sessionLoader.
			session = sessionLoader.getResults();
			closeSession();
			buildScreen();
			return;
		}

		// Error code -3 gives the session-unavailable message. Any other failure gives the generic
		// load error. Both leave the session and return through update(0, 0).
		if (sessionLoader.getErrorCode() == -3) {
			leaveSession();
			controller.update(0, 0);
			BlueMobileMidlet.getInstance().alertError(Strings.leaderboardTitle,
					Strings.sessionUnavailableMessage);
			return;
		}
		leaveSession();
		controller.update(0, 0);
		BlueMobileMidlet.getInstance().alertError(Strings.leaderboardTitle,
				Strings.sessionLoadErrorMessage);
	}

	/**
	 * Key 1007 opens help page 70 and key 1008 shows IM. The method returns false for any other
	 * key.
	 */
	public boolean handleExtraKey(int keyCode) {
		boolean handled = false;
		if (keyCode == 1007) {
			BlueMobileMidlet.getInstance().DisplayHelp(this, 70);
			handled = true;
		} else if (keyCode == 1008) {
			BlueMobileMidlet.getInstance().IM().show();
			handled = true;
		}
		return handled;
	}

	public final void onResult(int confirmResult) {
		// Only a CODE_ONE confirmation leaves the screen.
		if (confirmResult == ResultCodes.CODE_ONE) {
			leaveSession();
			controller.update(0, 0);
		}
	}

	/**
	 * Called back by GameHistoryScreen. CODE_ONE, or exitData -1, means no game was chosen, so
	 * this screen is shown again. Otherwise exitData is the game session id to load.
	 */
	public final void onChildResult(int eventType, int exitData) {
		dialog = null;
		if (eventType == ResultCodes.CODE_ONE || exitData == -1) {
			BlueMobileMidlet.getInstance().displayForm(this);
			return;
		}
		openSession(exitData);
	}

	private void showMenu() {
		MainMenuScreen3 slickMenu;
		(slickMenu = midlet.GetSlickMenu()).setNavigator(this);
		populateMenu(slickMenu);
		midlet.displayForm(slickMenu);
	}

	private void populateMenu(MainMenuScreen3 menu) {
		MainMenuScreen3 menu2 = menu; // an alias

		menu.reloadAfterSettings(2);
		// Item 8 is checked only when the current game session is the one shown. Focus then goes
		// to row 0, otherwise to row 1.
		if (gameSessionId == BlueMobileMidlet.getInstance().getGameSessionID()) {
			menu.checkItem(0, 8, true, null);
		}
		
		menu2.countEnabledItems(null);
		menu2.setSelectedIndex(-1);

		// These ids (54, 33, 102) are the ones onMenuItemEvent reacts to.
		menu2.addPendingId(54);
		menu2.addPendingId(33);
		menu2.addPendingId(102);
		menu2.setItemLabel(1, Strings.leaderboardTitle);
		menu2.checkItem(1, 112, true, null);

		if (gameSessionId == BlueMobileMidlet.getInstance().getGameSessionID())
			menu.setFocusIndex(0);
		else {
			menu.setFocusIndex(1);
		}
	}

	public final void onMenuItemEvent(MainMenuScreen3 menu, int id,
			boolean checknow) {
		// When checknow is true, id 33 loads mode 2 with service items and id 102 loads mode 1
		// with alert items for the active quote board; any other id rebuilds the main menu. When
		// checknow is false, only 54, 33 and 102 rebuild it.
		if (checknow) {
			if (id == 33) {
				MainMenuScreen3 menu2 = menu; // make an alias
				menu.reloadAfterSettings(2);
				menu2.countServiceItems();
				menu2.setFocusIndex(0);
				menu2.setSelectedIndex(33);
			} else if (id == 102) {
				MainMenuScreen3 menu2 = menu; // make an alias
				menu.reloadAfterSettings(1);
				menu2.countAlertItems(BlueMobileMidlet.getInstance()
						.QuoteBoards.findActive(), null);
				menu2.setFocusIndex(0);
				menu2.setSelectedIndex(102);
			} else {
				populateMenu(menu);
			}
			return;
		}

		if (id == 54 || id == 33
				|| id == 102) {
			populateMenu(menu);
		}
	}

	public final void onMenuSelected(int cmdId) {
		// Ids in this first switch work offline. All other ids are handled only when connected.
		switch (cmdId) {
		case -1:
			midlet.displayForm(this);
			return;

		case 31:
			BlueMobileMidlet.getInstance().DisplayHelp(this, 1);
			return;
		case 30:
			BlueMobileMidlet.getInstance().DisplayHelp(this, 2);
			return;

		case 51:
			BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
			return;

		case 57:
			BlueMobileMidlet.getInstance().DisplayHelp(this, 43);
			return;

		case 61:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenShoppingCart(true);
			return;

		case 62:
			leaveSession();
			controller.update(ResultCodes.CODE_ONE, 25);
			return;

		case 65:
			leaveSession();
			controller.update(ResultCodes.CODE_ONE, 28);
			return;

		case 105:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenFacebook();
			return;

		case 106:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenTwitter();
			return;

		case 109:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenGameRules();
			return;

		case 110:
			leaveSession();
			controller.update(ResultCodes.CODE_ONE, 52);
			return;

		case 113:
			leaveSession();
			controller.update(ResultCodes.CODE_ONE, 55);
			return;

		case 115:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenReferenceData();
			return;

		case 116:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenGooglePlus();
			return;
		}

		if (BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
			switch (cmdId) {
			case 0:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 20);
				return;

			case 2:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 10);
				return;

			case 3:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 16);
				return;

			case 4:
				controller.update(ResultCodes.CODE_ONE, 14);
				return;

			case 5:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 18);
				return;

			// Ids 7 and 8 reload the current game session through startSession.
			case 7:
			case 8:
				startSession();
				return;

			case 32:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 19);
				return;

			case 46:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 13);
				return;

			case 48:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 4);
				return;

			case 49:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 3);
				return;

			case 50:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 12);
				return;

			case 52:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 5);
				return;

			case 53:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 21);
				return;

			case 55:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 22);
				return;

			case 56:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 23);
				return;

			case 66:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 29);
				return;

			case 67:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 30);
				return;

			case 68:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 31);
				return;

			case 69:
				BlueMobileMidlet.getInstance().displayForm(this);
				BlueMobileMidlet.getInstance().OpenURL(ViewModes.websiteUrl, true);
				return;

			case 90:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 37);
				return;

			case 94:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 40);
				return;

			case 98:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 41);
				return;

			// Leaving cancels the tick schedule, and buildScreen schedules it again once the
			// reload succeeds.
			case 100:
				leaveSession();
				openSession(BlueMobileMidlet.getInstance().getGameSessionID());
				return;

			case 103:
				leaveSession();
				controller.update(ResultCodes.CODE_ONE, 45);
				return;

			case 111:
				leaveSession();
				openSession(BlueMobileMidlet.getInstance().getGameSessionID());
				return;

			case 112:
				leaveSession();
				// The history screen reports its result through onChildResult.
				dialog = new GameHistoryScreen(this, this);
				dialog.startFetch();
				return;

			default:
				// For an unknown id, the slick menu's commands are turned back on so the menu
				// stays usable.
				BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
				return;
			}
		} else {
			showConnectionError();
		}
	}
}
