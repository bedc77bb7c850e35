/*
 * Keeps LabelHolder entries in insertion order. addEntry appends a pair only when no entry's text
 * equals the key, so a repeated key keeps its first value.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class  KeyValueStore
{
  private Vector entries = new Vector();

  public KeyValueStore(ContactManager contactManager )
  {
  }

  public final void addEntry(String key, String value)
  {
    LabelHolder lh = null;
    for (Enumeration e = this.entries.elements(); e.hasMoreElements(); )
    {
      LabelHolder lhn = (LabelHolder)e.nextElement();
      if (lhn.getText().equals(key))
      {
        lh = lhn;
        break;
      }
    }
    if (lh == null)
      this.entries.addElement(new LabelHolder(key, value));
  }
}
