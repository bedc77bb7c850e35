package unnamed;

import java.util.Vector;

public final class InstrumentEditor2
  extends InstrumentCollection
{
  public InstrumentEditor2()
  {
    super(true, false);
  }
  
  protected final void onEvent(VersionInfo paramVersionInfo, int paramInt1, int paramInt2, int paramInt3)
  {
    Instrument localInstrument = findInstrument(paramInt1, paramInt2, paramInt3);
    // An event for an unknown instrument is logged and dropped, and listeners are not notified.
    if (localInstrument == null)
    {
      BlueUtils.logLine("Instrument not found (" + paramInt1 + "," + paramInt2 + "," + paramInt3 + ")");
      return;
    }
    int i = paramVersionInfo.getLevel();
    String str = paramVersionInfo.getText(0);
    switch (i)
    {
    case 5: 
      localInstrument.setChange(str);
      // The third text field only overwrites the value when it is non-empty.
      if ((paramVersionInfo.getText(3) != null) && (paramVersionInfo.getText(3).length() > 0)) {
        localInstrument.setDividend(paramVersionInfo.getText(3));
      }
      break;
    case 6: 
      localInstrument.setPeRatio(str);
      if ((paramVersionInfo.getText(3) != null) && (paramVersionInfo.getText(3).length() > 0)) {
        localInstrument.setLotSize(paramVersionInfo.getText(3));
      }
      break;
    case 19: 
      // Levels 19 and 17 update the low only for the listed categories, while level 1 updates it
      // for all. Listeners are notified for every level, even when nothing changed.
      if (localInstrument.category == 542) {
        localInstrument.updateLow(str);
      }
      break;
    case 17: 
      if ((localInstrument.category == 618) || (localInstrument.category == 148) || (localInstrument.category == 149)) {
        localInstrument.updateLow(str);
      }
      break;
    case 1: 
      localInstrument.updateLow(str);
    }
    notifyListeners(localInstrument, i);
  }
  
  public final int addInstrument(Instrument paramInstrument)
  {
    super.addInstrument(paramInstrument);
    // The returned index is size - 1, taken after the superclass has added the instrument.
    return this.instruments.size() - 1;
  }
  
  protected final Vector createInitMessages(Instrument paramInstrument)
  {
    Vector localVector = new Vector();
    // One category-specific message is sent first, followed by the same two messages for every
    // category.
    if ((paramInstrument.category == 618) || (paramInstrument.category == 148) || (paramInstrument.category == 149)) {
      localVector.addElement(new VersionInfo("33,2,0"));
    } else if (paramInstrument.category == 542) {
      localVector.addElement(new VersionInfo("3,1,0"));
    } else {
      localVector.addElement(new VersionInfo("12,0,0"));
    }
    localVector.addElement(new VersionInfo("33,2,1"));
    localVector.addElement(new VersionInfo("33,3,1"));
    
    return localVector;
  }
}
