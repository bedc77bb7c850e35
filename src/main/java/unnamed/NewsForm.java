package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The column layout of a quote board (job 24, menu 6 through FormController2): the board's
 * columns in a SortableTable, where the focused column can be moved or resized, the board sorted
 * by it, and the shown columns chosen in a SelectionForm. Accept ends a move or resize; with none
 * running it saves the layout and returns to FormController2. The table is repainted on every
 * tick so its values stay live.
 */
public final class NewsForm extends ListCanvas implements Keepalive {
	private final BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
	private FormController2 controller;
	private ItemCollection board;
	private SortableTable table;
	private Command acceptCommand;
	private Command chooseCommand;
	private Command moveCommand;
	private Command resizeCommand;
	private Command ascendingCommand;
	private Command descendingCommand;
	private Command exitCommand;

	public NewsForm(FormController2 controller, ItemCollection board) {
		this.controller = controller;
		this.board = board;
		// SortableTable locks on the board's record list, so a board not loaded yet gets an empty
		// one (as PortfolioForm does before a QuoteBoardFlow).
		if (board.dataModel == null) {
			board.parseData((String) null);
		}
		addTopItem(new StatusBarItem(Strings.formPricesLayoutTitle));
		table = new SortableTable(0, 0, board);
		addItem(table);
		layoutItems();
		selectItem(table);

		acceptCommand = new Command(Strings.formPricesLayoutMenuAccept, Command.OK, 1);
		moveCommand = new Command(Strings.formPricesLayoutMenuMove, Command.SCREEN, 2);
		resizeCommand = new Command(Strings.formPricesLayoutMenuResize, Command.SCREEN, 3);
		chooseCommand = new Command(Strings.formPricesLayoutMenuChooseColumns, Command.SCREEN, 4);
		ascendingCommand = new Command(Strings.formPricesLayoutMenuSortAscending, Command.SCREEN, 5);
		descendingCommand = new Command(Strings.formPricesLayoutMenuSortDescending, Command.SCREEN, 6);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 7);
		addCommand(acceptCommand);
		addCommand(moveCommand);
		addCommand(resizeCommand);
		addCommand(chooseCommand);
		addCommand(ascendingCommand);
		addCommand(descendingCommand);
		addCommand(exitCommand);

		midlet.ThePublicThread.schedule(this, true, 300);
	}

	public final void tick() {
		repaint();
	}

	/**
	 * Also called by SelectionForm after the shown columns changed.
	 */
	protected final synchronized void refresh() {
		table.relayout();
		layoutItems();
		super.refresh();
	}

	public final void commandAction(Command command, Displayable displayable) {
		setCommandsListening(false);
		if (command.equals(acceptCommand)) {
			if (table.getSortMode() != 0) {
				table.stopEditing();
			} else {
				SessionStore.getInstance().saveToStore();
				controller.dismiss(0);
				return;
			}
		} else if (command.equals(moveCommand)) {
			table.startMoving();
		} else if (command.equals(resizeCommand)) {
			table.startResizing();
		} else if (command.equals(chooseCommand)) {
			midlet.displayForm(new SelectionForm(this, board));
			return;
		} else if (command.equals(ascendingCommand)) {
			sortByFocusedColumn(false);
		} else if (command.equals(descendingCommand)) {
			sortByFocusedColumn(true);
		} else if (command.equals(exitCommand)) {
			midlet.ConfirmExit(this);
		}
		setCommandsListening(true);
	}

	/**
	 * Fire on the table ends a running move or resize, or else starts moving the focused column.
	 */
	protected final void onItemSelected(Event item) {
		if (table.getSortMode() != 0) {
			table.stopEditing();
		} else {
			table.startMoving();
		}
	}

	/**
	 * The board sorts by the field of the focused column; the board's flag means ascending
	 * (SortedRecordList puts a flagged board's lower values first).
	 */
	private void sortByFocusedColumn(boolean descending) {
		board.setSort(board.translateIndex(table.getFocusIndexValue()));
		board.setFlagged(!descending);
		if (board.dataModel != null) {
			board.dataModel.resort();
		}
		refresh();
	}
}
