package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * A screen kept by DisplayManager (BaseForm, ItemListScreen): told when it is shown, hidden,
 * resumed, refreshed and closed (DisplayManager closes the current one when a session is restored), and handed the server messages and alerts meant for it.
 */
public interface ScreenHandler
{
	public abstract Displayable getScreen();

	public abstract void handleEvent(PairMessage event);

	public abstract void onShow();

	public abstract void onHide();

	public abstract void onResume();

	public abstract void onRefresh();

	public abstract void onClose();

	public abstract void showMessage(String title, String text);
}
