package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

/** * Form for entering the name of a new group. */ 
public final class TextEntryForm2 extends BaseForm { 

   private TextField textField; 
   private Command okCommand; 

   /** * Creates and shows a form for entering a group name.
    * @param returnTo The screen source passed to the base screen.
    * @param label    Not used by the form.
    * @return A created TextEntryForm2. */ 
   public static TextEntryForm2 create(ListSource returnTo, String label){ 
      // The label argument reaches the constructor but is not used there.
      TextEntryForm2 creation = new TextEntryForm2(returnTo, label);
      creation.showForm();
      return creation;
   }

   private TextEntryForm2(ListSource returnTo, String onOff){ 
      super(returnTo, Strings.addGroupTitle, 2);

      // The OK command is added to the form only when buildForm runs.
      okCommand = new Command(Strings.addGroupCommand, Command.ITEM, 1);

   }

   protected final boolean validateInput(){ 
      return true; 
   }

   protected final void clearContent(){ 
      // Names may be up to 256 characters. SENSITIVE and NON_PREDICTIVE ask the device not to
      // store or predict the typed text.
      textField = new TextField(Strings.groupNameLabel, "", 256, TextField.SENSITIVE | TextField.NON_PREDICTIVE);

      append(textField);

      addCommand(okCommand);
   }

   public final void restoreNavigator(ListSource data){ 
      //unused 
   }

   protected final void onHide2(){ 
      //unused 
   }

   protected final void onPauseHook(){ 
      //unused 
   }

   protected final void layoutContent(int width, int height){ 
      //unused     
   }

   protected final boolean handleCommand(Command c){ 
      if(c == okCommand){ 
         //we can't add blank or very short names. 
         String grName = textField.getString(); 

         boolean group_added = false; 
         // The name is trimmed before checking, so a name of only spaces counts as empty and " ab
         // " is too short at 2 characters.
         grName = grName.trim(); 

         if (grName.length() == 0) { 
            BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, Strings.groupNameEmpty); 
         } else if (grName.length() < 3) { 
            String msg = Strings.groupNameTooShort; 
            // The "{0}" placeholder in the message becomes the minimum length, 3.
            msg = BlueUtils.replaceFirst(msg, "{0}", Integer.toString(3));
            BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, msg);
         } else {

            //Good name, so let's create the group. 
            ImManager.getInstance().addGroup(grName); 
            group_added = true;
         }

         if (group_added == true)
         { 
            // The screen closes only after a group was added. On an error it stays open and the
            // method returns false.
            navigator.isEnabled(); 
            return true;
         }
      }

      // Any other command is reported as not handled.
      return false;
   }

   protected final void refreshContent(){} 

   protected final void initContent(){ 
      //unused 
   }

} //end of Class
