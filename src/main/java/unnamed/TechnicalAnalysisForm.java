/*
 * Shows technical-analysis results for one instrument's category and lets the user open row
 * details or jump to other screens. loadAnalysis shows a progress form and sends a
 * CountryTechnicalQuery; its onLoaded callback builds the status bar, result list and commands on
 * the first success and only refreshes them afterwards. Viewing a row sends a TechAnalysisTask,
 * and its setActive callback shows the answer in a MessageForm. Menus and extra keys build a
 * one-instrument ItemCollection from the selected row with loadItems and pass it to a
 * ScreenRouter. releaseThread must run before the form is left for good, because it drops the
 * progress form and cancels the task scheduled on ThePublicThread.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class TechnicalAnalysisForm extends ListCanvas implements CallbackListener, ResultListener, ClickListener, ItemSelectListener, EventHandler, Activatable, FlowListener, Refreshable3, Keepalive, ResponseListener, ConfirmCallback {
    private SplashController owner;
    /**
     * Assigned only in the first successful onLoaded; commandAction, showAlert and onResponse
     * dereference it and so assume that load has happened.
     */
    private BlueMobileMidlet midlet;
    private CountryTechnicalQuery pageLoader = null;
    private TechAnalysisTask analysisLoader = null;
    private QuoteBoardFlow dialog;
    private Command backCommand;
    private Command helpCommand;
    private Command exitCommand;
    private Command viewCommand;
    private Command analyzeCommand;
    private Command menuCommand;
    private StatusBarItem statusForm;
    private ConfirmExitForm progressForm;
    private MessageForm resultForm;
    private ResultListModel chart;
    private String title;
    /**
     * Set after the first successful load, so later loads reuse the existing chart and commands
     * instead of adding them again.
     */
    private boolean initialized = false;
    private Instrument item;
    private ItemCollection items5;
    /**
     * Router for the last screen opened from here; onResponse clears it.
     */
    private ScreenRouter detailView;

    public TechnicalAnalysisForm(SplashController owner, Instrument item) {
        this.owner = owner;
        this.item = item;
        this.title = "";
    }

    /**
     * Each request shows a new progress form first, and onLoaded hides it. The query object is
     * created once and reused for later category changes.
     */
    public final void loadAnalysis() {
        showProgress();
        if (pageLoader == null) {
            pageLoader = new CountryTechnicalQuery(this);
        }
        pageLoader.queryCountry(this.item.category);
    }

    /**
     * Safe to call repeatedly: the form is unregistered only once, and the reference is then
     * cleared.
     */
    private void hideProgress() {
        if (progressForm != null) {
            progressForm.unregisterFromThread();
            progressForm = null;
        }
    }

    private void showProgress() {
        progressForm = new ConfirmExitForm(this, true);
        BlueMobileMidlet.getInstance().displayForm(progressForm);
    }

    /**
     * Stops this form's task scheduled on ThePublicThread as well as any progress form. It is
     * called before handing control to the owner or to another screen.
     */
    private void releaseThread() {
        hideProgress();
        if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
        }
    }

    public final void mapKey(int code) {
    }

    /**
     * Command listening is switched off first, so a second key press cannot start another action;
     * each branch that stays on this form sets the listener again.
     */
    public final void commandAction(Command command, Displayable displayable) {
        setCommandsListening(false);
        if (((Object) command).equals(helpCommand)) {
            midlet.DisplayHelp(this, 72);
        } else if (((Object) command).equals(exitCommand)) {
            midlet.ConfirmExit(this);
            setCommandListener(this);
        } else if (!BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
            showNoConnection();
        } else if (((Object) command).equals(backCommand)) {
            releaseThread();
            owner.onEvent(0, 0);
        } else if (((Object) command).equals(viewCommand)) {
            setCommandListener(this);
            showDetails();
        } else if (((Object) command).equals(analyzeCommand)) {
            setCommandListener(this);
            dialog = new QuoteBoardFlow(this, true);
            dialog.start();
        } else if (((Object) command).equals(menuCommand)) {
            setCommandListener(this);
            showSlickMenu();
        } else if (command.getPriority() == 5) {
            String label = command.getLabel();
            int separatorIndex = label.indexOf('(');
            title = label.substring(0, separatorIndex);
            String parameter = label.substring(separatorIndex + 1, label.length() - 1);
            loadAnalysis();
        }
    }

    /**
     * Selecting a row in the chart opens the menu for that row.
     */
    public final void onItemSelected(Event event) {
        showSlickMenu();
    }

    public final void FormConfirm_callback(int code, int a1, int a2) {
    }

    private void showNoConnection() {
        String message = Strings.noConnectionText;
        showAlert(ResultCodes.CODE_NINE, ViewModes.appTitle, message);
    }

    /**
     * CODE_EIGHT shows an error alert and every other type an info alert; setNextForm makes the
     * alert return to this form.
     */
    private void showAlert(int type, String title, String message) {
        midlet.setNextForm(this);
        if (type == ResultCodes.CODE_EIGHT) {
            midlet.alertError(title, message);
        } else {
            midlet.alertInfo(title, message);
        }
    }

    /**
     * Updates the connection indicator; statusForm exists only after the first successful
     * onLoaded.
     */
    public final void tick() {
        statusForm.updateConnectionState();
    }

    /**
     * Connection events of type 0 refresh the status bar; the form registers for them in onLoaded.
     */
    public final void handleEvent(int type, int payload, int eventType, String label) {
        if (type == 0) {
            statusForm.updateConnectionState();
        }
    }

    /**
     * On failure the form is left as with back, after an error alert.
     */
    public final void onLoaded(boolean success) {
        System.out.println("DBICountryTechnicalAnalysis Error Code: " + pageLoader.getErrorCode());
        hideProgress();
        if (!success) {
            setCommandListener(this);
            showErrorAlert(Strings.errorTitle, Strings.errorMessage);
            releaseThread();
            owner.onEvent(0, 0);
        } else {
            // First success: the commands are created with MIDP types ITEM, SCREEN, BACK and EXIT,
            // and the status bar title is "title suffix".
            if (!initialized) {
                TechnicalAnalysisForm view = this;
                midlet = BlueMobileMidlet.getInstance();
                view.viewCommand = new Command(Strings.viewLabel, 8, 1);
                view.analyzeCommand = new Command(Strings.analyzeLabel, 8, 2);
                view.menuCommand = new Command(Strings.menuLabel, 8, 3);
                view.helpCommand = new Command(Strings.helpLabel, 1, 4);
                view.backCommand = new Command(Strings.backLabel, 2, 5);
                view.exitCommand = new Command(Strings.exitLabel, 7, 6);
                view.statusForm = new StatusBarItem(new StringBuffer().append(view.title).append(" ").append(Strings.titleSuffix).toString());
                view.addTopItem(view.statusForm);
                // The chart shows pageLoader.result with a visible header and a fixed first row,
                // and is selected so key input goes to it.
                view.chart = new ResultListModel(0, 0, view.pageLoader.result);
                view.chart.headerVisible = true;
                view.chart.setFirstFixed(true);
                view.addItem(view.chart);
                view.chart.relayout();
                view.selectItem(view.chart);
                view.layoutItems();
                view.chart.addListener((ItemSelectListener) view);
                // Registers with the connection manager so handleEvent receives connection
                // changes.
                BlueMobileMidlet.getInstance().getConnectionManager().addListener(view, false, false);
                BlueMobileMidlet.getInstance().displayForm(view, true);
                TechnicalAnalysisForm v = view;
                // Each command is removed before being added, which fixes their order and keeps
                // duplicates off the screen; analyzeCommand is created but not added.
                view.setCommandsListening(false);
                v.removeCommand(v.menuCommand);
                v.removeCommand(v.viewCommand);
                v.removeCommand(v.helpCommand);
                v.removeCommand(v.backCommand);
                v.removeCommand(v.exitCommand);
                v.addCommand(v.menuCommand);
                v.addCommand(v.viewCommand);
                v.addCommand(v.helpCommand);
                v.addCommand(v.backCommand);
                v.addCommand(v.exitCommand);
                view.setCommandsListening(true);
                view.setCommandListener(view);
                view.initialized = true;
                // Schedules this form on ThePublicThread; releaseThread cancels it again.
                BlueMobileMidlet.getInstance().ThePublicThread.schedule(view, true, 300);
            } else {
                // Later loads keep the same chart and only swap in the new result rows and title.
                setCommandListener(this);
                statusForm.setText(new StringBuffer().append(title).append(" ").append(Strings.titleSuffix).toString());
                chart.items = pageLoader.result;
                chart.relayout();
                selectItem(chart);
                layoutItems();
                BlueMobileMidlet.getInstance().displayForm(this, true);
            }
        }
    }

    /**
     * Callback of TechAnalysisTask. The progress form is always hidden, then either an error alert
     * or a MessageForm with the returned name and description is shown; setNextForm makes both
     * return here.
     */
    public final void setActive(boolean success) {
        System.out.println("DBITechnicalAnalysisEvent Error Code: " + analysisLoader.getErrorCode());
        hideProgress();
        setCommandListener(this);
        if (!success) {
            showErrorAlert(Strings.errorTitle, Strings.errorMessage);
        } else {
            BlueMobileMidlet.getInstance().setNextForm(this);
            resultForm = null;
            resultForm = new MessageForm(this, analysisLoader.stationName, analysisLoader.description);
            BlueMobileMidlet.getInstance().displayForm(resultForm);
        }
    }

    /**
     * Returns true only when the key was handled. Keys 1009, 1011, 1015 and 1016 need a selected
     * instrument row and are otherwise reported as unhandled.
     */
    public final boolean handleExtraKey(int keyCode) {
        boolean handled = false;
        if (keyCode == 1007) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 72);
            handled = true;
        } else if (keyCode == 1008) {
            BlueMobileMidlet.getInstance().IM().show();
            handled = true;
        } else if (keyCode == 1009) {
            loadItems();
            if (items5.getCurrent() != null) {
                releaseThread();
                openScreen(7);
                handled = true;
            }
        } else if (keyCode == 1010) {
            loadItems();
            if (items5.getCurrent() != null) {
                releaseThread();
                openScreen(11);
                handled = true;
            } else {
                releaseThread();
                openScreen(10);
                handled = true;
            }
        } else if (keyCode == 1011) {
            loadItems();
            if (items5.getCurrent() != null) {
                releaseThread();
                openScreen(6);
                handled = true;
            }
        } else if (keyCode == 1015) {
            loadItems();
            if (items5.getCurrent() != null) {
                Instrument item = items5.getCurrent();
                if (item.active) {
                    releaseThread();
                    openScreen(35);
                    handled = true;
                } else {
                    showError(Strings.notAvailableText);
                }
            }
        } else if (keyCode == 1016) {
            loadItems();
            if (items5.getCurrent() != null) {
                Instrument item = items5.getCurrent();
                if (item.active) {
                    releaseThread();
                    openScreen(36);
                    handled = true;
                } else {
                    showError(Strings.notAvailableText);
                }
            }
        } else if (keyCode == 1013) {
            releaseThread();
            openScreen(21);
            handled = true;
        }
        return handled;
    }

    private void showError(String message) {
        showAlert(ResultCodes.CODE_EIGHT, Strings.errorHeading, message);
    }

    /**
     * Only CODE_ONE leaves the form; other codes are ignored.
     */
    public final void onResult(int code) {
        if (code == ResultCodes.CODE_ONE) {
            releaseThread();
            owner.onEvent(0, 0);
        }
    }

    public final void onRefresh() {
        BlueMobileMidlet.getInstance().displayForm(this, true);
    }

    /**
     * The row at getCursorValue is treated as the selection. An index of 0 or less, or a header row,
     * does nothing. Progress is shown only when a request actually goes out, so setActive always
     * has a progress form to hide.
     */
    private void showDetails() {
        int rowCount;
        if (chart != null && (rowCount = chart.getCursorValue()) > 0) {
            ListRow row = chart.getItem(rowCount);
            if (!row.header) {
                showProgress();
                int eventId = row.id;
                if (analysisLoader == null) {
                    analysisLoader = new TechAnalysisTask(this);
                }
                analysisLoader.sendEvent(eventId);
            }
        }
    }

    private void showErrorAlert(String heading, String message) {
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertError(heading, message);
    }

    /**
     * Called when the result message is closed; it restores the command listener and shows this
     * form again.
     */
    public final void onMessage(String message) {
        setCommandListener(this);
        BlueMobileMidlet.getInstance().displayForm(this, true);
    }

    /**
     * The menu is a single shared instance, so it is refilled and pointed at this form each time
     * it is shown.
     */
    private void showSlickMenu() {
        MainMenuScreen3 menu;
        (menu = BlueMobileMidlet.getInstance().GetSlickMenu()).setNavigator(this);
        fillSlickMenu(menu);
        BlueMobileMidlet.getInstance().displayForm(menu);
    }

    /**
     * Rebuilds the shared menu for the selected row. Without a row, only the generic entries
     * remain, with focus 0. With a row, its name labels item 1 and extra entries are checked. Ids
     * 102, 54 and 33 are queued as pending; onMenuItemEvent expands them.
     */
    private void fillSlickMenu(MainMenuScreen3 menu) {
        boolean detailAvailable = false;
        menu.reloadAfterSettings(3);
        loadItems();
        menu.countEnabledItems(items5);
        menu.setFocusIndex(0);
        Instrument item = items5.getCurrent();
        if (item != null) {
            menu.setItemLabel(1, item.getPrefixedName());
            if (menu.countNewsItems(items5, item) > 0) {
                detailAvailable = true;
            }
            if (detailAvailable) {
                menu.checkItem(2, 108, true, items5);
            }
            // Items 61, 62 and 65 depend on global view and label settings, while 105 and 106 are
            // added for every selected row.
            if (ViewModes.VIEW_COMPACT == 1 || ViewModes.VIEW_COMPACT == 3) {
                menu.checkItem(2, 61, true, items5);
            }
            menu.checkItem(2, 105, true, items5);
            menu.checkItem(2, 106, true, items5);
            if (Labels.isActive()) {
                menu.checkItem(2, 62, true, items5);
            }
            if (Labels.isActive()) {
                menu.checkItem(2, 65, true, items5);
            }
            menu.addPendingId(102);
            menu.addPendingId(54);
            menu.addPendingId(33);
            menu.setFocusIndex(2);
        }
    }

    /**
     * Builds a new type 5 collection on every call, so a stale selection is dropped. Only a
     * non-header row with an index above 0 and an id above 0 gives a current instrument; otherwise
     * getCurrent stays null.
     */
    private void loadItems() {
        items5 = new ItemCollection(-1, 5, 0, "");
        Object categoryName = null;
        int rowCount;
        ListRow row;
        if ((rowCount = chart.getCursorValue()) > 0 && !(row = chart.getItem(rowCount)).header && row.id > 0) {
            Instrument item;
            (item = new Instrument(row.x, row.y, row.z, 0, row.exchange, row.code, null)).active = true;
            items5.dataModel = new SortedRecordList(items5, true);
            items5.dataModel.addInstrument(item);
            items5.dataModel.resort();
            items5.setCurrent(item);
        }
    }

    /**
     * Ids handled in the outer switch work without a login; every other id needs a login and
     * otherwise shows the no-connection alert.
     */
    public final void onMenuSelected(int id) {
        switch (id) {
            case -1:
                BlueMobileMidlet.getInstance().displayForm(this);
                break;
            case 31:
                BlueMobileMidlet.getInstance().DisplayHelp(this, 1);
                break;
            case 30:
                BlueMobileMidlet.getInstance().DisplayHelp(this, 2);
                break;
            case 51:
                BlueMobileMidlet.getInstance().DisplayHelp(this, 0);
                break;
            case 57:
                BlueMobileMidlet.getInstance().DisplayHelp(this, 43);
                break;
            case 62:
                openScreen(25);
                break;
            case 65:
                openScreen(28);
                break;
            case 105:
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenFacebook();
                break;
            case 106:
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenTwitter();
                break;
            case 110:
                openScreen(52);
                break;
            case 113:
                releaseThread();
                openScreen(55);
                break;
            case 116:
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGooglePlus();
                break;
            // Screens opened here get items5 as filled by the last fillSlickMenu. Entries marked
            // by releaseThread leave the form for good.
            default:
                if (BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
                    switch (id) {
                        case 0:
                            openScreen(20);
                            break;
                        case 2:
                            openScreen(10);
                            break;
                        case 3:
                            openScreen(16);
                            break;
                        case 4:
                            openScreen(14);
                            break;
                        case 5:
                            openScreen(18);
                            break;
                        case 9:
                            openScreen(7);
                            break;
                        case 10:
                            openScreen(6);
                            break;
                        case 11:
                            openScreen(11);
                            break;
                        case 12:
                            openScreen(9);
                            break;
                        case 15:
                            openScreen(17);
                            break;
                        case 16:
                            openScreen(8);
                            break;
                        case 17:
                            openScreen(2);
                            break;
                        case 19:
                            openScreen(15);
                            break;
                        case 46:
                            openScreen(13);
                            break;
                        case 53:
                            openScreen(21);
                            break;
                        case 55:
                            openScreen(22);
                            break;
                        case 56:
                            openScreen(23);
                            break;
                        case 66:
                            releaseThread();
                            openScreen(29);
                            break;
                        case 67:
                            releaseThread();
                            openScreen(30);
                            break;
                        case 68:
                            openScreen(31);
                            break;
                        case 69:
                            BlueMobileMidlet.getInstance().displayForm(this);
                            BlueMobileMidlet.getInstance().OpenURL(ViewModes.websiteUrl, true);
                            break;
                        case 88:
                            openScreen(35);
                            break;
                        case 89:
                            openScreen(36);
                            break;
                        case 90:
                            openScreen(37);
                            break;
                        case 94:
                            openScreen(40);
                            break;
                        case 98:
                            releaseThread();
                            openScreen(41);
                            break;
                        case 99:
                            releaseThread();
                            openScreen(42);
                            break;
                        case 100:
                            releaseThread();
                            openScreen(43);
                            break;
                        case 103:
                            releaseThread();
                            openScreen(45);
                            break;
                        // Menu detail view: releaseThread cancels the scheduled task, showDetails
                        // may start a request, and the task is then scheduled again so status
                        // updates continue.
                        case 108:
                            releaseThread();
                            showDetails();
                            BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
                            break;
                        case 109:
                            BlueMobileMidlet.getInstance().displayForm(this);
                            BlueMobileMidlet.getInstance().OpenGameRules();
                            break;
                        case 115:
                            BlueMobileMidlet.getInstance().displayForm(this);
                            BlueMobileMidlet.getInstance().OpenReferenceData();
                            break;
                        // An id with no handler turns the shared menu's commands back on and
                        // returns to this form.
                        default:
                            BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                            BlueMobileMidlet.getInstance().displayForm(this);
                            break;
                    }
                } else {
                    showNoConnection();
                }
        }
    }

    /**
     * A new router is created for each call and receives the current items5, which may be null if
     * loadItems has not run yet.
     */
    private void openScreen(int type) {
        detailView = new ScreenRouter(this);
        detailView.openScreen(type, items5);
    }

    /**
     * When focused, ids 33 and 102 switch the shared menu to a sub-list and any other id rebuilds
     * the main list. When not focused, leaving 54, 33 or 102 goes back to the main list.
     */
    public final void onMenuItemEvent(MainMenuScreen3 menu, int index, boolean focused) {
        if (focused) {
            if (index == 33) {
                menu.reloadAfterSettings(2);
                menu.countServiceItems();
                menu.setFocusIndex(0);
                menu.setSelectedIndex(33);
            } else if (index == 102) {
                Instrument instr;
                if ((instr = this.items5.getCurrent()) != null) {
                    menu.reloadAfterSettings(2);
                    menu.countAlertItems(this.items5, instr);
                    menu.setFocusIndex(1);
                } else {
                    menu.reloadAfterSettings(1);
                    menu.countAlertItems(this.items5, null);
                    menu.setFocusIndex(0);
                }
                menu.setSelectedIndex(102);
            } else {
                fillSlickMenu(menu);
            }
        } else if (index == 54 || index == 33 || index == 102) {
            fillSlickMenu(menu);
        }
    }

    /**
     * A non-null detail is shown as an error; when offline, the login hint is appended, so
     * "Timeout" becomes "Timeout (hint)".
     */
    public final void onResponse(int id, String label, String detail) {
        if (detail != null) {
            if (!BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()) {
                detail = new StringBuffer().append(detail).append(" (").append(Strings.loginHint).append(")").toString();
            }
            showError(detail);
        }
        // This form is shown again in every case, and the finished router is dropped.
        midlet.displayForm(this);
        if (detailView != null) {
            detailView = null;
        }
    }
}
