package unnamed;

import java.util.Vector;

/**
 * Typed wrapper over a Vector of QuoteBoardRanking, where get needs 0 <= i < size().
 */
public final class ItemList4
{
  private Vector items;

  public ItemList4()
  {
    items = new Vector();
  }

  public final void add(QuoteBoardRanking item)
  {
    items.addElement(item);
  }

  public final int size()
  {
    return items.size();
  }

  public final QuoteBoardRanking get(int i)
  {
    return (QuoteBoardRanking)items.elementAt(i);
  }
}
