/*
 * Keeps a bounded, duplicate-free list of screen handlers in insertion order and exposes their
 * screen titles.
 */
package unnamed;

import java.util.Vector;

public final class RecentList
{
    public final int count()
    {
        return items.size();
    }

    public RecentList(int maxCount)
    {
        maxSize = 0;
        maxSize = maxCount;
        items = new Vector(10);
    }

    // Drops the oldest entry once the list grows past its limit.
    public final void addItem(ScreenHandler handler)
    {
        // A handler that is already present is neither added nor moved. With a limit of 3 and
        // handlers a, b, c, adding d leaves b, c, d.
        if(!items.contains(handler))
        {
            items.addElement(handler);
            if(items.size() > maxSize)
                items.removeElementAt(0);
        }
    }

    public final void removeAt(int i)
    {
        items.removeElementAt(i);
    }

    public final void removeItem(ScreenHandler n)
    {
        items.removeElement(n);
    }

    public final ScreenHandler get(int i)
    {
        return (ScreenHandler)items.elementAt(i);
    }

    public final String[] getTitles()
    {
        String titles[] = new String[items.size()];
        for(int i = 0; i < titles.length; i++)
            titles[i] = ((ScreenHandler)items.elementAt(i)).getScreen().getTitle();
        return titles;
    }

    private Vector items;
    private int maxSize;
}
