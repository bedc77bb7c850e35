/*
 * Shows a message list under a caption line, with soft-key commands, an advert banner and a shared
 * pop-up menu, and turns each user action into a call on the navigator or the midlet singleton.
 * The constructor picks the caption from the navigation mode, builds the list and commands,
 * registers with the connection manager, schedules the form on the public thread through refresh3
 * and displays it. Actions that leave the screen first call unsubscribe to cancel that scheduling,
 * then call navigator.onRequestError with a code and a target number. Actions that stay call
 * refresh3 and redisplay the form. The shared state is the current group in squad, the list in
 * items2 and selectedIndex, which reloadSelection restores after a detail load.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Hauptfenster mit Newsliste und Werkzeugleiste
 * 
 */
public final class MainMenuForm extends AdvertScreen
	implements CallbackListener, ItemSelectListener, EventHandler, FlowListener, ProgressListener2, Keepalive
{

    /**
     * Midlet singleton cached at construction and used for displayForm, setNextForm and alertInfo;
     * most other calls fetch getInstance() again.
     */
    private final BlueMobileMidlet midlet;

	// Navigationsklasse
	private HeadlinesController navigator;

	// akt. gewählte Instrumentengruppe
	private ItemCollection squad;
	// Newsliste
	private MessageSet    items2;

	// Listenanzeige
	private LogListScreen itemList;

	// Verbindungsform zum nachladen von Nachrichten
	private ConnectionFlow     detailForm;
	// akt. selektierter Eintrag
	private int                 selectedIndex;

	// Modus: Intstrumente, Instrumentengruppe, Nachrichtenliste
	private int                     mode = 0;
	
	// Informationsanzeige
	private StatusBarItem     infoPanel;

	// Commands
	private Command              menuCommand;
	private Command               backCommand;
	private Command                helpCommand;
	private Command               exitCommand;
	private Command              infoCommand;
	
	/**
	 * One command per group, plus an all-items command at index 0, replaced by each
	 * rebuildCommands; null until the first rebuild.
	 */
	private Command[]     itemCommands;

	/**
	 * Command priorities double as IDs, because commandAction reads cmd.getPriority() and maps the
	 * value back to an action.
	 */
	private int         menuCommandId = 1;	
	private int         infoCommandId = 2;
	/**
	 * Group commands get priority itemCommandBase + array index, so 10 is all items and 11, 12,
	 * ... are groups 0, 1, ...; commandAction treats only priorities 10..99 as group commands.
	 */
	private int   itemCommandBase     = 10;
	private int     itemCommandMax    = 99;
	/**
	 * Help, back and exit take 100, 101 and 102, just above the group range, so the 10..99 test in
	 * commandAction never catches them.
	 */
	private int     helpCommandId     = itemCommandMax+1;
	private int     backCommandId     = itemCommandMax+2;
	private int     exitCommandId     = itemCommandMax+3;
        

	/**
	 * 
	 * @param navigation  Anzeigemodus
	 * @param viewData    Listen-Anzeigeeinstellungen
	 * 
	 */
	public MainMenuForm(HeadlinesController nav, MessageSet logs, ItemCollection squad, int navigation, ItemData viewData)
	{
		this.midlet     = BlueMobileMidlet.getInstance();
		
		this.items2     = logs;
		this.squad      = squad;
		this.navigator  = nav;
		this.mode       = navigation;
		
		// Comandos anlegen
		this.menuCommand       = new Command(Strings.MENU,             Command.SCREEN,     this.menuCommandId);
		this.infoCommand       = new Command(Strings.INFO,    Command.SCREEN,     this.infoCommandId);
		
		this.helpCommand       = new Command(Strings.HELP,  Command.SCREEN, this.helpCommandId);
		this.backCommand       = new Command(Strings.BACK,   Command.BACK, this.backCommandId);
		this.exitCommand       = new Command(Strings.EXIT,                   Command.EXIT,   this.exitCommandId);


		// Registers this form with the connection manager as a listener, so it is notified by that
		// manager from construction on.
		BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
		
		
		//
		// Kopfzeile
		//
		String msgTitle    = "";

		// Caption by mode: 0 is the all-items title, 1 is the current group's prefixed name, 2 is
		// the groups title, and 3 is the group name with the view type in parentheses; any other
		// mode leaves the caption empty. Modes 1 and 3 need squad.getCurrent() to be non-null.
		switch(this.mode)
		{
			// Instrumentenliste: Alle Instrumente
			case 0:   msgTitle = Strings.TITLE_ALL;
			break;

			// Nachrichtenliste
			case 1:       msgTitle = this.squad.getCurrent().getPrefixedName();
			break;

			// Instrumentengruppe
			case 2:      msgTitle = Strings.TITLE_GROUPS;
			break;

			// Vollbild-Modus:
			case 3:
					{
					msgTitle =     this.squad.getCurrent().getPrefixedName()+" (";

					// viewData is read only in mode 3. Its mode 2, 3 and 4 pick the summary, both
					// or images label, and every other value falls to the text label, so
					// viewData.mode 2 gives name + " (" + VIEW_SUMMARY + ")".
					switch(viewData.mode)
					{
						// Kurztext
						case 2:
							msgTitle +=  Strings.VIEW_SUMMARY;
						break;

						// mit Bild
						case 3:
							msgTitle +=  Strings.VIEW_BOTH;
						break;

						// Bild
						case 4:
							msgTitle +=  Strings.VIEW_IMAGES;
						break;

						// Volltext
						default: msgTitle +=  Strings.VIEW_TEXT;
					}
					msgTitle = msgTitle+")";

				}
			break;
			
		}

		//
		// "Captionanzeige" : Info über den aktuellen Screen
		//
		this.infoPanel = new StatusBarItem(msgTitle);

		// The status item is added to the top area, so it stays apart from the scrolling list that
		// is added below it.
		this.addTopItem(this.infoPanel);


		// Itemliste
		this.itemList  = new LogListScreen(0, 0, this.items2);
		
		this.itemList.setShowHeader(true);
		this.addItem(this.itemList);

		// Selektionslistener hinzufügen
		this.itemList.addListener(this);
		// Zeilen umbrechen
		this.itemList.setWrapText(true);

		// Liste aktivieren
		this.itemList.setEnabled(true);

		// Werbebanner
		showAdvert();
		
		// Liste anlegen
		this.rebuildList();

		// Kommandos anlegen
		this.rebuildCommands();
		
		// Themen abonnieren
		this.refresh3();
		
		// Anzeigen
		midlet.displayForm(this);
	}
	
	/**
	 * Cancels any pending scheduling of this form on the public thread, restarts the advert and
	 * schedules the form again with 300. Cancelling first means a repeat call re-registers the
	 * form rather than scheduling it on top of an earlier entry.
	 */
	private void refresh3()
	{
		// Themen abonnieren:
		// Cache leeren
		if(BlueMobileMidlet.getInstance().ThePublicThread!=null)
			BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);


		this.restartAdvert();
		// refresh
		BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
	}
	
	/**
	 * Counterpart of refresh3 that only cancels; it is called before each navigation away, so the
	 * form is not scheduled while another screen is shown.
	 */
	private void unsubscribe()
	{
		if(BlueMobileMidlet.getInstance().ThePublicThread!=null)
			BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
	}
	
/**
 * Liste neu aufbauen
 */
public final void rebuildList()
{
	// The visible range is computed before resetScroll and layoutItems, so the rows are laid out
	// for the current data; selectItem then moves the focus to the list.
	this.itemList.computeVisibleRange();

	// Anzeige neu anlegen
	this.itemList.resetScroll();
	// Listenzeilen erzeugen
	this.layoutItems();

	// Liste anzeigen
	this.selectItem(this.itemList);
}

/**
 * Command events are switched off for the rebuild and back on at the end, so no action arrives
 * while the soft keys are half built. All commands are removed first, including the old group
 * commands, then added in a fixed order: menu, info, groups, help, back, exit.
 */
private void rebuildCommands()
{
	this.setCommandsListening(false);
	// Softkeys entfernen
	this.removeCommand(this.menuCommand);
	this.removeCommand(this.infoCommand);
	this.removeCommand(this.helpCommand);
	this.removeCommand(this.backCommand);
	this.removeCommand(this.exitCommand);

	if(this.itemCommands!=null)
	{
		for(int i=this.itemCommands.length-1; i>-1; i--)
		{
			this.removeCommand(this.itemCommands[i]);
		}
	}

	// Kommandos hinzufügen
	this.addCommand(this.menuCommand);
	this.addCommand(this.infoCommand);

	// Client variant 7 gets no group commands, and itemCommands is then not reassigned.
	if(ViewModes.CLIENT_VARIANT != 7)
	{
		// The array holds the group count + 1 entries: with 3 groups, index 0 is all items at
		// priority 10 and indexes 1..3 are the groups at priorities 11..13.
		this.itemCommands = new Command[this.squad.dataModel.getCount()+1];
		this.itemCommands[0] = new Command(Strings.ALL_ITEMS, Command.SCREEN, this.itemCommandBase);
		this.addCommand(this.itemCommands[0]);

		for(int k =0; k<this.squad.dataModel.getCount(); k++)
		{
			Instrument item = this.squad.getItem(k);
			this.itemCommands[k+1] = new Command(item.getPrefixedName(), Command.SCREEN, this.itemCommandBase+k + 1);
			this.addCommand(this.itemCommands[k+1]);
		}
	}
				// Hilfe
	this.addCommand(this.helpCommand);
				// zurück
	this.addCommand(this.backCommand);
				// Beenden
	this.addCommand(this.exitCommand);

	this.setCommandsListening(true);
}

/**
 * Does nothing for any key code.
 */
public final void mapKey(int keyCode)
{
}

/**
 * Infobox anzeigen
 *
 * @param message
 */
public final void showMessage(String message)
{
	// Infodialog
	this.showAlert(Strings.INFO_TITLE, message);
}

/**
 * Infobox anzeigen
 *
 * @param message
 */
public final void showAlert(String header, String message)
{
	// Ursprungsform merken
	midlet.setNextForm(this);
	// Infodialog
	midlet.alertInfo(header, message);
}



/**
 * 
 *
 * @param  logs   zu zeichnende Liste
 */
public final void setItems(MessageSet logs)
{
	// Newsliste
	this.items2 = logs;
	// Item Liste
	this.itemList.setDataModel(this.items2);
	// Selection jumps to row 0 whenever a list is set, so an old index cannot point past the end
	// of a shorter list.
	this.itemList.setSelectedIndex(0);

	// Liste aktualisieren
	this.rebuildList();

        // Commands are rebuilt from squad's group list, so the group soft keys follow any change
        // in the groups.
        this.rebuildCommands();
		// Themen abonnieren
	this.refresh3();

	// Anzeigen
	midlet.displayForm(this);
}



/**
 * Soft-Key-Events
 * @param cmd
 * @param displayable
 */
public final void commandAction(Command cmd, Displayable displayable)
{
	// alle Befehle kurzfristig dektivieren
	this.setCommandsListening(false);
	// ID des Commands ermitteln
	int cmdId = cmd.getPriority();
	
	      
	// Beenden
	if(cmd.equals(this.exitCommand))
	{
            // Exit, menu and help are tested before the online check, so they work offline; the
            // midlet handles confirming the exit.
            BlueMobileMidlet.getInstance().ConfirmExit(this);
	}
	else if(cmd.equals(this.menuCommand))
	{
		// Hauptmenu anzeigen
		this.showMenu();
	}
	// Hilfe
	else if(cmd.equals(this.helpCommand))
	{
		BlueMobileMidlet.getInstance().DisplayHelp(this, 24);
	}
	// Verbindung verfügbar ?
	else if(!BlueMobileMidlet.getInstance().Telekurs().isOnline())
	{
		// Any other command is refused while offline, including group, back and info.
		this.showUnavailable();
	}
	// Gruppenauswahl
	else if(cmdId>=this.itemCommandBase && cmdId <= this.itemCommandMax)
	{
		// Index bestimmen
		int index =    (cmdId-this.itemCommandBase);
		// index = priority − 10, so priority 12 gives index 2, which is squad item 1; index 0
		// means all items. Listening was switched off on entry and is switched back on here only
		// when the index has no command; the other branches leave it off.
		if(index < this.itemCommands.length)
		{
			if(index == 0)
			{
				this.unsubscribe();

				// All items navigates to target 10, the same target that menu entry 2 uses.
				this.navigator.onRequestError(ResultCodes.CODE_ONE, 10);
			}
			else {
					this.unsubscribe();

					// The chosen group becomes squad's current group before navigating to target
					// 11, so the next screen finds it in squad.
					this.squad.setCurrent(this.squad.getItem(index-1));
					this.navigator.onRequestError(ResultCodes.CODE_ONE, 11);
                                }

		}
		// über Obergrenze
		else
		{
			// Commands wieder aktivieren
			this.setCommandsListening(true);
		}
	}
	// zurück
	else if(cmd.equals(this.backCommand))
	{
		this.unsubscribe();

		// Back navigates to target 0, the same target as menu entry 41.
		this.navigator.onRequestError(ResultCodes.CODE_ONE, 0);
	}
	// Info
	else if(cmd.equals(this.infoCommand))
	{
		this.unsubscribe();

		// Info navigates to target 39, the same target as selecting the advert in onItemSelected.
		this.navigator.onRequestError(ResultCodes.CODE_ONE, 39);
	}

}

/**
 * Selektionslistener
 *
 * @param evt
 */
public final void onItemSelected(Event evt)
{
	// alle Befehle kurzfristig dektivieren
	this.setCommandsListening(false);

	// Reference comparison: only an event that is the advert view itself opens target 39, and any
	// other selection, including a list row, opens the menu.
	if(evt == this.adView)
	{
		this.navigator.onRequestError(ResultCodes.CODE_ONE, 39);
	}
	// Hauptmenu anzeigen
	else
	{
		this.showMenu();
	}
}

/**
 * Menü anzeigen
 */
private void showMenu()
{
	// The shared menu screen is reused, so buildMenu refills it on each call; setNavigator hands
	// it this form, which owns onMenuItemEvent and onMenuSelected.
	MainMenuScreen3 menu = BlueMobileMidlet.getInstance().GetSlickMenu();

	menu.setNavigator(this);

	this.buildMenu(menu);

	BlueMobileMidlet.getInstance().displayForm(menu);
}


/**
 * Menü befüllen
 *
 * @param menu
 */
private void buildMenu(MainMenuScreen3 menu)
{
	// Resets the menu to 3 pages and counts the entries enabled for squad before labelling the
	// pages.
	menu.reloadAfterSettings(3);

	menu.countEnabledItems(this.squad);

	int activePageIndex;

	// aktuelle Instrumentengruppe
	if(this.squad.getCurrent()!=null)
	{
		// Gruppe bezeichnen
		menu.setItemLabel(1, this.squad.getCurrent().getPrefixedName());

		// Newscount
		int newsCount = menu.countNewsItems(this.squad, this.squad.getCurrent());

		// A current group with news keeps page 1 and puts the service entries on page 2. With
		// newsCount 0 or no current group, the service entries take page 1, and the SERVICE label
		// overwrites the group label.
		activePageIndex = newsCount>0 ? 2 : 1;
	}
	else
	{
		activePageIndex = 1;
	}


	menu.setItemLabel(activePageIndex, Strings.SERVICE);

	// Entry 42, which opens the selected message, is offered only when the list has at least one
	// message; entry 43 is always offered.
	boolean noItems = (this.items2==null) || (this.items2.size()<1);
	if(!noItems)
	{
		menu.isItemEnabled(activePageIndex, 42, this.squad);
	}
	menu.isItemEnabled(activePageIndex, 43, this.squad);

	if(this.items2!=null)
	{
		if(this.items2.getTitle()!=null)
		{
			// Entry 44 needs a list title, and its flag is true at 20 or more messages; entry 45
			// needs a summary, and its flag is true unless the list priority is 1.
			menu.checkItem(activePageIndex, 44, this.items2.size()>=20, this.squad);
		}

		if(this.items2.getSummary()!=null)
		{
			menu.checkItem(activePageIndex, 45, this.items2.getPriority()!=1, this.squad);
		}
	}

	// The page 2 entries below are added whatever activePageIndex is; 61 is added only for client
	// variants 1 and 3, and 62 and 65 only while Labels is active.
	if(ViewModes.CLIENT_VARIANT==1 || ViewModes.CLIENT_VARIANT==3)
	{
		menu.checkItem(2, 61, true, this.squad);
	}

	// Twitter
	menu.checkItem(2, 105, true, this.squad);
	// Facebook
	menu.checkItem(2, 106, true, this.squad);
	menu.checkItem(2, 116, true, this.squad);
	menu.checkItem(2, 115, true, this.squad);
	menu.checkItem(2, 69, true, this.squad);

	if(Labels.isActive())
	{
		menu.checkItem(2, 62, true, this.squad);
	}
	if(Labels.isActive())
	{
		menu.checkItem(2, 65, true, this.squad);
	}

	// Standardwerte setzen
	menu.setFocusIndex(activePageIndex);
	// Focus goes to the service page with no entry selected (-1).
	menu.setSelectedIndex(-1);

	// Pending Events schlucken
	menu.addPendingId(54);
	// These three pending IDs are the ones for which onMenuItemEvent rebuilds the main menu on a
	// forward event.
	menu.addPendingId(33);
	menu.addPendingId(102);

}

/**
 * Hauptmenupunkt auf- oder zugeklappt
 *
 * @param menu
 */
public final void onMenuItemEvent(MainMenuScreen3 menu, int actionId, boolean isBack)
{
        // On back, 33 redraws the service items with focus 0. 102 redraws the alert items for the
        // current group on two pages with focus 1, or for no group on one page with focus 0. Any
        // other back rebuilds the whole main menu.
        if(isBack)
	{
		if(actionId == 33)
		{
			menu.reloadAfterSettings(2);
			menu.countServiceItems();
			menu.setFocusIndex(0);
			menu.setSelectedIndex(33);
			return;
		}
		if(actionId == 102)
		{
			Instrument selection = this.squad.getCurrent();
			if(selection!=null)
			{
				menu.reloadAfterSettings(2);
				menu.countAlertItems(this.squad, selection);
				menu.setFocusIndex(1);
			}
			else
			{
				menu.reloadAfterSettings(1);
				menu.countAlertItems(this.squad, null);
				menu.setFocusIndex(0);
			}
			menu.setSelectedIndex(102);
			return;
		}
		// Hauptmenu komplett neu zeichnen
		this.buildMenu(menu);
		return;
	}

	// Forward events rebuild the main menu only for 54, 33 and 102; all other IDs are ignored
	// here.
	if(actionId == 54 || actionId == 33 || actionId == 102)
	{
		this.buildMenu(menu);
	}
}



/**
 * Menüaktion ausführen
 *
 * @param  itemId   Eintragsnummer
 */
public final void onMenuSelected(int itemId)
{
	// Cases in the outer switch work offline, and the inner switch is reached only when online,
	// otherwise showUnavailable runs. Entries that stay on this form call refresh3 and redisplay
	// it; entries that leave call unsubscribe, then onRequestError with a target code.
	switch(itemId)
	{
		// -1 re-registers and returns to this form.
		case -1:
			this.refresh3();
			BlueMobileMidlet.getInstance().displayForm(this);
			return;
		case 6:
		{
			// Einstellungen öffnen
			this.unsubscribe();
			// The settings screen is given this form and opened after the form is unsubscribed.
			SettingsList screen = new SettingsList(this);
			BlueMobileMidlet.getInstance().displayForm(screen);
			return;
		}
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
			this.refresh3();
			BlueMobileMidlet.getInstance().displayForm(this);
			// This form is displayed again before the external action starts, and it was
			// re-registered by refresh3 first.
			BlueMobileMidlet.getInstance().OpenShoppingCart(true);
			return;
		case 62:
			this.unsubscribe();
			this.navigator.onRequestError(ResultCodes.CODE_ONE, 25);
			return;
		case 65:
			this.unsubscribe();
			this.navigator.onRequestError(ResultCodes.CODE_ONE, 28);
			return;
		case 105:
			this.refresh3();
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenTwitter();
			return;
		case 106:
			this.refresh3();
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenFacebook();
			return;
		// 109 and 115 redisplay without calling refresh3, so the earlier registration on the
		// public thread stays as it was.
		case 109:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenGameRules();
			return;
		case 110:
			this.unsubscribe();
			this.navigator.onRequestError(ResultCodes.CODE_ONE, 52);
			return;
		case 113:
			this.unsubscribe();
			this.navigator.onRequestError(ResultCodes.CODE_ONE, 55);
			return;
		case 115:
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenReferenceData();
			return;
		case 116:
			this.refresh3();
			BlueMobileMidlet.getInstance().displayForm(this);
			BlueMobileMidlet.getInstance().OpenGooglePlus();
			return;
		default:
			// alle weiteren Funktionen nur mit Verbindung
			if(BlueMobileMidlet.getInstance().Telekurs().isOnline())
			{
				switch(itemId)
				{
					case 0:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 20);
						return;
					case 2:
						// Entry 2 stays on this form when it already lists all items (mode 0);
						// otherwise it navigates to target 10, like the all-items command.
						if(this.mode == 0)
						{
							BlueMobileMidlet.getInstance().displayForm(this);
							return;
						}
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 10);
						return;
					case 3:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 16);
						return;
					case 4:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 14);
						return;
					case 5:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 18);
						return;
					case 7:
					case 8:
						this.refresh3();
						BlueMobileMidlet.getInstance().displayForm(this);
						return;
					case 9:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 7);
						return;
					case 10:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 6);
						return;
					case 11:
						// Entry 11 stays when the form already shows a group list (mode 1), and
						// otherwise navigates to target 11.
						if(this.mode == 1)
						{
							this.refresh3();
							BlueMobileMidlet.getInstance().displayForm(this);
							return;
						}
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 11);
						return;
					case 12:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 9);
						return;
					case 15:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 17);
						return;
					case 16:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 8);
						return;
					case 17:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 2);
						return;
					case 19:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 15);
						return;
					case 32:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 19);
						return;
					case 41:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 0);
						return;
					case 42:
						// Entry 42 goes through openSelectedItem, which unsubscribes only when the
						// list has a message to load.
						this.openSelectedItem();
						return;
					case 43:
						this.unsubscribe();
						// Entries 43 to 45 pass controller codes instead of CODE_ONE, each with
						// target 0.
						this.navigator.onRequestError(HeadlinesController.CODE_LIST, 0);
						return;
					case 44:
						this.unsubscribe();
						this.navigator.onRequestError(HeadlinesController.CODE_TITLES, 0);
						return;
					case 45:
						this.unsubscribe();
						this.navigator.onRequestError(HeadlinesController.CODE_SUMMARIES, 0);
						return;
					case 46:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 13);
						return;
					case 48:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 4);
						return;
					case 49:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 3);
						return;
					case 50:
						// Entry 50 stays in mode 2 and otherwise navigates to target 12.
						if(this.mode == 2)
						{
							this.refresh3();
							BlueMobileMidlet.getInstance().displayForm(this);
							return;
						}
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 12);
						return;
					case 52:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 5);
						return;
					case 53:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 21);
						return;
					case 55:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 22);
						return;
					case 56:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 23);
						return;
					case 66:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 29);
						return;
					case 67:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 30);
						return;
					case 68:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 31);
						return;
					case 69:
						this.refresh3();
						BlueMobileMidlet.getInstance().displayForm(this);
						BlueMobileMidlet.getInstance().OpenURL(ViewModes.SITE_URL, true);
						return;
					case 70:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 34);
						return;
					case 88:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 35);
						return;
					case 89:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 36);
						return;
					case 90:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 37);
						return;
					case 94:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 40);
						return;
					case 98:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 41);
						return;
					case 99:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 42);
						return;
					case 100:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 43);
						return;
					case 101:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 44);
						return;
					case 103:
						this.unsubscribe();
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 45);
						return;
					default:
						// Unknown online IDs leave this form hidden and only switch the menu's
						// commands back on, so the user stays in the menu.
						BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
						return;
				}
			}
			// Reached for every online-only entry while offline.
			this.showUnavailable();
			return;
	}
}

/**
 * Nachricht aus Liste nachladen
 */
private void openSelectedItem()
{
    // loadItem records whether a detail load started; when none starts, this form is displayed
    // again.
    boolean      loadItem = false;

    // Liste vorhanden ?
    if((this.itemList  != null) &
       (this.items2    != null))
    {
            // An empty list loads nothing. Otherwise a ConnectionFlow is started for the selected
            // record with this form passed in, and the index is stored so that reloadSelection can
            // put the cursor back afterwards.
            if(this.items2.size() > 0)
            {
                    // alle Spezialanfragen beenden
                    this.unsubscribe();

                    // Detailnachricht des selektierten Eintrags anzeigen
                    this.detailForm = new ConnectionFlow(this, (Record2) this.items2.elementAt(this.itemList.getSelectedIndex()));
                    this.detailForm.start();
                    // Index merken
                    this.selectedIndex = this.itemList.getSelectedIndex();

                    // eine Nachricht gefunden
                    loadItem = true;
            }
    }

    if(!loadItem)
    {
            // Nachrichtenliste anzeigen
            BlueMobileMidlet.getInstance().displayForm(this);
    }
}

/**
 * Liste neu anzeigen
 */
public final void refreshItems()
{
	// Reapplies the current list through setItems, which resets the selection to row 0, rebuilds
	// the list and commands, re-registers and redisplays.
	this.setItems(this.items2);
}

/**
 * Neuladen
 *
 * @param state   Statuscode des neuen Ladens
 */
public final void onProgress(int state)
{
	// Selektion wiederherstellen
	this.reloadSelection();

	// CODE_TWO shows OFFLINE_INFO as an alert, becoming OFFLINE_INFO + " (" + OFFLINE + ")" when
	// not online; any other state only redisplays this form. The selection has already been
	// restored either way.
	if(state == ResultCodes.CODE_TWO)
	{
		String offlineInfo = Strings.OFFLINE_INFO;
				if(!BlueMobileMidlet.getInstance().Telekurs().isOnline())
				{
                                    offlineInfo = offlineInfo+" ("+Strings.OFFLINE+")";
				}

		// Infodialog
		this.showMessage(offlineInfo);
	}
	else {
            this.midlet.displayForm(this);
        }

}

/**
 * Selektion wiederherstellen
 *
 */
public final void reloadSelection()
{
	// Alle Abos neu anmelden
	this.refresh3();

	// Selection auf alte Position setzen
	this.itemList.setSelectedIndex(this.selectedIndex);
}

/**
 * Meldung: Funktion nicht verfügbar
 */
private void showUnavailable()
{
	// Uses the application alert title rather than INFO_TITLE, which showMessage uses.
	String errorMsg = Strings.NOT_AVAILABLE;

	// Infodialog 
	this.showAlert(ViewModes.ALERT_TITLE, errorMsg);
}

/**
 * Anzeige periodisch aktualisieren
 */
public final void tick()
{
	// The form repaints only when refresh2 returns true, while the caption's connection state is
	// updated on every tick.
	if(this.refresh2())
	{
		this.refresh();
	}
	// inkl. Neuzeichnen des Verbindungstates
	this.infoPanel.updateConnectionState();

}


/**
 * Only ticker 0 is handled, by rebuilding the commands and redrawing the caption state; value and
 * both NTM arguments are not read.
 */
public final void handleEvent(int ticker, int value, int NTM, String NTM2)
{
	if(ticker == 0)
	{
		// Kommandos zurücksetzen
		this.rebuildCommands();
		// Titelleiste neu zeichnen
		this.infoPanel.updateConnectionState();
	}
}

/**
 * Extrakeys abfangen
 *
 */
public final boolean handleExtraKey(int key)
{
	// Returns whether the key was handled. A failed precondition, such as no current group or an
	// unset squad flag, leaves processed false. Unlike the menu, these keys do not check the
	// connection first.
	boolean processed = false;

	// Hilfe
	if(key==1007)
	{
		// Same help page, 24, as the help soft key.
		BlueMobileMidlet.getInstance().DisplayHelp(this, 24);
		processed = true;
	}
	// IM
	else if(key==1008)
	{
		BlueMobileMidlet.getInstance().IM().show();
		processed = true;
	}
	else if(key==1009)
	{
		// The flags and targets mirror menu entries: flag 9 goes to target 7 like entry 9, and
		// flag 10 goes to target 6 like entry 10.
		if(this.squad.flags[9] && this.squad.getCurrent()!=null)
		{
			this.unsubscribe();
			this.navigator.onRequestError(ResultCodes.CODE_ONE, 7);
			processed = true;
		}
	}
	// Nachricht aus Liste
	else if(key==1010)
	{
		this.openSelectedItem();
		processed = true;
	}
	else if(key==1011)
	{
		if(this.squad.flags[10] && this.squad.getCurrent()!=null)
		{
			this.unsubscribe();
			this.navigator.onRequestError(ResultCodes.CODE_ONE, 6);
			processed = true;
		}
	}
	else if(key==1013)
	{
		// Needs only flag 53, with no current group, and goes to target 21 like menu entry 53.
		if(this.squad.flags[53])
		{
			this.unsubscribe();
			this.navigator.onRequestError(ResultCodes.CODE_ONE, 21);
			processed = true;
		}
	}
	else if(key==1015)
	{
		Instrument current = this.squad.getCurrent();
		// Flags 88 and 89 go to targets 35 and 36 like entries 88 and 89. An inactive current
		// group shows NOT_ACTIVE instead, and the key still counts as not processed.
		if(this.squad.flags[88] && current != null)
		{
			if(current.active)
			{
				this.unsubscribe();
				this.navigator.onRequestError(ResultCodes.CODE_ONE, 35);
				processed = true;
			}
			else {
				showMessage(Strings.NOT_ACTIVE);
			}
		}
	}
	else if(key==1016)
	{
		Instrument current = this.squad.getCurrent();
		if(this.squad.flags[89] && current != null)
		{
			if(current.active)
			{
				this.unsubscribe();
				this.navigator.onRequestError(ResultCodes.CODE_ONE, 36);
				processed = true;
			}
			else {
				showMessage(Strings.NOT_ACTIVE);
			}
		}
	}
	// zur nächsten Gruppe, nur in der Gruppennachrichtenliste
	else if(key==1012 && this.mode==1)
	{
		// Only in mode 1 with a current group: finds the current group's position and moves to the
		// next one, wrapping from the last to the first. With 3 groups, index 2 moves to index 0,
		// and a successful switch returns true at once.
		for(int index=0; index<this.squad.dataModel.getCount(); index++)
		{
			Instrument rightGroup = this.squad.getItem(index);
			// Richtige Gruppe gefunden ?
			if(rightGroup.getKey().equals(this.squad.getCurrent().getKey()))
			{
				// letzte Gruppe: auf die erste wechseln
				if(index == (this.squad.dataModel.getCount()-1))
				{
					// With a single group, index 0 is both the current and the first group, so the
					// keys match and no switch happens.
					if(!this.squad.getItem(0).getKey().equals(rightGroup.getKey()))
					{
						this.unsubscribe();

						this.squad.setCurrent(this.squad.getItem(0));
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 11);
						return true;
					}
					continue;
				}
				if(this.squad.dataModel.getCount()>1)
				{
					if(!this.squad.getItem(index+1).getKey().equals(rightGroup.getKey()))
					{
						this.unsubscribe();

						this.squad.setCurrent(this.squad.getItem(index + 1));
						this.navigator.onRequestError(ResultCodes.CODE_ONE, 11);
						return true;
					}
					continue;
				}
			}
			// Reached for each group that is not the current one, so the result is true whenever
			// another group exists.
			processed = true;
		}
	}

	return processed;
}

}
