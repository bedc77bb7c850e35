/*
 * Stand-in for the vendor's market-data "pull" server (which can't be had), speaking the wire
 * format that TelekursManager's header comment documents: <XREQ k="ID">method=...&...</XREQ>
 * requests, answered by <XANSW k="ID">...</XANSW>, and <XPUSH>...</XPUSH> quote, alert and
 * heartbeat pushes. Every answer is computed from the request and the Market state.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PullServer {
    /** Seconds between two quote pushes of a streamed instrument. */
    static final int PUSH_SECONDS = 2;
    /** Seconds between two heartbeat annotations (the client drops a session silent for 63 s). */
    static final int HEARTBEAT_SECONDS = 20;

    private final Market market;
    private final Procedures procedures;
    private final ServerSocket server;

    public PullServer(Market market, Procedures procedures, int port) throws IOException {
        this.market = market;
        this.procedures = procedures;
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public void start() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Socket s = server.accept();
                        Thread c = new Thread(new Session(s), "pull-session");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "pull-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Splits "a=b&c=d" into URL-decoded pairs. */
    static Map<String, String> query(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : body.split("&")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            m.put(part.substring(0, eq), decode(part.substring(eq + 1)));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Escapes an attribute value with the entities the client's XmlParser decodes. */
    static String attr(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "&#10;").replace("\r", "&#13;");
    }

    final class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private Market.User user;
        /** Subscribed instruments (streaming ones). */
        private final Map<Market.Instrument, Boolean> subscriptions = new ConcurrentHashMap<>();
        private volatile boolean open = true;

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try (Socket s = socket) {
                out = s.getOutputStream();
                InputStream in = s.getInputStream();
                Thread pusher = new Thread(new Runnable() {
                    public void run() {
                        pushLoop();
                    }
                }, "pull-push");
                pusher.setDaemon(true);
                pusher.start();
                StringBuilder buf = new StringBuilder();
                byte[] chunk = new byte[4096];
                for (int n; open && (n = in.read(chunk)) > 0; ) {
                    buf.append(new String(chunk, 0, n, StandardCharsets.UTF_8));
                    for (int end; (end = buf.indexOf("</XREQ>")) >= 0; ) {
                        String req = buf.substring(0, end);
                        buf.delete(0, end + 7);
                        int start = req.indexOf("<XREQ");
                        if (start < 0) continue;
                        req = req.substring(start);
                        int k1 = req.indexOf("k=\"") + 3;
                        String id = req.substring(k1, req.indexOf('"', k1));
                        String body = req.substring(req.indexOf('>') + 1);
                        try {
                            handle(id, query(body));
                        } catch (RuntimeException e) {
                            answer(id, "<A k=\"e0043\" v=\"" + attr(String.valueOf(e)) + "\"/>");
                        }
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                open = false;
            }
        }

        private synchronized void write(String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        private void answer(String id, String xml) throws IOException {
            write("<XANSW k=\"" + id + "\">" + xml + "</XANSW>");
        }

        private void handle(String id, Map<String, String> q) throws IOException {
            String method = q.getOrDefault("method", "");
            if (method.equals("login")) {
                Market.User u = market.users.get(q.getOrDefault("user", "").toLowerCase());
                if (u == null || !u.password.equals(q.getOrDefault("password", ""))) {
                    answer(id, "<A k=\"e0036\" v=\"Invalid user name or password\"/>");
                } else {
                    user = u;
                    answer(id, "<A k=\"i0001\" v=\"Welcome " + attr(u.name) + "\"/>");
                }
                return;
            }
            if (user == null) {
                answer(id, "<A k=\"e0028\" v=\"Not logged in\"/>");
                return;
            }
            switch (method) {
                case "kalive":
                    answer(id, "<A k=\"i0002\" v=\"" + System.currentTimeMillis() / 1000 + "\"/>");
                    break;
                case "logout":
                    answer(id, "<A k=\"i0003\" v=\"Bye\"/>");
                    open = false;
                    socket.close();
                    break;
                case "dbi":
                    answer(id, procedures.call(user, q.getOrDefault("sp", ""), Procedures.params(q.getOrDefault("p", ""))));
                    break;
                case "api":
                    answer(id, procedures.call(user, q.getOrDefault("f", ""), Procedures.params(q.getOrDefault("p", ""))));
                    break;
                case "ts":
                    answer(id, procedures.timeSeries(market.byKey(q.getOrDefault("i", "")), q.getOrDefault("t", ""),
                            Procedures.parse(q.getOrDefault("n", "50"), 50), q.getOrDefault("iv", "d"), q.getOrDefault("f", "")));
                    break;
                case "addlimit":
                case "setlimit":
                case "dellimit":
                    answer(id, procedures.alert(user, method, q));
                    break;
                case "subscribe": {
                    Market.Instrument i = market.byKey(q.getOrDefault("i", ""));
                    if (i == null) {
                        answer(id, "<A k=\"e0040\" v=\"Unknown instrument " + attr(q.getOrDefault("i", "")) + "\"/>");
                        break;
                    }
                    answer(id, "<A k=\"i0004\" v=\"" + attr(i.key()) + "\"/>");
                    push(i);
                    // s=0 asks for one snapshot: a stream of the instrument that runs ends.
                    if (q.getOrDefault("s", "0").equals("1")) subscriptions.put(i, Boolean.TRUE);
                    else subscriptions.remove(i);
                    break;
                }
                case "unsubscribe": {
                    Market.Instrument i = market.byKey(q.getOrDefault("i", ""));
                    if (i != null) subscriptions.remove(i);
                    answer(id, "<A k=\"i0005\" v=\"" + attr(q.getOrDefault("i", "")) + "\"/>");
                    break;
                }
                default:
                    answer(id, "<A k=\"e0041\" v=\"Unknown method " + attr(method) + "\"/>");
            }
        }

        private void quote(StringBuilder b, Market.Instrument i, String data) {
            b.append("<I i=\"").append(attr(i.key())).append("\" d=\"").append(attr(data)).append("\"/>");
        }

        /**
         * The quote lines of one instrument at the levels SortedRecordList.onEvent reads ("LEVEL,
         * TEXT0,TEXT1,..."): 1 last trade (price, time HHmmss, date yyyyMMdd, volume), 2 last
         * price, 3 reference (previous close), 4 open, 5 bid (price,,,size), 6 ask (price,,,size),
         * 8 turnover, 9 net change, 10 change in %, 13 high, 14 low; then the user's alerts that
         * the prices cross as <LT> lines.
         */
        private void push(Market.Instrument i) throws IOException {
            long now = System.currentTimeMillis();
            double last = i.price(now);
            long volume = i.volume(now);
            long size = 100L * (i.id % 9 + 1);
            StringBuilder b = new StringBuilder("<XPUSH>");
            quote(b, i, "1," + i.fmt(last) + "," + Market.utc("HHmmss", now) + "," + Market.utc("yyyyMMdd", now) + "," + volume);
            quote(b, i, "2," + i.fmt(last));
            quote(b, i, "3," + i.fmt(i.previousClose));
            quote(b, i, "4," + i.fmt(i.open()));
            quote(b, i, "5," + i.fmt(i.bid(now)) + ",,," + size);
            quote(b, i, "6," + i.fmt(i.ask(now)) + ",,," + (size + 100));
            quote(b, i, "8," + Math.round(volume * last));
            quote(b, i, "9," + i.fmt(last - i.previousClose));
            quote(b, i, "10," + String.format(java.util.Locale.ROOT, "%.2f", (last / i.previousClose - 1) * 100));
            quote(b, i, "13," + i.fmt(i.high(now)));
            quote(b, i, "14," + i.fmt(i.low(now)));
            for (Market.Alert a : procedures.trigger(user, i, now)) {
                b.append("<LT k=\"").append(a.id).append("\" d=\"").append(Market.utc("yyyyMMdd", now)).append("\" t=\"")
                        .append(Market.utc("HHmmss", now)).append("\" v=\"").append(i.fmt(a.triggeredValue)).append("\" r=\"")
                        .append(a.direction).append("\"/>");
            }
            b.append("</XPUSH>");
            write(b.toString());
        }

        /** Triggered alerts of instruments that are not streamed, as <LT> lines. */
        private void pushAlerts(long now) throws IOException {
            java.util.Set<Integer> alerted = new java.util.LinkedHashSet<>();
            synchronized (market) {
                for (Market.Alert a : user.alerts) alerted.add(a.instrument);
            }
            StringBuilder b = new StringBuilder();
            for (int id : alerted) {
                Market.Instrument i = market.instruments.get(id);
                if (i == null || subscriptions.containsKey(i)) continue;
                for (Market.Alert a : procedures.trigger(user, i, now)) {
                    b.append("<LT k=\"").append(a.id).append("\" d=\"").append(Market.utc("yyyyMMdd", now)).append("\" t=\"")
                            .append(Market.utc("HHmmss", now)).append("\" v=\"").append(i.fmt(a.triggeredValue)).append("\" r=\"")
                            .append(a.direction).append("\"/>");
                }
            }
            if (b.length() > 0) write("<XPUSH>" + b + "</XPUSH>");
        }

        /** Streams the subscribed instruments and sends a heartbeat annotation now and then. */
        private void pushLoop() {
            long lastBeat = System.currentTimeMillis();
            while (open) {
                try {
                    Thread.sleep(PUSH_SECONDS * 1000L);
                    if (user == null) continue;
                    for (Market.Instrument i : subscriptions.keySet()) push(i);
                    long now = System.currentTimeMillis();
                    pushAlerts(now);
                    if (now - lastBeat >= HEARTBEAT_SECONDS * 1000L) {
                        write("<XPUSH><A k=\"v0001\" v=\"" + now / 1000 + "\"/></XPUSH>");
                        lastBeat = now;
                    }
                } catch (Exception e) {
                    open = false;
                }
            }
        }
    }
}
