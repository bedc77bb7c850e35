package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Instrument search and add (job 20): OptionsForm takes the search text and instrument category,
 * InstrumentSearchQuery (spInstrument_Search) runs the search and QuoteListScreen lists the hits,
 * from which the user adds one to the current board. readOnly searches are not tied to the current
 * board (QuoteListScreen then lets the user pick the board). Back on the list returns to the
 * search form; cancel on the search form ends the flow and tells the owner.
 */
public final class QuoteBoardFlow implements MessageHandler {
	private final BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
	private ClickListener owner;
	private boolean readOnly;
	private OptionsForm form = null;
	private InstrumentSearchQuery query = null;
	private QuoteListScreen listScreen = null;

	public QuoteBoardFlow(ClickListener owner, boolean readOnly) {
		this.owner = owner;
		this.readOnly = readOnly;
	}

	public final void start() {
		form = new OptionsForm(midlet, this, midlet.QuoteBoards.findActive(), readOnly);
		form.showForm();
	}

	/**
	 * From OptionsForm: CODE_200 searches text in the instrument category (0 = all), CODE_201
	 * stops a running search, CODE_ONE ends the flow.
	 */
	public final void onEvent(int code, String text, int category) {
		if (code == ResultCodes.CODE_200) {
			stopQuery();
			form.setTitleSuffix(true, Strings.flowAddSymbolMsgSearching);
			query = new InstrumentSearchQuery(this);
			query.search(text, category);
		} else if (code == ResultCodes.CODE_201) {
			stopQuery();
			form.setTitleSuffix(true, Strings.flowAddSymbolMsgCancelled);
			form.updateCommands(false, false);
		} else if (code == ResultCodes.CODE_ONE) {
			finish(null);
		}
	}

	/**
	 * From InstrumentSearchQuery. With hits the list is shown; otherwise the search form stays
	 * with the reason in an alert.
	 */
	public final void onResult(boolean aborted, boolean success) {
		if (query == null) {
			return;
		}
		InstrumentSearchQuery done = query;
		query = null;
		form.updateCommands(false, false);
		if (!success) {
			String message = Strings.flowAddSymbolErrormsgFailed;
			if (done.getMessage() != null && done.getMessage().length() > 0) {
				message = message + " (" + done.getMessage() + ")";
			}
			form.setTitleSuffix(false, "");
			form.showAlert(message);
			return;
		}
		int count = (done.results == null) ? 0 : done.results.getCount();
		if (count == 0) {
			form.setTitleSuffix(true, Strings.flowAddSymbolMsgFoundNoSymbols);
			form.showAlert(Strings.flowAddSymbolMsgFoundNoSymbols);
			return;
		}
		form.setTitleSuffix(false, "");
		String status = (count == 1) ? Strings.flowAddSymbolMsg1SymbolFound
				: Strings.flowAddSymbolMsgMultipleSymbolsFound;
		// The search asks for one page of 100 (PS=100); a full page asks for a narrower search.
		String hint = (count >= 100) ? Strings.flowAddSymbolMsgRefineSearch : "";
		listScreen = new QuoteListScreen(this, done.results, status, hint, readOnly);
		midlet.displayForm(listScreen);
	}

	/**
	 * Back on the result list: the search form is shown again for a new search.
	 */
	public final void showProgressForm() {
		listScreen = null;
		form.showForm();
	}

	private void stopQuery() {
		if (query != null) {
			query.cancelRequest();
			query = null;
		}
	}

	/**
	 * Ends the flow. A board an add marked for reloading (ItemCollection.selected, as
	 * QuoteListScreen sets it) is read again first, so the owner shows it with the new instrument.
	 */
	private void finish(String errorMessage) {
		stopQuery();
		form = null;
		listScreen = null;
		ItemCollection board = midlet.QuoteBoards.findActive();
		if (errorMessage == null && board != null && board.selected) {
			board.rowIndex = 0;
			new StepController(this, board, true).run();
			return;
		}
		owner.onMessage(errorMessage);
	}

	/**
	 * From the StepController that reloads the board: a read error goes to the owner as its
	 * error text.
	 */
	public final void handleMessage(int code, String message) {
		owner.onMessage(code == ResultCodes.CODE_TWO ? message : null);
	}
}
