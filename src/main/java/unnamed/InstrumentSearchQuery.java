/*
 * Sends a search term to the spInstrument_Search procedure through the DbiRequestHandler base and
 * parses each T record of the reply into an Instrument in results. search starts the request, and
 * the base later calls onSuccess or onFinished. Both report to the QuoteBoardFlow listener as
 * onResult(aborted, success). results is replaced on each successful parse, so the listener should
 * read it only after onResult reports success.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class InstrumentSearchQuery extends DbiRequestHandler {
   private QuoteBoardFlow listener;
   /**
    * Null until the first successful reply. A later success builds a new collection rather than
    * adding to this one.
    */
   public InstrumentCollection results;

   public InstrumentSearchQuery(QuoteBoardFlow listener) {
      this.listener = listener;
   }

   /**
    * The request is semicolon-separated KEY=value pairs, with term and language escaped. For
    * example, term "abc" and category 5 give "S=abc;PS=100;A=<app id>;IC=5;L=<lang>", A being the
    * application id spLogin1 also sends. A category of 0 (all) leaves out IC.
    */
   public final void search(String term, int count) {
      String request = "S=" + BlueUtils.escapeMarkers(term);
      request = request + ";PS=100";
      request = request + ";A=" + ViewModes.VIEW_COMPACT;
      if(count != 0) {
         request = request + ";IC=" + count;
      }

      request = request + ";L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage());
      // The log line is written after startRequest returns.
      this.startRequest("spInstrument_Search", request);
      BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spInstrument_Search");
   }

   /**
    * Passes the aborted flag on with success false, so an abort never looks like a result.
    */
   protected final void onFinished(boolean aborted) {
      this.listener.onResult(aborted, false);
   }

   protected final void onSuccess() {
      // A failed request reports onResult(false, false) without touching results, so a previous
      // collection stays in place.
      if(!this.hasFailed()) {
         this.results = new InstrumentCollection(false, false);

         // Each T token opens one instrument record. The inner loop reads key/value pairs until
         // getKey returns null or an empty key, which ends that record.
         while(this.hasToken("T")) {
            boolean orderable = false;
            int instrId = 0;
            int exchId = 0;
            int marketId = 0;
            int underId = 0;
            int catId = 0;
            String symbol = "";
            String market = "";
            String isin = "";
            String longName = "";
            String glcsName = "";
            String beaName = "";
            String issuer = "";
            String title = "";

            // Unknown keys are skipped. Missing numeric keys stay 0, but present non-numeric A to
            // D become -1. A non-numeric N counts as not orderable.
            for(String key = this.getKey(); key != null && key.length() > 0; key = this.getKey()) {
               String value = this.getValue();
               if(key.equals("A")) {
                  instrId = BlueUtils.parseIntOrDefault(value, -1);
               } else if(key.equals("B")) {
                  exchId = BlueUtils.parseIntOrDefault(value, -1);
               } else if(key.equals("C")) {
                  marketId = BlueUtils.parseIntOrDefault(value, -1);
               } else if(key.equals("D")) {
                  underId = BlueUtils.parseIntOrDefault(value, -1);
               } else if(key.equals("E")) {
                  symbol = value;
               } else if(key.equals("F")) {
                  market = value;
               } else if(key.equals("G")) {
                  longName = value;
               } else if(key.equals("H")) {
                  beaName = value;
               } else if(key.equals("I")) {
                  issuer = value;
               } else if(key.equals("J")) {
                  isin = value;
               } else if(key.equals("K")) {
                  try {
                     // K is parsed strictly, so a bad value only prints a message and leaves the
                     // category at 0.
                     catId = Integer.parseInt(value);
                  } catch (Exception e) {
                     System.out.println("DBIInstrumentSearch : Unknown instrument category " + value);
                  }
               } else if(key.equals("L")) {
                  glcsName = value;
               } else if(key.equals("M")) {
                  title = value;
               } else if(key.equals("N")) {
                  orderable = BlueUtils.parseIntOrDefault(value, 0) != 0;
               }
            }

            Instrument instr = new Instrument(instrId, exchId, marketId, underId, symbol, market, isin);
            instr.active = orderable;
            instr.fullName = longName;
            instr.displayName = glcsName;
            instr.name = title;
            instr.status = catId;
            instr.setTitle(beaName);
            instr.setSubtitle(issuer);
            this.results.addInstrument(instr);
         }

         this.listener.onResult(false, true);
      } else {
         this.listener.onResult(false, false);
      }

   }
}
