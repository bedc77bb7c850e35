package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

/**
 * The glossary (menu 110, ScreenRouter screen 52): a list of topics; selecting one shows its
 * text, back from the list returns to the router with CODE_ONE. It shows itself when built; the
 * board the router passes is not needed here.
 */
public final class MainForm3 extends List implements CommandListener {
	// Read when the form is built, so a language loaded later is used.
	private final String[] headers = {
		Strings.formGlossaryWlqqHdr, Strings.formGlossaryPortfolioHdr,
		Strings.formGlossaryBuySellTicketsHdr, Strings.formGlossaryOrderbookHdr,
		Strings.formGlossaryPandLHdr, Strings.formGlossaryAssetClassesHdr,
		Strings.formGlossaryTechAnalysisHdr, Strings.formGlossaryTop5BullBearHdr
	};
	private final String[] bodies = {
		Strings.formGlossaryWlqqBdy, Strings.formGlossaryPortfolioBdy,
		Strings.formGlossaryBuySellTicketsBdy, Strings.formGlossaryOrderbookBdy,
		Strings.formGlossaryPandLBdy, Strings.formGlossaryAssetClassesBdy,
		Strings.formGlossaryTechAnalysisBdy, Strings.formGlossaryTop5BullBearBdy
	};

	private final BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
	private ScreenRouter router;
	private Command backCommand;
	private Command exitCommand;
	private Form topicForm = null;

	public MainForm3(ScreenRouter router, ItemCollection board) {
		// Type 3 is an IMPLICIT list: selecting a topic fires SELECT_COMMAND.
		super(Strings.formGlossaryTitle, 3);
		this.router = router;
		for (int i = 0; i < headers.length; i++) {
			append(headers[i], null);
		}
		backCommand = new Command(Strings.backLabel, Command.BACK, 1);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 2);
		addCommand(backCommand);
		addCommand(exitCommand);
		setCommandListener(this);
		midlet.displayForm(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (displayable == topicForm) {
			if (command.equals(exitCommand)) {
				midlet.ConfirmExit(topicForm);
			} else {
				topicForm = null;
				midlet.displayForm(this);
			}
			return;
		}
		if (command == List.SELECT_COMMAND) {
			showTopic(getSelectedIndex());
		} else if (command.equals(backCommand)) {
			router.handleSimpleAction(ResultCodes.CODE_ONE);
		} else if (command.equals(exitCommand)) {
			midlet.ConfirmExit(this);
		}
	}

	private void showTopic(int index) {
		if (index < 0 || index >= headers.length) {
			return;
		}
		topicForm = new Form(Strings.formGlossaryTitle);
		topicForm.append(new StringItem(headers[index], bodies[index]));
		topicForm.addCommand(backCommand);
		topicForm.addCommand(exitCommand);
		topicForm.setCommandListener(this);
		midlet.displayForm(topicForm);
	}
}
