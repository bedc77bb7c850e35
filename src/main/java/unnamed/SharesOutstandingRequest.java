/*
 * Runs one shares-outstanding lookup on a background thread through AdvisorRequest and records
 * when it ends. start builds the query URL and starts the thread. AdvisorRequest reports back
 * through onSuccess or onFailure, and either one sets done and creates the result. isReady and
 * setActive defer to the shared FundSession.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class SharesOutstandingRequest implements FetchListener {
   private FundSession session;
   private AdvisorRequest request;
   private String name;
   private String code;
   private boolean done;
   private StringQuad result = null;
   private int status = -1;

   public SharesOutstandingRequest(FundSession session, String isin, String productHeaderValue) {
      this.session = session;
      this.name = isin;
      this.code = productHeaderValue;
   }

   public final boolean isReady() {
      return this.session.isReady();
   }

   public final void setActive(boolean wait) {
      this.session.submit(this, wait);
   }

   /**
    * closeUrl becomes ProductHeaderValue and url becomes ISIN. The constructor's name and code go
    * to AdvisorRequest instead. For example, "P" and "X" give
    * server?ProductHeaderValue=P&Service=FDS&ISIN=X&submitBtn=Show&command=BLUE_GetSharesOutstanding.
    */
   public final void start(String closeUrl, String url) {

      this.request = new AdvisorRequest(this, this.name, this.code);

      // fetch base url and append parameters
      String baseUrl = BlueMobileMidlet.getSettings().getServerUrl();
      String closeImp = baseUrl + "?ProductHeaderValue=" + closeUrl;
      String vBanUrl = closeImp + "&Service=" + "FDS";
      String vBanUrl2 = vBanUrl + "&ISIN=" + url;
      String url2 = vBanUrl2 + "&submitBtn=Show&command=" + "BLUE_GetSharesOutstanding";
      
      this.request.setUrl(url2);
      
      BlueMobileMidlet.getInstance().AddToLog("QSII - Calling GetSharesOutstanding");
      
      // Returns at once; completion is reported through the FetchListener methods.
      new Thread(this.request).start();
   }

   /**
    * Returns whatever AdvisorRequest.isDone reports for the current request.
    */
   public final boolean isBusy() {
      return AdvisorRequest.isDone(this.request);
   }

   public final boolean isDone() {
      return this.done;
   }

   /**
    * Success and failure both create the same empty StringQuad. Only the first callback creates
    * it; later callbacks keep it.
    */
   public final void onSuccess() {
      if (!this.done) {
         this.createResult();
      }
      this.done = true;
   }

   /**
    * Needs start to have run, since the request is created there, and returns no reply after
    * cancel.
    */
   public final String getReply() {
      return this.request.getResult();
   }

   public final void onFailure() {
      if (!this.done) {
         this.createResult();
      }
      this.done = true;
   }

   /**
    * Repeated calls do nothing once the request is cleared; isBusy then passes null to AdvisorRequest.isDone.
    */
   public final void cancel() {
      if (this.request != null) {
         this.request.cancel();
         this.request = null;
      }
   }

   private void createResult() {
      this.result = new StringQuad();
   }

   public final StringQuad getResult() {
      return this.result;
   }
}
