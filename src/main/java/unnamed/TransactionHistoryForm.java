/*
 * Read-only form listing transaction records. create builds it from a Vector of RecordInfo2 and
 * shows it. clearContent appends a MessageListItem sized to the content area and adds one
 * RecordInfo entry per record, coloured by direction. validateInput empties and drops that list
 * and accepts; most other BaseForm hooks here are empty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public final class TransactionHistoryForm extends BaseForm {
	private Vector items;
	private MessageListItem list;
	private Command okCommand = new Command(Strings.OK, 8, 1);

	/**
	 * The constructor is private, so create is the only way to build the form, and the form is
	 * shown immediately.
	 */
	public static TransactionHistoryForm create(ListSource listSource, String string, String string2, Vector vector) {
		TransactionHistoryForm transactionHistoryForm = new TransactionHistoryForm(listSource, string, string2, vector);
		transactionHistoryForm.showForm();
		return transactionHistoryForm;
	}

	private TransactionHistoryForm(ListSource listSource, String string, String string2, Vector vector) {
		super(listSource, string, 2);
		this.items = vector;
	}

	protected final void clearContent() {
		int n = this.getContentHeight();
		this.list = MessageListItem.create(this.getContentWidth(), n);
		this.list.setLayout(16);
		this.append(this.list);
		for (int i = 0; i < this.items.size(); ++i) {
			RecordInfo2 recordInfo2 = (RecordInfo2)this.items.elementAt(i);
			String headline = null;
			int color = ViewModes.INCOMING_COLOR;
			// Type "in" gets a "received" headline in INCOMING_COLOR, e.g. description "5 USD"
			// gives "received 5 USD". Any other type, including a differently cased "IN", gets
			// "sent" in OUTGOING_COLOR.
			if (recordInfo2.getType().equals("in")) {
				String string2 = "received {0}";
				String string3 = "{0}";
				headline = BlueUtils.replaceFirst(string2, string3, recordInfo2.getDescription());
			} else {
				String string2 = "sent {0}";
				String string3 = "{0}";
				headline = BlueUtils.replaceFirst(string2, string3, recordInfo2.getDescription());
				color = ViewModes.OUTGOING_COLOR;
			}
			String name = recordInfo2.getName();
			String date = DateUtil.normalizeDate(recordInfo2.getDescription());
			String value = recordInfo2.getValue();
			RecordInfo recordInfo = new RecordInfo(headline, name, color, null, date, value);
			recordInfo.setSelectedIndex(3);
			this.list.addMessage(recordInfo);
		}
	}

	public final void FormConfirm_callback(int n, int n2, int n3) {
	}

	protected final void onHide2() {
	}

	protected final void refreshContent() {
	}

	protected final void restoreNavigator(ListSource listSource) {
	}

	protected final void initContent() {
	}

	protected final boolean handleCommand(Command command) {
		boolean bl;
        // Only okCommand counts as handled; any other command returns false.
        if (command == this.okCommand) {
            bl = true;
        } else {
            bl=false;
        }
        return bl;
	}

	protected final boolean validateInput() {
		// The list reference is null after this, so clearContent has to run again before the list
		// is used.
		this.list.clearMessages();
		this.list = null;
		return true;
	}

	protected final void layoutContent(int n, int n2) {
	}

	protected final void onPauseHook() {
	}
}
