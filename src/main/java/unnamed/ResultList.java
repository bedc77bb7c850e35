/*
 * Renders an OrderedMap as a one-column grid of its values, one row per entry, and maps the
 * selected row back to its key. The only column is as wide as BaseForm.screenWidth, read when the
 * class loads and written again on every setModel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ResultList extends BaseGrid
{
  private OrderedMap model = new OrderedMap();
  /**
   * One width per column, so a single entry for the single header.
   */
  private int[] counts = new int[1];

  private static final String[] columnHeaders =
  {Strings.COLUMN_LABEL};
  
  private static final int defaultWidth = BaseForm.screenWidth;

  public static ResultList create(int width, int height)
  {
    ResultList form = new ResultList(width, height);
    form.markDirty();
    return form;
  }

  private ResultList(int width, int height)
  {
    super(width, height);
    
    counts[0] = defaultWidth;
    disableForwardEdge(false);
  }

  public final int getColumnCount()
  {
    return (columnHeaders.length);
  }

  public final int getRowCount()
  {
    return (model.size());
  }

  protected final String getColumnHeader(int column)
  { return columnHeaders[column]; }

  protected final int getColumnWidth(int column)
  { return counts[column]; }

  protected final int getCellAlignment()
  { return Graphics.LEFT; }

  protected final int getHeaderAlignment()
  { return Graphics.LEFT; }
  

  protected final String getCellText(int row, int column)
  {
    // Any column other than 0 shows empty text; values are cast to String, so the map must hold
    // strings.
    return(column == 0) ? (String)model.valueAt(row) : "";
  }

  public final void setModel(OrderedMap model)
  {
    this.model = model;
    
    counts[0] = defaultWidth;
    updateLayout();
    requestRepaint();
  }

  public final String getSelectedValue()
  {
    // Returns the key, not the shown value, of the selected row: for an entry K mapped to V, the
    // row reads V and selecting it gives K.
    return (String)model.keyAt(getSelectedIndex());
  }
}
