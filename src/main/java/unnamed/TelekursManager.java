package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The market-data and request connection: one pull session (PullSession over a StreamConnection2
 * socket) carries the login, keepalives, pushed market data and the DBI/API, time-series and
 * price-alert requests; CMS requests (made before login too) go out as HTTP GETs of their own.
 *
 * Wire format (a stand-in server follows it):
 *
 * Settings: MIDlet properties (the .jad given with --propertiesjad), placeholders as defaults:
 *   BM-Pull-Host / BM-Pull-Port / BM-Pull-Timeout (s)  pull server, default
 *       pull.partner-service.example (server 2) or pull.chat-service.example (server 1), 8001, 60
 *   BM-CMS-Host / BM-CMS-Port / BM-CMS-Path  CMS endpoint, default
 *       cms.partner-service.example (server 2) or cms.chat-service.example (server 1), 80, /cms
 *   BM-XMPP-Host / BM-XMPP-Port  XMPP server and JID domain (ImManager.login), default
 *       im.partner-service.example, 5222
 *   BM-FDS-URL  FDS/QSII base URL (SettingsStore.getServerUrl), default the code's fixed address
 *
 * Pull session: a TCP socket to pull host:port (on port 80 StreamConnection2 wraps the first
 * request in "GET <request> HTTP/1.1"). The client writes requests
 *   <XREQ k="ID">BODY</XREQ>
 * where ID is a positive decimal request id and BODY is "method=NAME&key=value&..." with
 * URL-encoded values (BODY holds no '<'; it is not XML-escaped). The server answers each request
 * with <XANSW k="ID">...</XANSW> and pushes data as <XPUSH>...</XPUSH>. Every payload element is
 * attribute-only (<X a="v" .../> or <X ...></X>): text between tags is dropped by the reader.
 * Status annotations are <A k="KEY" v="TEXT"/>, the key's first letter giving the kind: i info
 * (success), w warning, v value, e error.
 *   method=login&user=U&password=P       first request, sent again on every reconnect;
 *                                        answer <A k="i..." v="..."/> ok, <A k="e..." v="msg"/>
 *                                        refused
 *   method=kalive                        every timeout/2 s, but only once a pushed annotation
 *                                        (<XPUSH><A k="i..." v=""/></XPUSH>, sent by the server
 *                                        after a successful login) or a keepalive answer has
 *                                        come; answer <A k="i..."/>. Without any bytes for
 *                                        max(timeout, 60) + 3 s the client drops the socket and
 *                                        connects again, sending the login again
 *   method=logout                        before the client closes
 *   method=dbi&sp=NAME&p=PARAMS          stored procedure; PARAMS is the ';'-separated
 *                                        KEY=value string (values escapeMarkers-encoded),
 *                                        URL-encoded as a whole; answer <S C="0" M=""/> then
 *                                        <T KEY="v" .../> rows
 *   method=api&f=NAME&p=PARAMS           API call; answer as for dbi
 *   method=ts&i=MT,C,S&t=TYPE&n=POINTS&iv=INTERVAL&f=FIELDS   time series; answer
 *                                        <TSL ...><TS ...><P k="1" v="..."/>...</TS></TSL>
 *   method=addlimit&i=MT,C,S&q=QUOTE&l=LIMIT&r=DIR     new price alert; answer <LM .../>
 *   method=setlimit&k=ID&i=A,B,C&q=QUOTE&l=LIMIT&r=DIR change price alert; answer <A k="i..."/>
 *   method=dellimit&k=ID                 delete price alert; answer <A k="i..."/>
 *   method=subscribe&i=MT,C,S&f=L,A,B;L,A,B;...&s=1|0  market data of one instrument (s=1
 *                                        streaming, s=0 one snapshot); answer <A k="i..."/>
 *   method=unsubscribe&i=MT,C,S          ends it; answer <A k="i..."/>
 * Pushes: <I i="MT,C,S" d="LEVEL,TEXT0,TEXT1,..."/> quote update (MdmEventListener),
 * <LT k="ALERTID" d="DATE" t="TIME" v="VALUE" r="DIR"/> price alert triggered, <A k="e0028"
 * v="..."/> etc. session errors: PullSession maps the key to a code (e0028/e0033/e0034 -931
 * evicted, e0030/e0031/e0039 -934 expired, e0029 -931 or -1) and the session ends with it;
 * <A k="i|w|v..."/> pushed between data keep the session alive.
 *
 * CMS: HTTP GET http://cms host:port + path + "?" + REQUEST, REQUEST being the caller's
 * "function=NAME&..." string (StreamConnection2 may append ";deviceside=..." to the URL). The
 * body is the reply XML: <S C="0" M=""/> first, then the caller's elements (text allowed).
 *
 * Events: answers reach the requester as LogEntry events through ContactListener.onEvent. DBI
 * (type 11) and API (type 19) answers come as one state 9 event, code 0, message = the answer
 * XML; CMS (type 12) as StreamConnection2 reports them (state 9, code 0, message = body). Time
 * series and alert answers (type 2) come as a state 5 event with the answer block; a request that
 * ends without one gets state 9 code -1. Failures are state 9 with a negative code (-932 not
 * connected, -900 cancelled, the connection's code when the session ends). The login result goes
 * to IMManager.onEvent as type 0, state 9, code 0 (or -936 refused, -911 unreadable answer); the
 * pull connection's own events go there as type 2.
 */
public final class TelekursManager implements ContactListener {
    /** Event type of the pull session; also the type of time-series and alert answers. */
    public static final short TYPE_PULL = 2;
    public static final short TYPE_LOGIN = 0;
    public static final short TYPE_DBI = 11;
    public static final short TYPE_CMS = 12;
    public static final short TYPE_API = 19;

    private static TelekursManager instance;
    private static String serverHost = "pull.partner-service.example";
    private static int serverPort = 8001;
    private static long serverTimeout = 60L;
    private static String cmsHost = "cms.partner-service.example";
    private static int cmsPort = 80;
    private static String cmsPath = "/cms";

    private IMManager owner = null;
    private String username = "";
    private String password = "";
    private PullSession session = null;
    private int lastRequestId = 0;
    private boolean loggedIn = false;
    private boolean loginReported = false;
    private boolean connectionLost = false;
    private boolean exitRequested = false;
    /** Open requests by id (Integer): pull requests by request id, CMS requests by handle. */
    private final Hashtable pending = new Hashtable();

    public TelekursManager() {
        instance = this;
    }

    /** The connection made last (IMManager makes it). */
    public static TelekursManager getInstance() {
        return instance;
    }

    /**
     * A MIDlet property, or the fallback when it is absent or empty.
     */
    public static String getSetting(String name, String fallback) {
        String value = null;
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        if (midlet != null) {
            value = midlet.getAppProperty(name);
        }
        if (value == null || value.trim().length() == 0) {
            return fallback;
        }
        return value.trim();
    }

    /** A numeric MIDlet property, or the fallback when it is absent or not a number. */
    public static int getSetting(String name, int fallback) {
        return BlueUtils.parseIntOrDefault(getSetting(name, Integer.toString(fallback)), fallback);
    }

    /**
     * Selects server 1 or 2: the placeholder hosts of that server, overridden by the settings.
     * Any other number throws IllegalArgumentException.
     */
    public static void setServer(int number) {
        String suffix;
        if (number == 2) {
            suffix = ".partner-service.example";
        } else if (number == 1) {
            suffix = ".chat-service.example";
        } else {
            throw new IllegalArgumentException("Unknown server " + number);
        }
        serverHost = getSetting("BM-Pull-Host", "pull" + suffix);
        serverPort = getSetting("BM-Pull-Port", 8001);
        serverTimeout = getSetting("BM-Pull-Timeout", 60);
        cmsHost = getSetting("BM-CMS-Host", "cms" + suffix);
        cmsPort = getSetting("BM-CMS-Port", 80);
        cmsPath = getSetting("BM-CMS-Path", "/cms");
    }

    public static String getServerHost() {
        return serverHost;
    }

    public static int getServerPort() {
        return serverPort;
    }

    /** Seconds of silence the pull session allows; keepalives go every half of it. */
    public static long getServerTimeout() {
        return serverTimeout;
    }

    /**
     * Opens a new pull session with the login request. The result comes to owner.onEvent.
     */
    public final void login(IMManager owner, String username, String password) {
        PullSession old;
        synchronized (this) {
            this.owner = owner;
            this.username = username == null ? "" : username;
            this.password = password == null ? "" : password;
            this.exitRequested = false;
            this.loggedIn = false;
            this.loginReported = false;
            this.connectionLost = false;
            old = this.session;
            this.session = new PullSession();
        }
        if (old != null) {
            old.stop(-903, "New login");
            this.failPending(-903, "New login");
        }
        this.session.start(this);
        this.session.open();
    }

    /**
     * Asks the server to end the session and closes it. From now on isExitRequested() is true.
     */
    public final void logout(IMManager owner) {
        PullSession old;
        synchronized (this) {
            this.exitRequested = true;
            old = this.session;
            this.session = null;
        }
        if (old != null) {
            if (this.loggedIn) {
                old.send("<XREQ k=\"" + this.nextRequestId() + "\">method=logout</XREQ>");
            }
            old.stop(-903, "Logout");
        }
        this.loggedIn = false;
        this.failPending(-903, "Logout");
    }

    public final synchronized int nextRequestId() {
        ++this.lastRequestId;
        if (this.lastRequestId <= 0) {
            this.lastRequestId = 1;
        }
        return this.lastRequestId;
    }

    public final String buildLoginRequest() {
        return "method=login&user=" + BlueUtils.urlEncode(this.username) + "&password=" + BlueUtils.urlEncode(this.password);
    }

    /**
     * The login answer. The owner hears the first result of each login; answers to the login
     * that StreamConnection2 sends again after a reconnect only restore the logged-in state. A
     * refused login ends the session (its closing events are not passed on).
     */
    public final void onLoginResponse(String xml) {
        AdvertTag status = new AdvertTag(xml);
        int code;
        String message = status.value;
        if (status.isInfo()) {
            code = 0;
        } else if (status.getKey().length() == 0) {
            code = -911;
            message = xml;
        } else {
            code = -936;
            if (message.length() == 0) {
                message = status.getKey();
            }
        }
        boolean report;
        PullSession refused = null;
        synchronized (this) {
            this.loggedIn = code == 0;
            this.connectionLost = false;
            report = !this.loginReported || code != 0;
            this.loginReported = true;
            if (code != 0) {
                refused = this.session;
                this.session = null;
            }
        }
        BlueUtils.logWithLevel(this, "Login answer: " + status.toString(), 2);
        if (refused != null) {
            refused.stop(code, message);
        }
        if (report && this.owner != null) {
            this.owner.onEvent(new LogEntry(TYPE_LOGIN, (short) 9, code, 0, message));
        }
    }

    /** A keepalive answer or a good annotation: the session is alive. */
    public final void handleHeartbeat() {
        this.connectionLost = false;
    }

    /**
     * One answer block of a request. DBI and API answers are collected for the completion;
     * others go to the requester at once as a state 5 event.
     */
    public final void onAsyncXmlBlock(String xml, long requestId) {
        Request request = (Request) this.pending.get(new Integer((int) requestId));
        if (request == null) {
            BlueUtils.logWithLevel(this, "Answer to unknown request " + requestId + ": " + xml, 3);
            return;
        }
        request.data.append(xml);
        request.answered = true;
        if (request.type == TYPE_PULL && request.listener != null) {
            request.listener.onEvent(new LogEntry(request.type, (short) 5, xml));
        }
    }

    /**
     * The end of a request's answer: DBI and API requesters get the collected XML as state 9,
     * code 0; other requests that got no answer block end with state 9, code -1.
     */
    public final void onAsyncXmlRequestCompleted(long requestId) {
        Request request = (Request) this.pending.remove(new Integer((int) requestId));
        if (request == null || request.listener == null) {
            return;
        }
        if (request.type == TYPE_PULL) {
            if (!request.answered) {
                request.listener.onEvent(new LogEntry(request.type, (short) 9, -1, 7, "Empty answer"));
            }
        } else {
            request.listener.onEvent(new LogEntry(request.type, (short) 9, request.data.toString()));
        }
    }

    /** Calls stored procedure sp with the ';'-separated KEY=value parameters. */
    public final int executeStoredProcedure(DbiRequestHandler handler, String sp, String params) {
        return this.sendPullRequest(handler, TYPE_DBI, "method=dbi&sp=" + BlueUtils.urlEncode(sp) + "&p=" + BlueUtils.urlEncode(params));
    }

    public final int executeApi(DbiRequestHandler handler, String api, String params) {
        return this.sendPullRequest(handler, TYPE_API, "method=api&f=" + BlueUtils.urlEncode(api) + "&p=" + BlueUtils.urlEncode(params));
    }

    /**
     * Sends a CMS request ("function=...&...") as an HTTP GET of its own; the id is the
     * connection's handle.
     */
    public final int sendRawRequest(DbiRequestHandler handler, String request) {
        StreamConnection2 connection = new StreamConnection2();
        int id = connection.getHandle();
        Request entry = new Request(handler, TYPE_CMS);
        entry.connection = connection;
        this.pending.put(new Integer(id), entry);
        String path = cmsPath + (cmsPath.indexOf('?') < 0 ? "?" : "&") + request;
        if (!connection.open(cmsHost, path, TYPE_CMS, this, 0, cmsPort)) {
            this.pending.remove(new Integer(id));
            deliverLater(handler, new LogEntry(TYPE_CMS, (short) 9, -929, 8, "Invalid CMS request"));
        }
        return id;
    }

    /**
     * Drops a request. The requester gets a final state 9 event with code -900 and the message.
     */
    public final void cancelRequest(int requestId, String message) {
        Request request = (Request) this.pending.get(new Integer(requestId));
        if (request == null) {
            return;
        }
        if (request.connection != null) {
            // The connection reports the cancel as its final event, which removes the entry.
            request.connection.cancel(-900, message);
            return;
        }
        this.pending.remove(new Integer(requestId));
        if (request.listener != null) {
            deliverLater(request.listener, new LogEntry(request.type, (short) 9, -900, 7, message));
        }
    }

    /**
     * Requests a time series of instrument "mt,c,s"; fields is the ';'-separated list of series.
     */
    public final int getTimeSeries(ChartFlow listener, String instrument, String type, int points, String interval, String fields) {
        return this.sendPullRequest(listener, TYPE_PULL, "method=ts&i=" + BlueUtils.urlEncode(instrument) + "&t=" + BlueUtils.urlEncode(type) + "&n=" + points + "&iv=" + BlueUtils.urlEncode(interval) + "&f=" + BlueUtils.urlEncode(fields));
    }

    /** Creates a price alert on quote type quoteId of instrument "mt,c,s". */
    public final int createAlert(ContactListener listener, String instrument, String quoteId, double limit, int direction) {
        return this.sendPullRequest(listener, TYPE_PULL, "method=addlimit&i=" + BlueUtils.urlEncode(instrument) + "&q=" + BlueUtils.urlEncode(quoteId) + "&l=" + limit + "&r=" + direction);
    }

    /** Changes price alert alertId. */
    public final int updateAlert(ContactListener listener, String alertId, String instrument, String quoteId, double limit, int direction) {
        return this.sendPullRequest(listener, TYPE_PULL, "method=setlimit&k=" + BlueUtils.urlEncode(alertId) + "&i=" + BlueUtils.urlEncode(instrument) + "&q=" + BlueUtils.urlEncode(quoteId) + "&l=" + limit + "&r=" + direction);
    }

    /** Deletes price alert alertId (the alert session's request). */
    public final int sendRequest(ContactListener listener, String alertId) {
        return this.sendPullRequest(listener, TYPE_PULL, "method=dellimit&k=" + BlueUtils.urlEncode(alertId));
    }

    /** Starts (streaming) or asks once for (snapshot) the fields of instrument "mt,c,s". */
    public final int subscribe(String instrument, String fields, boolean streaming) {
        return this.sendPullRequest(null, TYPE_PULL, "method=subscribe&i=" + BlueUtils.urlEncode(instrument) + "&f=" + BlueUtils.urlEncode(fields) + "&s=" + (streaming ? "1" : "0"));
    }

    public final int unsubscribe(String instrument) {
        return this.sendPullRequest(null, TYPE_PULL, "method=unsubscribe&i=" + BlueUtils.urlEncode(instrument));
    }

    /**
     * Sends BODY as an XREQ on the pull session. Without a logged-in session the requester gets
     * state 9, code -932.
     */
    private int sendPullRequest(ContactListener listener, short type, String body) {
        int id = this.nextRequestId();
        PullSession current = this.session;
        if (current == null || !this.isConnected()) {
            if (listener != null) {
                deliverLater(listener, new LogEntry(type, (short) 9, -932, 7, "Not connected"));
            }
            return id;
        }
        this.pending.put(new Integer(id), new Request(listener, type));
        current.send("<XREQ k=\"" + id + "\">" + body + "</XREQ>");
        return id;
    }

    /**
     * Events of the pull connection (type 2) and of CMS connections (type 12).
     */
    public final void onEvent(LogEntry entry) {
        if (entry.type == TYPE_CMS) {
            Request request = (Request) this.pending.get(new Integer(entry.id));
            if (entry.state == 9) {
                this.pending.remove(new Integer(entry.id));
            }
            if (request != null && request.listener != null) {
                request.listener.onEvent(entry);
            }
            return;
        }
        PullSession current = this.session;
        if (current == null || entry.id != current.getHandle()) {
            // A session that was replaced or logged out.
            BlueUtils.logWithLevel(this, "Old session: " + entry.toString(), 4);
            return;
        }
        if (entry.state == 7 && entry.detail == 9) {
            // An error annotation of the server (PullSession maps it: -931 evicted, -934
            // expired, -1): the session is over, and the cancel makes the connection report it
            // as its final event.
            current.stop(entry.code, entry.message);
        } else if (entry.state == 8) {
            this.connectionLost = true;
        } else if (entry.state == 4) {
            this.connectionLost = false;
        } else if (entry.state == 9) {
            synchronized (this) {
                this.loggedIn = false;
            }
            this.failPending(entry.code != 0 ? entry.code : -903, entry.message);
        }
        if (this.owner != null) {
            this.owner.onEvent(entry);
        }
    }

    /** Ends every open pull request with state 9 and the code. */
    private void failPending(int code, String message) {
        Vector open = new Vector();
        synchronized (this.pending) {
            Vector keys = new Vector();
            Enumeration all = this.pending.keys();
            while (all.hasMoreElements()) {
                keys.addElement(all.nextElement());
            }
            for (int i = 0; i < keys.size(); i++) {
                Request request = (Request) this.pending.get(keys.elementAt(i));
                if (request.connection == null) {
                    open.addElement(request);
                    this.pending.remove(keys.elementAt(i));
                }
            }
        }
        for (int i = 0; i < open.size(); i++) {
            Request request = (Request) open.elementAt(i);
            if (request.listener != null) {
                request.listener.onEvent(new LogEntry(request.type, (short) 9, code, 7, message));
            }
        }
    }

    /** Logged in and the pull connection is up. */
    public final boolean isConnected() {
        return this.session != null && this.loggedIn && !this.connectionLost;
    }

    // The callers ask the same question under these names.
    public final boolean isLoggedIn() {
        return this.isConnected();
    }

    public final boolean isOnline() {
        return this.isConnected();
    }

    public final boolean isActive() {
        return this.isConnected();
    }

    public final boolean isAvailable() {
        return this.isConnected();
    }

    /** Connected with streaming quotes switched on; otherwise quotes are delayed. */
    public final boolean isHintsEnabled() {
        return this.isConnected() && SettingsStore.getInstance().isHintsEnabled();
    }

    /** True once logout was asked for, until the next login. */
    public final boolean isExitRequested() {
        return this.exitRequested;
    }

    /** Hands an event to a listener from a thread of its own, as answers from the network come. */
    private static void deliverLater(ContactListener listener, LogEntry entry) {
        new Thread(new Delivery(listener, entry)).start();
    }

    /** An open request. */
    private static final class Request {
        final ContactListener listener;
        final short type;
        final StringBuffer data = new StringBuffer();
        boolean answered = false;
        StreamConnection2 connection = null;

        Request(ContactListener listener, short type) {
            this.listener = listener;
            this.type = type;
        }
    }

    private static final class Delivery implements Runnable {
        private final ContactListener listener;
        private final LogEntry entry;

        Delivery(ContactListener listener, LogEntry entry) {
            this.listener = listener;
            this.entry = entry;
        }

        public final void run() {
            this.listener.onEvent(this.entry);
        }
    }
}
