package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Opens the IM on its roster and takes the user back when the roster is left: to the router's
 * owner when the IM was opened from the menu (ScreenRouter page 18), or to the screen that was
 * shown before when the IM opened itself.
 */
public final class ProfileTask
{
	private ScreenRouter router = null;
	private DisplayManager display;

	public ProfileTask(DisplayManager display)
	{
		this.display = display;
	}

	public ProfileTask(ScreenRouter router)
	{
		this.router = router;
	}

	/**
	 * Menu entry: the IM display of the running session.
	 */
	public final void open()
	{
		display = BlueMobileMidlet.getInstance().IM();
		if (display == null)
		{
			BlueMobileMidlet.getInstance().alertInfo(Strings.alertTitle, Strings.notConnectedMessage);
			router.handleClose(0);
			return;
		}
		start();
	}

	/**
	 * Shows the roster, with this task as the one it returns to.
	 */
	public final void start()
	{
		ClientGroupsForm form = ClientGroupsForm.create(display);
		form.setNavigator(this);
	}

	/**
	 * The roster is left: page 0 is the screen the IM was opened from.
	 */
	public final void showPage(int page)
	{
		if (router != null)
		{
			router.handleClose(page);
		}
		else
		{
			display.accept(page);
		}
	}
}
