package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Moving-average period of a chart (chart menu 60). OK stores the period in the series (a period
 * of 1 or more also turns the average on) and has the chart reload through onCancel(0); back
 * returns to the chart the same way.
 */
public final class SeriesForm extends Form implements CommandListener
{
	private BookingForm navigator;
	private DataSeries settings;
	private final Command okCommand;
	private final Command backCommand;
	private final Command exitCommand;
	private final TextField windowField;

	public SeriesForm(BookingForm navigator, DataSeries settings, ItemCollection basket)
	{
		super(Strings.formChartMenuMaTimeFrame);
		this.navigator = navigator;
		this.settings = settings;
		okCommand = new Command(Strings.okLabel, 4, 1);
		backCommand = new Command(Strings.backLabel, 3, 2);
		exitCommand = new Command(Strings.exitLabel, 7, 3);
		String window = "";
		if (settings.getMovingWindow() > 0)
		{
			window = Integer.toString(settings.getMovingWindow());
		}
		// Constraint 2 is TextField.NUMERIC.
		windowField = new TextField(Strings.formChartMenuMaTimeFrame, window, 3, 2);
		append(windowField);
		addCommand(okCommand);
		addCommand(backCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command.equals(okCommand))
		{
			int window = BlueUtils.parseIntOrDefault(windowField.getString(), 0);
			if (window < 1)
			{
				BlueMobileMidlet.getInstance().setCurrentItem(this, windowField);
				return;
			}
			settings.setMovingWindow(window);
			settings.setCumulative(true);
			navigator.onCancel(0);
			return;
		}
		if (command.equals(backCommand))
		{
			navigator.onCancel(0);
			return;
		}
		if (command.equals(exitCommand))
		{
			BlueMobileMidlet.getInstance().ConfirmExit(this);
		}
	}
}
