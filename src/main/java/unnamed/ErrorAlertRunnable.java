/*
 * When run, closes the form's wait screen and then has the form's listener navigate with CODE_SIX
 * and the shared error text.
 */
package unnamed;

final class ErrorAlertRunnable implements Runnable {
    private final AlertListForm form;

    ErrorAlertRunnable(AlertListForm form) {
        this.form = form;
    }

    public final void run() {
        this.form.dismissWait();
        AlertListForm.getListener(this.form).navigate(ResultCodes.CODE_SIX, 0, Strings.errorText);
    }
}
