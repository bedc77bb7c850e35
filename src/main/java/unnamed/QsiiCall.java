/*
 * Runs one named command against a fund data service. start3 builds a request URL and runs an
 * AdvisorRequest on a new thread, which reports back through onSuccess or onError. The first
 * callback creates an empty Directors result and sets finished, and later callbacks only set
 * finished again. setActive instead passes the command to the shared FundSession, with this object
 * as the listener.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class QsiiCall implements FetchListener
{
  private String host;
  private String path;
  private String command;
  private AdvisorRequest requestThread;
  private FundSession session;
  private boolean finished;
  private Directors result = null;


  public QsiiCall(FundSession session, String host, String path, String command)
  {
    this.session = session;
    this.host = host;
    this.path = path;
    this.command = command;
  }


  public final boolean isReady()
  {
    return this.session.isOpen();
  }


  public final void setActive(boolean flag)
  {
    this.session.fetch(this, flag, this.command);
  }


  public final void start3(String productHeader, String isin)
  {
    this.requestThread = new AdvisorRequest(this, this.host, this.path);
    String serverUrl = BlueMobileMidlet.getSettings().getServerUrl();
    // The URL reads serverUrl?ProductHeaderValue=…&Service=FDS&ISIN=…&submitBtn=Show&command=…,
    // with each value appended as given.
    String withProduct = new StringBuffer().append(serverUrl).append("?ProductHeaderValue=").append(productHeader).toString();
    String withService = new StringBuffer().append(withProduct).append("&Service=").append("FDS").toString();
    String withIsin = new StringBuffer().append(withService).append("&ISIN=").append(isin).toString();
    String fullUrl = new StringBuffer().append(withIsin).append("&submitBtn=Show&command=").append(this.command).toString();
    this.requestThread.setUrl(fullUrl);
    BlueMobileMidlet.getInstance().AddToLog(new StringBuffer().append("QSII - Calling ").append(this.command).toString());
    new Thread(this.requestThread).start();
  }


  public final boolean isDone()
  {
    return AdvisorRequest.isDone(this.requestThread);
  }


  public final boolean isFinished()
  {
    return this.finished;
  }


  public final void onSuccess()
  {
    // Success and error end the same way, so getResult alone cannot tell which outcome happened.
    if (!this.finished)
    {
      this.createResult();
    }
    this.finished = true;
  }


  public final void onError()
  {
    if (!this.finished)
    {
      this.createResult();
    }
    this.finished = true;
  }


  /**
   * Reads the running request, so it needs start3 to have run and no cancel since.
   */
  public final String getReply()
  {
    return this.requestThread.getResult();
  }


  /**
   * Calling this twice is harmless, since the request is cleared after the first call.
   */
  public final void cancel()
  {
    if (this.requestThread != null)
    {
      this.requestThread.cancel();
      this.requestThread = null;
    }

  }


  private void createResult()
  {
    this.result = new Directors();
  }


  public final Directors getResult()
  {
    return this.result;
  }
  private int state = -1;
}
