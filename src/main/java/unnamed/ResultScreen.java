/*
 * Results screen that loads HighScores for the current instrument of the given collection. It
 * shows a title, a stats table, a scrollable forecast table and a continue item, with refresh and
 * exit commands. startSession builds the screen and then displays it. Continue, or coming back
 * from help, raises an error dialog of category 11. Its answer returns through
 * FormConfirm_callback, which drives controller.update.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class ResultScreen extends MainMenuForm2 implements FormHelpListener, MarketDataListener, ConfirmCallback 
{
	
	//~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------
	
	private Instrument result;
	private InfoForm filter = null;
	private SingleMenu confirmItem;
	private Command refreshCommand2;

	//~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------------
	
	public ResultScreen(ProgressListener listener, ItemCollection sub)
	{
		super(listener);
		// A null collection leaves result null, and buildScreen then passes null to
		// session.populate.
		if (sub != null)
			this.result = sub.getCurrent();
	}
	
	protected final void buildScreen()
	{
		// Existing items are cleared first, so building again does not stack duplicate items.
		this.clearItems();
		
		this.midlet = BlueMobileMidlet.getInstance();
		this.session = new HighScores();
		this.session.populate(this.result);
		
		this.titleItem = new StatusBarItem(Strings.resultsTitle + " - " + this.session.getName());
		this.addTopItem(this.titleItem);
		
		// The stats table stays at the top, while the forecast table and continue item scroll. The
		// forecast table starts selected with its cursor on row 0.
		this.topPanel = new StatsTableModel(0, 0, this.session);
		this.topPanel.focusable = true;
		
		this.bottomPanel = new ForecastTable(0, 0, this.session);
		this.bottomPanel.focusable = true;
		this.bottomPanel.updateCursor(0);
		this.bottomPanel.setScrollable(true);
		
		this.confirmItem = new SingleMenu(this, 1, 0, Strings.continueLabel);
		this.confirmItem.focusable = true;
		
		this.addTopItem(this.topPanel);
		this.addItem(this.bottomPanel);
		this.addItem(this.confirmItem);
		
		this.topPanel.relayout();
		this.bottomPanel.relayout();
		
		this.selectItem(this.bottomPanel);
		this.layoutItems();
		
		this.topPanel.addListener(this);
		this.bottomPanel.addListener(this);
		
		// The command must exist before rebuildCommands, which removes and re-adds it so repeated
		// builds keep one copy.
		this.refreshCommand2 = new Command(Strings.refreshLabel, Command.SCREEN, 1);
		
		this.rebuildCommands();
		this.setCommandListener(this);
	}
	
	public final void startSession()
	{
		this.buildScreen();
		BlueMobileMidlet.getInstance().displayForm(this);
	}
	
	public final void tick()
	{}
	
	private void showConnectionError()
	{
		// Unsubscribes all market data when quote boards exist, clears the result and turns ads
		// off. It then shows a category 11 confirm dialog whose detail text has {0} replaced by
		// the support contact.
		if (BlueMobileMidlet.getInstance().QuoteBoards != null)
			BlueMobileMidlet.getInstance().getMarketDataManager().unsubscribeAll();
		
		if (this.result != null)
			this.result = null;
		
		SettingsStore.getInstance().setAdsEnabled(false);
		Dialog dialog =
			BlueMobileMidlet.getInstance().confirmAndCallback(
				this, 
				11, 
				3, 
				8, 
				Strings.errorTitle, 
				Strings.errorMessage + "\n\n" + BlueUtils.replaceAll(Strings.errorDetails, "{0}", ViewModes.supportContact), 
				0);
		dialog.refresh2();
	}
	
	/**
	 * The session is cleared on every callback, even the ones that return early. Category 11
	 * continues only for confirm 0 or -100. Category 12 with confirm 1 goes to update(0, 54), and
	 * any other category 12 answer falls through to update(0, 53). Unknown categories do nothing.
	 */
	public final void FormConfirm_callback(int confirm, int category, int modifier)
	{
		this.session = null;
		switch (category)
		{
			case 11:
				if (confirm != 0 && confirm != -100)
					return;
				
				break;
				
			case 12:
				if (confirm == 1)
				{
					this.controller.update(0, 54);
					return;
				}
			
				break;
			
			default:
				return;
		}
		
		this.controller.update(0, 53);
	}
	
	public final void leaveSession()
	{
		this.closeSession();
		if (BlueMobileMidlet.getInstance().ThePublicThread != null)
			BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
	}
	
	protected final void rebuildCommands()
	{
		// Listening is off while commands are swapped and back on once both are re-added in a
		// fixed order.
		this.setCommandsListening(false);
		this.removeCommand(this.refreshCommand2);
		this.removeCommand(this.exitCommand);
		
		this.addCommand(this.refreshCommand2);
		this.addCommand(this.exitCommand);
		this.setCommandsListening(true);
	}
	
	public final void commandAction(Command item, Displayable action)
	{
		this.setCommandsListening(false);
		// The menu command does nothing and leaves listening off.
		if (!item.equals(this.menuCommand))
		{
			if (item.equals(this.helpCommand))
				this.midlet.DisplayHelp(this, 70);
			else if (item.equals(this.exitCommand))
			{
				this.midlet.ConfirmExit(this);
				// The listener is set again after the exit confirmation, so this screen keeps
				// receiving commands.
				this.setCommandListener(this);
			}
			else if (item.equals(this.refreshCommand))
			{
				// The inherited refresh ends the session and cancels the shared thread's work for
				// this screen before update(0, 0).
				this.leaveSession();
				this.controller.update(0, 0);
			}
			else if (item.equals(this.refreshCommand2))
			{
				SettingsStore.getInstance().setAdsEnabled(false);
				this.controller.update(0, 53);
			}
		}
	}
	
	public final void onItemSelected(Event item)
	{
		this.onItemAction(item);
	}
	
	public final boolean handleExtraKey(int keyCode)
	{
		return false;
	}
	
	/**
	 * Coming back from help leads to the same error dialog as the continue item.
	 */
	public final void FormHelp_callback(int category, Displayable event)
	{
		this.showConnectionError();
	}
	
	public final void onItemAction(Event event)
	{
		if (event == this.confirmItem)
			this.showConnectionError();
	}
}
