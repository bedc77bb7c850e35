/*
 * TableList fed by the items of a ResultList2, each a ListRow. getCellText picks the ListRow at
 * row and one of its fields by col. getRowLabel names positions 0 to 5 from Strings, getItemCount
 * is fixed at 6, and getColumnCount follows the number of items. Text colour depends only on the
 * entry's key. The constructor does not use rowStart or rowEnd and turns off backward and forward
 * navigation.
 */
package unnamed;

public final class ResultTable2 extends TableList {
   public ResultList2 model = null;

   public ResultTable2(int rowStart, int rowEnd, ResultList2 model) {
      super(0, 0);
      this.model = model;
      this.setForegroundColor(16777215);
      this.setBackwardEnabled(false);
      this.setForwardEnabled(false);
   }

   /**
    * Column 0 passes description through a DateField and shows its short text. Column 5 shows
    * lastName, " - " and unit (for example "A - kg") when lastName is non-empty, and "" otherwise.
    * Any col outside 0 to 5 also yields "". lastName must not be null.
    */
   protected final String getCellText(int row, int col) {
      String cellText = "";
      ListRow entry = (ListRow)this.model.items.elementAt(row);
      switch(col) {
      case 0:
         DateField dateLabel = new DateField((short)8);
         dateLabel.setValue(entry.description);
         cellText = dateLabel.getShortText();
         break;
      case 1:
         cellText = entry.name;
         break;
      case 2:
         cellText = entry.typeName;
         break;
      case 3:
         cellText = entry.amount;
         break;
      case 4:
         cellText = entry.pair;
         break;
      case 5:
         if (!entry.lastName.equals("")) {
            cellText = new StringBuffer().append(entry.lastName).append(" - ").append(entry.unit).toString();
         }
      }

      return cellText;
   }

   protected final int getCellTextColor(int row, int col) {
      int color = 0;
      ListRow entry = (ListRow)this.model.items.elementAt(row);
      // key must not be null; anything other than "L" or "S" takes the third colour.
      if (entry.key.equals("L")) {
         color = ViewModes.colorKindL;
      } else if (entry.key.equals("S")) {
         color = ViewModes.colorKindS;
      } else {
         color = ViewModes.colorKindOther;
      }

      return color;
   }

   protected final int getCellColor(int row, int col) {
      return super.getCellColor(row, col);
   }

   /**
    * 0 when no model is set; otherwise one per item in the model.
    */
   public final int getColumnCount() {
      int colCount = 0;
      if (this.model != null) {
         colCount = this.model.items.size();
      }

      return colCount;
   }

   /**
    * Positions outside 0 to 5 get an empty label.
    */
   protected final String getRowLabel(int row) {
      String rowLabel = "";
      switch(row) {
      case 0:
         rowLabel = Strings.dateLabel;
         break;
      case 1:
         rowLabel = Strings.nameLabel;
         break;
      case 2:
         rowLabel = Strings.detailLabel;
         break;
      case 3:
         rowLabel = Strings.amountLabel;
         break;
      case 4:
         rowLabel = Strings.statusLabel;
         break;
      case 5:
         rowLabel = Strings.rangeLabel;
      }

      return rowLabel;
   }

   public final int getItemCount() {
      return 6;
   }

   /**
    * Columns outside 0 to 5 keep the default value 4.
    */
   protected final int getCellAlignment(int col) {
      int align = 4;
      switch(col) {
      case 0:
         align = 4;
         break;
      case 1:
         align = 4;
         break;
      case 2:
         align = 4;
         break;
      case 3:
         align = 8;
         break;
      case 4:
         align = 1;
         break;
      case 5:
         align = 8;
      }

      return align;
   }
}
