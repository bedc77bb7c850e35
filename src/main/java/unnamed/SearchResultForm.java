/*
 * Lists ranking search results in a table with select, help, back and exit commands. With results,
 * the constructor selects the table, restores a valid cursor, adds the commands and displays
 * itself. With none, it detaches and reports noResultsMessage to the listener as Actions.DETAIL.
 * Opening an entry sends its key and value to the listener with action 0. Both selecting and the
 * select command need the Telekurs connection, and the error is shown when it is down. Static
 * accessors expose refreshCommands and the listener to other code in the package.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class SearchResultForm extends MidletForm
{
	private final BlueMobileMidlet app =  BlueMobileMidlet.getInstance();
	private RankingFormController listener;
	private ItemList4 results;
	private Command openCommand;
    private Command backCommand;
    private Command helpCommand;
    private Command infoCommand;
    private Command exitCommand;
	private ResultTable resultList;
	private StatusBarItem headerField;
	private WrappedTextItem statusField;
    
	public SearchResultForm(RankingFormController listener, ItemList4 results)
	{
		super();
		this.results = results;
		this.listener = listener;
		
	    // backCommand carries the select label as an OK command and opens the entry under the
	    // cursor. openCommand carries the back label as a BACK command and returns to the main
	    // action.
	    this.backCommand = new Command(Strings.selectLabel, Command.OK, 1);
	    this.infoCommand = new Command(Strings.moreInfoLabel, Command.SCREEN, 2);
	    this.helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 3);
	    this.openCommand = new Command(Strings.backLabel, Command.BACK, 4);
	    this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 5);
	    
	    this.headerField = new StatusBarItem(Strings.searchTitle);
	    this.addTopItem(this.headerField);

	    this.resultList = new ResultTable(0, 0, this.results);
	    this.resultList.focusable = true;
	    this.addItem(this.resultList);
	    this.resultList.addListener(this);
	    
	    this.statusField = new WrappedTextItem("", 1);
	    this.addBottomItem(this.statusField);
	    
	    this.connect(false, false);
	    this.scheduleRefresh(true, 300);
	    
	    if (this.results != null && this.results.size() != 0)
	    {
	    	// The cursor is read before the model is set and kept only if it lies in 0..size-1.
	    	// Example: 3 results and cursor 5 reset it to 0.
	    	int focus = this.resultList.getCursorValue();
	  	    this.resultList.setModel(this.results);
	  	    this.layoutItems();
	  	    this.selectItem(this.resultList);

	  	    if (focus > -1 && focus < this.results.size())
	  	      this.resultList.updateCursor(focus);
	  	    else
	  	      this.resultList.updateCursor(0);

	  	    this.refreshCommands();
	  	    this.app.displayForm(this);
	    }
	    else if (this.results == null || this.results.size() == 0)
	    {
	    	// Detaches before replying, so the listener moves on from a screen already released
	    	// from its thread.
	    	this.onHidden();
	    	this.listener.onRankingReply(Actions.DETAIL, 0, Strings.noResultsMessage);
	    }
	}

	public final void onHidden()
	{
		this.detachFromThread();
	}
	
	private void refreshCommands()
	{
		this.setCommandsListening(false);
		this.removeCommand(this.backCommand);
		this.removeCommand(this.helpCommand);
		this.removeCommand(this.openCommand);
		this.removeCommand(this.exitCommand);
		this.addCommand(this.backCommand);
		this.addCommand(this.helpCommand);
		this.addCommand(this.openCommand);
		this.addCommand(this.exitCommand);
		this.setCommandsListening(true);
	}

	public final void mapKey(int gameAction)
	{
		// Game actions other than 3 and 4 queue a CallbackRunner with callSerially, which runs it
		// on the UI thread after the current event finishes.
		if (gameAction != 3 && gameAction != 4)
	    {
	    	Display display = Display.getDisplay(this.app);
	        display.callSerially(new CallbackRunner(this));
	    }
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		this.setCommandsListening(false);
		// Help only switches listening back on. Info and exit work without a connection. Select
		// and back need Telekurs to be connected; otherwise the error is shown.
		if (!command.equals(this.helpCommand))
	    {
	      if (command.equals(this.infoCommand))
			{
		    	BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(7), true);
		    	// The listener is set again after the URL request, so the form keeps receiving
		    	// commands.
		    	this.setCommandListener(this);
			}
	      else if (command.equals(this.exitCommand))
			app.ConfirmExit(this);
		else if (!BlueMobileMidlet.getInstance().Telekurs().isConnected())
	        this.showError();
	      else
		if (command.equals(this.backCommand))
		  this.openSelected();
	      else if (command.equals(this.openCommand))
		{
		  this.onHidden();
		  this.listener.onRankingReply(Actions.MAIN, 0, "");
		}
	    }
		else
		  this.setCommandsListening(true);
	}

	public final void onItemSelected(Event item)
	{
		// Listening stays off here and on both paths below.
		this.setCommandsListening(false);
		if (!BlueMobileMidlet.getInstance().Telekurs().isConnected())
	        this.showError();
		else
	        this.openSelected();
	}

	private void openSelected()
	{
	    QuoteBoardRanking item = null;
	    // Empty or missing results leave item null, which leads to the no-selection alert.
	    // Otherwise the raw cursor value indexes the results directly.
	    if (this.resultList != null && this.results != null && this.results.size() > 0)
		{
	      int idx = this.resultList.getCursorValue();
	      item = this.results.get(idx);
		}

	    QuoteBoardRanking selected = item;
	    if (selected != null){
	      this.listener.onRankingReply(0, selected.key, selected.value);
		}
		else
	      this.app.alertError(null, Strings.noSelectionMessage);
	}

	public final boolean handleExtraKey(int keyCode)
	{
	    boolean handled = false;
	    // Code 1007 is consumed without any action, and 1008 opens messaging. Both return true.
	    if (keyCode == 1007)
		handled = true;
	    else if (keyCode == 1008)
		{
	      BlueMobileMidlet.getInstance().IM().open();
	      handled = true;
		}
	    return handled;
	}

	protected final void showNotify()
	{
	    super.showNotify();
	    // Each time the form is shown with no results, a RefreshTask2 is queued on the UI thread.
	    if (this.results == null || this.results.size() == 0)
	      {
	      Display display = Display.getDisplay(BlueMobileMidlet.getInstance());
	      display.callSerially(new RefreshTask2(this));
	    }
	  }
	
	public final void setStatus(String status)
	  {
	    // Null or empty text is ignored, so the previous status stays visible.
	    if (this.statusField != null && status != null && status.length() > 0)
	      this.statusField.setText(status);
	  }
	
	/**
	 * The three action hooks are empty, so these events have no effect on this form.
	 */
	protected final void onPrimaryAction(MainMenuScreen3 item)
	  {}

	protected final void onSecondaryAction(MainMenuScreen3 item)
	  {}

	protected final void onCancelAction(MainMenuScreen3 item)
	  {}

	/**
	 * Static access to the private command rebuild, for code that holds only a reference to the
	 * screen.
	 */
	static void refreshMenu(SearchResultForm screen)
	  {
	    screen.refreshCommands();
	  }

	static RankingFormController getListener(SearchResultForm screen)
	  {
	    return screen.listener;
	  }
}
