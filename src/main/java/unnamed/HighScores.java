/*
 * Holds a ranking of score entries plus a separate record for the current player, and hands them
 * to display code as CounterField values and strings. addEntry appends Record4 rows to a Vector,
 * and the ByRank getters find a row by scanning for a matching id, not by its position. The set
 * methods fill the player's own record, which getName, getRank and getTotal read back. populate
 * builds a ten-row demo ranking from an Instrument and makes the player record match the top
 * entry.
 */
package unnamed;

import java.util.Vector;

public final class HighScores
{
    /**
     * Rows are kept in insertion order; a rank is looked up by id, so the rows need not be stored
     * sorted.
     */
    private Vector entries;
    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;
    /**
     * The current player's own entry is kept apart from entries, and this class never adds it to
     * them.
     */
    private Record4 record;

    public HighScores()
    {
        entries = new Vector();
        record = new Record4(this);
    }

    public final int getCount()
    {
        int i = 0;
        if(entries != null)
            i = entries.size();
        return i;
    }

    /**
     * The counter stays unset when no rank is stored or the rank is 0, so zero reads as no rank.
     */
    public final CounterField getRank()
    {
		CounterField c = new CounterField();
        if(record != null && record.id != null && record.id.intValue() != 0)
				c.setValue(record.id);
        return c;
    }

    public final CounterField getTotal()
    {
		CounterField c = new CounterField();
        // The total is the sum of the three amounts, and a sum of 0 leaves the counter unset; for
        // example 0+0+0 gives an empty field, not 0.
        if(record != null && record.width != null)
        {
            Integer hz = new Integer(record.height.intValue() + record.depth.intValue() + record.width.intValue());
            if(hz.intValue() != 0)
				c.setValue(hz);
        }
        return c;
    }

    public final String getName()
    {
        String label = "";
        if(record != null)
        {
            label = record.label;
        }
        return label;
    }

    public final String getLabel(int i)
    {
        // Indexes 1 to 3 select a label; any other index, or a null or empty label, gives "-".
        String label = "-";
        switch(i)
        {
        default:
            break;

        case 1:
            if(firstLabel != null && !firstLabel.equals(""))
            {
                label = firstLabel;
            }
            break;

        case 2:
            if(secondLabel != null && !secondLabel.equals(""))
            {
                label = secondLabel;
            }
            break;

        case 3:
            if(thirdLabel != null && !thirdLabel.equals(""))
            {
                label = thirdLabel;
            }
            break;
        }
        return label;
    }

    public final String getNameByRank(int rank)
    {
        String s = "-";
        // A rank outside 1..getCount() returns "-" at once. Inside that range the first row whose
        // id equals the rank wins, so with duplicate ids the later rows are never reached, and if
        // the ids do not cover 1..n a rank can find no row and also give "-".
        if(entries != null && rank <= getCount() && rank > 0)
        {
            for(int i = 0; i < getCount(); i++)
            {
                Record4 er;
                if((er = (Record4)entries.elementAt(i)).id.intValue() == rank)
                    return er.label;
            }
        }
        return s;
    }

    public final CounterField getTotalByRank(int rank)
    {
		CounterField c = new CounterField();
        // Uses the same scan as getNameByRank; the value is width + height + depth of the matching
        // row, and a miss returns an unset counter.
        if(entries != null && rank <= getCount() && rank > 0)
            for(int i = 0; i < getCount(); i++)
            {
                Record4 er;
                if((er = (Record4)entries.elementAt(i)).id.intValue() == rank)
                {
                    c.setValue(new Integer(er.width.intValue() + er.height.intValue() + er.depth.intValue()));
                    return c;
                }
            }

        return c;
    }

    public final CounterField getFirstAmountByRank(int rank)
    {
		CounterField c = new CounterField();
        // The first, second and third amounts are stored in the width, height and depth fields of
        // Record4.
        if(entries != null && rank <= getCount() && rank > 0)
            for(int i = 0; i < getCount(); i++)
            {
                Record4 er;
                if((er = (Record4)entries.elementAt(i)).id.intValue() == rank)
                {
					c.setValue(er.width);
                    return c;
                }
            }

        return c;
    }

    public final CounterField getSecondAmountByRank(int rank)
    {
		CounterField c = new CounterField();
        if(entries != null && rank <= getCount() && rank > 0)
            for(int i = 0; i < getCount(); i++)
            {
                Record4 er;
                if((er = (Record4)entries.elementAt(i)).id.intValue() == rank)
                {
					c.setValue(er.height);
                    return c;
                }
            }

        return c;
    }

    public final CounterField getThirdAmountByRank(int rank)
    {
		CounterField c = new CounterField();
        if(entries != null && rank <= getCount() && rank > 0)
            for(int i = 0; i < getCount(); i++)
            {
                Record4 er;
                if((er = (Record4)entries.elementAt(i)).id.intValue() == rank)
                {
					c.setValue(er.depth);
                    return c;
                }
            }

        return c;
    }

    public final void setName(String label)
    {
        if(record != null)
            record.label = label;
    }

    public final void setRank(int i)
    {
        if(record != null)
            record.id = new Integer(i);
    }

    public final void setSecondAmount(int amount)
    {
        if(record != null)
            record.height = new Integer(amount);
    }

    public final void setThirdAmount(int amount)
    {
        if(record != null)
            record.depth = new Integer(amount);
    }

    public final void setFirstAmount(int amount)
    {
        if(record != null)
            record.width = new Integer(amount);
    }

    public final void setLabel(int i, String label)
    {
        if(i == 1)
            firstLabel = label;
        else
        if(i == 2)
            secondLabel = label;
        else
        if(i == 3)
            thirdLabel = label;
    }

    public final void addEntry(int id, String label, int firstAmount, int secondAmount, int thirdAmount)
    {
		// Recreates the list if it is null; duplicate ids are accepted, and lookups by rank return
		// the one added first.
		if(entries == null)
			entries = new Vector();
		Record4 er = new Record4(this);
        er.id = new Integer(id);
        er.label = label;
        er.width = new Integer(firstAmount);
        er.height = new Integer(secondAmount);
        er.depth = new Integer(thirdAmount);
        entries.addElement(er);
    }

    // fills the table with demo entries ranked around the value of the given instrument
    public final void populate(Instrument instrument)
    {
        // A switch on marketType picks a first and a second price; an unlisted type leaves both at
        // 0.0, so the base value stays at 500000.
        int quantity = instrument.sequence;
        double firstPrice = 0.0D;
        switch(instrument.marketType)
        {
        case 725606:
            firstPrice = 26.24D;
            break;
        case 908440:
            firstPrice = 364.92D;
            break;
        case 938718:
            firstPrice = 35.09D;
            break;
        case 951692:
            firstPrice = 26.78D;
            break;
        case 1161460:
            firstPrice = 39.98D;
            break;
        case 1916494:
            firstPrice = 482.5D;
            break;
        default:
            break;
        }
        // Worked example: marketType 725606 with sequence 100 gives 500000 - 26.24*100 + 27.73*100
        // = 500149.
        double d5 = 500000D - firstPrice * quantity;
        double secondPrice = 0.0D;
        switch(instrument.marketType)
        {
        case 725606:
            secondPrice = 27.73D;
            break;
        case 908440:
            secondPrice = 371.05D;
            break;
        case 938718:
            secondPrice = 37.25D;
            break;
        case 951692:
            secondPrice = 27.98D;
            break;
        case 1161460:
            secondPrice = 41.75D;
            break;
        case 1916494:
            secondPrice = 488.25D;
            break;
        default:
            break;
        }
        double d23 = d5 + secondPrice * quantity;
        // The double is passed through BlueUtils.formatNumber with 0 and parsed as an int, so
        // parseInt throws if that text is not a plain integer.
        Integer i2 = new Integer(Integer.parseInt(BlueUtils.formatNumber(d23, 0)));

        addEntry(1, "DemoUser", i2.intValue(), 0, 0);
        // Each lower rank subtracts a percentage using integer division, and the shifts act as *2
        // and *8. For i2 = 500149, rank 2 gets 500149 - 1000298/100 = 500149 - 10002 = 490147.
        addEntry(2, "Hank", i2.intValue() - ((i2.intValue() << 1) / 100), 0, 0);
        addEntry(3, "Ralf", i2.intValue() - ((i2.intValue() * 5) / 100), 0, 0);
        addEntry(4, "Sally", i2.intValue() - ((i2.intValue() * 7) / 100), 0, 0);
        addEntry(5, "Ritchie", i2.intValue() - ((i2.intValue() << 3) / 100), 0, 0);
        addEntry(6, "Howard", i2.intValue() - ((i2.intValue() * 10) / 100), 0, 0);
        addEntry(7, "Nick", i2.intValue() - ((i2.intValue() * 15) / 100), 0, 0);
        addEntry(8, "Jo", i2.intValue() - ((i2.intValue() * 21) / 100), 0, 0);
        addEntry(9, "Serena", i2.intValue() - ((i2.intValue() * 22) / 100), 0, 0);
        addEntry(10, "Bryan", i2.intValue() - ((i2.intValue() * 30) / 100), 0, 0);
        // The player record mirrors the rank 1 entry, so getTotal equals getTotalByRank(1).
        setName("DemoUser");
        setRank(1);
        setFirstAmount(i2.intValue());
        setSecondAmount(0);
        setThirdAmount(0);
        setLabel(1, "Cash Prize");
    }
}
