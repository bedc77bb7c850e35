/*
 * Shows one IM conversation as a scrolling transcript above a text input, with Send, Close and
 * Help commands. The factories forChat, newWithContact and create construct the screen, attach a
 * ConversationManager and call present. clearContent then builds the items and registers the
 * screen as listener on both the conversation and the connection's ContactManager. Those callbacks
 * add RecordInfo entries or a status line to the transcript and call initContent to show or hide
 * Send. Prompts raised by showConfirm and addNotice are answered in FormConfirm_callback. A Timer
 * started in onHide2 runs HeartbeatTask every second until onPauseHook cancels it, and detachChat
 * releases the conversation and listeners.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

/**
 * Chat conversation screen for an IM session. Extends {@link BaseForm} with a
 * scrolling transcript ({@link MessageListItem}) and a text input field at the
 * bottom. Provides Send, Close and Help commands.
 */
public final class ChatScreen extends BaseForm implements ConfirmCallback, ResultListener5 {
    /**
     * True until the first initContent call, which therefore adds and enables Send whatever the
     * conversation state.
     */
    private boolean initial = true;

    /**
     * When set, Close, Back and Cancel end the screen through its close(); when null,
     * navigator.isEnabled() is called instead.
     */
    private IMSessionHandler listener = null;

    /**
     * Unlabelled input accepting any characters, up to 9999 of them.
     */
    private TextField inputField = new TextField(null, null, 9999, TextField.ANY);

    /**
     * Created in clearContent and set to null by validateInput; layoutContent, addNotice and
     * onTransferChanged check for null before using it.
     */
    private MessageListItem transcript;

    // Periodic refresh task
    private HeartbeatTask refreshTask = new HeartbeatTask(this);

    /**
     * Non-null only between onHide2 and onPauseHook, so at most one timer drives refreshTask.
     */
    private Timer refreshTimer;

    private Command sendCommand = new Command(Strings.sendLabel, Command.OK, 1);
    private Command closeCommand = new Command(Strings.closeLabel, Command.SCREEN, 3);
    private Command leaveCommand = new Command(Strings.leaveLabel, Command.SCREEN,4);
    private Command helpCommand2 = new Command(Strings.helpLabel, Command.SCREEN, 93);

    private ContactManager chatManager;
    private ConversationManager chat;
    /**
     * Contact set by onContactChanged or setContact; onEvent reacts only to this exact object, and
     * Send starts a conversation with it when none is active, then clears it.
     */
    private SymbolRecord pendingContact;
    /**
     * Last known tradable state of pendingContact, so onEvent adds a notice only when the state
     * flips.
     */
    private boolean contactOnline = true;
    /**
     * Guards addScreen so the screen is added to the navigator's panel at most once, whether
     * through present or onHide2.
     */
    private boolean registered = false;
    /**
     * Set while a prompt is open so showConfirm opens no second one; FormConfirm_callback clears
     * it on every answer.
     */
    private boolean confirmShown = false;
    private transient RecordList lastState = null;
    /**
     * When true, clearContent sends a support message to the first conversation record and Close
     * leaves the chat room.
     */
    private boolean openOnStart = false;
    /**
     * Session id of the file transfer whose offer the open prompt asks about, or null.
     */
    private String pendingTransfer = null;

    /**
     * Posts the change through callSerially so it runs on the UI event thread after pending events
     * rather than on the calling network or timer thread.
     */
    private final void setSendEnabled(boolean enabled) {
        Display display = BlueMobileMidlet.getInstance().getDisplay();
        SendEnabledRunnable task = new SendEnabledRunnable(this, enabled);
        display.callSerially(task);
    }

    /**
     * Add message to chat screen
     */
    public final void onMessageReceived(MessageRecord message) {

        // Clear the status text
        this.transcript.setStatusText(null);

        // Get a subscriber object by Contact name from the manager
        SymbolRecord sub = this.chatManager.getContactByName(message.getToId());

        // Current time from DateFormatter style 3 wrapped in brackets, then put in place of {0},
        // giving a header such as "received [<time>]".
        String timestamp = "[" + new DateFormatter(new Date()).format((short) 3, "") + "]";
        String headerText = BlueUtils.replaceFirst("received {0}", "{0}", timestamp);
        // The contact's getMarket value is shown as the sender name, and the message's own
        // timestamp is formatted separately from the header time.
        RecordInfo messageItem = new RecordInfo(headerText, message.getBody(), ViewModes.INCOMING, message.getMessageId(), DateUtil.formatDateTimeLocal(message.getTimestamp()), sub.getMarket());

        // Incoming entries use index 3 while onMessageSent uses 0, which keeps the two kinds apart
        // in the transcript.
        messageItem.setSelectedIndex(3);
        this.transcript.addMessage(messageItem);

        // Notification prompt, includes contact name
        String notification = BlueUtils.replaceFirst(Strings.newMessageNotice, "{0}", sub.getMarket());
        notification = notification + " \n" + Strings.notificationSuffix;

        // Send a "read Receipt" to the server
        if (this.navigator.getSelection() == this) {
            ImManager.getInstance().sendReadReceipt(message.getMessageId(), message.getToId());
        }

        // Prompt the user about the new message
        showConfirm(Strings.notificationTitle, notification);

        // Re-layout the transcript
        layoutContent(this.getWidth(), this.getHeight());
    }

    /**
     * Status type 1 shows the contact's status text with its name; 2 sets an empty status string;
     * any other value changes nothing.
     */
    public final void onStatusChanged(int statusType, String contactName) {

        // Get a subscriber object by Contact name from the manager
        SymbolRecord sub = this.chatManager.getContactByName(contactName);
        String statusText;
        if(statusType == 1)
        {
            statusText = BlueUtils.replaceFirst(Strings.contactStatusText, "{0}", sub.getMarket());
            this.transcript.setStatusText(statusText);
        }
        else
        {
            if(statusType == 2)
            {
                this.transcript.setStatusText("");
            }
        }
    }

    /**
     * Forwards to the transcript, which finds the entry by messageId and updates its status and
     * text.
     */
    public final void appendMessage(String status, int messageId, String messageText) {
        this.transcript.updateMessageStatus(status, messageId, messageText);
    }

    /**
     * Adds a sent message to the chat UI
     * @param message the sent message
     */
    public final void onMessageSent(MessageRecord message) {

        String timestamp = "[" + new DateFormatter(new Date()).format((short) 3, "") + "]";
        String headerText = BlueUtils.replaceFirst("sent {0}", "{0}", timestamp);
        // Outgoing entries carry the current user's name instead of a contact name.
        RecordInfo messageItem = new RecordInfo(headerText,
                message.getBody(), ViewModes.OUTGOING, message.getMessageId(),
                DateUtil.formatDateTimeLocal(message.getTimestamp()), ContactManager.getCurrentUserName());

        messageItem.setSelectedIndex(0);
        this.transcript.addMessage(messageItem);
    }

    /**
     * Adds a change notice, then picks the title: with no conversation records and a tradable
     * contact the screen is marked online and titled with the contact's name; otherwise it is
     * marked offline and titled by buildTitle.
     */
    public final void onContactChanged(String contactName) {

        // Clear the status text
        transcript.setStatusText(null);

        SymbolRecord contact = chatManager.getContactByName(contactName);
        String changeNotice = BlueUtils.replaceFirst(Strings.contactChangedNotice, "{0}", contact.getMarket());
        RecordInfo infoItem = new RecordInfo(changeNotice);
        transcript.addMessage(infoItem);

        if(!this.chat.hasRecords() && contact.isTradable()) {
            this.contactOnline = true;
            this.setTitle(contact.getMarket());
        } else {
            this.contactOnline = false;
            this.setTitle(this.buildTitle());
        }

        // Remembered so onEvent and Send act on this contact; initContent then updates the Send
        // command.
        this.pendingContact = contact;
        this.initContent();
    }

    /**
     * A logout adds no notice, but Send and the title are refreshed in both cases.
     */
    public final void onPresenceChanged(String username, boolean logout) {

        if(!logout) {
            SymbolRecord sub = this.chatManager.getContactByName(username);
            String notification = BlueUtils.replaceFirst(Strings.presenceNotice, "{0}", sub.getMarket());
            RecordInfo notice = new RecordInfo(notification);
            transcript.addMessage(notice);
        }

        this.initContent();
        this.setTitle(this.buildTitle());
    }

    /**
     * The prompt and title update happen only when the conversation already has records.
     */
    public final void onConnected() {
        // Refreshes so "Send" appears.
        initContent();
        if(chat.hasRecords()) {
            String connectNotice = BlueUtils.replaceFirst(Strings.connectedNotice, "{0}", this.buildTitle());
            connectNotice = connectNotice + " \n" + Strings.notificationSuffix;
            this.showConfirm(Strings.notificationTitle, connectNotice);
            this.setTitle(this.buildTitle());
        }
    }

    /**
     * The argument is looked up as a contact name; the status line shows that contact's status
     * text and the heartbeat task's delayTicks is set to 8.
     */
    public final void showWarning(String warningMessage) {
        // Get a subscriber object by Contact name from the manager
        SymbolRecord contact = this.chatManager.getContactByName(warningMessage);
        String statusText = BlueUtils.replaceFirst(Strings.contactStatusText, "{0}", contact.getMarket());
        this.transcript.setStatusText(statusText);
        this.refreshTask.delayTicks = 8;
    }

    /**
     * Joins getMarket of each non-null record with commas and no spaces, e.g. records A, null, B
     * give "A,B"; no usable records give emptyChatTitle.
     */
    private String buildTitle() {
        SymbolRecord[] contacts = this.chat.getRecords();
        String title = "";

        for(int index = 0; index < contacts.length; ++index) {
            if(contacts[index] != null) {
                if(!title.equals("")) {
                    title = title + ",";
                }

                title = title + contacts[index].getMarket();
            }
        }

        if(title.length() == 0) {
            title = Strings.emptyChatTitle;
        }

        return title;
    }

    /**
     * Passes button codes 0, 1 and 3 to confirmAndCallback; the answer returns through
     * FormConfirm_callback.
     */
    private void showConfirm(String title, String text) {
        if(!this.confirmShown && this.navigator.getSelection() != this) {
            BlueMobileMidlet.getInstance().confirmAndCallback(this, 0, 1, 3, title, text);
            this.confirmShown = true;
        }
    }

    /**
     * Answers to a file offer are handled first. Otherwise 0 or 1 brings the screen to the front;
     * any other answer refreshes the navigator selection and closes the listener, both only when a
     * listener is set and IM() reports no file transfer manager.
     */
    public final void FormConfirm_callback(int result, int arg0, int arg1) {
        // An answer to a file offer (addNotice) accepts the transfer with 0 or 1 and refuses it
        // otherwise.
        if(this.pendingTransfer != null) {
            FileTransferManager transfers = ImManager.getInstance().getFileTransfer();
            FileTransferInfo transfer = transfers.getTransfer(this.pendingTransfer);
            // Cleared before replying so a later ordinary prompt is not routed to the transfer
            // branch.
            this.pendingTransfer = null;
            this.confirmShown = false;
            if(transfer != null) {
                if(result == 1 || result == 0) {
                    transfers.sendResponse(transfer);
                } else {
                    transfers.sendAuthError(transfer);
                }
            }
            this.activate();
            return;
        }
        if(result != 1 && result != 0) {
            if(this.listener != null && BlueMobileMidlet.getInstance().IM().getFileTransfer() == null) {
                this.navigator.refreshSelection();
            }

            this.confirmShown = false;
            if(this.listener != null && BlueMobileMidlet.getInstance().IM().getFileTransfer() == null) {
                this.listener.close();
            }

        } else {
            this.activate();
            this.confirmShown = false;
        }
    }

    /**
     * Creates a chat screen for an existing conversation
     * @param chatManager the navigator
     * @param chat the conversation
     * @param convoContact the conversation contact
     */
    public static ChatScreen forChat(ListSource chatManager, ConversationManager chat,
                                     SymbolRecord convoContact, boolean flagOne, boolean openOnStart) {
        // present(false) builds the form without showing it and registers it with the panel,
        // leaving it in the background.
        ChatScreen screen = new ChatScreen(chatManager, convoContact, true, openOnStart);
        screen.chat = chat;
        screen.present(false);

        return screen;
    }

    /**
     * Creates a chat screen with a new conversation for the given contact
     */
    public static ChatScreen newWithContact(ListSource homeScreen, SymbolRecord symbol,
                                                  boolean flagOne) {
        // flagOne is passed on as the screen's openOnStart.
        ChatScreen chatScreen = new ChatScreen(homeScreen, symbol, false, flagOne);
        chatScreen.chat = chatScreen.chatManager.createChat(symbol);
        chatScreen.chat.startExchange();
        chatScreen.present(true);
        return chatScreen;
    }

    public final void setListener(IMSessionHandler handler) {
        this.listener = handler;
    }

    /**
     * The title starts as the contact's getMarket value, and chatManager is the navigator
     * connection's ContactManager.
     */
    private ChatScreen(ListSource navigator, SymbolRecord symbol, boolean flagOne,
                       boolean openOnStart) {
        super(navigator, symbol.getMarket(), 4);
        new Command(Strings.spareCommandLabel, Command.SCREEN, 5);
        this.openOnStart = openOnStart;
        this.chatManager = navigator.getConnection();
    }

    /**
     * False without a conversation; otherwise the conversation decides via matchesSingle.
     */
    public final boolean isMember(String subscriberIdString) {
        if(this.chat == null) {
            return false;
        } else {
            return this.chat.matchesSingle(subscriberIdString);
        }
    }

    @Override
    protected final void clearContent() {
        // The transcript gets the content height minus the input's preferred height and 5 pixels
        // above and below it, e.g. 300 - (40 + 10) = 250.
        int preferredInputHeight = this.inputField.getPreferredHeight();
        int top = this.getContentHeight() - (preferredInputHeight + 5 + 5);
        this.transcript = MessageListItem.create(getContentWidth(), top);
        this.transcript.setLayout(Item.LAYOUT_TOP);
        this.append(this.transcript);
        this.inputField.setLayout(Item.LAYOUT_BOTTOM);
        this.append(this.inputField);
        this.addCommand(this.sendCommand);
        this.addCommand(this.closeCommand);
        this.addCommand(this.helpCommand2);
        // Subscribes to the conversation and the contact manager so the message, status and
        // presence callbacks reach this screen.
        this.chat.setListener(this);
        this.navigator.getConnection().setListener(this);
        if(this.openOnStart) {
            ImManager.getInstance().sendSupportMessage(this.chat.getRecords()[0].getName());
        }

    }

    @Override
    protected final void onHide2() {
        // Besides hiding the navigator, registers the screen once with the panel and restarts the
        // heartbeat timer.
        this.navigator.setVisible(false);

        if((!this.registered) && this.navigator.getPanel() != null)
        {
            this.navigator.getPanel().addScreen(this);
            this.registered = true;
        }

        // Cancels any running timer first so two timers never drive refreshes at once.
        if(this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

        // A timer task cannot be scheduled twice, so create a new one
        this.refreshTask = new HeartbeatTask(this);

        // Run the refresh task every second
        this.refreshTimer = new Timer();
        // First run after one second, then every 1000 ms at a fixed rate.
        this.refreshTimer.scheduleAtFixedRate(this.refreshTask, 1000L, 1000L);
    }

    @Override
    protected final void onPauseHook() {
        // Stops heartbeats while paused; onHide2 starts a fresh timer and task.
        if(this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

    }

    @Override
    protected final void refreshContent() {
        // Posts the refresh to the UI event thread through callSerially.
        Display display = BlueMobileMidlet.getInstance().getDisplay();
        RefreshRunnable task = new RefreshRunnable(this);
        display.callSerially(task);
    }

    @Override
    protected final boolean validateInput() {
        // Releases the conversation but keeps the screen on the panel, then drops both items;
        // layoutContent's null check covers later resizes.
        this.detachChat(false);
        this.transcript = null;
        this.inputField = null;

        return true;
    }


    @Override
    protected final void onActivate() {
        this.updateView();
    }

    /**
     * The argument is not used. The conversation is detached and the screen taken off the panel;
     * since detachChat empties the transcript, the closed notice is its only entry.
     */
    public final void restoreNavigator(ListSource forwardBack) {
        this.detachChat(true);
        this.removeCommand(this.sendCommand);
        this.removeCommand(this.closeCommand);
        this.removeCommand(this.leaveCommand);
        RecordInfo chatClosed = new RecordInfo(Strings.chatClosedNotice);
        transcript.addMessage(chatClosed);
    }

    /**
     * Resizes the transcript to fit above the input field
     */
    @Override
    protected final void layoutContent(int width, int height) {
        // Both items are null after validateInput, so resizing is skipped then.
        if (inputField != null && transcript != null) {
            int preferredInputHeight = this.inputField.getPreferredHeight();
            int top = height - (preferredInputHeight + 5 + 5);
            transcript.setPreferredSize(width, top);
        }
    }

    /**
     * The conversation is removed from the manager, reset and unsubscribed before chat is set to
     * null, so a second call only touches the panel part.
     */
    private void detachChat(boolean removeListener) {
        if(this.chat != null) {
            this.chatManager.removeChat(this.chat);
            this.chat.reset();
            this.chat.removeListener(this);
            this.chatManager.removeChatListener(this);
            this.transcript.clearMessages();
            this.chat = null;
        }

        if(removeListener && this.navigator.getPanel() != null) {
            this.navigator.getPanel().removeScreen(this);
        }

    }

    /**
     * Compares by identity with pendingContact, and adds an online or offline notice only when the
     * tradable state differs from contactOnline.
     */
    public final void onEvent(SymbolRecord sub) {
        if(sub == this.pendingContact) {
            if(sub.isTradable() && !this.contactOnline) {

                String tradableText = BlueUtils.replaceFirst(Strings.contactOnlineNotice, "{0}", sub.getMarket());
                RecordInfo notice = new RecordInfo(tradableText);
                transcript.addMessage(notice);
                this.contactOnline = true;
            } else if(!sub.isTradable() && this.contactOnline) {

                String notTradableText = BlueUtils.replaceFirst(Strings.contactOfflineNotice, "{0}", sub.getMarket());
                RecordInfo notice = new RecordInfo(notTradableText);
                transcript.addMessage(notice);
                this.contactOnline = false;
            }

            this.initContent();
        }
    }

    @Override
    public final void onClose2() {
        this.initContent();
    }

    /**
     * Returns whether there is an open conversation
     * @return true if the conversation has records
     */
    private boolean isChatActive() {
        // False when there is no conversation.
        return this.chat == null?false:this.chat.hasRecords();
    }

    /**
     * Handles button clicks on the Chat UI screen
     * @param cmd the selected command
     * @return true if the command was handled
     */
    @Override
    protected final boolean handleCommand(Command cmd) {
        // Send first starts a conversation with a pending contact if none is active, then queues
        // non-empty input and clears the field.
        if(cmd == this.sendCommand) {
            // With no conversation one is created from the pending contact; with an empty one,
            // sendMessage is called for it. The contact is cleared so this happens once.
            if(!this.isChatActive() && this.pendingContact != null) {
                if(this.chat == null) {
                    BlueMobileMidlet.getInstance().IM();
                    this.chat = ConversationManager.createFrom((ImConnection)null, this.pendingContact);
                } else {
                    this.chat.sendMessage(this.pendingContact, true);
                }

                this.pendingContact = null;
            }

            // Send message to server if not empty
            String chatMessageText = this.inputField.getString();
            // Null or empty input is not queued, but the field is cleared in every case.
            if(chatMessageText != null && chatMessageText.length() != 0) {
                this.chat.queueIncoming(chatMessageText);
            }

            // Clear the input text field
            this.inputField.setString("");
        } else if(cmd == this.closeCommand) {
            if(this.openOnStart) {
                ImManager.getInstance().getChatSettings().leaveRoom();
            }

            if(this.chat != null) {
                // Record 4 is sent while chat is still set, before detachChat sets it to null.
                this.chat.sendRecord(4);
            }

            this.detachChat(true);
            if(this.listener != null) {
                this.listener.close();
            } else {
                this.navigator.isEnabled();
            }
        } else if(cmd == this.leaveCommand) {
            ClientGroupsInviteForm.create(this.navigator, this.chat);
        } else {
            // Without a conversation, any other command is left unhandled for the base form.
            if(this.chat == null) {
                return false;
            }

            // Back on a conversation with no records detaches it and takes the screen off the
            // panel before closing.
            if(!this.chat.hasRecords() && cmd == this.backCommand) {
                this.detachChat(true);
                if(this.listener != null) {
                    this.listener.close();
                } else {
                    this.navigator.isEnabled();
                }

                return true;
            }

            // Help opens help page 40; any command other than Back or Cancel is reported
            // unhandled.
            if(cmd != this.backCommand && cmd != this.cancelCommand) {
                if(cmd == this.helpCommand2) {
                    BlueMobileMidlet.getInstance().DisplayHelp(this, 40);
                    return true;
                }

                return false;
            }

            // Back or Cancel on an active conversation closes the screen but keeps the
            // conversation attached.
            if(this.listener != null) {
                this.listener.close();
            } else {
                this.navigator.isEnabled();
            }
        }

        return true;
    }


    /**
     * On the first call or with an active conversation, Send is added and enabled. Otherwise Leave
     * is removed, and Send is added and enabled only for an online pending contact; else it is
     * disabled.
     */
    protected final void initContent() {
        if(!this.initial && !this.isChatActive()) {
            this.removeCommand(this.leaveCommand);
            if(this.pendingContact != null && this.contactOnline) {
                this.addCommand(this.sendCommand);
                this.setSendEnabled(true);
            } else {
                this.setSendEnabled(false);
            }
        } else {
            this.addCommand(this.sendCommand);
            this.setSendEnabled(true);
        }

        this.initial = false;
    }

    /**
     * Chat screen for the contact jid (file transfers): a new conversation with a known contact,
     * or an empty screen when the contact is unknown or null.
     */
    public static ChatScreen create(DisplayManager display, String jid) {
        SymbolRecord contact = display.getConnection().getContactByName(jid);
        if(contact != null) {
            return newWithContact(display, contact, false);
        }
        // For an unknown jid a placeholder contact titled emptyChatTitle is used with an empty new
        // conversation.
        ChatScreen screen = new ChatScreen(display, new SymbolRecord(ImManager.serviceName, "FLN", "", Strings.emptyChatTitle, "", "", "", "", "", false, ""), false, false);
        // The conversation's binary sender is never built; text goes out over XMPP.
        screen.chat = ConversationManager.createNew((ImConnection)null, "", "", "");
        screen.present(true);
        return screen;
    }

    /**
     * Builds the screen and registers it with the IM panel; show brings it to the front at once.
     * Otherwise it waits for the user to answer its prompt.
     */
    private void present(boolean show) {
        // true shows the form at once; false builds it in the background and registers it with the
        // panel once.
        if(show) {
            showForm();
        } else {
            buildForm(false);
            if((!this.registered) && this.navigator.getPanel() != null) {
                this.navigator.getPanel().addScreen(this);
                this.registered = true;
            }
        }
    }

    /**
     * Brings this screen to the front.
     */
    final void activate() {
        // Adds this screen to the navigator's selection, which brings it to the front.
        this.navigator.addSelection(this);
    }

    /**
     * Title and commands after a change of the conversation or of the contact.
     */
    final void updateView() {
        // The title is rebuilt only when the conversation has records; otherwise the current title
        // stays.
        if(this.chat != null && this.chat.hasRecords()) {
            this.setTitle(this.buildTitle());
        }
        this.initContent();
    }

    public final void refresh() {
        this.updateView();
    }

    /**
     * The contact the screen is about (null for none).
     */
    public final void setContact(String jid) {
        // An unknown or null jid leaves no pending contact, marks it offline and titles the screen
        // emptyChatTitle.
        SymbolRecord contact = this.chatManager.getContactByName(jid);
        this.pendingContact = contact;
        this.contactOnline = contact != null && contact.isTradable();
        this.setTitle(contact != null ? contact.getMarket() : Strings.emptyChatTitle);
    }

    /**
     * A file offer: shown in the transcript and asked about; the answer comes to
     * FormConfirm_callback.
     */
    public final void addNotice(String title, String text, String sessionId) {
        // Unlike showConfirm, prompts even when another prompt is open or the screen is in front;
        // the stored session id routes the answer to the transfer branch.
        this.pendingTransfer = sessionId;
        if(this.transcript != null) {
            this.transcript.addMessage(new RecordInfo(text));
        }
        BlueMobileMidlet.getInstance().confirmAndCallback(this, 0, 1, 3, title, text);
        this.confirmShown = true;
    }

    /**
     * Progress of a file transfer, shown as the transcript's status line.
     */
    public final void onTransferChanged(FileTransferInfo info) {
        if(this.transcript != null) {
            this.transcript.setStatusText(info.getFileName() + ": " + info.getTypeLabel() + " " + FileTransferManager.getProgressPercent(info));
        }
    }

    /**
     * Package-level accessors to private state for helper classes in the same package.
     */
    static MessageListItem transcriptOf(ChatScreen screen) {
        return screen.transcript;
    }

    static boolean isChatActiveOf(ChatScreen screen) {
        return screen.isChatActive();
    }

    static TextField inputOf(ChatScreen screen) {
        return screen.inputField;
    }
}
