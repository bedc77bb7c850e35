/*
 * Shows a fixed list of presence statuses, one row per code in statusCodes, with labels, icons and
 * selection kept in arrays indexed like those codes. loadData fills them from the ContactManager,
 * preferring a non-empty custom label from ImManager, and marks the current status. Select saves
 * the chosen code; edit opens NameEditForm for it, and refresh later rebuilds the labels and
 * repopulates.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class PresenceStatusList extends ItemListScreen {
   private ContactManager statusSource;
   private String[] labels;
   private Image[] icons;
   private boolean[] selectedFlags;
   private int currentIndex;
   private Command selectCommand = List.SELECT_COMMAND;
   private Command editCommand = new Command(Strings.EDIT, 8, 2);
   /**
    * Their order fixes the row order, so row i of every array refers to statusCodes[i].
    */
   private static final String[] statusCodes = new String[]{"NLN", "AWY", "DND", "FLN"};

   public static PresenceStatusList create(ListSource source) {
      PresenceStatusList list;
      (list = new PresenceStatusList(source)).show();
      return list;
   }

   private PresenceStatusList(ListSource source) {
      super(Strings.STATUS_TITLE, 3, source, 2);
      this.statusSource = source.getConnection();
   }

   protected final void loadData() {
      this.setSelectCommand(this.selectCommand);
      this.addCommand(this.editCommand);
      // Stays -1 if the current status's name matches none of the four entries.
      this.currentIndex = -1;
      this.labels = new String[statusCodes.length];
      this.icons = new Image[statusCodes.length];
      this.selectedFlags = new boolean[statusCodes.length];
      MenuEntry current = this.statusSource.getCurrentStatus();

      for(int i = 0; i < statusCodes.length; ++i) {
         MenuEntry entry = this.statusSource.getStatus(statusCodes[i]);
         this.labels[i] = entry.getDescription();
         String custom;
         // An empty custom label counts as unset, so the status description is kept.
         if((custom = ImManager.getInstance().getSetting(statusCodes[i])) != null && custom.length() > 0) {
            this.labels[i] = custom;
         }

         this.icons[i] = entry.getIcon();
         this.selectedFlags[i] = false;
         if(current.getName().equals(entry.getName())) {
            this.currentIndex = i;
            this.selectedFlags[i] = true;
         }
      }

   }

   protected final String[] getItemLabels() {
      return this.labels;
   }

   protected final Image[] getItemIcons() {
      return this.icons;
   }

   protected final boolean[] getItemSelection() {
      return this.selectedFlags;
   }

   protected final void afterRefresh() {
   }

   protected final boolean handleCommand(Command command) {
      if(command == this.selectCommand) {
         // The selected row index maps straight back to its code, so it is expected to lie in 0 to
         // 3.
         String code = statusCodes[this.getSelectedIndex()];
         this.statusSource.saveStatus(code);
         this.navigator.isEnabled();
      } else {
         if(command != this.editCommand) {
            // Returning false leaves any command other than select and edit to the caller.
            return false;
         }

         NameEditForm.open(this.navigator, statusCodes[this.getSelectedIndex()], this);
      }

      return true;
   }

   /**
    * Re-reads only the labels, for example after an edit; icons and selectedFlags keep their
    * loadData values.
    */
   public final void refresh() {
      for(int i = 0; i < statusCodes.length; ++i) {
         String custom;
         if((custom = ImManager.getInstance().getSetting(statusCodes[i])) != null && custom.length() > 0) {
            this.labels[i] = custom;
         } else {
            MenuEntry entry = this.statusSource.getStatus(statusCodes[i]);
            this.labels[i] = entry.getDescription();
         }
      }

      this.populate();
   }
}
