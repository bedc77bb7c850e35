/*
 * Runs a FIX-style trading session whose messages travel as Base64 text inside IM messages. A
 * scheduler calls tick, which drives three deadlines. The reconnect deadline retries or reports a
 * failed logon, the heartbeat deadline sends a 35=0 message, and the logout deadline forces a
 * reconnect when the server goes quiet. onSessionEvent with type 1 or 2 picks the destination host
 * and sends the first logon. onMessage decodes replies, records the session key, account and clock
 * offset from the logon answer, and routes order and quote messages to the OrderManager and
 * GameState this session owns. Every send method builds its tagged message with newMessage and
 * sends it through sendMessage.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.UnsupportedEncodingException;

/**
* Fix Session aggregates login time behavior, publishing session incidence events to its listener,
* provides methods aggregating access to the currently cached standing orderQueue and quotes, parses incoming messages,
* routing order and quote messages to their respective model containers.
*/
public final class FixSession implements Keepalive
{
    
    /**
     * Set by the constructor, so it refers to the most recently created session and is null until
     * one exists.
     */
    private static FixSession instance = null;
    /**
     * Milliseconds between outgoing heartbeats; the logout deadline is derived from it as twice
     * this plus one second.
     */
    private static int heartbeatInterval = 30000;
    /**
     * Milliseconds to wait for a logon answer before tick retries or reports failure.
     */
    private static int recoveryTimeout = 30000;
    /**
     * Destination used by every send; it keeps this default until onSessionEvent type 1 or 2
     * replaces it.
     */
    private static String clientPrefix = "tradehost";
    
    private boolean loggedIn = false;
    
    /**
     * True until the first successful logon. It decides whether a missing logon answer is reported
     * as an error or retried, and whether the models are loaded fresh or rebuilt.
     */
    private boolean firstConnect = true;
    /**
     * Counter behind generateId; it is reset to 0 on every logon answer, so ids restart with each
     * new server session key.
     */
    private int messageCount = 0;
    private int serverMode = 1;
    
    /**
     * Absolute times in milliseconds from System.currentTimeMillis; -1 disables the matching check
     * in tick.
     */
    private long heartbeatDeadline = -1;
    private long logoutDeadline = -1;
    private long reconnectDeadline = -1;
    
    /**
     * Milliseconds added to local time to match the server clock, taken from the logon answer.
     */
    private long timeOffset = 0l;
    
    private String account;
    private String sessionKey;
    
    private FixParser parser = new FixParser(new FeedCodeSet());
    
    private OrderManager orderQueue;
    private GameState quoteStore;
    
    private IMManager listener = null;
    
    public static FixSession getInstance()
    {
        return instance;
    }
    
    public final boolean isLoggedOn()
    {
        return this.loggedIn;
    }
    
    /**
     * Creates the session, its order and quote models, and registers it
     * with the public thread for periodic ticks.
     */
    public FixSession(IMManager listener, int FixServerMode)
    {
        instance = this;
        this.listener = listener;
        serverMode = FixServerMode;
        
        if (orderQueue == null)
        {
            orderQueue = new OrderManager();
        }
        if (quoteStore == null)
        {
            quoteStore = new GameState();
        }
        // Ticks start before any logon, but all deadlines are -1 then, so tick does nothing until
        // connect sets the reconnect deadline.
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 1000);
    }
    
    /**
     * Performs login after recover timeout expires; detects dropped
     * connections and disconnects after heartbeat timeout.
     */
    public final void tick()
    {
        if (!loggedIn)
        {
            // This deadline is set only by connect and by a 35=UD request, and any logon answer
            // clears it.
            if ((reconnectDeadline > -1l) && (System.currentTimeMillis() > reconnectDeadline))
            {
                // Before any successful logon, a missing answer is reported once and the deadline
                // is cleared, so no further retries happen. After one success, connect runs again,
                // which restarts the 30000 ms deadline, so it retries every recovery period.
                if (firstConnect)
                {
                    listener.onStatusChange(0, -901, BlueUtils.replaceAll(
                            Strings.connectErrorMessage, "{0}", BlueUtils.getSupportEmail()));
                    reconnectDeadline = -1l;
                }
                else
                {
                    connect();
                }
            }
        }
        else
        {
            // Each incoming 35=0 heartbeat pushes this deadline back; with the default interval
            // the server may stay silent for up to 61000 ms before the session is torn down and a
            // new logon is sent.
            if ((logoutDeadline > -1l) && (System.currentTimeMillis() > logoutDeadline))
            {
                forceDisconnect(-935, "Forced FIX Disconnection");
            }
            else if ((heartbeatDeadline > -1l) && (System.currentTimeMillis() > heartbeatDeadline))
            {
                sendMessage(newMessage("0"));
                resetHeartbeat();
            }
        }
    }
    
    private void resetHeartbeat()
    {
        this.heartbeatDeadline = System.currentTimeMillis() + heartbeatInterval;
    }
    
    private void resetLogoutTimer()
    {
        this.logoutDeadline = System.currentTimeMillis() + (2 * heartbeatInterval) + 1000l;
    }
    
    private void resetReconnectTimer()
    {
        this.reconnectDeadline = System.currentTimeMillis() + recoveryTimeout;
    }
    
    /**
     * @return true when the client has finished loading the order manager
     * and quote manager models.
     */
    public final boolean isReady()
    {
        // Also requires loggedIn; disconnect marks both models not loaded, so this stays false
        // after a drop until a new logon reloads them.
        if (loggedIn == true && orderQueue.isComplete()
                && quoteStore.isLoaded())
        {
            return true;
        }
        else
            return false;
    }
    
    /**
     * Generates a message Id based on the current account, session key and
     * increment.
     * @param b unused
     * @return the new message Id
     */
    private String generateId(boolean b)
    {
        // Ids join the account, a hyphen, the session key and the count, with no separator between
        // the last two; account "A1", key "K" and count 3 give "A1-K3".
        messageCount++;
        return new StringBuffer().append(account).append("-").append(sessionKey)
                .append(new Long(messageCount).toString()).toString();
    }
    
    /**
     * Returns the current time as adjusted to the FIX servers time box.
     */
    public final DateFormatter getCurrentTime()
    {
        FixSession self = this;
        DateFormatter d = DateFormatter.now();
        // For a server clock 15 minutes ahead, timeOffset is 900000, and that many milliseconds
        // are added to the local time.
        if (self.timeOffset != 0)
        {
            d.addMillis(self.timeOffset);
        }
        return d;
    }
    
    /**
     * Resets timers and sends a logon request to initiate FIX session
     */
    private void connect()
    {
        FixSession self = this;
        BlueUtils.logWithLevel(self, ">>> Connecting to trading server ("
                + BlueMobileMidlet.getInstance().getGameSessionID() + " " + BlueMobileMidlet.getInstance().getGameServerName()
                + ")", 2);
        // The reconnect deadline restarts before the logon is sent, so tick acts if no answer
        // arrives within recoveryTimeout.
        self.resetReconnectTimer();
        self.sendLogon();
    }
    
    /**
     * Resets time values and forwards an error message to the listener
     */
    private void disconnect(int code, String message)
    {
        FixSession self = this;
        // The reconnect deadline is left as is, so a reconnect already pending in tick still runs.
        self.heartbeatDeadline = -1l;
        self.logoutDeadline = -1l;
        self.loggedIn = false;
        // Marking both models unloaded makes isReady and notifyReady report not ready until a
        // later logon reloads them.
        self.orderQueue.markIncomplete();
        self.quoteStore.clearLoaded();
        self.listener.onStatusChange(0, code, message);
    }
    
    /**
     * Calls disconnect method, forwards a connect method call.
     */
    private void forceDisconnect(int code, String message)
    {
        FixSession self = this;
        // After the disconnect reaches the listener, a new logon is sent at once and the reconnect
        // deadline restarts, so tick keeps retrying until an answer arrives.
        disconnect(-935, message);
        self.connect();
    }
    
    /**
     * @param type
     * @param errorCode
     * @param message
     */
    public final void onSessionEvent(int type, int errorCode, String message)
    {
        FixSession self = this;
        switch (type)
        {
            // Type 0 is a lost connection: the session is torn down and the code and message are
            // passed on to the listener.
            case 0:
            {
                BlueMobileMidlet.getInstance().AddToLog("*** Trading Disconnected");
                self.disconnect(errorCode, message);
                break;
            }
            // Types 1 and 2 resolve the host from the stored trading server, append the domain
            // suffix in either serverMode, and then send a logon.
            case 1:
            case 2:
            {
                SettingsStore p = SettingsStore.getInstance();
                clientPrefix = p.getTradingServer();
                // An empty or missing stored trading server falls back to the game server name.
                if (clientPrefix == null || clientPrefix.equals(""))
                {
                    clientPrefix = BlueMobileMidlet.getInstance().getGameServerName();
                }
                if (serverMode == 2)
                {
                    clientPrefix = new StringBuffer().append(clientPrefix).append(".im.tradehost.example").toString();
                }
                else
                {
                    clientPrefix = new StringBuffer().append(clientPrefix).append(".im.tradehost.example").toString();
                }
                self.connect();
                break;
            }
            // Any other event type is ignored.
            default:
            {
            }
        }
    }
    
    /**
     * Notifies the listener once the order and quote models are loaded.
     */
    public final void notifyReady()
    {
        FixSession self = this;
        // Unlike isReady, this does not check loggedIn. Status 1 with code 0 and no message tells
        // the listener that both models are loaded.
        if (self.orderQueue.isComplete() && self.quoteStore.isLoaded())
        {
            self.listener.onStatusChange(1, 0, null);
        }
    }
    
    /**
     * Forwards incoming order messages
     * @param message
     */
    public final void onMessage(String message)
    {
        FixSession self = this;
        // An empty message is ignored; otherwise the text is Base64-decoded, parsed, and
        // dispatched on the message type in tag 35.
        if (message.length() > 0)
        {
            String text = new String(Base642.decode(message));
            BlueUtils.logWithLevel(self, ("Incoming: " + text).intern(), 3);
            try
            {
                FieldMessage msg = self.parser.parse(text);
                String msgtypestring = msg.getText(35);
                // UA is the logon answer. Tag 10017 holds the session key, tag 1 the account, tag
                // 10027 the status, where 0 means logged in, and tag 52 the server's sending time,
                // which sets timeOffset.
                if (msgtypestring.equals("UA"))
                {
                    FieldMessage m = msg;
                    self.sessionKey = m.getText(10017);
                    self.messageCount = 0;
                    self.account = m.getText(1);
                    int status = BlueUtils.parseIntOrDefault(m.getText(10027), 0x00);
                    m.getText(58);
                    String sendingtime = m.getText(52);
                    DateFormatter d = new DateFormatter(sendingtime, (short) 17);
                    d.applyZoneOffset();
                    DateFormatter n = DateFormatter.now();
                    // The offset is server time minus local time in milliseconds, so it is
                    // positive when the server is ahead.
                    self.timeOffset = d.toCalendar().getTime().getTime()
                            - n.toCalendar().getTime().getTime();
                    // If the difference is less than 10 minutes, assume no discrepency
                    if ((self.timeOffset > -600000l) && (self.timeOffset < 600000l))
                    {
                        self.timeOffset = 0;
                    }
                    self.loggedIn = (status == 0);
                    // Any logon answer, accepted or refused, stops the reconnect deadline, so tick
                    // makes no automatic retry after a refusal.
                    self.reconnectDeadline = -1l;
                    if (self.loggedIn)
                    {
                        self.resetHeartbeat();
                        self.resetLogoutTimer();
                        // The first logon loads both models from scratch; later logons call the
                        // rebuild and reset methods on the same model objects instead.
                        if (self.firstConnect)
                        {
                            self.orderQueue.refresh();
                            self.quoteStore.reset();
                            self.firstConnect = false;
                        }
                        else
                        {
                            self.orderQueue.rebuildSessions();
                            self.quoteStore.resetState();
                        }
                    }
                    else if (!self.firstConnect)
                    {
                        switch (status)
                        {
                            case -2:
                            {
                                BlueMobileMidlet.getInstance().alertInfo(Strings.sessionAlertTitle, Strings.sessionAlertMessage);
                                return;
                            }
                            default:
                            {
                            }
                        }
                    }
                    else
                    {
                        switch (status)
                        {
                            case -2:
                            {
                                self.listener.onStatusChange(
                                        0, -937,
                                        Strings.logonDeniedMessage);
                                break;
                            }
                            case -1:
                            {
                                self.listener.onStatusChange(
                                        0, -936,
                                        Strings.logonFailedMessage);
                                break;
                            }
                            default:
                            {
                                self.listener.onStatusChange(
                                        0, -935,
                                        BlueUtils.replaceAll(Strings.logonErrorMessage, "{0}", BlueUtils.getSupportEmail()));
                            }
                        }
                        self.reconnectDeadline = -1l;
                    }
                }
                else if (msgtypestring.equals("5"))
                {
                    // 35=5 is a server logout carrying a game session id in tag 10044. When it
                    // differs from this client's id, the session reconnects at once. When it
                    // matches, the user is alerted and the session closes with -937 and no
                    // reconnect, since the reconnect deadline was cleared at logon.
                    FieldMessage m = msg;
                    int id = BlueUtils.parseIntOrDefault(m.getText(10044), -1);
                    if (id != BlueMobileMidlet.getInstance().getGameSessionID())
                    {
                        self.forceDisconnect(-935, "Forced FIX Disconnection");
                        return;
                    }
                    BlueMobileMidlet.getInstance().alertInfo(Strings.sessionAlertTitle, Strings.sessionAlertMessage);
                    self.disconnect(-937, "Forced FIX Disconnection");
                }
                else if (msgtypestring.equals("0"))
                {
                    // A server heartbeat only pushes back the logout deadline; no reply is sent.
                    self.resetLogoutTimer();
                }
                else if (msgtypestring.equals("8") || msgtypestring.equals("9"))
                {
                    // Types 8 and 9 go to the order manager; UF and UG go to the quote store as a
                    // load and an update.
                    self.orderQueue.onMessage(msg);
                }
                else if (msgtypestring.equals("UF"))
                {
                    self.quoteStore.load(msg);
                }
                else if (msgtypestring.equals("UG"))
                {
                    self.quoteStore.applyUpdate(msg);
                }
                else if (msgtypestring.equals("UD"))
                {
                    // UD asks the client to log on again; the reconnect deadline restarts so that
                    // tick handles a missing answer.
                    self.resetReconnectTimer();
                    self.sendLogon();
                }
            }
            catch (FixParseException e)
            {
                // A message that fails to parse is logged with its decoded text and dropped,
                // leaving session state unchanged.
                BlueUtils.logWithLevel(self, ("Fix Exception: " + e.getMessage()
                        + " Contents: " + text).intern(), 1);
            }
        }
    }
    
    /**
     * Nulls timers, and forwards Logout
     */
    public final void logout()
    {
        FixSession self = this;
        // Clearing all three deadlines stops tick from sending heartbeats, forcing a reconnect or
        // retrying a logon.
        self.heartbeatDeadline = -1l;
        self.logoutDeadline = -1l;
        self.reconnectDeadline = -1l;
        // The 35=5 message goes out only while a session is open. loggedIn then drops without
        // waiting for the server, and unlike disconnect, the models keep their loaded flags.
        if (self.loggedIn)
        {
            FieldMessage msg = self.newMessage("5");
            self.sendMessage(msg);
            self.loggedIn = false;
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Method Call Wrappers
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private void sendLogon()
    {
        FixSession self = this;
        FieldMessage msg = self.newMessage("UA");
        // Tag 10044 holds the game session id, the same id that onMessage compares against a later
        // server 35=5.
        msg.putText(10044, new Integer(BlueMobileMidlet.getInstance().getGameSessionID()).toString());
        self.sendMessage(msg);
    }
    
    public final void sendRangeQuery(int instance, QuoteFilter rangeFilter)
    {
        FixSession self = this;
        FieldMessage msg = self.newMessage("UB");
        QuoteFilter filter = rangeFilter;
        // Changes the caller's filter in place: the low bound becomes the start of its day and the
        // high bound 23:59:59, so the query spans whole days.
        filter.lowBound.setTime(0, 0, 0, 0);
        filter.highBound.setTime(23, 59, 59, 0);
        DateFormatter lowDate = filter.lowBound;
        msg.putText(10004, lowDate.format((short) 16, ""));
        DateFormatter highDate = filter.highBound;
        msg.putText(10005, highDate.format((short) 16, ""));
        // Tag 10008 is always "0", tag 10001 carries the caller's instance number, and tag 10003
        // is "Y" or "N" from flagA.
        msg.putText(10008, new Integer(0).toString());
        msg.putText(10001, new Integer(instance).toString());
        msg.putText(10003, (filter.flagA ? "Y" : "N"));
        self.sendMessage(msg);
    }
    
    public final void sendSubscription(int instance, String s)
    {
        FixSession self = this;
        FieldMessage msg = self.newMessage("UC");
        // Tag 37 carries s and tag 10001 the instance number.
        msg.putText(37, s);
        msg.putText(10001, new Integer(instance).toString());
        self.sendMessage(msg);
    }
    
    public final void sendUnsubscribe(int instance, String s)
    {
        FixSession self = this;
        FieldMessage msg = self.newMessage("UE");
        msg.putText(10001, new Integer(instance).toString());
        // Tag 10034 is left out when s is null.
        if (s != null)
        {
            msg.putText(10034, s);
        }
        self.sendMessage(msg);
    }
    
    public final String sendNewOrder(Order newOrder)
    {
        String result = "";
        FixSession self = this;
        // The generated id goes in tag 11, is returned to the caller, and is the key for the copy
        // kept in deferredMessages.
        String id = self.generateId(true);
        FieldMessage msg = self.newMessage("D");
        msg.putText(11, id);
        Order order = newOrder;
        msg.putText(38, Integer.toString(order.totalCount));
        msg.putText(40, order.kindCode);
        msg.putText(44, order.expiry);
        msg.putText(54, order.exchange);
        msg.putText(55, order.fullName);
        msg.putText(59, order.modeCode);
        // Tag 60 uses the server-adjusted clock with the zone offset removed, written with format
        // code 16.
        DateFormatter now = self.getCurrentTime();
        now.removeZoneOffset();
        msg.putText(60, now.format((short) 16, ""));
        // Tag 99 is added only for kind codes 3 and 4, and tag 126 only for mode code 6.
        if (order.kindCode.equals("3") || order.kindCode.equals("4"))
        {
            msg.putText(99, order.formattedBid);
        }
        if (order.modeCode.equals("6"))
        {
            msg.putText(126, order.detail);
        }
        msg.putText(167, order.orderKind);
        msg.putText(207, order.shortName);
        msg.putText(10021, new Integer(order.decimals).toString());
        // Tag 10022 joins the market type, category id and sector id with commas, for example
        // "2,15,7".
        msg.putText(10022, new StringBuffer().append(order.marketType).append(",").append(
                order.categoryId).append(",").append(order.sectorId).toString());
        try
        {
            // The alias is sent as Base64 of its UTF-8 bytes. If UTF-8 is unavailable, the
            // exception is swallowed and tag 10037 is sent empty.
            result = new String(Base642.encode(order.alias.getBytes("UTF-8")));
        }
        catch (UnsupportedEncodingException e)
        {
        }
        msg.putText(10037, result);
        
        self.sendMessage(msg);
        // The message is stored after sending, in the order manager's deferredMessages under its
        // id.
        self.orderQueue.deferredMessages.put(id, msg);
        return id;
    }
    
    public final String sendCancel(Order replacement)
    {
        FixSession self = this;
        String id = self.generateId(true);
        FieldMessage msg = self.newMessage("F");
        msg.putText(11, id);
        // A cancel (35=F) references the existing order by group in tag 37. Unlike a new order,
        // it carries no tags 99, 126, 10021 or 10037.
        msg.putText(37, replacement.group);
        Order order = replacement;
        msg.putText(38, Integer.toString(order.totalCount));
        msg.putText(40, order.kindCode);
        // Tag 41 carries typeCode, which a new order does not send.
        msg.putText(41, order.typeCode);
        msg.putText(44, order.expiry);
        msg.putText(54, order.exchange);
        msg.putText(55, order.fullName);
        msg.putText(59, order.modeCode);
        DateFormatter now = self.getCurrentTime();
        now.removeZoneOffset();
        msg.putText(60, now.format((short) 16, ""));
        msg.putText(167, order.orderKind);
        msg.putText(207, order.shortName);
        msg.putText(10022, new StringBuffer().append(order.marketType).append(",").append(
                order.categoryId).append(",").append(order.sectorId).toString());
        self.sendMessage(msg);
        self.orderQueue.deferredMessages.put(id, msg);
        return id;
    }
    
    public final String sendModify(Order cancelled)
    {
        FixSession self = this;
        String id = self.generateId(true);
        FieldMessage msg = self.newMessage("G");
        msg.putText(11, id);
        // A cancel/replace (35=G) carries the same conditional tags 99 and 126 as a new order.
        msg.putText(37, cancelled.group);
        Order order = cancelled;
        msg.putText(38, Integer.toString(order.totalCount));
        msg.putText(40, order.kindCode);
        msg.putText(41, order.typeCode);
        msg.putText(44, order.expiry);
        msg.putText(54, order.exchange);
        msg.putText(55, order.fullName);
        msg.putText(59, order.modeCode);
        DateFormatter now = self.getCurrentTime();
        now.removeZoneOffset();
        msg.putText(60, now.format((short) 16, ""));
        if (order.kindCode.equals("3") || order.kindCode.equals("4"))
        {
            msg.putText(99, order.formattedBid);
        }
        if (order.modeCode.equals("6"))
        {
            msg.putText(126, order.detail);
        }
        msg.putText(167, order.orderKind);
        msg.putText(207, order.shortName);
        msg.putText(10022, new StringBuffer().append(order.marketType).append(",").append(
                order.categoryId).append(",").append(order.sectorId).toString());
        self.sendMessage(msg);
        self.orderQueue.deferredMessages.put(id, msg);
        return id;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Connecter Methods
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private boolean sendMessage(FieldMessage msg)
    {
        BlueUtils.logWithLevel(this, ("Outgoing: " + msg.toString()).intern(),
                3);
        // The body is Base64 of the message text in the platform default encoding, which onMessage
        // reverses with new String. The method always returns true.
        String data = new String(Base642.encode(msg.toString().getBytes()));
        JsmMessage re = new JsmMessage(1);
        re.setBody(data);
        // Sent to clientPrefix, which keeps its default value until onSessionEvent type 1 or 2
        // sets the real host.
        ImManager.sendIqResponse(re, clientPrefix);
        return true;
    }
    
    private FieldMessage newMessage(String type)
    {
        FixSession self = this;
        FieldMessage result = new FieldMessage();
        // Every outgoing message starts here: tag 8 comes from the session key of a fresh parser
        // message, and tag 35 is the message type.
        result.putText(8, self.parser.createMessage().getSessionKey());
        result.putText(35, type);
        return result;
    }
    
    public final void onError(String i, String m)
    {
        // Logged at level 1, the same level as parse failures; no session state changes.
        BlueUtils.logWithLevel(this, ("****ERROR: " + i + " : " + m).intern(), 1);
    }
    
    public final void onDiscoveryError(String i, String m)
    {
        BlueUtils.logWithLevel(this, ("***DISCOVERY ERROR: " + i + " : " + m).intern(),
                1);
    }
    
    public final void onDiscovered()
    {
        BlueUtils.logWithLevel(this, ("***TRADE SERVER DISCOVERED"), 1);
    }
}
