/*
 * Stand-in for the vendor's market-data "pull" server (which can't be had), speaking the wire
 * format that TelekursManager documents: <XREQ k="ID">method=...&...</XREQ> requests, answered by
 * <XANSW k="ID">...</XANSW>, and <XPUSH>...</XPUSH> quote and alert pushes. Every answer is
 * computed from the request and the Market state.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class PullServer {
    private final Market market;
    private final Procedures procedures;
    private final ServerSocket server;

    public PullServer(Market market, Procedures procedures, int port) throws IOException {
        this.market = market;
        this.procedures = procedures;
        this.server = new ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
    }

    public void start() {
        Thread t = new Thread(() -> {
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
        }, "pull-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Splits "a=b&c=d" into decoded pairs. */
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

    static String attr(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    final class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private Market.User user;
        /** Subscribed instrument -> streaming. */
        private final Map<Market.Instrument, Boolean> subscriptions = new ConcurrentHashMap<>();
        private volatile boolean open = true;

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try (Socket s = socket) {
                out = s.getOutputStream();
                InputStream in = s.getInputStream();
                Thread pusher = new Thread(this::pushLoop, "pull-push");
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
                        handle(id, query(body));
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
                            Integer.parseInt(q.getOrDefault("n", "50")), q.getOrDefault("iv", ""), q.getOrDefault("f", "")));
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
                    if (q.getOrDefault("s", "0").equals("1")) subscriptions.put(i, Boolean.TRUE);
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

        /** The quote fields of one instrument, as the client's levels read them. */
        private void push(Market.Instrument i) throws IOException {
            long now = System.currentTimeMillis();
            double last = i.price(now);
            double open = i.round(i.previousClose * 1.002);
            double high = Math.max(last, open) + i.spread();
            double low = Math.min(last, open) - i.spread();
            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
            time.setTimeZone(TimeZone.getTimeZone("UTC"));
            date.setTimeZone(TimeZone.getTimeZone("UTC"));
            long volume = i.volume + (now / 1000 % 86400) * (i.id % 7 + 1);
            StringBuilder b = new StringBuilder("<XPUSH>");
            String key = attr(i.key());
            b.append("<I i=\"").append(key).append("\" d=\"1,").append(i.fmt(last)).append(',').append(time.format(new Date(now)))
                    .append(',').append(date.format(new Date(now))).append(',').append(volume).append("\"/>");
            b.append("<I i=\"").append(key).append("\" d=\"2,").append(i.fmt(last)).append("\"/>");
            b.append("<I i=\"").append(key).append("\" d=\"3,").append(i.fmt(last + i.spread() / 2)).append("\"/>");
            b.append("<I i=\"").append(key).append("\" d=\"10,").append(i.fmt(last - i.spread() / 2)).append("\"/>");
            b.append("<I i=\"").append(key).append("\" d=\"4,").append(i.fmt(open)).append("\"/>");
            b.append("<I i=\"").append(key).append("\" d=\"5,").append(i.fmt(last - i.previousClose)).append("\"/>");
            b.append("<I i=\"").append(key).append("\" d=\"13,").append(i.fmt(high)).append("\"/>");
            b.append("<I i=\"").append(key).append("\" d=\"14,").append(i.fmt(low)).append("\"/>");
            for (Market.Alert a : procedures.trigger(user, i, last)) {
                b.append("<LT k=\"").append(a.id).append("\" d=\"").append(date.format(new Date(now))).append("\" t=\"")
                        .append(time.format(new Date(now))).append("\" v=\"").append(i.fmt(last)).append("\" r=\"")
                        .append(a.direction).append("\"/>");
            }
            b.append("</XPUSH>");
            write(b.toString());
        }

        private void pushLoop() {
            while (open) {
                try {
                    Thread.sleep(2000);
                    for (Market.Instrument i : subscriptions.keySet()) push(i);
                } catch (Exception e) {
                    open = false;
                }
            }
        }
    }
}
