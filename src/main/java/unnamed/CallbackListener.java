package unnamed;

/**
 * The screen that opened the icon menu (MainMenuScreen3.setNavigator): it is told which menu item
 * was chosen (-1 = back), and asked to fill or open an item the menu kept pending.
 */
public interface CallbackListener
{
	public abstract void onMenuSelected(int itemId);

	public abstract void onMenuItemEvent(MainMenuScreen3 menu, int itemId, boolean pending);
}
