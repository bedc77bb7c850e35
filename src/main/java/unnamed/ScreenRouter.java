/*
 * Routes the app between screens. showScreen maps an integer screen code to a form or task, builds
 * it with this router as its callback, and starts or displays it. The many listener methods
 * receive a result code and a next screen from those tasks. Most of them first drop the router's
 * task references with releaseScreens, then either open the next screen or report the code to the
 * ResponseListener given at construction. selectedItem holds the instrument collection shared by
 * screens that need the current instrument; openScreen and the data-carrying handlers replace it
 * before a screen is shown.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class ScreenRouter implements ResultListener, ClickListener,
		ProgressListener, ResultHandler, NavigationListener, ScrollListener,
		IntCallback2, KeyHandler, ResultListener4, Stoppable,
		ProgressListener2 {

	/**
	 * Receives outcomes that are not turned into another screen, as a code plus optional title and
	 * message texts.
	 */
	private ResponseListener listener;
	/**
	 * Each field keeps the task or form opened last for its kind; releaseScreens sets them back to
	 * null.
	 */
	private LoadingTask loadingTask;
	private InstrumentEditor advisorsTask;
	private ChartFlow newsTask;
	private FundSession sessionTask;
	private HeadlinesController orderTask;
	private ChartTask chartTask;
	private ListingDetailLauncher portfolioTask;
	private AlertNavigator alertsTask;
	private ScreenLauncher tradeTask;
	private ImportController watchlistTask;
	private ProfileTask profileTask;
	private QuoteBoardFlow searchTask;
	private InfoTask infoTask;
	private SettingsForm2 settingsForm;
	private ReportForm detailForm;
	private ConnectionFlow helpForm;
	private SetAlertRequest orderProcess;
	private ConfirmExitForm orderForm;
	private NewsAlertController loginTask;
	private MainMenuForm4 chartForm;
	private AdvertDetailForm newsForm;
	private PinSetupForm aboutForm;
	private OrderForm quoteForm;
	private MainMenuScreen scanForm;
	private InstrumentScreen reportTask;
	private SplashController detailTask;
	private MainMenuForm2 updateTask;
	private RateConfirmForm marketTask;
	private GameMenuForm rankTask;
	private MainForm historyTask;
	private ResultScreen noticeTask;
	private MainForm3 exitTask;
	/**
	 * Its getCurrent instrument feeds most screens; it is set by openScreen and by the data
	 * handlers when they carry a collection.
	 */
	private ItemCollection selectedItem;

	public ScreenRouter(ResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * The collection is stored before dispatch because many cases call selectedItem.getCurrent()
	 * directly.
	 */
	public final void openScreen(int screen, ItemCollection selectedItem) {
		this.selectedItem = selectedItem;
		showScreen(screen, null);
	}

	/**
	 * The screen argument is not used here. This always opens screen 27, which casts data to
	 * ItemData (the news query).
	 */
	public final void openScreenWithData(int screen, ItemCollection selectedItem,
			Object data) {
		this.selectedItem = selectedItem;
		showScreen(27, data);
	}

	/**
	 * Codes without a case, such as 24, 33 and 46, reach default and do nothing, and 38 is an
	 * explicit no-op. Cases that call selectedItem.getCurrent() without a check need a non-null
	 * current instrument.
	 */
	private void showScreen(int screen, Object data) {
		switch (screen) {
		// Codes 1 to 5, 20 and 32 show a QuoteBoardScreen in modes 0, 2, 2, 3, 4, 5 and 6; only
		// code 2 passes the current instrument.
		case 1:
			QuoteBoardScreen board = new QuoteBoardScreen(this, 0, null);
			BlueMobileMidlet.getInstance().displayForm(board);
			break;
		case 2:
			board = new QuoteBoardScreen(this, 2, selectedItem.getCurrent());
			BlueMobileMidlet.getInstance().displayForm(board);
			break;
		case 3:
			board = new QuoteBoardScreen(this, 2, null);
			BlueMobileMidlet.getInstance().displayForm(board);
			break;
		case 4:
			board = new QuoteBoardScreen(this, 3, null);
			BlueMobileMidlet.getInstance().displayForm(board);
			break;
		case 5:
			board = new QuoteBoardScreen(this, 4, null);
			BlueMobileMidlet.getInstance().displayForm(board);
			break;
		case 6:
			if (selectedItem.getCurrent() != null) {
				advisorsTask = new InstrumentEditor(this, selectedItem);
				advisorsTask.open();
			}
			break;
		case 7:
			// A collection passed as data takes precedence over selectedItem. Either way, the
			// chart flow starts only when that collection has a current instrument.
			if (data != null) {
				if (((ItemCollection) data).getCurrent() != null) {
					newsTask = new ChartFlow(this, (ItemCollection) data);
					newsTask.start();
				}
			} else if (selectedItem.getCurrent() != null) {
				newsTask = new ChartFlow(this, selectedItem);
				newsTask.start();
			}
			break;
		case 8:
			loadingTask = new LoadingTask(this, selectedItem);
			loadingTask.start();
			break;
		case 9:
			// Instrument code MTF selects mode 8 and any other code selects mode 1. Code 34 opens
			// the same kind of session in mode 9 without this check.
			int mode = selectedItem.getCurrent().code.equals("MTF") ? 8 : 1;
			Session session = new Session();
			sessionTask = new FundSession(this, selectedItem, session);
			sessionTask.open(mode);
			break;
		case 10:
			// Codes 10, 11, 12 and 27 share the orderTask field with HeadlinesController modes 0,
			// 1, 2 and 3. Only mode 3 takes the ItemData query.
			orderTask = new HeadlinesController(this, 0, selectedItem);
			orderTask.refresh();
			break;
		case 11:
			orderTask = new HeadlinesController(this, 1, selectedItem);
			orderTask.refresh();
			break;
		case 12:
			orderTask = new HeadlinesController(this, 2, selectedItem);
			orderTask.refresh();
			break;
		case 13:
			chartTask = new ChartTask(this);
			chartTask.open();
			break;
		case 14:
			watchlistTask = new ImportController(this);
			watchlistTask.open();
			break;
		case 15:
			// Copies the current instrument's identifiers and names into a SlotInfo for the
			// ScreenLauncher.
			SlotInfo slotInfo = new SlotInfo();
			slotInfo.x0 = selectedItem.getCurrent().marketType;
			slotInfo.x1 = selectedItem.getCurrent().category;
			slotInfo.x2 = selectedItem.getCurrent().sectorId;
			slotInfo.name = selectedItem.getCurrent().exchange;
			slotInfo.label = selectedItem.getCurrent().code;
			slotInfo.description = selectedItem.getCurrent().displayName;
			tradeTask = new ScreenLauncher(this, slotInfo);
			tradeTask.start();
			break;
		case 16:
			alertsTask = new AlertNavigator(this);
			alertsTask.open();
			break;
		case 17:
			portfolioTask = new ListingDetailLauncher(this, selectedItem
					.getCurrent());
			portfolioTask.openDetailForm();
			break;
		case 18:
			profileTask = new ProfileTask(this);
			profileTask.open();
			break;
		case 19:
			PermissionsForm permissionsForm = new PermissionsForm(this);
			BlueMobileMidlet.getInstance().displayForm(permissionsForm, true);
			break;
		case 20:
			board = new QuoteBoardScreen(this, 5, null);
			BlueMobileMidlet.getInstance().displayForm(board);
			break;
		case 21:
			searchTask = new QuoteBoardFlow(this, true);
			searchTask.start();
			break;
		case 22:
			infoTask = new InfoTask(this, 22);
			infoTask.open();
			break;
		case 23:
			settingsForm = new SettingsForm2(this);
			BlueMobileMidlet.getInstance().displayForm(settingsForm, true);
			break;
		case 25:
			detailForm = new ReportForm(this, 0, "", "");
			BlueMobileMidlet.getInstance().displayForm(detailForm, true);
			break;
		case 26:
			helpForm = new ConnectionFlow(this, (Record2) data);
			helpForm.start();
			break;
		case 27:
			orderTask = new HeadlinesController(this, 3, selectedItem,
					(ItemData) data);
			orderTask.refresh();
			break;
		case 28:
			detailForm = new ReportForm(this, 1, "", "");
			BlueMobileMidlet.getInstance().displayForm(detailForm, true);
			break;
		case 29:
			// Outside debug mode a validation alert is shown and the method returns without
			// opening anything.
			if (!SettingsStore.getInstance()
					.isDebugMode()) {
				BlueMobileMidlet.getInstance().alertValidationError(Strings.newsAlertsDisabledMsg);
				return;
			}
			// Codes 29 and 30 build the same AlertInfo from the current instrument and differ only
			// in the action passed to sendAlertSet, 1 or 2. onResult treats action 1 as an
			// addition to the news alert store and action 2 as a removal.
			AlertInfo alertInfo = new AlertInfo();
			alertInfo.primaryId = selectedItem.getCurrent().marketType;
			alertInfo.secondaryId = selectedItem.getCurrent().category;
			alertInfo.tertiaryId = selectedItem.getCurrent().sectorId;
			alertInfo.description = selectedItem.getCurrent().description;
			alertInfo.type = 0;
			// The form is displayed before the request is sent, so it is on screen while
			// SetAlertRequest runs. orderProcess must stay set for onResult to read its error
			// code.
			orderForm = new ConfirmExitForm(this, false);
			BlueMobileMidlet.getInstance().displayForm(orderForm);
			orderProcess = new SetAlertRequest(this);
			orderProcess.sendAlertSet(alertInfo, 1);
			break;
		case 30:
			alertInfo = new AlertInfo();
			alertInfo.primaryId = selectedItem.getCurrent().marketType;
			alertInfo.secondaryId = selectedItem.getCurrent().category;
			alertInfo.tertiaryId = selectedItem.getCurrent().sectorId;
			alertInfo.description = selectedItem.getCurrent().description;
			alertInfo.type = 0;
			orderForm = new ConfirmExitForm(this, false);
			BlueMobileMidlet.getInstance().displayForm(orderForm);
			orderProcess = new SetAlertRequest(this);
			orderProcess.sendAlertSet(alertInfo, 2);
			break;
		case 31:
			loginTask = new NewsAlertController(this);
			loginTask.start();
			break;
		case 32:
			board = new QuoteBoardScreen(this, 6, null);
			BlueMobileMidlet.getInstance().displayForm(board);
			break;
		case 34:
			session = new Session();
			sessionTask = new FundSession(this, selectedItem, session);
			sessionTask.open(9);
			break;
		case 35:
			Instrument current = selectedItem.getCurrent();
			// An inactive instrument gets an information alert and code 0 is reported instead of
			// opening the order form. Codes 35 and 36 differ only in the boolean passed to
			// OrderForm.
			if (!current.active) {
				BlueMobileMidlet.getInstance().alertInfo("Information",
						"It is not possible to place virtual trades for this symbol");
				listener.onResponse(0, null, null);
			} else {
				quoteForm = new OrderForm(this, selectedItem.getCurrent(), null,
						true, 0);
				quoteForm.onShow();
				BlueMobileMidlet.getInstance().displayForm(quoteForm, true);
			}
			break;
		case 36:
			current = selectedItem.getCurrent();
			if (!current.active) {
				BlueMobileMidlet.getInstance().alertInfo("Information",
						"It is not possible to place virtual trades for this symbol");
				listener.onResponse(0, null, null);
			} else {
				quoteForm = new OrderForm(this, selectedItem.getCurrent(), null,
						false, 0);
				quoteForm.onShow();
				BlueMobileMidlet.getInstance().displayForm(quoteForm, true);
			}
			break;
		case 37:
			chartForm = new MainMenuForm4(this, selectedItem, 0);
			chartForm.reload();
			break;
		case 38:
			break;
		case 39:
			newsForm = new AdvertDetailForm(this);
			newsForm.refresh2();
			break;
		case 40:
			aboutForm = new PinSetupForm(this);
			BlueMobileMidlet.getInstance().displayForm(aboutForm, true);
			break;
		case 41:
			scanForm = new MainMenuScreen(this, null);
			scanForm.subscribeData();
			break;
		case 42:
			if (selectedItem.getCurrent() != null) {
				reportTask = new InstrumentScreen(this, selectedItem);
				reportTask.loadData();
			}
			break;
		case 43:
			updateTask = new MainMenuForm2(this);
			updateTask.startSession();
			break;
		case 44:
			current = selectedItem.getCurrent();
			if (current != null) {
				detailTask = new SplashController(this, current);
				detailTask.show();
			}
			break;
		case 45:
			infoTask = new InfoTask(this, 45);
			infoTask.open();
			break;
		case 47:
			marketTask = new RateConfirmForm(this, selectedItem.getCurrent(), null,
					true, 0);
			marketTask.onShow();
			break;
		case 48:
			rankTask = new GameMenuForm(this, selectedItem, 1);
			rankTask.reload();
			break;
		case 49:
			rankTask = new GameMenuForm(this, selectedItem, 2);
			rankTask.reload();
			break;
		case 50:
			historyTask = new MainForm(this, selectedItem);
			historyTask.showForm();
			break;
		case 51:
			noticeTask = new ResultScreen(this, (ItemCollection) data);
			noticeTask.startSession();
			break;
		case 52:
			exitTask = new MainForm3(this, selectedItem);
			break;
		case 53:
			// Codes 53 and 54 go straight to the listener with empty title and message.
			listener.onResponse(53, "", "");
			break;
		case 54:
			listener.onResponse(54, "", "");
			break;
		case 55:
			// Code 0 is reported to the listener before the midlet is asked to open the site.
			listener.onResponse(0, null, null);
			BlueMobileMidlet.getInstance().OpenPayForGameSite(true,
					"-1");
			break;
		default:
			return;
		}
	}

	/**
	 * Codes TWO, EIGHT and NINE go to the listener with the info title whatever the screen. Screen
	 * 33, which showScreen has no case for, starts a QuoteBoardFlow with false where code 21
	 * passes true. Screen 0 reports the action.
	 */
	public final void handleActionCode(int action, int screen) {
		releaseScreens();
		if (action == ResultCodes.CODE_TWO
				|| action == ResultCodes.CODE_EIGHT
				|| action == ResultCodes.CODE_NINE) {
			listener.onResponse(action, Strings.infoTitle, null);
		} else if (screen == 33) {
			searchTask = new QuoteBoardFlow(this, false);
			searchTask.start();
		} else if (screen == 0 || screen == 33) {
			listener.onResponse(action, null, null);
		} else {
			showScreen(screen, null);
		}
	}

	/**
	 * Both branches release first, so the previous task references are gone before the next screen
	 * is built. Screen 0 means no follow-up screen.
	 */
	public final void handleResultCode(int resultCode, int screen) {
		if (screen != 0) {
			releaseScreens();
			showScreen(screen, null);
		} else {
			releaseScreens();
			listener.onResponse(resultCode, null, null);
		}
	}

	/**
	 * For example, handleErrorCode(5, 12) releases and then opens a HeadlinesController in mode 2,
	 * while handleErrorCode(5, 0) sends 5 to the listener.
	 */
	public final void handleErrorCode(int errorCode, int screen) {
		releaseScreens();
		if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(errorCode, null, null);
		}
	}

	/**
	 * CODE_TWO becomes an error dialog with the generic action message. Otherwise data is
	 * forwarded to showScreen, where screens 7, 26, 27 and 51 read it.
	 */
	public final void handleActionData(int resultCode, int screen, Object data) {
		releaseScreens();
		if (resultCode == ResultCodes.CODE_TWO) {
			listener.onResponse(resultCode, Strings.errorTitle, Strings.actionErrorMsg);
		} else if (screen != 0) {
			showScreen(screen, data);
		} else {
			listener.onResponse(resultCode, null, null);
		}
	}

	/**
	 * CODE_TWO and CODE_SIX take precedence over the screen and are shown with fixed request
	 * messages.
	 */
	public final void handleDataAction(int resultCode, int screen) {
		releaseScreens();
		if (resultCode == ResultCodes.CODE_TWO) {
			listener.onResponse(resultCode, Strings.infoTitle, Strings.requestErrorMsg);
		} else if (resultCode == ResultCodes.CODE_SIX) {
			listener.onResponse(resultCode, Strings.infoTitle, Strings.requestDeniedMsg);
		} else if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(resultCode, null, null);
		}
	}

	public final void handleTextAction(int action, String text, int screen) {
		releaseScreens();
		if (action == ResultCodes.CODE_TWO
				|| action == ResultCodes.CODE_EIGHT
				|| action == ResultCodes.CODE_NINE) {
			listener.onResponse(action, Strings.infoTitle, text);
		} else if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(action, null, null);
		}
	}

	/**
	 * Unlike its neighbours this does not call releaseScreens, so task references stay set after
	 * it reports.
	 */
	public final void handleTextResult(int action, String text) {
		if (action == ResultCodes.CODE_TWO) {
			listener.onResponse(action, Strings.errorTitle, text);
		} else {
			listener.onResponse(action, null, null);
		}
	}

	/**
	 * The caller's text becomes the message, under the error title for CODE_TWO and the info title
	 * for CODE_SIX; handleAltTextAction and handleErrorText route the same way.
	 */
	public final void handleTextActionCode(int resultCode, int screen, String text) {
		releaseScreens();
		if (resultCode == ResultCodes.CODE_TWO) {
			listener.onResponse(resultCode, Strings.errorTitle, text);
		} else if (resultCode == ResultCodes.CODE_SIX) {
			listener.onResponse(resultCode, Strings.infoTitle, text);
		} else if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(resultCode, null, null);
		}
	}

	/**
	 * handleSimpleAction, handleRefresh and handleClose behave the same: release, then report the
	 * action unchanged.
	 */
	public final void handleSimpleAction(int action) {
		releaseScreens();
		listener.onResponse(action, null, null);
	}

	public final void handleRefresh(int action) {
		releaseScreens();
		listener.onResponse(action, null, null);
	}

	public final void handleClose(int action) {
		releaseScreens();
		listener.onResponse(action, null, null);
	}

	public final void navigate(int action, int screen) {
		releaseScreens();
		if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(action, null, null);
		}
	}

	public final void onTextCode(int action, String text) {
		releaseScreens();
		if (action == ResultCodes.CODE_TWO) {
			listener.onResponse(action, Strings.errorTitle, text);
		} else {
			listener.onResponse(action, null, null);
		}
	}

	public final void handleAltTextAction(int action, int screen, String text) {
		releaseScreens();
		if (action == ResultCodes.CODE_TWO) {
			listener.onResponse(action, Strings.errorTitle, text);
		} else if (action == ResultCodes.CODE_SIX) {
			listener.onResponse(action, Strings.infoTitle, text);
		} else if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(action, null, null);
		}
	}

	public final void handleErrorText(int action, int screen, String text) {
		releaseScreens();
		if (action == ResultCodes.CODE_TWO) {
			listener.onResponse(action, Strings.errorTitle, text);
		} else if (action == ResultCodes.CODE_SIX) {
			listener.onResponse(action, Strings.infoTitle, text);
		} else if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(action, null, null);
		}
	}

	/**
	 * Reports code 0, as the argument-free and argument-ignoring callbacks further down also do.
	 */
	public final void stop() {
		releaseScreens();
		listener.onResponse(0, null, null);
	}

	/**
	 * The error code is printed first, so orderProcess must still be set; releaseScreens clears
	 * it. With fromAlert2 and no success, action 1 adds alertInfo to the news alert store if it is
	 * absent and action 2 removes it if present, each followed by CODE_THREE. When the store
	 * already matches, nothing is released or reported.
	 */
	public final void onResult(AlertInfo alertInfo, int action, boolean success,
			boolean fromAlert2) {
		System.out.println(new StringBuffer().append("Error Code: ")
				.append(orderProcess.getErrorCode()).toString());

		if (fromAlert2 && !success) {
			NewsAlertStore NAStore = BlueMobileMidlet.getInstance()
					.GetNewsAlertSubscriptions();
			if (action == 1) {
				if (!NAStore.contains(alertInfo)) {
					NAStore.add(alertInfo);
					releaseScreens();
					BlueMobileMidlet.getInstance().alertInfo(Strings.infoTitle,
							Strings.alertAddedMsg);
					listener.onResponse(ResultCodes.CODE_THREE, null, null);
				}
			} else if (action == 2) {
				if (NAStore.contains(alertInfo)) {
					NAStore.remove(
							NAStore.indexOf(alertInfo));
					releaseScreens();
					listener.onResponse(ResultCodes.CODE_THREE, null, null);
				}
			}

		} else if (!success) {
			// Error codes -1 to -4 each get their own message and anything else gets the default
			// message, always reported as CODE_EIGHT. A successful result enters neither branch
			// and reports nothing.
			switch (orderProcess.getErrorCode()) {
			case -3:
				releaseScreens();
				listener.onResponse(ResultCodes.CODE_EIGHT, Strings.alertErrorTitle, Strings.alertErrorMinus3Msg);
				break;
			case -2:
				releaseScreens();
				listener.onResponse(ResultCodes.CODE_EIGHT, Strings.alertErrorTitle, Strings.alertErrorMinus2Msg);
				break;
			case -1:
				releaseScreens();
				listener.onResponse(ResultCodes.CODE_EIGHT, Strings.alertErrorTitle, Strings.alertErrorMinus1Msg);
				break;
			case -4:
				releaseScreens();
				listener.onResponse(ResultCodes.CODE_EIGHT, Strings.alertErrorTitle, Strings.alertErrorMinus4Msg);
				break;
			default:
				releaseScreens();
				listener.onResponse(ResultCodes.CODE_EIGHT, Strings.alertErrorTitle, Strings.alertErrorDefaultMsg);
				break;
			}
		}
	}

	/**
	 * A non-null data replaces selectedItem before dispatch, so it must be an ItemCollection; the
	 * same data is also passed on for screens that read it. handleDataError behaves identically.
	 */
	public final void handleDataAction(int errorCode, int screen, Object data) {
		releaseScreens();
		if (screen != 0) {
			if (data != null) {
				selectedItem = (ItemCollection) data;
			}
			showScreen(screen, data);
		} else {
			listener.onResponse(errorCode, null, null);
		}
	}

	public final void handleDataError(int errorCode, int screen, Object data) {
		releaseScreens();
		if (screen != 0) {
			if (data != null) {
				selectedItem = (ItemCollection) data;
			}
			showScreen(screen, data);
		} else {
			listener.onResponse(errorCode, null, null);
		}
	}

	/**
	 * onCancel, onConfirm, onRefresh, onProgress, onMessage and onHome ignore any argument,
	 * release, and report code 0.
	 */
	public final void onCancel() {
		releaseScreens();
		listener.onResponse(0, null, null);
	}

	public final void onConfirm() {
		releaseScreens();
		listener.onResponse(0, null, null);
	}

	public final void onRefresh() {
		releaseScreens();
		listener.onResponse(0, null, null);
	}

	public final void onProgress(int progress) {
		releaseScreens();
		listener.onResponse(0, null, null);
	}

	public final void onMessage(String text) {
		releaseScreens();
		listener.onResponse(0, null, null);
	}

	public final void onHome() {
		releaseScreens();
		listener.onResponse(0, null, null);
	}

	/**
	 * Here direction is the result code and action the screen. CODE_TWO stops after releasing,
	 * without any report.
	 */
	public final void onScroll(int direction, int action) {
		releaseScreens();
		if (direction == ResultCodes.CODE_TWO) {
			return;
		}
		if (action != 0) {
			showScreen(action, null);
		} else {
			listener.onResponse(direction, null, null);
		}
	}

	/**
	 * Same shape as onScroll: CODE_TWO ends silently after releasing.
	 */
	public final void update(int errorCode, int screen) {
		releaseScreens();
		if (errorCode == ResultCodes.CODE_TWO) {
			return;
		}
		if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(errorCode, null, null);
		}
	}

	/**
	 * Does nothing; it neither releases nor reports.
	 */
	public final void onResult(int i) {
	}

	public final void handleOther(int resultCode, int screen) {
		releaseScreens();
		if (resultCode == ResultCodes.CODE_TWO) {
			return;
		}
		if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(resultCode, null, null);
		}
	}

	/**
	 * CODE_TWO releases and then does nothing further, as handleOther does.
	 */
	public final void handleLast(int action, int screen) {
		releaseScreens();
		if (action == ResultCodes.CODE_TWO) {
		} else if (screen != 0) {
			showScreen(screen, null);
		} else {
			listener.onResponse(action, null, null);
		}
	}

	/**
	 * Only loadingTask is cancelled; the other fields are simply set to null. scanForm,
	 * historyTask, noticeTask and selectedItem are left as they are.
	 */
	private void releaseScreens() {
		if (loadingTask != null) {
			LoadingTask task = loadingTask;
			// Cancellation is skipped when ThePublicThread is null, but the reference is still
			// dropped.
			if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
				BlueMobileMidlet.getInstance().ThePublicThread
						.cancel(task);
			}
			loadingTask = null;
		}
		if (advisorsTask != null) {
			advisorsTask = null;
		}
		if (newsTask != null) {
			newsTask = null;
		}
		if (sessionTask != null) {
			sessionTask = null;
		}
		if (orderTask != null) {
			orderTask = null;
		}
		if (chartTask != null) {
			chartTask = null;
		}
		if (portfolioTask != null) {
			portfolioTask = null;
		}
		if (alertsTask != null) {
			alertsTask = null;
		}
		if (tradeTask != null) {
			tradeTask = null;
		}
		if (watchlistTask != null) {
			watchlistTask = null;
		}
		if (profileTask != null) {
			profileTask = null;
		}
		if (searchTask != null) {
			searchTask = null;
		}
		if (infoTask != null) {
			infoTask = null;
		}
		if (settingsForm != null) {
			settingsForm = null;
		}
		if (detailForm != null) {
			detailForm = null;
		}
		if (helpForm != null) {
			helpForm = null;
		}
		if (orderForm != null) {
			orderForm = null;
		}
		if (orderProcess != null) {
			orderProcess = null;
		}
		if (loginTask != null) {
			loginTask = null;
		}
		if (aboutForm != null) {
			aboutForm = null;
		}
		if (chartForm != null) {
			chartForm = null;
		}
		if (newsForm != null) {
			newsForm = null;
		}
		if (quoteForm != null) {
			quoteForm = null;
		}
		if (updateTask != null) {
			updateTask = null;
		}
		if (reportTask != null) {
			reportTask = null;
		}
		if (detailTask != null) {
			detailTask = null;
		}
		if (marketTask != null) {
			marketTask = null;
		}
		if (rankTask != null) {
			rankTask = null;
		}
		if (exitTask != null) {
			exitTask = null;
		}
	}
}
