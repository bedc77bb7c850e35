package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

/**
 * Runnable that makes the given item current on its displayable. The LoginForm argument is not
 * kept.
 */
final class ItemFocusTask
implements Runnable {
	private final Displayable displayable;
	private final Item item;

	ItemFocusTask(LoginForm form, Displayable displayable, Item item) {
		this.displayable = displayable;
		this.item = item;
	}

	public final void run() {
		BlueMobileMidlet.getInstance().setCurrentItem(this.displayable, this.item);
	}
}
