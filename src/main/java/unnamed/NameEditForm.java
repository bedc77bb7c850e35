/*
 * Lets the user edit the display name stored for one contact. open builds the form and shows it.
 * clearContent fills a text field with the saved name, or else the contact's status description,
 * and adds save and cancel. handleCommand validates the new name, stores it through ImManager
 * keyed by the original name, and refreshes the listener.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class NameEditForm extends BaseForm {
    private Command saveCommand = new Command(Strings.saveLabel, 8, 1);
    private Command cancelCommand2 = new Command(Strings.cancelLabel, 8, 2);
    private String originalName = null;
    private TextField nameField = null;
    private StringItem statusItem = null;
    private PresenceStatusList listener = null;
    private ContactManager resources;

    public static NameEditForm open(ListSource navigator, String name, PresenceStatusList listener) {
        NameEditForm form;
        (form = new NameEditForm(navigator, name, listener)).showForm();
        return form;
    }

    private NameEditForm(ListSource navigator, String originalName, PresenceStatusList listener) {
        super(navigator, Strings.nameTitle, 2);
        this.listener = listener;
        this.originalName = originalName;
        this.resources = navigator.getConnection();
    }

    public final void restoreNavigator(ListSource navigator) {
    }

    protected final boolean validateInput() {
        return true;
    }

    /**
     * Save trims the text and rejects an empty name, or one under 3 characters, with a status
     * line; "ab" gets the minimum-length message with 3 filled in. An unchanged name passes but
     * nothing is stored. Save always returns true. Cancel refreshes the listener and returns
     * false, and other commands also return false.
     */
    protected final boolean handleCommand(Command command) {
        if (command == this.saveCommand) {
            String name;
            int changed;
            if ((name = this.nameField.getString().trim()).length() == 0) {
                this.showStatus(Strings.emptyNameMessage);
                changed = 0;
            } else if (name.length() < 3) {
                this.showStatus(BlueUtils.replaceFirst(Strings.minLengthMessage, "{0}", Integer.toString(3)));
                changed = 0;
            } else {
                changed = name.equals(this.originalName) ? 0 : 1;
            }

            if (changed != 0) {
                String newName = this.nameField.getString().trim();
                ImManager.getInstance().saveSetting(newName, this.originalName);
                if (this.listener != null) {
                    this.listener.refresh();
                }

                this.navigator.isEnabled();
            }

            return true;
        } else {
            if (command == this.cancelCommand2) {
                if (this.listener != null) {
                    this.listener.refresh();
                }

                this.navigator.isEnabled();
            }

            return false;
        }
    }

    protected final void refreshContent() {
    }

    protected final void onPauseHook() {
    }

    protected final void onHide2() {
    }

    protected final void layoutContent(int width, int height) {
    }

    protected final void initContent() {
    }

    /**
     * The status item is appended only on first use, so it sits after the text field and is reused
     * for later messages.
     */
    private void showStatus(String text) {
        if (this.statusItem == null) {
            this.statusItem = new StringItem(null, null);
            this.append(this.statusItem);
        }

        this.statusItem.setText(text);
    }

    protected final void clearContent() {
        // The contact's status description is the default text; a non-empty name saved under
        // originalName replaces it.
        String initialText = (this.resources.getStatus(this.originalName)).getDescription();
        String savedName;
        if ((savedName = ImManager.getInstance().getSetting(this.originalName)) != null && savedName.length() > 0) {
            initialText = savedName;
        }

        // The field takes up to 256 characters.
        this.nameField = new TextField(Strings.saveLabel, initialText, 256, 786432);
        this.append(this.nameField);
        this.addCommand(this.saveCommand);
        this.addCommand(this.cancelCommand2);
    }
}
