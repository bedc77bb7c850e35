/*
 * Lets the user pick one entry from a TranslationSource. The list shows each pair's key, and the
 * index stored as the SettingsStore retry count is preselected. OK stores the chosen index and
 * that pair's value as the language, then reports 0 to the LoginController. Back reports 0 only if
 * a selection was already stored. Exit reports CODE_ONE, and Help opens help page 23.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/** 
 * Form that lets the user pick one entry from the available choices.
 */
public final class GroupPickerForm extends Form implements CommandListener {
    
    private LoginController owner; 
     
    private Command cancelCommand ;
    private Command backCommand ;
    private Command okCommand;
    private Command helpCommand ;
    
    private TranslationSource source;
    private ChoiceGroup choices = null;
    private int initialSelection;
    private StringItem hintLabel;

    /**
     * Constructor
     * @param owner
     * @param choiceSource
     */
    public GroupPickerForm(LoginController owner, TranslationSource choiceSource) {
        super(Strings.groupPickerTitle);
        this.owner = owner;
        this.source = choiceSource;
        choices = new ChoiceGroup(null, Choice.EXCLUSIVE);
        hintLabel = new StringItem("",Strings.groupPickerHint);
        Spacer spc = new Spacer(0, 20);
        spc.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        KeyValuePair kvPair;
        
        // Rows are appended in the order of getTranslations, because commandAction looks the pair
        // up again by row index.
        Vector translations = choiceSource.getTranslations();
        for (int i=0; i<translations.size(); i++) {
        	kvPair = (KeyValuePair)translations.elementAt(i);
            choices.append(kvPair.key, null);
        }
        
        // The stored retry count is used as the row index. A value of -1 means nothing was saved,
        // so no row is preselected.
        initialSelection = SettingsStore.getInstance().getRetryCount();
	    if (initialSelection > -1) {
            choices.setSelectedIndex(initialSelection, true);
       }
        
        append(choices);
        append(spc);
        append(hintLabel);

        // Now add the options menu
        okCommand = new Command(Strings.saveLabel,Command.OK,1);
        backCommand = new Command(Strings.backLabel,Command.BACK,2);
        helpCommand = new Command(Strings.helpLabel,Command.SCREEN,3);
        cancelCommand = new Command(Strings.exitLabel,Command.EXIT,4);
        
        addCommand(okCommand);
        addCommand(backCommand);
        addCommand(helpCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }
    
    /**
     * Save the selection
     */
    public final void commandAction(Command cmd, Displayable disp) {
  	        
        
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
            if (cmd == backCommand) {
                // Without an earlier saved choice, Back does nothing and the user stays on the
                // form until a choice is saved or Exit is used.
                if (initialSelection > -1) {
                    this.owner.onMenuSelected(0); 
                }
            } 
            else if (cmd == cancelCommand) {
                this.owner.onMenuSelected(ResultCodes.CODE_ONE);
                return;
            }
            else if (cmd==okCommand) {
				// The selected row index is also the index into the translations vector, so the
				// source must return the same order as it did in the constructor.
				int selectedIndex = choices.getSelectedIndex();
				KeyValuePair kvp = (KeyValuePair)source.getTranslations().
					elementAt(selectedIndex);
                // Save the new values
                SettingsStore settings = SettingsStore.getInstance();
                // The index is kept so the constructor can preselect it next time, and the pair's
                // value becomes the language.
                settings.setRetryCount(selectedIndex);
                settings.setLanguage(kvp.value);
                    
                this.owner.onMenuSelected(0);
            }
			else if (cmd.equals(helpCommand)) { 
				BlueMobileMidlet.getInstance().DisplayHelp(this, 23);
            }  
    }
}
