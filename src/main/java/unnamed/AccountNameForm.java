/*
 * Presents a form for renaming an account record. It holds a text field prefilled with the current
 * label and one OK command; the command validates the trimmed entry and passes a changed name to
 * ImManager's renameGroup. The field and command are created in clearContent, which must have run
 * before handleCommand reads the field. Errors appear in a single status item that is appended on
 * first use and overwritten afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class AccountNameForm extends BaseForm {

    private Command                okCommand   = new Command(Strings.nameLabel, Command.ITEM, 1);

    private Record3               account     = null;
    private TextField        field       = null;
    private StringItem       errorItem   = null;

    /**
     * Builds the form and shows it at once, returning it so the caller can keep a reference.
     */
    public static AccountNameForm create(final ListSource parentNavigator, final Record3 account) {
        final AccountNameForm accountSettingsForm = new AccountNameForm(parentNavigator, account);
        accountSettingsForm.showForm();
        return accountSettingsForm;
    }

    private AccountNameForm(final ListSource parentNavigator, final Record3 account) {
        // The title replaces the first "{0}" in renameTitle with the current label, so account
        // must be non-null before the superclass call.
        super(parentNavigator, BlueUtils.replaceFirst(Strings.renameTitle, "{0}", account.getLabel()), 2);
        this.account = account;
    }

    public final void restoreNavigator(final ListSource context) {
    }

    protected final boolean validateInput() {
        return true;
    }

    protected final boolean handleCommand(final Command command) {
        if (command == okCommand) {
            boolean modified = false;

            // Checks run in order on the trimmed text. For example, "  ab " trims to "ab", whose
            // length of 2 gives the too-short error. A name equal to the current label is silently
            // accepted with no change.
            final String newName = field.getString().trim();
            if (newName.length() == 0) {
                showError(Strings.emptyNameError);
            } else if (newName.length() < 3) {
                // names need at least three characters
                showError(BlueUtils.replaceFirst(Strings.nameTooShortError, "{0}", Integer.toString(3)));
            } else if (!newName.equals(account.getLabel())) {
                modified = true;
            }
            if (modified) {
                ImManager.getInstance().renameGroup(account, field.getString().trim());
                navigator.isEnabled();
            }
            // The OK command counts as handled even when validation failed; any other command
            // returns false.
            return true;
        }
        return false;
    }

    protected final void refreshContent() {
    }

    protected final void layoutContent(final int cw, final int ch) {
    }

    protected final void onPauseHook() {
    }

    protected final void clearContent() {
        // The field holds at most 256 characters and asks the platform for sensitive,
        // non-predictive input.
        field = new TextField(Strings.nameLabel, account.getLabel(), 0x100, TextField.SENSITIVE | TextField.NON_PREDICTIVE);
        append(field);
        addCommand(okCommand);
    }

    protected final void onHide2() {
    }

    protected final void initContent() {
    }

    private void showError(final String s) {
        // The item is created once, so repeated errors replace the text instead of stacking items.
        if (errorItem == null) {
            errorItem = new StringItem(null, null);
            append(errorItem);
        }

        errorItem.setText(s);

    }
}
