/*
 * Runnable that defers a focus change: when run, it asks the midlet to make the stored item
 * current on the stored displayable.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

 final class SetItemTask3 implements Runnable
  {
    private final Displayable display;
    private final Item item;

    SetItemTask3(OptionsForm form, Displayable display, Item item)
    {
      this.display = display;
      this.item = item;
    }

    public final void run()
    {
      BlueMobileMidlet.getInstance().setCurrentItem(this.display, this.item);
    }
  }
