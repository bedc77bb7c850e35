/*
 * Shows a board's instruments in an auto-sized table with a title bar and a status line, and
 * handles everything the user can do from it: the soft-key commands, a shared slick menu rebuilt
 * around the instrument under the cursor, shortcut keys, and adding that instrument to the active
 * board. Most actions call refresh2 for the current row and initFilterSettings to wrap it in a
 * one-instrument ItemCollection, which is handed to a ScreenRouter or the menu. An add goes either
 * to an AddInstrumentRequest or, on boards of type 2, to an OrderFlowController. Outcomes come
 * back through the listener callbacks, which post status text, raise confirmations whose ids are
 * routed in FormConfirm_callback, and redisplay this screen. A keepalive registered in the
 * constructor shows the busy message once in tick and is cancelled before every ScreenRouter
 * hand-off.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class QuoteListScreen extends ListCanvas implements CallbackListener, TimerListener, ResultHandler, MenuListener, CommandListener, FlowListener, Keepalive, ResponseListener, ConfirmCallback {
	/**
	 * busyMessage is held in pendingMessage until the first tick, and saveDisabled becomes
	 * readOnly, which later changes the menu entries and the dialog modes.
	 */
	public QuoteListScreen(QuoteBoardFlow parent, InstrumentCollection items, String initialStatus, String busyMessage, boolean saveDisabled) {
		midlet = BlueMobileMidlet.getInstance();
		itemStore = items;
		previousScreen = parent;
		pendingMessage = busyMessage;
		originalMessage = busyMessage;
		readOnly = saveDisabled;

		// The title is chosen in priority order: read-only wins, then a type 2 board gets the
		// portfolio title, else the plain quote board title.
		String title = Strings.TITLE_QUOTE_BOARD;
		if (readOnly == true) {
			title = Strings.TITLE_READ_ONLY;
		} else if (midlet.QuoteBoards.findActive().type == 2) {
			title = Strings.TITLE_PORTFOLIO;
		}
		titleBar = new StatusBarItem(title);
		addTopItem(titleBar);

		itemList = new ColumnTable(0, 0, itemStore);
		itemList.setAutoSizeColumns(true);
		addItem(itemList);
		itemList.relayout();

		statusBar = new WrappedTextItem(initialStatus, 1);
		addBottomItem(statusBar);

		// Field initializers have already run when this body executes, so the priorities passed
		// here come from id fields already holding 1, 100, 101 and 102.
		menuCommand = new Command(Strings.CMD_MENU, Command.SCREEN, menuCommandId);
		helpCommand = new Command(Strings.CMD_HELP, Command.SCREEN, backCommandId);
		backCommand = new Command(Strings.CMD_BACK, Command.BACK, helpCommandId);
		exitCommand = new Command(Strings.CMD_EXIT, Command.EXIT, exitCommandId);
		addCommand(menuCommand);
		addCommand(backCommand);
		addCommand(helpCommand);
		addCommand(exitCommand);
		layoutItems();

		this.selectItem(itemList);

		// Registers this screen with the shared thread; tick later shows busyMessage and withdraws
		// this registration.
		BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 2500);
	}

	private void showStatus(String newText) {
		if (statusBar != null) {
			statusBar.setText(newText);
		}
	}

	/**
	 * Looks the midlet up again instead of using the field, and cancels only when the shared
	 * thread exists; every ScreenRouter hand-off calls this first so the constructor's keepalive
	 * is withdrawn.
	 */
	private void unregisterThread() {
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
		if (midlet.ThePublicThread != null) {
			midlet.ThePublicThread.cancel(this);
		}
	}

	// Keepalive implementation
	public final void tick() {
		// One-shot: the busy text is copied to the status bar and emptied, and the registration is
		// cancelled on every tick, so any later tick writes nothing.
		if (pendingMessage.equals("") == false) {
			statusBar.setText(pendingMessage);
			pendingMessage = "";
		}
		unregisterThread();
	}

	/**
	 * Turns this screen's command listening off before dispatching; Back goes through the parent
	 * flow's progress form, Help opens topic 57, and Exit asks for confirmation with this screen
	 * as the callback target.
	 */
	public final void commandAction(Command c, Displayable d) {
		refresh2();
		setCommandsListening(false);

		if (c.equals(menuCommand)) {
			openMenu();
		} else if (c.equals(backCommand)) {
			previousScreen.showProgressForm();
		} else if (c.equals(helpCommand)) {
			midlet.DisplayHelp(this, 57);
		} else if (c.equals(exitCommand)) {
			BlueMobileMidlet.getInstance().ConfirmExit(this);
		}
	}

	/**
	 * Reuses the midlet's shared slick menu and makes this screen its navigator so its events come
	 * back here, then fills and shows it.
	 */
	private void openMenu() {
		MainMenuScreen3 slickMenu = midlet.GetSlickMenu();
		slickMenu.setNavigator(this);
		populateMenu(slickMenu);

		midlet.displayForm(slickMenu);
	}

	/**
	 * Rebuilds the top level of the shared menu around the row under the cursor: row 1 is
	 * relabelled with the instrument's prefixed name, and any news items push the first actionable
	 * entry from 1 to 2. Example: with three news items startItem is 2, so the add or delete entry
	 * is activated and focused there.
	 */
	private void populateMenu(MainMenuScreen3 menu) {
		boolean hasNewNews = false;
		int startItem = 0;

		// Rebuilds filterSettings before the counts below read it.
		initFilterSettings();
		Instrument selInst = refresh2();

		menu.reloadAfterSettings(3);

		if (selInst != null) {
			menu.setItemLabel(1, selInst.getPrefixedName());
		}

		menu.countEnabledItems(filterSettings);
		int newsCount = menu.countNewsItems(filterSettings, selInst);
		hasNewNews = (newsCount > 0);
		if (hasNewNews) {
			startItem = 2;
		} else {
			startItem = 1;
		}

		// Read-only boards offer entry 1 (add) and, unless the compact constant is 2, entry 17
		// (delete); type 2 boards offer only 17; all others only 1.
		if (readOnly) {
			menu.isItemActive(startItem, 1, filterSettings, true);

			if (ViewModes.VIEW_COMPACT != 2) {
				menu.isItemActive(startItem, 17, filterSettings, true);
			}

		} else if (midlet.QuoteBoards.findActive().type == 2) {
			menu.isItemActive(startItem, 17, filterSettings, true);

		} else {
			menu.isItemActive(startItem, 1, filterSettings, true);
		}

		menu.setFocusIndex(startItem);
		menu.setSelectedIndex(-1);

		// These three ids are the ones onMenuItemEvent rebuilds for when they are deselected.
		menu.addPendingId(54);
		menu.addPendingId(33);
		menu.addPendingId(102);
	}

	/**
	 * Selecting 33 swaps in the service submenu focused at row 0. Selecting 102 swaps in the alert
	 * submenu, reloaded with 2 and focused at row 1 when a row is selected, or reloaded with 1 and
	 * focused at row 0 with a null instrument when none is. Any other selection, or deselecting
	 * 54, 33 or 102, rebuilds the main menu.
	 */
	public final void onMenuItemEvent(MainMenuScreen3 menu, int itemId, boolean isSelected) {

		if (isSelected) {
			if (itemId == 33) {
				menu.reloadAfterSettings(2);
				menu.countServiceItems();
				menu.setFocusIndex(0);
				menu.setSelectedIndex(33);
			} else if (itemId == 102) {
				Instrument selInst = refresh2();
				if (selInst != null) {

					menu.reloadAfterSettings(2);
					menu.countAlertItems(this.filterSettings, selInst);
					menu.setFocusIndex(1);
				} else {
					menu.reloadAfterSettings(1);
					menu.countAlertItems(this.filterSettings, null);
					menu.setFocusIndex(0);
				}
				menu.setSelectedIndex(102);
			} else {
				populateMenu(menu);
			}
		} else {

			if (itemId == 54 || itemId == 33 || itemId == 102) {
				populateMenu(menu);
			}
		}
	}

	/**
	 * Entries in the outer switch work without the quote service; every other id is honoured only
	 * while the service reports itself available, else an error alert is raised. Each ScreenRouter
	 * hand-off is kept in commandTask until onResponse drops it.
	 */
	public final void onMenuSelected(int selIndex) {

		switch (selIndex) {
		case -1:
			midlet.displayForm(this);
			return;
		case 31:
			midlet.DisplayHelp(this, 1);
			return;
		case 30:
			midlet.DisplayHelp(this, 2);
			return;
		case 32:
			unregisterThread();
			commandTask = new ScreenRouter(this);
			commandTask.openScreen(19, filterSettings);
			return;
		case 51:
			midlet.DisplayHelp(this, 0);
			return;
		case 56:
			unregisterThread();
			commandTask = new ScreenRouter(this);
			commandTask.openScreen(23, filterSettings);
			return;
		case 57:
			midlet.DisplayHelp(this, 43);
			return;
		case 61:
			midlet.displayForm(this);
			midlet.OpenShoppingCart(true);
			return;
		case 62:
			unregisterThread();
			commandTask = new ScreenRouter(this);
			commandTask.openScreen(25, filterSettings);
			return;
		case 65:
			unregisterThread();
			commandTask = new ScreenRouter(this);
			commandTask.openScreen(28, filterSettings);
			return;
		case 94:
			unregisterThread();
			commandTask = new ScreenRouter(this);
			commandTask.openScreen(40, filterSettings);
			return;
		case 105:
			midlet.displayForm(this);
			midlet.OpenFacebook();
			return;
		case 106:
			midlet.displayForm(this);
			midlet.OpenTwitter();
			return;
		case 109:
			midlet.displayForm(this);
			midlet.OpenGameRules();
			return;
		case 110:
			unregisterThread();
			commandTask = new ScreenRouter(this);
			commandTask.openScreen(52, filterSettings);
			return;
		case 113:
			unregisterThread();
			commandTask = new ScreenRouter(this);
			commandTask.openScreen(55, filterSettings);
			return;
		case 115:
			midlet.displayForm(this);
			midlet.OpenReferenceData();
			return;
		case 116:
			midlet.displayForm(this);
			midlet.OpenGooglePlus();
			return;
		default:
			// The remaining entries need the quote service
			if (midlet.Telekurs().isAvailable()) {
				switch (selIndex) {
				case 1:
					showAddDialog(true);
					return;
				case 4:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					// Some screens receive null instead of filterSettings, so they get no selected
					// instrument.
					commandTask.openScreen(14, (ItemCollection) null);
					return;
				case 7:
				case 8:
					midlet.displayForm(this);
					return;
				case 9:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(7, filterSettings);
					return;
				case 10:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(6, filterSettings);
					return;
				case 11:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(11, filterSettings);
					return;
				case 12:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(9, filterSettings);
					return;
				case 16:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(8, filterSettings);
					return;
				case 17:
					showDeleteDialog(true);
					return;
				case 46:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(13, (ItemCollection) null);
					return;
				case 55:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(22, filterSettings);
					return;
				case 69:
					midlet.displayForm(this);
					midlet.OpenURL(ViewModes.LINK_URL, true);
					return;
				case 70:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(34, filterSettings);
					return;
				case 88:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(35, filterSettings);
					return;
				case 89:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(36, filterSettings);
					return;
				case 99:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(42, filterSettings);
					return;
				case 100:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(43, (ItemCollection) null);
					return;
				case 101:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(44, filterSettings);
					return;
				case 103:
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(45, (ItemCollection) null);
					return;
				// Unknown ids leave the menu showing and turn its command listening back on.
				default:
					midlet.GetSlickMenu().setCommandsListening(true);
					return;
				}
			}
			// Reached only when the quote service is unavailable; this screen is queued to follow
			// the alert.
			showError(ViewModes.ALERT_TITLE, Strings.MSG_SERVICE_UNAVAILABLE);
			return;
		}
	}

	/**
	 * viaScreen is true from menu entry 1 and false from confirmation 12. Read-only boards reached
	 * from the menu get QuoteBoardScreen mode 1; any call with viaScreen false gets mode 6
	 * whatever readOnly is; otherwise the instrument is added directly.
	 */
	private void showAddDialog(boolean viaScreen) {
		if (readOnly && viaScreen) {
			QuoteBoardScreen x = new QuoteBoardScreen(this, 1, refresh2());
			x.onRegistered();
			midlet.displayForm(x);

		} else if (viaScreen == false) {
			QuoteBoardScreen x = new QuoteBoardScreen(this, 6, refresh2());
			x.onRegistered();
			midlet.displayForm(x);

		} else {
			midlet.displayForm(this);
			addSelectedItem();
		}
	}

	/**
	 * Same three-way choice as showAddDialog, with mode 2 for read-only menu use; viaScreen false
	 * arrives from confirmation 11 after a successful add.
	 */
	private void showDeleteDialog(boolean viaScreen) {
		if (readOnly && viaScreen) {
			QuoteBoardScreen screen = new QuoteBoardScreen(this, 2, refresh2());
			screen.onRegistered();
			midlet.displayForm(screen);

		} else if (viaScreen == false) {
			QuoteBoardScreen screen = new QuoteBoardScreen(this, 6, refresh2());
			screen.onRegistered();
			midlet.displayForm(screen);

		} else {
			midlet.displayForm(this);
			addSelectedItem();
		}
	}

	/**
	 * Get the selected item.
	 */
	private Instrument refresh2() {
		int index;
		Instrument current = null;
		
		// Returns null when the table or store is missing, the store is empty, or the cursor is
		// -1, so every caller must allow for null.
		if ( itemList != null && itemStore != null && itemStore.getCount() > 0) {
			index = itemList.getCursorIndex();
			if (index > -1) {
				current = itemStore.getInstrument(index);
			}
		}
		return current;
	}

	/**
	 * Selecting a row opens the same menu as the Menu command.
	 */
	public final void onItemSelected(Event evt) {
		openMenu();
	}

	// Add an instrument

	private boolean addSelectedItem() {
		boolean result;

		// selectedEntry is kept so onOperationFinished and onAction can name the instrument later;
		// with no row selected nothing is done and false is returned.
		selectedEntry = this.refresh2();

		if (selectedEntry != null) {
			// Type 2 boards skip the server request here: a new Instrument with the same identity
			// fields and display name is primed with fixed starting values and handed to an
			// OrderFlowController, which begins a trade.
			if (midlet.QuoteBoards.findActive().type == 2) {
				Instrument item = selectedEntry;
				int newType = item.marketType;
				int newCat = item.category;
				int newSector = item.sectorId;
				int newKind = item.kind;
				String newEx = item.exchange;
				String newCode = item.code;
				String newDisplay;
				Instrument port;

				newDisplay = item.displayName;
				// precision is passed as its decimal string, e.g. 2 becomes "2".
				port = new Instrument(newType, newCat, newSector, newKind, newEx, newCode, new Integer(item.precision).toString());
				port.displayName = newDisplay;
				port.sortOrder = -1;

				port.addTrade("0");
				port.setPrevClose("-1");
				port.updateLow("0");
				port.appendDetail(new DateFormatter(new Date()));
				port.setLabel("1"); // qty

				this.quoteTask = new OrderFlowController(this, midlet.QuoteBoards.findActive(), port);
				this.quoteTask.beginTrade();

			} else {

				// ship to server
				Instrument item = selectedEntry;
				// Only board type, league id and the instrument's market type, category and sector
				// go into the request; its result is read back through addOperation in
				// onOperationFinished.
				addOperation = new AddInstrumentRequest(this);
				addOperation.addInstrument(midlet.QuoteBoards.findActive().type, midlet.QuoteBoards.findActive().leagueId, item.marketType,
						item.category, item.sectorId);
				BlueUtils.logKeyValue("ADDING ", (Object) (item.exchange + "." + item.code + " TO" + midlet.QuoteBoards.findActive().label));
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * With failed true nothing is shown and only addOperation is dropped. Otherwise transistKey or
	 * error code 1 counts as success; the short-circuit skips getErrorCode when transistKey is
	 * true.
	 */
	public final void onOperationFinished(boolean failed, boolean transistKey) {

		if (!failed) {

			if (!transistKey && addOperation.getErrorCode() != 1) {
				// -5 raises the board-limit confirmation (id 0) with 15 put in place of {0}; -4
				// names selectedEntry's exchange; -3 and -2 share the refused text; -1 gets the
				// failed text; any other code gets the generic error.
				switch (addOperation.getErrorCode()) {
				case -5:
					String limitMsg = BlueUtils.replaceWithNumber(Strings.MSG_BOARD_LIMIT, "{0}", 15);
					midlet.confirmAndCallback(this, 0, 0, 1, Strings.CONFIRM_TITLE_LIMIT, limitMsg);
					break;
				case -4:
					String msg = BlueUtils.replaceFirst(Strings.MSG_ADD_ERROR_EXCHANGE, "{0}", selectedEntry.exchange);
					showStatus(msg);

					break;
				case -3:
				case -2:
					showStatus(Strings.MSG_ADD_ERROR_REFUSED);
					break;
				case -1:
					showStatus(Strings.MSG_ADD_ERROR_FAILED);
					break;
				default:
					showStatus(Strings.MSG_ERROR_GENERIC);
					break;
				}
			} else {
				showStatus(BlueUtils.replaceFirst(Strings.MSG_ADDED_INSTRUMENT, "{0}", selectedEntry.getFullName()));
				ItemCollection board;

				if ((board = midlet.QuoteBoards.findActive()) != null) {
					board.selected = true;
				}

				// Both variants use confirmation id 11, so accepting leads to
				// showDeleteDialog(false).
				if (ViewModes.VIEW_COMPACT == 2) {
					midlet.confirmAndCallback(this, 11, 0, 1, Strings.CONFIRM_TITLE_ADDED,
							Strings.MSG_CONFIRM_ADDED_COMPACT);
				} else {
					midlet.confirmAndCallback(this, 11, 0, 1, Strings.CONFIRM_TITLE_ADDED,
							Strings.MSG_CONFIRM_ADDED);
				}
			}
		}
		if (addOperation != null) {
			addOperation = null;
		}
	}

	/**
	 * Code 204 skips reading the selection, so current stays null and the success branch cannot
	 * run. A message means failure: a hint is appended when the quote service is down, code TWO is
	 * reduced to the generic text while it is up, and code 203 becomes the limit confirmation (id
	 * 0) instead of an alert.
	 */
	public final void onAction(int code, String msg) {
		Instrument current = (code != ResultCodes.CODE_204) ? refresh2() : null;
		boolean inlineMsg = msg != null;

		if (inlineMsg) {
			if (!midlet.Telekurs().isAvailable()) {
				msg += " (" + Strings.MSG_SERVICE_HINT + ")";
			
			} else if (code == ResultCodes.CODE_TWO) {
				msg = Strings.MSG_ERROR_GENERIC;
			}

			if (code == ResultCodes.CODE_203) {				 
				midlet.confirmAndCallback(this, 0, 0, 1, Strings.CONFIRM_TITLE_LIMIT, msg);
				return;
			} 
			
			 midlet.alertError(Strings.TITLE_ERROR, msg);

		}
		else {
			// No error message
			if (code != ResultCodes.CODE_ONE && current != null) {
				showStatus(BlueUtils.replaceFirst(Strings.MSG_ADDED_INSTRUMENT, "{0}", selectedEntry.getFullName()));

				midlet.confirmAndCallback(this, 12, 0, 1,
						Strings.CONFIRM_TITLE_ADDED, Strings.MSG_CONFIRM_ADDED_COMPACT);
				return;
			}
		}
		// Reached after an error alert and after any silent non-success.
		midlet.displayForm(this);
	}

	/**
	 * cmdId matches the id passed to confirmAndCallback: 0 for limit or unauthorized, 11 after an
	 * add, and 12 from onAction. Result 1 is the confirming answer.
	 */
	public final void FormConfirm_callback(int result, int cmdId, int index) {
		// Accepting 0 starts an ActionFlow for the active board's type, while declining posts the
		// generic error. For 11 and 12, acceptance opens QuoteBoardScreen mode 6 through the
		// dialog helpers and declining just redisplays.
		switch (cmdId) {
		case 0:
			if (result == 1) {
				updateTask = new ActionFlow(midlet, this, midlet.QuoteBoards.findActive().type);
				updateTask.open();
				return;
			}
			showStatus(Strings.MSG_ERROR_GENERIC);
			midlet.displayForm(this);
			return;
		case 11:
			if (result == 1) {
				showDeleteDialog(false);
				return;
			}
			midlet.displayForm(this);
			return;
		case 12:
			if (result == 1) {
				showAddDialog(false);
				return;
			}
			midlet.displayForm(this);
			break;
		default:
			break;
		}

	}

	/**
	 * A caption is only shown as status; viaScreen true only drops updateTask. Otherwise the
	 * active board is marked selected and the add is retried; on a type 2 board a successful add
	 * has started a trade flow, so this screen is not redisplayed.
	 */
	public final void onFlowDone(boolean viaScreen, String caption) {
		boolean redisplay = true;

		if (caption != null) {
			showStatus(caption);

		} else if (viaScreen) {
			this.updateTask = null;

		} else {
			midlet.QuoteBoards.findActive().selected = true;
			boolean added = addSelectedItem();
			if (midlet.QuoteBoards.findActive().type == 2 && added) {
				redisplay = false;
			}
		}

		if (redisplay) {
			midlet.displayForm(this);
		}
	}

	/**
	 * The service hint is added when the quote service is down; this screen is always redisplayed
	 * and the ScreenRouter in commandTask released.
	 */
	public final void onResponse(int titleId, String caption, String message) {
		if (message != null) {
			if (!this.midlet.Telekurs().isAvailable()) {
				message += " (" + Strings.MSG_SERVICE_HINT + ")";
			}
			showStatus(message);
		}

		midlet.displayForm(this);
		if (commandTask != null) {
			commandTask = null;
		}
	}

	/**
	 * Result 0 adds the selected instrument without redisplaying here; any other result returns to
	 * this screen.
	 */
	public final void navigate(int result, int stateId) {
		if (result == 0) {
			addSelectedItem();
			if (midlet.QuoteBoards.findActive().type != 2) {
				return;
			}
		} else {
			// task ended before finish
			midlet.displayForm(this);
		}
	}

	private void showErrorMessage(String msg) {
		showError(Strings.TITLE_ERROR, msg);
	}

	/**
	 * Queues this screen as the next form before raising the alert.
	 */
	private void showError(String title, String msg) {
		midlet.setNextForm(this);
		midlet.alertError(title, msg);
	}

	/**
	 * Maps extra key codes to actions and reports whether one ran. Each screen key rebuilds
	 * filterSettings and checks one of its flags, and a clear flag leaves the key unhandled.
	 * Example: 1010 opens screen 11 when flag 11 is set, else screen 10 when flag 2 is set, else
	 * returns false.
	 */
	public final boolean handleExtraKey(int keyCode) {
		boolean handled = false;
		int cmd;
		this.refresh2();

		if (keyCode == 1007) {
			midlet.DisplayHelp(this, 57);
			handled = true;
		} else if (keyCode == 1008) {
			midlet.IM().flush();
			handled = true;
		} else if (keyCode == 1009) {
			initFilterSettings();

			if (filterSettings.flags[9]) {
				cmd = 7;
				this.unregisterThread();
				commandTask = new ScreenRouter(this);
				commandTask.openScreen(cmd, this.filterSettings);
				handled = true;
			}
		} else if (keyCode == 1010) {
			initFilterSettings();

			if (filterSettings.flags[11]) {
				cmd = 11;
				unregisterThread();
				commandTask = new ScreenRouter(this);
				commandTask.openScreen(cmd, this.filterSettings);
				handled = true;

			} else if (filterSettings.flags[2]) {

				cmd = 10;
				unregisterThread();
				commandTask = new ScreenRouter(this);
				commandTask.openScreen(cmd, this.filterSettings);
				handled = true;
			}
		} else if (keyCode == 1011) {
			initFilterSettings();
			if (filterSettings.flags[10]) {
				cmd = 6;
				unregisterThread();
				commandTask = new ScreenRouter(this);
				commandTask.openScreen(cmd, this.filterSettings);
				handled = true;
			}
		} else if (keyCode == 1015) {
			initFilterSettings();
			// Keys 1015 and 1016 also need an active current instrument; an inactive one gets an
			// error alert, yet the key still reports unhandled.
			Instrument current = this.filterSettings.getCurrent();
			if (filterSettings.flags[88] && current != null) {
				if (current.active == true) {
					cmd = 35;
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(cmd, this.filterSettings);
					handled = true;
				} else {
					showErrorMessage(Strings.MSG_INSTRUMENT_INACTIVE);
				}
			}
		} else if (keyCode == 1016) {
			initFilterSettings();
			Instrument current = this.filterSettings.getCurrent();
			if (filterSettings.flags[89] && current != null) {
				if (current.active == true) {
					cmd = 36;
					unregisterThread();
					commandTask = new ScreenRouter(this);
					commandTask.openScreen(cmd, this.filterSettings);
					handled = true;
				} else {
					showErrorMessage(Strings.MSG_INSTRUMENT_INACTIVE);
				}
			}
		}
		return handled;
	}

	/**
	 * Replaces filterSettings on every call with a collection labelled Temp holding only the row
	 * under the cursor, which may be null, sorted and set as current. The listed flags are forced
	 * false except 88 and 89, which are set true.
	 */
	private void initFilterSettings() {
		Instrument current = this.refresh2();
		filterSettings = null;
		filterSettings = new ItemCollection(-1, 1, 0, "");
		filterSettings.label = "Temp"; // put in a sane value
		filterSettings.special = false;
		filterSettings.expanded = true;
		filterSettings.flags[0] = false;
		filterSettings.flags[2] = false;
		filterSettings.flags[53] = false;
		filterSettings.flags[5] = false;
		filterSettings.flags[3] = false;
		filterSettings.flags[4] = false;
		filterSettings.flags[15] = false;
		filterSettings.flags[19] = false;
		filterSettings.flags[17] = false;
		filterSettings.flags[68] = false;
		filterSettings.flags[66] = false;
		filterSettings.flags[67] = false;
		filterSettings.flags[88] = true;
		filterSettings.flags[89] = true;
		filterSettings.flags[90] = false;
		filterSettings.flags[98] = false;
		filterSettings.flags[102] = false;
		filterSettings.dataModel = new SortedRecordList(filterSettings, SettingsStore.getInstance().isVibrationEnabled());
		filterSettings.dataModel.addInstrument(current);
		filterSettings.dataModel.resort();
		filterSettings.setCurrent(current);
	}

	private final BlueMobileMidlet midlet;
	private QuoteBoardFlow previousScreen;
	private Command menuCommand;
	private Command backCommand;

	private Command helpCommand;
	private Command exitCommand;
	private ColumnTable itemList;
	private StatusBarItem titleBar;
	private WrappedTextItem statusBar;
	/**
	 * Rebuilt by initFilterSettings before each use and passed to the menu and routed screens.
	 */
	private ItemCollection filterSettings;
	private InstrumentCollection itemStore;
	/**
	 * Last instrument addSelectedItem picked; read when reporting the add result.
	 */
	private Instrument selectedEntry;
	/**
	 * One-shot text for tick, emptied once shown.
	 */
	private String pendingMessage = "";
	private String originalMessage = "";
	private boolean readOnly = false;
	/**
	 * Flow objects kept while they run: commandTask is dropped in onResponse, addOperation in
	 * onOperationFinished, updateTask in onFlowDone.
	 */
	private OrderFlowController quoteTask;
	private AddInstrumentRequest addOperation;
	private ActionFlow updateTask;
	private ScreenRouter commandTask;

	/**
	 * Command priorities; the later ids are offsets from baseCommandId, e.g. exit is 99 + 3 = 102.
	 */
	private int menuCommandId = 1;
	private int baseCommandId = 99;
	private int backCommandId = baseCommandId + 1;
	private int helpCommandId = baseCommandId + 2;
	private int exitCommandId = baseCommandId + 3;

}
