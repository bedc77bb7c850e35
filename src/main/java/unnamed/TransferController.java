/*
 * Runs the flow for removing a quote board. start either asks for confirmation at once, when the
 * session's data model is loaded, or first runs a StepController that answers through
 * handleMessage. A positive confirmation sends a delete request, and onDeleteUserDone removes the
 * board locally and reports to the QuoteBoardScreen. onUnsubscribeResult gets false as its first
 * argument only after a successful delete.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class TransferController implements MessageHandler, ConfirmCallback, DeleteUserCallback
{
    public TransferController(BlueMobileMidlet midlet, QuoteBoardScreen callback, ItemCollection segment)
    {
        resultHandler = null;
        uploadTask = null;
        loginTask = null;
        this.midlet = midlet;
        resultHandler = callback;
        session = segment;
    }

    public final void start()
    {
        if(session.dataModel != null)
        {
            // A count below 1 selects the wording for an empty board.
            askConfirm(session.dataModel.getCount() < 1);
            return;
        }
        loginTask = new StepController(this, session, true);
        loginTask.run();
    }

    public final void handleMessage(int msgType, String extra)
    {
        if(msgType == Actions.CANCEL)
            resultHandler.onUnsubscribeResult(true, null);
        else
        if(msgType == Actions.ERROR)
            resultHandler.onUnsubscribeResult(true, Strings.requestFailedMessage);
        else
            askConfirm(session.dataModel.getCount() < 1);
        // Task references are dropped on every outcome, including after the confirmation has been
        // requested.
        cleanup();
    }

    private void askConfirm(boolean askForAll)
    {
        String message;
        if(askForAll)
            message = BlueUtils.replaceFirst(Strings.confirmEmptyMessage, "{0}", session.name);
        else
            message = BlueUtils.replaceFirst(Strings.confirmMessage, "{0}", session.name);
        // The answer arrives in FormConfirm_callback, where selection 1 means confirm.
        midlet.confirmAndCallback(this, 0, 0, 1, Strings.confirmTitle, message);
    }

    public final void FormConfirm_callback(int sel, int statusCode, int rowIndex)
    {
        if(sel == 1)
        {
            uploadTask = new DeleteUserTask(this);
            uploadTask.sendDeleteUser(session.type, session.leagueId);
        } else
        {
            resultHandler.onUnsubscribeResult(true, null);
            cleanup();
        }
    }

    public final void onDeleteUserDone(boolean noNetwork, boolean success)
    {
        if(noNetwork)
            resultHandler.onUnsubscribeResult(true, null);
        else
        if(!success)
            resultHandler.onUnsubscribeResult(true, Strings.loginFailedMessage);
        else
        {
            // The board is removed from the midlet's list only after the server reports success; a
            // missing network reports no error text, and a failure reports the login-failed
            // message.
            midlet.QuoteBoards.removeItem(session.name, session.type);
            resultHandler.onUnsubscribeResult(false, null);
        }
        cleanup();
    }

    private void cleanup()
    {
        if(loginTask != null)
            loginTask = null;
        if(uploadTask != null)
            uploadTask = null;
    }

    private BlueMobileMidlet midlet;
    private QuoteBoardScreen resultHandler;
    private ItemCollection session;
    private StepController loginTask;
    private DeleteUserTask uploadTask;
}
