/*
 * Abstract base for the midlet's screens. It implements many listener interfaces with empty
 * defaults. It routes menu-key events to three abstract actions that subclasses supply, and
 * handles the shared menu commands through the midlet singleton. It also wraps scheduling on the
 * shared thread, alerts, and showing the menu screen.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

// Midlet form
public abstract class MidletForm extends ListCanvas implements
    CallbackListener, ResultListener,
    ItemSelectListener,
    EventHandler,
    ContactListener,
    FlowListener, Keepalive, ConfirmCallback {
    
    
    
    // Methods
    public void mapKey(int keyCode) {
    }
    
    public final void onResult(int result) {
    }
        
    public void FormConfirm_callback(int slot, int dialogId, int result) {        
    }
    
    protected abstract void onPrimaryAction(MainMenuScreen3 slickMenu);
    protected abstract void onCancelAction(MainMenuScreen3 slickMenu);    
    protected abstract void onSecondaryAction(MainMenuScreen3 slickMenu);
    protected abstract void onItemSelected(Event e);    
                
    /**
     * On press, key '!' (33) runs the secondary action, 102 runs cancel, and any other key runs
     * the primary action. On release, only 54, 33 and 102 run the primary action, and other keys
     * are ignored. For example, pressing and then releasing 102 runs cancel and then primary.
     */
    public final void onMenuItemEvent(MainMenuScreen3 slickMenu, int keyCode, boolean pressed) {                
        // On key pressed
        if (pressed) {
            // On secondary action
            if (keyCode == '!')
                onSecondaryAction(slickMenu);
            // Otherwise on cancel action
            else if (keyCode == 102)                
                onCancelAction(slickMenu);
            // Otherwise on primary action
            else 
                onPrimaryAction(slickMenu);            
        }
        // Otherwise, on action released
        else if (keyCode == 54 || keyCode == '!' || 
                 keyCode == 102)
		onPrimaryAction(slickMenu);
    }    
    
    protected final void scheduleRefresh(boolean periodic, int interval) {
        // Registers this form with the shared thread, passing the periodic flag and interval
        // through; detachFromThread undoes this.
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, periodic, interval);
    }
    
    public void onMenuSelected(int cmd) {
        // Help commands show the help page with the given id. Commands that open an external page
        // first display this form, so it is the current form when the page opens.
        switch(cmd) {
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
            case 115:
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenReferenceData();
                break;
            case 109:
                BlueMobileMidlet.getInstance().displayForm(this);                
                BlueMobileMidlet.getInstance().OpenGameRules();
                break;
            case 106:                
                BlueMobileMidlet.getInstance().displayForm(this);              
                BlueMobileMidlet.getInstance().OpenTwitter();
                break;
            case 105:
                BlueMobileMidlet.getInstance().displayForm(this); 
                BlueMobileMidlet.getInstance().OpenFacebook(); 
                break;
            case 116:
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenGooglePlus();
                break;
            case 61:
                BlueMobileMidlet.getInstance().displayForm(this);
                BlueMobileMidlet.getInstance().OpenShoppingCart(true);
                break;
            // A command of -1 only redisplays this form.
            case -1: 
                BlueMobileMidlet.getInstance().displayForm(this);
                break;
            default:
                // Other commands need the data service
                if (BlueMobileMidlet.getInstance().Telekurs().isAvailable()) {
                    if (cmd == 69) {
                        BlueMobileMidlet.getInstance().displayForm(this);
                        BlueMobileMidlet.getInstance().OpenURL(ViewModes.LINK_URL, true);
                    }
                }
                else {
                    showError();
                }
                break;
        }
    }
    
    public final void onEvent(LogEntry logEntry) {
    }
    
    public void tick() {
    }
    
    public void handleEvent(int eventId, int param1, int param2, String param3) {
    }    
        
    protected final void connect(boolean prompt, boolean flash) {
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(
            this,
            false,
            false);
    }    
    
    protected final void detachFromThread() {
        // The shared thread may be null, so cancel is called only when it exists.
        if (BlueMobileMidlet.getInstance().ThePublicThread != null)
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
    }
    
    protected final void showAlert(String caption, String message) {
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        // Records this form as the next form before raising the alert.
        midlet.setNextForm(this);
        midlet.alertInfo(caption, message);
    }
    
    protected final void showSlickMenu() {
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        MainMenuScreen3 slickMenu = midlet.GetSlickMenu();
        // The subclass's primary action runs against the menu before the menu is displayed.
        slickMenu.setNavigator(this);
        onPrimaryAction(slickMenu);
        midlet.displayForm(slickMenu);
    }    
    
    protected final void showError() {
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        midlet.setNextForm(this);
        // Uses the same next-form step as showAlert, with a fixed error title and message.
        midlet.alertError(Strings.ERROR_TITLE, Strings.errorMessage);
    }
    
    protected void showNotify() {
        super.showNotify();
    }
    
    private ConfirmExitForm pendingDialog = null;        
}
