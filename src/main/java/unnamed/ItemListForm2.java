/*
 * Screen listing news alert subscriptions from a NewsAlertStore, with a status bar on top and
 * commands for removing the selected alert, help, back and exit. The open command removes at once.
 * The list's item-select event asks for confirmation first and resumes in FormConfirm_callback.
 * Removal sends a SetAlertRequest held in actionTask, and onResult either shows an error alert
 * chosen by code or drops the alert from the midlet's subscription store and reapplies items4. The
 * form also receives connection events and scheduled ticks that refresh the status bar.
 * detachFromThread runs before each hand-off to the navigator.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class ItemListForm2 extends ListCanvas
    implements CallbackListener, ItemSelectListener, EventHandler, FlowListener, ResultListener4, Keepalive, ConfirmCallback
{

    /**
     * Order matters here. The commands, status bar and list model must exist before setItems,
     * which rebuilds the commands and displays the form. savedIndex -1 means there is no cursor
     * position to restore.
     */
    public ItemListForm2(NewsAlertController controller, NewsAlertStore items)
    {
        savedIndex = -1;
        items4 = items;
        navigator = controller;
        midlet = BlueMobileMidlet.getInstance();
        quoteBoards = midlet.QuoteBoards;

        // The command types are MIDP constants: 1 SCREEN, 2 BACK and 7 EXIT. The third argument is
        // the priority that orders the commands.
        menuCommand = new Command(Strings.menuLabel, 1, 1);
        openCommand = new Command(Strings.newsAlertsStrRemoveAlert, 1, 2);
        urlCommand =new Command(Strings.urlLabel, 1, 3);
        helpCommand = new Command(Strings.helpLabel, 1, 4);
        backCommand = new Command(Strings.backLabel, 2, 5);
        exitCommand = new Command(Strings.exitLabel, 7, 6);

        progressScreen = new StatusBarItem(Strings.progressTitle);
        addTopItem(progressScreen);
        itemList = new ItemListModel2(0, 0, items4);
        itemList.setEnabled(true);
        addItem(itemList);
        // The form listens to the list for item selection and to the connection manager for the
        // events handled in handleEvent.
        itemList.addListener(this);
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
        setItems(items4);
        // This schedule on the shared public thread drives tick, and detachFromThread cancels it.
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
    }

    /**
     * Releases the request reference. onResult reads actionTask's error code, so the reference
     * must still be set when a result arrives.
     */
    private void clearActionTask()
    {
        if(actionTask != null)
        {
            actionTask = null;
        }
    }

    /**
     * Runs before each hand-off to the navigator so the form stops getting ticks and drops its
     * request once it is no longer current. The null check covers a midlet whose shared thread is
     * not set up.
     */
    private void detachFromThread()
    {
        clearActionTask();
        if(BlueMobileMidlet.getInstance().ThePublicThread != null)
        {
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
        }
    }

    // Synchronized: setItems runs this on the request's thread while the cursor's DispatchRunner
    // runs it on the event thread, and the host's command list is not safe for both at once (seen:
    // removeCommand on the event thread met a null command and the event thread died).
    private synchronized void rebuildCommands()
    {
        setCommandsListening(false);
        // Every managed command is removed before re-adding, so repeated rebuilds do not stack
        // duplicates.
        removeCommand(openCommand);
        removeCommand(helpCommand);
        removeCommand(backCommand);
        removeCommand(exitCommand);
        // The remove command appears only when the store has at least one alert. Help, back and
        // exit are always added, in that order.
        boolean isEmpty = items4 == null || items4.size() < 1;
        if(!isEmpty)
        {
            addCommand(openCommand);
        }
        addCommand(helpCommand);
        addCommand(backCommand);
        addCommand(exitCommand);
        setCommandsListening(true);
    }

    public final void mapKey(int keyCode)
    {
        // Keys 3 and 4 are ignored. Any other key queues a DispatchRunner for this form onto the
        // display's event thread via callSerially.
        boolean checkKey = keyCode == 3 || keyCode == 4;
        if(!checkKey)
        {
            Display display;
            display = Display.getDisplay(midlet);
            DispatchRunner dispatchRunner = new DispatchRunner(this);
            display.callSerially(dispatchRunner);
        }
    }

    /**
     * Resets the cursor to the top, lays out and focuses the list, then moves the cursor back to
     * savedIndex when one is kept. Commands are rebuilt after the store is swapped because the
     * remove command depends on the store being non-empty. The method ends by displaying this
     * form.
     */
    public final void setItems(NewsAlertStore items)
    {
        items4 = items;
        itemList.setItems(items4);
        itemList.updateCursor(0);
        layoutItems();
        selectItem(itemList);
        if(savedIndex > -1)
            itemList.updateCursor(savedIndex);
        rebuildCommands();
        midlet.displayForm(this);
    }

    

    public final void commandAction(Command command, Displayable cmdd)
    {
        setCommandsListening(false);
        AlertInfo alertInfo = null;
        int index = -1;
        // The selection and cursor index are read before dispatch. They stay null and -1 when the
        // list is missing or the store is empty.
        alertInfo = getSelectedItem();
        if(itemList != null){
        index = itemList.getCursorValue();}
        // Help, URL, exit and menu work regardless of login state.
        if(command.equals(helpCommand)){midlet.DisplayHelp(this, 55);}
        else if(command.equals(urlCommand))
        {
            BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(6), true);
            setCommandListener(this);
        }
        else if(command.equals(exitCommand)){midlet.ConfirmExit(this);setCommandListener(this);}
        else if(command.equals(menuCommand))
        {
            MainMenuScreen3 menuScreen;
            menuScreen = midlet.GetSlickMenu();
            menuScreen.setNavigator(this);
            // The menu is set to its top level and learns its pending ids before it is shown.
            configureMenu(menuScreen);
            midlet.displayForm(menuScreen);
        }
        else{
                // Remove and back both require a logged-in session; otherwise the no-access notice
                // is shown, even for back.
                if(BlueMobileMidlet.getInstance().Telekurs().isLoggedIn())
                {
                    if(command.equals(openCommand))
                        openOrConfirm(alertInfo, index, false);
                    else if(command.equals(backCommand)){
                        savedIndex = -1;
                        detachFromThread();
                        navigator.onError(0, 0);
                    }
                }
                else{
                    showNoAccessAlert();
                }
        }
    }
    
    
    /**
     * The list's select event goes through confirmation (isForm true), unlike the open command,
     * which sends the removal directly.
     */
    public final void onItemSelected(Event event)
    {
        AlertInfo item = null;
        int index = -1;
        setCommandsListening(false);
        item = getSelectedItem();
        if(itemList != null){
            index = itemList.getCursorValue();}
        if(BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()){
            openOrConfirm(item, index, true);}
        else{
            showNoAccessAlert();
        }
    }
   
    /**
     * Keeps the alert and its index as pending because the confirm dialog answers later in
     * FormConfirm_callback, which reads pendingItem. The savedIndex parameter shadows the field
     * and sets only pendingPosition. With no alert selected, an error alert is shown instead.
     */
    private void openOrConfirm(AlertInfo item, int savedIndex, boolean isForm){
        if(item != null){
            pendingItem = item;
            pendingPosition = savedIndex;
            if(isForm){
                String sTemplate;
                sTemplate = Strings.confirmFormat;
                String s;
                // The alert's description replaces the first {0} in the confirmation text.
                s = BlueUtils.replaceFirst(sTemplate, "{0}", item.description);
                midlet.confirmAndCallback(this, 0, 0, 1, Strings.progressTitle, s);
            }
            else{
                openItemDetail(pendingItem);
            }
        }else{
            midlet.alertError(null, Strings.noSelectionMessage);
        }
    }
    
    /**
     * Returns null when the list or store is missing or empty; otherwise it returns the store
     * entry at the cursor.
     */
    private AlertInfo getSelectedItem(){
        AlertInfo cursor = null;
        if(itemList != null && items4 != null && items4.size() > 0){
        int cIndex = itemList.getCursorValue();
        cursor = items4.get(cIndex);
        }
        return cursor;
    }
    
    /**
     * Sends the request with action type 2, which onResult treats as a removal. actionTask is kept
     * until the result arrives.
     */
    private void openItemDetail(AlertInfo item){
        actionTask = new SetAlertRequest(this);
        actionTask.sendAlertSet(item, 2);
    }

    public final void FormConfirm_callback(int group, int command, int value)
    {
        // Only group 1 sends the pending alert; any other group leaves it unsent.
        if(group == 1)
        {
            openItemDetail(pendingItem);
        }
    }

    /**
     * Resets the menu screen to its top level. It calls reloadAfterSettings(1), counts enabled
     * entries from the active quote boards, focuses the first entry and clears the selection. It
     * registers ids 54, 33 and 102 as pending so onMenuItemEvent is told about them.
     */
    private void configureMenu(MainMenuScreen3 menuScreen)
    {
        menuScreen.reloadAfterSettings(1);
        ItemCollection activeCount = quoteBoards.findActive();
        menuScreen.countEnabledItems(activeCount);
        menuScreen.setFocusIndex(0);
        menuScreen.setSelectedIndex(-1);
        menuScreen.addPendingId(54);
        menuScreen.addPendingId(33);
        menuScreen.addPendingId(102);
    }

    /**
     * With updateState set, id 33 reloads with mode 2 and counts service items, and id 102 reloads
     * with mode 1 and counts alert items; each then selects its own id. Any other id returns to
     * the top level. Without updateState, only the three registered ids return to the top level.
     */
    public final void onMenuItemEvent(MainMenuScreen3 menuScreen, int id, boolean updateState)
    {
        if(updateState)
        {
            if(id == 33)
            {
                menuScreen.reloadAfterSettings(2);
                menuScreen.countServiceItems();
                menuScreen.setFocusIndex(0);
                menuScreen.setSelectedIndex(33);
            } else
            if(id == 102)
            {
                menuScreen.reloadAfterSettings(1);
                ItemCollection activeCount = quoteBoards.findActive();
                menuScreen.countAlertItems(activeCount, null);
                menuScreen.setFocusIndex(0);
                menuScreen.setSelectedIndex(102);
            } else
            {
                configureMenu(menuScreen);
            }
        } else
        if(id == 54 || id == 33 || id == 102)
        {
            configureMenu(menuScreen);
        }
    }

    /**
     * Maps a menu action id to a destination. Ids in the outer switch work without login, and -1
     * simply redisplays this form. Each hand-off to the navigator detaches first and passes
     * MENU_ORIGIN with a view number. Actions that stay here redisplay this form before opening
     * their external target.
     */
    public final void onMenuSelected(int actionId)
    {
        switch(actionId)
        {
        case -1: 
            midlet.displayForm(this);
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
        case 61:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenShoppingCart(true);
            break;
        case 62:
            detachFromThread();
            navigator.onError(ViewModes.MENU_ORIGIN, 25);
            break;
        case 65:
            detachFromThread();
            navigator.onError(ViewModes.MENU_ORIGIN, 28);
            break;
        case 105:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenFacebook();
            break;
        case 106:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenTwitter();
            break;
        case 109:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenGameRules();
            break;
        case 110:
            detachFromThread();
            navigator.onError(ViewModes.MENU_ORIGIN, 52);
            break;
        case 113:
            detachFromThread();
            navigator.onError(ViewModes.MENU_ORIGIN, 55);
            break;
        case 115:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenReferenceData();
            break;
        case 116:
            BlueMobileMidlet.getInstance().displayForm(this);
            BlueMobileMidlet.getInstance().OpenGooglePlus();
            break;
        // Ids not listed above need a logged-in session. Ids 7 and 8 only redisplay this form, and
        // unknown ids turn command handling back on for the menu screen.
        default:
            if(BlueMobileMidlet.getInstance().Telekurs().isLoggedIn()){
                switch(actionId)
                {
                case 0:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 20);
                    break;
                    
                case 2:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 10);
                    break;

                case 3:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 16);
                    break;
                case 4:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 14);
                    break;
                case 5:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 18);
                    break;
                case 7:
                case 8:
                    BlueMobileMidlet.getInstance().displayForm(this);
                    break;
                case 32:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 19);
                    break;
                case 46:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 13);
                    break;
                case 50:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 12);
                    break;
                case 52:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 5);
                    break;
                case 49:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 3);
                    break;
                case 48:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 4);
                    break;
                case 53:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 21);
                    break;
                case 55:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 22);
                    break;
                case 56:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 23);
                    break;
                case 66:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 29);
                    break;
                case 67:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 30);
                    break;
                case 68:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 31);
                    break;
                case 94:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 40);
                    break;
                case 90:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 37);
                    break;
                case 100:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 43);
                    break;
                case 103:
                    detachFromThread();
                    navigator.onError(ViewModes.MENU_ORIGIN, 45);
                    break;
                case 69:
                     BlueMobileMidlet.getInstance().displayForm(this);
                     BlueMobileMidlet.getInstance().OpenURL(ViewModes.helpUrl, true);
                     break;
                default:
                    BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
                    break;
                }
            }
            else{
                showNoAccessAlert();
            }
            break;
    }
}

    private void showNoAccessAlert()
    {
        String message;
        message = Strings.noAccessMessage;
        showAlert(ViewModes.ALERT_NOTICE, ViewModes.alertTitle, message);
    }

    /**
     * Registers this form as the one to return to before raising the alert. ALERT_ERROR picks the
     * error style; any other style value picks the info style.
     */
    private void showAlert(int style, String title, String message)
    {
        midlet.setNextForm(this);
        if(style == ViewModes.ALERT_ERROR)
        {
            midlet.alertError(title, message);
        } else
        {
            midlet.alertInfo(title, message);
        }
    }

    /**
     * Driven by the schedule set up in the constructor; it refreshes the status bar's connection
     * indicator.
     */
    public final void tick()
    {
        progressScreen.updateConnectionState();
    }

    public final void handleEvent(int eventType, int eventParam, int status, String content)
    {
        // Only event type 0 refreshes the status bar; other connection events are ignored.
        if(eventType == 0)
        {
            progressScreen.updateConnectionState();
        }
    }

    /**
     * When both flags are false, the result is treated as an error, and actionTask's code picks
     * the message: -2 to -5 each have their own text and any other code uses the default.
     * canceled3 true with cancelled false, for action type 2, removes the alert from the
     * subscription store and reapplies items4. When cancelled is true, nothing happens.
     */
    public final void onResult(AlertInfo alertInfo, int actionType, boolean cancelled, boolean canceled3)
    {
        NewsAlertStore longAlertList;
        if(!cancelled && !canceled3){
            switch(actionTask.getErrorCode()){
                case -5: 
                    clearActionTask();
                    showAlert(ViewModes.ALERT_ERROR, Strings.errorTitle, Strings.errorMessageMinus5);
                break;

                case -4: 
                    clearActionTask();
                    showAlert(ViewModes.ALERT_ERROR, Strings.errorTitle, Strings.errorMessageMinus4);
                    break;

                case -3: 
                    clearActionTask();
                    showAlert(ViewModes.ALERT_ERROR, Strings.errorTitle, Strings.errorMessageMinus3);
                    break;

                case -2: 
                    clearActionTask();
                    showAlert(ViewModes.ALERT_ERROR, Strings.errorTitle, Strings.errorMessageMinus2);
                    break;

                default: 
                    clearActionTask();
                    showAlert(ViewModes.ALERT_ERROR, Strings.errorTitle, Strings.errorMessageDefault); 
            }
        }
        else if(canceled3 && !cancelled){
            longAlertList = BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions();
            if(actionType == 2){
                // The contains check keeps indexOf from yielding -1 for an alert that is already
                // gone.
                if(longAlertList.contains(alertInfo)){
                    int removeIndex = longAlertList.indexOf(alertInfo);
                    longAlertList.remove(removeIndex);
                    clearActionTask();
                    setItems(items4);
                }
            }
        }
            
    }

    /**
     * Keys 1007 (help page 55) and 1008 (chat) are consumed and return true. Any other key returns
     * false so the caller handles it.
     */
    public final boolean handleExtraKey(int keyCode)
    {
        boolean isHapTek = false;
        if(keyCode == 1007){
            BlueMobileMidlet.getInstance().DisplayHelp(this, 55);
            isHapTek = true;
        }
        else if(keyCode == 1008){
            BlueMobileMidlet.getInstance().IM().openChat();
            isHapTek = true;
        }
        return isHapTek;
    }

    /**
     * Static entry point that lets other classes in the package run the private rebuildCommands.
     */
    static void refreshCommandsOf(ItemListForm2 form)
    {
        form.rebuildCommands();
    }
    
    private NewsAlertController navigator;
    private ItemListModel quoteBoards;
    private final BlueMobileMidlet midlet;
    /**
     * The request in flight, or null once cleared.
     */
    private SetAlertRequest actionTask;
    private Command menuCommand;
    private Command backCommand;
    private Command openCommand;
    private Command helpCommand;
    private Command urlCommand;
    private Command exitCommand;
    private NewsAlertStore items4;
    private ItemListModel2 itemList;
    /**
     * Cursor position setItems restores; -1 means none.
     */
    private int savedIndex;
    private StatusBarItem progressScreen;
    /**
     * Index of the alert awaiting confirmation, set in openOrConfirm.
     */
    private int pendingPosition;
    /**
     * Alert sent once confirmed; each new selection overwrites it.
     */
    private AlertInfo pendingItem;
}
