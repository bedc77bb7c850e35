/*
 * Builds a form for adding a contact to an account: an ItemPicker over the account supplies the
 * selected record, and the command set changes with that selection. The send command subscribes
 * the stored address and adds a contact named after the selected record; edit and create both open
 * an AccountForm that reports back through onComplete. onComplete only raises pendingRefresh, and
 * the next refreshContent acts on it, so that call has to follow the account form's completion.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class Callback extends BaseForm implements AccountCallback
{
    private Command sendCommand;
    private Command editCommand;
    private Command createCommand;
    private RowSection account;
    private ItemPicker itemPicker;
    private String address;
    private boolean pendingRefresh;
    private boolean canEdit;

    /**
     * Construction and showForm happen together, so a caller of create gets a form that has
     * already been passed to showForm.
     */
    public static Callback create(ListSource listSource, RowSection account, String address)
    {
        Callback form;
        (form = new Callback(listSource, account, address)).showForm();
        return form;
    }

    private Callback(ListSource listSource, RowSection account, String address)
    {
        super(listSource, Strings.addContactTitle, 5);
        sendCommand = new Command(Strings.sendLabel, Command.ITEM, 2);
        editCommand = new Command(Strings.editLabel, Command.ITEM, 2);
        createCommand = new Command(Strings.createLabel, Command.ITEM, 2);
        pendingRefresh = false;
        canEdit = false;
        this.account = account;
        this.address = address;
        // canEdit is read from the account's visibility once, here; later visibility changes do
        // not alter which of edit or create is offered.
        canEdit = account.isVisible();
    }

    public final void restoreNavigator(ListSource listCanvas) {}

    // Offers send when an entry is selected, otherwise edit or create.
    final void refreshCommands()
    {
        super.removeCommand(sendCommand);
        super.removeCommand(createCommand);
        super.removeCommand(editCommand);
        // With no selected record a visible account gets edit and any other gets create; each call
        // first removes all three commands, so none is added twice.
        if(itemPicker.getSelected() == null)
        {
            if(canEdit)
            {
                super.addCommand(editCommand);
                return;
            }
            super.addCommand(createCommand);
            return;
        }
        super.addCommand(sendCommand);
    }

    protected final boolean validateInput()
    {
        return true;
    }

    protected final boolean handleCommand(Command command)
    {

        if(command == sendCommand)
        {
            // The selected record's name becomes the contact name for the stored address.
            Record3 record = this.itemPicker.getSelected();
            for(ServerConfig accountInfo = new ServerConfig(this.account.getName(), record.getName(), this.address);; accountInfo = null)
            {
                ImManager.sendSubscribed(this.address);
                ImManager.getInstance().addContact(record.getName(), this.address);
                closeForm();
                return true;
            }
        }
        if(command == editCommand || command == createCommand)
        {
            // Clearing the flag before opening the account form keeps an earlier onComplete from
            // closing this form on the next flush.
            pendingRefresh = false;
            AccountForm.create(super.navigator, this, this.account, this.address);
            return true;
        }
        return false;
    }

    protected final void onPauseHook() {}

    protected final void onHide2() {}

    protected final void clearContent()
    {
        // A fresh picker replaces any previous one each time content is cleared, and it is
        // activated only after being appended.
        this.itemPicker = new ItemPicker(this, this.account);
        super.append(this.itemPicker);
        this.itemPicker.setActive(true);
    }

    /**
     * Closes the form only if onComplete has been called since the last edit or create command.
     */
    protected final void refreshContent()
    {
        if(pendingRefresh)
            closeForm();
    }

    protected final void layoutContent(int w, int h) {}

    private void closeForm()
    {
        super.navigator.isEnabled();
    }

    public final void onComplete(boolean flag)
    {
        pendingRefresh = true;
    }

    protected final void initContent() {}
}
