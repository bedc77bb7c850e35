package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Reads the user's news-alert subscriptions (spNews_AlertsGet, no parameters) for
 * NewsAlertController. Each <T .../> row is one subscription, with the keys SetAlertRequest
 * sends: ID (subscription id), ST (0 instrument, 1 quote board), I, E, C (the instrument's ids),
 * QI, QT (the board's id and type) and N (the name shown). The owner hears
 * onNewsAlertsRead(cancelled, read).
 */
public final class AlertFetchCommand extends DbiRequestHandler
{
  private NewsAlertController owner;
  private NewsAlertStore alerts;

  public AlertFetchCommand(NewsAlertController owner)
  {
    this.owner = owner;
  }

  /**
   * Starts the request.
   */
  public final void parseStatus()
  {
    startRequest("spNews_AlertsGet", "");
    BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spNews_AlertsGet");
  }

  /**
   * The subscriptions read by the last successful reply, or null.
   */
  public final NewsAlertStore getAlerts()
  {
    return this.alerts;
  }

  protected final void onSuccess()
  {
    if (!hasFailed())
    {
      NewsAlertStore store = new NewsAlertStore();
      while (hasToken("T"))
      {
        AlertInfo alert = new AlertInfo();
        for (String key = getKey(); key != null && key.length() > 0; key = getKey())
        {
          String value = getValue();
          if (key.equals("ID"))
            alert.id = BlueUtils.parseIntOrDefault(value, 0);
          else if (key.equals("ST"))
            alert.type = BlueUtils.parseIntOrDefault(value, 0);
          else if (key.equals("I"))
            alert.primaryId = BlueUtils.parseIntOrDefault(value, 0);
          else if (key.equals("E"))
            alert.secondaryId = BlueUtils.parseIntOrDefault(value, 0);
          else if (key.equals("C"))
            alert.tertiaryId = BlueUtils.parseIntOrDefault(value, 0);
          else if (key.equals("QI"))
            alert.leagueId = BlueUtils.parseIntOrDefault(value, -1);
          else if (key.equals("QT"))
            alert.itemType = BlueUtils.parseIntOrDefault(value, 0);
          else if (key.equals("N"))
            alert.description = BlueUtils.unescapeMarkers(value);
        }
        store.add(alert);
      }
      this.alerts = store;
      this.owner.onNewsAlertsRead(false, true);
    }
    else
    {
      this.owner.onNewsAlertsRead(false, false);
    }
  }

  protected final void onFinished(boolean cancelled)
  {
    this.owner.onNewsAlertsRead(cancelled, false);
  }
}
