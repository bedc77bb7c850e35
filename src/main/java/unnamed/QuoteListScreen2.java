/*
 * Shows orders from the OrderManager singleton as a table without a header. getCellText reads the
 * order at the row index and picks one of its fields by a column code. getRowLabel gives the label
 * for the same codes, and getCellAlignment and getCellTextColor style some of them. Codes run from
 * 0 to 14, plus 96 and 98. The order count comes from getColumnCount, while getItemCount is fixed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class QuoteListScreen2 extends TableList {
   public QuoteListScreen2(int x, int y) {
      super(x, y);

      headerVisible = false;
   }

   /**
    * Returns "" when there is no order at the row or the code matches no case. For example, code
    * 13 with totalCount 5 gives "5". Codes 4 and 11 both show formattedBid, and codes 8 and 98
    * both show typeCode.
    */
   protected String getCellText(int row, int col) {
      String text = "";

      Order order = orderAt(row);
      if (order != null) {
         switch (col) {
            case 0: {
               text = order.getDisplayName();
               break;
            }
            case 1: {
               text = "";
               // Exchange "1", "2" and "5" each map to a string from Strings. Any other value, or
               // null, leaves the cell empty.
               if (order.exchange != null) {
                  if (order.exchange.equals("1")) {
                     text = Strings.exchangeIsx;
                  } else if (order.exchange.equals("2")) {
                     text = Strings.exchangeCode2;
                  } else if (order.exchange.equals("5")) {
                     text = Strings.exchangeCode5;
                  }
               }
               break;
            }
            case 2: {
               text = order.getTypeText();
               break;
            }
            case 3: {
               text = order.note;
               break;
            }
            case 4: {
               text = order.formattedBid;
               break;
            }
            case 5: {
               text = order.footer;
               break;
            }
            case 6: {
               text = order.describeStatus();
               break;
            }
            case 7: {
               text = order.group;
               break;
            }
            case 8: {
               text = order.typeCode;
               break;
            }
            case 9: {
               text = order.formattedPrice;
               break;
            }
            case 10: {
               // Only kindCode "0" picks an area text, by category: "A" gives the A text and "W"
               // gives the W text, because the "W" test runs before the not-"A" test. Any other
               // category gives the other text, and a kindCode other than "0" shows describeError.
               if ((order.kindCode.equals("0")) && (order.category.equals("A"))) {
                  text = Strings.areaTextA;
               } else if ((order.kindCode.equals("0")) && (order.category.equals("W"))) {
                  text = Strings.areaTextW;
               } else if ((order.kindCode.equals("0")) && (!order.category.equals("A"))) {
                  text = Strings.areaTextOther;
               } else {
                  text = order.describeError();
               }
               break;
            }
            case 11: {
               text = order.formattedBid;
               break;
            }
            case 12: {
               text = order.ratio;
               break;
            }
            case 13: {
               text = Integer.toString(order.totalCount);
               break;
            }
            case 14: {
               text = Integer.toString(order.filledCount);
               break;
            }
            case 98: {
               text = order.typeCode;
               break;
            }
            case 96: {
               text = "";
               // Only "CS" and "FUT" map to class texts; anything else stays empty.
               if (order.orderKind.equals("CS")) {
                  text = Strings.classStock;
               } else if (order.orderKind.equals("FUT")) {
                  text = Strings.classFuture;
               }
               break;
            }
         }
      }
      return text;
   }

   /**
    * The order shown in a row: OrderManager's visible order of that index, or null.
    */
   protected Order orderAt(int row) {
      // Each call asks the singleton again, so cells always show the manager's current contents.
      // Callers must handle null.
      return OrderManager.getInstance().getOrder(row);
   }

   /**
    * Equal to the number of orders currently held by the manager.
    */
   public int getColumnCount() {
      return OrderManager.getInstance().getCount();
   }

   /**
    * Uses the same codes as getCellText, including 96 and 98. Any other code gives "".
    */
   public final String getRowLabel(int row) {
      String label = "";
      switch (row) {
         case 0:
            label = Strings.symbolLabel;
            break;
         case 1:
            label = Strings.exchangeLabel;
            break;
         case 2:
            label = Strings.typeLabel;
            break;
         case 3:
            label = Strings.durationLabel;
            break;
         case 4:
            label = Strings.triggerLabel;
            break;
         case 5:
            label = Strings.timestampLabel;
            break;
         case 6:
            label = Strings.stateLabel;
            break;
         case 7:
            label = Strings.orderIdLabel;
            break;
         case 8:
            label = Strings.transactionIdLabel;
            break;
         case 9:
            label = Strings.limitPriceLabel;
            break;
         case 10:
            label = Strings.areaLabel;
            break;
         case 11:
            label = Strings.stopAmountLabel;
            break;
         case 12:
            label = Strings.displayAmountLabel;
            break;
         case 13:
            label = Strings.totalAmountLabel;
            break;
         case 14:
            label = Strings.executedAmountLabel;
            break;
         case 96:
            label = Strings.classLabel;
            break;
         case 98:
            label = Strings.userOrderIdLabel;
            break;
      }
      return label;
   }

   /**
    * Fixed at 11 whatever the number of orders.
    */
   public final int getItemCount() {
      return 11;
   }

   /**
    * Codes 3, 4, 5 and 13 are right-aligned; every other code is left-aligned.
    */
   protected final int getCellAlignment(int col) {
      int align = Graphics.LEFT;

      switch (col) {
         case 3:
         case 4:
         case 5:
         case 13:
            align = Graphics.RIGHT;
            break;
      }

      return align;
   }

   public final int getColumnWidth(int col) {
      return super.getColumnWidth(col);
   }

   /**
    * The cursor value is used as the row index, so this is null when no order sits there.
    */
   public Order getSelectedOrder() {
      return orderAt(getCursorValue());
   }

   /**
    * Colours are overridden only for codes 1 and 2, and only when an order exists. Exchange "1"
    * gets one colour, and any other value or null gets the other. Code 2 takes its colour from
    * resolveRenderType.
    */
   protected int getCellTextColor(int row, int col) {
      Order order;

      if ((order = orderAt(row)) == null) {
         return super.getCellTextColor(row, col);
      } else {
         switch (col) {
            case 1: {
               boolean isIsx = false;
               if (order.exchange != null) {
                  isIsx = order.exchange.equals("1");
               }
               if (isIsx) {
                  return ViewModes.exchangeIsxColor;
               }
               return ViewModes.exchangeOtherColor;
            }
            case 2:
               return order.resolveRenderType();
         }
      }
      return super.getCellTextColor(row, col);
   }
}
