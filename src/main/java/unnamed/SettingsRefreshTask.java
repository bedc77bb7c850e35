package unnamed;

/**
 * Runnable that refreshes a settings form's banner once it has taken a new width.
 */
final class SettingsRefreshTask implements Runnable {
   private final SettingsForm target;

   SettingsRefreshTask(SettingsForm target) {
      this.target = target;
   }

   public final void run() {
      BannerItem layout = SettingsForm.getLayout(this.target);
      layout.refresh();
   }
}
