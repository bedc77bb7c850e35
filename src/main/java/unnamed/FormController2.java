/*
 * Opens a NewsForm over the given ItemCollection and hands control back to the parent Startable
 * when dismissed.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class FormController2 {
   private Startable parent;
   private ItemCollection data;
   private NewsForm form;

   public FormController2(Startable parent, ItemCollection data) {
      this.parent = parent;
      this.data = data;
   }

   /**
    * Builds a new NewsForm on every call and passes this controller to it before handing the form
    * to the midlet for display.
    */
   public final void show() {
      BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
      this.form = new NewsForm(this, this.data);
      midlet.displayForm(this.form);
   }

   /**
    * Cancels the form's entry with ThePublicThread when that thread exists, clears the form
    * reference, then restarts the parent.
    */
   public final void dismiss(int returnCode) {
      NewsForm current = this.form;
      if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
         BlueMobileMidlet.getInstance().ThePublicThread.cancel(current);
      }

      this.form = null;
      this.parent.start();
   }
}
