/*
 * A menu screen showing a title bar, a summary list, a quote list and a reset item for the current
 * entry of items3, passing user choices to the parent as handleDataError codes. createWidgets
 * builds the widgets, and createStandardListeners, which needs them to exist, adds and lays them
 * out. The command handler, the slick menu builders and the confirm dialog callbacks share
 * firstRun, pendingTask and helpForm; firstRun stays true until onScroll closes the details form
 * that the details command opened.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class MainForm
    extends MainMenuScreen
    implements CallbackListener, FormHelpListener, MarketDataListener, ConfirmCallback
{
    public MainForm(ScreenRouter router, ItemCollection items)
    {
		super(router, items);
		firstRun = true;
		helpForm = null;
    }
	protected final void createStandardListeners()
	{
		addTopItem(titleBar);
		addTopItem(summaryList);
		addItem(mainList);
		addItem(resetItem);
		// Focus starts on the quote list only when it has columns, otherwise on the summary list.
		if (mainList.getColumnCount()>0)
		    selectItem(mainList);
		else
		    selectItem(summaryList);
		this.layoutItems(); 
		refreshLists();
		mainList.buildColumns();
		refresh();
	}
    
    protected final void layoutItems()
    {
        super.layoutItems();
        int y = 0;
    }

	protected final void createWidgets()
	{	
		refreshCommand3 = new Command(Strings.refreshLabel, 1, 2);
		titleBar = new StatusBarItem(Strings.mainTitle);
		titleBar.setConnectionIndex(3);				

        summaryList = new PortfolioSummaryForm(2, 0, model);
		summaryList.focusable = true;
		summaryList.headerVisible = false; 
		summaryList.setScrollable(true);
		summaryList.setWrapAround(true);
		
		// Both lists get this form as their selection listener.
		summaryList.addListener((ItemSelectListener)this);
		
		summaryList.focusable = true;
		summaryList.setAutoSizeColumns(true);
		mainList = new QuoteTableModel(0, 0, model);
		mainList.setScrollable(true);
		mainList.addListener((ItemSelectListener)this);
		mainList.setAutoSizeColumns(true);
		mainList.focusable = true;
		mainList.setWrapAround(true);
		resetItem = new SingleMenu((MainForm)this, 1, 0, Strings.resetLabel);
		resetItem.focusable = true;
	}


	protected final void onHidden()
	{	
	}

	protected final void onShown()
	{
	}


	protected final void onClose()
	{
        
	}


	public final void showForm()                          
	{
		BlueMobileMidlet.getInstance().displayForm(this);
	}

	public final void tick()
	{
	}


	public final void stopWorker()          
    {
		if (BlueMobileMidlet.getInstance().ThePublicThread != null)
		    BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
    }

	protected final void refreshCommands()
	{
		// Listening is off while commands are swapped; each is removed before being added so none
		// appears twice, and refresh runs before listening resumes.
		setCommandsListening(false);
		removeCommand(menuCommand);
		removeCommand(refreshCommand3);
		removeCommand(exitCommand);
		addCommand(menuCommand);
		addCommand(refreshCommand3);
		addCommand(exitCommand);
		refresh();
		setCommandsListening(true);
	}

	
	public final void commandAction(Command cmd, Displayable dis)
	{
		// Listening stays off for exit, menu, refresh and unknown commands; only OK and a details
		// command with nothing to show turn it back on here.
		setCommandsListening(false);
		if (cmd.equals(exitCommand))
		{
		    BlueMobileMidlet.getInstance().ConfirmExit(this);
		    return;
		}
		if(cmd.equals(menuCommand))
		{
			showSlickMenu();
		    return;			
		}
		if (cmd.equals(okCommand))
		{
		  setCommandsListening(true); 
		  return;
		}
		if(cmd.equals(detailsCommand))
		{
		    // Details opens only while firstRun is true and an entry is current; the worker stops
		    // first and the entry's sequence goes to the form.
		    if(firstRun && items3.getCurrent() != null)
		    {
		    	stopWorker();
		    	int inst = items3.getCurrent().sequence;
		    	pendingTask = new RateConfirmForm(this, items3.getCurrent(), null, false, inst);
		    	pendingTask.onShow();
		    }
		    else
		    {
			   setCommandsListening(true);
			}
			return;
		}        
		if(cmd.equals(refreshCommand3))
		{
			// Ads are switched off before code 53 goes to the parent, the same step as confirming
			// the reset dialog.
			SettingsStore.getInstance().setAdsEnabled(false);
			parent.handleDataError(0, 53, items3);
		}
	}	


    public final void onItemSelected(Event item) 
    {
    	setCommandsListening(false);
    	onItemAction(item);
    }
    

    protected final void showSlickMenu()
    {
        MainMenuScreen3 menu;
        menu = BlueMobileMidlet.getInstance().GetSlickMenu();
		menu.setWalkthroughSlot(90);
		menu.setNavigator(this);
		
		this.buildSlickMenu(menu);
        
        BlueMobileMidlet.getInstance().displayForm(menu);
    }
    
    protected final void buildSlickMenu(MainMenuScreen3 menu)
    {
        int i = 0;
        int menuIndex = 0;
		menu.reloadAfterSettings(3);
		
        Instrument instrument = this.items3.getCurrent();
        if(instrument != null)
        {
		    menu.setItemLabel(1, instrument.getPrefixedName());
		    i = menu.countNewsItems(this.model, instrument);
			model.setCurrent(instrument);
        }
	
		menu.countEnabledItems(model);
			
		// Starts at slot 1 and moves to 2 when the entry has news items, so with 3 news items the
		// main title lands in slot 2.
		menuIndex = 1;
		
		if (i>0)
		    menuIndex++;
		menu.setItemLabel(menuIndex, Strings.mainTitle);
		menu.checkItem(menuIndex, 6, true, items3);
		// Item 61 is added only for compact modes 1 and 3, items 62 and 65 only while
		// Labels.isActive().
		if (ViewModes.VIEW_COMPACT==1 || ViewModes.VIEW_COMPACT==3)
		{
			menu.checkItem(menuIndex, 61, true, items3);
		}

		menu.checkItem(menuIndex, 105, true, items3);
		menu.checkItem(menuIndex, 106, true, items3);
		if (Labels.isActive())
			menu.checkItem(menuIndex, 62, true, items3);
		if (Labels.isActive())
			menu.checkItem(menuIndex, 65, true, items3);	    
		
		menu.setSelectedIndex(-1);

        // These ids are the codes that onMenuItemEvent routes to submenus.
        menu.addPendingId(54);
        menu.addPendingId(33);
        menu.addPendingId(102);
        menu.setFocusIndex(1);
    }
   

    
	protected final void buildEmptyMenu(MainMenuScreen3 menu)
    {
		menu.reloadAfterSettings(2);
		menu.countServiceItems();
		menu.setFocusIndex(0);		
		menu.setSelectedIndex(33);		
	}
    
	protected final void buildAccountMenu(MainMenuScreen3 menu)
	{
	    Instrument instrument = items3.getCurrent();
        int menuIndex = 1;
         // With a current entry the menu reloads with 2 and focuses slot 1; without one it reloads
         // with 1, counts alert items for null and focuses slot 0; 102 is selected in both cases.
         if(instrument != null)
        {
 		    menu.reloadAfterSettings(2);
       	    menu.countAlertItems(model, instrument);
 		    menuIndex = 1;
        }
        else
        {
  		    menu.reloadAfterSettings(1);
       	    menu.countAlertItems(model, null);
       	    menuIndex = 0;
        }
		menu.setFocusIndex(menuIndex);
		menu.setSelectedIndex(102);
	}
	
    
    public final void onMenuItemEvent(MainMenuScreen3 menu, int code, boolean gotoLevel)
    {
    	// Entering a level builds the submenu for 33 or 102 and the main slick menu for any other
    	// code; leaving from 54, 33 or 102 rebuilds the main menu, and other codes change nothing.
    	if (gotoLevel)
    	{
    		if (code==33)
    		    buildEmptyMenu(menu);
    		else if (code==102)
    		    buildAccountMenu(menu);
    		else
    		    buildSlickMenu(menu);
    	}
    	else
    	{
    		if (code==54 || code==33 || code==102)
    		    buildSlickMenu(menu);
    	}
    }

    
    public final void sendAction(int intkey)
    {
    	stopWorker();
		parent.handleDataError(0, intkey, items3);
    }


	public final void onMenuSelected(int i)
	{	
		MainMenuScreen3 menu;
        menu = BlueMobileMidlet.getInstance().GetSlickMenu();
		// -1 shows this form again; 90, the walkthrough slot set in showSlickMenu, stops the
		// worker and sends code 48; any other value only re-enables the menu's command listening.
		switch (i)
		{
			case -1:
                BlueMobileMidlet.getInstance().displayForm(this); 
                break;
                
			case 90:
	    	    stopWorker();
				sendAction(48);
				break;				
								
			default:
			    BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
			    break;
		}
	}
	
	public final boolean handleExtraKey(int intkey)
	{
		return false;
	}
	
	protected final void buildItems()
	{
        Instrument inst = this.items3.getCurrent();
        
        // A fresh collection is built each call; the current entry is added to its sorted list
        // even when null, but made current only when non-null.
        this.model = null;
		this.model = new ItemCollection(-1, 5, 0, "");
		this.model.name = Strings.mainTitle;

		
		this.model.special = false;
		this.model.expanded = false;
		this.model.flags[0] = true;
		this.model.flags[2] = true;
		this.model.flags[53] = true;
		this.model.flags[5] = true;
		this.model.flags[3] = true;
		this.model.flags[4] = true;
		this.model.flags[15] = true;
		this.model.flags[19] = false;
		this.model.flags[17] = false;
		this.model.flags[90]=true;
		this.model.flags[104]=true;

		this.model.dataModel = new SortedRecordList(this.model, true); 
        this.model.dataModel.addInstrument(inst);
        this.model.dataModel.resort();
        if(inst != null) 
        	this.model.setCurrent(inst);
	}

	protected final Instrument getSelectedAccount()
	{
	    return items3.getCurrent();
    }


	public final void mapKey(int intkey)
	{
	}
	
    

	protected final void refreshLists()
	{
		// Widths are recomputed only for dirty lists, and only the quote list saves its columns;
		// both are relaid out every time.
		if (summaryList.isDirty())
            summaryList.computeColumnWidths();
		if (mainList.isDirty())
		{
		    mainList.computeColumnWidths();
		    mainList.saveColumns();
		}
		summaryList.relayout();
		mainList.relayout();
	}

    
    public final void onScroll(int i, int j)
    {
    	// Expects pendingTask set by the details command, since it is hidden and cleared here;
    	// firstRun then turns false, so details cannot reopen it.
    	pendingTask.onHide();
    	pendingTask = null;
    	summaryList.hideValues();
    	mainList.markClosed();
		summaryList.relayout();
		mainList.relayout();
		firstRun = false;
		BlueMobileMidlet.getInstance().displayForm(this);
    }

    
    public final void FormHelp_callback(int i, Displayable displayable)
    {
    	// Any help form is dropped and a confirm dialog with reason 12 opens, its {0} replaced by
    	// the app name; FormConfirm_callback maps the answer to code 54 or 53.
    	if (helpForm!=null)
    	    helpForm = null;
		Dialog dialog = BlueMobileMidlet.getInstance().confirmAndCallback((ConfirmCallback)this, 12, 0, 1, Strings.helpTitle, BlueUtils.replaceAll(Strings.helpText, "{0}", ViewModes.appName) , 1);
		dialog.refresh2();        
    }


    
    public final void FormConfirm_callback(int usrKey, int doReason, int callType)
    {
        // The quote list is selected again before the reason is handled, whatever the answer.
        this.selectItem((Event)this.mainList);
        switch(doReason)
        {
            case 10:
                // Reason 10 comes from the reset dialog in onItemAction; only key -100 acts,
                // disabling ads and sending code 53.
                if(usrKey == -100)
                {
					SettingsStore.getInstance().setAdsEnabled(false);
					parent.handleDataError(0, 53, items3);
            	}
                break;
                
	        case 11:
			    // Key 0 on reason 11 opens the info form with id 76 and returns.
			    if (usrKey==0)
			    {
                    helpForm = new InfoForm(this, 76, this);
			        BlueMobileMidlet.getInstance().displayForm(helpForm, true);
			        return;
			    }
                
			    break;
		    case 12:
			    if (usrKey==1)
			    {
					parent.handleDataError(0, 54, items3);
			    }
			    else
			    {
					parent.handleDataError(0, 53, items3);
			    }
                break;        
        }
    }
    
	private QuoteTableModel mainList;
	private PortfolioSummaryForm summaryList; 
	private RateConfirmForm pendingTask;	
	private boolean firstRun = true;
    private InfoForm helpForm = null; 
    private SingleMenu resetItem;
    private Command refreshCommand3;

	public final void onItemAction(Event item) 
	{
	    // The reset item asks for confirmation with reason 10; any other item opens the slick
	    // menu.
	    if(item == resetItem)
	    {
			Dialog dialog = BlueMobileMidlet.getInstance().confirmAndCallback((ConfirmCallback)this, 10, 3, 0, Strings.resetTitle, Strings.resetText + "\n\n" + Strings.resetWarning , 0);
			dialog.refresh2();
			return;
	    }
	    	    
	    showSlickMenu();
	}    
       
}
