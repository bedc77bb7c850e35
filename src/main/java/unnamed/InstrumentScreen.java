/*
 * Shows one watchlist instrument: a header with its name and connection state, an info table
 * filled by an instrument query, an advert footer, and one soft-key command per watchlist item.
 * loadData shows a progress form, schedules keepalive ticks, starts the query and, when connected,
 * subscribes a realtime list that holds only the current item; onSubscribed then fills the table
 * or goes back. Almost every path that leaves the screen calls stopUpdates first and then hands
 * control to the ScreenRouter through handleOther with ResultCodes.CODE_ONE. The quotes command
 * and menu entry 107 run a TechAnalysisLoader whose records are shown in a SearchResultForm2.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class InstrumentScreen extends AdvertScreen implements CallbackListener, ResultListener, EventHandler, FlowListener, Keepalive 
{
	///////////////////////////////////////////////////////////////////////////////////////////////

	private ScreenRouter navigator;
	/**
	 * Loader created by the latest loadData call; onSubscribed reads its currentRecord, so it must
	 * be set before that callback runs.
	 */
	private InstrumentLoader quoteSubscription;
	/**
	 * Set only by openRequest; onRequestResult reads its error code and records, so that callback
	 * assumes a request was started.
	 */
	private TechAnalysisLoader optionsRequest = null;
	/**
	 * Progress form of the pending request; non-null only between showProgress and hideProgress.
	 */
	private ConfirmExitForm progressForm;
	/**
	 * Latest technical analysis result form; navigate drops the reference whenever control moves
	 * on.
	 */
	private SearchResultForm2 confirmForm;

	// Contains all Watchlist Items, and has a Current Item:
	private ItemCollection watchlist;

	/**
	 * Kept equal to watchlist.getCurrent(), and reassigned here whenever this screen changes the
	 * current item.
	 */
	private Instrument currentItem;

	/**
	 * Content table: loadData gives it the current instrument and onSubscribed gives it the loaded
	 * record.
	 */
	private InfoTableItem historyStore;

	/**
	 * Header bar; its text is reset when an item command switches instruments, and its connection
	 * state is refreshed on ticks and events.
	 */
	private StatusBarItem listView;

	/**
	 * Fixed commands, created once; rebuildCommands removes and re-adds them around the per-item
	 * commands.
	 */
	private final Command menuCommand, backCommand, helpCommand, exitCommand, quotesCommand;

	/**
	 * One command per watchlist item, with priority itemPriorityBase plus the item's index; null
	 * until the first rebuildCommands call.
	 */
	private Command[] itemCommands;
	
	// Realtime Subscription:
	private SortedRecordList marketDataView;

	private BlueMobileMidlet midlet;

	// Command Priorities:
	private int menuPriority = 1, quotesPriority = 3, itemPriorityBase = 10, itemPriorityMax = 99, helpPriority = itemPriorityMax + 1, backPriority = itemPriorityMax + 2, exitPriority = itemPriorityMax + 3;

	///////////////////////////////////////////////////////////////////////////////////////////////

	public InstrumentScreen(ScreenRouter navigator, ItemCollection watchlist)
	{
		this.navigator = navigator;
		this.watchlist = watchlist;
		// The watchlist must already have a current item, since its name is read a few lines
		// below.
		this.currentItem = this.watchlist.getCurrent();

		this.midlet = BlueMobileMidlet.getInstance();

		// HEADER: CURRENT ITEM NAME + CONNECTION STATE
		this.listView = new StatusBarItem(this.currentItem.getPrefixedName());

		// MAIN: CONTENT AREA
		this.historyStore = new InfoTableItem();

		// Commands:
		this.menuCommand = new Command(Strings.menuLabel, Command.SCREEN, this.menuPriority);
		this.quotesCommand = new Command(Strings.quotesLabel, Command.SCREEN, this.quotesPriority);
		this.helpCommand = new Command(Strings.helpLabel, Command.SCREEN, this.helpPriority);
		this.backCommand = new Command(Strings.backLabel, Command.BACK, this.backPriority);
		this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, this.exitPriority);

		// Header and table are added before layoutItems runs at the end of the constructor.
		this.addTopItem(this.listView);
		this.addItem(this.historyStore);

		// FOOTER: ADVERT VIEW
		this.showAdvert();

		// Start Listening for Connection Events:
		BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);

		// Add Commands to the View:
		this.rebuildCommands();

		// Lay it all out:
		this.layoutItems();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	private void rebuildCommands()
	{
		// Listening is off while commands are swapped and turned back on only after the full set
		// is re-added.
		setCommandsListening(false);

		this.removeCommand(this.menuCommand);
		this.removeCommand(this.quotesCommand);
		this.removeCommand(this.helpCommand);
		this.removeCommand(this.backCommand);
		this.removeCommand(this.exitCommand);

		// Null on the first call from the constructor, so there is nothing to remove yet.
		if(this.itemCommands != null)
		{
			for(int i = this.itemCommands.length - 1; i > -1; i--)
			{
				this.removeCommand(this.itemCommands[i]);
			}
		}

		this.addCommand(this.menuCommand);
		this.addCommand(this.quotesCommand);

		// Sized from the current item count, so items added or removed since the last rebuild get
		// matching commands.
		this.itemCommands = new Command[watchlist.dataModel.getCount()];

		for(int i = 0; i < this.watchlist.dataModel.getCount(); i++)
		{
			Instrument item = this.watchlist.getItem(i);

			// Example: the third item (i = 2) gets priority 12, and commandAction recovers its
			// index as 12 - 10 = 2.
			this.itemCommands[i] = new Command(item.getPrefixedName(), Command.SCREEN, this.itemPriorityBase + i);
			this.addCommand(this.itemCommands[i]);
		}

		this.addCommand(this.helpCommand);
		this.addCommand(this.backCommand);
		this.addCommand(this.exitCommand);

		setCommandsListening(true);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public void loadData() 
	{
		// The progress form is shown and the advert restarted before any request goes out.
		this.showProgress();
		this.restartAdvert();

		// An earlier registration of this keepalive is cancelled first, so repeated loadData calls
		// leave one tick schedule.
		if(midlet.ThePublicThread != null)
		{
			this.midlet.ThePublicThread.cancel(this);
		}

		this.midlet.ThePublicThread.schedule(this, true, 300);

		// A fresh loader for each load; onSubscribed later reads its currentRecord.
		this.quoteSubscription = new InstrumentLoader(this);
		this.quoteSubscription.queryInstrument(this.currentItem.marketType, this.currentItem.category, this.currentItem.sectorId);

		// Temporary collection used only so the realtime list holds just the current instrument.
		ItemCollection iNullWatchlist = new ItemCollection(0, 1, 0, "");
		iNullWatchlist.name = "Temp";
		iNullWatchlist.special = false;

		if(this.currentItem != null)
		{
			this.historyStore.setAccount(this.currentItem);

			// Realtime Subscription
			if(this.marketDataView != null)
			{
				// Subscriptions from the previous load are dropped before the old list is
				// replaced.
				this.midlet.getMarketDataManager().unsubscribeAll();
			}

			// The vibration setting is read again on every load.
			this.marketDataView = new SortedRecordList(iNullWatchlist, SettingsStore.getInstance().isVibrationEnabled());

			this.marketDataView.addInstrument(this.currentItem);
			this.marketDataView.resort();
		}

		// While disconnected the list is built but not subscribed; a later connection event can
		// call loadData again.
		if(this.currentItem != null && BlueMobileMidlet.getInstance().Telekurs().isConnected())
		{
			BlueMobileMidlet.getInstance().getMarketDataManager().subscribe(this.marketDataView);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	
	private void stopUpdates()
	{
		// Called before every navigation away, so neither the subscription nor the ticks outlive
		// the screen.
		this.midlet.getMarketDataManager().unsubscribeAll();

		if(midlet.ThePublicThread != null)
		{
			this.midlet.ThePublicThread.cancel(this);
		}		
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	private void showProgress()
	{
		// Any earlier progress form is released first, so only one is registered at a time.
		this.hideProgress();
		this.progressForm = new ConfirmExitForm(this, true);
		this.midlet.displayForm(this.progressForm);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////

	private void hideProgress()
	{
		if(this.progressForm != null)
		{
			// Unregistered from the thread before the reference is dropped.
			this.progressForm.unregisterFromThread();
			this.progressForm = null;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	
	// Keepalive:
	public void tick() 
	{
		// While disconnected, ticks do nothing: no refresh and no header update.
		if(!BlueMobileMidlet.getInstance().Telekurs().isConnected()) return;

		this.refresh();

		listView.updateConnectionState();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	
	// EventHandler:
	public void handleEvent(int iEventType, int iEventSubtype, int errorCode, String text) 
	{
		// Only event type 0 is handled; other types skip even the command rebuild.
		if(iEventType != 0)
		{
			return;
		}

		switch(iEventSubtype) 
		{
		// Subtypes 1 and 2 reload data, but only when hints are disabled.
		case 1:
		case 2:
			if(!SettingsStore.getInstance().isHintsEnabled()) 
			{
				loadData();
			}

			break;
		}

		// Every type-0 event rebuilds commands and refreshes the header, whatever its subtype.
		rebuildCommands();

		this.listView.updateConnectionState();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	public void commandAction(Command c, Displayable s) 
	{
		// Listening is turned off while a command is handled; the item branch turns it back on
		// itself.
		setCommandsListening(false);

		// Priority identifies item commands, because those Command objects are recreated on each
		// rebuild.
		int type = c.getPriority();

		if (c.equals(this.exitCommand)) 
		{
			midlet.ConfirmExit(this);
		} 
		else if (c.equals(this.menuCommand))
		{
			showMenu();
		} 
		else if (c.equals(this.helpCommand)) 
		{
			midlet.DisplayHelp(this, 74);
		} 
		else
		{
			// Every command except exit, menu and help needs a live connection.
			if(!BlueMobileMidlet.getInstance().Telekurs().isConnected())
			{
				this.showUnavailable();
			}
			else
			{
				// Command ID:
				int commandId = type - itemPriorityBase;

				// Only priorities 10 to 99 count as item commands; menu (1), quotes (3) and the
				// fixed commands above 99 fall through to the checks below.
				if(type >= itemPriorityBase && type <= itemPriorityMax) 
				{
					// An index beyond the current command array is ignored, and listening is
					// restored.
					if(commandId >= itemCommands.length)
					{
						// Invalid Item
						setCommandsListening(true); 
						return;
					}

					// Updates for the old item stop here; loadData below restarts them for the new
					// one.
					stopUpdates();

					setCommandsListening(true);

					this.watchlist.setCurrent(this.watchlist.getItem(commandId));
					this.currentItem = this.watchlist.getCurrent();

					this.listView.setText(this.currentItem.getPrefixedName());

					this.loadData();
				}
				else if (c.equals(this.backCommand))
				{
					stopUpdates();
					// Back leaves the screen with action 0.
					this.navigator.handleOther(ResultCodes.CODE_ONE, 0);
				} 
				else if (c.equals(this.quotesCommand)) 
				{
					// This screen is registered as listener again before the request starts.
					this.setCommandListener(this);
					this.openRequest();
				} 
			}	        
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	private void showError(String s)
	{
		showAlert(Strings.errorTitle, s);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	private void showAlert(String title, String message)
	{
		this.midlet.setNextForm(this);
		this.midlet.alertError(title, message);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	// Item Selected:
	public void onItemSelected(Event item) 
	{
		setCommandsListening(false);

		// The advert item leaves the screen with action 39 after stopping updates; any other item
		// opens the menu.
		if(item == adView) 
		{
			stopUpdates();

			navigator.handleOther(ResultCodes.CODE_ONE, 39);
		}
		else
		{
			showMenu(); 
		}		
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	// Menu:
	private void showMenu()
	{
		// The menu instance is shared, so it is re-pointed to this screen and repopulated on every
		// show.
		MainMenuScreen3 menu = this.midlet.GetSlickMenu();

		// The Main Menu passes menu Selections up to us:
		menu.setNavigator(this);

		// Populate it:
		buildMenu(menu);

		// Display It:
		this.midlet.displayForm(menu);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	private void buildMenu(MainMenuScreen3 menu)
	{
		// Rebuilds the full menu: label, enabled counts, pending ids 54, 33 and 102 that
		// onMenuItemEvent expands, then the optional entries.
		menu.reloadAfterSettings(3);

		menu.setItemLabel(1, currentItem.getPrefixedName());

		menu.countEnabledItems(this.watchlist);

		// A positive news count adds entry 107 and moves focus to index 2.
		int newsCnt = menu.countNewsItems(this.watchlist, this.watchlist.getCurrent());

		menu.setSelectedIndex(-1);

		menu.addPendingId(54);
		menu.addPendingId(33);
		menu.addPendingId(102);

		if(newsCnt > 0) 
		{
			menu.checkItem(2, 107, true, this.watchlist);
		}

		// Shopping Cart:
		if(ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3) 
		{
			menu.checkItem(2, 61, true, this.watchlist);
		}

		// Twitter:
		menu.checkItem(2, 105, true, this.watchlist);

		// Facebook:
		menu.checkItem(2, 106, true, this.watchlist);
		menu.checkItem(2, 116, true, this.watchlist);
		menu.checkItem(2, 115, true, this.watchlist);
		menu.checkItem(2, 69, true, this.watchlist);

		if(Labels.isActive()) 
		{
			menu.checkItem(2, 62, true, this.watchlist);
		}

		if(Labels.isActive()) 
		{
			menu.checkItem(2, 65, true, this.watchlist);
		}

		if(newsCnt > 0)
		{
			menu.setFocusIndex(2); 
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////	

	public void onMenuItemEvent(MainMenuScreen3 menu, int id, boolean on)
	{
		// Switching id 33 or 102 on replaces the menu with its sub-list in place; any other id
		// rebuilds the full menu.
		if(on)
		{
			if(id == 33)
			{
				menu.reloadAfterSettings(2);

				menu.countServiceItems();

				menu.setFocusIndex(0);
				menu.setSelectedIndex(33);
			}
			else if(id == 102)
			{
				// Rebuild menu based on selection:
				if(this.currentItem != null) 
				{
					// With a current item, the alert list includes it and focus goes to 1; without
					// one it is built from the watchlist alone with focus 0.
					menu.reloadAfterSettings(2);

					menu.countAlertItems(this.watchlist, this.currentItem);
					menu.setFocusIndex(1);
				}
				else
				{
					menu.reloadAfterSettings(1);

					menu.countAlertItems(this.watchlist, null);
					menu.setFocusIndex(0);
				}

				menu.setSelectedIndex(102);
			}
			else
			{
				// Rebuild Whole Menu:
				this.buildMenu(menu);
			}
		}
		else
		{
			// Switching off only ids 54, 33 and 102 restores the full menu; other ids leave it as
			// it is.
			if(id == 54 || id == 33 || id == 102)
			{
				// Rebuild Whole Menu:
				this.buildMenu(menu);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	public void onMenuSelected(int commandId) 
	{
		// Ids handled before the default branch work offline; all others need a connection.
		switch (commandId) 
		{
		// -1 reloads and returns to this screen.
		case -1:
		{
			this.loadData();
			this.midlet.displayForm(this);
		}
		break;

		// HELP:
		case 31:
			this.midlet.DisplayHelp(this, 1);
			break;
		case 30: 
			this.midlet.DisplayHelp(this, 2);
			break;
		case 51: 
			this.midlet.DisplayHelp(this, 0);
			break;
		case 57: 
			this.midlet.DisplayHelp(this, 43);
			break;

		// Data is reloaded and this screen shown before the cart opens.
		case 61:
			this.loadData();
			this.midlet.displayForm(this);
			this.midlet.OpenShoppingCart(true);
			break;

		case 62:
		{
			stopUpdates();
			navigator.handleOther(ResultCodes.CODE_ONE, 25);
			break;
		}

		case 65:
		{
			stopUpdates();
			navigator.handleOther(ResultCodes.CODE_ONE, 28);
			break;
		}

			// WEB LINKS:
		case 105:
			this.loadData();
			this.midlet.displayForm(this);
			this.midlet.OpenTwitter();
			break;

		case 106:
			this.loadData();
			this.midlet.displayForm(this);
			this.midlet.OpenFacebook();
			break;

		case 109:
			this.loadData();
			this.midlet.displayForm(this);
			this.midlet.OpenGameRules();
			break;

		case 110:
		{
			stopUpdates();
			navigator.handleOther(ResultCodes.CODE_ONE, 52);
			break;
		}

		case 113:
		{
			stopUpdates();
			navigator.handleOther(ResultCodes.CODE_ONE, 55);
			break;
		}

		case 115:
			// 115 shows this screen without reloading data.
			this.midlet.displayForm(this);
			this.midlet.OpenReferenceData();
			break;

		case 116:
			this.loadData();
			this.midlet.displayForm(this);
			this.midlet.OpenGooglePlus();
			break;

		default:
		{
			// Prevent submitting orders etc if there is no connection:
			if(BlueMobileMidlet.getInstance().Telekurs().isConnected()) 
			{
				// Each navigating case stops updates before handleOther; cases 7 and 8 stay here
				// and reload instead.
				switch(commandId) 
				{
				case 0:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 20);
					break;
				case 2:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 10);
					break;
				case 3:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 16);
					break;
				case 4:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 14);
					break;
				case 5:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 18);
					break;

				case 7:
				case 8:
					stopUpdates();
					this.loadData();
					this.midlet.displayForm(this);
					break;

				case 9:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 7);
					break;
				case 10:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 6);
					break;
				case 11:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 11);
					break;
				case 12:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 9);
					break;
				case 15:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 17);
					break;
				case 16:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 8);
					break;
				case 17:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 2);
					break;
				case 19:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 15);
					break;
				case 32:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 19);
					break;
				case 41:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 0);
					break;
				case 46:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 13);
					break;
				case 48:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 4);
					break;
				case 49:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 3);
					break;
				case 50:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 12);
					break;
				case 52:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 5);
					break;
				case 53:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 21);
					break;
				case 55:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 22);
					break;
				case 56:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 23);
					break;
				case 66:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 29);
					break;
				case 67:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 30);
					break;
				case 68:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 31);
					break;

				case 69:
					// No stopUpdates is called here, because loadData cancels the tick and drops
					// the old subscription itself.
					this.loadData();
					this.midlet.displayForm(this);
					this.midlet.OpenURL(ViewModes.infoUrl, true);
					break;

				case 70:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 34);
					break;
				case 88:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 35);
					break;
				case 89:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 36);
					break;
				case 90:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 37);
					break;
				case 94:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 40);
					break;
				case 98:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 41);
					break;

				case 99:
					// 99 returns to this screen without reloading.
					this.midlet.displayForm(this);
					break;

				case 100:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 43);
					break;
				case 101:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 44);
					break;
				case 103:
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 45);
					break;

				case 107:
					// The request's result arrives in onRequestResult.
					stopUpdates();
					openRequest();
					break;

				default:
					// Unhandled selection:
					this.midlet.GetSlickMenu().setCommandsListening(true);
				}
			}
			else
			{
				// Offline selections show the not-connected alert instead.
				this.showUnavailable();
			}
			break;
		}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	private void showUnavailable() 
	{
		String message = Strings.notConnectedMessage;
		String heading = ViewModes.notConnectedTitle;

		this.showAlert(heading, message);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	public boolean handleExtraKey(int commandId) 
	{
		// Returns true only when the key led to an action; a gated key whose flag is off leaves it
		// false.
		boolean used = false;

		if (commandId == 1007)
		{
			midlet.DisplayHelp(this, 74);
			used = true;
		} 
		else if (commandId == 1008) 
		{
			this.midlet.IM().show();
			used = true;
		} 
		else if (commandId == 1011) 
		{
			// Each key is gated by a watchlist flag; key 1010 tries flag 11 first and falls back
			// to flag 2.
			if (watchlist.flags[10]) 
			{
				stopUpdates();
				navigator.handleOther(ResultCodes.CODE_ONE, 6);
				used = true;
			}
		} 
		else if (commandId == 1009) 
		{
			if (watchlist.flags[9]) 
			{
				stopUpdates();
				navigator.handleOther(ResultCodes.CODE_ONE, 7);
				used = true;
			}
		} 
		else if (commandId == 1010) 
		{
			if (watchlist.flags[11]) 
			{
				stopUpdates();
				navigator.handleOther(ResultCodes.CODE_ONE, 11);
				used = true;
			} 
			else if (watchlist.flags[2]) 
			{
				stopUpdates();
				navigator.handleOther(ResultCodes.CODE_ONE, 10);
				used = true;
			}
		} 
		else if (commandId == 1013) 
		{
			if (watchlist.flags[53]) 
			{
				stopUpdates();
				navigator.handleOther(ResultCodes.CODE_ONE, 21);
				used = true;
			}
		} 
		else if (commandId == 1015) 
		{
			if (watchlist.flags[88]) 
			{
				// An inactive instrument shows an error and leaves used false.
				if (currentItem.active) 
				{
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 35);
					used = true;
				} 
				else 
				{
					showError(Strings.instrumentInactiveMessage);
				}
			}
		} 
		else if (commandId == 1016) 
		{
			if (watchlist.flags[89]) 
			{
				if (currentItem.active) 
				{
					stopUpdates();
					navigator.handleOther(ResultCodes.CODE_ONE, 36);
					used = true;
				} 
				else 
				{
					showError(Strings.instrumentInactiveMessage);
				}
			}
		} 
		else if (commandId == 1012) 
		{
			// Move on to the next instrument in the watchlist, wrapping around at the end:
			for (int i = 0; i < this.watchlist.dataModel.getCount(); i++) 
			{
				// Example with 3 items, current at index 1: i = 0 differs and sets used, then i =
				// 1 matches and moves to item 2 before returning true.
				Instrument instr = this.watchlist.getItem(i);

				if (instr.getKey().equals(watchlist.getCurrent().getKey())) 
				{
					// The last item wraps to index 0. With a single item, both keys are equal, so
					// the loop ends and used stays false.
					if (i == (this.watchlist.dataModel.getCount() - 1)) 
					{
						if (!this.watchlist.getItem(0).getKey().equals(
								instr.getKey())) 
						{
							stopUpdates();
							watchlist.setCurrent(this.watchlist.getItem(0));
							navigator.handleOther(ResultCodes.CODE_ONE, 42);
							return used;
						}
						continue;
					} 
					else 
					{
						if (this.watchlist.dataModel.getCount() > 1) 
						{
							if (!this.watchlist.getItem(i + 1).getKey().equals(
									instr.getKey())) 
							{
								stopUpdates();
								watchlist.setCurrent(this.watchlist.getItem(i + 1));
								navigator.handleOther(ResultCodes.CODE_ONE, 42);
								return true;
							}
							continue;
						} 
					}
				}

				used = true;
			}
		}

		return used;
	}

	////////////////////////////////////////////////////////////////////////////////////////	

	public void onSubscribed(boolean errorOccurred) 
	{
		// A false flag takes the failure path: alert, stop updates and go back with action 0. A
		// true flag fills the table.
		if (!errorOccurred) 
		{
			hideProgress();
			showAlert(Strings.requestFailedTitle, Strings.requestFailedMessage);
			stopUpdates();
			this.navigator.handleOther(ResultCodes.CODE_ONE, 0);
		} 
		else 
		{
			hideProgress();

			// The screen is shown before the table gets the record, and the table is then
			// selected.
			BlueMobileMidlet.getInstance().displayForm(this, true);

			this.historyStore.setInfo(this.quoteSubscription.currentRecord);

			this.selectItem(this.historyStore);
		}
	}

	public void onRequestResult(boolean errorOccurred)
	{
		// Reads optionsRequest, so this must only follow openRequest.
		System.out.println("DBITechnicalAnalysisInstrumentEvents Error Code: " + this.optionsRequest.getErrorCode());

		hideProgress();
		// The listener is restored on both outcomes.
		setCommandListener(this);

		if (!errorOccurred) 
		{
			showAlert(Strings.requestFailedTitle, Strings.requestFailedMessage);
		} 
		else 
		{
			this.midlet.setNextForm(this);

			if(confirmForm!=null)
			{
				confirmForm = null;
			}

			confirmForm = new SearchResultForm2(this, this.currentItem.getPrefixedName(),
					this.optionsRequest.records, this.currentItem, this.watchlist);

			confirmForm.show();
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////	

	public void onResult(int commandId) 
	{
		// Any code other than CODE_ONE is ignored.
		if (commandId == ResultCodes.CODE_ONE) 
		{
			stopUpdates();
			navigator.handleOther(ResultCodes.CODE_ONE, 0);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	

	public void navigate(int commandId, int action) 
	{
		// Any navigation releases the result form.
		if(confirmForm!=null)
		{
			this.confirmForm = null;
		}

		// Action 42 redisplays this screen; every other action is forwarded unchanged to the
		// router.
		if (action == 42)
		{
			BlueMobileMidlet.getInstance().displayForm(this, true);
		} 
		else 
		{
			navigator.handleOther(commandId, action);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////
	
	private void openRequest() 
	{
		// The progress form stays up until onRequestResult calls hideProgress.
		showProgress();

		optionsRequest = new TechAnalysisLoader(this);
		optionsRequest.logInstrumentEvent(currentItem.marketType,
				currentItem.category, currentItem.sectorId);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////	
}
