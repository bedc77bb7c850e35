/*
 * Drives one chat conversation through numbered states, holding texts queued before it is ready
 * and sending them once it reaches state 6. createFrom leaves it in state 1 and createNew in state
 * 5. Queueing in state 1 starts an exchange that sets a fresh key and passes locally built
 * messages through the same handlers onData uses for received packets. Received packets count only
 * when their recipient matches the conversation key; they update the records, the state and the
 * optional ChatScreen listener. reset moves to state 7 and arms the fresh flag, so the next
 * appended record restarts at state 1.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

public final class ConversationManager implements DataListener {

  private ImConnection sender;
  private ChatScreen listener;

  /**
   * Holds the conversation key, value and record list; handleAck and handleSync replace it with
   * the one their message carries.
   */
  private Token conversation;

  /**
   * Texts wait here until state 6; each flush method swaps in an empty vector before sending.
   */
  private Vector pendingIncoming;
  private Vector pendingOutgoing;

  /**
   * 0 when constructed, 1 once started, 2 and 3 inside startExchange, 4 after an accepted ack, 5
   * after openGeneric, 6 once flushing, 7 after reset.
   */
  private int state;
  /**
   * While true, the next ensureStarted call moves state to 1; the constructor, sendMessage and
   * reset set it.
   */
  private boolean fresh;

  public static ConversationManager createNew(ImConnection sender, String jid, String name, String groupChatName) {
    ConversationManager md;

    md = new ConversationManager(sender);
    md.openGeneric(jid, name, groupChatName);

    return md;
  }

  public static ConversationManager createFrom(ImConnection sender, SymbolRecord record) {
    ConversationManager md;

    md = new ConversationManager(sender);
    md.appendRecord(record);

    return md;
  }

  private ConversationManager(ImConnection sender) {
    pendingIncoming = new Vector();
    pendingOutgoing = new Vector();
    conversation = new Token();
    state = 0;
    fresh = true;
    this.sender = sender;
  }

  /**
   * Always returns true.
   */
  public final boolean setContext(String chatName, String jid, String groupChatName) {
    openGeneric(jid, chatName, groupChatName);
    return true;
  }

  private void openGeneric(String jid, String name, String groupChatName) {
    ensureStarted();

    conversation = new Token(jid, groupChatName, name);

    state = 5;
  }

  /**
   * Arms fresh before appending, so the state returns to 1 even after a reset.
   */
  public final void sendMessage(SymbolRecord sessionKey, boolean store) {
    fresh = true;
    appendRecord(sessionKey);
  }

  private void appendRecord(SymbolRecord record) {
    ensureStarted();
    // addIfAbsent keeps the same record from being held twice.
    conversation.getExtras().addIfAbsent(record);
  }

  private void ensureStarted() {
    if(fresh) {
      state = 1;
      fresh = false;
    }
  }

  /**
   * In state 1 the text starts the exchange, and in state 6 it goes out at once. In any other
   * state it waits for handleUpdate or handleSync to flush it.
   */
  public final void queueOutgoing(String text) {

    pendingOutgoing.addElement(text);

    if(state == 1) {

      startExchange();
    }
    else if(state == 6) {

      flushOutgoing();
    }

  }

  public final void queueIncoming(String systemMessage) {

    pendingIncoming.addElement(systemMessage);

    if(state == 1) {

      startExchange();
    }
    else if(state == 6) {

      flushIncoming();
    }

  }

  public final boolean isReady() {
    return conversation.isValid();
  }

  public final boolean hasRecords() {
    if(conversation.getExtras().count() > 0) return true;
    else return false;
  }

  public final boolean hasMultipleRecords() {
    if(conversation.getExtras().count() > 1) return true;
    else return false;
  }

  /**
   * Returns a new array of the current records, empty when none are held.
   */
  public final SymbolRecord[] getRecords() {
    RecordList records;
    SymbolRecord[] array;
    int i;

    records = conversation.getExtras();
    array = new SymbolRecord[records.count()];

    for(i = 0; i < records.count(); i++) {
      array[i] = records.getAt(i);
    }

    return array;
  }

  private void flushOutgoing() {

    Vector vector;
    int i;
    String inboundEventTag;
    ProtocolMessage packet;

    if(!pendingOutgoing.isEmpty()) {

      // Because the vector is swapped first, texts queued during the loop land in the new vector,
      // not in the one being iterated.
      vector = pendingOutgoing;
      pendingOutgoing = new Vector();

      for(i = 0; i < vector.size(); i++) {
        inboundEventTag = (String)vector.elementAt(i);
        packet = new ProtocolMessage(conversation.getValue(), conversation.getKey(), inboundEventTag);
        sender.sendPacket(packet);
      }
    }
  }

  public final void sendRecord(int index) {

    // Sends an empty message carrying chat state 4 to the first record's name under the
    // conversation key.
    ChatState chatState = new ChatState(4);
    IncomingMessage message = new IncomingMessage("", "");
    message.setId(MessageRecord.nextId());
    message.setChatState(chatState);
    ImManager.getInstance().sendMessage(message, conversation.getExtras().getAt(0).getName(), conversation.getKey(), false);

  }

  /**
   * True only when exactly one record is held and it matches jid.
   */
  public final boolean matchesSingle(String jid) {
    if(conversation.getExtras().count() == 1) return hasRecord(jid);
    else return false;
  }

  private void flushIncoming() {

    Vector vector;
    int i;
    String event;
    Date timestamp;
    TimeSyncXml timeSync;
    IncomingMessage message;
    String author = "";
    boolean workgroup;
    MessageRecord outboundRecord;

    if(!pendingIncoming.isEmpty()) {

      vector = pendingIncoming;
      pendingIncoming = new Vector();

      for(i = 0; i < vector.size(); i++) {
        event = (String)vector.elementAt(i);

        // The current time shifted by the server offset stamps the header, the listener record and
        // the history row alike.
        timestamp = DateUtil.addServerOffset(new Date());

        timeSync = new TimeSyncXml();
        timeSync.setOffset(TimeSyncXml.DEFAULT_OFFSET);
        timeSync.setUtc(DateUtil.formatGmt(timestamp));
        message = new IncomingMessage("", event);
        message.setId(MessageRecord.nextId());
        message.setPersistent(true);
        message.setOutgoing(true);
        message.setHeader(timeSync);

        author = conversation.getExtras().getAt(0).getName();
        workgroup = false;

        // When the first record is the workgroup and a room jid is configured, the message goes to
        // the room and is flagged as a workgroup send.
        if(author.equals(FastpathRoom.workgroupJid) && ImManager.getInstance().getChatSettings().getRoomJid() != null) {
          author = ImManager.getInstance().getChatSettings().getRoomJid();
          workgroup = true;
        }

        ImManager.getInstance().sendMessage(message, author, conversation.getKey(), workgroup);

        // The listener gets the text as a record from this user under the conversation key, with
        // the same message id.
        outboundRecord = new MessageRecord(conversation.getValue(), conversation.getKey(),
                                              ImManager.getInstance().getUsername(), "", event, timestamp,
                                              0, "", message.getId(), false);

        if(listener != null) {
          listener.onMessageSent(outboundRecord);
        }

        // The history row stores the same id and timestamp with direction out.
        HistoryStore.getInstance().addRecord(ImManager.getInstance().getUsername(),
                                             conversation.getExtras().getAt(0).getName(),
                                             conversation.getKey(),
                                             DateUtil.formatDateTimeDefault(timestamp),
                                             MessageStatus.getStatusText(0),
                                             message.getId(),
                                             conversation.getExtras().getAt(0).getName(),
                                             DateUtil.formatDateTimeDefault(timestamp),
                                             "", event, "", "out", DateUtil.formatDateTimeDefault(timestamp), "", "", "");
      }
    }
  }

  /**
   * State 1 is reached only through appendRecord, so at least one record exists when the first one
   * is read here.
   */
  final void startExchange() {
    state = 2;

    SymbolRecord record = conversation.getExtras().getAt(0);

    String local = record.getSymbol();
    String nickname = record.getName();
    String conversationId = Token.generateId();

    conversation.setValue(local);
    conversation.setKey(conversationId);
    state = 3;

    // The locally built ack and update pass through the normal handlers, so when their checks pass
    // the conversation reaches state 6 and flushes its queues without waiting for a peer.
    handleAck(new SecurityMessage(local, conversationId, ImManager.getInstance().getUsername(), nickname));
    handleUpdate(new AccountMessage(local, conversationId, record));
  }

  public final String getConversationId() {
    return conversation.getKey();
  }

  public final String getToken() {
    return conversation.getValue();
  }

  public final boolean containsRecord(String symbol) {
    return conversation.getExtras().contains(symbol);
  }

  private boolean hasRecord(String hash) {
    return conversation.getExtras().contains(hash);
  }

  /**
   * Dispatches by packet type code; unlisted types produce no state change.
   */
  public final void onData(int type, byte[] data) {

    RequestPacket request;
    String peer;

    switch(type) {

        case 6001:
          handleAck(new SecurityMessage(data));
          break;
        case 6003:
          handleSync(new PatchMessage(data));
          break;
        case 6200:
          handleUpdate(new AccountMessage(data));
          break;
        case 6201:
          handleRemove(new RemovePacket(data));
          break;
        case 6500:
          handleIncoming(new IncomingPacket(data));
          break;
        case 6005:
          // Warns the listener only when the packet is addressed to this conversation and names a
          // held record.
          request = new RequestPacket(data);
          if(checkSender(request.getFrom(), request.getTo())) {
            if(hasRecord(request.getContactJid())) {
              peer = request.getContactJid();
              if(listener != null) listener.showWarning(peer);
            }
          }
          break;
        default:

        new StringBuffer().append("Conversation: Ignoring unregistered packet: ").append(type).toString();
    }

  }

    /**
     * Accepted only when the recipient matches the key and the named record is held; it then
     * replaces the conversation and moves to state 4.
     */
    private void handleAck(SecurityMessage ticket) {
     if(checkSender(ticket.getFirstName(), ticket.getLastName())) {
      if(conversation.getExtras().contains(ticket.getCountry())) {

        conversation = ticket.toRecord();

        state = 4;
      }
    }
  }

    /**
     * Adds the record, moves to state 6 and flushes both queues before telling the listener; the
     * notification flag is true only when the previous state was 4.
     */
    private void handleUpdate(AccountMessage contact) {
    if(checkSender(contact.getUserName(), contact.getSessionKey())) {

      SymbolRecord record = contact.getAccount();
      conversation.getExtras().addIfAbsent(record);

      int previousState = state;
      state = 6;

      flushOutgoing();
      flushIncoming();

      String name = record.getName();
      boolean notification = previousState == 4;

      if(listener != null) {
        listener.onPresenceChanged(name, notification);
      }
    }
  }

  /**
   * Replaces the conversation with the patch's own, then flushes and notifies as handleUpdate
   * does.
   */
  public final void handleSync(PatchMessage record) {
    if(checkSender(record.getAuthorName(), record.getPatchName())) {

      conversation = record.toRecord();

      state = 6;
      flushOutgoing();
      flushIncoming();

      if(listener != null) {
        listener.onConnected();
      }
    }
  }

  public final void handleError(String message, int conversationState, String token) {

    String text = token;
    int level = conversationState;
    String errorMessage = message;

    if(listener != null) listener.appendMessage(errorMessage, level, text);
  }

  public final void handleIncoming(IncomingPacket packet) {

    MessageRecord record = packet.getRecord();

    if(checkSender(packet.getFrom(), packet.getTo())) {
      if(hasRecord(record.getToId())) {
        if(listener != null) listener.onMessageReceived(record);
      }
    }

  }

  public final void handleRemove(RemovePacket packet) {

    if(checkSender(packet.getFrom(), packet.getTo())) {
      if(hasRecord(packet.getContactJid())) {

        String peer = packet.getContactJid();
        conversation.getExtras().removeByName(peer);

        // Removing the last record resets the conversation before the listener is told.
        if(conversation.getExtras().count() == 0) reset();

        if(listener != null) listener.onContactChanged(peer);
      }
    }

  }

  public final void handleStatus(int state, String from) {
    String peer = from;
    int status = state;

    if(listener != null) listener.onStatusChanged(status, peer);
  }

  /**
   * Only the recipient is compared with the conversation key.
   */
  private boolean checkSender(String sender, String recipient) {
    return conversation.matchesKey(recipient);
  }

  public final void reset() {

    // Does nothing when already reset, still in state 1 or holding an invalid conversation; queued
    // outgoing texts stay, while incoming ones are dropped.
    if(state != 7 && state != 1 && conversation.isValid()) {

      pendingIncoming.removeAllElements();
      state = 7;
      fresh = true;

    }

  }

  public final void setListener(ChatScreen listener) {
    this.listener = listener;
  }

  public final void removeListener(ChatScreen listener) {
    if(this.listener == listener) this.listener = null;
  }

}
