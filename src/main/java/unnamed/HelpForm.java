package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Opens the IM help page over the screen the IM shows, which the help returns to.
 */
public final class HelpForm
{
	/** Help page of the IM (the roster's help page). */
	private static final int IM_HELP_PAGE = 38;

	public static void create(ListSource navigator)
	{
		ScreenHandler current = navigator.getSelection();
		if (current != null)
		{
			BlueMobileMidlet.getInstance().DisplayHelp(current.getScreen(), IM_HELP_PAGE);
		}
		else
		{
			BlueMobileMidlet.getInstance().DisplayHelp(BlueMobileMidlet.getInstance().getDisplay().getCurrent(), IM_HELP_PAGE);
		}
	}

	private HelpForm()
	{
	}
}
