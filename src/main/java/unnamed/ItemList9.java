/*
 * Vector-backed ordered list of Message objects; get throws for any index outside 0 to size()-1.
 */
package unnamed;

import java.util.Vector;

public final class ItemList9 {
   private Vector items = new Vector();

   public final void add(Message message) {
      this.items.addElement(message);
   }

   public final int size() {
      return this.items.size();
   }

   public final Message get(int messageIndex) {
      return (Message)this.items.elementAt(messageIndex);
   }
}
