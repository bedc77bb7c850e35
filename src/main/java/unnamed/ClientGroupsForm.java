/*
 * Drives a roster screen that shows one tree list of network sections, groups and contacts, and
 * keeps its menu in step with whichever kind of row is selected. The list, the contact model and
 * the paused flag are shared state: clearContent builds a fresh TreeItem over the model and
 * registers for chat events, cleanup unregisters and disposes it, and restoreNavigator runs both
 * before resuming. Each selection change goes through onSelect, which strips every per-row command
 * and adds back those allowed for the row. handleCommand then opens other screens, sends network
 * packets or asks for confirmation, whose answer arrives in FormConfirm_callback.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * Acts as its own selection, confirmation, result and file-choice listener, so the list, the
 * confirmation dialogs, text-entry results and the file picker all call back into this one
 * instance.
 */
public final class ClientGroupsForm extends BaseForm
    implements Selectable, ConfirmCallback, ResultListener5, FileChoiceListener {

    /**
     * Group roster form.
     */
    public static ClientGroupsForm create(ListSource disp) {
        // The constructor is private, so this factory is the only way to obtain a form, and it
        // calls showForm before handing the instance back.
        ClientGroupsForm form = new ClientGroupsForm(disp);
        form.showForm();
        return form;
    }

    private ClientGroupsForm(ListSource disp) {
        super(disp, null, 2);
        // Caches the display context, its connection as the contact model and the midlet
        // singleton; the model is replaced whenever restoreNavigator attaches to another context.
        display = disp;
        groupModel = disp.getConnection();
        midlet = BlueMobileMidlet.getInstance();
    }

    /**
     * Pauses the form; while paused no selection commands are offered.
     */
    protected void onActivate() {
        // paused is set before onSelect runs, so that call removes every per-row command and adds
        // none back; the list stays suspended until restoreNavigator resumes it.
        deactivate();
        paused = true;
        listView.suspend();
        onSelect();
    }

    /**
     * Rebuilds the list for the given context and resumes command handling.
     * @param disp the form context to attach to
     */
    public void restoreNavigator(ListSource disp) {
        paused = false;
        // Order matters here: cleanup(true) unregisters from the old model and disposes the old
        // list but keeps the pending-task and observer vectors, and the new model must be assigned
        // before clearContent, which builds the TreeItem over it and registers for its chat
        // events.
        cleanup(true);
        groupModel = disp.getConnection();
        clearContent();
        // Hands this form to the context as its Selectable so later selection changes come back
        // through onSelect.
        disp.setSelection(this);
        listView.resume();
        listView.refresh(true);
        // paused was cleared first, so this call adds back the commands for the row that is
        // selected now.
        onSelect();
    }

    /**
     * While paused the roster keeps its plain title.
     */
    private void deactivate() {
        // Only clears the inherited active field; the list and the menu are left as they are.
        active = false;
    }

    public void setNavigator(ProfileTask m) {
        // Back and Cancel call showPage(0) on this navigator, so it has to be set before either
        // command can be chosen.
        navigator2 = m;
    }

    /**
     * Picks the command set by the kind of row selected, testing section, then contact record,
     * then group field, so at most one branch runs and nothing changes when none is selected. Each
     * branch first removes the same fifteen per-row commands so nothing from the previous
     * selection lingers; while paused nothing is added back.
     */
    public void onSelect() {
        if (listView.getSelectedSection() != null) {
            removeCommand(addAllCommand);
            removeCommand(blockCommand);
            removeCommand(renameCommand);
            removeCommand(offlineCommand);
            removeCommand(profileCommand);
            removeCommand(noteCommand);
            removeCommand(sendMessageCommand);
            removeCommand(deleteCommand);
            removeCommand(actionCommand);
            removeCommand(clearCommand);
            removeCommand(viewCommand);
            removeCommand(onlineCommand);
            removeCommand(chatCommand);
            removeCommand(enableCommand);
            removeCommand(disableCommand);
            if (!paused) {
                // A section whose network flag is true gets the action command; an unflagged
                // section, or one whose flag is null, gets the note command instead.
                boolean flag = isFlagSet(listView.getSelectedSection());
                if (flag) {
                    listView.getSelectedSection().isAvailable();
                }
                if (flag) {
                    addCommand(actionCommand);
                } else {
                    addCommand(noteCommand);
                }
            }
        } else if (listView.getSelectedRecord() != null) {
            removeCommand(addAllCommand);
            removeCommand(blockCommand);
            removeCommand(onlineCommand);
            removeCommand(offlineCommand);
            removeCommand(profileCommand);
            removeCommand(noteCommand);
            removeCommand(renameCommand);
            removeCommand(deleteCommand);
            removeCommand(sendMessageCommand);
            removeCommand(actionCommand);
            removeCommand(clearCommand);
            removeCommand(viewCommand);
            removeCommand(chatCommand);
            removeCommand(enableCommand);
            removeCommand(disableCommand);
            if (!paused) {
                // Every contact gets chat. Enable or disable appears only for contacts on
                // unflagged networks that are not one of the two support names, showing whichever
                // state the list reports the contact is not in.
                addCommand(chatCommand);
                if (!isFlagSet(this.getSelectedGroup()) &&
                    !isSelectedSpecial()) {
                    if (listView.isSelectedEnabled()) {
                        addCommand(disableCommand);
                    } else {
                        addCommand(enableCommand);
                    }
                }
                // Support contacts never get view, clear or action; whether note appears depends
                // only on the network flag.
                if (!isSelectedSpecial()) {
                    addCommand(viewCommand);
                    addCommand(clearCommand);
                    if (!isFlagSet(this.getSelectedGroup())) {
                        addCommand(actionCommand);
                    }
                }
                if (!isFlagSet(this.getSelectedGroup())) {
                    addCommand(noteCommand);
                }
            }
        } else if (listView.getSelectedField() != null) {
            removeCommand(addAllCommand);
            removeCommand(blockCommand);
            removeCommand(onlineCommand);
            removeCommand(offlineCommand);
            removeCommand(profileCommand);
            removeCommand(noteCommand);
            removeCommand(renameCommand);
            removeCommand(deleteCommand);
            removeCommand(sendMessageCommand);
            removeCommand(actionCommand);
            removeCommand(clearCommand);
            removeCommand(viewCommand);
            removeCommand(chatCommand);
            removeCommand(enableCommand);
            removeCommand(disableCommand);
            if (!paused) {
                // A read-only group ends up with at most the note command, and only when its
                // network is unflagged.
                if (!isSelectedFlagged()) {
                    addCommand(deleteCommand);
                }
                Record3 item = listView.getSelectedField();
                
                // online here means the group's network flag is not set, with a null flag counting
                // as not set. Example: a writable group whose flag is null gets delete, rename,
                // note, action and, if the list allows it, send message.
                boolean online =
                    !isFlagSet(groupModel.getNetwork(item.getNetworkKey()));
                if (online) {
                    if (!isSelectedFlagged()) {
                        addCommand(renameCommand);
                    }
                    addCommand(noteCommand);
                }
                if (!isSelectedFlagged()) {
                    addCommand(actionCommand);
                }
                if (!isSelectedFlagged() && online && listView.canSendMessage()) {
                    addCommand(sendMessageCommand);
                }
            }
        }
    }

    public void openTarget() {
        // Drops the text-entry form reference, so later result events are no longer forwarded to
        // it.
        pendingAction = null;
    }

    /**
     * The flag goes straight to setUserBlocked, so enableCommand passes true and disableCommand
     * passes false; with no contact selected nothing happens.
     */
    private void setSelectedEnabled(boolean flag) {
        SymbolRecord record;
        if ((record = listView.getSelectedRecord()) != null) {
            String contactId = record.getContactId();

            ImManager.getInstance().setUserBlocked(flag, contactId);
        }
    }

    /**
     * Returns false when no group row is selected, so callers then treat the selection as
     * writable.
     */
    private boolean isSelectedFlagged() {
        boolean readOnly = false;
        Record3 group;
        if ((group = listView.getSelectedField()) != null) {
            readOnly = group.isReadOnly();
        }
        return readOnly;
    }

    /**
     * Compares the contact name with the two support labels by upper-casing both sides; the second
     * comparison runs only when the first fails, and with no contact selected the result is false.
     */
    private boolean isSelectedSpecial() {
        boolean flag = false;
        SymbolRecord record;
        if (((record = listView.getSelectedRecord()) != null) &&
            ((flag = record.getName().toUpperCase().equals(
             Labels.support1Name.toUpperCase())) == false)) {
            flag = record.getName().toUpperCase().equals(
                    Labels.support2Name.toUpperCase());
        }
        return flag;
    }

    protected boolean validateInput() {
        // Full teardown: cleanup(false) also empties the pending-task and observer vectors and
        // sets them to null, and the result is always true.
        return cleanup(false);
    }

    /**
     * The model and list are released only when present; flag true keeps the two vectors for a
     * rebuild, while flag false empties and nulls them. Returns true in every case.
     */
    private boolean cleanup(boolean flag) {
        if (groupModel != null) {
            // Unregisters before the reference is dropped so the old model no longer calls back
            // into this form.
            groupModel.removeChatListener(this);
            groupModel = null;
        }
        pendingAction = null;
        if (listView != null) {
            listView.dispose();
            listView = null;
        }
        if (!flag) {
            pendingTasks.removeAllElements();
            pendingTasks = null;
            observers.removeAllElements();
            observers = null;
        }
        return true;
    }

    /**
     * Process menu commands.
     * @param command the selected command
     * @return true if the command is reported as handled
     */
    protected boolean handleCommand(Command command) {
        // Matches the command by reference against this form's own instances. Most branches report
        // true, but reload, voice and history leave the result false; the result is logged either
        // way.
        boolean flag = false;
        if (command == infoCommand) {
            PresenceStatusList.create(display);
            flag = true;
        } else if (command == chatCommand) {
            SymbolRecord record;
            if ((record = listView.getSelectedRecord()) != null) {
                BlueMobileMidlet.getInstance().IM().openChat(record, false);
            }
            flag = true;
        } else if (command == shareCommand) {
            SvListRegistry svlist = display.getPanel();
            // The picker lists the transfer manager's files and reports the chosen one to
            // onItemSelected.
            ItemListForm4.create(Strings.shareTitle, display, ImManager.getInstance().getFileTransfer().listFiles()).setListener(this);
            flag = true;
        } else if (command == actionCommand) {
            SymbolRecord record;
            // For a contact, the network comes from the connection and the contact's group name
            // prefills the form; a network whose flag is true gets the email form, any other the
            // text-entry form, whose reference is kept so results can be forwarded.
            if ((record = listView.getSelectedRecord()) != null) {
                SymbolRecord selectedRecord = record;
                RowSection section;
                if ((section = display.getConnection().getNetwork(selectedRecord.getNetworkKey()))
                    != null) {
                    RowSection selectedSection = section;
                    if (checkPermission(selectedSection, Strings.actionDenied)) {
                        Boolean useEmail = lookupFlag(selectedSection.getNetworkId());
                        Record3 fc = display.getConnection().getGroup(
                                                  selectedRecord.getGroupKey());
                        // A null flag takes the text-entry route, the same as FALSE.
                        if (useEmail != null && useEmail.booleanValue()) {
                            EmailForm.create(display, selectedSection, fc.getName());
                        } else {
                            pendingAction = TextEntryForm.create(display, this, section,
                                fc.getName());
                        }
                    }
                }
            } else {
                // Without a contact, a selected group and then a selected section are each tried;
                // the section test does not depend on the group test, and the section variant
                // prefills an empty name.
                Record3 group;
                RowSection section;
                if ((group = listView.getSelectedField()) != null) {
                    section = display.getConnection().getNetwork(group.getNetworkKey());
                    if (section != null &&
                        checkPermission(section, Strings.actionDenied)) {
                        Boolean useEmail;
                        if ((useEmail = lookupFlag(section.getNetworkId())) != null && useEmail.booleanValue()) {
                            EmailForm.create(display,
                                             section,
                                             group.getName());
                        } else {
                            pendingAction = TextEntryForm.create(display, this,
                                section,
                                group.getName());
                        }
                    }
                }
                if ((section = listView.getSelectedSection()) != null &&
                    checkPermission(section, Strings.actionDenied)) {
                    Boolean useEmail;
                    if ((useEmail = lookupFlag(section.getNetworkId())) != null && useEmail.booleanValue()) {
                        EmailForm.create(display, section,
                                              "");
                    } else {
                        pendingAction = TextEntryForm.create(display, this,
                                section,
                                "");
                    }
                }
            }
            flag = true;
        } else if (command == noteCommand) {
            String key;
            if ((key = listView.getSelectedKey()) != null &&
                checkPermission(groupModel.getSessions().findSection(key), Strings.noteDenied)) {
                TextEntryForm2.create(display, key);
            }
            flag = true;
        } else if (command == addAllCommand) {
            RowSection[] sections = groupModel.getSections();
            SectionPicker.create(display, sections);
            flag = true;
        } else if (command == offlineCommand) {
            RowSection section;
            if ((section = listView.getSelectedSection()) != null) {
                // The status change is sent as a CredentialsMessage carrying the section's network
                // id, its account and a status code string.
                onRequestEvent(new CredentialsMessage(section.getNetworkId(),
                    section.getAccount(), "FLN"));
            }
            flag = true;
        } else if (command == onlineCommand) {
            RowSection section;
            if ((section = listView.getSelectedSection()) != null) {
                onRequestEvent(new CredentialsMessage(section.getNetworkId(),
                    section.getAccount(), "NLN"));
            }
            flag = true;
        } else if (command == blockCommand) {
            RowSection section;
            if ((section = listView.getSelectedSection()) != null) {
                // Opens the new-entry screen for the selected section; nothing opens when no
                // section is selected.
                NewEntryScreen.create(display, section);
            }
            flag = true;
        } else if (command == profileCommand) {
            RowSection section;
            if ((section = listView.getSelectedSection()) != null) {
                // Removal is requested with a packet carrying only the network id.
                onRequestEvent(new NetworkRemovePacket(section.getNetworkId()));
            }
            flag = true;
        } else if (command == clearCommand) {
            // confirmation id 12 is answered in FormConfirm_callback
            midlet.confirmAndCallback(this, this, 12, 0, 1,
                                       Strings.confirmTitle,
                                       Strings.confirmClear);
            flag = true;
        } else if (command == viewCommand) {
            SymbolRecord record;
            // The contact's network must be available before the screen for the contact opens;
            // otherwise an alert shows the view-denied text.
            if ((record = listView.getSelectedRecord()) != null &&
                checkPermission(groupModel.getNetwork(
                    record.getNetworkKey()), Strings.viewDenied)) {
                RenameScreen.create(display, record);
            }
            flag = true;
        } else if (command == renameCommand) {
            Record3 group;
            if ((group = listView.getSelectedField()) != null &&
                checkPermission(groupModel.getNetwork(
                    group.getNetworkKey()),
                                           Strings.renameDenied)) {
                AccountNameForm.create(display, group);
            }
            flag = true;
        } else if (command == deleteCommand) {
            Record3 group;
            // confirmation id 11 is answered in FormConfirm_callback
            if ((group = listView.getSelectedField()).getCount() > 0) {
                midlet.
                    confirmAndCallback(this, this, 11, 0, 1,
                                       Strings.confirmTitle, Strings.confirmDeleteNonEmpty);
            } else {
                midlet.
                    confirmAndCallback(this, this, 11, 0, 1,
                                       Strings.confirmTitle, Strings.confirmDelete);
            }
            flag = true;
        } else if (command == sendMessageCommand) {
            Record3 group;
            // Needs a selected group with at least one member; an empty group opens nothing but is
            // still reported as handled.
            if (((group = listView.getSelectedField()) != null) && (group.getCount() > 0)) {
                RenameScreen2.create(display, group);
            }
            flag = true;
        } else if (command == enableCommand) {
            setSelectedEnabled(true);
            flag = true;
        } else if (command == disableCommand) {
            setSelectedEnabled(false);
            flag = true;
        } else if (command == linkCommand) {
            BlueMobileMidlet.getInstance().
                OpenURL(Labels.getLabel(9), true);
            flag = true;
        } else if (command == helpPageCommand) {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 38);
            flag = true;
        } else if (command == backCommand || command == cancelCommand) {
            // The selection is refreshed on the context before the navigator returns to page 0.
            display.refreshSelection();
            navigator2.showPage(0);
            flag = true;
        } else if (command == reloadCommand) {
            // The history store is reloaded before its contacts are read, so the refresh screen
            // gets freshly loaded data.
            HistoryStore.getInstance().load();
            RefreshListener.create(Strings.reloadLabel,
                            display,
                            HistoryStore.getInstance().getContacts(null), null);
        } else if (command == voiceCommand) {
            SymbolRecord record;
            // Voice chat opens with the user's own contact, not the selected row, and does nothing
            // when that contact is null.
            if ((record = ImManager.getInstance().getSelfContact()) != null) {
                BlueMobileMidlet.getInstance().IM().openChat(record, true);
            }
        } else if (command == historyCommand) {
            SymbolRecord record;
            if ((record = listView.getSelectedRecord()) != null) {
                // With a contact selected only its id is passed to the file transfer manager;
                // otherwise the call gets null.
                ImManager.getInstance().getFileTransfer().removeContact(record.getContactId());
            } else {
                ImManager.getInstance().getFileTransfer().removeContact(null);
            }
        }
        BlueUtils.logKeyValue("onCommandAction", flag);
        return flag;
    }

    protected void refreshContent() {
    }

    protected void onPauseHook() {
    }

    /**
     * Rebuilds the list from scratch: deleteAll drops earlier items, then a new TreeItem over the
     * current model is appended and the fixed commands added. groupModel must be non-null here,
     * since it is passed to the list and then registered with.
     */
    protected void clearContent() {
        deleteAll();
        listView = new TreeItem(this, groupModel);
        append(listView);
        addCommand(chatCommand);
        addCommand(infoCommand);
        addCommand(reloadCommand);
        addCommand(historyCommand);
        addCommand(voiceCommand);
        addCommand(helpPageCommand);
        groupModel.addChatListener(this);
    }

    public void onDataEvent(DataEvent evt) {
        // Results are forwarded only while a text-entry form is pending; openTarget and cleanup
        // clear that reference.
        if (pendingAction != null) {
            ((TextEntryForm)pendingAction).handleResult(evt.getPayload());
        }
    }

    /**
     * The map form of the result takes the same route to the pending form.
     */
    public void onMessage(OrderedMap res) {
        if (pendingAction != null) {
            ((TextEntryForm)pendingAction).handleResult(res);
        }
    }

    protected void onHide2() {
        // Hides the context and registers this form as a form listener on the model before the
        // view is refreshed.
        display.setVisible(false);
        groupModel.addFormListener(this);

        refreshView();
    }

    protected void layoutContent(int w, int h) {
        BlueUtils.logKeyValue("ClientGroupsForm:onSizeChanged",
                 (Object) ("w=" + w + ",h=" + h));
        // The list is null between cleanup and the next clearContent, so size changes in that gap
        // are only logged.
        if (listView != null) {
            listView.setSize(w, h);
        }
    }

    /**
     * Refreshes the title, the list and the share command.
     */
    public void onClose2() {
        refreshView();
    }

    /**
     * Any contact event refreshes the whole view; the record itself is not inspected.
     */
    public void onEvent(SymbolRecord obj) {
        refreshView();
    }

    /**
     * The section must not be null. An unavailable section shows an alert with the given message
     * and returns false, so the caller skips the action.
     */
    private boolean checkPermission(RowSection section, String message) {
        if (!section.isAvailable()) {
            midlet.alertInfo(Strings.alertTitle, message);
            return false;
        } else {
            return true;
        }
    }

    private Boolean lookupFlag(String networkId) {
        return groupModel.getFlag(networkId);
    }

    /**
     * A null flag counts as false, so a network the model has no flag for behaves as unflagged.
     * Example: null, FALSE and TRUE give false, false and true.
     */
    private boolean isFlagSet(RowSection room) {
        Boolean value;
        if ((value = lookupFlag(room.getNetworkId())) != null) {
            return value.booleanValue();
        } else {
            return false;
        }
    }

    /**
     * Requires a selected contact; its network key is resolved to a section through the model.
     */
    private RowSection getSelectedGroup() {
        SymbolRecord record = listView.getSelectedRecord();
        return groupModel.getNetwork(record.getNetworkKey());
    }

    /**
     * Static like the list field, so it refreshes whichever list the most recent clearContent
     * built.
     */
    public static void refreshAllGroups() {
        listView.refresh(true);
    }

    /**
     * A file chosen to share goes to the selected contact: an SI offer whose stream starts
     * when the contact opens it (FileTransferManager.onIbbOpen).
     */
    public void onItemSelected(FileTransferInfo file) {
        // With no selected contact the user is alerted and nothing is queued.
        SymbolRecord record = listView.getSelectedRecord();
        if (record == null) {
            midlet.alertInfo(Strings.alertTitle, Strings.imImFileTransferSendNoTo);
            return;
        }
        // A matching roster item supplies the full JID; otherwise the contact name is used as it
        // is.
        RosterItem contact = (RosterItem) AppOptions.accountsByName.get(record.getName());
        file.setFileId(contact != null ? contact.getFullJid() : record.getName());
        file.setRemoteJid(AppOptions.account.getUsername());
        // Fresh request, session and stream ids come from the manager's generators, and the stream
        // id is a separate IQ id from the request id.
        file.setRequestId(FileTransferManager.newIqId());
        file.setSessionId(FileTransferManager.newStreamId());
        // The IBB open goes out with this id; its answer (an "ftqiid-" id) starts the stream.
        file.setStreamId(FileTransferManager.newIqId());
        file.setType(6);
        // The transfer is added to the manager before the open request is sent.
        ImManager.getInstance().getFileTransfer().addTransfer(file);
        FileTransferManager.sendOpenRequest(file);
    }

    /**
     * Vector keeps insertion order and accepts duplicates; removeElement drops only the first
     * equal entry.
     */
    public void addPendingListener(TextEntryForm worker) {
        pendingTasks.addElement(worker);
    }

    public void removePendingListener(TextEntryForm worker) {
        pendingTasks.removeElement(worker);
    }

    private void onRequestEvent(BinaryBuffer message) {
        DisplayManager umDisplay = (DisplayManager)display;
        ImConnection sender = (ImConnection) null;
        sender.sendPacket(message);
    }

    protected void initContent() {
    }

    /**
     * Refresh display after a change in content.
     */
    private void refreshView() {
        Category cat;
        // The category label is appended in parentheses when the model has a category; otherwise
        // the title is left unchanged. Example: label Work gives the groups title followed by "
        // (Work)".
        if ( (cat = groupModel.getCategory()) != null) {
            setTitle(Strings.groupsTitle + " (" + cat.getLabel() + ")");
        }

        // Layout is recalculated before the refresh so the redraw uses the current item sizes.
        listView.recalculateLayout();
        listView.refresh(true);

        //---------- Share system: offered while the photos folder (fileconn.dir.photos) holds a file to
        // send: the files the Share command lists
        if (FileTransferManager.photosDir != null && ImManager.getInstance().getFileTransfer().listFiles().size() > 0)
        {
            addCommand(shareCommand);
        }
        else
        {
            removeCommand(shareCommand);
        }
    }

    /**
     * For ids 11 and 12, responses 0 and 1 both carry out the action and any other response does
     * nothing; every other id goes to the base form.
     */
    public void FormConfirm_callback(int response, int mode, int org) {
        if (mode == 11) {
            if (response == 1 || response == 0) {
                Record3 group;
                // The selection is read again when the answer arrives, so the action applies to
                // the row selected at that moment, and deletion still requires its network to be
                // available.
                if ((group = listView.getSelectedField()) != null &&
                    checkPermission(groupModel.getNetwork
                    (group.getNetworkKey()),
                                               Strings.deleteDenied)) {
                    ImManager.getInstance().deleteGroup(group);
                }
                return;
            }
        } else if (mode == 12) {
            if (response == 1 || response == 0) {
                SymbolRecord record;
                // Removal goes through the selected contact's id; with no contact selected nothing
                // is removed.
                if ((record = listView.getSelectedRecord()) != null) {
                    ImManager.getInstance().removeContact(
                        record.getContactId());
                }
                return;
            }
        } else {
            super.FormConfirm_callback(response, mode, org);
        }
    }

    /**
     * handleCommand matches commands by reference, so each field must stay the single instance
     * that was added to the menu.
     */
    private Command chatCommand = new Command(Strings.chatLabel,
                                              Command.ITEM, 1);
    private Command shareCommand = new Command(Strings.shareLabel,
                                              Command.SCREEN, 2);
    private Command addAllCommand = new Command(Strings.addAllLabel,
                                                Command.ITEM, 2);
    private Command blockCommand = new Command(Strings.blockLabel,
                                               Command.ITEM, 2);
    private Command offlineCommand = new Command(Strings.offlineLabel,
                                                 Command.ITEM, 2);
    private Command onlineCommand = new Command(Strings.onlineLabel,
                                                Command.ITEM, 2);
    private Command profileCommand = new Command(Strings.profileLabel,
                                                 Command.ITEM, 2);
    private Command noteCommand = new Command(Strings.imMenuCreateGroup,
                                              Command.ITEM, 2);
    private Command deleteCommand = new Command(Strings.deleteLabel,
                                                Command.ITEM, 2);
    private Command renameCommand = new Command(Strings.renameLabel,
                                                Command.ITEM, 2);
    private Command sendMessageCommand = new Command(Strings.sendMessageLabel,
        Command.ITEM, 2);
    private Command actionCommand = new Command(Strings.actionLabel,
                                                Command.ITEM, 2);
    private Command clearCommand = new Command(Strings.imMenuDeleteImContact,
                                               Command.ITEM, 2);
    private Command viewCommand = new Command(Strings.imMenuRenameImContact,
                                              Command.ITEM, 2);
    private Command enableCommand = new Command(Strings.enableLabel,
                                                Command.ITEM, 2);
    private Command disableCommand = new Command(Strings.disableLabel,
                                                 Command.ITEM, 2);
    private Command infoCommand = new Command(Strings.infoLabel,
                                              Command.SCREEN, 3);
    private Command voiceCommand = new Command(Strings.voiceLabel,
        Command.ITEM, 2);
    private Command reloadCommand = new Command(Strings.reloadLabel, Command.ITEM, 2);
    private Command historyCommand = new Command(Strings.historyLabel, Command.ITEM, 2);
    private Command linkCommand = new Command(Strings.linkLabel, Command.ITEM,
                                              92);
    private Command helpPageCommand = new Command(Strings.helpLabel, Command.SCREEN,
                                                  93);

    private Vector observers = new Vector();
    private Vector pendingTasks = new Vector();
    private ProfileTask navigator2;
    private ContactManager groupModel;
    /**
     * The IM display this roster belongs to.
     */
    private ListSource display;
    /**
     * True from onActivate until restoreNavigator; while it is set onSelect adds no per-row
     * commands.
     */
    private boolean paused = false;
    private BlueMobileMidlet midlet;
    /**
     * The text-entry form opened by the action command, kept so incoming results can be forwarded
     * to it.
     */
    private TextEntryForm pendingAction = null;
    /**
     * Static, so all instances share one list; clearContent replaces it and cleanup sets it to
     * null for every instance.
     */
    private static TreeItem listView;
}
