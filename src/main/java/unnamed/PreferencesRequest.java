package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Saves the news region preferences that SettingsForm3 edits (the counterpart of
 * UserPreferencesQuery's spNews_UserPreferencesGet): "A=" the chosen regions as comma-separated
 * codes, "B=" the main region's code. The owner hears onSaveResult(cancelled, saved).
 */
public final class PreferencesRequest extends DbiRequestHandler
{
  private SettingsForm3 owner;

  public PreferencesRequest(SettingsForm3 owner)
  {
    this.owner = owner;
  }

  public final void saveUserPreferences(String mainRegion, String regions)
  {
    String query = "A=" + BlueUtils.escapeMarkers(regions);
    query = query + ";B=" + BlueUtils.escapeMarkers(mainRegion);
    startRequest("spNews_UserPreferencesSet", query);
    BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spNews_UserPreferencesSet");
  }

  protected final void onSuccess()
  {
    this.owner.onSaveResult(false, !hasFailed());
  }

  protected final void onFinished(boolean cancelled)
  {
    this.owner.onSaveResult(cancelled, false);
  }
}
