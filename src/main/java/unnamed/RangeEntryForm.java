package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/** * Form with entry fields for a minimum and maximum value. */ 
public final class RangeEntryForm extends Form implements CommandListener, ConfirmCallback { 
   private PeriodMenu navigator;
   private DataSeries settings;
   private final Command okCommand;
   private final Command backCommand;
   private final Command exitCommand;
   private final Command helpCommand;
   private final TextField minField;
   private final TextField maxField;
   private String originalMin = "";
   private String originalMax = "";

   /** * Initializes and stores the given parameters. Sets up the form.
    * @param navigator The navigator used to leave the form.
    * @param settings  The settings the entered values are written to. */ 
   public RangeEntryForm(PeriodMenu navigator, DataSeries settings) { 
      // Constructor fills both fields from the settings. An empty field is later treated as
      // unchanged only when its original was also empty.
      super(Strings.rangeFormTitle); 

      //store the params
      this.navigator = navigator;
      this.settings = settings;

      // create command items 
      okCommand = new Command(Strings.ok, Command.OK, 1); 
      backCommand = new Command(Strings.back, Command.CANCEL, 2); 
      helpCommand = new Command(Strings.help, Command.SCREEN, 3); 
      exitCommand = new Command(Strings.exit, Command.EXIT, 4); 
      int startValue = settings.getSettings().colorIndex; 
      int endValue = settings.getSettings().flags; 

      //save the original values for later checking 
      if (startValue > 0) originalMin = new Integer(startValue).toString(); 
      if (endValue > 0) originalMax = new Integer(endValue).toString(); 

      //create the UI items 
      StringItem label = new StringItem("", Strings.rangeFormText); 
      // Fields accept at most 4 characters in numeric mode. A stored value of 0 or below starts as
      // an empty field rather than "0".
      minField = new TextField(Strings.rangeMinLabel, originalMin, 4, TextField.NUMERIC); 
      maxField = new TextField(Strings.rangeMaxLabel, originalMax, 4, TextField.NUMERIC); 

      //attach to the form 
      append(label); 
      append(minField); 
      append(maxField); 

      //hook up the commands 
      this.addCommand(okCommand); 
      this.addCommand(backCommand); 
      this.addCommand(helpCommand); 
      this.addCommand(exitCommand); 
      this.setCommandListener(this); 
   }

   /** * Called when it is time to display this screen. */ 
   public final void show() { 

      //make the current form active 
      BlueMobileMidlet.getInstance().displayForm(this); 
      BlueMobileMidlet.getInstance().setCurrentItem(this, minField); 
   }

   /** * Called when a command has been fired - handles user key presses. */ 
   public final void commandAction(Command c, Displayable s) { 

      //remove the listener while we process the user key press 
      this.setCommandListener(null); 

      //tracks whether both entered values are acceptable 
      boolean success = true; 
      // On OK the listener stays removed. A successful save navigates away, and a rejected entry
      // gets its listener back only through the confirmation callback.
      if (c.equals(okCommand)) 
      { 
         //ok was pressed - a value below 1 is only accepted if it was left unchanged 
         if (BlueUtils.parseIntOrDefault(maxField.getString(), 0) < 1 && !maxField.getString().equals(originalMax)) 
         { 
            success = false; 
            BlueMobileMidlet.getInstance().setCurrentItem(this, maxField); 
         } 

         // Min is checked after max, so when both are invalid the focus ends on the min field.
         if (BlueUtils.parseIntOrDefault(minField.getString(), 0) < 1 && !minField.getString().equals(originalMin)) 
         { 
            success = false; 
            BlueMobileMidlet.getInstance().setCurrentItem(this, minField); 
         } 

         //if min or max value invalid, ask the user 
         if (!success) BlueMobileMidlet.getInstance().confirmAndCallback(this, 0, 0, 2, "", Strings.rangeInvalidPrompt); 
         // The prompt and the save never both run: values are saved right away only when no field
         // was rejected.
         if (success) { 
            saveValues(); 
         } 

         //the listener is restored by the confirmation callback when needed 
         return; 
      } 
      else if (c.equals(backCommand)) 
      { 
         //back key was pressed 
         navigator.show(); 
         // Back leaves the form without restoring the listener.
         return; 
      } 
      else if (c.equals(exitCommand)) 
      { 
         //exit key was pressed 
         BlueMobileMidlet.getInstance().ConfirmExit(this); 
      } 
      else if (c.equals(helpCommand)) 
      { 
         //help key was pressed 
         BlueMobileMidlet.getInstance().DisplayHelp(this, 0); 
         // Help also returns without restoring the listener, unlike exit, which falls through to
         // the re-add below.
         return; 
      } 

      //re-add the listener since we're not navigating 
      this.setCommandListener(this); 
   }

   /** * Called to save the entered values once they are confirmed. */ 
   private void saveValues() { 
      int value; 

      // Window 6 applies unless both min and max are at least 1, which switches it to 7. Example:
      // min "5", max "20" stores close offset 5, end offset 20 and window 7. Min "", max "20"
      // stores close offset 20, end offset 0 and window 6.
      settings.setMovingWindow(6); 

      //a minimum below 1 stores only the maximum 
      if ((value = BlueUtils.parseIntOrDefault(minField.getString(), 0)) < 1) 
      { 
         //read the maximum value 
         value = BlueUtils.parseIntOrDefault(maxField.getString(), 0); 

         // With no usable minimum, the maximum is stored as the close offset, even when it parses
         // to 0.
         settings.setCloseOffset(value); 

         settings.setEndOffset(0); 
      } 
      else 
      { 
         settings.setCloseOffset(value); 

         //a maximum above 0 is stored as the end offset 
         value = BlueUtils.parseIntOrDefault(maxField.getString(), 0); 
         if (value > 0) 
         { 
            settings.setMovingWindow(7); 

            settings.setEndOffset(value); 
         } 
         else 
         { 
            settings.setEndOffset(0); 
         } 
      } 

      //go back 
      navigator.show(); 
   }

   /** * Called when the confirmation prompt is closed. */ 
   public final void FormConfirm_callback(int choice, int eventId, int parameters) {
      // Only a choice of 0 counts as confirmation. Any other value keeps the form open for
      // further editing.
      if (choice == 0) { 
         //the values were confirmed 
         saveValues(); 
      } else { 
         //re-add the listener since we're not navigating 
         this.setCommandListener(this); 
      } 
   } 
}
