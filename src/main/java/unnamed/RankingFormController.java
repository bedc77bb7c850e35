package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Ranking-board picker of ActionFlow mode 3 (job 16): GetRankingQuoteBoards (spQB_GetRankingQBs)
 * loads the ranking boards once, SearchResultForm lists them, and the choice goes back to the
 * ActionFlow through onSelected: 0 with the ranking id and heading adds that board, CODE_ONE ends
 * the flow. rankingName is the status text the flow leaves for the next show().
 */
public final class RankingFormController implements ResultListener {
	public String rankingName = "";
	private final BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
	private ActionFlow owner;
	private GetRankingQuoteBoards request = null;
	private ConfirmExitForm waitForm = null;
	private SearchResultForm form = null;

	public RankingFormController(ActionFlow owner) {
		this.owner = owner;
	}

	/**
	 * The list is loaded on the first show; later shows display it again with rankingName as its
	 * status.
	 */
	public final void show() {
		if (form != null) {
			form.setStatus(rankingName);
			midlet.displayForm(form);
			return;
		}
		waitForm = new ConfirmExitForm(this, true);
		midlet.displayForm(waitForm);
		request = new GetRankingQuoteBoards(this);
		request.parseStatus();
	}

	/**
	 * The wait screen's cancel stops the request and ends the flow.
	 */
	public final void onResult(int code) {
		if (code == ResultCodes.CODE_ONE && request != null) {
			request.cancelRequest();
			onRankingResult(true, false);
		}
	}

	public final void onRankingResult(boolean cancelled, boolean success) {
		if (request == null) {
			return;
		}
		GetRankingQuoteBoards done = request;
		request = null;
		hideWait();
		if (cancelled) {
			owner.onSelected(ResultCodes.CODE_ONE, 0, null);
		} else if (!success) {
			String message = Strings.REQUEST_FAILED;
			if (done.getMessage() != null && done.getMessage().length() > 0) {
				message = message + " (" + done.getMessage() + ")";
			}
			midlet.alertError(null, message);
			owner.onSelected(ResultCodes.CODE_ONE, 0, null);
		} else {
			// The form displays itself when there are boards; without any it replies at once
			// (onRankingReply) and is not kept.
			SearchResultForm shown = new SearchResultForm(this, done.quoteBoards);
			if (done.quoteBoards.size() > 0) {
				form = shown;
				form.setStatus(rankingName);
			}
		}
	}

	/**
	 * From SearchResultForm: 0 with the chosen board's ranking id and heading, Actions.MAIN for
	 * back, Actions.DETAIL or CODE_SIX with the text to show when there is nothing to choose.
	 */
	public final void onRankingReply(int code, int rankingId, String heading) {
		if (code == 0) {
			owner.onSelected(0, rankingId, heading);
			return;
		}
		form = null;
		if (code != Actions.MAIN && heading != null && heading.length() > 0) {
			midlet.alertInfo(Strings.infoTitle, heading);
		}
		owner.onSelected(ResultCodes.CODE_ONE, 0, null);
	}

	private void hideWait() {
		if (waitForm != null) {
			waitForm.unregisterFromThread();
			waitForm = null;
		}
	}
}
