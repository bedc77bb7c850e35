/*
 * Holds ByteRecord entries in insertion order in a Vector; the priority is stored in each record
 * but does not change the order. Adding, removing and clearing lock on this queue.
 */
package unnamed;

import java.util.Vector;

final class PendingQueue
{

    PendingQueue()
    {
    	items = new Vector();
    }

    final void enqueue(int priority, byte lb[])
    {
        synchronized(this)
        {
            items.addElement(new ByteRecord(priority, lb));
        }
    }

    final ByteRecord peek()
    {
        // Returns the oldest entry without removing it; on an empty queue Vector.firstElement
        // throws NoSuchElementException.
        return (ByteRecord)items.firstElement();
    }

    final boolean isEmpty()
    {
        int size = items.size();
        if(size == 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    final void remove(ByteRecord element)
    {
        synchronized(this)
        {
            items.removeElement(element);
        }
    }

    final void clear()
    {
        synchronized(this)
        {
            items.removeAllElements();
        }
    }

    private Vector items;
}
