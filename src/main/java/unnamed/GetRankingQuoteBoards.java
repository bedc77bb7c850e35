/*
 * Fetches the ranked quote boards for the user's language and reports the outcome to a
 * RankingFormController. parseStatus starts the "spQB_GetRankingQBs" request. onSuccess turns each
 * "T" record into a QuoteBoardRanking and appends it to quoteBoards. Each path then calls
 * onRankingResult(connectionFailed, succeeded).
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class GetRankingQuoteBoards extends DbiRequestHandler {

  public ItemList4 quoteBoards = new ItemList4(); // QuoteBoardRanking objects
  private RankingFormController callback;

  public GetRankingQuoteBoards(RankingFormController caller) {
    callback = caller;
    if(callback == null) System.out.println("DBIGetRankingQuoteBoards callback is null.");
  }

  public final void parseStatus() {
    String strGetRanking = "L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage());
    BlueMobileMidlet.getInstance().AddToLog("DBI - Calling getRankingQBs");
    startRequest("spQB_GetRankingQBs", strGetRanking);
  }

  protected final void onSuccess() {
    String topPerformers = "Top Performers.";
    int hLen = topPerformers.length();
    if(hasFailed()) {
      if(callback != null) callback.onRankingResult(false, false);
      return;
    }
    // Each "T" token is one record. Its keys are read until getKey returns null or empty: "D"
    // gives the heading and "I" gives the id. A record with no "I" key keeps id 0.
    while (this.hasToken("T")) {
      String heading = "";
      int idnum = 0;
      String key = this.getKey();
      while (key != null && key.length() > 0) {
        String val = this.getValue();
        if(key.equals("D")) {
          heading = val;
          if(heading != null && heading.length() > 0) {
            heading = BlueUtils.unescapeMarkers(heading);
            // Strip everything up to and including the "Top Performers." prefix
            int p = heading.indexOf(topPerformers);
            // For example, "Weekly Top Performers. Tech" has the prefix at 7, so the substring
            // starts at 7 + 15 = 22 and leaves " Tech".
            if(p >= 0) heading = heading.substring(p + hLen);
          }
        }
        else
        if(key.equals("I")) {
          try {
            idnum = Integer.parseInt(val);
          } catch (Exception ex) {
            // A non-numeric id becomes -1, and the record is still added to the list.
            idnum = -1;
            System.out.println("DBI - getRankingQBs - Invalid ID: " + val);
          }
        }
       key = this.getKey();
      }
      QuoteBoardRanking qb = new QuoteBoardRanking(idnum, heading);
      quoteBoards.add(qb);
    }
    if(callback != null) callback.onRankingResult(false, true);
    return;
  }

  protected final void onFinished(boolean connectionFailed) {
    if(callback != null) callback.onRankingResult(connectionFailed, false);
  }
}
