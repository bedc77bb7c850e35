package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** * A menu item drawn as a rounded button with a centered label. */ 
public final class SingleMenu extends Event { 
   private int textX = 0;
   private int top = 0;
   private int width2 = 0;
   private int height2 = 0;
   private int arcWidth = 20;
   private int arcHeight = 20;
   private int textLeft = 0;
   private int textTop = 0; 
   private String label;
   private Font font;
   private MarketDataListener host;
   private boolean selected = false;
   public boolean topAligned = false;
   private boolean active = false; 
  
   /**
    * The x argument becomes the row index; y is not used.
    */
   public SingleMenu(MarketDataListener wrapper, int x, int y, String title){ 
      //set the item as focused 
      layout = 0;
      focusable = true;
      row = x;
      col = 0;
      host = wrapper;
      label = title;
      font = BlueUtils.getCompactFont(Font.getDefaultFont());
   }

   protected final void setBounds(int x, int y, int areaWidth, int areaHeight, int columnCount){ 
      super.setBounds(x, y, areaWidth, areaHeight, columnCount);
      // Example: a label 60 px wide and a font 15 px high give a box 90 x 18. With x 0 and
      // areaWidth 200, the box starts at 55 and the text at 70.
      width2 = font.stringWidth(label) + 30;
      height2 = (int)(font.getHeight() * 1.2); 
      // Vertical centering uses the font height, not the taller box height.
      if(topAligned) top = super.y;
      else top = super.y + (areaHeight - font.getHeight()) / 2;
      textX = x + ((areaWidth - width2) / 2); 
      textLeft = textX + (width2 - font.stringWidth(label)) / 2;
      textTop = top + (height2 - font.getHeight()) / 2;
   }

   public final void paint(Graphics g, boolean isSelected){ 

      //pick the box colours 
      int topColor = 0x74CC;
      int bottomColor = 0x4FAE;
      // The selected flag picks one colour pair. Focus then replaces it with a second pair for
      // whichever state applies.
      if (selected) {
         topColor = 0xAF0000;
         bottomColor = 0x8C0000;
      }
      if(isSelected){ 
         if (selected == false) {
            topColor = 0xABFE;
            bottomColor = 0x7AE0;
         } else {
            topColor = 0xEE1C24;
            bottomColor = 0xCE000E;
         }
      } 
      RoundRectPainter.draw(g, textX, top, getOwner().getBackgroundColor(), topColor, bottomColor, width2, height2, arcWidth, arcHeight, 0, 0);

      //draw the text 
      g.setFont(font);
      // Text is white when focused and black otherwise.
      g.setColor(isSelected ? 0xffffff: 0); 
      g.drawString(label, textLeft, textTop, Graphics.LEFT | Graphics.TOP);
   }

   public final boolean handleKey(int keyCode){ 
      //always return false unless we handled the input, as it affects navigation logic 
      boolean returnValue = true;
      // Only key code 1000 activates the item. Every other key returns false.
      if(keyCode == 1000){ 
         //notify the host that the item was activated 
         host.onItemAction(this); 
      } else{ 
         //unhandled key - return false so it bubbles up 
         returnValue = false; 
      } 

      return returnValue;
   }

   protected final int handlePointer(PointerEvent event){ 
      int returnValue = 0;
      int adjX = 0, 
      adjY = 0; 

      if(isVisible()){ 
         //only handle event types 1 and 100 
         if(event.type != 1 && event.type != 100){ 
            //other event - ignore 
            return returnValue; 
         } 

         //adjust for the location of the visible row        
         adjX = event.x;
         adjY = event.y;
         if(!isSelectedInOwner()){ 
            int h = getOwner().getTopHeight();
            // When the item is not a fixed top item, y is shifted by the header height minus
            // the scroll offset before the hit test.
            adjY = event.y - (h - getScrollY());
         }

         //perform the hit test against the button box 
         if(adjX >= textX && adjX <= (textX + width2) && adjY >= top && adjY <= (top + height2)){ 
            // A hit inside the box returns 2. Misses, other event types and invisible items return
            // 0.
            returnValue = 2; 
         } 
      } 

      return returnValue;
   } 
   
   public final int getHeight(){ 
         return height; 
   } 
   
   protected final int getPreferredHeight(){ 
      // Example: a 20 px default font gives 24, plus 15, plus another 15 when not top-aligned: 39
      // or 54.
      int returnHeight = (int)(Font.getDefaultFont().getHeight() * 1.2);
      if(!topAligned)  returnHeight += 15;
      returnHeight += 15;
      return returnHeight;
   }

   public final void setSelected(boolean s){ 
      selected = s; 
   }
}
