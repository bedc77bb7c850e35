/*
 * Runnable that, when run, passes the stored displayable and item to the midlet's setCurrentItem;
 * the SettingsForm argument is accepted but not stored.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

final class SetItemTask4 implements Runnable {
   private final Item item;
   private final Displayable displayable;

   SetItemTask4(SettingsForm form, Displayable displayable, Item item) {
      this.displayable = displayable;
      this.item = item;
   }

   public final void run() {
      BlueMobileMidlet.getInstance().setCurrentItem(this.displayable, this.item);
   }
}
