/*
 * Lists the currencies of the base-currency flow in a one-row-per-currency table and hands the
 * user's choice to CurrencyFlow.onCurrencyReceived. The constructor builds the header, table and
 * status line, then either shows the form or reports the close at once. Select and row activation
 * need a live Telekurs connection, or showError runs. Back and row refresh are queued on the
 * display thread as tasks. Static accessors at the end give other classes the navigator and the
 * command rebuild.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Currency list of the base-currency flow. Selecting a row reports 0 with the currency's
 * id and code to the flow; back reports ResultCodes.CODE_ONE. With no currencies it is never
 * displayed and reports the close at once.
 */
public final class CurrencyForm extends MidletForm {
	private final BlueMobileMidlet app = BlueMobileMidlet.getInstance();
	private CurrencyFlow navigator;
	private ItemList2 currencies;
	private Command selectCommand;
	private Command backCommand;
	private Command exitCommand;
	private TwoColumnTable currencyList;
	private StatusBarItem headerField;
	private WrappedTextItem statusField;

	public CurrencyForm(CurrencyFlow navigator, ItemList2 currencies) {
		super();
		this.navigator = navigator;
		this.currencies = currencies;

		this.selectCommand = new Command(Strings.selectLabel, Command.OK, 1);
		this.backCommand = new Command(Strings.backLabel, Command.BACK, 2);
		this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 3);

		this.headerField = new StatusBarItem(Strings.tradingMenuPortfolioCurrency);
		this.addTopItem(this.headerField);

		// The form listens to the table, so activating a row reaches onItemSelected.
		this.currencyList = new TwoColumnTable(0, 0, this.currencies);
		this.currencyList.focusable = true;
		this.currencyList.setAutoSizeColumns(true);
		this.addItem(this.currencyList);
		this.currencyList.addListener(this);

		this.statusField = new WrappedTextItem("", 1);
		this.addBottomItem(this.statusField);

		this.connect(false, false);
		this.scheduleRefresh(true, 300);

		// With at least one currency, the cursor starts on row 0, so Select without moving picks
		// the first currency.
		if (this.currencies != null && this.currencies.size() != 0) {
			this.layoutItems();
			this.selectItem(this.currencyList);
			this.currencyList.updateCursor(0);
			this.refreshCommands();
			this.app.displayForm(this);
		} else {
			// The form is detached before the flow is told, so it gets no refresh ticks after
			// handing off.
			this.unregisterAndClose();
			this.navigator.onCurrencyReceived(ResultCodes.CODE_ONE, 0, null);
		}
	}

	/**
	 * Stops the refresh ticks of this form.
	 */
	public final void unregisterAndClose() {
		this.detachFromThread();
	}

	public final void setStatusText(String status) {
		// A null or empty status is ignored, so the previous text stays.
		if (this.statusField != null && status != null && status.length() > 0) {
			this.statusField.setText(status);
		}
	}

	/**
	 * Listening is paused while each command is removed and re-added, which keeps one copy of each
	 * in the order select, back, exit.
	 */
	private void refreshCommands() {
		this.setCommandsListening(false);
		this.removeCommand(this.selectCommand);
		this.removeCommand(this.backCommand);
		this.removeCommand(this.exitCommand);
		this.addCommand(this.selectCommand);
		this.addCommand(this.backCommand);
		this.addCommand(this.exitCommand);
		this.setCommandsListening(true);
	}

	public final void mapKey(int gameAction) {
		// Game actions 3 and 4 are ignored; any other action queues a panel refresh on the display
		// thread.
		if (gameAction != 3 && gameAction != 4) {
			Display.getDisplay(this.app).callSerially(new PanelRefreshTask(this));
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Listening is off for every branch; in this form only refreshCommands turns it back on.
		this.setCommandsListening(false);
		if (command.equals(this.exitCommand)) {
			this.app.ConfirmExit(this);
		} else if (command.equals(this.backCommand)) {
			Display.getDisplay(this.app).callSerially(new PanelUpdateTask(this));
		} else if (!this.app.Telekurs().isConnected()) {
			this.showError();
		} else if (command.equals(this.selectCommand)) {
			this.openSelected();
		}
	}

	public final void onItemSelected(Event item) {
		this.setCommandsListening(false);
		if (!this.app.Telekurs().isConnected()) {
			this.showError();
		} else {
			this.openSelected();
		}
	}

	private void openSelected() {
		Result selected = null;
		// The cursor is bounds-checked: with 3 currencies, a cursor of 3 or -1 leaves selected
		// null and raises the no-selection alert.
		if (this.currencies != null && this.currencies.size() > 0) {
			int index = this.currencyList.getCursorValue();
			if (index >= 0 && index < this.currencies.size()) {
				selected = this.currencies.get(index);
			}
		}
		if (selected != null) {
			this.unregisterAndClose();
			this.navigator.onCurrencyReceived(0, selected.code, selected.text);
		} else {
			this.app.alertError(null, Strings.noSelectionMessage);
		}
	}

	/**
	 * Menu actions do nothing on this form.
	 */
	protected final void onPrimaryAction(MainMenuScreen3 menu) {
	}

	protected final void onSecondaryAction(MainMenuScreen3 menu) {
	}

	protected final void onCancelAction(MainMenuScreen3 menu) {
	}

	static CurrencyFlow getNavigatorOf(CurrencyForm form) {
		return form.navigator;
	}

	static void refreshCommandsFor(CurrencyForm form) {
		form.refreshCommands();
	}
}
