/*
 * Asks the server procedure spOrder_GetInstrumentData for an instrument's order parameters and
 * writes the answer onto the given Instrument. requestInstrumentData builds a semicolon-separated
 * parameter string from the escaped full name and the sector id, then starts the request.
 * onSuccess later walks the reply's T tokens, where an A value picks a field code and a following
 * B value is parsed as a double and stored in that field. Fields the reply leaves unset get
 * defaults.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class InstrumentDataRequest extends DbiRequestHandler
{
  private OrderForm owner;
  private Instrument order;
  
  public InstrumentDataRequest(OrderForm owner, Instrument order)
  {
    this.owner = owner;
    this.order = order;
  }

  public final void requestInstrumentData()
  {
    String s = "";
    
    s += "S=" + BlueUtils.escapeMarkers(order.getFullName());    
    s += ";C=" + order.sectorId;  
    
    startRequest("spOrder_GetInstrumentData", s);
    
    BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spOrder_GetInstrumentData");
  }
  
  protected final void onSuccess()
  {
    if(!hasFailed())
    {
      // Holds the last A code, so each B value goes to the field named by the A before it; a B
      // with no A before it matches no case and is dropped.
      int fieldCode = 0;

      while(hasToken("T"))
      {
        String key = getKey();

        while(key != null && key.length() > 0)
        {
          String value = getValue();

          if(key.equals("A"))
          {
            Integer code = new Integer(value);
            fieldCode = code.intValue();
          }
          else if(key.equals("B"))
          {
            // A B value that does not parse as a double is skipped silently, leaving that field as
            // it was.
            try
            {
              Double d = new Double(Double.parseDouble(value));

              switch(fieldCode)
              {
                case 1:
                  order.setTrailingStop(d);
                  break;
                case 2:
                  order.setStopLoss(d);
                  break;
                case 3:
                  order.setTakeProfit(d);
                  break;
                case 4:
                  order.setSmoothing(d);
                  break;

                default:
                  break;
              }
            }
            catch(Exception e) {}
          }

          key = getKey();
        }
      }

      // Smoothing falls back to 1.0 and the three price limits to -1.0 when the reply did not set
      // them.
      if(!order.smoothing.isSet())
      {
        order.setSmoothing(new Double(1.0));
      }

      if(!order.stopLoss.isSet())
      {
        order.setStopLoss(new Double(-1.0));
      }

      if(!order.takeProfit.isSet())
      {
        order.setTakeProfit(new Double(-1.0));
      }

      if(!order.trailingStop.isSet())
      {
        order.setTrailingStop(new Double(-1.0));
      }
    }
  }
  
  protected final void onFinished(boolean failure)
  {    
  }
}
