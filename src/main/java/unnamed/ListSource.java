/*
 * Host contract for list screens; PresenceStatusList takes its ContactManager from getConnection
 * and calls isEnabled after saving a status.
 */
package unnamed;

import javax.microedition.lcdui.Item;

public interface ListSource {
   SvListRegistry getPanel();

   ContactManager getConnection();

   void addSelection(ScreenHandler handler);

   void setSelection(ScreenHandler handler);

   ScreenHandler getSelection();

   void refreshSelection();

   boolean isEnabled();

   void clearSelection();

   void setItem(Item item);

   void setVisible(boolean visible);
}
