/*
 * Calls spNews_UserPreferencesGet through DbiRequestHandler and, on success, builds a
 * RegionSelector from the reply before notifying the ChartTask. The second argument of
 * onQueryFinished is true only after a reply has been parsed; onFinished passes the failure flag
 * with false.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class UserPreferencesQuery extends DbiRequestHandler
{
  private RegionSelector news;
  private ChartTask callback;

  public final RegionSelector getNews()
  {
    return this.news;
  }

  public UserPreferencesQuery(ChartTask callback)
  {
    this.callback = callback;
  }

  public final void loadPreferences()
  {
    startRequest("spNews_UserPreferencesGet", "");
    BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spNews_UserPreferencesGet");
  }

  protected final void onSuccess()
  {
    if (!hasFailed())
    {
      this.news = new RegionSelector();
      while (hasToken("T"))
      {
        String prop = "";
        String boolValue  = "";
        // Key "A" adds a region and remembers it. A "B" equal to "true" makes the last remembered
        // region current, so it must follow its "A" in the same "T" group; otherwise the empty
        // name is used.
        for (String nextKey = getKey(); (nextKey != null) && (nextKey.length() > 0); nextKey = getKey())
        {
          boolValue  = getValue();
          if (nextKey.equals("A"))
          {
            prop = boolValue ;
            this.news.addRegion(prop);
          }
          else if (nextKey.equals("B"))
          {
            boolean bValue = boolValue .equals("true");
            if (bValue)
              this.news.setCurrentRegion(prop);
          }
        }
      }
      this.callback.onQueryFinished(false, true);
    }
    else
    {
      this.callback.onQueryFinished(false, false);
    }
  }

  protected final void onFinished(boolean failed)
  {
    this.callback.onQueryFinished(failed, false);
  }
}
