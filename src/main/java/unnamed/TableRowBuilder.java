/*
 * Applies streamed VersionInfo updates to the matching Instrument and appends a chart sample to a
 * DataSeries after each update. The update's level picks which field text 0 sets, and texts 1 to 3
 * carry extra values for some levels. createInitMessages gives the five initial requests an
 * instrument needs, chosen by its category.
 */
package unnamed;

import java.util.Vector;

public final class TableRowBuilder extends InstrumentCollection
{

    //~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------

    private DataSeries source = null;

    //~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Creates a builder that feeds the given series.
     */
    public TableRowBuilder(DataSeries source)
    {
        super(true, false);
        this.source = source;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * @see unnamed.InstrumentCollection#onEvent(unnamed.VersionInfo, int, int, int)
     */
    protected final void onEvent(VersionInfo update, int marketType, int category, int marketSector)
    {
        int typeVersion = update.getLevel();
        String fromValue = update.getText(0);

        // The instrument is looked up by market type, category and sector. An unknown triple
        // returns before any sample is added.
        Instrument instrument = this.findInstrument(marketType, category, marketSector);

        if(instrument == null)
            return;

        // If the found instrument's triple differs, no field changes, yet a sample is still added
        // below.
        if(instrument.marketType == marketType && instrument.category == category && instrument.sectorId == marketSector)
        {
            // Set only for level 1, level 17 in categories 618, 148 or 149, and level 19 in
            // category 542. It is then passed to updateLow.
            String compareValue = null;

            switch(typeVersion)
            {
            case 1:
                compareValue = fromValue;

                // A message is added only when texts 2 and 1 are both non-empty, joined as text 2
                // then text 1; e.g. "A" and "B" append "AB". A non-empty text 3 sets the volume.
                if(update.getText(2) != null && !update.getText(2).equals("") && update.getText(1) != null && !update.getText(1).equals(""))
                    instrument.appendMessage(update.getText(2) + update.getText(1));

                if(update.getText(3) != null && !update.getText(3).equals(""))
                    instrument.setVolume(update.getText(3));

                break;

            case 2:
                instrument.setLastPrice(fromValue);

                break;

            case 3:
                // Levels 3 and 11 both set the ask.
                instrument.setAsk(fromValue);

                break;

            case 4:
                instrument.setOpen(fromValue);

                break;

            case 5:
                // A non-empty text 3 also sets the dividend.
                instrument.setChange(fromValue);

                if(update.getText(3) != null && !update.getText(3).equals(""))
                    instrument.setDividend(update.getText(3));

                break;

            case 6:
                instrument.setPeRatio(fromValue);

                // A non-empty text 3 also sets the lot size.
                if(update.getText(3) != null && !update.getText(3).equals(""))
                    instrument.setLotSize(update.getText(3));

                break;

            case 8:
                instrument.setTurnover(fromValue);
                // lastTurnover follows turnover, so every later sample carries the turnover value.
                instrument.lastTurnover = instrument.turnover.value;

                break;

            case 11:
                instrument.setAsk(fromValue);

                break;

            case 16:
                instrument.addBidOrder(fromValue);

                break;

            case 17:
                // Level 17 behaves like level 1 only for these three categories; for any other
                // category it changes nothing.
                if((instrument.category == 618) || (instrument.category == 148) || (instrument.category == 149))
                {
                    compareValue = fromValue;

                    if(update.getText(2) != null && !update.getText(2).equals("") && update.getText(1) != null && !update.getText(1).equals(""))
                        instrument.appendMessage(update.getText(2) + update.getText(1));

                    if(update.getText(3) != null && !update.getText(3).equals(""))
                        instrument.setVolume(update.getText(3));

                    break;
                }
                else
                    break;

            case 19:
                // Level 19 behaves like level 1 only for category 542.
                if(instrument.category == 542)
                {
                    compareValue = fromValue;

                    if(update.getText(2) != null && !update.getText(2).equals("") && update.getText(1) != null && !update.getText(1).equals(""))
                        instrument.appendMessage(update.getText(2) + update.getText(1));

                    if(update.getText(3) != null && !update.getText(3).equals(""))
                        instrument.setVolume(update.getText(3));

                    break;
                }
                else
                    break;
            }

            if(compareValue != null)
                instrument.updateLow(compareValue);
        }

        // A sample is added after every event for a found instrument, including levels with no
        // case above. It uses the message date, last turnover, max price and current bid.
        this.source.addSample(2, instrument.messages.getDateValue(), instrument.lastTurnover, instrument.maxPrice, null, instrument.bid.value, null, null);
    }

    /**
     * @see unnamed.InstrumentCollection#createInitMessages(unnamed.Instrument)
     */
    protected final Vector createInitMessages(Instrument instrument)
    {
        // Five requests in fixed order. Example: category 4 yields "14,133,1", "12,0,0", "2,0,1",
        // "4,0,1", "5,0,1". Category 542 yields "14,16,1", "3,1,0" and the same last three.
        Vector queries = new Vector();

        switch(instrument.category)
        {
        case 4:
        case 5:
        case 12:
        case 36:
        case 40:
        case 53:
        case 103:
        case 116:
        case 120:
        case 123:
        case 272:
        case 303:
        case 306:
        case 307:
        case 349:
        case 351:
        case 358:
        case 361:
        case 372:
        case 380:
        case 506:
        case 507:
        case 556:
        case 557:
        case 594:
        case 719:
        case 741:
        case 752:
        case 818:
        case 892:
        case 1058:
            queries.addElement(new VersionInfo("14," + 133 + "," + 1));

            break;

        default:
            queries.addElement(new VersionInfo("14," + 16 + "," + 1));

            break;
        }

        // These category groups match the ones onEvent treats specially for levels 17 and 19.
        if((instrument.category == 618) || (instrument.category == 148) || (instrument.category == 149))
            queries.addElement(new VersionInfo("33," + 2 + "," + 0));
        else if(instrument.category == 542)
            queries.addElement(new VersionInfo("3," + 1 + "," + 0));
        else
            queries.addElement(new VersionInfo("12," + 0 + "," + 0));

        queries.addElement(new VersionInfo("2," + 0 + "," + 1));
        queries.addElement(new VersionInfo("4," + 0 + "," + 1));
        queries.addElement(new VersionInfo("5," + 0 + "," + 1));

        return queries;
    }
}
