/*
 * Keeps a set of instruments and applies incoming updates to them. onEvent finds an instrument by
 * market type, category and sector, writes fields chosen by the update's level and then notifies
 * listeners with that level. createInitMessages builds the first messages for an instrument: one
 * picked by category, followed by two fixed ones.
 */
package unnamed;

import java.util.Vector;

public final class InstrumentEditor2
  extends InstrumentCollection
{
  public InstrumentEditor2()
  {
    super(true, false);
  }
  
  /**
   * When no instrument matches the three keys, the miss is logged and listeners are not notified.
   */
  protected final void onEvent(VersionInfo info, int marketType, int category, int sectorId)
  {
    Instrument instrument = findInstrument(marketType, category, sectorId);
    if (instrument == null)
    {
      BlueUtils.logLine("Instrument not found (" + marketType + "," + category + "," + sectorId + ")");
      return;
    }
    int level = info.getLevel();
    String value = info.getText(0);
    // Level 5 sets the change and, when text 3 is non-empty, the dividend. Level 6 sets the P/E
    // ratio and lot size the same way. Level 19 updates the low only for category 542, and level
    // 17 only for 618, 148 or 149. Level 1 always updates it. Listeners are notified for every
    // level, even those that change nothing.
    switch (level)
    {
    case 5: 
      instrument.setChange(value);
      if ((info.getText(3) != null) && (info.getText(3).length() > 0)) {
        instrument.setDividend(info.getText(3));
      }
      break;
    case 6: 
      instrument.setPeRatio(value);
      if ((info.getText(3) != null) && (info.getText(3).length() > 0)) {
        instrument.setLotSize(info.getText(3));
      }
      break;
    case 19: 
      if (instrument.category == 542) {
        instrument.updateLow(value);
      }
      break;
    case 17: 
      if ((instrument.category == 618) || (instrument.category == 148) || (instrument.category == 149)) {
        instrument.updateLow(value);
      }
      break;
    case 1: 
      instrument.updateLow(value);
    }
    notifyListeners(instrument, level);
  }
  
  public final int addInstrument(Instrument instrument)
  {
    super.addInstrument(instrument);
    // Returns size - 1, the position of the last element after the base class has added the
    // instrument.
    return this.instruments.size() - 1;
  }
  
  protected final Vector createInitMessages(Instrument instrument)
  {
    Vector messages = new Vector();
    // The first message depends on the category: one for 618, 148 or 149, another for 542 and a
    // third for all others. The same two messages always follow.
    if ((instrument.category == 618) || (instrument.category == 148) || (instrument.category == 149)) {
      messages.addElement(new VersionInfo("33,2,0"));
    } else if (instrument.category == 542) {
      messages.addElement(new VersionInfo("3,1,0"));
    } else {
      messages.addElement(new VersionInfo("12,0,0"));
    }
    messages.addElement(new VersionInfo("33,2,1"));
    messages.addElement(new VersionInfo("33,3,1"));
    
    return messages;
  }
}
