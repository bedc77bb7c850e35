/*
 * Form for renaming a SymbolRecord, using getMarket as the current name. create builds and shows
 * it, and clearContent adds the text field and the save command. On save, handleCommand checks the
 * length and calls ImManager.renameContact only when the name changed.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class RenameScreen extends BaseForm {
   private SymbolRecord item = null;
   private TextField nameField = null;
   private StringItem errorItem = null;
   private Command saveCommand;

   public static RenameScreen create(ListSource navigator, SymbolRecord item) {
      RenameScreen screen = new RenameScreen(navigator, item);
      screen.showForm();
      return screen;
   }

   private RenameScreen(ListSource navigator, SymbolRecord item) {
      // The first "{0}" in the title template becomes the record's current name.
      super(navigator, BlueUtils.replaceFirst(Strings.renameTitle, "{0}", item.getMarket()), 2);
      this.saveCommand = new Command(Strings.name, Command.ITEM, 1);
      this.item = item;
   }

   protected final void layoutContent(int availableWidth, int availableHeight) {
   }

   protected final void initContent() {
   }

   /**
    * Fills the form each time it runs, starting the field with the current name.
    */
   protected final void clearContent() {
      String currentName = this.item.getMarket();
      this.nameField = new TextField(Strings.name, currentName, 256, 786432);
      this.append(this.nameField);
      this.addCommand(this.saveCommand);
   }

   protected final void refreshContent() {
   }

   public final void restoreNavigator(ListSource navigator) {
   }

   protected final void onHide2() {
   }

   protected final void onPauseHook() {
   }

   protected final boolean validateInput() {
      return true;
   }

   /**
    * Returns false for other commands so the caller handles them. Save returns true even when
    * invalid, which keeps the form open with the error shown.
    */
   protected final boolean handleCommand(Command cmd) {
      if(cmd != this.saveCommand) {
         return false;
      } else {
         boolean valid = true;
         String newName = this.nameField.getString();
         if(newName.length() == 0) {
            this.showError(Strings.nameEmpty);
            valid = false;
         } else if(newName.length() < 3) {
            this.showError(BlueUtils.replaceFirst(Strings.nameTooShort, "{0}", Integer.toString(3)));
            valid = false;
         }

         if(valid && !newName.equals(this.item.getMarket())) {
            ImManager.getInstance().renameContact(this.item, newName);
         }

         if(valid) {
            // Reached only after a valid entry, whether or not the name changed.
            this.navigator.isEnabled();
         }

         return true;
      }
   }

   /**
    * The error item is created once and appended after the field. Later messages replace its text.
    */
   private void showError(String msg) {
      if(this.errorItem == null) {
         this.errorItem = new StringItem(null, null);
         this.append(this.errorItem);
      }

      this.errorItem.setText(msg);
   }
}
