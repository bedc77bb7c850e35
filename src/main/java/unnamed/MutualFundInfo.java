/*
 * Fetches mutual fund data for one host FundSession. It builds a GET URL from the settings' server
 * URL and runs an AdvisorRequest on a new thread. Through FetchListener the request asks isReady,
 * which checks whether the host is active, and reports back via setActive, which hands this object
 * to the host's onRequestDone. isDone, getReply and isSuccess all read the current request, so
 * getReply and isSuccess need a fetch first and no cancel since.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class MutualFundInfo implements FetchListener {
   private String requestName;
   private String requestUrl;
   private AdvisorRequest request;
   private FundSession host;
   public String result = "";
   public String status = "";

   public MutualFundInfo(FundSession host, String reqName, String reqUrl) {
      this.host = host;
      this.requestName = reqName;
      this.requestUrl = reqUrl;
   }

   /**
    * Null codes are sent as empty parameters. The codes are escaped, but command is not. Each call
    * replaces the previous request and runs it on its own thread, so results are read later
    * through isDone and isSuccess.
    */
   public final void fetch(String command, String fundCode, String marketCode) {
      if(fundCode == null) {
         fundCode = "";
      }

      if(marketCode == null) {
         marketCode = "";
      }

      this.request = new AdvisorRequest(this, this.requestName, this.requestUrl);
      String baseUrl = BlueMobileMidlet.getSettings().getServerUrl();
      // For command X, fund F and market M, the URL becomes
      // base?ProductHeaderValue=X&Service=FDS&Symbol=F&ExchangeCode=M&submitBtn=Show&command=BLUE_GetMutualFundData.
      String getString = baseUrl + "?ProductHeaderValue=" + command;
      getString = getString + "&Service=" + "FDS";
      getString = getString + "&Symbol=" + BlueUtils.escapeMarkers(fundCode);
      getString = getString + "&ExchangeCode=" + BlueUtils.escapeMarkers(marketCode);
      getString = getString + "&submitBtn=Show&command=BLUE_GetMutualFundData";
      this.request.setUrl(getString);
      BlueMobileMidlet.getInstance().AddToLog("QSII - Calling MFCompanyInfo");
      Thread connectionThread = new Thread(this.request);
      connectionThread.start();
   }

   public final boolean isReady() {
      return this.host.isActive();
   }

   public final void setActive(boolean force) {
      this.host.onRequestDone(this, force);
   }

   public final boolean isDone() {
      return AdvisorRequest.isDone(this.request);
   }

   public final String getReply() {
      return this.request.getResult();
   }

   public final boolean isSuccess() {
      // The result is true only when the request's status string is exactly "Success".
      return this.request.getStatus().equals("Success");
   }

   /**
    * Does nothing when no request exists, so calling it twice is harmless.
    */
   public final void cancel() {
      if(this.request != null) {
         this.request.cancel();
         this.request = null;
      }

   }
}
