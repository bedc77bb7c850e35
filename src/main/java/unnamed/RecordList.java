/*
 * Keeps SymbolRecord entries in a Vector in insertion order and looks them up by name, ignoring
 * case. Lookups by name go through findByName, which returns the first match, while
 * setSelectedByName updates every match. addIfAbsent treats a name plus currency pair as a
 * record's identity, whereas addElement adds without checking.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class RecordList
{
    private Vector records;

    public RecordList()
    {
        this.records = new Vector();
    }

    public final void addIfAbsent(final SymbolRecord record)
    {
        final Enumeration elements = this.records.elements();
        SymbolRecord match = null;
        while (elements.hasMoreElements())
        {
            final SymbolRecord existing = (SymbolRecord) elements.nextElement();
            // Name and currency are both compared without case, so "abc"/"usd" matches "ABC"/"USD"
            // and the new record is not added.
            if (existing.getName().equalsIgnoreCase(record.getName()) && existing.getCurrency().equalsIgnoreCase(record.getCurrency()))
            {
                match = record;
                break;
            }
        }
        if (match == null)
        {
            this.records.addElement(record);
        }
    }
    
    public final void addElement(final SymbolRecord record)
    {
        this.records.addElement(record);
    }

    public final int size() {
    	return records.size();
    }

    public final boolean setSelectedByName(final String name, final boolean active)
    {
        boolean found = false;
        // Every record with the name is updated, not just the first; returns whether any matched.
        final Enumeration<SymbolRecord> elements = this.records.elements();
        while (elements.hasMoreElements())
        {
            final SymbolRecord symbolRecord;
            if (name.equalsIgnoreCase((symbolRecord = elements.nextElement()).getName()))
            {
                symbolRecord.setActive(active);
                found = true;
            }
        }
        return found;
    }

    /**
     * Returns the first record whose name matches ignoring case, or null when none does or the
     * list is empty.
     */
    private SymbolRecord findByName(final String name)
    {
        final Enumeration<SymbolRecord> elements = this.records.elements();
        Object record;
        do
        {
            if (!elements.hasMoreElements())
            {
                record = null;
            }
            else
            {
                record = elements.nextElement();
            }
        }
        while (record != null && !name.equalsIgnoreCase(((SymbolRecord)record).getName()));
        return (SymbolRecord)record;
    }

    public final boolean contains(final String name)
    {
    	SymbolRecord record;
    	if((record = this.findByName(name)) != null) {
    		return true;
    	}
        return false;
    }
    
    public final SymbolRecord getByName(String name) {
    	return findByName(name);
    }

    public final SymbolRecord getAt(final int index)
    {
        // An index outside 0..size()-1 makes Vector throw ArrayIndexOutOfBoundsException.
        return (SymbolRecord) this.records.elementAt(index);
    }

    public final boolean removeByName(final String name)
    {
        SymbolRecord record;
    	// Only the first matching record is removed; later ones with the same name stay.
    	if((record = this.findByName(name)) != null) {
    		this.records.removeElement(record);
    		return true;
    	}
        return false;
    }

    /**
     * Sets the market of the first record with the name, and returns false when no such record
     * exists.
     */
    public final boolean setValueByName(final String name, final String market)
    {
        SymbolRecord record;
    	if((record = this.findByName(name)) != null) {
    		record.setMarket(market);
    		return true;
    	}
        return false;
    }

    /**
     * Returns the same value as size().
     */
    public final int count()
    { return this.records.size();
    }

    public final Enumeration elements()
    {
        return this.records.elements();
    }
}
