package unnamed;

/**
 * Runnable that refreshes the items of a settings form's layout.
 */
final class SettingsRefreshTask implements Runnable {
   private final SettingsForm target;

   SettingsRefreshTask(SettingsForm target) {
      this.target = target;
   }

   public final void run() {
      SettingsLayout layout = SettingsForm.getLayout(this.target);
      layout.refreshItems();
   }
}
