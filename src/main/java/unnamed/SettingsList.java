/*
 * Settings screen built as a multiple-choice list with two entries, sound at index 0 and music at
 * index 1. Their checks start from SettingsStore and are written back to it. commandAction routes
 * the commands: cancel saves the checks and asks the MainMenuForm to rebuild and refresh, exit
 * goes through the midlet's confirmation, and help opens help topic 15.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class SettingsList extends List implements CommandListener {
   private Command okCommand;
   private Command cancelCommand;
   private Command exitCommand;
   private Command helpCommand;
   private MainMenuForm listener = null;

   public SettingsList(MainMenuForm listener) {
      // List type 2 is List.MULTIPLE, so each entry is an independent check box.
      super(Strings.settingsTitle, 2);
      this.listener = listener;
      this.okCommand = new Command(Strings.okLabel, 4, 1);
      this.cancelCommand = new Command(Strings.cancelLabel, 2, 2);
      this.helpCommand = new Command(Strings.helpLabel, 1, 3);
      this.exitCommand = new Command(Strings.exitLabel, 7, 4);
      this.addCommand(this.cancelCommand);
      this.addCommand(this.helpCommand);
      this.addCommand(this.exitCommand);
      this.append(Strings.soundLabel, null);
      this.append(Strings.musicLabel, null);
      this.setCommandListener(this);
      SettingsStore settings = SettingsStore.getInstance();
      this.setSelectedIndex(0, settings.isSoundEnabled());
      this.setSelectedIndex(1, settings.isMusicEnabled());
   }

   /**
    * OK and cancel take the same path. The checks are saved before the menu form rebuilds, so it
    * rebuilds with the new values. On exit, this list registers itself as command listener again
    * after ConfirmExit returns.
    */
   public final void commandAction(Command command, Displayable displayable) {
      if (command.equals(this.okCommand)) {
         this.saveSettings();
         this.listener.rebuildList();
         this.listener.refreshItems();
      } else if (command.equals(this.cancelCommand)) {
         this.saveSettings();
         this.listener.rebuildList();
         this.listener.refreshItems();
      } else if (command.equals(this.exitCommand)) {
         BlueMobileMidlet.getInstance().ConfirmExit(this);
         this.setCommandListener(this);
      } else if (command.equals(this.helpCommand)) {
         BlueMobileMidlet.getInstance().DisplayHelp(this, 15);
      }

   }

   /**
    * Index 0 maps to sound and index 1 to music, matching the order in which the constructor
    * appended the entries.
    */
   private void saveSettings() {
      SettingsStore settings = SettingsStore.getInstance();
      settings.setSoundEnabled(this.isSelected(0));
      settings.setMusicEnabled(this.isSelected(1));
   }
}
