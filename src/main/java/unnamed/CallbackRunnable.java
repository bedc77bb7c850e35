/*
 * Runnable that, when run, has AlertListForm rebuild the commands of the form it was given.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
    private final AlertListForm form;

    CallbackRunnable(AlertListForm form) {
        this.form = form;
    }

    public final void run() {
        AlertListForm.rebuildCommandsFor(this.form);
    }
}
