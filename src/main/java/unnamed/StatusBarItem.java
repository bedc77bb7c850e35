package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title bar widget: a black bar with either the title or an alert text, and a connection icon at
 * the right edge. It never takes focus or keys.
 */
public final class StatusBarItem extends Event {

   // Item state (0 = title, 1 = alert message)
   private int mode = 0;

   // Item access configuration
   private int connectionIndex = 1;

   // Control working data
   private int barHeight;
   private int padding = 2;
   private String title;
   private String text;
   private Image backgroundImage = null;
   private Image onlineIcon = null;
   private Image idleIcon = null;
   private Image walkthroughIcon = null;
   private int connectionState = 0;
   private boolean textFits = true;
   private boolean visible = true;
   private int textColor = 0xFFFFFF;
   
   // Cached calculations and control geometry
   private int textX;

   //--------------------------------------
   // Constructor
   //--------------------------------------
   public StatusBarItem(String name) {
      // Load images
      if (backgroundImage == null)
         backgroundImage = BlueUtils.loadImage(Resources.imgBluemobileText);
      if (onlineIcon == null)
         onlineIcon = BlueUtils.loadImage(Resources.imgConnectionWifi);
      if (idleIcon == null)
         idleIcon = BlueUtils.loadImage(Resources.imgConnectionMobile);
      if (walkthroughIcon == null)
         walkthroughIcon = BlueUtils.loadImage(Resources.imgConnectionConnecting);

      // Ensure the title assigned so text item can fallback to it
      title = name;

      // Set the widget's displayed text
      mode = 0;
      // setText only stores into text. title was set just above so reset() can restore it later.
      setText(name);

      // Disable user input (the titlebar should not get focus)
      focusable = false;
   }

   //--------------------------------------
   // paint()
   //--------------------------------------
   public final void paint(Graphics g, boolean paint) {
      final int width = this.width;
      // computeHeight also writes barHeight. It is the larger of the style font height and the
      // bitmap height.
      final int height = computeHeight();

      final int WHBitmap = backgroundImage.getHeight();
      final int BitW = backgroundImage.getWidth();

      final int statusW = idleIcon.getWidth();
      // Padding is counted in widths of 'I' in the current font. With padding 2 and a 3-pixel 'I'
      // this is 6 pixels.
      final int padW = g.getFont().charWidth('I') * padding;
      // Width comes from title even in alert mode, so the text position follows the title, not the
      // alert string.
      final int TitleW = g.getFont().stringWidth(title) + padW;

      boolean rtl = BlueUtils.isArabic();

      if (rtl){
         // Right-align the text next to the status icon
         textX = width - (statusW + padW) - TitleW;
         // textFits records whether the title fits beside both the bitmap and the icon. Painting
         // here does not read it.
         if (TitleW < width - (BitW + statusW))
            this.textFits = true;
         else
            this.textFits = false;
      }
      else {
         textX = 0;
         if (TitleW < width - (BitW + statusW))
            this.textFits = true;
         else
            this.textFits = false;
      }

      // The bar is as high as the taller of the text and the bitmap
      if (height > WHBitmap)
    	  barHeight = height;
      else
    	  barHeight = WHBitmap;

      // Paint based on current mode
      switch (mode) {
         case 1: {
            // Draw background section
            g.setColor(0);
            g.fillRect(0, 0, width, barHeight);
            
            // Highlight the alert text area
            g.setColor(3381759);
            // In alert mode the highlight runs from textX to the right edge. Whatever lies past
            // the bar is clipped by Graphics.
            g.fillRect(textX, 0, width, barHeight);

            g.setColor(0xFFFFFF);
            break;
         }
         default: {
            // Draw background section
            g.setColor(0);
            g.fillRect(0, 0, width, barHeight);
            
            g.setColor(0xFFFFFF);
            break;
         }
      }

      // Format the primary text elements
      g.setColor(textColor);

      // Output the title and scrolling text area with border fill
      g.drawString(text, textX, ((barHeight - height) / 2), Graphics.LEFT | Graphics.TOP);

      // If Telekurs is available then we can show our status icons
      if ((BlueMobileMidlet.getInstance().Telekurs() != null) && (visible == true)) {
    	  
    	  // Disconnected outside walkthrough mode
    	  if (isDisconnected() && !BlueMobileMidlet.getInstance().inWalkthroughMode())
    		  g.drawImage(walkthroughIcon, width - statusW, (barHeight - WHBitmap) / 2, Graphics.LEFT | Graphics.TOP);
    	  else if (SettingsStore.getInstance().getDifficultyLabel().equals(Strings.CONNECTION_WIFI))
    		  g.drawImage(onlineIcon, width - statusW, (barHeight - WHBitmap) / 2, Graphics.LEFT | Graphics.TOP);
    	  else
    		  g.drawImage(idleIcon, width - statusW, (barHeight - WHBitmap) / 2, Graphics.LEFT | Graphics.TOP);
      }
   }

   //--------------------------------------
   // handleKey()
   //--------------------------------------
   public final boolean handleKey(int keyCode) {
      // We do not accept user keys..
      return false;
   }

   protected final int handlePointer(PointerEvent touch) {
      return 0;
   }

   //--------------------------------------
   // reset()
   //--------------------------------------
   public final void reset() {
      // Reset user field display
      mode = 0;

      // Reset the status bar displayed data
      invalidate();

      // Restore the default titlebar text
      setText(title);
      invalidate();
   }

   //--------------------------------------
   // setTitle()
   //--------------------------------------
   public final void setTitle(String title) {
      // Save the title name
      this.title = title;

      // Update text display to new title
      setText(title);
   }

   //--------------------------------------
   // setText()
   //--------------------------------------
   public final void setText(String title) {
      // Save the text to display
      text = title;
      // Paint new text to screen
      invalidate();
   }

   //--------------------------------------  
   // showAlertText()
   //--------------------------------------
   public final void showAlertText(int iType, String szAlert) {
      mode = 1;
      text = szAlert;
      invalidate();
   }

   //--------------------------------------
   // computeHeight()
   //--------------------------------------
   protected final int computeHeight() {
	   // Also stores the result in barHeight as a side effect.
	   final int BitH = backgroundImage.getHeight();
	   
	   if (getOwner().getFontHeight() > BitH)
		   barHeight = getOwner().getFontHeight();
	   else
		   barHeight = BitH;
	   
      return barHeight;
   }

   //--------------------------------------
   // getPreferredHeight()
   //--------------------------------------
   protected final int getPreferredHeight() {
      return computeHeight();
   }

   //--------------------------------------
   // updateConnectionState()
   //--------------------------------------
   public final void updateConnectionState() {
      // Get the current connection state
      int newConnectionState;
      // Codes: 3 disconnected, 1 wifi label, 2 anything else. The initial value is 0, so the first
      // call always invalidates.
      if (isDisconnected())
         newConnectionState = 3;
      else if (SettingsStore.getInstance().getDifficultyLabel().equals(Strings.CONNECTION_WIFI))
         newConnectionState = 1;
      else
         newConnectionState = 2;

      // If the value has changed then repaint the widget
      if (connectionState != newConnectionState) {
         invalidate();
         connectionState = newConnectionState;
      }
   }

   //--------------------------------------
   // setConnectionIndex()
   //--------------------------------------
   public final void setConnectionIndex(int conIdx) {
      connectionIndex = conIdx;
   }

   //--------------------------------------
   // isDisconnected()
   //--------------------------------------
   private boolean isDisconnected() {
      // Binary logic to test current state
      boolean flag = true;

      // Test the current connection index network
      switch (connectionIndex) {
         // Index 1, 2 or 3 selects connection 0, 1 or 2. Any other index, or a missing manager,
         // counts as connected.
         case 1:
            if (BlueMobileMidlet.getInstance().getConnectionManager() != null)
               flag = BlueMobileMidlet.getInstance().getConnectionManager().isConnected(0);
            break;
         case 2:
            if (BlueMobileMidlet.getInstance().getConnectionManager() != null)
               flag = BlueMobileMidlet.getInstance().getConnectionManager().isConnected(1);
            break;
         case 3:
            if (BlueMobileMidlet.getInstance().getConnectionManager() != null)
               flag = BlueMobileMidlet.getInstance().getConnectionManager().isConnected(2);
            break;
         default:
            break;
      }

      // Inverts isConnected, so true means not connected.
      return (flag) ? false : true;
   }

   //--------------------------------------
   // hide()
   //--------------------------------------
   public final void hide(boolean bHideTab) {
      visible = false;
   }

   //--------------------------------------
   // setTextColor()
   //--------------------------------------
   public final void setTextColor(int newColor) {
      // Repaints only when the colour actually changes.
      if (textColor != newColor) {
         textColor = newColor;
         invalidate();
      }
   }
}
