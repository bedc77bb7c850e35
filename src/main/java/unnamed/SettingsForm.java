/*
 * Builds and runs an account form with an e-mail address entered twice, a password, an agreement
 * checkbox and, when Labels.isActive() holds, a connection-mode choice, all separated by half-line
 * spacers. The constructor loads the server options and creates each item and command once, and
 * refreshItems clears the form and appends them again, so it can run repeatedly. Save runs the
 * checks in a fixed order and shows the first failure in a dialog whose callback, id 11, brings
 * the form back at the failing item. After every check passes it copies the fields into the shared
 * UserInfo and reports result 0 to the LoginController2. Other commands report their own result
 * codes, open help, or save the fields and open an AgreementForm page.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class SettingsForm
     extends Form
     implements CommandListener, ItemStateListener, Refreshable2, ConfirmCallback
{
	private TextField usernameField;
	private TextField confirmField;
	/**
	 * Password entry: Save checks it with bluePrintCheck and saveFields stores it in
	 * settings.password.
	 */
	private TextField emailField;
	private TextField phoneField;
	private TextField codeField;
	private TextField nicknameField;
	private StringItem servicesItem;
	private StringItem agreementItem;
	/**
	 * A one-option multiple-choice group that serves as the agreement checkbox; Save stops while
	 * option 0 is unchecked.
	 */
	private ChoiceGroup autoSwitchGroup;
	private ChoiceGroup serverGroup;
	private StringItem networkItem;
	/**
	 * StringPair2 entries from Labels.loadCountries. first is the stored server value and second
	 * is the label shown, and vector index i matches choice i of serverGroup.
	 */
	private Vector serverOptions;
	private Command saveCommand;
	private Command cancelCommand;
	private Command aboutCommand;
	private Command settingsCommand;
	private Command pageOneCommand;
	private Command pageTwoCommand;
	private Command pageThreeCommand;
	private Command helpCommand;
	private Command helpTopicCommand;
	private Command exitCommand;
	private Vector spacers;
	private ChoiceGroup connectionGroup;
	private StringItem statusItem;
	private Vector modeLabels;
	private String[] modeNames;
	private LoginController2 navigator;
	private UserInfo settings;
	private BannerItem layoutItem;
	/**
	 * The item that failed the last Save check, or null once every check passed;
	 * FormConfirm_callback scrolls back to it.
	 */
	private Item errorItem;
	
	public SettingsForm(LoginController2 navigator, UserInfo settings)
	{
		super("");
		this.navigator = null;
		modeNames = new String[] { Strings.firstModeLabel, Strings.secondModeLabel, Strings.thirdModeLabel, Strings.fourthModeLabel, "Auto" };
		this.settings = null;
		serverOptions = null;
		spacers = null;
		layoutItem = null;
		modeLabels = null;
		errorItem = null;
		setTitle(null);
		this.navigator = navigator;
		this.settings = settings;
		// Must be filled before buildItems, which appends its labels to serverGroup and looks up
		// the saved server in it.
		serverOptions = new Vector<Object>();
		Labels.loadCountries(serverOptions);
		buildItems();
	}
	
	private int indexOfServer(String server)
	{
		// Linear search on first: the earliest match wins, and -1 means no option holds that
		// value.
		int index = -1;
		for(int i = 0; i < serverOptions.size(); i++)
		{
			StringPair2 option = (StringPair2)serverOptions.elementAt(i);
			if(option.first.equals(server))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	static BannerItem getLayout(SettingsForm form)
	{
		return form.layoutItem;
	}
	
	private void buildItems()
	{
		int width = getWidth();
		getHeight();
		BannerItem fmtItem = new BannerItem(this, 0, 0, width);
		layoutItem = fmtItem;
		
		// TextField constraint 1 is EMAILADDR and 0 is ANY; the second argument is the starting
		// text and the third the maximum length.
		usernameField = new TextField(Strings.usernameLabel, settings.username.equals("")? BlueUtils.getEmptyString(): settings.username, 80, 1);
		confirmField = new TextField(Strings.confirmUsernameLabel, "", 80, TextField.EMAILADDR);
		emailField = new TextField(Strings.formRegistrationPassword, settings.password, 100, TextField.ANY);
		phoneField = new TextField(Strings.phoneLabel, "", 12, TextField.ANY);
		codeField = new TextField(Strings.codeLabel, "", 20, 0);
		nicknameField = new TextField(Strings.nicknameLabel, "BlueCollege", 32, 0);
		new StringItem(null, null);
		connectionGroup = new ChoiceGroup(null, 1);
		statusItem = new StringItem(null, null);
		servicesItem = new StringItem(null, null);
		new StringItem(null, null);
		new StringItem(null, null);
		agreementItem = new StringItem(null, null);
		networkItem = new StringItem(null, null);
		// Choice type 4 is POPUP. connectionGroup above uses 1 (EXCLUSIVE) and autoSwitchGroup
		// below uses 2 (MULTIPLE).
		serverGroup = new ChoiceGroup(Strings.serverLabel, 4);
		for(int i = 0; i < serverOptions.size(); i++)
		{
			StringPair2 option = (StringPair2)serverOptions.elementAt(i);
			serverGroup.append(option.second, null);
		}
		int index = indexOfServer(settings.server);
		// Falls back to the default server when the saved one is not an option. The default has to
		// be present, because setSelectedIndex rejects -1.
		if(index != -1) serverGroup.setSelectedIndex(index, true);
		else
		serverGroup.setSelectedIndex(indexOfServer(ViewModes.defaultServer), true);
		autoSwitchGroup = new ChoiceGroup(null, 2);
		// Fit policy 1 wraps long option text onto more lines.
		autoSwitchGroup.setFitPolicy(1);
		autoSwitchGroup.append((new StringBuffer()).append(" ").append(Strings.agreeLabel).toString(), null);
		// Command type 1 is SCREEN and 7 is EXIT; the third argument is the priority, 1 to 10,
		// which orders the menu.
		saveCommand = new Command(Strings.saveLabel, 1, 1);
		cancelCommand = new Command(Strings.cancelLabel, 1, 2);
		aboutCommand = new Command(Strings.aboutLabel, 1, 3);
		settingsCommand = new Command(Strings.settingsLabel, 1, 4);
		pageOneCommand = new Command(Strings.pageOneLabel, 1, 5);
		pageTwoCommand = new Command(Strings.pageTwoLabel, 1, 6);
		pageThreeCommand = new Command(Strings.pageThreeLabel, 1, 7);
		helpCommand = new Command(Strings.helpLabel, 1, 8);
		helpTopicCommand = new Command(Strings.helpTopicLabel, 1, 9);
		exitCommand = new Command(Strings.exitLabel, 7, 10);
		// In this view the connection choice is never shown, so the stored setting is forced to 0.
		if(ViewModes.VIEW_FULL == Labels.noneB)
			SettingsStore.getInstance().setDifficulty(0);
	}
	
	public final void refreshItems()
	{
		// Every item is removed and appended again on each call, so repeated refreshes never add
		// duplicates.
		connectionGroup.deleteAll();
		connectionGroup.setLabel(Strings.connectionModeLabel);
		deleteAll();
		// Old spacers are dropped here because addSpacer creates new ones on each refresh.
		if(spacers != null) spacers.removeAllElements();
		Font font = BlueUtils.getCompactFont(servicesItem.getFont());
		String statusText;
		serverGroup.setLayout(Item.LAYOUT_2);
		// This call sets the layout that stays in force: 2 is LAYOUT_RIGHT for Arabic and
		// LAYOUT_LEFT is 1.
		serverGroup.setLayout(BlueUtils.isArabic()? 2: Item.LAYOUT_LEFT);
		append(layoutItem);
		if(BlueUtils.isBlackBerry())
			addSpacer();
		statusItem.setFont(font);
		if(Labels.isActive()) statusText = Strings.activeStatusText;
		else
		statusText = Strings.inactiveStatusText;
		statusItem.setText(statusText);
		append(statusItem);
		addSpacer();
		addSpacer();
		append(usernameField);
		addSpacer();
		append(confirmField);
		addSpacer();
		append(emailField);
		// The code field appears only in this mode, matching the Save check that requires it.
		if(ViewModes.VIEW_COMPACT == 2)
		{
			addSpacer();
			append(codeField);
		}
		addSpacer();
		if(BlueUtils.isBlackBerry())
			addSpacer();
		append(autoSwitchGroup);
		networkItem.setFont(font);
		networkItem.setText(Strings.networkText);
		append(networkItem);
		addSpacer();
		addSpacer();
		// When Labels.isActive() is false the choice is hidden and the setting is forced to 4 with
		// connection mode 3, the same pair the Auto choice sets.
		if(Labels.isActive())
		{
			if(ViewModes.VIEW_FULL != Labels.noneB)
			{
				addSpacer();
			
				// The visible order is modeNames 0, 1, 2 and then Auto, so choice index 3 means
				// Auto in itemStateChanged.
				modeLabels = new Vector();
				modeLabels.addElement(modeNames[0]);
				modeLabels.addElement(modeNames[1]);
				modeLabels.addElement(modeNames[2]);
				UserInfo2.getInstance();
				modeLabels.addElement(modeNames[4]);
				for(int i = 0; i < modeLabels.size(); i++)
				{
					String s = (String)modeLabels.elementAt(i);
					connectionGroup.append(s, null);
				}
			
				SettingsStore store = SettingsStore.getInstance();
				int mode = store.getDifficulty();
				// Stored setting to choice and mode: 2 selects modeNames[0] with mode 0, 1 selects
				// modeNames[1] with mode 4, 0 selects modeNames[2] with mode 1, and 4 selects Auto
				// with mode 3. itemStateChanged applies the reverse mapping.
				switch(mode)
				{
					case 4:
						connectionGroup.setSelectedIndex(modeLabels.indexOf(modeNames[4]), true);
						StreamConnection2.setConnectionMode(3);
						break;
				
					case 3:
						connectionGroup.setSelectedIndex(modeLabels.indexOf(modeNames[3]), true);
						StreamConnection2.setConnectionMode(2);
						break;
				
					case 0:
						connectionGroup.setSelectedIndex(modeLabels.indexOf(modeNames[2]), true);
						StreamConnection2.setConnectionMode(1);
						break;
				
					case 2:
						connectionGroup.setSelectedIndex(modeLabels.indexOf(modeNames[0]), true);
						StreamConnection2.setConnectionMode(0);
						break;
				
					case 1:
						connectionGroup.setSelectedIndex(modeLabels.indexOf(modeNames[1]), true);
						StreamConnection2.setConnectionMode(4);
						break;
				}
			
				for(int i = 0; i < modeLabels.size(); i++)
					connectionGroup.setFont(i, font);
			
				append(connectionGroup);
			
				addSpacer();
				if(BlueUtils.isBlackBerry())
					addSpacer();
			}
		}
		else
		{	
			SettingsStore store = SettingsStore.getInstance();
			store.setDifficulty(4);
			StreamConnection2.setConnectionMode(3);
		}
		agreementItem.setFont(font);
		agreementItem.setText(Strings.agreementText);
		append(agreementItem);
		
		// Removing every command first lets settingsCommand drop out again when the session count
		// falls to one or fewer.
		removeCommand(saveCommand);
		removeCommand(cancelCommand);
		removeCommand(aboutCommand);
		removeCommand(settingsCommand);
		removeCommand(pageOneCommand);
		removeCommand(pageTwoCommand);
		removeCommand(pageThreeCommand);
		removeCommand(helpCommand);
		removeCommand(helpTopicCommand);
		removeCommand(exitCommand);
		
		addCommand(saveCommand);
		addCommand(cancelCommand);
		addCommand(pageOneCommand);
		addCommand(pageTwoCommand);
		addCommand(pageThreeCommand);
		addCommand(helpCommand);
		if(SettingsStore.getInstance().getSessionCount() > 1)
			addCommand(settingsCommand);
		addCommand(helpTopicCommand);
		addCommand(exitCommand);
		
		setCommandListener(this);
		setItemStateListener(this);
		
		scrollTo(usernameField);
	}
	
	private void addSpacer()
	{
		Font font = BlueUtils.getCompactFont(servicesItem.getFont());
		// The spacer height is half a line of the compact font, for example 8 pixels for a
		// 16-pixel font. Layout 512 is LAYOUT_NEWLINE_AFTER, so the next item starts on a new row.
		int height = font.getHeight() / 2;
			
		if(spacers == null) spacers = new Vector<Object>();
			
		spacers.addElement(new Spacer(0, height));
		((Spacer)spacers.elementAt(spacers.size() - 1)).setLayout(512);
			
		append((Item)spacers.elementAt(spacers.size() - 1));
	}
	
	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == saveCommand)
	{
			boolean flag = true;
			
			String username = (new StringBuffer()).append(usernameField.getString().trim()).append("").toString();
			String email = (new StringBuffer()).append(emailField.getString().trim().toLowerCase()).append("").toString();
			String code = (new StringBuffer()).append(codeField.getString().trim()).append("").toString();

			// The checks run in order and the first failure ends the chain, so each press shows at
			// most one error and errorItem points at that field.
			if(username.equals(""))
		{
				showError(Strings.usernameEmptyError);
				flag = false;
				errorItem = usernameField;
		} else
			if(!isAscii(username))
		{
				showError(Strings.usernameNotAsciiError);
				flag = false;
				errorItem = usernameField;
		} else
			if(!emailCheck3(usernameField))
		{
				showError(Strings.usernameInvalidError);
				flag = false;
				errorItem = usernameField;
		} else
			if(!usernameField.getString().trim().toLowerCase().equals(confirmField.getString().trim().toLowerCase()))
		{
				showError(Strings.usernameMismatchError);
				flag = false;
				errorItem = confirmField;
		} else
			if(email.equals(""))
		{
				showError(Strings.emailEmptyError);
				flag = false;
				errorItem = emailField;
		} else
			if(!isAscii(email))
		{
				showError(Strings.emailNotAsciiError);
				flag = false;
				errorItem = emailField;
		} else
			if(!bluePrintCheck(emailField))
		{
				showError(Strings.emailInvalidError);
				flag = false;
				errorItem = emailField;
		} else
			if(((StringPair2)serverOptions.elementAt(serverGroup.getSelectedIndex())).first.equals("-1"))
		{
				// Reached when the selected option's first value is "-1", which cannot be saved.
				showError(Strings.serverNotSelectedError);
				flag = false;
				errorItem = serverGroup;
		} else
			if(ViewModes.VIEW_COMPACT == 2 && code.equals(""))
		{
				showError(Strings.codeEmptyError);
				flag = false;
				errorItem = codeField;
		}
			else
			errorItem = null;
			
		// The agreement box is checked only after every field has passed, so its error never hides
		// a field error.
		if(flag && !autoSwitchGroup.isSelected(0))
		{
			showError(Strings.agreementRequiredError);
			errorItem = autoSwitchGroup;
			flag = false;
		}
		if(flag)
		{
			saveFields();
			
			// The listener is detached before result 0 is reported, so a second Save press cannot
			// report again.
			setCommandListener(null);
			navigator.onLoginResult(0);
		}
	} else
		if(command == cancelCommand)
	{
			// Cancel, about and settings only report their result codes to the navigator and save
			// nothing.
			navigator.onLoginResult(400);
	} else
		if(command == aboutCommand)
	{
			navigator.onLoginResult(ResultCodes.CODE_402);
	} else
		if(command == settingsCommand)
	{
			navigator.onLoginResult(300);
	} else
		if(command == pageOneCommand)
	{
			// The fields are copied into settings first, so typed values are kept while the
			// AgreementForm page is shown.
			saveFields();
			openPage(1);
	} else
		if(command == pageTwoCommand)
	{
			saveFields();
			openPage(2);
	} else
		if(command == pageThreeCommand)
	{
			saveFields();
			openPage(3);
	} else
		if(command == helpCommand)
	{
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
			midlet.DisplayHelp(this, 0);
	} else
		if(command == helpTopicCommand)
	{
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
			midlet.DisplayHelp(this, 42);
	} else
		if(command == exitCommand)
	{
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
			midlet.ConfirmExit(this);
		}
	}
	
	public final void itemStateChanged(Item item)
	{
		// Changes are handled only when Labels.isActive(), the same condition under which the
		// group is shown.
		if(Labels.isActive())
			
			if(((Object)item).equals(connectionGroup))
	{
				SettingsStore store = SettingsStore.getInstance();
				int selectedIndex = connectionGroup.getSelectedIndex();
				UserInfo2.getInstance();
				// Choice to setting and mode: 0 gives 2 with mode 0, 1 gives 1 with mode 4, 2
				// gives 0 with mode 1, and 3 (Auto) gives 4 with mode 3. Choices 1 and 2 show a
				// connection prompt only when the stored setting actually changes.
				switch(selectedIndex)
		{
				case 0:
					store.setDifficulty(2);
					StreamConnection2.setConnectionMode(0);
					break;
			
				case 1:
					if(store.getDifficulty() != 1)
				{
						BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
						midlet.showConnectionPrompt(1);
				}
					store.setDifficulty(1);
					StreamConnection2.setConnectionMode(4);
					break;
			
				case 2:
					if(store.getDifficulty() != 0)
				{
						BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
						midlet.showConnectionPrompt(3);
				}
					store.setDifficulty(0);
					StreamConnection2.setConnectionMode(1);
					break;
			
				case 3:
					store.setDifficulty(4);
					StreamConnection2.setConnectionMode(3);
					break;
				}
	}
	}
	
	public final void sizeChanged(int i, int j)
	{
		// layoutItem is null until buildItems runs, so earlier size events are ignored. Later ones
		// resize the banner and queue a SettingsRefreshTask on the event thread.
		if(layoutItem != null)
	{
			layoutItem.setWidth(i);
			Display display = Display.getDisplay(BlueMobileMidlet.getInstance());
			display.callSerially(new SettingsRefreshTask(this));
	}
	}
	
	public final void refresh()
	{
	}
	
	private void scrollTo(Item item)
	{
		// Queued through callSerially, so the task runs after events already pending, such as the
		// form being shown again in FormConfirm_callback.
		Display display = Display.getDisplay(BlueMobileMidlet.getInstance());
		SetItemTask4 task = new SetItemTask4(this, this, item);
		display.callSerially(task);
	}
	
	private void saveFields()
	{
		// The address and the password below are trimmed and lowercased, the same forms Save
		// checked.
		settings.username = usernameField.getString().trim().toLowerCase();
		// The first field (checked as an e-mail address and confirmed) is the e-mail address the
		// account is registered with and logs in with; the third (6 to 19 characters) is the
		// password RegisterAccountRequest encrypts.
		settings.email = settings.username;
		settings.password = emailField.getString().trim().toLowerCase();
		// The stored server is the option's first value, the value indexOfServer matches when the
		// form is built again.
		StringPair2 pair = (StringPair2)serverOptions.elementAt(serverGroup.getSelectedIndex());
		settings.server = pair.first;
		settings.phone = phoneField.getString().trim();
		settings.promoCode = codeField.getString().trim();
		settings.alias = nicknameField.getString().trim();
	}
	
	private static boolean isAscii(String value)
	{
		char chars[] = value.toCharArray();
		for(int i = 0; i < chars.length; i++)
			if(chars[i] > '\177') return false;
		
		return true;
	}
	
	// Needs at least 5 characters, no spaces, an '@' after the first character
	// followed later by a '.', and none of = < > "
	private static boolean emailCheck3(TextField field)
	{
		String value = field.getString().trim();
		if(value.length() < 5) return false;
		if(value.indexOf(' ') != -1) return false;
		int at = value.indexOf('@');
		if(at < 1) return false;
		if(value.indexOf('.', at) == -1) return false;
		return value.indexOf('=') + value.indexOf('<') + value.indexOf('>') + value.indexOf('"') == -4;
	}
	
	// Needs 6 to 19 characters, no spaces and none of = < > "
	private static boolean bluePrintCheck(TextField field)
	{
		String value = field.getString().trim().toLowerCase();
		if(value.indexOf(' ') != -1) return false;
		if(value.length() <= 5 || value.length() >= 20) return false;
		// The same absence test as emailCheck3: any of the four characters raises the sum above
		// -4.
		return value.indexOf('=') + value.indexOf('<') + value.indexOf('>') + value.indexOf('"') == -4;
	}
	
	private void showError(String message)
	{
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
		// Callback id 11 is the one FormConfirm_callback acts on, so the two values must stay the
		// same.
		midlet.confirmAndCallback(this, this, 11, 2, 0, Strings.errorTitle, message);
	}
	
	private void openPage(int pageNo)
	{
		AgreementForm form = new AgreementForm(this, pageNo, settings);
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
		midlet.displayForm(form);
	}
	
	public final void FormConfirm_callback(int format, int callbackId, int button)
	{
		// When the error dialog closes, the form is shown again and, if a check failed, scrolled
		// to that item.
		if(callbackId == 11)
	{
			BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
			midlet.displayForm(this);
			if(errorItem != null) scrollTo(errorItem);
	}
	}
}
