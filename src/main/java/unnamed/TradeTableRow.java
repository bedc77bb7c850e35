/*
 * Supplies cell text and colours for a table describing an order placed on an Instrument; row is
 * ignored, so every row shows the same cells. Most columns are fixed strings, some come from the
 * instrument's exchange, sequence, code and ratio, and two are formatted times.
 */
package unnamed;

public final class TradeTableRow extends QuoteListScreen2 {

   private Instrument order;
   private int side = 0;



   /**
    * Width and height go unused; the superclass always gets 0, 0.
    */
   public TradeTableRow(int _width, int _height, Instrument _order, int _side) {
      super(0,0);

      order = _order;
      side = _side;
   }

   public final int getColumnCount() {
      // side 1 shows one column, any other value shows two.
      return ( side == 1 ? 1 : 2 );
   }

   protected final String getCellText(int row, int col) {
      // Columns with no case below keep this placeholder.
      String str = "DummyData";

      switch (col) {

         case 0:
            str = order.exchange;
            break;
         case 1:
            str = "Buy";
            break;
         case 2:
              str = "Completed";
              break;

         case 3:
            str = "Market";
            break;

         case 4:
            String value;
            // fixed prices for these market types, otherwise the label of the instrument's ratio
            switch (order.marketType) {
               case 725606: value = "26.24"; break;
               case 908440: value = "364.92"; break;
               case 938718: value = "35.09"; break;
               case 951692: value = "26.78"; break;
               case 1161460: value = "39.98"; break;
               case 1916494: value = "482.50"; break;
               default:
                  value = order.peRatio.format();
                  break;
            }

            str = value;
            break;

         case 5:
            str = Integer.toString(order.sequence);
            break;

         case 6:
            str = "Market";
            break;

         case 7:
            str = "1";
            break;

          case 8:
             // Columns 8 and 12 both format the fixed value 12 with DateFormatter's default
             // format.
             str = DateFormatter.formatDefault( (short) 12 );
            break;

         case 9:
            str = order.code;
            break;

          case 10:
             str = "";
            break;

         case 11:
            str = Instrument.getBoardName();
            break;

         case 12:
            str = DateFormatter.formatDefault( (short) 12 );
            break;

          case 13:
            str = "";
            break;

          case 14:
            str = "Day";
            break;

         case 96:
            str = "";
            break;


         case 98:
            str = "";
            break;



      }
      return str;
   }

   /**
    * Column 1 always gets ROW_DARK, because col is 1 inside that case; column 2 gets ROW_SECTION.
    * Other columns, and every column when order is null, use the superclass colour.
    */
   protected final int getCellTextColor( int row, int col ) {
      if ( order != null ) {
         switch( col ) {

            case 1: {
               if ( side == 1 || col == 1 ) {
                  return ViewModes.ROW_DARK;
               }
               return ViewModes.ROW_LIGHT;
            }
            case 2: {
               return ViewModes.ROW_SECTION;
            }


         }
      }
      return super.getCellTextColor( row, col );
   }

   public final Order getImage() {
      return null;
   }

   public final Instrument getOrder() {
      return order;
   }


}
