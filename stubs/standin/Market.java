/*
 * Stand-in for the vendor's servers (market data, DBI/CMS requests, FDS data and the FIX trading
 * engine), which can't be had: the shared state of the stand-in. Users, instruments and quote
 * boards are seeded from stubs/servers/standin-data.txt; prices move by a computed walk and every
 * reply is computed from this state.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Market {
    public static final class User {
        public String login, password, email, name, country, alias = "";
        public int gameId;
        public String gameServer;
        public int homeBoard = -1;
        public final Map<String, String> options = new LinkedHashMap<>();
        public final List<String[]> aliases = new ArrayList<>();
        public final List<Alert> alerts = new ArrayList<>();
        public final List<Integer> newsAlerts = new ArrayList<>();
        public double cash = 100000;
        public String cashCurrency = "USD";
    }

    public static final class Instrument {
        public int id, marketType, category, sectorId, kind, decimals;
        public String exchange, code, name, currency;
        public double previousClose;
        public long volume;

        public String key() {
            return marketType + "," + category + "," + sectorId;
        }

        /** The current price: a walk computed from the clock, the same for every client. */
        public double price(long now) {
            double t = now / 7000.0;
            double move = 0.012 * Math.sin(t + id) + 0.006 * Math.sin(t * 2.7 + id * 3) + 0.003 * Math.sin(t * 7.1 + id);
            return round(previousClose * (1 + move));
        }

        public double spread() {
            return Math.pow(10, -decimals) * 2;
        }

        public double round(double v) {
            double f = Math.pow(10, decimals);
            return Math.round(v * f) / f;
        }

        public String fmt(double v) {
            return String.format(java.util.Locale.ROOT, "%." + decimals + "f", v);
        }
    }

    public static final class Board {
        public int id, type;
        public String owner, name, currency = "USD";
        public final List<Integer> instruments = new ArrayList<>();
        /** Portfolio holdings: instrument id -> {quantity, price}. */
        public final Map<Integer, double[]> holdings = new LinkedHashMap<>();
    }

    public static final class Alert {
        public int id, instrument, direction;
        public String quote;
        public double limit, triggeredValue;
        public long triggeredAt;
    }

    public static final class News {
        public int id, instrument, region;
        public String date, headline, story;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<Integer, Instrument> instruments = new LinkedHashMap<>();
    public final Map<Integer, Board> boards = new LinkedHashMap<>();
    public final List<News> news = new ArrayList<>();
    public final List<String[]> currencies = new ArrayList<>();
    private int nextId = 1000;

    public synchronized int nextId() {
        return ++nextId;
    }

    public static Market load(String file) throws IOException {
        Market m = new Market();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split(";", -1);
                switch (f[0]) {
                    case "user": {
                        User u = new User();
                        u.login = f[1]; u.password = f[2]; u.email = f[3]; u.name = f[4]; u.country = f[5];
                        u.gameId = Integer.parseInt(f[6]); u.gameServer = f[7];
                        m.users.put(u.login.toLowerCase(), u);
                        break;
                    }
                    case "instrument": {
                        Instrument i = new Instrument();
                        i.id = Integer.parseInt(f[1]); i.marketType = Integer.parseInt(f[2]);
                        i.category = Integer.parseInt(f[3]); i.sectorId = Integer.parseInt(f[4]);
                        i.kind = Integer.parseInt(f[5]); i.exchange = f[6]; i.code = f[7];
                        i.decimals = Integer.parseInt(f[8]); i.name = f[9]; i.currency = f[10];
                        i.previousClose = Double.parseDouble(f[11]);
                        i.volume = 1000L * (i.id * 37 % 900 + 100);
                        m.instruments.put(i.id, i);
                        break;
                    }
                    case "board": {
                        Board b = new Board();
                        b.owner = f[1].toLowerCase(); b.id = Integer.parseInt(f[2]); b.type = Integer.parseInt(f[3]);
                        b.name = f[4];
                        for (String id : f[5].split(",")) if (!id.isEmpty()) b.instruments.add(Integer.parseInt(id));
                        m.boards.put(b.id, b);
                        User u = m.users.get(b.owner);
                        if (u != null && u.homeBoard < 0) u.homeBoard = b.id;
                        break;
                    }
                    case "news": {
                        News n = new News();
                        n.id = Integer.parseInt(f[1]); n.instrument = Integer.parseInt(f[2]); n.region = Integer.parseInt(f[3]);
                        n.date = f[4]; n.headline = f[5]; n.story = f[6];
                        m.news.add(n);
                        break;
                    }
                    case "currency":
                        m.currencies.add(new String[] {f[1], f[2]});
                        break;
                    default:
                        throw new IOException("unknown record " + f[0]);
                }
            }
        }
        return m;
    }

    public Instrument byKey(String key) {
        for (Instrument i : instruments.values()) if (i.key().equals(key)) return i;
        return null;
    }

    public Instrument byCode(String code) {
        for (Instrument i : instruments.values()) if (i.code.equalsIgnoreCase(code)) return i;
        return null;
    }
}
