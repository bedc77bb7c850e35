/*
 * Shows a confirmation screen on a ListCanvas: a status bar on top and an OptionPicker whose
 * selection becomes the result. Item selection, OK, cancel and skip all route through finish,
 * which picks the next form, displays it and then reports the result code, the stored status code
 * and the request id to the ConfirmCallback. setStatusCode, setNextForm and disableReturn must be
 * called before the user answers to affect that report, and reloadMenu is needed after
 * setStatusCode for the command set to reflect a status in 800-820.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class Dialog extends ListCanvas implements CommandListener
{

    public Dialog(ConfirmCallback listener, int kind, int id, String title, String hint, boolean showHelp)
    {
        this.listener = null;
        infoPanel = null;
        valuePanel = null;
        statusCode = 0;
        okCommand = null;
        cancelCommand = null;
        exitCommand = null;
        skipCommand = null;
        finished = false;
        returnToPrevious = true;
        nextForm = null;
        midlet = BlueMobileMidlet.getInstance();
        this.listener = listener;
        requestId = id;
        StatusBarItem item = new StatusBarItem("");
        infoPanel = item;
        infoPanel.hide(false);
        addTopItem(infoPanel);
        valuePanel = new OptionPicker(kind, id, title, hint, showHelp);
        addItem(valuePanel);
        selectItem(valuePanel);
        okCommand = new Command(Strings.confirmLabel, Command.OK, 1);
        skipCommand = new Command(Strings.skipLabel, Command.ITEM, 2);
        cancelCommand = new Command(Strings.cancelLabel, Command.BACK, 3);
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
        rebuildCommands();
        setCommandListener(this);
        super.layoutItems();
        selectItem(valuePanel);
    }

    // Skip only in walkthrough mode; cancel is hidden in walkthrough mode and for status codes 800-820.
    private void rebuildCommands()
    {
        removeCommand(okCommand);
        removeCommand(skipCommand);
        removeCommand(cancelCommand);
        removeCommand(exitCommand);
        addCommand(okCommand);
        if(midlet.inWalkthroughMode())
            addCommand(skipCommand);
        if(!midlet.inWalkthroughMode() && (statusCode < 800 || statusCode > 820))
            addCommand(cancelCommand);
        addCommand(exitCommand);
    }

    public final void mapKey(int slot)
    {
        valuePanel.setSelection(slot);
    }

    public final void setStatus(int index, String label)
    {
        valuePanel.setLabel(index, label);
    }

    public final void setValue(int lineCount)
    {
        valuePanel.setLineCount(lineCount);
    }

    public final void setStatusCode(int status)
    {
        statusCode = status;
    }

    public final void setNextForm(Displayable d)
    {
        nextForm = d;
    }

    /**
     * Selecting an item behaves like OK: the value panel's selection is reported as the result.
     */
    public final void onItemSelected(Event event)
    {
        setCommandsListening(false);
        submit();
    }

    private void submit()
    {
        finish(valuePanel.getSelection(false));
    }

    private void finish(int rc)
    {
        // nextForm is queued only if disableReturn has not been called and one was set;
        // displayNext runs before the callback, so the next screen is already requested when the
        // listener hears the result.
        if(returnToPrevious && nextForm != null)
            midlet.setNextForm(nextForm);
        midlet.displayNext(true);
        listener.FormConfirm_callback(rc, statusCode, requestId);
    }

    public final void commandAction(Command c, Displayable s)
    {
        // Command listening is turned off before acting on the command, and no branch here turns
        // it back on.
        setCommandsListening(false);
        // OK reports getSelection(false), cancel getSelection(true) and skip the fixed code -100;
        // exit leaves the application without calling the listener.
        if(c.equals(okCommand))
            submit();
        else
        if(c.equals(cancelCommand))
            finish(valuePanel.getSelection(true));
        else
        if(c.equals(exitCommand))
            midlet.exit();
        else
        if(c.equals(skipCommand))
            finish(-100);
    }

    public final void refresh2()
    {
        // Only picker kinds 5 and 1 schedule the AlarmRunnable, and only until markFinished has
        // set finished; callSerially runs it later on the display's event thread.
        if((valuePanel.getKind() == 5 || valuePanel.getKind() == 1) && !finished)
        {
            Display display = midlet.getDisplay();
            display.callSerially(new AlarmRunnable(this, display));
        }
    }


    public final void disableReturn()
    {
        returnToPrevious = false;
    }

    public final void reloadMenu()
    {
        rebuildCommands();
        super.layoutItems();
        super.refresh();
    }

    /**
     * Sets finished on the given dialog so later refresh2 calls schedule nothing; the flag
     * argument is ignored and the result is always true.
     */
    static boolean markFinished(Dialog dialog, boolean flag)
    {
        dialog.finished = true;
        return true;
    }



    private ConfirmCallback listener;
    private StatusBarItem infoPanel;
    private OptionPicker valuePanel;
    private int statusCode;
    private int requestId;
    private Command okCommand;
    private Command cancelCommand;
    private Command exitCommand;
    private Command skipCommand;
    private boolean finished;
    private boolean returnToPrevious;
    private Displayable nextForm;
    private BlueMobileMidlet midlet;
}
