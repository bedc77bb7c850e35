/*
 * Runnable deferring a CurrencyForm.refreshCommandsFor call for the panel given at construction.
 */
package unnamed;

final class PanelRefreshTask implements Runnable {
   private final CurrencyForm panel;

   PanelRefreshTask(CurrencyForm panel) {
      this.panel = panel;
   }

   public final void run() {
      CurrencyForm.refreshCommandsFor(this.panel);
   }
}
