/*
 * Runnable that, when run, calls ItemListForm2.refreshCommandsOf on the form it was built with.
 */
package unnamed;

final class DispatchRunner implements Runnable {
   private final ItemListForm2 target;

   DispatchRunner(ItemListForm2 target) {
      this.target = target;
   }

   public final void run() {
      ItemListForm2.refreshCommandsOf(this.target);
   }
}
