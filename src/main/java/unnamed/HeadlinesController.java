package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * The headlines flow (job 35): shows the wait screen, asks NewsFeedHandler for a page of
 * headlines and shows them in MainMenuForm, which reports back through onRequestError. Type 0
 * is all news, 1 the news of the current instrument, 2 the news of the groups, 3 the news of the
 * current instrument in the date range of the query (the chart point BookingForm passes).
 *
 * Pages: rows come newest first. The latest page asks from no story (S empty) backwards; the
 * previous page (older, menu 44) asks backwards (PS=-20) from the oldest story shown (the
 * MessageSet summary, the last row's id); the next page (newer, menu 45) asks forwards (PS=20)
 * from the newest story shown (the MessageSet title, the first row's id). A page that is the
 * latest has priority 1, which hides "next".
 */
public final class HeadlinesController implements ResultListener {
	/** MainMenuForm codes for menus 43 (latest headlines), 44 (previous) and 45 (next). */
	public static final int CODE_LIST = 43;
	public static final int CODE_TITLES = 44;
	public static final int CODE_SUMMARIES = 45;

	private ScreenRouter router;
	private int type;
	private ItemCollection squad;
	private ItemData query;
	private NewsFeedHandler loader;
	private ConfirmExitForm waitForm;
	private MainMenuForm listForm;
	private MessageSet headlines;
	private boolean latestPage = true;

	public HeadlinesController(ScreenRouter router, int type, ItemCollection squad) {
		this(router, type, squad, new ItemData());
	}

	public HeadlinesController(ScreenRouter router, int type, ItemCollection squad, ItemData query) {
		this.router = router;
		this.type = type;
		this.squad = squad;
		this.query = query == null ? new ItemData() : query;
		// The first page is the latest one.
		this.query.title = "";
		this.query.active = true;
		this.latestPage = true;
	}

	/**
	 * Asks for the page the query describes. Instrument news (types 1 and 3) send the current
	 * instrument's ids.
	 */
	public final void refresh() {
		if ((this.type == 1 || this.type == 3) && this.squad != null && this.squad.getCurrent() != null) {
			Instrument current = this.squad.getCurrent();
			this.query.id = current.marketType;
			this.query.width = current.category;
			this.query.height = current.sectorId;
		}
		this.waitForm = new ConfirmExitForm(this, true);
		BlueMobileMidlet.getInstance().displayForm(this.waitForm);
		this.loader = new NewsFeedHandler(this);
		this.loader.buildRequest(this.type, this.query);
	}

	/**
	 * NewsFeedHandler's answer: cancelled (the request was cancelled), success (a page was read).
	 */
	public final void onHeadlinesResult(boolean cancelled, boolean success) {
		this.closeWaitForm();
		NewsFeedHandler request = this.loader;
		this.loader = null;
		if (cancelled) {
			if (this.listForm != null) {
				this.listForm.reloadSelection();
				BlueMobileMidlet.getInstance().displayForm(this.listForm);
			} else {
				this.router.handleErrorText(ResultCodes.CODE_ONE, 0, "");
			}
		} else if (!success || request == null || request.resultList == null) {
			if (this.listForm != null) {
				this.listForm.onProgress(ResultCodes.CODE_TWO);
			} else {
				String message = Strings.flowNewsHeadlinesErrormsgNewsOffline;
				if (request != null && request.hasFailed() && request.getMessage() != null && request.getMessage().length() > 0) {
					message = request.getMessage();
				}
				if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
					message = message + " (" + Strings.OFFLINE + ")";
				}
				this.router.handleErrorText(ResultCodes.CODE_TWO, 0, message);
			}
		} else if (request.resultList.size() < 1) {
			if (this.listForm != null) {
				this.listForm.reloadSelection();
				this.listForm.showMessage(Strings.flowNewsHeadlinesErrormsgNoNewsFound);
			} else {
				this.router.handleErrorText(ResultCodes.CODE_SIX, 0, Strings.flowNewsHeadlinesErrormsgNoNewsFound);
			}
		} else {
			this.headlines = request.resultList;
			// A forward page shorter than a full page reaches the newest story.
			if (!this.query.active && this.headlines.size() < 20) {
				this.latestPage = true;
			}
			this.headlines.setPriority(this.latestPage ? 1 : 0);
			if (this.listForm == null) {
				this.listForm = new MainMenuForm(this, this.headlines, this.squad, this.type, this.query);
			} else {
				this.listForm.setItems(this.headlines);
			}
		}
	}

	/**
	 * The wait screen's cancel (CODE_ONE) cancels the running request.
	 */
	public final void onResult(int code) {
		if (code == ResultCodes.CODE_ONE && this.loader != null) {
			this.loader.cancelRequest();
		}
	}

	/**
	 * MainMenuForm's requests: the three page codes load another page of the same news; anything
	 * else leaves the headlines for the router (a screen to open, or 0 to go back).
	 */
	public final void onRequestError(int code, int screen) {
		if (code == CODE_LIST) {
			this.query.title = "";
			this.query.active = true;
			this.latestPage = true;
			this.refresh();
		} else if (code == CODE_TITLES && this.headlines != null && this.headlines.getSummary() != null) {
			this.query.title = this.headlines.getSummary();
			this.query.active = true;
			this.latestPage = false;
			this.refresh();
		} else if (code == CODE_SUMMARIES && this.headlines != null && this.headlines.getTitle() != null) {
			this.query.title = this.headlines.getTitle();
			this.query.active = false;
			this.latestPage = false;
			this.refresh();
		} else if (code == CODE_TITLES || code == CODE_SUMMARIES) {
			BlueMobileMidlet.getInstance().displayForm(this.listForm);
		} else {
			this.closeWaitForm();
			this.listForm = null;
			this.router.handleResultCode(code, screen);
		}
	}

	private void closeWaitForm() {
		if (this.waitForm != null) {
			this.waitForm.unregisterFromThread();
			this.waitForm = null;
		}
	}
}
