package unnamed;

/**
 * Closes the panel first, then reports the close (CODE_ONE) to its navigator.
 */
final class PanelUpdateTask implements Runnable {
   private final CurrencyForm panel;

   PanelUpdateTask(CurrencyForm panel) {
      this.panel = panel;
   }

   public final void run() {
      this.panel.unregisterAndClose();
      CurrencyForm.getNavigatorOf(this.panel).onCurrencyReceived(ResultCodes.CODE_ONE, 0, Strings.CLOSE_MESSAGE);
   }
}
