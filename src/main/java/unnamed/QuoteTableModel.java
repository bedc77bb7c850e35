/*
 * Table model with one entry per instrument from an ItemCollection and one column per id the
 * collection lists. buildColumns must run first. It fills columns, whose offset holds the column
 * id that getCellText and getCellTextColor switch on, and whose count holds the width. Rates come
 * from fixed per-market tables in getBuyRate and getSellRate, and the difference and percent
 * columns are derived from them. saveColumns writes widths back to the collection, and markClosed
 * makes the table report nothing from the source.
 */
package unnamed;

public final class QuoteTableModel extends FormTable {
   /**
    * Set by markClosed; once it is true, getColumnCount returns 0.
    */
   private boolean closed = false;

   public QuoteTableModel(int x, int y, ItemCollection items) {
      super(0, 0, items);
   }

   /**
    * Chooses content by the column's id (offset), not its position. Ids 70 to 75 and unknown ids
    * give an empty string, and 68 and 69 show DateFormatter output that does not depend on the
    * instrument.
    */
   protected final String getCellText(int row, int column) {
      String text = "";
      Instrument instrument = this.source.getItem(row);
      switch(this.columns[column].offset) {
      case 62:
         text = "USD";
         break;
      case 63:
         text = (new StringBuffer()).append(instrument.exchange).append(".").append(instrument.code).toString();
         break;
      case 64:
         // (buy rate - sell rate) × sequence; rates 27.73 and 26.24 with sequence 10 give 14.9
         // before formatting to two places.
         text = BlueUtils.formatNumber(this.getBuyRate(instrument) * (double)instrument.sequence - this.getSellRate(instrument) * (double)instrument.sequence, 2);
         break;
      case 65:
         double change = this.getBuyRate(instrument) - this.getSellRate(instrument);
         // A sell rate of 0 would divide by zero, so the cell stays empty; with 27.73 and 26.24
         // the change is 1.49/26.24, shown as about 5.68.
         if(this.getSellRate(instrument) != 0.0D) {
            change /= this.getSellRate(instrument);
            double percent = change * 100.0D;
            text = BlueUtils.formatNumber(percent, 2);
         }
         break;
      case 66:
         text = Double.toString(this.getBuyRate(instrument));
         break;
      case 67:
         text = Integer.toString(instrument.sequence);
         break;
      case 68:
         text = DateFormatter.formatDefault((short)12);
         break;
      case 69:
         text = DateFormatter.formatDefault((short)12);
         break;
      case 70:
      case 71:
      case 72:
      case 73:
         text = "";
         break;
      case 74:
         text = "";
         break;
      case 75:
      default:
         break;
      case 76:
         text = Double.toString(this.getSellRate(instrument));
      }

      return text;
   }

   /**
    * Fixed buy rate per marketType; any type not listed gives 0.
    */
   private double getBuyRate(Instrument current) {
      double rate = 0.0D;
      switch(current.marketType) {
      case 725606:
         rate = 27.73D;
         break;
      case 908440:
         rate = 371.05D;
         break;
      case 938718:
         rate = 37.25D;
         break;
      case 951692:
         rate = 27.98D;
         break;
      case 1161460:
         rate = 41.75D;
         break;
      case 1916494:
         rate = 488.25D;
      }

      return rate;
   }

   /**
    * Paired with getBuyRate by marketType; an unlisted type gives 0, which leaves the percent cell
    * empty.
    */
   private double getSellRate(Instrument current) {
      double rate = 0.0D;
      switch(current.marketType) {
      case 725606:
         rate = 26.24D;
         break;
      case 908440:
         rate = 364.92D;
         break;
      case 938718:
         rate = 35.09D;
         break;
      case 951692:
         rate = 26.78D;
         break;
      case 1161460:
         rate = 39.98D;
         break;
      case 1916494:
         rate = 482.5D;
      }

      return rate;
   }

   /**
    * Builds one column per position, mapping each position to a column id through translateIndex.
    * A stored width of -1 means none was saved, and the width becomes the larger of the header
    * name plus a space and the sample "99999.99".
    */
   public final void buildColumns() {
      int size = this.source.getSize();
      this.columns = new BaseRecord[size];

      for(int index = 0; index < size; ++index) {
         this.columns[index] = new BaseRecord(this);
         int columnId = this.source.translateIndex(index);
         String name = this.source.getName(columnId);
         int width;
         if((width = this.source.getMappedValue(columnId)) == -1) {
            int nameWidth = this.headerFont.stringWidth((new StringBuffer()).append(name).append(" ").toString());
            String sample = "99999.99";
            if((width = this.headerFont.stringWidth(sample)) < nameWidth) {
               width = nameWidth;
            }
         }

         // Numeric ids get 8 and all others 4; this list must stay the same as the split in
         // getCellAlignment.
         byte numeric = 0;
         switch(columnId) {
         case 64:
         case 65:
         case 66:
         case 67:
         case 70:
         case 71:
         case 72:
         case 73:
         case 74:
         case 76:
            numeric = 1;
            break;
         case 75:
         default:
            numeric = 0;
         }

         this.columns[index].length = numeric != 0?8:4;
         this.columns[index].offset = columnId;
         this.columns[index].count = width;
         this.columns[index].name = name;
      }

   }

   public final PositionCalculator getCurrentItem() {
      return this.source.getItemImage(this.getCursorValue());
   }

   /**
    * The difference (64) and percent (65) columns use highlightColor; every other column keeps the
    * inherited color.
    */
   protected final int getCellTextColor(int row, int column) {
      switch(this.columns[column].offset) {
      case 64:
         return ViewModes.highlightColor;
      case 65:
         return ViewModes.highlightColor;
      default:
         return super.getCellTextColor(row, column);
      }
   }

   protected final int getCellColor(int row, int column) {
      return super.getCellColor(row, column);
   }

   public final String getRowLabel(int index) {
      return this.columns[index].name;
   }

   public final int getColumnCount() {
      int count = 0;
      if(!this.closed) {
         count = this.source.getCount();
      }

      return count;
   }

   public final int getItemCount() {
      int count = 0;
      if(this.columns != null) {
         count = this.columns.length;
      }

      return count;
   }

   public final int getColumnWidth(int index) {
      return this.columns[index].count;
   }

   protected final int getCellAlignment(int columnId) {
      int numeric;
      switch(columnId) {
      case 64:
      case 65:
      case 66:
      case 67:
      case 70:
      case 71:
      case 72:
      case 73:
      case 74:
      case 76:
         numeric = 1;
         break;
      case 75:
      default:
         numeric = 0;
      }

      return numeric != 0?8:4;
   }

   /**
    * Writes each inherited columnWidths entry to the source under that column's translated id, the
    * same id buildColumns reads widths by.
    */
   public final void saveColumns() {
      for(int index = 0; index < this.getItemCount(); ++index) {
         this.source.setMappedValue(this.source.translateIndex(index), this.columnWidths[index]);
      }

   }

   public final void markClosed() {
      this.closed = true;
   }

   protected final void setBounds(int x, int y, int width, int height, int flags) {
      super.setBounds(x, y, width, height, flags);
   }
}
