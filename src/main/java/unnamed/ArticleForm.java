/*
 * Shows one article as scrollable text under a header, with option, share, back, help and exit
 * commands. The constructor builds the body from the builder's description plus the supplied HTML
 * with font markup removed. Back, the option commands and selecting the text all return through
 * navigator.onFailed with Actions.MAIN. Share opens a ReportForm over this screen. stop() drops
 * that page and shows this form again.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class ArticleForm extends ListCanvas implements Stoppable
{
	private final ConnectionFlow navigator;
	private final Command shareCommand;
	private final Command backCommand;
	private final Command exitCommand;
	private final Command helpCommand;
	private final Command optionOneCommand;
	private final Command optionTwoCommand;

	private TextBox textView;

	private StatusBarItem headerField;
	
	private String title;
	private String body;
	private ReportForm sharePage;
	
	public ArticleForm(ConnectionFlow navigator, String html, Record2 builder)
	{
		super();
		this.navigator = navigator;
		
		String listMessage = Strings.articleTitle;

		this.optionOneCommand = new Command(Strings.optionOneLabel, Command.SCREEN, 1);
		this.optionTwoCommand = new Command(Strings.optionTwoLabel, Command.SCREEN, 1);
		this.shareCommand = new Command(Strings.shareLabel, Command.SCREEN, 1);
		this.helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 2);
		this.backCommand = new Command(Strings.backLabel, Command.BACK, 3);
		this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);

		// html must not be null, since trim is called on it first. Whitespace-only input gets the
		// fixed empty text and leaves title null, which the share page then receives.
		if(html.trim().equals(""))
			this.body = Strings.emptyArticleText;
		else
		{
			String source = html.trim();
			// Only an opening tag with exactly these attributes, in this order and with this
			// quoting, is removed, while every closing FONT tag is removed on the next line.
			String openTag = "<FONT FACE=" + '"' + "Arial" + '"' + " class=" + '"' + "NormalMinus1" + '"' + ">";
			html = BlueUtils.replaceAll(source, openTag, "");
			html = BlueUtils.replaceAll(html, "</FONT>", "");
			this.title = builder.getDescription();
			// Example: description "Markets" and HTML "Up 2%" give "Markets", a blank line made of
			// two CRLF pairs, then "Up 2%".
			this.body = builder.getDescription() + "\r\n\r\n" + html;
		}
		
		this.headerField = new StatusBarItem(listMessage);
		addTopItem(headerField);
		
		this.textView = new TextBox(0, 0);
		addItem(this.textView);
		
		// Right-to-left only when the language code is "ar", in any letter case. Stories come in
		// the language the headlines were asked for (L= of spNews_Headlines).
		this.textView.setCentered(SettingsStore.getInstance().getLanguage().equalsIgnoreCase("ar"));
		this.textView.setText(this.body);
		
		addCommand(optionOneCommand);
		addCommand(optionTwoCommand);
		addCommand(shareCommand);
		addCommand(backCommand);
		addCommand(helpCommand);
		addCommand(exitCommand);
		this.layoutItems();
		this.selectItem(textView);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// Listening is switched off before any branch runs, and no branch in this method switches
		// it back on.
		setCommandsListening(false);
		// The flag and number passed to onFailed tell the exits apart: option two passes (true,
		// 2), option one (true, 1) and back (false, 0).
		if (command.equals(optionTwoCommand))
			this.navigator.onFailed(Actions.MAIN, true, 2);
		else if(command.equals(optionOneCommand))
			this.navigator.onFailed(Actions.MAIN, true, 1);
		else if(command.equals(shareCommand))
		{
			// The page is kept in a field so stop() can release it when the share flow ends.
			this.sharePage = new ReportForm(this, 2, this.title, this.body);
			BlueMobileMidlet.getInstance().displayForm(this.sharePage, true);
		}
		else if (command.equals(backCommand))
			this.navigator.onFailed(Actions.MAIN, false, 0);
		else if (command.equals(exitCommand))
			BlueMobileMidlet.getInstance().ConfirmExit(this);
		else if (command.equals(helpCommand))
			BlueMobileMidlet.getInstance().DisplayHelp(this, 27);
	}

	public final void onItemSelected(Event item)
	{
		setCommandsListening(false);
		this.navigator.onFailed(Actions.MAIN, false, 0);
	}

	public final boolean handleExtraKey(int keyCode)
	{
		boolean acknowledged = false;
		// Returns true only for the two codes handled here; any other key code returns false.
		if(keyCode == 1007)
		{
			BlueMobileMidlet.getInstance().DisplayHelp(this, 27);
			acknowledged = true;
		}
		else if(keyCode == 1008)
		{
			BlueMobileMidlet.getInstance().IM().open();
			acknowledged = true;
		}
		
		return acknowledged;
	}

	public final void stop()
	{
		// Clears the share page reference, mutes commands and puts this form back on the display.
		if (this.sharePage != null)
			this.sharePage = null;
		setCommandsListening(false);
		BlueMobileMidlet.getInstance().displayForm(this);
	}
}
