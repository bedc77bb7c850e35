/*
 * Sends the delete-user stored procedure call with a user id and pin, and reports the outcome
 * through the owner's onDeleteUserDone.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class DeleteUserTask extends DbiRequestHandler {

    private DeleteUserCallback owner;

    public DeleteUserTask(DeleteUserCallback owner) {
        this.owner = owner;
    }

    public final void sendDeleteUser(int userId, int pin) {
        // The parameters take the form QT=<userId>;QI=<pin>, so userId 42 and pin 1234 give
        // QT=42;QI=1234.
        String data = new StringBuffer().append("QT=").append(userId).toString();
        String extra = new StringBuffer().append(data).append(";QI=").append(pin).toString();
        this.startRequest("spQB_DelUserQB", extra);
        BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_DelUserQB");
    }

    protected final void onSuccess() {
        // The second argument is true only when hasFailed is false; onFinished always passes
        // false.
        if (!this.hasFailed()) {
            this.owner.onDeleteUserDone(false, true);
        } else {
            this.owner.onDeleteUserDone(false, false);
        }
    }

    protected final void onFinished(boolean alreadyShown) {
        this.owner.onDeleteUserDone(alreadyShown, false);
    }

}
