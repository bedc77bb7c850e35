package unnamed;

import java.util.Vector;

/**
 * Typed wrapper over a Vector of ListItem, where get needs 0 <= i < size().
 */
public final class ItemList4
{
  private Vector items;

  public ItemList4()
  {
    items = new Vector();
  }

  public final void add(ListItem item)
  {
    items.addElement(item);
  }

  public final int size()
  {
    return items.size();
  }

  public final ListItem get(int i)
  {
    return (ListItem)items.elementAt(i);
  }
}
