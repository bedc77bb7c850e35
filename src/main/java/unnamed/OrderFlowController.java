/*
 * Steers one order through placement. beginTrade either opens the result form at once, when the
 * instrument already has a nonzero bid, or shows a progress form and subscribes a one-instrument
 * record list to market data. It then waits for onItemSelected to report a matching update. Each
 * exit path (success in onResult, a final handleResponse, or handleMessage) stops the subscription
 * if there is one, drops the forms and reports an outcome code to the MenuListener.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class OrderFlowController implements ResultListener, MessageHandler, SelectionListener {
    private MenuListener listener;
    private ItemCollection dataSource;
    private Instrument order;

    private SortedRecordList orderDialog;
    private ConfirmExitForm progressForm;
    private EntryEditForm2 resultForm;
    private StepController messageForm;

    public OrderFlowController(MenuListener listener, ItemCollection dataSource, Instrument order) {
        this.listener = listener;
        this.dataSource = dataSource;
        this.order = order;
    }

    /**
     * Start trade flow
     */
    public final void beginTrade() {
        final Instrument order = this.order;
        NumericValue2 bid;
        // A bid value of exactly 0 is taken to mean no price has arrived yet.
        if ((bid = order.bid).value.doubleValue() == 0) {
            // No bid price yet: wait for market data before showing the result form
            BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
            this.progressForm = new ConfirmExitForm(this, true);
            midlet.displayForm(this.progressForm);
            // orderDialog is created only on this branch. stopMarketData does nothing while it
            // is unset.
            this.orderDialog = new SortedRecordList(this.dataSource, false);
            this.orderDialog.addInstrument(this.order);
            this.orderDialog.resort();
            this.orderDialog.addListener(this);
            // The subscribed list's updates come back through onItemSelected, because this object
            // was added as its listener just before.
            midlet.getMarketDataManager().subscribe(this.orderDialog);
        } else {
            showResultForm();
        }
    }

    /**
     * Does nothing unless the waiting branch of beginTrade created orderDialog.
     */
    private void stopMarketData() {
        if (orderDialog == null) return;
        orderDialog.removeListener(this);
        orderDialog = null;
        BlueMobileMidlet.getInstance().getMarketDataManager().unsubscribe();
    }

    public final void onResult(int code) {
        if (code == ResultCodes.CODE_ONE) {
            stopMarketData();
            clearForms();
            listener.onAction(ResultCodes.CODE_ONE, Strings.orderSuccess);
        }
    }

    public final void onItemSelected(Instrument order, int code) {
        // The code that counts as a usable update depends on the category: 17 for categories 618,
        // 148 and 149, and 1 for every other category. Category 542 is also accepted with 19, and
        // with 1 through the last branch.
        if ((order.category == 618 || order.category == 148 || order.category == 149) && code == 17) {
            stopMarketData();
            showResultForm();
        }
        else if (order.category == 542 && code == 19) {
            stopMarketData();
            showResultForm();
        }
        else if (order.category != 618 && order.category != 148 && order.category != 149 && code == 1){
            stopMarketData();
            showResultForm();
        }
    }

    private void showResultForm() {
        resultForm = new EntryEditForm2(this, dataSource, order);
        resultForm.showForm();
    }

    public final void handleResponse(int code, String message) {
        // 204 and 102 both start a StepController, but only 204 is passed on to the listener
        // first. Any other code ends the flow and goes straight to the listener.
        if (code == ResultCodes.CODE_204 || code == ResultCodes.CODE_102) {
            if (code == ResultCodes.CODE_204) {
                listener.onAction(code, message);
            }
            messageForm = new StepController(this, dataSource, false);
            messageForm.run();
        } else {
            clearForms();
            listener.onAction(code, message);
        }
    }

    public final void handleMessage(int code, String message) {
        stopMarketData();
        dismissProgress();
        // CODE_ONE is not reported here. CODE_TWO becomes the order-failed text, and any other
        // code is reported as CODE_102 with no message. The forms are cleared in every case.
        if (code != ResultCodes.CODE_ONE) {
            if (code == ResultCodes.CODE_TWO) {
                listener.onAction(ResultCodes.CODE_TWO, Strings.orderFailed);
            } else {
                listener.onAction(ResultCodes.CODE_102, null);
            }
        }
        clearForms();
    }

    private void clearForms() {
        if (messageForm != null) messageForm = null;
        if (resultForm != null) resultForm = null;
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressForm != null) {
            // The reference is nulled after unregistering, so a later call from clearForms or
            // handleMessage does nothing.
            progressForm.unregisterFromThread();
            progressForm = null;
        }
    }
}
