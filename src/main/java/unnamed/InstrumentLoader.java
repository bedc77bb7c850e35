/*
 * Queries one instrument record through the DBI request helper and hands the parsed result to an
 * InstrumentScreen. queryInstrument starts the request. onSuccess copies the reply into a fresh
 * Config in currentRecord before telling the screen, and onFinished always reports failure.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class InstrumentLoader extends DbiRequestHandler
{
  public Config currentRecord;

  private InstrumentScreen listener;


  public InstrumentLoader(InstrumentScreen listener)
  {
    this.listener = listener;
  }


  public final void queryInstrument(int instrumentId, int exchangeId, int categoryId)
  {
    // Parameters come out as, for example, "I=5;E=2;C=1" for instrument 5, exchange 2 and category
    // 1.
    String withInstrument = new StringBuffer().append("I=").append(instrumentId).toString();
    String withExchange = new StringBuffer().append(withInstrument).append(";E=").append(exchangeId).toString();
    String parameters = new StringBuffer().append(withExchange).append(";C=").append(categoryId).toString();
    this.startRequest("spTechAnalysis_Instrument", parameters);
    BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spTechAnalysis_Instrument");
  }


  protected final void onSuccess()
  {
    if (!this.hasFailed())
    {
      this.currentRecord = new Config();
      // Each "T" group is read as key/value pairs until an empty key. Keys U, E, S, R, L and H
      // fill the six Config fields and other keys are skipped. A later group overwrites values set
      // by an earlier one.
      while (this.hasToken("T"))
      {
        String key;
        while ((key = this.getKey()) != null && key.length() > 0)
        {
          String value = this.getValue();
          if (key.equals("U"))
          {
            this.currentRecord.firstValue = value;
          }
          else if (key.equals("E"))
          {
            this.currentRecord.secondValue = value;
          }
          else if (key.equals("S"))
          {
            this.currentRecord.thirdValue = value;
          }
          else if (key.equals("R"))
          {
            this.currentRecord.fourthValue = value;
          }
          else if (key.equals("L"))
          {
            this.currentRecord.fifthValue = value;
          }
          else if (key.equals("H"))
          {
            this.currentRecord.sixthValue = value;
          }
        }
      }
      this.listener.onSubscribed(true);
    }
    else
    {
      this.listener.onSubscribed(false);
    }
  }


  protected final void onFinished(boolean flag)
  {
    this.listener.onSubscribed(false);
  }
}
