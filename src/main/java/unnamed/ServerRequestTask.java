/*
 * Sends one request for a user's nickname through the midlet's connection session and turns the
 * resulting log events into a status callback. execute raises a progress screen when closeOnFinish
 * is set, then passes this task and the nickname to the session. onEvent reports success only for
 * an incoming reply that parses as an info tag, and reports an error for failure states. In both
 * cases it hides the progress screen when closeOnFinish is set.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class ServerRequestTask extends ProgressScreen {
    private ResultListener2 callback = null;
    private UserProfile request = null;
    private boolean closeOnFinish = true;

    public ServerRequestTask(ResultListener2 callback, UserProfile request, boolean closeOnFinish) {
        this.callback = callback;
        this.request = request;
        this.closeOnFinish = closeOnFinish;
    }

    public final void execute() {
        // The wait screen comes first: the answer may arrive (on the connection's thread) before
        // sendRequest returns.
        if (this.closeOnFinish) {
            this.showProgress(false);
        }
        BlueMobileMidlet.getInstance().getConnectionManager().getSession().sendRequest(this, this.request.nickname);

    }

    public final void onResult(int i) {
    }

    /**
     * States 4, 7, 8 and 9 show an error dialog and report ERROR. Any state other than these and 5
     * is only logged at level 4 and leaves the progress screen up.
     */
    public final void onEvent(LogEntry entry) {
        switch(entry.state) {
            case 4:
            case 7:
            case 8:
            // 9 ends a request that got no answer (not connected, lost, no reply block)
            case 9:
                BlueMobileMidlet.getInstance().confirmOK(2, Strings.errorTitle, Strings.errorMessage);
                if (this.callback != null) {
                    this.callback.onStatus(Actions.ERROR, this.request.nickname);
                }

                this.finishIfNeeded();
                break;
            case 5:
                boolean success = false;
                // A reply starting with <A k= is parsed with AdvertTag, and success needs a key
                // beginning with i. Any other message is logged at level 1 and reported as ERROR.
                if (entry.message.startsWith("<A k=")) {
                    AdvertTag tag;
                    success = (tag = new AdvertTag(entry.message)).isInfo();
                } else {
                    BlueUtils.logWithLevel(this, entry.toString(), 1);
                }

                if (this.callback != null) {
                    this.callback.onStatus(success ? 0 : Actions.ERROR, this.request.nickname);
                }

                this.finishIfNeeded();
                break;
            default:
                BlueUtils.logWithLevel(this, entry.toString(), 4);
        }

    }

    private void finishIfNeeded() {
        if (this.closeOnFinish) {
            this.hideProgress();
        }

    }
}
