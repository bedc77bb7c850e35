/*
 * Drives the login flow: picking a language or session group, showing the login form, then a chain
 * of connection steps whose callbacks advance one another. A dialogId 0 submit resets the step
 * states and opens the main connection. Its success starts the DBI parse, whose result can show
 * server-message or upgrade dialogs before IM connects. The trading-server event then loads
 * alerts, and the alerts result completes the login. Failures end in onLoginFailed, or for DBI
 * errors in a stored loginError plus stopAll. The synchronized callbacks share the cancel flag and
 * step states and return early once a cancel or failed main connection is recorded.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Displayable;

public final class LoginController implements ResultListener, FormHelpListener, EventHandler, ConfirmCallback, ActionCallback, LoginController2Listener {

	private BlueMobileMidlet midlet = null;

	/**
	 * DBI parse handler for the current attempt: connectDbi creates it, onDbiParsed reads it,
	 * killProcesses cancels it and a successful login releases it.
	 */
	private ServerMessageHandler dbiConnection = null;

	private GetAlertsRequest alertsLoader = null;

	private CredentialsRequest loginForm = null;

	private EmailEntryForm forgotPasswordForm = null;

	private LoginForm connectForm = null;

	private ConfirmExitForm waitForm = null;

	private FormController2 tradeForm = null;

	private ServerSelectForm sessionForm = null;

	private JoinGameRequest securityForm = null;

	private LoginController2 sessionLoader = null;

	private Vector messages = null;

	/**
	 * Taken from the DBI status text and passed to platformRequest when Upgrade is chosen in
	 * dialog 11.
	 */
	private String upgradeUrl = "";

	/**
	 * Error text of the current attempt. Each submit clears it, and onLoginFailed only fills it
	 * while it is empty, so the first error wins.
	 */
	private String loginError = "";

	private String username = "";

	private String password = "";

	/**
	 * The step states use 0 for pending and 1 for done. connState also takes -1 when the main
	 * connection failed, and dbiState takes -1 once parsed until a usable status arrives.
	 */
	private int connState = 0;

	private int dbiState = 0;

	private int alertsState = 0;

	private int tradingState = 0;

	/**
	 * When true, startConnect skips the automatic LoginController2 login and shows the login form.
	 */
	public boolean skipConnect = false;

	/**
	 * Set by a wait-form cancel or by a cancelled DBI or alerts result. After that the callbacks
	 * drop their results, and only a disconnect event is acted on.
	 */
	private boolean cancelRequested = false;

	/**
	 * Marks the upgrade as mandatory, so declining it in dialog 11 exits the midlet.
	 */
	private boolean upgradeRequired = false;

	/**
	 * Cleared on DBI code 9, so onLoginFailed leaves the login form hidden while the game-session
	 * dialog runs.
	 */
	private boolean flowEnabled = true;

	private boolean processesKilled = false;

	private boolean dbiStarted = false;

	private boolean alertsStarted = false;

	private int errorCode = 0;

	private int errorSubcode = 0;

	/**
	 * Maps each open server-message dialog id to its action strings, indexed by the button code
	 * the dialog returns.
	 */
	private Hashtable buttonActions = null;

	private Dialog currentDialog = null;

	/**
	 * Game-session details read from DBI on code 9 and passed to the session form when Join is
	 * chosen.
	 */
	private String sessionHost;

	private String sessionPort;

	private String sessionToken;

	/**
	 * Constructor.
	 */
	public LoginController(BlueMobileMidlet caller) {
		midlet = BlueMobileMidlet.getInstance();
	}

	/**
	 * This is the entry point.
	 */
	public void startConnect() {
		SettingsStore ConfigSettings = SettingsStore.getInstance();
		// Outside full mode, a retry count of -1 leads to the session picker; any other value runs
		// prepareLogin and shows the login form.
		if (!ViewModes.fullMode) {
			if (ConfigSettings.getRetryCount() == -1) {
				selectSession();
			} else {
				ConfigSettings.prepareLogin();
				displayConnectForm("");
			}
			return;
		}

		if (ConfigSettings.getRetryCount() == -1) {
			selectSession();
		} else {
			// In full mode, auto-login needs no skip request, auto-save on and the tutorial done.
			// Otherwise modes 2 and 3 with ads enabled hand over to the midlet with code 600, and
			// everything else gets the login form.
			if (!skipConnect && ConfigSettings.isAutoSave() && ConfigSettings.isTutorialDone()) {
				sessionLoader = new LoginController2(this);
			} else {
				if (ViewModes.currentMode == 2 || ViewModes.currentMode == 3) {
					if (SettingsStore.getInstance().isAdsEnabled()) {
						midlet.FlowConnect_callback(600);
					} else {
						displayConnectForm("");
					}
				} else {
					displayConnectForm("");
				}
			}
		}
	}

	/**
	 * Displays the session group picker form.
	 */
	private void selectSession() {
		TranslationSource version = new TranslationSource(true);
		version.load();
		SettingsStore configStore = SettingsStore.getInstance();
		// The loaded source's language count becomes the session count. More than one opens the
		// picker; otherwise entry 0 is used directly.
		configStore.setSessionCount(version.getLanguageCount());
		if (configStore.getSessionCount() > 1) {
			GroupPickerForm groupForm = new GroupPickerForm(this, version);
			midlet.displayForm(groupForm);
		} else {
			KeyValuePair entry = version.getEntry(0);
			// Moves the retry count off -1, the value that makes startConnect call selectSession.
			configStore.setRetryCount(0);
			String prevLang = configStore.getLanguage();
			String currLang = entry.value;
			// An unchanged language restarts the connect flow at once. A new language first goes
			// through onMenuSelected so the strings are reloaded.
			if (prevLang != null && prevLang.equals(currLang)) {
				startConnect();
			} else {
				configStore.setLanguage(currLang);
				onMenuSelected(0);
			}
		}

	}

	/**
	 * Applies the selected language and restarts the connect flow.
	 * 
	 * @param action
	 */
	public void onMenuSelected(int action) {
		// CODE_ONE exits. Any other value reloads strings and help text for the stored language,
		// clears the translation cache, refreshes the menu and restarts the connect flow.
		if (action == ResultCodes.CODE_ONE)
		{
			midlet.exit();
			return;
		}

		SettingsStore Settings = SettingsStore.getInstance();
		{
			TranslationSource version = new TranslationSource(true);
			TranslationSource version2 = new TranslationSource(false);
			version.load(Settings.getLanguage());
			version2.load(Settings.getLanguage());
			StringLoader.loadStrings(version);
			HelpTextLoader.load(version2);
			TranslationSource.clearCache();
			midlet.GetSlickMenu().refresh2();
		}

		startConnect();
	}

	public final void handleFormResult(int id, String user) {
		// Id 0 shows the wait form and sends a credentials request for the entered user;
		// checkForgottenPassword later reads that request. CODE_ONE drops the email form and
		// restarts the connect flow.
		if (id == 0) {
			waitForm = new ConfirmExitForm(this, true);
			midlet.displayForm(waitForm);
			loginForm = new CredentialsRequest(this);
			loginForm.requestCredentials(user);
		} else if (id == ResultCodes.CODE_ONE) {
			forgotPasswordForm = null;
			startConnect();
		}
	}

	/**
	 * Called on the forgotten password request result.
	 * 
	 * @param cancelled
	 */
	public void checkForgottenPassword(boolean cancelled, boolean success) {

		dismissWaitForm();
		String notificationKey = "";
		int credentialsState = 0;
		String message = loginForm.getMessage();

		credentialsState = loginForm.getErrorCode();
		boolean connected = success;

		// The email counts as sent only if nothing was cancelled, the call succeeded and the error
		// code is 0.
		if (!cancelled && !cancelRequested && connected && credentialsState == 0) {
			notificationKey = "Y";
		}

		if (notificationKey == "Y") {
			forgotPasswordForm = null;
			midlet.AddToLog("Forgotten P/W - Return Code: " + credentialsState);
			midlet.AddToLog("Forgotten P/W - Msg: " + message);
			// When confirmed, dialog 12 restarts the connect flow in FormConfirm_callback.
			midlet.confirmAndCallback(this, 12, 3, 0,
					Strings.forgotPasswordTitle, Strings.forgotPasswordSentText);

		} else {
			midlet.AddToLog("Forgotten P/W - Return Code: " + credentialsState);
			midlet.AddToLog("Forgotten P/W - Msg: " + message);
			midlet.confirmOK(3, Strings.forgotPasswordTitle, BlueUtils.replaceAll(Strings.forgotPasswordErrorText, "{0}",
					BlueUtils.getSupportEmail()));
			// On failure the dialog names the support address, and the email form is shown again.
			midlet.displayForm(forgotPasswordForm);
		}

		if (loginForm != null) {
			loginForm = null;
		}
	}

	public void onConnectResult(int action) {
		// Handles LoginController2 results. Code 0 keeps the entered credentials in fields and
		// settings and turns auto-save off, which stops startConnect from auto-logging in again.
		// Code 300 opens the session picker, and 400 skips auto-login.
		switch (action) {
		case 0:
			SettingsStore.getInstance().setAutoSave(false);
			/* Store the username and password */
			username = sessionLoader.credentials.username;
			password = sessionLoader.credentials.password;
			SettingsStore.getInstance().setUserName(sessionLoader.credentials.username);
			SettingsStore.getInstance().setSavedPassword(sessionLoader.credentials.password);
			sessionLoader = null;

			if (ViewModes.currentMode == 2 || ViewModes.currentMode == 3) {
				midlet.FlowConnect_callback(600);
			} else {
				startConnect();
			}
			return;
		case 300:
			selectSession();
			return;
		case 400: // skip connection
			skipConnect = true;
			sessionLoader = null;
			startConnect();
			return;
		default:
		}
		// Only unlisted codes reach this exit, because every handled case returns first.
		midlet.exit();
	}

	public void FormHelp_callback(int selectedIndex, Displayable d) {
		displayConnectForm("");
	}

	/**
	 * Displays the main login form.
	 */
	private void displayConnectForm(String loginMsg) {
		// Each call builds a new LoginForm prefilled with the stored username and password, shows
		// it, and then makes the form its own command listener.
		BlueUtils.logWithLevel(this, "displayFormConnect called.", 3);
		/* Initialise the Login form with login id and password */
		connectForm = new LoginForm(this, loginMsg, username, password);

		/* Display the login form */
		midlet.displayForm(connectForm, true);

		/* The login form handles its own commands */
		connectForm.setCommandListener(connectForm);
	}

	/**
	 * Called via form listener.
	 * 
	 * Once the user has input their credentials, the login steps are kicked
	 * off with this call back (in the following order: 1) Connect to
	 * Telekurs. 2) Connect to DBI. 3) Load alerts. 4) Connect to IM).
	 * 
	 * @param dialogId
	 *            Flag that determines what is to follow next.
	 */
	public void onLoginSubmit(int dialogId, String user, String pass) {
		// Every dialogId resets the step states, start guards and error text and stores the
		// lowercased user. Cases 0 and 500 also save a trimmed name to settings.
		connState = dbiState = alertsState = tradingState = 0;
		dbiStarted = false;
		alertsStarted = false;
		loginError = "";
		username = user.toLowerCase();
		password = pass;

		switch (dialogId) {
		case 0: {

			flowEnabled = true;
			midlet.ClearLog();

			SettingsStore Settings = SettingsStore.getInstance();
			Settings.setUserName(user.trim().toLowerCase());

			midlet.Username = user.toLowerCase();
			midlet.Password = pass;

			cancelRequested = false;
			processesKilled = false;
			if (waitForm == null) {
				waitForm = new ConfirmExitForm(this, true);
			}

			midlet.displayForm(waitForm);

			// Connection events for this object arrive in handleEvent, where step 0 is this main
			// connection.
			midlet.getConnectionManager().addListener(this, true, true);

			midlet.AddToLog("Username: " + midlet.Username);
			if (Labels.isActive()) {
				midlet.AddToLog("FC - Connection Method: "
						+ SettingsStore.getInstance().getDifficultyLabel());
			}

			BlueUtils.logWithLevel(this, ">>> Connecting to Telekurs", 2);

			midlet.getConnectionManager().connect();
			break;
		}
		case 302: {
			// 302 opens the forgotten-password email form, 401 starts auto-login, 500 connects
			// only to IM with this object as IM listener, 600 hands over to the midlet, and
			// unknown ids exit.
			forgotPasswordForm = new EmailEntryForm(this);
			midlet.displayForm(forgotPasswordForm);
		}
			break;

		case 300: {
			selectSession();
			break;
		}
		case 401:
			sessionLoader = new LoginController2(this);
			skipConnect = false;
			break;
		case 500: {
			SettingsStore.getInstance().setUserName(user.trim().toLowerCase());

			midlet.Username = user.toLowerCase();
			midlet.Password = pass;

			ImManager.getInstance().setListener(this);

			midlet.getConnectionManager().connectIm();
		}
			break;

		case 600: {
			midlet.FlowConnect_callback(600);
			break;
		}
		default:
			midlet.exit();
		}
		connectForm = null;
	}

	/**
	 * Connect to DBI
	 */
	private synchronized void connectDbi() {
		// Repeated step-0 success events start only one parse, and onDbiParsed reads its outcome
		// from dbiConnection.
		if (!dbiStarted) {
			BlueUtils.logWithLevel(this, "Connecting to DBI", 2);
			dbiConnection = new ServerMessageHandler(this);
			dbiConnection.parseStatus();
			dbiStarted = true;
		}
	}

	/**
	 * Connect to IM
	 */
	private synchronized void connectIm() {
		// This method has no start guard. It is reached from DBI status 0 without dialogs, a
		// declined optional upgrade, the last server-message dialog and a chosen game session.
		BlueUtils.logWithLevel(this, ">>> Connecting to IM server", 2);
		midlet.getConnectionManager().connectIm();
	}

	/**
	 * Load alert definitions.
	 */
	private synchronized void loadAlertDefinitions() {
		// Alerts start only after the main connection, DBI and the trading server are all done;
		// the trading-server event is what calls this.
		if (connState == 1 && dbiState == 1 && tradingState == 1)
		{
			if (!alertsStarted) {
				BlueUtils.logWithLevel(this, ">>> Loading Alerts Definitions", 2);
				BlueMobileMidlet.getInstance().getMarketDataManager();
				alertsLoader = MdmEventListener.createAlerts(this);
				alertsStarted = true;
			}
		}
	}

	/**
	 * Notifies when a connection step has either succeeded or failed:
	 * 0) Telekurs login. 1) IM connect. 2) Trading server connect.
	 * 
	 * @param step
	 * @param isConnected
	 * @param errorCode
	 * @param message
	 */
	public synchronized void handleEvent(int step, int isConnected, int errorCode, String message) {
		BlueUtils.logWithLevel(this,
				new StringBuffer().append("ConnectionManager_Callback : ").append(
						BlueUtils.describeStatus(errorCode)).toString(), 2);
		// After a cancel, only a disconnect event is handled, and it runs the cancel cleanup;
		// success events are ignored.
		if (cancelRequested) {
			if (isConnected == 0) {
				onLoginCancelled();
			}
		} else {
			switch (step) {
			case 0:
				if (isConnected == 1) {
					connState = 1;
					BlueUtils.logWithLevel(this, ">>> Connected to Telekurs", 3);
					connectDbi();
				} else if (isConnected == 0) {
					int oldConnState = connState;
					connState = -1;

					// Code -931 (eviction) is only logged. Code -900 after a successful connect is
					// reported only if loginError is already set, for example by a DBI failure
					// whose stopAll closed the link.
					if (errorCode == -931) {
						BlueUtils.logWithLevel(this,
								"Connection is evicted with message as: " + message, 2);

					} else {
						if (errorCode == -900 && oldConnState == 1) {
							if (loginError.length() > 0) {
								BlueUtils.logWithLevel(this,
										"Connection is closed with message as: " + message, 2);
								onLoginFailed(loginError);

							}
						} else {
							// Code -926 uses the rejected text, and 0 reports the stored
							// loginError. Any other code, including -900 before a successful
							// connect, shows the generic failure text with the support address.
							// The exception is -936, which keeps the server's message.
							if (errorCode == -926) {
								onLoginFailed(formatError(Strings.connectionRejectedText, BlueMobileMidlet
										.getInstance().getConnectionManager().evictedState, errorCode));

							} else if (errorCode == 0) {
								BlueUtils.logWithLevel(this,
										"Connection is closed with message as: " + message, 2);
								onLoginFailed(loginError);
							} else {
								if (errorCode != -936) {
									message = BlueUtils.replaceAll(Strings.connectionFailedText, "{0}",
											BlueUtils.getSupportEmail());
								}
								onLoginFailed(formatError(message, BlueMobileMidlet.getInstance()
										.getConnectionManager().evictedState, errorCode));
							}
						}
					}
				} else {
					BlueUtils.logWithLevel(this,
							"Unknown/unhandled ConnectionManager.ConnectionStatus=" + isConnected,
							3);
				}
				return;
			case 2:
				// Trading server: success tries to start alerts, and failure is reported with
				// first code 11.
				if (isConnected == 1) {
					tradingState = 1;
					BlueUtils.logWithLevel(this, ">>> Connected to trading server", 2);
					loadAlertDefinitions();
				}
				if (isConnected == 0) {
					onLoginFailed(formatError(message, 11, errorCode));
				}
				return;
			case 1:
				// IM: success is only logged, because alerts wait for the trading-server event;
				// failure is reported with first code 10. Other steps and status values are
				// ignored.
				if (isConnected == 1) {
					BlueUtils.logWithLevel(this, ">>> IM Connected", 2);
				} else if (isConnected == 0) {
					onLoginFailed(formatError(message, 10, errorCode));
				}
				return;
			}
		}
	}

	/**
	 * Called when DBI has completed its parse action. Can either result in
	 * error or, when successful, launch the upgrade prompt or show the
	 * messages supplied by the server.
	 */
	public synchronized void onDbiParsed(boolean cancelled, boolean success) {
		int res = 0;
		BlueUtils.logWithLevel(this, ">>> DBI - Completed parsing", 3);

		// Results arriving after a failed main connection or a cancel are dropped.
		if (connState == -1 || cancelRequested) {
			return;
		}

		// Stays -1 on failures and optional upgrades. Statuses 0 and 2 set it to 1, and declining
		// an optional upgrade sets it later.
		dbiState = -1;

		if (cancelled) {
			cancelRequested = true;
			return;
		}

		if (!success) {
			String errorMessage = "";
			res = dbiConnection.getErrorCode();

			switch (res) {
			case -2:
				errorMessage = Strings.serviceErrorTitle + "\n"
						+ BlueUtils.replaceAll(Strings.serviceErrorText, "{0}", BlueUtils.getSupportEmail());
				break;
			case -6:
				errorMessage = Strings.loginDeniedText;
				break;
			case -8:
				errorMessage = BlueUtils.replaceFirst(Strings.versionErrorText, "{0}", ViewModes.versionName);
				break;
			case -12:
				errorMessage = BlueUtils.replaceAll(Strings.accountErrorText, "{0}", BlueUtils.getSupportEmail());
				break;
			case -901:
				errorMessage = BlueUtils.replaceAll(Strings.connectionFailedText, "{0}", BlueUtils.getSupportEmail());
				break;
			// Code 9 asks for a game session. flowEnabled is cleared so onLoginFailed keeps the
			// login form hidden, the account details are saved for the session form, and dialog 13
			// asks whether to join. Its error text stays empty.
			case 9:
				flowEnabled = false;
				dbiConnection.parseAccountInfo();
				sessionHost = dbiConnection.getAccountName();
				sessionPort = dbiConnection.getUserName();
				sessionToken = dbiConnection.getClientVersion();
				midlet.confirmAndCallback(this, 13, 0,
						1, Strings.gameSessionTitle, Strings.gameSessionPrompt, 0);
				break;
			default:
				errorMessage = dbiConnection.getMessage();
				break;
			}
			// Every failure code, 9 included, records loginError from the DBI status and error
			// code and then stops all processes.
			loginError = formatError(errorMessage, dbiConnection.getStatus(), dbiConnection
					.getErrorCode());
			stopAll();
			return;
		}

		// On success, the quote boards load with the DBI session key, and the active board, if
		// any, parses the login message.
		midlet.QuoteBoards.load(this, dbiConnection.sessionKey);
		ItemCollection HomeScreenQB = midlet.QuoteBoards.findActive();

		if (HomeScreenQB != null) {
			HomeScreenQB.parseData(dbiConnection.loginMessage);
		} else {
			BlueUtils.logWithLevel(this, "HomeScreenQB is null.", 1);
		}
		upgradeUrl = dbiConnection.getStatusText();
		messages = dbiConnection.getItems();

		SettingsStore.getInstance().setDebugMode(dbiConnection.isServerFlag());

		res = dbiConnection.getStatusCode();

		// Status 0 connects IM only when no message dialogs were shown. Status 1 offers an
		// optional upgrade and 2 a mandatory one. Any other value fails as (-1.-1).
		switch (res) {
		case 0:
			dbiState = 1;

			boolean dialogsActive;
			if (!(dialogsActive = showMessageDialogs()))
			{
				connectIm();
			}
			break;
		case 1:
			upgradeRequired = false;
			showUpgradePrompt(false); // not mandatory upgrade
			break;
		case 2:
			dbiState = 1;
			upgradeRequired = true;
			showUpgradePrompt(true); // mandatory upgrade
			break;
		default:
			loginError = formatError("Upgrade check returned invalid status.", -1, -1);
			stopAll();
		}
	}

	/**
	 * Displays message dialogs from the messages received by the server.
	 * 
	 * @return whether there are messages being displayed
	 */
	private boolean showMessageDialogs() {
		TradeEntry messageFields = null;
		int dialogId = 800;
		String dialogText = "", dialogTitle = "";
		String showUrl = null, dontShowUrl = null;
		String showUrlValue = null, dontShowUrlValue = null;
		int nButtonScheme = 0;
		int nMessageType = 0;
		int nActionCode = 0;

		// Returns false only when no message list exists; any existing list, even an empty one,
		// returns true.
		if (messages == null) {
			return false;
		}
		buttonActions = new Hashtable();

		// Ids start at 800, and the window 800 to 820 caps this at 21 dialogs, so later messages
		// are skipped. currentDialog ends up holding the last one created.
		for (int i = 0; i < messages.size(); i++) {
			if (dialogId >= 800
					&& dialogId <= 820) {
				messageFields = (TradeEntry) messages.elementAt(i);

				nButtonScheme = 0;
				nMessageType = 15;

				dialogTitle = messageFields.name;
				dialogText = BlueUtils.unescapeMarkers(BlueUtils
						.replaceEscapedNewlines(messageFields.label));

				nButtonScheme = messageFields.id;

				showUrl = messageFields.note;
				dontShowUrl = messageFields.extra;

				showUrlValue = messageFields.bid;
				dontShowUrlValue = messageFields.ask;
				nActionCode = messageFields.rank;

				// Each message supplies the title (name), the text (label, with escaped newlines
				// and markers undone), the button scheme (id), the button settings (note, extra),
				// the action values (bid, ask) and the key code (rank).
				currentDialog = midlet.confirmAndCallback(this, dialogId, nButtonScheme,
						nMessageType, dialogTitle, dialogText);

				// tell the dialog how many buttons we want
				currentDialog.setValue(dontShowUrl.equals("") ? 1 : 2);

				// tell the dialog what event is associated with the command
				// return code 0 (positive)
				currentDialog.mapKey(nActionCode);

				// set the show url
				currentDialog.setStatus(0, showUrl);

				// only set dontShowUrl if we have a value for it
				if (!dontShowUrl.equals("")) {
					currentDialog.setStatus(1, dontShowUrl);
				}

				currentDialog.reloadMenu();

				// and store the information so that we know what action(s) to
				// perform as a result
				Vector urls = new Vector();
				// Action strings are stored by button index. The first is always stored, and the
				// second only when the message has a second button, so the returned index selects
				// the action in FormConfirm_callback.
				urls.addElement(showUrlValue);

				// only add dontShowUrlValue if we have something to add
				if (!dontShowUrl.equals("")) {
					urls.addElement(dontShowUrlValue);
				}

				buttonActions.put(new Integer(dialogId), urls);

				dialogId++;
			}
		}
		return true;
	}

	/**
	 * Show upgrade message.
	 * 
	 * @param mandatoryUpgrade
	 *            set to true if mandatory
	 */
	private void showUpgradePrompt(boolean mandatoryUpgrade) {
		String upgradeText = "";
		if (mandatoryUpgrade) {
			upgradeText = BlueUtils.replaceFirst(Strings.mandatoryUpgradeText, "{0}", ViewModes.versionName);
		} else {
			upgradeText = BlueUtils.replaceFirst(Strings.optionalUpgradeText, "{0}", ViewModes.versionName);
		}
		midlet.confirmAndCallback(this, 11,
				0, 1, BlueUtils
						.replaceAll(Strings.upgradeTitle, "{0}", ViewModes.versionName), upgradeText);
	}

	/**
	 * Listens for user input in callback dialogs.
	 * 
	 * @param errorCode
	 *            is the returned code from the dialog box.
	 * @param id
	 *            is the unique identifer that was sent
	 */
	public void FormConfirm_callback(int errorCode, int id, int extra) {
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
		Vector urls;

		switch (id) {
		case 11:
			if (errorCode == 1) { // Upgrade Clicked
				// Stops all network work and waits one second before handing the upgrade URL to
				// the platform. Any throwable from the request counts as a failure with code
				// (-1.-1).
				killProcesses();
				System.gc();
				boolean b = true;
				boolean failed = false;
				try {
					Thread.currentThread().sleep(1000);
				} catch (InterruptedException ex) {

				}
				try {
					b = midlet.platformRequest(upgradeUrl);
				} catch (OutOfMemoryError e) {
					failed = true;
				} catch (ConnectionNotFoundException e) {
					failed = true;
				} catch (Exception e) {
					failed = true;
				} catch (Throwable e) {
					failed = true;
				}

				if (failed) {
					onLoginFailed(formatError(BlueUtils.replaceAll(Strings.connectionFailedText, "{0}",
							BlueUtils.getSupportEmail()), -1, -1));
					return;
				}

				// In MIDP, a true result from platformRequest means the midlet must exit before
				// the request is served. On false the flow stops here, with processes already
				// killed.
				if (b) {
					midlet.exit();
					return;
				}
				break;
			} else if (upgradeRequired) { // Return clicked on mandatory
				// upgrade
				midlet.exit();
				return;
			}
			dbiState = 1; // They didn't click the upgrade button.
			connectIm();
			break;
		case 12:
			startConnect();
			break;
		// Dialog 13 is the game-session prompt from DBI code 9. Join opens the session form with
		// the saved details; any other choice returns to the login form with loginError.
		case 13:
			if (errorCode == 1) { // Join Clicked
				showSessionForm(sessionHost, sessionPort, sessionToken);
			} else {
				displayConnectForm(loginError);
			}
			break;
		default: // Handle server message dialogs.
			if (id >= 800
					&& id <= 820) {
				boolean externalUrl;
				String myAction;
				// errorCode is the pressed button's index into this dialog's action list.
				urls = (Vector) buttonActions.get(new Integer(id));

				myAction = (String) urls.elementAt(errorCode);

				// An action longer than one character is a URL template; a single character is a
				// numeric action code, and a non-numeric one becomes -1.
				externalUrl = myAction.length() > 1 ? true : false;

				if (externalUrl) {
					String url = null;

					// The stored password is escaped, decrypted and escaped again, then escaped
					// once more when it replaces {1}. {0} takes the escaped username and {2} the
					// platform id.
					String password_encr = BlueUtils
							.escapeMarkers(midlet.Password), password_clear = BlueUtils
							.decrypt(password_encr);
					password_encr = BlueUtils.escapeMarkers(password_clear);

					url = BlueUtils.replaceFirst(BlueUtils.replaceFirst(BlueUtils.replaceFirst(
							myAction, "{0}", BlueUtils.escapeMarkers(midlet.Username)), "{1}",
							BlueUtils.escapeMarkers(password_encr)), "{2}", ViewModes.platformId);

					onLoginFailed("");
					midlet.OpenURL(BlueUtils.unescapeMarkers(url), true);
				} else {
					int intAction = -1;
					try {
						intAction = Integer.parseInt(myAction);
					} catch (NumberFormatException illegal) {
						System.out.println("Error parsing button action to int!");
					}
					switch (intAction) {
					case 0:
					case -1:
						// 0 or -1 continues to IM only when this is the last dialog entry left.
						// Each answered dialog is removed below, so with dialogs 800 and 801 the
						// second one answered resumes the login. 1 abandons the login, and 2
						// exits.
						if (buttonActions.size() == 1) {
							if (waitForm == null) {
								waitForm = new ConfirmExitForm(this, true);
							}

							midlet.displayForm(waitForm);

							connectIm();
						}
						break;
					case 1:
						onLoginFailed("");
						break;
					case 2:
						midlet.exit();
						break;
					}
				}

				currentDialog.reloadMenu();
				buttonActions.remove(new Integer(id));
			}
			break;
		}
	}

	/**
	 * Halts all processes that may still be running.
	 */
	private synchronized void stopAll() {
		killProcesses();
	}

	/**
	 * Listens for cancel / exit actions from the wait form.
	 * 
	 * @param selectedIndex
	 */
	public void onResult(int selectedIndex) {
		// user cancelled
		if (selectedIndex == ResultCodes.CODE_ONE) {
			// A cancel counts only while any of the four step states is not 1; alertsState stays 0
			// after a failed alerts call.
			if (connState != 1 || dbiState != 1 || alertsState != 1 || tradingState != 1) {
				if (!cancelRequested) {
					cancelRequested = true;
					killProcesses();
				} else {
					BlueUtils.logWithLevel(this, "Login cancel already requested.", 3);
				}
			} else {
				// cancel did not come in time so we are already logged in
				// at this stage
				BlueUtils.logWithLevel(this, "User clicked on cancel, Too late, already logged in.",
						3);
			}
		}
	}

	/**
	 * Kills the 'loading...' form.
	 */
	private void dismissWaitForm() {
		BlueUtils.logWithLevel(this, "killFormWait called.", 3);
		if (waitForm != null) {

			waitForm.unregisterFromThread();
			waitForm = null;
		}
	}

	/*
	 * Stop any blocking threads
	 */
	private synchronized void killProcesses() {
		BlueUtils.logWithLevel(this, "killProcesses called.", 3);
		// Cancels the DBI and alerts requests and shuts the connection manager down, at most once
		// per attempt.
		if (!processesKilled) {
			if (dbiConnection != null) {
				dbiConnection.cancelRequest();
			}
			if (alertsLoader != null) {
				alertsLoader.cancelRequest();
			}
			if (midlet.getConnectionManager() != null) {
				midlet.getConnectionManager().shutdown();
			}
			processesKilled = true;
		}
	}

	/**
	 * Returns true if user has cancelled.
	 * 
	 * @return
	 */
	public boolean isCancelled() {
		return cancelRequested;
	}

	/**
	 * Called on get alerts result. Failure will not halt success.
	 * 
	 * @param cancelled
	 * @param successful
	 */
	public synchronized void onAlertsResult(boolean cancelled, boolean successful) {
		if (connState == -1 || cancelRequested) {
			return;
		}
		if (cancelled) {
			cancelRequested = true;
			return;
		}

		// allow login even if get alerts call is unsuccessful
		if (!successful) {
			BlueUtils.logWithLevel(this, "getAlerts was unsuccessful...error ignored.", 2);
		} else {
			alertsState = 1;
			BlueUtils.logWithLevel(this, ">>> Alerts call successful", 2);
		}

		onLoginSuccessful();
	}

	/**
	 * Runs cleanup code after the login was cancelled.
	 */
	private synchronized void onLoginCancelled() {
		BlueUtils.logWithLevel(this, "Login Cancelled", 0);
		killProcesses();
		dismissWaitForm();
		displayConnectForm(loginError.length() == 0 ? Strings.loginCancelledText : loginError);
	}

	/*
	 * On login failed
	 */
	private synchronized void onLoginFailed(String error) {
		BlueUtils.logWithLevel(this, "Login Failed", 0);
		BlueUtils.logMessage("Login Error: " + errorCode + "." + errorSubcode, 2);

		// A non-empty error is kept only when none is recorded yet; an empty or null error leaves
		// loginError as it is.
		if (error != null && error.length() > 0 && loginError.length() == 0) {
			loginError = error;
		}

		killProcesses();

		dismissWaitForm();

		// flowEnabled is false after DBI code 9, when the game-session dialog owns the screen
		// instead of the login form.
		if (flowEnabled) {
			// relaunch in error mode
			displayConnectForm(loginError);
		}

	}

	public void onGameSessionSelected(int action, String groupName) {
		// Action 0 with a group name marks DBI as done, stores the name trimmed and lowercased as
		// the game server, connects IM and shows the wait form. Action 0 without a name fails with
		// no new text, and any other action fails with a fixed message.
		if (action == 0 && !groupName.equals("")) {
			midlet.getConnectionManager().addListener(this, true, true);
			dbiState = 1;
			BlueMobileMidlet.getInstance().setGameServerName(groupName.trim().toLowerCase());
			connectIm();
			BlueMobileMidlet.getInstance().displayForm(waitForm);
			return;
		}
		if (action == 0 && groupName.equals("")) {
			midlet.getConnectionManager().addListener(this, false, true);
			onLoginFailed("");
			return;
		}
		midlet.getConnectionManager().addListener(this, false, true);
		onLoginFailed("No valid game session selected.");
	}

	/**
	 * Runs cleanup code and restoration after a successful login. Kills waiting
	 * form, and relieves unreferenced objects.
	 */
	private synchronized void onLoginSuccessful() {
		BlueUtils.logWithLevel(this, ">>> Login Successful", 0);
		dbiConnection = null;
		alertsLoader = null;

		midlet.FlowConnect_callback(0);

		dismissWaitForm();
	}

	/**
	 * Formats an error message, providing a readable (and precise) error for
	 * debugging and support.
	 * 
	 * @param string
	 * @param errorCode
	 * @param errorSub
	 * @return
	 */
	private String formatError(String string, int errorCode, int errorSub) {
		// Records both codes for the failure log and builds the text. For example, ("Denied", 11,
		// -5) gives the login error title, a newline, the error code label and " (11.-5). Denied".
		this.errorCode = errorCode;
		this.errorSubcode = errorSub;
		return Strings.loginErrorTitle + "\n" + Strings.errorCodeLabel + " (" + errorCode + "." + errorSub + "). " + string;
	}

	private void showSessionForm(String host, String port, String token) {
		sessionForm = new ServerSelectForm(this, host, token);
		midlet.displayForm(sessionForm);
	}

	public void onSecondaryCheck(boolean callback, String host, String port, String token) {
		if (sessionForm != null) {
			sessionForm = null;
		}
		// A true callback is the back action and returns to the login form with loginError.
		// Otherwise a wait form is shown and a join request is sent for the stored username;
		// onSecondaryResult reads its error code.
		if (callback) {
			displayConnectForm(loginError);
			return;
		}
		waitForm = new ConfirmExitForm(this, true);
		midlet.displayForm(waitForm);
		securityForm = new JoinGameRequest(this);
		securityForm.joinGame(username, host, port, token);

	}

	public void onSecondaryResult(boolean callback, String host, String port, String token) {

		// Stays -1 when no join request is pending, which leads to the failure branch.
		int isGameAdmin = -1;

		if (securityForm != null) {
			isGameAdmin = securityForm.getErrorCode();
			securityForm = null;
		}
		// back to server choice form
		if (callback) {
			dismissWaitForm();
			startConnect();
			return;
		}

		// Code 0 re-runs the full login with the stored credentials. Code 2 shows the session form
		// again with the admin notice. Any other code shows the failure notice with the session
		// form.
		switch (isGameAdmin) {
		case 0:
			onLoginSubmit(0, username, password);
			break;
		case 2:
			dismissWaitForm();
			showSessionForm(host, port, token);
			midlet.confirmOK(2, Strings.gameSessionTitle, Strings.joinGameAdminText);
			break;
		default:
			dismissWaitForm();
			midlet.confirmOK(2, Strings.gameSessionTitle, Strings.joinGameFailedText);
			showSessionForm(host, port, token);
		}
	}
}
