/*
 * Fetches news alert subscriptions. start shows a progress form and creates an AlertFetchCommand,
 * and the outcome arrives in onNewsAlertsRead. On success the alerts are stored on the midlet and
 * shown in a list form that is built once and refreshed afterwards; errors and cancels go to the
 * ScreenRouter. onResult cancels the pending fetch on CANCEL, and onError either restarts the
 * fetch on RETRY or forwards the codes.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class NewsAlertController implements ResultListener
{
    private ScreenRouter callback;
    private ItemListForm2 subscriptionsForm;
    private ConfirmExitForm progressForm;
    private AlertFetchCommand newsAlertRequest;
    
    public NewsAlertController(final ScreenRouter callback) {
        this.callback = callback;
    }
    
    public final void start() {
        openProgress();
    }
    
    private void openProgress() {
        final BlueMobileMidlet instance = BlueMobileMidlet.getInstance();
        instance.displayForm(progressForm = new ConfirmExitForm(this, true));
        // A fresh request object replaces any earlier one, so a retry never reuses a cancelled
        // fetch.
        this.newsAlertRequest = new AlertFetchCommand(this);
        this.newsAlertRequest.parseStatus();
    }
    
    public final void onNewsAlertsRead(final boolean b, final boolean b2) {
        System.out.println(new StringBuffer().append("Read News Alerts. Error Code: ").append(newsAlertRequest.getErrorCode()).toString());
        Label_0125: {
            // Only b2 set with b clear counts as success. With b clear otherwise it is an error,
            // where code -2 picks the status message. With b set it is always reported as a
            // cancel.
            if (b2 && !b) {
                BlueMobileMidlet.getInstance().SetNewsAlertSubscriptions(this.newsAlertRequest.getAlerts());
                if (subscriptionsForm == null) {
                    BlueMobileMidlet.getInstance().displayForm(this.subscriptionsForm = new ItemListForm2(this, BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions()));
                    // Skips the refresh on first display; both branches still fall through to
                    // releasing the request.
                    break Label_0125;
                }
                this.subscriptionsForm.setItems(BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions());
            }
            else if (!b) {
                if (this.newsAlertRequest.getErrorCode() == -2) {
                    this.callback.handleErrorText(Actions.STATUS_ERROR, 0, Strings.newsAlertStatusErrorMessage);
                }
                else {
                    this.callback.handleErrorText(Actions.ERROR, 0, Strings.newsAlertErrorMessage);
                }
                this.dismissSubscriptions();
            }
            else {
                this.callback.handleErrorText(Actions.CANCEL, 0, "");
                this.dismissSubscriptions();
            }
        }
        this.dismissRequest();
    }
    
    public final void onResult(final int n) {
        if (n == Actions.CANCEL) {
            this.newsAlertRequest.cancelRequest();
        }
    }
    
    public final void onError(final int n, final int n2) {
        // Any other code drops the request and the form before forwarding, with empty text.
        if (n == Actions.RETRY) {
            this.openProgress();
            return;
        }
        this.dismissSubscriptions();
        callback.handleErrorText(n, n2, "");
    }
    
    private void dismissSubscriptions() {
        this.dismissRequest();
        if (this.subscriptionsForm != null) {
            this.subscriptionsForm = null;
        }
    }
    
    private void dismissRequest() {
        if (this.newsAlertRequest != null) {
            this.newsAlertRequest = null;
        }
    }
}
