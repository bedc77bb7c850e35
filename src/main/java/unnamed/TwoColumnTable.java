/*
 * Two-column table of Result items from an ItemList2: column 0 shows text and column 1 shows
 * detail, under header labels from Strings. The widths of 3 and 15 '0' characters apply unless
 * auto-sizing is on and there is data.
 */
package unnamed;

public final class TwoColumnTable extends TableList {
   private static final String[] headerLabels;
   private ItemList2 dataSource = null;
   private int[] columnWidths2;
   private static final int narrowWidth;
   private static final int wideWidth;

   static {
      headerLabels = new String[]{Strings.columnHeaderOne, Strings.columnHeaderTwo};
      narrowWidth = headerFont.charWidth('0') * 3;
      wideWidth = headerFont.charWidth('0') * 15;
   }

   public TwoColumnTable(int x, int y, ItemList2 source) {
      super(0, 0);
      this.dataSource = source;
      this.columnWidths2 = new int[headerLabels.length];
      this.columnWidths2[0] = narrowWidth;
      this.columnWidths2[1] = wideWidth;
      this.setBackwardEnabled(false);
      this.setForwardEnabled(false);
   }

   /**
    * Case 0 falls through into case 1 and default. The column == 1 check keeps column 0's text,
    * and default turns null into "". Rows at or past size() give "".
    */
   public final String getCellText(int row, int column) {
      String text = "";
      if(this.dataSource != null && row + 1 <= this.dataSource.size()) {
         Result item = this.dataSource.get(row);
         switch(column) {
         case 0:
            text = item.text;
         case 1:
            if(column == 1) {
               text = item.detail;
            }
         default:
            if(text == null) {
               text = "";
            }

            return text;
         }
      } else {
         return "";
      }
   }

   public final String getRowLabel(int index) {
      return headerLabels[index];
   }

   protected final int getCellAlignment(int columnId) {
      return 4;
   }

   public final int getColumnCount() {
      return this.dataSource == null?0:this.dataSource.size();
   }

   public final int getItemCount() {
      return headerLabels.length;
   }

   public final int getColumnWidth(int index) {
      // Uses the inherited auto-sized widths only when they are enabled, there is data and index
      // is within that array; otherwise it uses the fixed widths.
      return this.autoSizeColumns && this.getColumnCount() != 0 && index < this.columnWidths.length?this.columnWidths[index]:this.columnWidths2[index];
   }

   public final void setDataSource(ItemList2 source) {
      this.dataSource = source;
   }
}
