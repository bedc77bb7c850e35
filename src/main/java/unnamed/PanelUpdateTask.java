package unnamed;

/**
 * Closes the panel first, then reports PANEL_CLOSED to its navigator.
 */
final class PanelUpdateTask implements Runnable {
   private final CurrencyForm panel;

   PanelUpdateTask(CurrencyForm panel) {
      this.panel = panel;
   }

   public final void run() {
      this.panel.unregisterAndClose();
      CurrencyForm.getNavigatorOf(this.panel).handleEvent(ResultCodes.PANEL_CLOSED, 0, Strings.CLOSE_MESSAGE);
   }
}
