/*
 * Lets the user choose one main region (exclusive) and any set of regions (multiple). Both lists
 * come from the RegionSelector's names and are preselected from its current values. Save and Back
 * both run saveSettings, which shows a wait screen and sends the region codes through a
 * PreferencesRequest. onSaveResult then either reports CODE_THREE to the ChartTask or shows an
 * error and re-arms the form. The command listener is cleared on each command, so repeated presses
 * are ignored until a path sets it again.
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
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public final class SettingsForm3 extends Form implements ResultListener,
		CommandListener, ItemStateListener {

	private ChartTask parent = null;
	private ConfirmExitForm waitScreen;
	private RegionSelector settings = null;
	private Command saveCommand;
	private Command backCommand;
	private Command exitCommand;
	private Command openLinkCommand;
	private Command helpCommand;

	private ChoiceGroup choiceGroup;
	private ChoiceGroup optionsGroup;
	private StringItem choiceLabel;
	private StringItem optionsLabel;

	private PreferencesRequest pendingRequest;

	public SettingsForm3(ChartTask caller, RegionSelector preferences) {
		super(Strings.settingsTitle);

		parent = caller;
		saveCommand = new Command(Strings.saveLabel, Command.OK, 1); // Save and Back
		backCommand = new Command(Strings.backLabel, Command.BACK, 2);
		openLinkCommand = new Command(Strings.openLinkLabel, Command.SCREEN, 3);
		helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 4);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 5);

		addCommand(saveCommand);
		addCommand(backCommand);
		addCommand(helpCommand);
		addCommand(exitCommand);

		choiceLabel = new StringItem("",Strings.mainChoiceLabel);
		optionsLabel = new StringItem("", Strings.optionsChoiceLabel);

		settings = preferences;

		// Both groups list the same names in the same order, so an index means the same region in
		// each. itemStateChanged relies on this.
		choiceGroup = new ChoiceGroup(null, Choice.EXCLUSIVE, settings
				.getRegionNames(), null);
		optionsGroup = new ChoiceGroup(null, Choice.MULTIPLE, settings
				.getRegionNames(), null); // MULTIPLE allows any number to be selected
		Spacer s1 = new Spacer(getWidth(), 5);
		Spacer s2 = new Spacer(getWidth(), 5);
		Spacer s3 = new Spacer(getWidth(), 5);
		Spacer s4 = new Spacer(getWidth(), 5);

		append(s1);
		append(choiceLabel);
		append(choiceGroup);
        append(s2);
		append(optionsLabel);
		append(optionsGroup);
		append(s3);

		selectCurrentValues();

		setCommandListener(this);
		setItemStateListener(this);
	}

	/**
	 * Selection matches by name. If the current region name is not listed, the exclusive group
	 * keeps its default selection.
	 */
	private void selectCurrentValues() {
		String currentChoice = settings.getCurrentRegionName();
		Vector selected = settings.getSelectedNames();

		int i;
		boolean select;
		for (i = 0; i < choiceGroup.size(); i++) {
			if (choiceGroup.getString(i).equals(currentChoice)) {
				choiceGroup.setSelectedIndex(i, true);
				break;
			}
		}

		for (i = 0; i < optionsGroup.size(); i++) {
			// Each option is checked exactly when its name is in the selected vector and unchecked
			// otherwise.
			select = selected.contains(optionsGroup.getString(i));
			optionsGroup.setSelectedIndex(i, select);
		}
	}

	public final void commandAction(Command c, Displayable d) {
		// Further commands are ignored until the listener is set again. That happens on the exit,
		// help and link paths, and after a failed save.
		setCommandListener(null);
		if (c.equals(saveCommand)) {
			saveSettings();
		} else if (c.equals(backCommand)) {
			saveSettings();
		} else if (c.equals(exitCommand)) {
			BlueMobileMidlet.getInstance().ConfirmExit(this);
			setCommandListener(this);
		} else if (c.equals(helpCommand)) {
			BlueMobileMidlet.getInstance().DisplayHelp(this,
					26);
			setCommandListener(this);

		} else if (c.equals(openLinkCommand)) {
			BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(6),true);
			setCommandListener(this);
		}
	}

	private boolean saveSettings() {
		Vector selected = new Vector();
		String region = "";

		int i = choiceGroup.getSelectedIndex();
		// Region stays "" when no main choice is selected.
		if (0 <= i && i < choiceGroup.size())
			region = choiceGroup.getString(i);

		boolean[] selectedFlags = new boolean[optionsGroup.size()];
		optionsGroup.getSelectedFlags(selectedFlags);
		for (i = 0; i < selectedFlags.length; i++) {
			if (selectedFlags[i])
				selected.addElement(optionsGroup.getString(i));
		}

		// Show a progress screen while publishing the new settings
		waitScreen = new ConfirmExitForm(this, false);
		BlueMobileMidlet.getInstance().displayForm(waitScreen);

		// Send the choices
		String sports = settings.joinRegionCodes(selected);
		// Convert default pick to its code
		selected.removeAllElements();
		selected.addElement(region);
		String topsport = settings.joinRegionCodes(selected);
		pendingRequest = new PreferencesRequest(this);
		pendingRequest.saveUserPreferences(topsport, sports);
		return true;
	}

	public final void onSaveResult(boolean connectionFailed, boolean saved) {
		// A connection failure (the server's timeout) is not saved either: the error is shown
		// and the form comes back.
		if (connectionFailed || !saved) {
			// Reached both when the connection fails and when the server does not save. The
			// message gains the offline label when there is no connection.
			String errorMessage = Strings.saveErrorMessage;
			if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
				errorMessage += " (" + Strings.offlineLabel + ")";
			}

			BlueMobileMidlet.getInstance().setNextForm(this);
			BlueMobileMidlet.getInstance().alertError(Strings.saveErrorTitle,
					errorMessage);
			setCommandListener(this);
		} else {
			parent.onFormResult(ResultCodes.CODE_THREE);
		}

		// The wait screen and request are dropped after success and after failure alike.
		if (waitScreen != null) {
			waitScreen.unregisterFromThread();
			waitScreen = null;
		}
		if (pendingRequest != null)
			pendingRequest = null;

	}

	public final void onResult(int dummy) {
	}

	/** Handle the ChoiceGroup events */
	public final void itemStateChanged(Item item) {
		// Choosing a main region also checks the option at the same index. Any change to the
		// options re-checks that index, so the main region cannot be unchecked there. For example,
		// with main index 2, unchecking option 2 checks it again.
		if (item.equals(choiceGroup)) {
			// Sync the choice group with the options list.
			int selectedIndex = choiceGroup.getSelectedIndex();
			optionsGroup.setSelectedIndex(selectedIndex, true);
		} else if (item.equals(optionsGroup)) {
			int selectedIndex = choiceGroup.getSelectedIndex();
			optionsGroup.setSelectedIndex(selectedIndex, true);
		}
	}
}
