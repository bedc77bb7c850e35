/*
 * Fetches a fund service page for one ISIN on a background thread and lets callers poll for the
 * answer. start creates an AdvisorRequest with this object as listener and builds the server URL
 * with product header value, ISIN and command as query parameters. It then runs the request in a
 * new Thread, after which hasResult and getResult read from it. cancel stops the fetch and drops
 * the reference.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class QsiiRequest implements FetchListener
{
  private FundSession client;
  
  // STATES
  private String command;  
  private String productHeader;
  private String isin;
  private AdvisorRequest fetcher;
  
  // METHODS
  
  public QsiiRequest
  (
    FundSession client,
    
    String productHeader,
    String isin,
    String command
  )
  {
    this.client = client;
    
    this.productHeader = productHeader;
    this.isin = isin;
    this.command = command;
  }
  
  /**
   * Readiness and completion are both handed to the FundSession given at construction.
   */
  public final boolean isReady()
  {
    return client.isFinished();
  }
  
  public final void setActive(boolean ok)
  {
    client.markDone(this, ok);
  }
    
  public final void start(String productHeaderValue, String isin)
  {
    fetcher = new AdvisorRequest(this, productHeader, this.isin);
    fetcher.setSilent(true);
    
    String surl = BlueMobileMidlet.getSettings().getServerUrl();
    surl += "?ProductHeaderValue=" + productHeaderValue;
    surl += "&Service=" + "FDS";
    surl += "&ISIN=" + isin;
    surl += "&submitBtn=" + "Show";
    surl += "&command=" + this.command;

    fetcher.setUrl(surl);

    BlueMobileMidlet.getInstance()
      .AddToLog("QSII - Calling" + command);

    new Thread(fetcher).start();
  }
  
  public final boolean hasResult()
  {
    return (AdvisorRequest.isDone(fetcher));
  }
  
  public final String getResult()
  {
    return fetcher.getResult();
  }
  
  public final void cancel()
  {
    if (fetcher != null)
    {
      fetcher.cancel();
      fetcher = null;
    }
  }
}
