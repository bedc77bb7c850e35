/*
 * Builds a table that combines fixed row labels with figures looked up in the session's kzPrimary
 * lists. The constructor picks a label array and a parallel code array according to
 * session.ip.kind. getCellText then shows labels[row] in column 0. In any other column c it reads
 * the entry of kzPrimary element c-1 whose name is codes[row]. Row 0 shows that entry's unit with
 * "('000)" appended, and later rows show its value run through BlueUtils.formatWithCommas.
 */
package unnamed;

public final class DetailTable2 extends TableList {
   private Session session = null;
   /**
    * labels and codes are parallel arrays of equal length: codes[i] names the entry read for the
    * row labelled labels[i].
    */
   private String[] labels = null;
   private String[] codes = null;

   public DetailTable2(int x, int y, Session session) {
      super(0, 0);
      this.session = session;
      // Kinds 87 and 89 get five rows and any other kind gets six. In every branch index 0 and
      // index 1 share a code, so the header row reads its unit from the same entry as the first
      // data row.
      switch(session.ip.kind) {
      case 87:
         this.labels = new String[5];
         this.codes = new String[this.labels.length];
         this.codes[0] = "3002";
         this.labels[0] = Strings.headerRowLabel;
         this.codes[1] = "3002";
         this.labels[1] = Strings.firstColumn;
         this.codes[2] = "3018";
         this.labels[2] = Strings.secondColumn;
         this.codes[3] = "3022";
         this.labels[3] = Strings.thirdColumn;
         this.codes[4] = "3045";
         this.labels[4] = Strings.fourthColumn;
         break;
      case 89:
         this.labels = new String[5];
         this.codes = new String[this.labels.length];
         this.codes[0] = "3000";
         this.labels[0] = Strings.headerRowLabel;
         this.codes[1] = "3000";
         this.labels[1] = Strings.firstColumnAlt;
         this.codes[2] = "3010";
         this.labels[2] = Strings.secondColumnAlt;
         this.codes[3] = "3022";
         this.labels[3] = Strings.thirdColumnAlt;
         this.codes[4] = "3046";
         this.labels[4] = Strings.fourthColumnAlt;
         break;
      default:
         this.labels = new String[6];
         this.codes = new String[this.labels.length];
         this.codes[0] = "3002";
         this.labels[0] = Strings.headerRowLabel;
         this.codes[1] = "3002";
         this.labels[1] = Strings.firstColumnDefault;
         this.codes[2] = "3018";
         this.labels[2] = Strings.secondColumn;
         this.codes[3] = "3024";
         this.labels[3] = Strings.thirdColumn;
         this.codes[4] = "3045";
         this.labels[4] = Strings.fourthColumn;
         this.codes[5] = "3046";
         this.labels[5] = Strings.fifthColumn;
      }

      // Both navigation flags are turned off only after the arrays are filled, so the table is
      // fully set up before the calls.
      this.setBackwardEnabled(false);
      this.setForwardEnabled(false);
   }

   public final String getCellText(int row, int column) {
      String text = "";
      if(column == 0) {
         text = this.labels[row];
      } else {
         KeyedList list;
         // Column c maps to kzPrimary element c-1. If that element is null, the cell stays the
         // empty string.
         if((list = this.session.kzPrimary.get(column - 1)) != null) {
            if(row == 0) {
               text = list.getItemByName(this.codes[row]).unit + "('000)";
            } else if(row < this.codes.length) {
               text = BlueUtils.formatWithCommas(list.getItemByName(this.codes[row]).value);
            }
         }
      }

      return text;
   }

   /**
    * The count is the number of label rows, so 5 for kinds 87 and 89 and 6 otherwise.
    */
   public final int getColumnCount() {
      return this.labels.length;
   }

   protected final String getRowLabel(int index) {
      // Index 0 gives the fixed header text; index n gives the transformed name of kzPrimary
      // element n-1, which matches the column mapping in getCellText.
      return index == 0?Strings.rowHeader:BlueUtils.transformString(this.session.kzPrimary.get(index - 1).name, (short)1);
   }

   /**
    * One more than kzPrimary's size, which leaves room for the header at index 0.
    */
   public final int getItemCount() {
      return this.session.kzPrimary.size() + 1;
   }

   protected final int getCellAlignment(int index) {
      return index == 0?4:8;
   }
}
