/*
 * Lists the user's previous games and hands the choice back to a MainMenuForm2 navigator through
 * onChildResult. The constructor builds and shows an empty list. startFetch then shows a wait form
 * and starts a PreviousGamesRequest, whose answer arrives in onHistoryReceived. That answer either
 * rebuilds the list from the returned games or shows an information or error dialog that leads to
 * returnNavigator. Choosing a game reports code 0 with the chosen RouteSegment's type, while back,
 * a confirmed dialog or a CODE_ONE result reports CODE_ONE with -1.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class GameHistoryScreen extends ListCanvas implements ResultListener, ItemSelectListener, EventHandler, Keepalive, ConfirmCallback
{
    /**
     * Receives every result this screen produces, through onChildResult.
     */
    private MainMenuForm2 navigator;
    private BlueMobileMidlet midlet;
    private Command playCommand;
    private Command helpCommand;
    private Command exitCommand;
    private PreviousGamesRequest historyFetcher;
    private StatusBarItem progressForm;
    private EventList gameList;
    private ConfirmExitForm waitForm;
    /**
     * Null until a successful fetch, then the Vector of RouteSegment entries the list shows, in
     * the same order as the list cursor values.
     */
    private Vector games;
    /**
     * Target of the dialogs shown when the history is empty or the fetch fails.
     */
    private MainMenuForm2 returnNavigator;

    public GameHistoryScreen(final MainMenuForm2 navigator, final MainMenuForm2 returnNavigator)
    {
        this.navigator = navigator;
        this.returnNavigator = returnNavigator;
        new Command(Strings.selectLabel, Command.SCREEN, 1);
        this.helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 2);
        // Labelled as back and of type BACK; choosing it returns CODE_ONE to navigator.
        this.playCommand = new Command(Strings.backLabel, Command.BACK, 3);
        this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
        this.buildScreen();
    }

    public final void startFetch()
    {
        // Kept in a field so onHistoryReceived can unregister it once the answer arrives.
        final ConfirmExitForm confirmExitForm = new ConfirmExitForm(this, true);
        this.waitForm = confirmExitForm;
        BlueMobileMidlet.getInstance().displayForm(this.waitForm);
        (this.historyFetcher = new PreviousGamesRequest(this)).load();
    }

    private void buildScreen()
    {
        // Cleared first because this runs again after the games arrive, so the list is rebuilt
        // from scratch around the new games.
        this.clearItems();
        this.midlet = BlueMobileMidlet.getInstance();
        final StatusBarItem statusBarItem = new StatusBarItem("Please select a game");
        this.addTopItem(this.progressForm = statusBarItem);
        final EventList eventList = new EventList(0, 0, this.games);
        eventList.setSelectionEnabled(true);
        eventList.updateCursor(0);
        this.addItem(this.gameList = eventList);
        this.gameList.relayout();
        this.selectItem(this.gameList);
        this.layoutItems();
        this.gameList.addListener((ItemSelectListener) this);
        // Registers for connection events, which handleEvent turns into status bar refreshes.
        BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);
        // Listening is switched off while the commands change, and each command is removed before
        // being added so that repeated builds don't leave duplicates.
        this.setCommandsListening(false);
        this.removeCommand(this.playCommand);
        this.removeCommand(this.helpCommand);
        this.removeCommand(this.exitCommand);
        this.addCommand(this.playCommand);
        this.addCommand(this.helpCommand);
        this.addCommand(this.exitCommand);
        this.setCommandsListening(true);
        this.setCommandListener(this);
        BlueMobileMidlet.getInstance().displayForm(this);
    }

    /**
     * Cancels this screen's work on the midlet's public thread, if that thread exists. Each path
     * that hands control back to navigator or shows a closing dialog calls it first.
     */
    private void releaseConnection()
    {
        if (BlueMobileMidlet.getInstance().ThePublicThread != null)
        {
            BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
        }
    }

    @Override
    public final void mapKey(final int keyCode)
    {
    }

    public final void commandAction(final Command command, final Displayable displayable)
    {
        // Command handling is paused on entry; the exit path re-registers the listener after its
        // prompt.
        this.setCommandsListening(false);
        if (command.equals(this.helpCommand))
        {
            this.midlet.DisplayHelp(this, 70);
            return;
        }
        if (command.equals(this.exitCommand))
        {
            this.midlet.ConfirmExit(this);
            this.setCommandListener(this);
            return;
        }
        if (command.equals(this.playCommand))
        {
            this.releaseConnection();
            this.navigator.onChildResult(ResultCodes.CODE_ONE, -1);
        }
    }

    public final void onItemSelected(final Event listSelection)
    {
        this.setCommandsListening(false);
        // With no list or no games nothing can be chosen, so the screen only starts listening for
        // commands again.
        if (this.gameList != null && this.games.size() > 0)
        {
            final int selectedIndex;
            // A cursor value of -1 means no row is selected.
            if ((selectedIndex = this.gameList.getCursorValue()) != -1)
            {
                final RouteSegment routeSegment = (RouteSegment)this.games.elementAt(selectedIndex);
                this.releaseConnection();
                // Result code 0 carries the selected game's type as its value.
                this.navigator.onChildResult(0, routeSegment.getType());
                return;
            }
            this.setCommandListener(this);
            return;
        }
        this.setCommandListener(this);
    }

    @Override
    public final void tick()
    {
        this.progressForm.updateConnectionState();
    }

    @Override
    public final void handleEvent(final int type, final int arg1, final int arg2, final String message)
    {
        // Only event type 0 refreshes the status bar; other types are ignored.
        if (type == 0)
        {
            this.progressForm.updateConnectionState();
        }
    }

    @Override
    public final boolean handleExtraKey(final int keyCode)
    {
        return false;
    }

    public final void onHistoryReceived(final boolean success)
    {
        // The wait form is closed first so that the list or dialog that follows replaces it.
        if (this.waitForm != null)
        {
            this.waitForm.unregisterFromThread();
            this.waitForm = null;
        }
        if (success)
        {
            this.games = this.historyFetcher.getGames();
            // An empty history is not shown as an empty list: the connection is released and an
            // information dialog appears instead.
            if (this.games.size() != 0)
            {
                this.buildScreen();
            }
            else
            {
                this.releaseConnection();
                BlueMobileMidlet.getInstance().confirmAndCallback(this.returnNavigator, this, 11, 3, 0, "Information", "There is no history of previous games that you have played");
            }
        }
        else
        {
            this.releaseConnection();
            BlueMobileMidlet.getInstance().confirmAndCallback(this.returnNavigator, this, 11, 2, 0, "Error", "Unable to contact server to acquire game history");
        }
        // Cleared after every answer, so a later startFetch builds a fresh request.
        this.historyFetcher = null;
    }

    public final void onResult(final int code)
    {
        // Only CODE_ONE is acted on, and it is handled the same way as the back command.
        if (code == ResultCodes.CODE_ONE)
        {
            this.releaseConnection();
            this.navigator.onChildResult(ResultCodes.CODE_ONE, -1);
        }
    }

    @Override
    public final void FormConfirm_callback(final int id, final int result, final int extra)
    {
        // Whatever the dialog id, result or extra, confirming returns CODE_ONE to navigator.
        this.navigator.onChildResult(ResultCodes.CODE_ONE, -1);
    }
}
