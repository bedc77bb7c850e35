/*
 * Shows quote boards as a navigable list: either the top-level list of groups or one opened group
 * (its header row followed by its child nodes). The screen then turns the highlighted node into
 * trade dialogs, alert registrations, chart, share and alert requests, or quote views. The
 * constructor picks the starting group and mode from the board type and whether an instrument was
 * passed in. rebuildList flattens the current state into displayItems and a fresh ScoreTable, and
 * updateCommands derives the soft commands from the node under the cursor. commandAction,
 * onItemSelected and the menu callbacks dispatch through handleEntry, handleAction, goBack and
 * openQuote, or start an asynchronous task held in a field. The matching callback clears that
 * field and, on most paths, rebuilds the list and restarts polling through refreshScreen. The
 * fields currentBoard, selectedBoard and selectedEntry carry navigation state between these calls.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The many listener interfaces make this one object the callback target for every task and dialog
 * it starts, for the connection manager, the shared timer, the slick menu and the confirm dialog.
 */
public final class QuoteBoardScreen extends ListCanvas implements
		CallbackListener, ClickListener, ItemSelectListener, TimerListener, EventHandler, 
		MenuListener, FlowListener, ResultListener4, Keepalive, MessageHandler, ItemListener, ConfirmCallback
{
	private final BlueMobileMidlet midlet;
	/**
	 * Shared quote board model taken from the midlet; the groups firstGroup, secondGroup,
	 * highlightGroup, allGroups and topGroups are all read from it.
	 */
	private ItemListModel quoteBoards;
	/**
	 * Replaced on every rebuildList; its cursor value is an index into displayItems.
	 */
	private ScoreTable itemList;
	/**
	 * Status bar item added above the list; it shows alert text, and tick resets it once waitCount
	 * runs out.
	 */
	private StatusBarItem waitIndicator;
	private final ResultHandler router;
	/**
	 * Rows of the table: when a board is open, index 0 is the board node itself and its children
	 * follow; otherwise it holds the groups of the top-level list.
	 */
	private Vector displayItems;
	private final Command buyCommand;
	private final Command sellCommand;
	private final Command detailCommand;
	private final Command alertCommand;
	private final Command chartCommand;
	private final Command shareCommand;	
	private final Command refreshCommand;
	private final Command helpCommand;
	private final Command exitCommand;
	private final Command addCommand;
	private final Command removeCommand;
	private final Command menuCommand;
	private final Command infoCommand;
	private final Command moreCommand;
	private final Command backCommand;
	/**
	 * Created only in watch or portfolio mode and null otherwise; showWatch is set only in those
	 * two modes, so syncCommand never adds the null command.
	 */
	private Command watchCommand = null;
	/**
	 * The three mode flags are set only in the constructor, and only when a watchEntry was passed
	 * with board type 2, 1 or 6 respectively.
	 */
	private boolean watchMode = false;
	private boolean portfolioMode = false;
	private boolean pickMode = false;
	/**
	 * Group whose rows are shown; null means the top-level group list.
	 */
	private TreeNode currentBoard = null;
	/**
	 * Node the cursor is put back on after rebuildList, for example the group just left by goBack.
	 */
	private TreeNode selectedBoard = null;
	/**
	 * Node under the cursor, captured at the start of commandAction and onItemSelected and read
	 * again later by openChart, onAction, onShareResult and FormConfirm_callback.
	 */
	private TreeNode selectedEntry = null;
	private Instrument watchEntry = null;
	/**
	 * Set for board types outside 1 to 6; the first rebuildList then opens the parent of the
	 * active collection instead of the group list.
	 */
	private boolean pendingRootLoad = false;
	/**
	 * Set by onRegistered; until then, adding to a type 2 board goes through the order flow in
	 * handleAction and onFlowDone.
	 */
	private boolean registrationDone = false;
	/**
	 * Can change after construction in FormConfirm_callback, which alters goBack, openQuote and
	 * which groups rebuildList lists.
	 */
	private int boardType = 0;
	/**
	 * Number of ticks left before the status text is cleared.
	 */
	private int waitCount = 0;

	// Active dialogs/workers
	private ActionFlow tradeDialog;
	/**
	 * Chart request started by chartCommand; cleared in onUnsubscribeResult.
	 */
	private TransferController subscribeTask;
	private QuoteBoardFlow loadTask;
	/**
	 * Dialog started by alertCommand; cleared in onTradeResult.
	 */
	private RegistrationFlow unsubscribeTask;
	/**
	 * Order flow started from handleAction or onFlowDone; cleared in onAction.
	 */
	private OrderFlowController copyTask;
	/**
	 * Request started by shareCommand; cleared in onShareResult.
	 */
	private DefaultQbRequest shareTask;
	/**
	 * Request started by the add and remove alert commands; onResult reads its error code before
	 * clearing it.
	 */
	private SetAlertRequest orderTask;
	/**
	 * Started by tryOpenQuote; handleMessage reads its result and then clears it.
	 */
	private StepController openTask;

	// Command states (-1 unknown, 0 removed, 1 added)
	private int buyCmdIndex = -1;
	/**
	 * In app mode 2 this command is never synced, so it stays at -1 and is never added.
	 */
	private int sellCmdIndex = -1;
	private int detailCmdIndex = -1;
	private int alertCmdIndex = -1;
	private int chartCmdIndex = -1;
	private int shareCmdIndex = -1;
	private int refreshCmdIndex = -1;
	private int helpCmdIndex = -1;
	private int exitCmdIndex = -1;
	private int menuCmdIndex = -1;
	private int infoCmdIndex = -1;
	private int backCmdIndex = -1;
	private int moreCmdIndex = -1;
	private int watchCmdIndex = -1;
			
	/**
	 * The type picks the starting group: 1 opens firstGroup (portfolio mode if watchEntry is
	 * given), 2 opens secondGroup (watch mode), 4 opens highlightGroup. Types 3 and 5 start at the
	 * group list, 6 starts at the topGroups list (pick mode with watchEntry), and any other value
	 * defers to the active collection's parent.
	 */
	public QuoteBoardScreen( ResultHandler router, int type, Instrument watchEntry ) 
	{
		midlet = BlueMobileMidlet.getInstance();
		this.router = router;
		quoteBoards = midlet.QuoteBoards;
		this.watchEntry = watchEntry;
		this.boardType = type;

		// Example: type 2 with a non-null watchEntry gives currentBoard = secondGroup and
		// watchMode = true, so the sell and watch commands replace the menu.
		if( boardType == 1 )
		{
			currentBoard = quoteBoards.firstGroup;
			if( this.watchEntry != null )
				portfolioMode = true;
		}
		else if( boardType == 2 )
		{
			currentBoard = quoteBoards.secondGroup;
			if( this.watchEntry != null )
				watchMode = true;
		}
		else if( boardType == 3 )
		{
			currentBoard = null;
		}
		else if( boardType == 4 )
		{
			currentBoard  = quoteBoards.highlightGroup;
		}
		else if( boardType == 5 )
		{
			currentBoard = null;
		}
		else if( boardType == 6 )
		{
			currentBoard = null;
			if( this.watchEntry != null )
				pickMode = true;
		}
		else
		{
			currentBoard = null;
			pendingRootLoad = true;
		}

		selectedBoard = null;

		Display.getDisplay( midlet );

		// Priorities count up from 1 in declaration order, and exit takes the final value without
		// incrementing. When watchCommand exists every later command shifts by one; for example
		// menu gets 6 instead of 5.
		int n = 1;
		this.detailCommand =    new Command( Strings.cmdDetail, 			Command.ITEM, 	n++ );
		this.backCommand  =     new Command( Strings.cmdBack, 				Command.ITEM, 	n++ );
		this.infoCommand =      new Command( Strings.cmdInfo, 				Command.ITEM, 	n++ );
		this.moreCommand =      new Command( Strings.cmdMore,             Command.ITEM, 	n++ );
		// watchEntry cannot be null here, because both modes are set only when it is non-null.
		if( watchMode || portfolioMode )
			this.watchCommand  = new Command( Strings.cmdWatchPrefix + " " + this.watchEntry.getPrefixedName(),	
														            	Command.ITEM, 	n++ );
		this.menuCommand =      new Command( Strings.cmdMenu, 				Command.ITEM, 	n++ );
		this.buyCommand =       new Command( Strings.cmdBuy, 				Command.ITEM, 	n++ );
		this.sellCommand =      new Command( Strings.cmdSell, 				Command.ITEM, 	n++ );
		this.alertCommand =     new Command( Strings.cmdAlert, 			Command.ITEM, 	n++ );
		this.chartCommand = 		new Command( Strings.cmdChart, 			Command.ITEM, 	n++ );
		this.shareCommand =   	new Command( Strings.cmdShare, 			Command.ITEM, 	n++ );
		this.addCommand  = 		new Command( Strings.cmdAddAlert, 		Command.ITEM, 	n++ );
		this.removeCommand  = 	new Command( Strings.cmdRemoveAlert, 	Command.ITEM, 	n++ );
		this.helpCommand =   	new Command( Strings.cmdHelp, 				Command.ITEM, 	n++ );
		this.refreshCommand =  	new Command( Strings.cmdRefresh, 			Command.BACK, 	n++ );
		this.exitCommand =  	   new Command( Strings.cmdExit, 				Command.EXIT, 	n );
		
		waitIndicator = new StatusBarItem( Strings.statusTitle );
		this.addTopItem( waitIndicator );

		// Connection events arrive in handleEvent, where code 0 refreshes the commands and the
		// connection state shown.
		BlueMobileMidlet.getInstance().getConnectionManager().addListener( this, false, false );

		// rebuildList must run first, since updateCommands reads itemList and displayItems through
		// getSelectedEntry.
		rebuildList();
		updateCommands();
		// When the model is not loaded yet, the loading text is shown and this screen registers as
		// a listener on the model.
		if( !quoteBoards.loaded )
		{
			waitIndicator.showAlertText( 1, Strings.loadingText );
			quoteBoards.addListener(this);
		}

		// Schedules tick on the shared thread; refreshScreen and stopPolling pair with this.
		startPolling();
	}	

	/**
	 * Switches handleAction and the pick path of onFlowDone to activating the board directly.
	 */
	public final void onRegistered()
	{
		registrationDone = true;
	}

	/**
	 * Key codes 3 and 4 leave the commands untouched; any other key may have moved the cursor, so
	 * the commands are recomputed.
	 */
	public final void mapKey( int keyCode )
	{
		if( keyCode != 3 && keyCode != 4 )
			updateCommands();			
	}

	/**
	 * Works in three stages. It classifies the node under the cursor, decides per mode which
	 * commands to show, then adds or removes each command through syncCommand with listening
	 * turned off meanwhile.
	 */
	private void updateCommands() 
	{
		// Track command visibility
		boolean showBuy = false, showSell = false, showDetail = false;
	    boolean showAlert = false, showChart = false, showShare = false;
	    boolean showWatch = false;
	    boolean showMenu = false, showInfo = false, showMore = false, showBack = false;
	    boolean tradable = false, isItem = false;
	
	    setCommandsListening(false);

	    showMenu = true;
	    
	    TreeNode tn = null;
	    // Classification order matters. With no open board any row gives info. A depth 0 node that
	    // is not selected, or the header row 0 of an open board, gives more. Other depth 0 nodes
	    // give info, depth 2 gives back, and everything else is an item row.
	    if( (tn = getSelectedEntry()) != null )
	    {
	    	if( currentBoard == null )
	    	{
	    		showInfo = true;
	    	}
	    	else if( tn.depth == 0 && !tn.selected || itemList.getCursorValue() == 0 )
	    	{
	    		showMore = true;
	    	}
	    	else if( tn.depth == 0 )
	    	{
	    		showInfo = true;
	    	}
	    	else if( tn.depth == 2 )
	    	{
	    		showBack = true;		    		
	    	}
	    	else
	    	{
	    		isItem = true;
	    		if( tn.item != null )
	    		{
	    			// Example: item type 1 or 2 is tradable, type 3 only enables chart, and type 0
	    			// enables neither.
	    			if( tn.item.type != 0 && tn.item.type != 3 )
	    			{
	    				tradable = true;
	    			}
	    			else if( tn.item.type == 3 )
	    			{
	    				showChart = true;
	    			}

	    			if( tn.item.type != 3 ) 
	    			{
	    				BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions().lookup( tn.item );
	    			}
	    		}
	    	}
	    }

		// Watch mode always offers sell and hides the menu; watch is added only for a tradable row
		// of a non-empty model.
		if( watchMode )
		{
			if( quoteBoards != null && quoteBoards.count() > 0 && tradable )
			{
				showWatch = true;
			}
			showSell = true;
			showMenu = false;
		}
		else if( portfolioMode )
		{
			if( tradable )
			{
				showWatch = true;
			}
			showBuy = true;
			showMenu = false;
		}
		else
		{
			if( tradable )
			{
				showDetail = true;
				showAlert = true;
				// Chart is offered for tradable rows only inside firstGroup or secondGroup.
				showChart = currentBoard == quoteBoards.firstGroup
						|| currentBoard == quoteBoards.secondGroup;
				showShare = true;
			}
			else if( currentBoard == null )
			{
				showShare = false;
				showDetail = true;
			}
			else if( isItem )
			{
				showDetail = true;
				showShare = true;
			}
			
			// The labels are compared with ==, so this matches only when the node holds the very
			// same String object as the constant. When both conditions could hold, buy is checked
			// first and sell is skipped.
			if( (tn != null && tn.expanded && tn.label == Strings.buyGroupLabel)
			|| currentBoard == quoteBoards.firstGroup )
			{
				showBuy = true;
			}
			else if( (tn != null && tn.expanded && tn.label == Strings.sellGroupLabel)
			|| currentBoard == quoteBoards.secondGroup )
			{
				showSell = true;
			}
		}
		
		detailCmdIndex 	= syncCommand( detailCommand, showDetail, detailCmdIndex );
		this.infoCmdIndex = syncCommand( this.infoCommand, showInfo, infoCmdIndex );
		this.backCmdIndex = syncCommand( this.backCommand, showBack, this.backCmdIndex );
		this.moreCmdIndex  = syncCommand( this.moreCommand, showMore, moreCmdIndex );
		this.menuCmdIndex =  syncCommand( this.menuCommand, showMenu, menuCmdIndex );
		this.watchCmdIndex  = syncCommand( this.watchCommand, showWatch, watchCmdIndex );
		alertCmdIndex 		= syncCommand( alertCommand, showAlert, alertCmdIndex );
		buyCmdIndex 		= syncCommand( buyCommand, showBuy, buyCmdIndex );
		// In app mode 2 sell is never synced, so it is never added even when showSell is true.
		if( ViewModes.appMode != 2 )
		{
			sellCmdIndex 		= syncCommand( sellCommand, showSell, sellCmdIndex );
		}
		chartCmdIndex 		= syncCommand( chartCommand, showChart, chartCmdIndex );
		shareCmdIndex = syncCommand( shareCommand, showShare, shareCmdIndex );	
		// Exit, help and refresh are requested on every pass; syncCommand adds each only once.
		exitCmdIndex = syncCommand( exitCommand, true, exitCmdIndex );
		helpCmdIndex 	= syncCommand( this.helpCommand, true, helpCmdIndex );
		refreshCmdIndex = syncCommand( refreshCommand, true, refreshCmdIndex );

		setCommandsListening( true );
	}

	/**
	 * current is -1 (never synced), 0 (removed) or 1 (added). A command is added whenever it
	 * should show and is not at 1, and removed only when it is at 1. Example: state -1 with
	 * display false makes no call and stays -1.
	 */
	private int syncCommand(Command command, boolean display, int current) 
	{
		int index = current;
		if( display && index != 1 ) 
		{
			addCommand(command);
			index = 1;
		}
		if( !display && index == 1 ) 
		{
			removeCommand(command);
			index = 0;
		}
		return index;
	}

	private void startPolling() 
	{
		// Registers this object with the midlet's shared thread, with true and 500 as arguments;
		// the thread calls tick.
		BlueMobileMidlet.getInstance().ThePublicThread.schedule( this, true, 500 );    	
	}

	/**
	 * Used after most task callbacks; it re-enables commands, rebuilds rows and restarts polling.
	 */
	private void refreshScreen() 
	{
		setCommandsListening( true );
		rebuildList();
		startPolling();
	}

	private void stopPolling() 
	{
		// The shared thread may be null, so the cancel is guarded.
		if( BlueMobileMidlet.getInstance().ThePublicThread != null)
			BlueMobileMidlet.getInstance().ThePublicThread.cancel( this );			
	}
	
   public final void tick() 
   {
   	// Example: a callback sets waitCount to 3 and shows done text; the third tick brings it to 0
   	// and resets the indicator.
   	if( waitCount > 0 )
   	{
   		waitCount--;
   		if( waitCount == 0 )
   			waitIndicator.reset();
   	}
   	
		waitIndicator.updateConnectionState();
   }
   
	/**
	 * Only event code 0 is handled; the other arguments are ignored.
	 */
	public final void handleEvent( int code, int grp, int id, String p )
	{
		if( code == 0 )
		{
			updateCommands();
			waitIndicator.updateConnectionState();
		}
	}

	private void showError( String message )
	{
		showMessage( 2, Strings.errorTitle, message );
	}

	/**
	 * Rebuilds the list without showing it and sets this screen as the next form before raising
	 * the alert. Type 2 gives an error alert, type 3 an info alert, and other types only do the
	 * rebuild.
	 */
	private void showMessage( int type, String title, String body )
	{
		showSelf( false );
		midlet.setNextForm(this);
		switch( type )
		{
			case 2:
				midlet.alertError( title, body );
				break;

			case 3:
				midlet.alertInfo( title, body );
				break;

			default:
				break;
		}		
	}

	/**
	 * Rebuilds the rows and shows this screen only when display is true.
	 */
	private void showSelf( boolean display ) 
	{
		rebuildList();
		if( display )
			midlet.displayForm(this);
	}

	/**
	 * Rebuilds displayItems from currentBoard or the group list, replaces the table, then places
	 * the cursor on the first child, on selectedBoard's row, or on row 0.
	 */
	private void rebuildList() 
	{
		boolean global = false;
		int firstExpandedIndex = -1;
		ItemCollection activeBoard = null;
		
		displayItems = new Vector();

	   // The flag is cleared even when there is no active collection, so only one attempt is made
	   // and the screen falls back to the group list.
	   if( pendingRootLoad && currentBoard == null ) 
		{
	   	if( (activeBoard = quoteBoards.findActive()) != null )
	   		currentBoard = activeBoard.treeNode.parent;			
			pendingRootLoad = false;
		}

		// ItemListModel.rebuildTree (after a delete, say) makes new nodes for the groups other than
		// the first ones: an open group is shown as the tree now holds it, and the group list when
		// the tree has none of its title left.
		if( currentBoard != null && currentBoard.parent == null && !quoteBoards.allGroups.contains(currentBoard) )
		{
			// Matches by label and does not stop at the first hit, so the last group with that
			// label wins; with no match currentBoard stays null.
			TreeNode openGroup = currentBoard;
			currentBoard = null;
			for( int i = 0; i < quoteBoards.allGroups.size(); i++ )
			{
				if( ((TreeNode) quoteBoards.allGroups.elementAt(i)).label.equals(openGroup.label) )
					currentBoard = (TreeNode) quoteBoards.allGroups.elementAt(i);
			}
		}
		
		if( currentBoard != null ) 
		{
			displayItems.addElement(currentBoard);
			for( int i = 0; i < currentBoard.children.size(); i++ ) 
			{
				TreeNode t = (TreeNode) currentBoard.children.elementAt(i);
				displayItems.addElement(t);
				if( firstExpandedIndex == -1 ) 
				{
					if( t.focused ) 
					{
						firstExpandedIndex = displayItems.size();
					}
					else if( t.item != null && t.item.expanded ) 
					{
						firstExpandedIndex = displayItems.size();
					}
				}
			}
		} 
		else 
		{
			global = true;
			// Board type 6 lists topGroups and other types list allGroups; global tells the table
			// it shows the group list.
			int gCount = boardType == 6 ? quoteBoards.topGroups.size() : quoteBoards.allGroups.size();
			
			for( int i = 0; i < gCount; i++ ) 
			{
				TreeNode t = boardType == 6 ? (TreeNode) quoteBoards.topGroups.elementAt(i) : (TreeNode) quoteBoards.allGroups.elementAt(i);
				displayItems.addElement(t);
			}
		}

		// The old table is removed before the new one is added, so the screen holds a single list
		// item.
		if( itemList != null )
		{
			removeItem( itemList );
			itemList = null;
		}		

		itemList = new ScoreTable( 0, 0, displayItems, global );
		itemList.setAutoSizeColumns( true );
		addItem( itemList );
		itemList.addListener( (ItemSelectListener) this );
		layoutItems();
		selectItem( itemList );
		
		boolean selected = false;
		
		// With a board open and nothing to return to, the cursor goes to row 1 (the first child)
		// or to the header row when the board has no children. Otherwise it goes to
		// selectedBoard's row, or to row 0 when that node is not in the list.
		if( currentBoard != null && selectedBoard == null ) 
		{
			if( currentBoard.children.size() > 0 )
				itemList.updateCursor( 1 );
			else
				itemList.updateCursor( 0 );
			
			selected = true;
		} 
		else if( currentBoard == null && selectedBoard == null ) 
		{
			itemList.updateCursor(  firstExpandedIndex - 1 );
			selected = true;
		}
		else 
		{
			for( int i = 0; i < displayItems.size(); i++ ) 
			{
				TreeNode t;
				if( (t = (TreeNode) displayItems.elementAt(i)) == selectedBoard ) 
				{
					itemList.updateCursor( i );
					selected = true;
				}
			}
		}
		if( !selected )
		{
			itemList.updateCursor( 0 );
		}
	}

	/**
	 * Returns null when the cursor is negative or past the end; for example, 3 rows with cursor 3
	 * gives null.
	 */
	private TreeNode getSelectedEntry() 
	{
		int selIdx;
		TreeNode selIdxNode = null;
		if( (selIdx = itemList.getCursorValue()) > -1 && displayItems.size() >= selIdx + 1 )
			selIdxNode = (TreeNode) displayItems.elementAt(selIdx);
		return selIdxNode;
	}

	/**
	 * Exit, help and menu work while the service is inactive; every other command first needs the
	 * service object's isActive check to pass.
	 */
	public final void commandAction( Command com, Displayable s ) 
	{
	    setCommandsListening( false );
	    selectedEntry = getSelectedEntry();
	    
	    // A node flagged as selected clears selectedBoard, so a later rebuild places the cursor by
	    // the default rules.
	    if( selectedEntry != null && selectedEntry.selected )
	    	selectedBoard = null;
	
		if( com.equals( exitCommand ) )
		{
			// Polling stops before the exit confirmation is shown.
			stopPolling();
			midlet.ConfirmExit( this );
			return;
		}

		if( com.equals( this.helpCommand ) )
		{
		   showHelp();
		   return;
		}

		if( com.equals( this.menuCommand ) )
		{
			MainMenuScreen3 menu = midlet.GetSlickMenu();
			menu.setNavigator(this);
			fillMenu( menu );
			midlet.displayForm( menu );
		   return;
		}
		
		if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
		{
			showUnavailable();
			return;
		}
		
		if( com.equals( this.buyCommand ) )
	   {
	   	stopPolling();
	   	tradeDialog = new ActionFlow( midlet, this, 1 );
	   	tradeDialog.open();
	   }
		else if( com.equals( sellCommand ) )
		{
			stopPolling();
			tradeDialog = new ActionFlow( midlet, this, 2 );
			tradeDialog.open();
		}
	   else if( com.equals( this.watchCommand ) )
	   {
	   	if( watchMode )
	   	{
	   		handleAction( selectedEntry );
	   	}
	   	else if( portfolioMode )
	   	{
	   		openChart();
	   	}
	   }
		else if( com.equals( this.detailCommand ) || com.equals( this.infoCommand )
			|| com.equals( this.moreCommand ) || com.equals( this.backCommand ) )
		{
			handleEntry( selectedEntry );
		}
		else if( com.equals( alertCommand ) )
		{
			if( selectedEntry == null )
				showError( Strings.noSelectionText );
			else if( selectedEntry.depth == 1 )
			{
		    	// Alerts exist only for item types 1 and 2; the dialog's result arrives in
		    	// onTradeResult.
		    	if( selectedEntry.item.type != 1
		    	 && selectedEntry.item.type != 2 )
		 		{
		 			showError( Strings.alertNotAvailableText );
		 			return;
		 		}
		    	
		 		stopPolling();
		 		unsubscribeTask = new RegistrationFlow( midlet, this, selectedEntry.item );
		 		unsubscribeTask.show();
		 		return;

		 	}
			else
				showError( Strings.noSelectionText );
		}
		else if( com.equals( chartCommand ) )
		{
			if( selectedEntry == null )
				showError( Strings.noSelectionText );
			else if( selectedEntry.depth == 1 )
			{
		    	// Charts exist for item types 1 to 3. Input stays suppressed until
		    	// onUnsubscribeResult turns it back on.
		    	if( selectedEntry.item.type != 1 
		    	 && selectedEntry.item.type != 2
		    	 && selectedEntry.item.type != 3 )
		 		{
		 			showError( Strings.chartNotAvailableText );
		 			return;
		 		}

		 		setSuppressed( true );
		 		waitIndicator.showAlertText( 1, Strings.requestingText );
		 		subscribeTask = new TransferController( midlet, this, selectedEntry.item );
		 		subscribeTask.start();
		 		return;
		 	}
			else
				showError( Strings.noSelectionText );
		}
		else if( com.equals( shareCommand ) )
		{
			if( selectedEntry == null )
				showError( Strings.noSelectionText );
			else if( selectedEntry.depth == 1 )
			{
		 		// The item's type and league id are sent; the result arrives in onShareResult,
		 		// which marks the item as default.
		 		setSuppressed( true );
		 		waitIndicator.showAlertText( 1, Strings.requestingText );
		 		shareTask = new DefaultQbRequest( this );
		 		shareTask.setDefaultQb( selectedEntry.item.type, selectedEntry.item.leagueId );
			}
			else
				showError( Strings.noSelectionText );
		}
		else if( com.equals( refreshCommand ) )
		{
			// Refresh behaves as a step back, through goBack.
			goBack();
		}
		else if( com.equals( addCommand ) )
		{
			if( selectedEntry == null )
				showError( Strings.noSelectionText );
			else if( selectedEntry.depth == 1 )
			{
				// The account's alert limit is checked locally before any request is sent.
				if( !Account.getInstance().canAddAlert() )
				{
					midlet.alertValidationError( Strings.alertLimitText );
					return;					
				}
				
				setSuppressed( true );
				waitIndicator.showAlertText( 1, Strings.addingAlertText );
				AlertInfo an = new AlertInfo();
				an.leagueId = selectedEntry.item.leagueId;
				an.itemType = selectedEntry.item.type;
				// Both alert commands build the same AlertInfo; the second argument of
				// sendAlertSet, 1 or 2, becomes the mode onResult receives.
				an.type = 1;
				orderTask = new SetAlertRequest( this );
				orderTask.sendAlertSet( an, 1 );
			}
		}
		else if( com.equals( removeCommand ) )
		{
			if( selectedEntry == null )
				showError( Strings.noSelectionText );
			else if( selectedEntry.depth == 1 )
			{
				setSuppressed( true );
				waitIndicator.showAlertText( 1, Strings.removingAlertText );
				AlertInfo an = new AlertInfo();
				an.leagueId = selectedEntry.item.leagueId;
				an.itemType = selectedEntry.item.type;
				an.type = 1;
				orderTask = new SetAlertRequest( this );
				// Mode 2 makes onResult remove the alert from the local store on success.
				orderTask.sendAlertSet( an, 2 );
			}
		}
		
	}

	/**
	 * Selecting a row uses the mode: watch adds the row, portfolio activates it, and pick mode
	 * adds type 2 items or activates others. Navigation applies otherwise.
	 */
	public final void onItemSelected( Event event )
	{
		setCommandsListening( false );
		selectedEntry = getSelectedEntry();
		if( watchMode )
		{
			if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
			{
				showUnavailable();
				return;
			}
			
			handleAction( selectedEntry );
		}
		else if( portfolioMode )
		{
			if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
			{
				showUnavailable();
				return;
			}
			
			openChart();
		}
		else if( pickMode )
		{
			// Rows that are not end nodes fall through to normal navigation in pick mode.
			if( selectedEntry != null && selectedEntry.depth == 1 ) // if an end node is selected
			{
				if( selectedEntry.item.type == 2 )
					handleAction( selectedEntry );
				else
					openChart();
			}
			else
				handleEntry( selectedEntry );
		}
		else
			handleEntry( selectedEntry );
	}
	
	/**
	 * Depth 1 opens the item's quotes, depth 2 opens a trade dialog, and other depths navigate
	 * between the group list and an open group.
	 */
	private void handleEntry( TreeNode tn )
	{
	    if( tn != null )
    	{
		    if( tn.depth == 1 ) // if an end node is selected
		    {
		    	if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
		    	{
		    		showUnavailable();
		    		return;
		    	}
		    	
		    	stopPolling();
		    	
		    	// tryOpenQuote returns false only for a loaded collection that is not type 3 and
		    	// not selected; that case is activated and shown directly.
		    	if( !tryOpenQuote( tn.item ) )
		    	{
		    		openQuote( tn.item );
		    	}
		    	return;
			}
		    else if( tn.depth == 2 ) // if a trade node is selected
		    {
		    	// Entry types 1 and 2 both open flow 1, type 3 opens flow 2 and type 4 opens
		    	// flow 3. Any other type does nothing.
		    	if( tn.entryType == 1 )
		    	{
    				stopPolling();
    				tradeDialog = new ActionFlow( midlet, this, 1 );
    				tradeDialog.open();
		    		return;
		    	}
		    	else if( tn.entryType == 2 )
		    	{
    				stopPolling();
		    		tradeDialog = new ActionFlow( midlet, this, 1 );
		    		tradeDialog.open();
		    		return;
		    	}
		    	else if( tn.entryType == 3 )
		    	{
    				stopPolling();
    				tradeDialog = new ActionFlow( midlet, this, 2 );
    				tradeDialog.open();
		    		return;
		    	}
		    	else if( tn.entryType == 4 )
		    	{
    				stopPolling();
    				tradeDialog = new ActionFlow( midlet, this, 3 );
    				tradeDialog.open();
		    		return;
		    	}
		    	return;
		    }
			else 
			{
				// Example: on the group list, pressing an expanded group opens it and the cursor
				// moves to its first child. Pressing the header row of an open board instead goes
				// back.
				if( tn.selected && itemList.getCursorValue() != 0 
				|| ( tn.expanded	&& currentBoard == null		) )
				{
					selectedBoard = null;
					currentBoard = tn;
					rebuildList();
				}
				else if( ( tn.selected && itemList.getCursorValue() == 0 )
					   || ( tn.expanded &&	boardType != 0
					        && boardType != 5 ) ) 
				{
					goBack();
					return;
				}
				else if( tn.expanded == false )
					return;
				else
				{
					// Remaining case: an expanded node in board type 0 or 5 returns to the group
					// list with the cursor on that node.
					selectedBoard = tn;
					currentBoard = null;
					rebuildList();
				}
			} // category node
		   
    	} // if tn != null
    
    	setCommandsListening( true );
	}

	// Activates the selected item's board, or navigates into a group
	private void openChart()
	{
		// An end node becomes the active board and the router navigates with 0, 0; any other node
		// is handled as navigation.
		if( selectedEntry.depth == 1 )
		{
			quoteBoards.setActive( selectedEntry.item );
			router.navigate( 0, 0 );
		}
		else
		{
			handleEntry( selectedEntry );
		}
	}
	
	/**
	 * Only type 2 end nodes can be added, and only when a watchEntry exists. After registration
	 * the item is activated directly. Before it, a copy of watchEntry with fixed starting values
	 * goes through the order flow, whose result comes back in onAction.
	 */
	private void handleAction( TreeNode tn )
	{
		if( tn == null )
		{
			showError( Strings.noSelectionText );
		}
   	else if( tn.depth == 1 )
   	{
      	if( tn.item.type == 2 && watchEntry != null )
      	{
      		if( registrationDone )
      		{
      			quoteBoards.setActive( tn.item );
               router.navigate( 0, 0 );
               return;      		
      		}
      		else
      		{
		   		// Polling stops before the order flow takes over the display; its result returns
		   		// to onAction.
		   		stopPolling();
            	// The precision is converted to a String through Integer because the constructor
            	// takes it in that form.
            	Instrument portEntry = new Instrument(watchEntry.marketType, watchEntry.category, watchEntry.sectorId, watchEntry.kind, watchEntry.exchange, watchEntry.code, new Integer(watchEntry.precision).toString() );
            	portEntry.displayName = watchEntry.displayName;
            	portEntry.sortOrder = -1;
            	portEntry.addTrade( "0" );
            	portEntry.setPrevClose( "-1" );
            	portEntry.appendDetail( new DateFormatter( new Date() ) );
            	portEntry.setLabel("1");
            	portEntry.updateLow( watchEntry.bid.value );
            	copyTask = new OrderFlowController( this, tn.item, portEntry );
            	copyTask.beginTrade();
            	return;
      		}
      	}
      	else
      	{
      		showError( Strings.cannotAddText );
         	return;
      	}
   	}
		else
			handleEntry( tn );
	}

	// Go back a level in the navigation tree, shows main list if necessary
	private void goBack() 
	{
		// For board types 0 and 6, the screen steps up to the parent when the board is collapsed
		// and has one, and to the group list otherwise. The left board becomes selectedBoard so
		// the cursor lands on it.
		if( currentBoard != null && ( boardType == 0 || boardType == 6 ) ) 
		{
			selectedBoard = currentBoard;
			if( currentBoard.parent != null && !currentBoard.expanded )
			{
				currentBoard = currentBoard.parent;
			}
			else
			{
				currentBoard = null;
			}
			rebuildList();
		   setCommandsListening( true );
		   return;
		}
		else if( currentBoard != null && boardType != 0 )
		{
			// Other board types step up to the parent only from a collapsed board; an expanded
			// board opens the active collection's quotes instead.
			if( !currentBoard.expanded )
			{
				selectedBoard = currentBoard;
				currentBoard = currentBoard.parent;
				rebuildList();
				setCommandsListening( true );
				return;
			}
		   stopPolling();
	   	if( !tryOpenQuote( quoteBoards.findActive() ) )
	   		openQuote( quoteBoards.findActive() );
		}
		else
		{
		   stopPolling();
		   // With no open board, type 6 navigates to the pending view and other types open the
		   // active collection.
		   if( boardType == 6 )
		   {
			   router.navigate( ViewModes.PENDING, 0 );
			   return;
		   }
		   else
		   {
		   	if( !tryOpenQuote( quoteBoards.findActive() ) )
		   		openQuote( quoteBoards.findActive() );
		   }
		}
	}

	/**
	 * Returns true when a StepController was started, whose result arrives in handleMessage.
	 * Example: a ready, selected type 1 collection has its model dropped and row index reset to 0,
	 * then reloads. A ready type 1 that is not selected returns false. A type 3 or one whose model
	 * is missing or not ready always reloads.
	 */
	private boolean tryOpenQuote( ItemCollection cl )
	{
		if( ( cl.dataModel != null && cl.dataModel.isReady()) && cl.type != 3 )
		{
			if( cl.selected )
			{
				cl.dataModel = null;
				cl.rowIndex = 0;
				openTask = new StepController( this, cl, true );
				openTask.run();
				return true;
			}
			return false;
		}
		else
		{
			openTask = new StepController( this, cl, true );
			openTask.run();
			return true;
		}
	}
	
	/**
	 * Makes the collection active before navigating; board type 6 navigates with 0, 33 and other
	 * types go to the quote board view.
	 */
	private void openQuote( ItemCollection cl )
	{
		quoteBoards.setActive( cl );
		if( boardType == 6 )
		{
			router.navigate( 0, 33 );
			return;
		}
		router.navigate( ViewModes.QUOTE_BOARD, 0 );  
	}

	// Callback of the trade dialog
	public final void onFlowDone( boolean success, String error ) 
	{
		if( error != null )
		{
			// When the service is inactive, the error gets the offline suffix in parentheses, for
			// example "message (suffix)".
			String message = error;
			if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
				message += new StringBuffer().append(" (").append(Strings.offlineSuffix).append(")").toString();
			
			showError( message );
			refreshScreen();
			return;
		}
		
		// On success the dialog field is cleared and the screen redisplayed; other paths keep the
		// field.
		if( success )
		{
   		tradeDialog = null;
			midlet.displayForm(this);
			refreshScreen();
			return;
		}
		else
		{
			if( !watchMode && !portfolioMode )
			{
				// The tree is rebuilt and the active collection moved to the front; rebuildList
				// then re-matches the open group by label.
				midlet.QuoteBoards.rebuildTree();
				midlet.QuoteBoards.moveToFront(midlet.QuoteBoards.findActive());

				if( !pickMode )
				{
					showSelf(false);
					// Outside pick mode a QuoteBoardFlow is started with false.
					loadTask = new QuoteBoardFlow( this, false );
					loadTask.start();
				}
				else
				{
					showSelf(false);
					refreshScreen();
					// In pick mode an unregistered user whose new active board is type 2 gets the
					// same copied instrument and order flow as in handleAction; otherwise the
					// router navigates with 0, 0.
					if( midlet.QuoteBoards.findActive().type == 2 && !registrationDone )
					{
			      	Instrument portEntry = new Instrument(watchEntry.marketType, watchEntry.category, watchEntry.sectorId, watchEntry.kind, watchEntry.exchange, watchEntry.code, new Integer(watchEntry.precision).toString() );
			      	portEntry.displayName = watchEntry.displayName;
			      	portEntry.sortOrder = -1;
			      	portEntry.addTrade( "0" );
			      	portEntry.setPrevClose( "-1" );
			      	portEntry.appendDetail( new DateFormatter( new Date() ) );
			      	portEntry.setLabel( "1" );
			      	portEntry.updateLow( watchEntry.bid.value );
			      	stopPolling();
			      	copyTask = new OrderFlowController( this, midlet.QuoteBoards.findActive(), portEntry );
			      	copyTask.beginTrade();
			      	return;
					}
					router.navigate( 0, 0 );
				}
				return;
			}

			// Watch and portfolio modes just redisplay this screen.
			showSelf(true);
			refreshScreen();
		}
	}


	// Callback of the chart request
	public final void onUnsubscribeResult( boolean success, String error ) 
	{
		// Every path clears the task, turns input back on and calls refreshScreen, undoing the
		// suppression set by chartCommand.
		subscribeTask = null;

		if( error != null )
		{
			String message = error;
			if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
				message += new StringBuffer().append(" (").append(Strings.offlineSuffix).append(")").toString();
			
			showError( message );
			waitIndicator.reset();
		}
		else if( success )
		{
			midlet.displayForm(this);
			waitIndicator.reset();
		}
		else
		{
			// A result that is neither success nor error shows the done text for three ticks.
			waitCount = 3;
			waitIndicator.showAlertText( 1, Strings.doneText );				
			showSelf(true);
		}
		
		setSuppressed( false );
		refreshScreen();
	}

	// Callback of the alert registration dialog
	public final void onTradeResult( boolean success, String error ) 
	{
		// The task is cleared first; every path ends in refreshScreen.
		unsubscribeTask = null;
		if( error != null )
		{
			String message = error;
			if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
				message += new StringBuffer().append(" (").append(Strings.offlineSuffix).append(")").toString();
				
			showError( message );
		}
		else if( success )
		{
			midlet.displayForm(this); 
		}
		else
		{
			showSelf( true );				
		}
		refreshScreen();
	}
	
	// Callback for Portfolio Order Completion
	public final void onAction( int roomState, String error ) 
	{
		// The result of the order flow started in handleAction or onFlowDone.
		copyTask = null;
		if( error != null )
		{
			String message = error;
			if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
				message += new StringBuffer().append(" (").append(Strings.offlineSuffix).append(")").toString();
				
			showError( message );
			refreshScreen();
			return;
		}

		// A pending state only redisplays this screen.
		if( roomState == ViewModes.PENDING )
		{
			showSelf( true );
			refreshScreen();
			return;
		}
		
		// Board type 6 asks for confirmation, and the answer arrives in FormConfirm_callback.
		// Other types open the quotes of selectedEntry's item, the row captured by the last
		// command or selection.
		if( boardType == 6 )
			midlet.confirmAndCallback( this, 0, 0, 1, Strings.confirmTitle, Strings.confirmText );
		else
			openQuote( selectedEntry.item );
	}

	/**
	 * An error shows no message, only redisplays. A failed share shows the failure text. Success
	 * marks the item as default, rebuilds the tree and shows done text for three ticks. All paths
	 * clear the task, lift suppression and refresh.
	 */
	public final void onShareResult( boolean error, boolean success ) 
	{
		if( error )
		{
			showSelf( true );
			waitIndicator.reset();
		}
		else if( !success )
		{
			String message = Strings.shareFailedText;
			
			if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
				message += new StringBuffer().append(" (").append(Strings.offlineSuffix).append(")").toString();
				
			showError( message );
			waitIndicator.reset();
		}
		else
		{
			midlet.QuoteBoards.markDefault( selectedEntry.item );
			midlet.QuoteBoards.rebuildTree();
			waitCount = 3;
			waitIndicator.showAlertText( 1, Strings.doneText );				
		}
		
		shareTask = null;
		setSuppressed( false );
		refreshScreen();
	}

	public final void onResult( AlertInfo ai, int mode, boolean expired, boolean success ) {
		
		// Reads the error code before any check, so orderTask must still be set when this callback
		// arrives.
		System.out.println( "Error Code: " + orderTask.getErrorCode());
		if( success && !expired )
		{
			NewsAlertStore afs = BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions();
			if( mode == 1 )
			{
				// Adding an alert already in the store, or removing one that is absent, changes
				// nothing and shows no status.
				if( !afs.contains(ai) )
				{
					afs.add(ai);
					waitCount = 3;
					showMessage( 3, Strings.infoTitle, Strings.alertAddedText );
					waitIndicator.showAlertText( 1, Strings.alertAddedStatus );				
				}
			}
			else if( mode == 2 )
			{
				if( afs.contains(ai) )
				{
					afs.remove( afs.indexOf(ai) );
					waitCount = 3;
					waitIndicator.showAlertText( 1, Strings.alertRemovedStatus );				
				}
			}
		}
		else if( !expired )
		{
			// Codes -2 to -5 each get their own message; any other code gets the generic one.
			switch( orderTask.getErrorCode() )  // Error code
			{
				case -2:
					showMessage( 2, Strings.alertErrorTitle, Strings.alertErrorLimit );
					break;
					
				case -3:
					showMessage( 2, Strings.alertErrorTitle, Strings.alertErrorDuplicate );
					break;
					
				case -4:
					showMessage( 2, Strings.alertErrorTitle, Strings.alertErrorRecipient );
					break;
					
				case -5:
					showMessage( 2, Strings.alertErrorTitle, Strings.alertErrorExchange );
					break;
				
				default:
					showMessage( 2, Strings.alertErrorTitle, Strings.alertErrorGeneric );
					break;
			}
		}
		
		// An expired result shows no message, but any unsuccessful result still resets the
		// indicator.
		if( !success )
			waitIndicator.reset();
		
		orderTask = null;
		setSuppressed( false );
		// Ends with updateCommands rather than refreshScreen, so rows and polling are left as they
		// were.
		updateCommands();
	}
			
	/**
	 * Pending and completed message types come from other tasks; any other type is the result of
	 * openTask.
	 */
	public final void handleMessage( int type, String message ) 
	{
		if( type == ViewModes.PENDING )
		{
			midlet.displayForm( this );
			refreshScreen();
		}
		else if( type == ViewModes.COMPLETED )
		{
			showError( message );
			refreshScreen();
		}
		else
		{
			// An empty type 3 collection stays on this screen with an info message instead of
			// being opened.
			if( openTask.result.type == 3 && openTask.result.dataModel.getCount() == 0 )
			{
				showMessage( 3, Strings.emptyBoardTitle, Strings.emptyBoardText );
				midlet.displayForm(this);
				refreshScreen();
			}
			else
				openQuote( openTask.result );
		}
		
		openTask = null; 
	}

	/**
	 * A non-null message is an error; null navigates to the pending view.
	 */
	public final void onMessage( String message ) 
	{
		if( message != null ) 
		{
			showError(message);
			return;
		}
		router.navigate( ViewModes.PENDING, 0 );
	}
	
	/**
	 * The pending ids 54, 33 and 102 are the entries onMenuItemEvent expands or collapses.
	 */
	private void fillMenu( MainMenuScreen3 menu )
	{
		// Resets the menu to its first level, counting the items enabled for the active
		// collection, with focus on the first entry and no selection.
		menu.reloadAfterSettings( 1 );
		menu.countEnabledItems( quoteBoards.findActive() );
		menu.setFocusIndex( 0 );
		menu.setSelectedIndex( -1 );
		menu.addPendingId( 54 );
		menu.addPendingId( 33 );
		menu.addPendingId( 102 );
	}
	
	/**
	 * Selecting id 33 shows the service items at level 2, and selecting 102 shows the alert items
	 * for the active collection at level 1. Any other selection, or deselecting 54, 33 or 102,
	 * restores the first level.
	 */
	public final void onMenuItemEvent( MainMenuScreen3 menu, int id, boolean selected )
	{
		if( selected )
		{
			if( id == 33 )
			{
				menu.reloadAfterSettings( 2 );
				menu.countServiceItems();
				menu.setFocusIndex( 0 );
				menu.setSelectedIndex( 33 );
			}
			else if( id == 102 )
			{
				menu.reloadAfterSettings( 1 );
				menu.countAlertItems( quoteBoards.findActive(), null );
				menu.setFocusIndex( 0 );
				menu.setSelectedIndex( 102 );
			}
			else
				fillMenu( menu );
			return;
		}

		if( id == 54 || id == 33 || id == 102 )
		{
			fillMenu( menu );
		}			
	}
	
	public final void onMenuSelected( int actionId )
	{
		// The first switch handles actions that work while the service is inactive; all others
		// need the isActive check below.
		switch( actionId )
		{
			case -1:
			{
				midlet.displayForm( this );
				return;
			}
			
         // Help
			case 31:
				BlueMobileMidlet.getInstance().DisplayHelp( this, 1 );
				return;
			case 30:
				BlueMobileMidlet.getInstance().DisplayHelp( this, 2 );
				return;

			case 51:
				BlueMobileMidlet.getInstance().DisplayHelp( this, 0 );
				return;

			case 57:
				BlueMobileMidlet.getInstance().DisplayHelp( this, 43 );
				return;

         // Shopping cart
         case 61:
				midlet.displayForm(this);
				BlueMobileMidlet.getInstance().OpenShoppingCart(true);
				return;

			case 62:
				stopPolling();
				router.navigate( ViewModes.PENDING, 25 );
				return;

			case 65:
				stopPolling();
				router.navigate( ViewModes.PENDING, 28 );
				return;
				
         // Facebook
         case 105:
				midlet.displayForm(this);
				BlueMobileMidlet.getInstance().OpenFacebook();				
				return;

         // Twitter
         case 106:
				midlet.displayForm(this);
				BlueMobileMidlet.getInstance().OpenTwitter();				
				return;

         // Game Rules
         case 109:
				midlet.displayForm(this);
				BlueMobileMidlet.getInstance().OpenGameRules();				
				return;

			case 110:
				stopPolling();
				router.navigate( ViewModes.PENDING, 52 );
				return;

			case 113:
				stopPolling();
				router.navigate( ViewModes.PENDING, 55 );
				return;
				
         // Reference Data
         case 115:
				midlet.displayForm(this);
				BlueMobileMidlet.getInstance().OpenReferenceData();				
				return;
				
         // Google +
         case 116:
				midlet.displayForm(this);
				BlueMobileMidlet.getInstance().OpenGooglePlus();								
				return;
				
			default:
				break;
		}
		
		if( !(BlueMobileMidlet.getInstance().Telekurs().isActive()) )
		{
			showUnavailable();
			return;
		}

		switch( actionId )
		{
			// Back to the top level list
			case 0:
				stopPolling();
				selectedBoard = null;
				currentBoard = null;
				rebuildList();
				midlet.displayForm(this);
				return;

			case 2:
				stopPolling();
				router.navigate( ViewModes.PENDING, 10 );
				return;

			case 3:
				stopPolling();
				router.navigate( ViewModes.PENDING, 16 );
				return;

			case 4:
				stopPolling();
				router.navigate( ViewModes.PENDING, 14 );
				return;

			case 5:
				stopPolling();
				router.navigate( ViewModes.PENDING, 18 );
				return;

			// Polling is stopped and then restarted by refreshScreen before this screen is
			// redisplayed.
			case 7:
			case 8:
				stopPolling();
				refreshScreen();
				BlueMobileMidlet.getInstance().displayForm(this);
				return;
				
			case 29:
				stopPolling();
				tradeDialog = new ActionFlow( midlet, this, 1 );
				tradeDialog.open();
				return;

			case 32:
				stopPolling();
				router.navigate( ViewModes.PENDING, 19 );
				return;
			
			case 41:
				midlet.displayForm(this);
				return;

			case 46:
				stopPolling();
				router.navigate( ViewModes.PENDING, 13 );
				return;

			case 48:
				stopPolling();
				router.navigate( ViewModes.PENDING, 4 );
				return;

			case 49:
				stopPolling();
				router.navigate( ViewModes.PENDING, 3 );
				return;

			case 50:
				stopPolling();
				router.navigate( ViewModes.PENDING, 12 );
				return;

			case 52:
				stopPolling();
				router.navigate( ViewModes.PENDING, 5 );
				return;

			case 53:
				stopPolling();
				router.navigate( ViewModes.PENDING, 21 );
				return;

			case 55:
				stopPolling();
				router.navigate( ViewModes.PENDING, 22 );
				return;

			case 56:
				stopPolling();
				router.navigate( ViewModes.PENDING, 23 );
				return;

			case 68:
				stopPolling();
				router.navigate( ViewModes.PENDING, 31 );
				return;
				
			case 69:
				BlueMobileMidlet.getInstance().displayForm(this);
				BlueMobileMidlet.getInstance().OpenURL( ViewModes.infoUrl, true );
				return;

			case 90:
				stopPolling();
				router.navigate( ViewModes.PENDING, 37 );
				return;

			case 94:
				stopPolling();
				router.navigate( ViewModes.PENDING, 40 );
				return;

			case 98:
				stopPolling();
				router.navigate( ViewModes.PENDING, 41 );
				return;

			case 100:
				stopPolling();
				router.navigate( 0, 43 );
				return;

			case 103:
				stopPolling();
				router.navigate( 0, 45 );
				return;
		
			// Unknown actions leave the menu shown and turn its commands back on.
			default:
				BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
				break;
		}
	}

	/**
	 * Shown as an info alert titled with the application name.
	 */
	private void showUnavailable()
	{
		String message = Strings.unavailableText;
		showMessage( 3, ViewModes.appName, message );			
	}
	
	/**
	 * Returns true for the two keys it handles, so the caller skips its own handling; 1007 shows
	 * the help for the current group.
	 */
	public final boolean handleExtraKey( int keyCode )
	{
		if( keyCode == 1007 )
		{
			showHelp();
			return true;
		}
		if( keyCode == 1008 )
		{
			BlueMobileMidlet.getInstance().IM().show();
			return true;
		}
		return false;
	}

	/**
	 * The help page depends on the open group: secondGroup and firstGroup each have their own, and
	 * everything else uses the general one.
	 */
	private void showHelp()
	{
		if( currentBoard == quoteBoards.secondGroup )
			BlueMobileMidlet.getInstance().DisplayHelp( this, 36 );
		else if( currentBoard == quoteBoards.firstGroup )
			BlueMobileMidlet.getInstance().DisplayHelp( this, 58 );
		else
			BlueMobileMidlet.getInstance().DisplayHelp( this, 35 );			
	}

	/**
	 * Handles the confirmation raised in onAction for board type 6. Result 1 keeps type 6 and
	 * returns to the top list. Any other result switches to type 0 and opens selectedEntry's item,
	 * which changes how goBack and openQuote behave afterwards.
	 */
	public final void FormConfirm_callback( int result, int type, int param )
	{
		switch( type )
		{
			case 0:
			{
				if( result == 1 )
				{
					boardType = 6;
					this.currentBoard = null;
					showSelf( true );
					return;
				}
				boardType = 0;
				openQuote( selectedEntry.item );
				break;
			}

			default:
				break;
		}
	}

}
