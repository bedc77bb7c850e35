/*
 * Builds a mail form whose content depends on mode: 0 fills subject and body from share templates,
 * 1 adds a title suffix plus version and device details, and 2 only shortens the shown copy.
 * Recipient TextFields sit at the top. Typing in one filters a SearchResultList inserted just
 * below it, and the edit command copies its selected code into that field. Send validates the
 * input, shows a ConfirmExitForm and passes recipients, subject and body to SendMailRequest; the
 * result returns through onMailSent and then FormConfirm_callback. The command listener is
 * detached while a command is handled and reattached when the form is usable again.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class ReportForm extends Form implements ResultListener, SelectionHandler, CommandListener,
		ItemCommandListener, ItemStateListener, Keepalive, ConfirmCallback {
	private final Stoppable parent;
	private Command backCommand;
	private Command sendCommand;
	private Command helpCommand;
	private Command exitCommand;
	private Command editCommand;
	private Command addFieldCommand;
	private Command deleteFieldCommand;
	private Command openUrlCommand;
	private TextField subjectField;
	private TextField bodyField;
	private SearchResultList suggestionPanel;
	private StringItem messageItem;
	private Spacer spacer;
	private DividerItem topDivider;
	private DividerItem bottomDivider;
	private String title;
	private String body;
	private String displayText;
	/**
	 * mode picks the content rules in the constructor; mode 1 also hides the add-field command and
	 * locks the first recipient.
	 */
	private int mode = 2;
	private ContactReader suggestionSource = null;
	private Vector fields = new Vector();
	/**
	 * While editing is true, the suggestion panel occupies form index editIndex, one past the
	 * recipient field being typed in, so every form index after it is shifted by one.
	 */
	private boolean editing = false;
	private int editIndex = -1;
	private ConfirmExitForm confirmDialog = null;
	private SendMailRequest mailRequest = null;
	private long timestamp = 0L;

	public ReportForm(Stoppable parent, int mode, String title, String body) {
		super(Strings.reportFormTitle);
		this.parent = parent;
		this.title = title;
		this.body = body;
		this.mode = mode;

		int optLen;
		switch (this.mode) {
			case 0:
				this.title = BlueUtils.replaceAll(Strings.shareSubject, "{0}", ViewModes.appName);
				if (ViewModes.appVariant == 3) {
					this.body = BlueUtils
							.replaceAll(BlueUtils.replaceAll(Strings.shareBodyVariant3, "{0}", ViewModes.appName), "{1}", ViewModes.appLink);
				} else if (ViewModes.appVariant == 2) {
					this.body = BlueUtils.replaceAll(
							BlueUtils.replaceAll(Strings.shareBodyVariant2, "{0}", ViewModes.appName), "{1}", ViewModes.appLink);
				} else {
					this.body = BlueUtils.replaceAll(
							BlueUtils.replaceAll(Strings.shareBodyDefault, "{0}", ViewModes.appName), "{1}", ViewModes.appLink);
				}
				this.displayText = this.body;
				break;
			case 1:
				this.title += Strings.reportTitleSuffix;
				// Mode 1 caps only the shown copy at 2000 characters; the full body is still sent,
				// and the details below are added to both.
				if (this.body.length() > 2000) {
					this.displayText = this.body.substring(0, 2000) + "<truncated>" + "..." + "\r"
							+ "\n";
				} else {
					this.displayText = this.body;
				}
				String extra = "";
				String extra1 = "";
				// The version line joins MIDlet-Version, variant, build id, platform and a literal
				// 0 with slashes.
				SettingsStore settings = SettingsStore.getInstance();
				extra1 = extra1 + BlueMobileMidlet.getInstance().getAppProperty("MIDlet-Version")
						+ "/";
				extra1 = extra1 + ViewModes.appVariant + "/";
				extra1 = extra1 + ViewModes.buildId + "/";
				extra1 = extra1 + settings.platform + "/";
				extra1 = extra1 + 0;

				String appVersion = extra1;
				String jvmVersion = System.getProperty("microedition.configuration");
				String libraryVersions = System.getProperty("microedition.profiles");
				String locale = System.getProperty("microedition.locale");
				String platform = BlueUtils.getPlatformInfo();
				// Missing system properties come back as null; they are blanked so the report does
				// not print the word null.
				if (appVersion == null)
					appVersion = "";
				if (jvmVersion == null)
					jvmVersion = "";
				if (libraryVersions == null)
					libraryVersions = "";
				if (locale == null)
					locale = "";
				if (platform == null) {
					platform = "";
				}
				extra = extra + "\n" + ViewModes.appName + " Version: " + appVersion;
				extra = extra + "\nConfiguration: " + jvmVersion;
				extra = extra + "\nProfiles: " + libraryVersions;
				extra = extra + "\nLocale: " + locale;
				extra = extra + "\nPlatform: " + platform;
				this.displayText += extra;
				this.body += extra;
				break;
			case 2:
				// Mode 2 likewise truncates only the display copy, adding a translated note
				// instead of the marker.
				if (this.body.length() > 2000) {
					this.displayText = this.body.substring(0, 2000) + "..." + "\n" + "\n"
							+ Strings.truncatedNote;
				} else {
					this.displayText = this.body;
				}

				break;
			default:
				break;
		}

		// Tags are replaced after truncation, so the 2000-character cut counts the raw text.
		this.body = BlueUtils.replaceBrTags(this.body);
		this.displayText = BlueUtils.replaceBrTags(this.displayText);

		// The subject field holds at least 100 characters; a 130-character title raises the limit
		// to 132.
		optLen = 100;
		if ((this.title != null) && (this.title.length() > 100)) {
			optLen = this.title.length() + 2;
		}
		this.subjectField = new TextField(Strings.subjectLabel, this.title, optLen, TextField.ANY);
		this.bodyField = new TextField("", "", 9999, TextField.ANY);
		this.messageItem = new StringItem("", this.displayText);
		this.messageItem.setLayout(Item.LAYOUT_2);

		this.suggestionSource = new ContactReader();
		// a probe list supplies the metrics for sizing the real suggestion panel
		SearchResultList preHandler = new SearchResultList(this.suggestionSource,
				getWidth(), 100);
		// A probe list of height 100 supplies the row, margin and header metrics. The real panel
		// gets one row plus four margins plus the header: with row 20, margin 2 and header 18 that
		// is 20 + 8 + 18 = 46.
		int suggestionHeight = preHandler.getRowHeight();
		int topBottomHeight = suggestionHeight + (preHandler.getMargin() << 2);
		int maxResults = topBottomHeight + preHandler.getHeaderHeight();
		this.suggestionPanel = new SearchResultList(this.suggestionSource,
				getWidth(), maxResults);
		Font smFont = BlueUtils.getCompactFont(this.messageItem.getFont());
		this.spacer = new Spacer(getWidth(), smFont.getHeight() / 2);
		this.spacer.setLayout(Item.LAYOUT_NEWLINE_AFTER);

		this.topDivider = new DividerItem(this, 1, getWidth(),
				smFont.getHeight() / 2, 3);
		this.bottomDivider = new DividerItem(this, 2,
				getWidth(), smFont.getHeight() / 2, 3);

		this.sendCommand = new Command(Strings.sendLabel, Command.OK, 1);
		this.editCommand = new Command(Strings.editLabel, Command.OK, 1);
		this.addFieldCommand = new Command(Strings.addFieldLabel, Command.SCREEN, 2);
		this.deleteFieldCommand = new Command(Strings.deleteFieldLabel, Command.SCREEN, 3);
		this.openUrlCommand = new Command(Strings.openUrlLabel, Command.SCREEN, 4);
		this.helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 5);
		this.backCommand = new Command(Strings.backLabel, Command.BACK, 6);
		this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 7);
		updateCommands();

		// addField runs before any append, so the first recipient lands at form index 0, ahead of
		// the dividers. Later fields are inserted at fields.size(), which keeps all recipients
		// first.
		addField();
		append(this.topDivider);
		append(this.subjectField);
		append(this.bottomDivider);
		append(this.bodyField);
		append(this.spacer);
		append(this.messageItem);

		this.suggestionPanel.addListener(this);
		setItemStateListener(this);

		scrollToItem((TextField) this.fields.elementAt(0));
	}

	protected final void sizeChanged(int w, int h) {
		// The dividers are null until the constructor creates them, so size changes reported
		// earlier are ignored. The refresh is queued on the UI thread with callSerially.
		if ((this.topDivider != null) && (this.bottomDivider != null)) {
			this.topDivider.setWidth(w);
			this.bottomDivider.setWidth(w);
			Display.getDisplay(BlueMobileMidlet.getInstance()).callSerially(new RefreshTask(this));
		}
	}

	private void updateCommands() {
		// Every command is removed before the right set is added back, so repeated calls never
		// stack duplicates; removing a command that is absent has no effect in LCDUI.
		removeCommand(this.sendCommand);
		removeCommand(this.editCommand);
		removeCommand(this.addFieldCommand);
		removeCommand(this.deleteFieldCommand);
		removeCommand(this.backCommand);
		removeCommand(this.helpCommand);
		removeCommand(this.exitCommand);

		if (this.editing) {
			addCommand(this.editCommand);
		} else {
			addCommand(this.sendCommand);
			if (this.mode != 1) {
				addCommand(this.addFieldCommand);
			}
		}
		addCommand(this.helpCommand);
		addCommand(this.backCommand);
		addCommand(this.exitCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Item item) {
		if (c.equals(this.deleteFieldCommand)) {
			int index;
			// The suggestion panel is removed first so that form indexes again equal positions in
			// fields before delete(index) uses them.
			if ((this.editing) && ((index = this.fields.indexOf(item)) != -1)) {

				setEditing(false, this.editIndex);
			}

			index = this.fields.indexOf(item);
			if (index != -1) {
				this.fields.removeElementAt(index);
				delete(index);
				updateFieldCommands();
			}

			updateCommands();
		}
	}

	public final void commandAction(Command c, Displayable d) {
		// Detaching the listener blocks repeated commands while this one is handled;
		// updateCommands or an explicit call reattaches it.
		setCommandListener(null);
		if (c.equals(this.backCommand)) {
			if (this.editing) {
				// While editing, the field being typed in sits just before the panel, at editIndex
				// - 1; it is read before the panel is removed.
				Item nextField = get(this.editIndex - 1);
				setEditing(false, this.editIndex);
				updateCommands();
				scrollToItem(nextField);
			} else {
				this.parent.stop();
			}
		} else if (c.equals(this.editCommand)) {
			Item nextField = get(this.editIndex - 1);
			setEditing(false, this.editIndex);

			((TextField) nextField).setString(this.suggestionPanel
					.getSelectedCode());
			updateCommands();
		} else if (c.equals(this.addFieldCommand)) {
			addField();
			updateCommands();
		} else if (c.equals(this.sendCommand)) {
			boolean failedValidation = false;
			TextField field = (TextField) this.fields.elementAt(0);
			// Only the first recipient field and the subject are required; on failure the listener
			// is reattached so the user can correct the input and retry.
			if (field.getString().trim().equals("")) {
				failedValidation = true;

				BlueMobileMidlet.getInstance().alertValidationError(Strings.fieldRequiredMessage);
			} else if (this.subjectField.getString().trim().equals("")) {
				failedValidation = true;

				BlueMobileMidlet.getInstance().alertValidationError(Strings.subjectRequiredMessage);
			}
			if (!failedValidation) {
				this.confirmDialog = new ConfirmExitForm(this, false);
				BlueMobileMidlet.getInstance().displayForm(this.confirmDialog);
				// The listener stays detached while sending; FormConfirm_callback reattaches it
				// when the form is shown again after a failure.
				sendMail();
			} else {
				setCommandListener(this);
			}
		} else if (c.equals(this.helpCommand)) {
			BlueMobileMidlet.getInstance().DisplayHelp(this, 52);
		} else if (c.equals(this.openUrlCommand)) {
			if (this.mode == 0) {
				BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(13), true);
			} else if (this.mode == 2) {
				BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(12), true);
			}
			setCommandListener(this);
		} else if (c.equals(this.exitCommand)) {
			BlueMobileMidlet.getInstance().ConfirmExit(this);
			setCommandListener(this);
		}
	}

	public final void FormConfirm_callback(int id, int cookieStrength,
			int extra) {
		// cookieStrength is the code passed to confirmAndCallback: 11 after a successful send, 12
		// after a failure or cancel. Only id 0 acts.
		switch (cookieStrength) {
			case 11:
				if (id == 0) {
					releaseResources();
					this.parent.stop();
				}
				break;
			case 12:
				if (id == 0) {
					releaseResources();
					BlueMobileMidlet.getInstance().displayForm(this);
					setCommandListener(this);
				}
				break;
		}
	}

	public final void itemStateChanged(Item item) {
		int index;
		if ((index = this.fields.indexOf(item)) != -1) {
			TextField field;
			String searchText = (field = (TextField) item).getString()
					.trim();
			// A non-empty filter with matches opens the panel under this field, first closing it
			// if it sat under another field; otherwise an open panel is closed.
			if ((!searchText.equals("")) && (this.suggestionPanel.applyFilter(searchText))) {
				if ((this.editing) && (this.editIndex != index + 1)) {
					setEditing(false, this.editIndex);
				}
				if (!this.editing) {
					setEditing(true, index);
				}
				this.suggestionPanel.select(0);
				this.suggestionPanel.updateLayout();
			} else if (this.editing) {
				setEditing(false, index);
			}
		}
	}

	public final void onResult(int resultCode) {
	}

	/**
	 * Sends the body (not the shortened display copy) to every non-empty recipient field.
	 */
	private void sendMail() {
		StringBuffer recipients = new StringBuffer();
		// Non-empty trimmed fields are joined with commas, so fields holding first, nothing and
		// third give first,third.
		for (int i = 0; i < this.fields.size(); i++) {
			String address = ((TextField) this.fields.elementAt(i)).getString().trim();
			if (!address.equals("")) {
				if (recipients.length() > 0) {
					recipients.append(',');
				}
				recipients.append(address);
			}
		}
		this.mailRequest = new SendMailRequest(this);
		// A blank extra body sends the stored body alone; otherwise the typed text, a blank line
		// and the stored body are sent.
		this.mailRequest.send(recipients.toString(), this.subjectField.getString().trim(),
				this.bodyField.getString().trim().equals("") ? this.body : this.bodyField.getString() + "\r\n\r\n" + this.body);
	}

	/**
	 * SendMailRequest's answer: code 11 closes the form once confirmed, 12 shows it again.
	 */
	public final void onMailSent(boolean sent) {
		this.mailRequest = null;
		if (this.confirmDialog != null) {
			this.confirmDialog.unregisterFromThread();
			this.confirmDialog = null;
		}
		if (sent) {
			BlueMobileMidlet.getInstance().confirmAndCallback(this, 11, 0, 0, Strings.formSendEmailTitle, Strings.formSendEmailSuccessMsg);
		} else {
			BlueMobileMidlet.getInstance().confirmAndCallback(this, 12, 2, 0, Strings.errorTitle, Strings.formSendEmailErrormsgFailedToSendEmail);
		}
	}

	public final void resetCommands() {
		updateCommands();
	}

	public final void cancelEdit() {
		setEditing(false, this.editIndex);
		updateCommands();
	}

	private void setEditing(boolean editing, int fieldIndex) {
		this.editing = editing;
		if (this.editing) {
			// The panel is inserted one past the field, so under field 0 it sits at form index 1.
			this.editIndex = (fieldIndex + 1);
			insert(this.editIndex, this.suggestionPanel);
		} else {
			// Closing deletes at the stored editIndex, whatever fieldIndex is passed.
			delete(this.editIndex);
		}
	}

	private void addField() {
		TextField field;
		String text = "";
		int constraints = TextField.ANY;
		// In mode 1 the first recipient is the support address and cannot be edited.
		if ((this.mode == 1) && (this.fields.isEmpty())) {
			text = ViewModes.supportAddress;
			constraints |= TextField.UNEDITABLE;
		}
		(field = new TextField(Strings.fieldLabel, text, 100, constraints))
				.setItemCommandListener(this);
		insert(this.fields.size(), field);

		BlueMobileMidlet.getInstance().setCurrentItem(this, field);
		this.fields.addElement(field);
		updateFieldCommands();
	}

	private void updateFieldCommands() {
		// A lone field never offers deletion, which keeps at least one recipient. With several
		// fields, each one is reset and then given delete as its default command.
		if (this.fields.size() == 1) {
			TextField field;
			(field = (TextField) this.fields
					.elementAt(0)).removeCommand(this.deleteFieldCommand);
		} else {
			for (int i = 0; i < this.fields.size(); i++) {
				TextField field;
				(field = (TextField) this.fields
						.elementAt(i)).removeCommand(this.deleteFieldCommand);

				field.setDefaultCommand(this.deleteFieldCommand);
			}
		}
	}

	public final void onTraverse(int event, int range) {
		// Event and range pairs move focus: (1,1) to the last recipient, (1,6) and (2,1) to the
		// subject, and (2,6) to the body field; other pairs do nothing.
		if ((event == 1) && (range == 1)) {
			scrollToItem((TextField) this.fields.lastElement());
		} else if ((event == 1) && (range == 6)) {
			scrollToItem(this.subjectField);
		} else if ((event == 2) && (range == 1)) {
			scrollToItem(this.subjectField);
		} else if ((event == 2) && (range == 6)) {
			scrollToItem(this.bodyField);
		}
	}

	private void scrollToItem(Item item) {
		// Focus changes go through callSerially so they run after the current event has been
		// processed.
		Display.getDisplay(BlueMobileMidlet.getInstance()).callSerially(
				new SetItemTask(this, this, item));
	}

	public final void tick() {

		try {
			// Once the clock passes timestamp, commands are reattached and a cancelled message is
			// shown with code 12, which redisplays the form. Any Throwable is swallowed.
			if (System.currentTimeMillis() > this.timestamp) {
				setCommandListener(this);

				int timeoutSecs = 1;
				String cancelled = Strings.cancelledMessage;
				BlueMobileMidlet.getInstance().confirmAndCallback(this, 12, 2, 0, Strings.errorTitle, cancelled);

				return;
			}
		} catch (Throwable t) {
			return;
		}
	}

	private void releaseResources() {

		// Cancels this form on the shared public thread when that thread exists, then releases the
		// confirm dialog.
		if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
			BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
		}


		if (this.confirmDialog != null) {
			this.confirmDialog.unregisterFromThread();
			this.confirmDialog = null;
		}
	}

	static DividerItem getTopDivider(ReportForm form) {
		return form.topDivider;
	}

	static DividerItem getBottomDivider(ReportForm form) {
		return form.bottomDivider;
	}
}
