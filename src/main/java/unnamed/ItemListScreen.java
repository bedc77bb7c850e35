/*
 * A base screen built on an implicit LCDUI List, whose rows come from subclass hooks. show calls
 * loadData, adds one command chosen by menuMode, fills the list through populate and hands the
 * screen to the ListSource navigator. populate rebuilds the rows from getItemLabels and
 * getItemIcons and restores check flags, either from getItemSelection or from flags that onHide
 * saved. Commands go first to the subclass's handleCommand, then to shared handling for help,
 * exit, about and cancel. handleEvent asks for confirmation, and FormConfirm_callback acts on the
 * answer using the key and title it stored.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public abstract class ItemListScreen
    extends List
    implements CommandListener, ScreenHandler, ConfirmCallback
{

    /**
     * The numeric command types are MIDP Command constants: 2 is BACK, 7 is EXIT and 1 is SCREEN.
     * The last argument is the priority, where a lower number is more important.
     */
    protected ItemListScreen(String title, int i, ListSource source, int j)
    {
        super(title, List.IMPLICIT);
        selectCommand = null;
        exitCommand = null;
        backCommand = null;
        quitCommand = null;
        aboutCommand = null;
        helpCommand = null;
        menuMode = 0;
        extraMode = 0;
        navigator = source;
        // The mode is fixed at 2 here, so show adds the select command and passes the screen to
        // navigator.addSelection.
        menuMode = 2;
        new Ticker("");
        selectCommand = new Command(Strings.selectLabel, 2, 94);
        new Command(Strings.selectLabel, 2, 94);
        exitCommand = new Command(Strings.exitLabel, 7, 95);
        backCommand = new Command(Strings.backLabel, 2, 1);
        quitCommand = new Command(Strings.quitLabel, 7, 95);
        aboutCommand = new Command(Strings.aboutLabel, 7, 96);
        helpCommand = new Command(Strings.helpLabel, 1, 99);
        setCommandListener(this);
    }

    protected abstract Image[] getItemIcons();

    protected abstract boolean[] getItemSelection();

    protected abstract String[] getItemLabels();

    protected abstract void loadData();

    protected abstract boolean handleCommand(Command command);

    protected abstract void afterRefresh();

    /**
     * loadData runs first so the subclass's data is in place before populate reads labels. The
     * list is therefore already filled when the navigator receives it.
     */
    protected final void show()
    {
        loadData();
        addCommand(exitCommand);
        if(menuMode == 1 || menuMode == 0)
            addCommand(aboutCommand);
        else
        if(menuMode == 2)
        {
            addCommand(selectCommand);
        } else
        if(menuMode == 3)
        {
            addCommand(backCommand);
        }
        populate();
        // Modes 2 and 3 add this screen as a new selection. The other modes first refresh the
        // navigator's current selection, then set this screen as the selection.
        if(menuMode == 2 || menuMode == 3)
        {
            navigator.addSelection(this);
        } else
        {
            navigator.refreshSelection();
            navigator.setSelection(this);
        }
    }

    public final void onShow()
    {
        populate();
    }

    public final void onHide()
    {
        // The user's check flags are copied only when the subclass supplies no selection array, so
        // populate can put them back next time.
        if(getItemSelection() == null)
        {
            savedSelection = new boolean[super.size()];
            super.getSelectedFlags(savedSelection);
        }
    }

    public final void onResume()
    {
    }

    public final boolean isBusy()
    {
        deleteAll();
        return true;
    }

    public final void onRefresh()
    {
    }

    public final void onClose()
    {
    }

    protected final void populate()
    {
        // Rows are cleared both before and after the hooks run, so the rebuilt list holds only
        // rows appended below.
        deleteAll();
        String labels[] = getItemLabels();
        Image icons[] = getItemIcons();
        deleteAll();
        if(labels != null)
        {
            for(int i = 0; i < labels.length; i++)
            {
                Image image = null;
                // Icons are optional, but a given icon array is indexed like labels, so it needs
                // at least as many entries.
                if(icons != null)
                    image = icons[i];
                // If the list rejects an image, the row is kept as text only rather than dropped.
                try
                {
                    append(labels[i], image);
                }
                catch(Exception exception)
                {
                    append(labels[i], null);
                }
            }

            boolean selection[];
            // Subclass flags take priority. Saved flags are reused only while their length still
            // equals the row count, so 5 saved flags are ignored once there are 6 rows.
            if((selection = getItemSelection()) != null && selection.length == labels.length)
                setSelectedFlags(selection);
            else
            if(savedSelection != null && savedSelection.length == labels.length)
                setSelectedFlags(savedSelection);
            int count = labels.length;
            for(; size() > count; delete(size() - 1));
        }
        // Runs even when labels is null, leaving the list empty.
        afterRefresh();
    }

    public final Displayable getScreen()
    {
        return this;
    }

    public final void handleEvent(PairMessage event)
    {
        // The key and value are kept for FormConfirm_callback. The value also replaces "{0}" in
        // the prompt, and the confirmation is sent with id 15.
        pendingTitle = event.getValue();
        pendingKey = event.getKey();
        String message = BlueUtils.replaceFirst(Strings.confirmItemText, "{0}", pendingTitle);
        BlueMobileMidlet.getInstance().confirmAndCallback(this, this, 15, 0, 5, Strings.confirmTitle, message);
    }

    public final void showMessage(String title, String message)
    {
        BlueMobileMidlet.getInstance().alertError(title, message);
    }

    public void FormConfirm_callback(int result, int confirmId, int tag)
    {
        // Only answers to the confirm sent with id 15 are handled. Outcome 6 removes the row, 7
        // declines the contact request (unsubscribed presence), and 0 only clears the selection.
        if(confirmId == 15)
        {
            if(result == 6)
            {
                navigator.clearSelection();
                // The stored key selects the connection row, which is handed to Callback.create
                // together with the stored title.
                RowSection row = navigator.getConnection().findRow(pendingKey);
                Callback.create(navigator, row, pendingTitle);
            } else
            if(result == 7)
            {
                navigator.clearSelection();
                ImManager.sendUnsubscribed(pendingTitle);
            } else
            if(result == 0)
                navigator.clearSelection();
        }
    }

    public void commandAction(Command command, Displayable displayable)
    {
        // If handleCommand returns true, the subclass has claimed the command and all shared
        // handling below is skipped.
        if(handleCommand(command));
        else
        if(command == helpCommand)
            HelpForm.create(navigator);
        else
        if(command == exitCommand)
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        else
        if(command == quitCommand)
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        else
        if(command == selectCommand || command == backCommand)
        {
            // Select and back only call navigator.isEnabled, and its result is not used here.
            navigator.isEnabled();
        } else
        if(command == aboutCommand)
            BlueMobileMidlet.getInstance().alertInfo(Strings.aboutLabel, (new StringBuffer()).append(BlueUtils.replaceFirst(Strings.aboutText, "{0}", ViewModes.appName)).append(" ").append("1.0.0").toString());
        else
        if(command == CommonCommands.cancelCommand)
            navigator.clearSelection();
        else
        if(command == Alert.DISMISS_COMMAND)
            navigator.clearSelection();
        else
            (new StringBuffer()).append("Unknown command: ").append(command.getLabel()).toString();
    }

    public void deleteAll()
    {
        // Removes the rows one at a time from the front until the list is empty.
        for(; size() > 0; delete(0));
    }

    /**
     * The list is implicit (see the constructor): its own answer is the focused row, which
     * MicroEmulator gives without ever setting a selected flag. Without one, the first selected
     * index when exactly one flag is set; otherwise -1.
     */
    public int getSelectedIndex()
    {
        int focused = super.getSelectedIndex();
        if(focused >= 0)
            return focused;
        boolean flags[] = new boolean[size()];
        if(super.getSelectedFlags(flags) == 1)
        {
            for(int j = 0; j < flags.length; j++)
                if(flags[j])
                    return j;

        }
        return -1;
    }

    static 
    {
        Font.getFont(Font.getDefaultFont().getFace(), 0, 8);
        Font.getFont(Font.getDefaultFont().getFace(), 1, 0);
    }

    private Command selectCommand;
    private Command exitCommand;
    private Command backCommand;
    private Command quitCommand;
    private Command aboutCommand;
    private Command helpCommand;
    /**
     * Set by handleEvent and read when the confirmation answer arrives.
     */
    private String pendingTitle;
    private String pendingKey;
    protected ListSource navigator;
    /**
     * Values 0 and 1 add the about command and set the navigator selection. 2 adds select and 3
     * adds back; both of these add the screen as a new selection.
     */
    private int menuMode;
    private int extraMode;
    /**
     * Check flags copied by onHide, reused by populate when lengths match.
     */
    private boolean savedSelection[];
}
