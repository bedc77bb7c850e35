/*
 * Drives a rename flow for an ItemCollection: show displays a RenameForm, whose outcome arrives in
 * startLogin. Unless cancelled, a wait screen appears and a PollTask sends the rename with the
 * item's type, league id and new name. onLoginDone removes the wait screen and reports to the
 * QuoteBoardScreen; failure codes -1, -2 and -4 map to their own messages and any other code to a
 * generic one. On success the account takes the new name and the midlet's quote boards are
 * re-sorted.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class RegistrationFlow implements ResultListener {
    private BlueMobileMidlet midlet;
    private QuoteBoardScreen owner;
    private ItemCollection account;

    private RenameForm form;
    private ConfirmExitForm waitForm;

    private PollTask task;
    private String pendingId;

    public RegistrationFlow(BlueMobileMidlet midlet, QuoteBoardScreen owner, ItemCollection account) {
        this.midlet = midlet;
        this.owner = owner;
        this.account = account;
    }

    public final void show() {
        this.form = new RenameForm(this.midlet, this, this.account);
        this.midlet.displayForm(this.form);
    }

    public final void startLogin(boolean cancelled, ItemCollection item, String pendingId) {
        if (cancelled) {
            this.form = null;
            this.owner.onTradeResult(true, null);
        } else {
            this.waitForm = new ConfirmExitForm(this, false);
            BlueMobileMidlet.getInstance().displayForm(this.waitForm);
            // Kept so onLoginDone can store it as the account name or insert it into the -4
            // message.
            this.pendingId = pendingId;
            this.task = new PollTask(this);
            this.task.renameUserQb(item.type, item.leagueId, pendingId);
        }
    }

    public void onLoginDone(boolean cancelled, boolean success) {
        if (this.waitForm != null) {
            this.waitForm.unregisterFromThread();
            this.waitForm = null;
        }

        if (cancelled) {
            this.owner.onTradeResult(true, null);
        } else if (!success) {
            // The error code is read from the task started by startLogin, which must have run
            // before a failure is reported.
            if (this.task.getErrorCode() == -1) {
                this.owner.onTradeResult(true, Strings.resultMinus1Message);
            } else if (this.task.getErrorCode() == -2) {
                this.owner.onTradeResult(true, Strings.resultMinus2Message);
            } else if (this.task.getErrorCode() == -4) {
                this.owner.onTradeResult(true, BlueUtils.replaceFirst(Strings.resultMinus4Message, "{0}", this.pendingId));
            } else {
                this.owner.onTradeResult(true, Strings.renameFailedMessage);
            }
        } else {
            this.account.name = this.pendingId;
            this.midlet.QuoteBoards.sortItems();
            // Only this path passes false with no message; cancellation and every failure pass
            // true.
            this.owner.onTradeResult(false, null);
        }

        if (this.task != null) {
            this.task = null;
        }
    }

    public final void onResult(int action) {
    }
}
