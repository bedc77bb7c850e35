/*
 * Stand-in for the vendor's FIX trading engine (which can't be had): an XMPP external component
 * (XEP-0114) of the local prosody, named like the trading server the client discovers
 * ("Fix Trading Server" = game1.im.tradehost.example). The client sends FIX messages as
 * <iq type="set"><jsm-action xmlns="http://jsmwireless.com/protocol"><binary>BASE64</binary>
 * </jsm-action></iq>; the engine answers each set with an empty result and sends its FIX
 * messages as separate <iq type="set"><jsm-event ...><binary>BASE64</binary></jsm-event></iq>.
 * FIX text as the client's FieldMessage writes it (8, 9, 35, ..., 10 with SOH) and its
 * FixParser reads it (group 10035 of the snapshot). Logon UA, heartbeats 0, logout 5, order
 * queries UB, execution queries UC, snapshot request UE -> UF, position updates UG, orders D,
 * cancel F and cancel/replace G (FIX meanings, as OrderManager sends them); executions at the
 * current price of the Market's walk. Every reply is computed from the request and the state.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class FixEngine implements Runnable {
    static final char SOH = '\u0001';
    static final String PROTOCOL = "FIX.4.2";
    static final String JSM = "http://jsmwireless.com/protocol";
    /** Seconds between the engine's heartbeats (the client drops the session after 61 s). */
    static final int HEARTBEAT_SECONDS = 30;

    private final Market market;
    private final String host, domain, secret;
    private final int port;
    private volatile OutputStream out;
    private volatile boolean running = true;
    private int stanzaId = 0;
    /** Logged-on clients by full JID. */
    private final Map<String, Client> clients = new ConcurrentHashMap<>();

    final class Client {
        final String jid;
        final Market.User user;
        String currency;
        long lastHeartbeat;

        Client(String jid, Market.User user) {
            this.jid = jid;
            this.user = user;
            this.currency = user.cashCurrency;
        }
    }

    public FixEngine(Market market, String host, int port, String domain, String secret) {
        this.market = market;
        market.newsAlertSink = this::pushNewsAlert;
        this.host = host;
        this.port = port;
        this.domain = domain;
        this.secret = secret;
    }

    public void start() {
        Thread t = new Thread(this, "fix-engine");
        t.setDaemon(true);
        t.start();
        Thread ticker = new Thread(new Runnable() {
            public void run() {
                tickLoop();
            }
        }, "fix-ticker");
        ticker.setDaemon(true);
        ticker.start();
    }

    /** Connects to prosody and serves; reconnects every 3 s when the connection drops. */
    public void run() {
        while (running) {
            try (Socket s = new Socket(host, port)) {
                serve(s);
            } catch (Exception e) {
                System.err.println("fix-engine: " + e);
            }
            out = null;
            clients.clear();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // ---------------------------------------------------------------- XMPP component connection

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** The alerts namespace of the client's gtx-event (AlertsConstants.alertsUrl). */
    static final String ALERTS = "http://vendor.example/protocol/alerts";

    /**
     * A news alert as the client's StanzaHandler reads it: a headline message carrying a gtx-event
     * of the alerts namespace, sent 2 s later (as an alert server would) to each logged-on device
     * of the user, from a user JID of the component (the client drops messages without a thread
     * from a bare domain as server messages).
     */
    void pushNewsAlert(final Market.User user, final Market.News n) {
        final Market.Instrument i = market.instruments.get(n.instrument);
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                for (Client c : clients.values()) {
                    if (c.user != user) continue;
                    send("<message type='headline' from='alerts@" + esc(domain) + "' to='" + esc(c.jid) + "' id='news" + n.id + "'><subject>"
                            + esc("News alert: " + (i == null ? "" : i.name)) + "</subject><body>" + esc(n.headline)
                            + "</body><gtx-event xmlns='" + ALERTS + "'/></message>");
                }
            }
        }, "news-alert");
        t.setDaemon(true);
        t.start();
    }

    private synchronized void send(String xml) {
        OutputStream o = out;
        if (o == null) return;
        try {
            o.write(xml.getBytes(StandardCharsets.UTF_8));
            o.flush();
        } catch (IOException e) {
            System.err.println("fix-engine: send failed " + e);
        }
    }

    /**
     * Opens the component stream of the domain on the socket (XEP-0114) and sends the handshake; the
     * reader stands after prosody's stream header, before its answer to the handshake.
     */
    static XMLStreamReader handshake(Socket s, String domain, String secret) throws IOException, XMLStreamException {
        OutputStream o = s.getOutputStream();
        o.write(("<?xml version='1.0'?><stream:stream xmlns='jabber:component:accept' "
                + "xmlns:stream='http://etherx.jabber.org/streams' to='" + esc(domain) + "'>").getBytes(StandardCharsets.UTF_8));
        o.flush();
        InputStream in = s.getInputStream();
        XMLInputFactory f = XMLInputFactory.newInstance();
        f.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        XMLStreamReader r = f.createXMLStreamReader(in, "UTF-8");
        while (r.next() != XMLStreamConstants.START_ELEMENT) {
            // prolog
        }
        String streamId = r.getAttributeValue(null, "id");
        if (streamId == null) throw new IOException("no stream id");
        o.write(("<handshake>" + sha1(streamId + secret) + "</handshake>").getBytes(StandardCharsets.UTF_8));
        o.flush();
        return r;
    }

    private void serve(Socket s) throws IOException, XMLStreamException {
        OutputStream o = s.getOutputStream();
        XMLStreamReader r = handshake(s, domain, secret);
        boolean accepted = false;
        while (r.hasNext()) {
            int e = r.next();
            if (e == XMLStreamConstants.END_ELEMENT) return; // </stream:stream>
            if (e != XMLStreamConstants.START_ELEMENT) continue;
            Node n = Node.read(r);
            if (!accepted) {
                if (!n.name.equals("handshake")) throw new IOException("handshake refused: " + n);
                accepted = true;
                out = o;
                System.err.println("fix-engine: connected to " + host + ":" + port + " as " + domain);
                continue;
            }
            if (n.name.equals("iq")) onIq(n);
        }
    }

    static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xFF));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A parsed stanza: name, attributes, text, children. */
    static final class Node {
        String name, ns;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final StringBuilder text = new StringBuilder();
        final List<Node> children = new ArrayList<>();

        /** Reads the element the reader stands on, up to its end. */
        static Node read(XMLStreamReader r) throws XMLStreamException {
            Node n = new Node();
            n.name = r.getLocalName();
            n.ns = r.getNamespaceURI();
            for (int i = 0; i < r.getAttributeCount(); i++) n.attrs.put(r.getAttributeLocalName(i), r.getAttributeValue(i));
            while (true) {
                int e = r.next();
                if (e == XMLStreamConstants.START_ELEMENT) n.children.add(read(r));
                else if (e == XMLStreamConstants.CHARACTERS || e == XMLStreamConstants.CDATA) n.text.append(r.getText());
                else if (e == XMLStreamConstants.END_ELEMENT) return n;
            }
        }

        Node child(String name) {
            for (Node c : children) if (c.name.equals(name)) return c;
            return null;
        }

        String attr(String name) {
            String v = attrs.get(name);
            return v == null ? "" : v;
        }

        public String toString() {
            return "<" + name + " " + attrs + ">";
        }
    }

    private void onIq(Node iq) {
        String type = iq.attr("type"), from = iq.attr("from"), id = iq.attr("id");
        Node action = iq.child("jsm-action");
        Node query = iq.child("query");
        if (type.equals("get") && query != null && "http://jabber.org/protocol/disco#info".equals(query.ns)) {
            send("<iq type='result' id='" + esc(id) + "' from='" + esc(domain) + "' to='" + esc(from) + "'>"
                    + "<query xmlns='http://jabber.org/protocol/disco#info'><identity category='component' type='generic' "
                    + "name='Fix Trading Server'/><feature var='" + JSM + "'/></query></iq>");
            return;
        }
        if (type.equals("set") && action != null && JSM.equals(action.ns) && action.child("binary") != null) {
            send("<iq type='result' id='" + esc(id) + "' from='" + esc(domain) + "' to='" + esc(from) + "'/>");
            String fix;
            try {
                fix = new String(Base64.getMimeDecoder().decode(action.child("binary").text.toString().trim()), StandardCharsets.ISO_8859_1);
            } catch (IllegalArgumentException e) {
                System.err.println("fix-engine: bad base64 from " + from);
                return;
            }
            Map<Integer, String> msg = parse(fix);
            if (msg == null) {
                System.err.println("fix-engine: bad FIX from " + from + ": " + fix.replace(SOH, '|'));
                return;
            }
            synchronized (market) {
                onFix(from, msg);
            }
            return;
        }
        if (type.equals("get") || type.equals("set")) {
            send("<iq type='error' id='" + esc(id) + "' from='" + esc(domain) + "' to='" + esc(from) + "'>"
                    + "<error type='cancel'><feature-not-implemented xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
        }
    }

    // ---------------------------------------------------------------- FIX text

    /** Reads FIX text; checks 8/9/35 first, 10 last, BodyLength and CheckSum. Null when malformed. */
    static Map<Integer, String> parse(String text) {
        Map<Integer, String> m = new LinkedHashMap<>();
        int start = 0, checksumStart = -1, n = 0;
        while (start < text.length()) {
            int end = text.indexOf(SOH, start);
            if (end < 0) end = text.length();
            String field = text.substring(start, end);
            int eq = field.indexOf('=');
            if (eq <= 0) return null;
            int tag;
            try {
                tag = Integer.parseInt(field.substring(0, eq));
            } catch (NumberFormatException e) {
                return null;
            }
            if ((n == 0 && tag != 8) || (n == 1 && tag != 9) || (n == 2 && tag != 35)) return null;
            if (tag == 10) checksumStart = start;
            m.put(tag, field.substring(eq + 1));
            n++;
            start = end + 1;
        }
        if (checksumStart < 0 || !checksum(text.substring(0, checksumStart)).equals(m.get(10))) return null;
        int bodyStart = text.indexOf(SOH, text.indexOf(SOH) + 1) + 1;
        if (Procedures.parse(m.get(9), -1) != checksumStart - bodyStart) return null;
        return m;
    }

    static String checksum(String text) {
        int sum = 0;
        for (int i = 0; i < text.length(); i++) sum += text.charAt(i) & 0xFF;
        return String.format("%03d", sum % 256);
    }

    /** A FIX message under construction: fields in order, 35 first. */
    static final class Msg {
        final StringBuilder body = new StringBuilder();

        Msg(String type) {
            put(35, type);
        }

        Msg put(int tag, Object value) {
            body.append(tag).append('=').append(value).append(SOH);
            return this;
        }

        String text() {
            String head = "8=" + PROTOCOL + SOH + "9=" + body.length() + SOH + body;
            return head + "10=" + checksum(head) + SOH;
        }
    }

    private void sendFix(Client c, Msg m) {
        m.put(52, time(System.currentTimeMillis()));
        String b64 = Base64.getEncoder().encodeToString(m.text().getBytes(StandardCharsets.ISO_8859_1));
        int n;
        synchronized (this) {
            n = ++stanzaId;
        }
        send("<iq type='set' id='fix" + n + "' from='" + esc(domain) + "' to='" + esc(c.jid) + "'><jsm-event xmlns='" + JSM
                + "'><binary>" + b64 + "</binary></jsm-event></iq>");
    }

    /** The client's time format (DateFormatter 16/17): yyyyMMdd-HH:mm:ss.SSS. */
    static String time(long t) {
        return Market.utc("yyyyMMdd-HH:mm:ss.SSS", t);
    }

    static long parseTime(String s, long fallback) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS", java.util.Locale.ROOT);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return f.parse(s).getTime();
        } catch (Exception e) {
            return fallback;
        }
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String unb64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- FIX session logic

    private void onFix(String jid, Map<Integer, String> m) {
        String type = m.get(35);
        Client c = clients.get(jid);
        if (type.equals("UA")) {
            logon(jid, m);
            return;
        }
        if (c == null) {
            System.err.println("fix-engine: " + type + " from " + jid + " without logon");
            return;
        }
        c.lastHeartbeat = System.currentTimeMillis();
        switch (type) {
            case "0":
                sendFix(c, new Msg("0"));
                break;
            case "5":
                clients.remove(jid);
                break;
            case "UB":
                orderQuery(c, m);
                break;
            case "UC":
                executionQuery(c, m);
                break;
            case "UE":
                if (m.containsKey(10034) && market.currencies.containsKey(m.get(10034))) c.currency = m.get(10034);
                sendFix(c, snapshot(c));
                break;
            case "D":
                newOrder(c, m);
                break;
            case "F":
                cancel(c, m);
                break;
            case "G":
                replace(c, m);
                break;
            default:
                System.err.println("fix-engine: unhandled " + type);
        }
    }

    /** UA: the user is the JID's local part; 10044 must be the user's game session. */
    private void logon(String jid, Map<Integer, String> m) {
        String login = jid.substring(0, Math.max(0, jid.indexOf('@'))).toLowerCase();
        Market.User u = market.users.get(login);
        Client c = new Client(jid, u == null ? new Market.User() : u);
        Msg r = new Msg("UA");
        int status;
        String text;
        if (u == null) {
            status = -1;
            text = "Unknown account " + login;
        } else if (Procedures.parse(m.get(10044), -1) != u.gameId) {
            status = -2;
            text = "Not a session of game " + u.gameId;
        } else {
            status = 0;
            text = "Welcome " + u.name;
            c.lastHeartbeat = System.currentTimeMillis();
            clients.put(jid, c);
        }
        r.put(1, login).put(10017, Integer.toHexString((jid + System.nanoTime()).hashCode() & 0x7fffffff))
                .put(10027, status).put(58, text).put(10044, u == null ? -1 : u.gameId);
        sendFix(c, r);
    }

    /** An execution report (35=8) with the whole state of the order. */
    private Msg report(Client c, Market.Order o) {
        Market.Instrument i = market.instruments.get(o.instrument);
        Msg r = new Msg("8");
        r.put(10021, i.decimals).put(1, c.user.login).put(11, o.clOrdId);
        if (!o.origClOrdId.isEmpty()) r.put(41, o.origClOrdId);
        r.put(55, i.symbol()).put(54, o.side).put(39, o.status).put(150, o.execType);
        if (!o.text.isEmpty()) r.put(58, o.text);
        r.put(38, (long) o.quantity).put(14, (long) o.cumQty).put(151, (long) (o.isOpen() ? o.quantity - o.cumQty : 0))
                .put(37, o.id).put(40, o.ordType).put(167, i.status == 4 ? "FOR" : i.status == 7 ? "IDX" : "CS");
        if (o.price != 0) r.put(44, i.fmt(o.price));
        if (o.stopPrice != 0) r.put(99, i.fmt(o.stopPrice));
        if (o.avgPx != 0) r.put(6, i.fmt(o.avgPx));
        if (o.lastQty != 0) r.put(31, i.fmt(o.lastPx)).put(32, (long) o.lastQty);
        r.put(48, i.isin).put(207, i.exchange).put(15, i.currency).put(10037, b64(o.alias.isEmpty() ? i.name : o.alias))
                .put(10022, i.marketType + "," + i.category + "," + i.sectorId).put(59, o.tif);
        if (!o.expireTime.isEmpty()) r.put(126, o.expireTime);
        r.put(10013, time(o.created)).put(60, time(o.updated));
        return r;
    }

    /** UB: the orders created or changed in [10004, 10005] (and all open ones when 10003=Y), then the end "O". */
    private void orderQuery(Client c, Map<Integer, String> m) {
        long low = parseTime(m.get(10004), 0), high = parseTime(m.get(10005), Long.MAX_VALUE);
        boolean open = "Y".equals(m.get(10003));
        int n = 0;
        for (Market.Order o : c.user.orders) {
            boolean inRange = (o.created >= low && o.created <= high) || (o.updated >= low && o.updated <= high);
            if (inRange || (open && o.isOpen())) {
                sendFix(c, report(c, o));
                n++;
            }
        }
        sendFix(c, new Msg("8").put(10002, "O").put(10001, m.get(10001)).put(10007, "0").put(58, n + " orders"));
    }

    /** UC: the executions of order 37 as "T" records, then the end (10007=Y). */
    private void executionQuery(Client c, Map<Integer, String> m) {
        String id = m.get(10001);
        for (Market.Order o : c.user.orders) {
            if (!o.id.equals(m.get(37))) continue;
            Market.Instrument i = market.instruments.get(o.instrument);
            for (String[] fill : o.fills) {
                sendFix(c, new Msg("8").put(10002, "T").put(10001, id).put(37, o.id).put(10021, i.decimals).put(1, c.user.login)
                        .put(11, o.clOrdId).put(17, fill[3]).put(54, o.side).put(31, fill[2]).put(32, fill[1]).put(76, i.exchange)
                        .put(60, time(Long.parseLong(fill[0]))).put(10007, "N"));
            }
        }
        sendFix(c, new Msg("8").put(10002, "T").put(10001, id).put(10007, "Y"));
    }

    /** Cost (quantity times average price, held == true) or realised profit (held == false) of the positions, in the account currency. */
    private double positions(Market.User u, boolean held) {
        double sum = 0;
        for (Market.Position p : u.positions.values()) {
            Market.Instrument i = market.instruments.get(p.instrument);
            sum += (held ? p.quantity * p.averagePrice : p.realised) * market.rate(i.currency, u.cashCurrency);
        }
        return sum;
    }

    /** Total value of a user's account in its currency: cash plus positions at the current price. */
    double equity(Market.User u, long now) {
        double v = u.cash;
        for (Market.Position p : u.positions.values()) {
            Market.Instrument i = market.instruments.get(p.instrument);
            v += p.quantity * i.price(now) * market.rate(i.currency, u.cashCurrency);
        }
        return v;
    }

    /** Rank of the user in its game by equity, and the number of players. */
    private int[] rank(Market.User u, long now) {
        int rank = 1, players = 0;
        double mine = equity(u, now);
        for (Market.User o : market.users.values()) {
            if (o.gameId != u.gameId) continue;
            players++;
            if (o != u && equity(o, now) > mine) rank++;
        }
        return new int[] {rank, players};
    }

    /**
     * The account fields of UF and UG as GameState adds them up (cash = 10030 + the positions' 10038 - 10039; account
     * value = 10030 + 10038 + unrealised profit): 10036 rate to the shown currency, 10030 balance (cash plus the cost
     * of the held positions less the realised profit), 10039 cost of the held positions, 10042 rank, 10043 players.
     */
    private void account(Client c, Msg m) {
        long now = System.currentTimeMillis();
        int[] r = rank(c.user, now);
        m.put(10036, String.format(java.util.Locale.ROOT, "%.6f", market.rate(c.user.cashCurrency, c.currency)))
                .put(10030, Procedures.num(c.user.cash + positions(c.user, true) - positions(c.user, false)))
                .put(10039, Procedures.num(positions(c.user, true)))
                .put(10042, r[0]).put(10043, r[1]);
    }

    /** One position as PositionCalculator reads it (the members of group 10035, in their order). */
    private void position(Client c, Msg m, Market.Position p) {
        Market.Instrument i = market.instruments.get(p.instrument);
        m.put(55, i.symbol()).put(10021, i.decimals).put(10037, b64(i.name)).put(6, i.fmt(p.averagePrice)).put(15, i.currency)
                .put(167, i.status == 4 ? "FOR" : i.status == 7 ? "IDX" : "CS").put(38, (long) p.quantity)
                .put(60, time(System.currentTimeMillis())).put(10013, time(p.opened)).put(10028, "0")
                .put(10029, String.format(java.util.Locale.ROOT, "%.6f", market.rate(i.currency, c.currency)))
                .put(10038, Procedures.num(p.realised)).put(10022, i.marketType + "," + i.category + "," + i.sectorId);
    }

    /** UF: 10034 currency, the account fields and group 10035 of the positions (closed ones with 38=0 and their realised profit). */
    private Msg snapshot(Client c) {
        Msg m = new Msg("UF").put(10034, c.currency);
        account(c, m);
        m.put(10035, c.user.positions.size());
        for (Market.Position p : c.user.positions.values()) position(c, m, p);
        return m;
    }

    private void positionUpdate(Client c, Market.Position p) {
        Msg m = new Msg("UG");
        account(c, m);
        position(c, m, p);
        sendFix(c, m);
    }

    /** D: a new order; rejected (39=8) when invalid, else accepted (39=0) and matched at once. */
    private void newOrder(Client c, Map<Integer, String> m) {
        long now = System.currentTimeMillis();
        Market.Order o = new Market.Order();
        o.id = String.valueOf(market.nextId());
        o.clOrdId = m.getOrDefault(11, "");
        o.side = m.getOrDefault(54, "1");
        o.ordType = m.getOrDefault(40, "1");
        o.tif = m.getOrDefault(59, "0");
        o.expireTime = m.getOrDefault(126, "");
        o.alias = unb64(m.getOrDefault(10037, ""));
        o.quantity = Procedures.parse(m.get(38), 0);
        o.price = Procedures.parseDouble(m.get(44), 0);
        o.stopPrice = Procedures.parseDouble(m.get(99), 0);
        o.created = o.updated = now;
        Market.Instrument i = m.containsKey(10022) ? market.byKey(m.get(10022)) : null;
        if (i == null && m.containsKey(55)) i = market.bySymbol(m.get(55));
        String reject = null;
        if (i == null) reject = "Unknown instrument " + m.get(55);
        else if (o.quantity <= 0) reject = "The quantity must be positive";
        else if (!o.side.equals("1") && !o.side.equals("2")) reject = "Unknown side " + o.side;
        else if ((o.ordType.equals("2") || o.ordType.equals("4")) && o.price <= 0) reject = "A limit order needs a price";
        else if ((o.ordType.equals("3") || o.ordType.equals("4")) && o.stopPrice <= 0) reject = "A stop order needs a stop price";
        if (i == null) {
            Msg r = new Msg("8").put(1, c.user.login).put(11, o.clOrdId).put(37, o.id).put(39, "8").put(150, "8").put(58, reject)
                    .put(55, m.getOrDefault(55, "")).put(54, o.side).put(38, (long) o.quantity).put(14, 0).put(151, 0)
                    .put(40, o.ordType).put(59, o.tif).put(10013, time(now)).put(60, time(now));
            sendFix(c, r);
            return;
        }
        o.instrument = i.id;
        c.user.orders.add(o);
        if (reject != null) {
            o.status = o.execType = "8";
            o.text = reject;
            sendFix(c, report(c, o));
            return;
        }
        o.status = o.execType = "0";
        sendFix(c, report(c, o));
        match(c, o, now);
    }

    /** The price an open order fills at now, or 0 when it does not fill. */
    private double fillPrice(Market.Order o, Market.Instrument i, long now) {
        boolean buy = o.side.equals("1");
        double market = buy ? i.ask(now) : i.bid(now);
        double last = i.price(now);
        if (o.ordType.equals("3") || o.ordType.equals("4")) {
            boolean triggered = buy ? last >= o.stopPrice : last <= o.stopPrice;
            if (!triggered) return 0;
            if (o.ordType.equals("3")) return market;
        }
        if (o.ordType.equals("1")) return market;
        return (buy ? market <= o.price : market >= o.price) ? market : 0;
    }

    /** Fills the order when its price allows it and the account covers it; IOC/FOK orders are cancelled otherwise. */
    private void match(Client c, Market.Order o, long now) {
        if (!o.isOpen()) return;
        Market.Instrument i = market.instruments.get(o.instrument);
        Market.User u = c.user;
        if (o.tif.equals("6") && !o.expireTime.isEmpty() && parseTime(o.expireTime, Long.MAX_VALUE) < now) {
            o.status = o.execType = "C";
            o.text = "Expired";
            o.updated = now;
            sendFix(c, report(c, o));
            return;
        }
        double price = fillPrice(o, i, now);
        double quantity = o.quantity - o.cumQty;
        String reject = null;
        if (price > 0) {
            double cost = quantity * price * market.rate(i.currency, u.cashCurrency);
            Market.Position p = u.positions.get(i.id);
            if (o.side.equals("1") && cost > u.cash) reject = "Insufficient cash";
            if (o.side.equals("2") && (p == null || p.quantity < quantity)) reject = "Not enough " + i.code + " to sell";
        }
        if (price <= 0 || reject != null) {
            if (reject != null || o.tif.equals("3") || o.tif.equals("4")) {
                o.status = o.execType = reject != null ? "8" : "4";
                o.text = reject != null ? reject : "Not filled at once";
                o.updated = now;
                sendFix(c, report(c, o));
            }
            return;
        }
        Market.Position p = u.positions.get(i.id);
        if (p == null) {
            p = new Market.Position();
            p.instrument = i.id;
            u.positions.put(i.id, p);
        }
        if (p.quantity == 0) p.opened = now;
        double rate = market.rate(i.currency, u.cashCurrency);
        if (o.side.equals("1")) {
            p.averagePrice = (p.averagePrice * p.quantity + price * quantity) / (p.quantity + quantity);
            p.quantity += quantity;
            u.cash -= quantity * price * rate;
        } else {
            p.realised += quantity * (price - p.averagePrice);
            p.quantity -= quantity;
            u.cash += quantity * price * rate;
        }
        o.avgPx = (o.avgPx * o.cumQty + price * quantity) / (o.cumQty + quantity);
        o.cumQty += quantity;
        o.lastPx = price;
        o.lastQty = quantity;
        o.status = o.execType = "2";
        o.updated = now;
        o.fills.add(new String[] {String.valueOf(now), String.valueOf((long) quantity), i.fmt(price), o.id + "-" + o.fills.size()});
        sendFix(c, report(c, o));
        positionUpdate(c, p);
    }

    private Market.Order find(Client c, Map<Integer, String> m) {
        for (Market.Order o : c.user.orders) if (o.id.equals(m.get(37))) return o;
        return null;
    }

    /** An order cancel reject (35=9) for an order that can't be changed. */
    private void refuse(Client c, Map<Integer, String> m, Market.Order o, String text) {
        if (o == null) {
            sendFix(c, new Msg("9").put(1, c.user.login).put(11, m.getOrDefault(11, "")).put(41, m.getOrDefault(41, ""))
                    .put(37, m.getOrDefault(37, "")).put(39, "8").put(58, text));
            return;
        }
        String kept = o.text;
        o.text = text;
        Msg r = report(c, o);
        o.text = kept;
        r.body.replace(0, r.body.indexOf(String.valueOf(SOH)) + 1, "35=9" + SOH);
        sendFix(c, r);
    }

    /** F: cancel order 37. */
    private void cancel(Client c, Map<Integer, String> m) {
        Market.Order o = find(c, m);
        if (o == null || !o.isOpen()) {
            refuse(c, m, o, o == null ? "Unknown order" : "Too late to cancel");
            return;
        }
        o.origClOrdId = m.getOrDefault(41, o.clOrdId);
        o.clOrdId = m.getOrDefault(11, o.clOrdId);
        o.status = o.execType = "4";
        o.text = ""; // 58 carries reasons only: the client shows it after the status
        o.updated = System.currentTimeMillis();
        sendFix(c, report(c, o));
    }

    /** G: replace order 37 with the new quantity, price, type and time in force. */
    private void replace(Client c, Map<Integer, String> m) {
        Market.Order o = find(c, m);
        if (o == null || !o.isOpen()) {
            refuse(c, m, o, o == null ? "Unknown order" : "Too late to change");
            return;
        }
        int quantity = Procedures.parse(m.get(38), (int) o.quantity);
        if (quantity <= o.cumQty) {
            refuse(c, m, o, "The quantity is not above the filled quantity");
            return;
        }
        o.origClOrdId = m.getOrDefault(41, o.clOrdId);
        o.clOrdId = m.getOrDefault(11, o.clOrdId);
        o.quantity = quantity;
        o.price = Procedures.parseDouble(m.get(44), o.price);
        o.stopPrice = Procedures.parseDouble(m.get(99), o.stopPrice);
        o.ordType = m.getOrDefault(40, o.ordType);
        o.tif = m.getOrDefault(59, o.tif);
        o.expireTime = m.getOrDefault(126, o.expireTime);
        o.status = o.execType = "5";
        o.text = "";
        o.updated = System.currentTimeMillis();
        sendFix(c, report(c, o));
        o.status = "0";
        match(c, o, o.updated);
    }

    /** Every 2 s: matches the open orders; every 30 s: a heartbeat to each client, dropping silent ones. */
    private void tickLoop() {
        long lastBeat = System.currentTimeMillis();
        while (running) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis();
            boolean beat = now - lastBeat >= HEARTBEAT_SECONDS * 1000L;
            if (beat) lastBeat = now;
            synchronized (market) {
                for (Iterator<Client> it = clients.values().iterator(); it.hasNext(); ) {
                    Client c = it.next();
                    if (now - c.lastHeartbeat > 3 * HEARTBEAT_SECONDS * 1000L) {
                        it.remove();
                        continue;
                    }
                    for (Market.Order o : new ArrayList<>(c.user.orders)) match(c, o, now);
                    if (beat) sendFix(c, new Msg("0"));
                }
            }
        }
    }
}
