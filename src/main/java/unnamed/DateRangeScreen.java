/*
 * Form that lets the user choose a search period in one of two ways: a number of days back from
 * now, or an explicit start and end date. The chosen range is passed to the DateRangeCallback
 * given to the constructor. The constructor builds the items and commands and then displays the
 * form. The period choice decides which fields are visible through updateFields. Both the submit
 * button and the apply command go through applyDates. Command listening is switched off at the
 * start of every command action and item selection.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class DateRangeScreen extends MidletForm implements MarketDataListener, ResultListener3
{
	private final BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
	private DateRangeCallback callback;


	private Command searchCommand;
	private Command applyCommand;
	private Command helpCommand;
	private Command urlCommand;
	private Command exitCommand;
	private StatusBarItem headerItem;


	private TextField2 amountField;
	private ChoiceField periodChoice;
	private StepperItem startDateField;
	private StepperItem endDateField;
	private WrappedTextItem statusItem;

	private SingleMenu submitButton;
	
	
	
	public DateRangeScreen(DateRangeCallback callback)
	{
        this.callback = callback;
        applyCommand = new Command(Strings.apply, Command.OK, 1);
        urlCommand = new Command(Strings.openUrl, Command.SCREEN, 2);
        helpCommand = new Command(Strings.help, Command.SCREEN, 3);
        searchCommand = new Command(Strings.search, Command.BACK, 4);
        exitCommand = new Command(Strings.exit, Command.EXIT, 5);
        
        headerItem = new StatusBarItem(Strings.dateRangeTitle);
        addTopItem(headerItem);
        String[] choices = {Strings.byAmount, Strings.byDate};
        // limit is the current FixSession time with its time of day set to zero. It is given to
        // both date steppers as a bound and, through setRange, as the second range argument with
        // null as the first.
        DateFormatter limit = FixSession.getInstance().getCurrentTime();
        limit.setTime(0, 0, 0, 0);
        periodChoice = new ChoiceField(this, 0, 0, Strings.period, choices);
        amountField = new TextField2(1, 0, Strings.byAmount, "", 2, 1);
        startDateField = new StepperItem(2, 0, Strings.startDate, limit, FixSession.getInstance().getCurrentTime());
        endDateField = new StepperItem(3, 0, Strings.endDate, limit, FixSession.getInstance().getCurrentTime());
        submitButton = new SingleMenu(this, 4, 0, Strings.submit);
        
        startDateField.setRange(null, limit);
        endDateField.setRange(null, limit);

        
        // width holds ViewModes.PADDING and is used here as a background colour. It alternates
        // with 0 across the four input fields.
        int width = ViewModes.PADDING;
        
        
    	amountField.setInputMode(1);
    	amountField.setPopupShown(true);
    	periodChoice.setBackgroundColor(0);
    	amountField.setBackgroundColor(width);
    	startDateField.setBackgroundColor(0);
    	endDateField.setBackgroundColor(width);
        
        
        addItem(periodChoice);
        addItem(amountField);
        addItem(startDateField);
        addItem(endDateField);
        
       
        addItem(submitButton);
        
        
        statusItem = new WrappedTextItem(Strings.statusByAmount, 2);
        addItem(statusItem);
        

		selectItem(periodChoice);
		connect(false, false);
		setCommandsListening(false);
        
        // the URL command is created but not shown
        setCommandsListening(false);
        // Each command is removed before it is added back, so it appears only once even if it was
        // already attached. Listening stays off during the swap and is switched on afterwards.
        removeCommand(applyCommand);
        removeCommand(helpCommand);
        removeCommand(searchCommand);
        removeCommand(exitCommand);
        addCommand(applyCommand);
        addCommand(helpCommand);
        addCommand(searchCommand);
        addCommand(exitCommand);
        setCommandsListening(true);
        // Sets visibility to match the default choice, index 0 (by amount), before the form is
        // shown.
        updateFields(true);
		BlueMobileMidlet.getInstance().display(this); 
	}	
	




	public final void commandAction(Command command, Displayable displayable)
	{
		setCommandsListening(false);
        // Help, URL and exit are handled before the availability check, so they still work when
        // the service is unavailable. Apply and search run only when it is available.
        if (command.equals(helpCommand))
        {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 65);
        }
		else if (command.equals(urlCommand))
		{
			BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(14), true);
			setCommandListener(this);
		}
		else if (command.equals(exitCommand))
		{
			midlet.ConfirmExit(this);  
		}
		else if (!BlueMobileMidlet.getInstance().Telekurs().isAvailable())
		{
			showError();
		}
		else if (command.equals(applyCommand))
		{
			applyDates();
		}
		else if (command.equals(searchCommand))
		{
			// Search passes ResultCodes.CODE_ONE with null dates. applyDates instead passes 0 with
			// a real start and end date.
			callback.search(ResultCodes.CODE_ONE, null, null, 0, "");
		}
	}


	public final void onItemSelected(Event item)
	{
		setCommandsListening(false);
    	// Command listening is switched back on only when the service is available and the
    	// selected item is not the submit button.
    	if (!BlueMobileMidlet.getInstance().Telekurs().isAvailable())
		{
			showError();
		}
	    else if (item == submitButton)
	    {
	    	applyDates();
		}
	    else
			setCommandsListening(true);
    }

	
	private void applyDates()
	{
		// Index 0 means by amount and index 1 means by date, matching the order of the choices
		// array built in the constructor.
		switch (periodChoice.getSelectedIndex())
		{
	    case 0:
	    	double doubleAmount = amountField.getDoubleValue(0);
	        // The amount is cut to whole days. For example, 7.9 becomes 7, and 0.5 becomes 0,
	        // which is rejected as invalid.
	        int amount = (int) doubleAmount;
	        if (amount <= 0)
	        {
    			showAlert(Strings.error, Strings.invalidAmount);
	    	}
	        else
	        {
	    		DateFormatter startDate = new DateFormatter(new Date());
	    		DateFormatter endDate = new DateFormatter(new Date());
	    		// The start date is moved back amount days from now. For example, amount 7
	    		// searches the seven days ending at the current moment.
	    		startDate.addDays(-1*amount);
	    		callback.search(0, startDate, endDate, 0, "");
	    	}
	        break;

	    case 1:
    		DateFormatter start = startDateField.getValue();
    		DateFormatter end = endDateField.getValue();
    		// A start after the end is rejected; a same-day range is searched.
    		if (end.isBefore(start))
    			showAlert(Strings.error, Strings.invalidDates);
    		else
    			callback.search(0, start, end, 0, "");
    		break;
		}
	}
	
	
	public final boolean handleExtraKey(int keyCode)
    {
    	boolean result = false;
        // Returns true when the key is handled. Code 1007 opens the same help page as the help
        // command, and 1008 closes IM(). Any other code returns false.
        if (keyCode == 1007)
        {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 65);
            result = true;
        }
        else if (keyCode == 1008)
        {
            BlueMobileMidlet.getInstance().IM().close();
            result = true;
        }
        return result;
    }

    protected final void onPrimaryAction(MainMenuScreen3 menu)
	{
	}

	protected final void onSecondaryAction(MainMenuScreen3 menu)
	{
	}

	protected final void onCancelAction(MainMenuScreen3 menu)
	{
	}

	public final void onResult(Event item)
	{
		// Only a change of the period choice updates the visible fields.
		if (item == periodChoice)
			updateFields(true);
	}


	public final void onItemAction(Event item)
	{
		setCommandsListening(false);
		if (item == submitButton)
		{
			applyDates();
		}
	}
	
	
	
	
	private void updateFields(boolean show)
	{
		// Shows the amount field for index 0 and both date steppers for index 1. The status text
		// is swapped to match, and layoutItems then rearranges the form for the new visibility.
		switch (periodChoice.getSelectedIndex())
		{
	    case 0:
	    	statusItem.setText(Strings.statusByAmount);
	    	startDateField.setVisible(false);
	    	endDateField.setVisible(false);
	    	amountField.setVisible(true);
	        break;

	    case 1:
	    	statusItem.setText(Strings.statusByDates);
	    	startDateField.setVisible(true);
	    	endDateField.setVisible(true);
	    	amountField.setVisible(false);
			break;
		}
		layoutItems();

	}
}
