/*
 * Stand-in for the vendor's DBI/API request server (which can't be had): the stored procedures
 * and API functions the client calls, each reply computed from the request and the Market state,
 * in the shape the client's parsers read (<S C="code" M="message"/> then <T KEY="value" .../> rows).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class Procedures {
    private final Market market;

    public Procedures(Market market) {
        this.market = market;
    }

    /** Reads the client's "KEY=value;KEY=value" parameters (values escapeMarkers-encoded). */
    public static Map<String, String> params(String p) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : p.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            m.put(part.substring(0, eq), unescape(PullServer.decode(part.substring(eq + 1))));
        }
        return m;
    }

    static String unescape(String s) {
        return s.replace("%blue_pipe%", "|").replace("%blue_greater%", ">").replace("%blue_less%", "<")
                .replace("%blue_lsb%", "[").replace("%blue_rsb%", "]").replace("%blue_semi%", ";")
                .replace("%blue_equal%", "=");
    }

    /** The client's escapeMarkers for text inside '|'-separated records. */
    static String mark(String s) {
        return s.replace("|", "%blue_pipe%").replace("[", "%blue_lsb%").replace("]", "%blue_rsb%")
                .replace(";", "%blue_semi%").replace("=", "%blue_equal%");
    }

    static String ok() {
        return "<S C=\"0\" M=\"\"/>";
    }

    static String fail(int code, String message) {
        return "<S C=\"" + code + "\" M=\"" + PullServer.attr(message) + "\"/>";
    }

    static String row(String... kv) {
        StringBuilder b = new StringBuilder("<T");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            b.append(' ').append(kv[i]).append("=\"").append(PullServer.attr(kv[i + 1])).append('"');
        }
        return b.append("/>").toString();
    }

    public synchronized String call(Market.User user, String name, Map<String, String> p) {
        switch (name) {
            case "spLogin1":
                return login(user, p);
            case "spQB_Instruments1":
                return boardInstruments(user, p);
            case "getLimit":
                return limits(user);
            default:
                return fail(-1, "Unknown procedure " + name);
        }
    }

    /** One instrument as the 22 '|'-separated fields of ItemCollection.parseData. */
    String instrumentRecord(Market.Instrument i, int order) {
        String date = new SimpleDateFormat("ddMMyyyy").format(new Date());
        return "[" + i.marketType + "|" + i.category + "|" + i.sectorId + "|" + i.kind + "|" + mark(i.exchange) + "|"
                + mark(i.code) + "|" + mark(i.name) + "|" + mark(i.code) + "|" + mark(i.exchange) + "|" + i.decimals
                + "|0|" + mark(i.name) + "|" + order + "|-1|" + i.currency + "|" + i.sectorId + "|" + date
                + "|1|" + mark(i.name) + "|0|1.00|1]";
    }

    String boardData(Market.Board b) {
        StringBuilder s = new StringBuilder();
        int order = 0;
        for (int id : b.instruments) {
            Market.Instrument i = market.instruments.get(id);
            if (i != null) s.append(instrumentRecord(i, order++));
        }
        return s.toString();
    }

    List<Market.Board> boardsOf(Market.User user) {
        List<Market.Board> list = new ArrayList<>();
        for (Market.Board b : market.boards.values()) if (b.owner.equals(user.login.toLowerCase())) list.add(b);
        return list;
    }

    /** spLogin1: status, the user's quote boards, the home board's instruments, adverts, game session. */
    String login(Market.User user, Map<String, String> p) {
        StringBuilder r = new StringBuilder(ok());
        r.append(row("I", "0", "D", "[0|0||Welcome " + mark(user.name) + "]"));
        StringBuilder boards = new StringBuilder();
        for (Market.Board b : boardsOf(user)) {
            boards.append("[0|").append(b.id).append('|').append(b.type).append("|0|").append(mark(b.name))
                    .append('|').append(b.id).append('|').append(b.currency).append("||0||]");
        }
        Market.Board home = market.boards.get(user.homeBoard);
        if (home != null) boards.append("[1|").append(home.id).append('|').append(home.type).append("|0|").append(mark(home.name)).append("|||||||]");
        r.append(row("I", "1", "D", boards.toString()));
        r.append(row("I", "2", "D", home == null ? "" : boardData(home)));
        r.append(row("I", "3", "D", "[1|SHOP|1|Trade the markets risk free|1][1||2|Open a demo portfolio today|][1||3|https://www.example.com/shop|]"));
        r.append(row("I", "6", "D", "[" + user.gameId + "|" + user.gameServer + "]"));
        return r.toString();
    }

    /** spQB_Instruments1: QT board type, QI board id. */
    String boardInstruments(Market.User user, Map<String, String> p) {
        Market.Board b = market.boards.get(parse(p.get("QI"), -1));
        if (b == null || !b.owner.equals(user.login.toLowerCase())) return fail(-20, "Unknown quote board");
        return ok() + row("D", boardData(b));
    }

    /** getLimit: the user's price alerts. */
    String limits(Market.User user) {
        StringBuilder r = new StringBuilder(ok());
        for (Market.Alert a : user.alerts) {
            Market.Instrument i = market.instruments.get(a.instrument);
            if (i == null) continue;
            r.append(row("LI", String.valueOf(a.id), "I", i.key(), "E", i.exchange, "F", String.valueOf(i.marketType),
                    "P", String.valueOf(i.decimals), "C", i.code, "S", String.valueOf(i.sectorId), "EC", i.exchange,
                    "A", i.name, "LV", String.valueOf(a.limit), "BV", String.valueOf(a.triggeredValue),
                    "LQ", "x-" + a.quote + "-" + a.direction));
        }
        return r.toString();
    }

    /** Price alert requests on the pull session. */
    public synchronized String alert(Market.User user, String method, Map<String, String> q) {
        if (method.equals("addlimit")) {
            Market.Instrument i = market.byKey(q.getOrDefault("i", ""));
            if (i == null) return "<A k=\"e0040\" v=\"Unknown instrument\"/>";
            Market.Alert a = new Market.Alert();
            a.id = market.nextId();
            a.instrument = i.id;
            a.quote = q.getOrDefault("q", "1");
            a.limit = Double.parseDouble(q.getOrDefault("l", "0"));
            a.direction = parse(q.get("r"), 0);
            user.alerts.add(a);
            return "<LM k=\"" + a.id + "\" i=\"" + PullServer.attr(i.key()) + "\" l=\"" + a.limit + "\" q=\"" + a.quote
                    + "\" r=\"" + a.direction + "\"/>";
        }
        String id = q.getOrDefault("k", "");
        for (Market.Alert a : user.alerts) {
            if (String.valueOf(a.id).equals(id)) {
                if (method.equals("dellimit")) {
                    user.alerts.remove(a);
                } else {
                    a.limit = Double.parseDouble(q.getOrDefault("l", String.valueOf(a.limit)));
                    a.direction = parse(q.get("r"), a.direction);
                    a.triggeredAt = 0;
                }
                return "<A k=\"i0010\" v=\"" + a.id + "\"/>";
            }
        }
        return "<A k=\"e0042\" v=\"Unknown alert " + PullServer.attr(id) + "\"/>";
    }

    /** The alerts of the user on this instrument that the price crosses now (each fires once). */
    public synchronized List<Market.Alert> trigger(Market.User user, Market.Instrument i, double price) {
        List<Market.Alert> fired = new ArrayList<>();
        if (user == null) return fired;
        for (Market.Alert a : user.alerts) {
            if (a.instrument != i.id || a.triggeredAt != 0) continue;
            boolean above = a.direction == 0;
            if (above ? price >= a.limit : price <= a.limit) {
                a.triggeredAt = System.currentTimeMillis();
                a.triggeredValue = price;
                fired.add(a);
            }
        }
        return fired;
    }

    /** A time series of the walk, one point per interval back from now. */
    public String timeSeries(Market.Instrument i, String type, int points, String interval, String fields) {
        if (i == null) return "<A k=\"e0040\" v=\"Unknown instrument\"/>";
        long step = interval.endsWith("m") ? 60000L * parse(interval.substring(0, interval.length() - 1), 1) : 86400000L;
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder b = new StringBuilder("<TSL df=\"yyyyMMddHHmmss\" apa=\"" + points + "\"><TS df=\"" + f.format(new Date(now - step * points)) + "\" tf=\"" + f.format(new Date(now)) + "\">");
        for (int n = points - 1; n >= 0; n--) {
            long t = now - n * step;
            double close = i.price(t);
            double open = i.price(t - step / 2);
            b.append("<P k=\"100\" v=\"").append(f.format(new Date(t))).append("\"/>");
            b.append("<P k=\"1\" v=\"").append(i.fmt(open)).append("\"/>");
            b.append("<P k=\"2\" v=\"").append(i.fmt(Math.max(open, close) + i.spread())).append("\"/>");
            b.append("<P k=\"3\" v=\"").append(i.fmt(Math.min(open, close) - i.spread())).append("\"/>");
            b.append("<P k=\"4\" v=\"").append(i.fmt(close)).append("\"/>");
            b.append("<P k=\"5\" v=\"").append(1000 + (t / step) % 500).append("\"/>");
        }
        return b.append("</TS></TSL>").toString();
    }

    static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
