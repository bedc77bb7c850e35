/*
 * Keeps a list of Record3 entries for one owner id, unique by getName(), and fans calls out over
 * them. Lookups go by getName() in findById or by getLabel() in findByName, and the id "-1" is
 * always answered by a fixed default record that is never part of the list. splitByOwner pulls
 * entries of the matching owner from another list into this one and returns the rest. accumulate,
 * anyMatch, find and findFirst pass values through the entries in insertion order.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class ItemList8
{
    /**
     * Record3 entries, unique by getName() as enforced by addItem.
     */
    private Vector items;
    private String ownerId;
    private Record3 defaultItem;
    
    public ItemList8(String id)
    {
        items = new Vector();
        // Returned by findById for the id "-1"; it is never stored in items.
        defaultItem = new Record3("-1", "-1", "WHATEVER", "BOTS", "");
        ownerId = id;
    }
    
    /**
     * An item whose name is already present is silently ignored. An item named "-1" is never
     * stored either, because findById reports the default item for that id.
     */
    public final void addItem(Record3 item)
    {
        if (findById(item.getName()) != null)
        {
            return;
        }
        items.addElement(item);
    }
    
    /**
     * Items of source whose getKind() equals this list's owner id are added to this list, still
     * deduplicated by name. All other items go into a fresh list with an empty owner id, which is
     * returned.
     */
    public final ItemList8 splitByOwner(ItemList8 source)
    {
        ItemList8 filtered = new ItemList8("");
        Enumeration e = source.items.elements();
        String owner = ownerId;
        while (e.hasMoreElements())
        {
            Record3 item = (Record3) e.nextElement();
            if (owner.equals(item.getKind()))
            {
                addItem(item);
            }
            else
            {
                filtered.addItem(item);
            }
        }
        return filtered;
    }
    
    /**
     * Threads recordList through each item's removeMatching in insertion order, so each item
     * receives the previous item's result; with no items the argument comes back unchanged.
     */
    public final RecordList accumulate(RecordList recordList)
    {
        Enumeration elements = items.elements();
        while (elements.hasMoreElements())
        {
            Record3 item = (Record3) elements.nextElement();
            recordList = item.removeMatching(recordList);
        }
        return recordList;
    }
    
    /**
     * Totals getSize() over all items; 0 when the list is empty.
     */
    public final int sum()
    {
        int count = 0;
        Enumeration elements = items.elements();
        while (elements.hasMoreElements())
        {
            count += ((Record3) elements.nextElement()).getSize();
        }
        return count;
    }
    
    public final int count()
    {
        return items.size();
    }
    
    /**
     * putFlag is called on every item even after one has returned true, so each item receives the
     * update; the result is true if any call returned true.
     */
    public final boolean anyMatch(String value, boolean flag)
    {
        boolean result = false;
        Enumeration elements = items.elements();
        while (elements.hasMoreElements())
        {
            Record3 item = (Record3) elements.nextElement();
            if (item.putFlag(value, flag))
            {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * As in anyMatch, updateEntry runs on every item; the first non-null entry in insertion order
     * is returned, or null if there is none.
     */
    final SymbolRecord find(String name, String type, String key)
    {
        SymbolRecord result = null;
        Enumeration elements = items.elements();
        while (elements.hasMoreElements())
        {
            Record3 item = (Record3) elements.nextElement();
            SymbolRecord entry = item.updateEntry(name, type, key);
            if (entry != null && result == null)
            {
                result = entry;
            }
        }
        return result;
    }
    
    final Enumeration getItems()
    {
        return items.elements();
    }
    
    /**
     * id must not be null. "-1" short-circuits to the default item; other ids are compared with
     * getName() and the first match wins.
     */
    final Record3 findById(String id)
    {
        if (id.equals("-1"))
        {
            return defaultItem;
        }
        Enumeration e = items.elements();
        String target = id;
        while (e.hasMoreElements())
        {
            Record3 item = (Record3) e.nextElement();
            if (target.equals(item.getName()))
            {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Matches on getLabel() rather than the getName() key that findById and addItem use.
     */
    final Record3 findByName(String name)
    {
        Enumeration e = items.elements();
        String target = name;
        while (e.hasMoreElements())
        {
            Record3 item;
            if (target.equals((item = (Record3) e.nextElement()).getLabel()))
            {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Unlike find, this stops at the first item whose getEntry returns non-null and leaves later
     * items unvisited.
     */
    public final SymbolRecord findFirst(String key)
    {
        SymbolRecord entry = null;
        Enumeration elements = items.elements();
        while (elements.hasMoreElements())
        {
            Record3 item = (Record3) elements.nextElement();
            if ((entry = item.getEntry(key)) != null)
            {
                break;
            }
        }
        return entry;
    }
    
    /**
     * For "-1", findById yields the default item, which items never holds, so the vector stays
     * unchanged while the method returns true.
     */
    final boolean removeById(String id)
    {
        Record3 item = findById(id);
        if (item != null)
        {
            items.removeElement(item);
            return true;
        }
        return false;
    }
}
