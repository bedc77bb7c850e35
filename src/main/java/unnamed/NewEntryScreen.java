package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

public final class NewEntryScreen extends BaseForm {
	
    private TextField nameField;
    private TextField valueField;
    private TextField noteField;

    private RowSection source = null;

    private static Command saveCommand = new Command(Strings.saveLabel , Command.ITEM, 9);

    public static NewEntryScreen create(ListSource nav, RowSection source) {
		NewEntryScreen pb = new NewEntryScreen(nav, source);
		pb.showForm();
		return pb;
    }

    /**
     * Screen width read once when the class loads, used as the spacer width.
     */
    private static int gap = BaseForm.screenWidth;

	private NewEntryScreen(ListSource nav, RowSection source) {
		super(nav, Strings.newEntryTitle, 2);
		this.source = source;
	}


    protected final void initContent() {
	}

	protected final void layoutContent(int dx, int dy) {
	}

	public final void restoreNavigator(ListSource nav) {
	}

    protected final boolean validateInput() {
		// Drops the fields and source; clearContent needs source non-null again before it runs.
		nameField = valueField = noteField = null;
		source = null;
		return true;
    }


    protected final boolean handleCommand(Command c) {
	    if (c == saveCommand) {
	    	// Save goes ahead only when both value and note are non-empty; otherwise the command
	    	// is reported as unhandled.
	    	if(valueField.getString().length() > 0 && noteField.getString().length() > 0) {
		    	RowSection n = source;
	    		String name = n.getName();
		    	String v = valueField.getString();
		    	String l = noteField.getString();
		    	ValueTripleMessage nv = new ValueTripleMessage(name, v, l);
		    	DisplayManager display = (DisplayManager)navigator;
		    	// the channel is always null here, so this call fails
		    	((ImConnection) null).sendPacket(nv);
		    	openTarget();
		    	return true;
	    	} else {
	    		return false;
	    	}
	    }
	    if (c == backCommand) {
	    	openTarget();
	    	return true;
	    }
	    // Any other command also counts as handled, unlike the false returned in RenameScreen2.
	    return true;
    }

    protected final void refreshContent() {
    }

    protected final void onPauseHook() {
    }

    protected final void clearContent() {
        // Read-only and prefilled with the source label, while the message carries
        // source.getName().
        nameField = new TextField(Strings.nameLabel, 
	    		source.getLabel(), 
	    		256, 
	    		TextField.UNEDITABLE);
	    this.append(nameField);
		this.append(new Spacer(gap, 10));
	    valueField = new TextField(Strings.valueLabel, 
	    		"", 
	    		256, 
	    		TextField.SENSITIVE | TextField.NON_PREDICTIVE);
	    this.append(valueField);
	    noteField = new TextField(Strings.noteLabel, 
	    		"", 
	    		256, 
	    		TextField.PASSWORD | TextField.SENSITIVE | TextField.NON_PREDICTIVE);
	    this.append(noteField);
		this.addCommand(saveCommand);
    }

    protected final void onHide2() {
    }

	private void openTarget() {
		navigator.isEnabled();
	}
}
