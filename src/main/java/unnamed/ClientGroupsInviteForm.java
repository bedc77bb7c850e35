/*
 * Form listing groups from the connection's contact manager in a TreeItem and acting on the list's
 * select command. clearContent builds the list, adds the select command and registers the form as
 * a chat listener on the session. The hide, close and event callbacks all route to openTarget,
 * which retitles the form with the session's current status description and re-lays out the list.
 * Selecting an entry whose type is "FLN" only raises an information alert; any other entry's name
 * is queued on the ConversationManager passed to create.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public final class ClientGroupsInviteForm extends BaseForm implements Selectable, ResultListener5 {
    private ContactManager session;
    private ConversationManager selectionHandler;
    private TreeItem groupList;
    private Command selectCommand;

    /**
     * Builds the form and calls showForm before returning it.
     */
    public static ClientGroupsInviteForm create(ListSource context, ConversationManager manager) {
        ClientGroupsInviteForm form = new ClientGroupsInviteForm(context, manager);
        form.showForm();
        return form;
    }

    private ClientGroupsInviteForm(ListSource context, ConversationManager selectionHandler) {
        super(context, Strings.clientGroupsInviteTitle, 2);
        // The platform's implicit List select command, so handleCommand matches the command a list
        // selection delivers by identity.
        this.selectCommand = List.SELECT_COMMAND;
        this.selectionHandler = selectionHandler;
        // The session from the context's connection is used both to build the group list and to
        // read the current status for the title.
        this.session = context.getConnection();
    }

    public final void restoreNavigator(ListSource newContext) {
    }

    public final void onSelect() {
    }

    /**
     * Validates form input; always accepts.
     */
    protected final boolean validateInput() {
        return true;
    }

    /**
     * Handles command actions for this form.
     * @return true if command was handled, false otherwise
     */
    protected final boolean handleCommand(Command command) {
        if (command == this.selectCommand) {
            SymbolRecord selectedItem = groupList.getSelectedRecord();
            // FLN entries are never queued; the alert text has the entry's market substituted for
            // the first {0}.
            if (selectedItem.getType().equals("FLN")) {
                String msg = BlueUtils.replaceFirst(Strings.flnSelectedMessage, "{0}", selectedItem.getMarket());
                BlueMobileMidlet.getInstance().alertInfo(Strings.flnSelectedTitle, msg);
            } else {
                selectionHandler.queueOutgoing(selectedItem.getName());
                navigator.isEnabled();
            }
            // Any select command counts as handled, whichever branch ran; other commands return
            // false.
            return true;
        }
        return false;
    }

    protected final void refreshContent() {
    }

    protected final void onPauseHook() {
    }

    /**
     * Creates the group list, adds it to the form and registers this form as a listener.
     */
    protected final void clearContent() {
        // The list is bound to this form and the session.
        groupList = new TreeItem(this, session);

        append(groupList);

        addCommand(this.selectCommand);

        // groupList is assigned before this registration, so chat events that reach openTarget
        // find a built list.
        this.session.addChatListener(this);
    }

    protected final void onHide2() {
        navigator.setVisible(false);
        openTarget();
    }

    /**
     * Resizes the group list to the new form size.
     */
    protected final void layoutContent(int width, int height) {
        BlueUtils.logKeyValue("ClientGroupsInviteForm:onSizeChanged", (Object) ("w=" + width + ",h=" + height));
        // Skips resizing while clearContent has not yet created the list.
        if (groupList != null) {
            groupList.setSize(width, height);
        }
    }

    public final void onClose2() {
        openTarget();
    }

    public final void onEvent(SymbolRecord symbol) {
        openTarget();
    }

    protected final void initContent() {
    }

    /**
     * Updates the form title with the current status and recalculates the list layout.
     */
    private void openTarget() {
        MenuEntry menuEntry = this.session.getCurrentStatus();
        setTitle(Strings.clientGroupsTitle + " (" + menuEntry.getDescription() + ")");
        groupList.recalculateLayout();
    }
}
