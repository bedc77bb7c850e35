/*
 * Stand-in for the vendor's servers (market data, DBI/CMS requests, FDS data and the FIX trading
 * engine), which can't be had: the shared state of the stand-in. Users, instruments, quote boards,
 * holdings, positions, news and currencies are seeded from stubs/servers/standin-data.txt; prices
 * move by a walk computed from the clock and every reply is computed from this state.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class Market {
    public static final class User {
        public String login, password, email, name, country, alias = "";
        public int gameId;
        public String gameServer;
        public int homeBoard = -1;
        public String sessionKey = "";
        public final Map<String, String> options = new LinkedHashMap<>();
        /** Alias records {id, alias, type}. */
        public final List<String[]> aliases = new ArrayList<>();
        public final List<Alert> alerts = new ArrayList<>();
        /** Instrument ids with news alerts. */
        public final List<Integer> newsAlerts = new ArrayList<>();
        public final Map<String, String> newsPreferences = new LinkedHashMap<>();
        public double cash = 100000, startCash = 100000;
        public String cashCurrency = "USD";
        /** Game positions: instrument id -> position. */
        public final Map<Integer, Position> positions = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        /** Server messages shown at every login: {title, text, button label} (spLogin1 part 7). */
        public final List<String[]> messages = new ArrayList<>();
        /** Data permissions {instrument code, status letter, description} (spLogin1 part 5). */
        public final List<String[]> permissions = new ArrayList<>();
    }

    public static final class Instrument {
        public int id, marketType, category, sectorId, kind, decimals, status;
        public String exchange, code, name, currency, isin = "";
        public double previousClose;
        public long volume, shares;

        public String key() {
            return marketType + "," + category + "," + sectorId;
        }

        /** "EXCHANGE.CODE", the FIX symbol (tag 55) the client builds for an order. */
        public String symbol() {
            return exchange + "." + code;
        }

        /** The current price: a walk computed from the clock, the same for every client. */
        public double price(long now) {
            double t = now / 7000.0;
            double move = 0.012 * Math.sin(t + id) + 0.006 * Math.sin(t * 2.7 + id * 3) + 0.003 * Math.sin(t * 7.1 + id);
            return round(previousClose * (1 + move));
        }

        public double bid(long now) {
            return round(price(now) - spread() / 2);
        }

        public double ask(long now) {
            return round(price(now) + spread() / 2);
        }

        public double open() {
            return round(previousClose * (1 + 0.004 * Math.sin(id)));
        }

        /** Highest and lowest price of the walk since midnight UTC, sampled each minute. */
        public double high(long now) {
            double h = open();
            for (long t = now - now % 86400000L; t <= now; t += 60000L) h = Math.max(h, price(t));
            return Math.max(h, price(now));
        }

        public double low(long now) {
            double l = open();
            for (long t = now - now % 86400000L; t <= now; t += 60000L) l = Math.min(l, price(t));
            return Math.min(l, price(now));
        }

        /** Traded volume since midnight UTC, growing with the clock. */
        public long volume(long now) {
            return volume + (now % 86400000L) / 1000L * (id % 7 + 1);
        }

        public double spread() {
            return Math.pow(10, -decimals) * 2;
        }

        public double round(double v) {
            double f = Math.pow(10, decimals);
            return Math.round(v * f) / f;
        }

        public String fmt(double v) {
            return String.format(Locale.ROOT, "%." + decimals + "f", v);
        }
    }

    public static final class Board {
        /** ranking: the ranking a type 3 board shows (Procedures.RANKINGS, 1-based). */
        public int id, type, ranking;
        public String owner, name, currency = "USD";
        public final List<Integer> instruments = new ArrayList<>();
        /** Portfolio holdings: instrument id -> holding. */
        public final Map<Integer, Holding> holdings = new LinkedHashMap<>();
    }

    public static final class Holding {
        public double quantity, price;
        /** ddMMyyyy */
        public String date;
    }

    public static final class Position {
        public int instrument;
        /** realised: profit or loss of the sales, in the instrument's currency (kept after the position is closed). */
        public double quantity, averagePrice, realised;
        public long opened;
    }

    public static final class Order {
        public String id, clOrdId, origClOrdId = "", side, ordType, tif, expireTime = "", alias = "", text = "";
        public String status = "0", execType = "0";
        public int instrument;
        public double quantity, price, stopPrice, cumQty, avgPx, lastPx, lastQty;
        public long created, updated;
        /** Fills {time, quantity, price, execId}. */
        public final List<String[]> fills = new ArrayList<>();

        public boolean isOpen() {
            return status.equals("0") || status.equals("1") || status.equals("5");
        }
    }

    public static final class Alert {
        public int id, instrument, direction;
        /** Quote id the client chose ("12,0,0" last, "33,2,1" bid, "33,3,1" ask). */
        public String quote;
        public double limit, triggeredValue;
        public long created, triggeredAt;
    }

    public static final class News {
        public int id, instrument, region;
        /** yyyyMMddHHmmss */
        public String date, source, headline, story;
    }

    public static final class Game {
        public int id;
        public String name;
        /** yyyyMMddHHmmss */
        public String start, end;
        public final List<String> players = new ArrayList<>();
        /** Standings at the game's end: login -> cash, cost of the held positions, unrealised profit. */
        public final Map<String, long[]> standings = new LinkedHashMap<>();
    }

    public static final class Currency {
        public String code, name;
        /** Value of one unit in USD. */
        public double usd;
    }

    /** An advert of the login reply (spLogin1 part 3) with its banner image (part 4). */
    public static final class Advert {
        public int id;
        public String title, text, phone, shop, website, account;
        public byte[] image;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<Integer, Instrument> instruments = new LinkedHashMap<>();
    public final Map<Integer, Board> boards = new LinkedHashMap<>();
    public final List<News> news = new ArrayList<>();
    public final Map<String, Currency> currencies = new LinkedHashMap<>();
    public final Map<Integer, String> regions = new LinkedHashMap<>();
    public final Map<Integer, Game> games = new LinkedHashMap<>();
    public final List<Advert> adverts = new ArrayList<>();
    /** Company data rows of the FDS commands, by "instrumentId;command": each {tag, attr, value, attr, value...}. */
    public final Map<String, List<String[]>> fdsRows = new LinkedHashMap<>();
    /** Delivers a news alert (a story of a subscribed instrument) to the user's devices; set by FixEngine. */
    public volatile java.util.function.BiConsumer<User, News> newsAlertSink;
    private int nextId = 1000;

    public synchronized int nextId() {
        return ++nextId;
    }

    /**
     * Reads the data file: one record a line, fields separated by ';', '#' starts a comment.
     *   user;login;password;email;name;country;gameId;gameServer;alias;cash;cashCurrency
     *   instrument;id;marketType;category;sectorId;kind;exchange;code;decimals;name;currency;previousClose;status;isin;shares
     *   board;owner;id;type;name;currency;instrumentId,instrumentId,...   (type 0 standard board, owner *;
     *                                      1 the user's quote board; 2 portfolio with holdings)
     *   holding;boardId;instrumentId;quantity;price;ddMMyyyy
     *   position;login;instrumentId;quantity;averagePrice
     *   news;id;instrumentId;region;yyyyMMddHHmmss;source;headline;story
     *   currency;code;name;valueInUsd
     *   option;login;key;value
     *   region;id;code                    (news regions, by the client's region codes)
     *   game;id;name;yyyyMMddHHmmss start;yyyyMMddHHmmss end;login,login,...   (players of past games)
     *   standing;gameId;login;cash;invested;unrealised   (an ended game's standings at its end)
     *   fds;instrumentId;command;tag;attr=value|attr=value...   (company data rows of an FDS command)
     *   permission;login;instrumentCode;status;description   (A real time, B delayed, G news, T or ? none)
     *   advert;id;title;text;phone;shop;website;account;image   (image: a PNG file beside the data file)
     */
    public static Market load(String file) throws IOException {
        Market m = new Market();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split(";", -1);
                switch (f[0]) {
                    case "user": {
                        User u = new User();
                        u.login = f[1].toLowerCase(); u.password = f[2]; u.email = f[3]; u.name = f[4]; u.country = f[5];
                        u.gameId = Integer.parseInt(f[6]); u.gameServer = f[7]; u.alias = f[8];
                        u.cash = u.startCash = Double.parseDouble(f[9]); u.cashCurrency = f[10];
                        m.users.put(u.login, u);
                        break;
                    }
                    case "instrument": {
                        Instrument i = new Instrument();
                        i.id = Integer.parseInt(f[1]); i.marketType = Integer.parseInt(f[2]);
                        i.category = Integer.parseInt(f[3]); i.sectorId = Integer.parseInt(f[4]);
                        i.kind = Integer.parseInt(f[5]); i.exchange = f[6]; i.code = f[7];
                        i.decimals = Integer.parseInt(f[8]); i.name = f[9]; i.currency = f[10];
                        i.previousClose = Double.parseDouble(f[11]); i.status = Integer.parseInt(f[12]);
                        i.isin = f[13]; i.shares = Long.parseLong(f[14]);
                        i.volume = 1000L * (i.id * 37 % 900 + 100);
                        m.instruments.put(i.id, i);
                        break;
                    }
                    case "board": {
                        Board b = new Board();
                        b.owner = f[1].toLowerCase(); b.id = Integer.parseInt(f[2]); b.type = Integer.parseInt(f[3]);
                        b.name = f[4]; b.currency = f[5];
                        for (String id : f[6].split(",")) if (!id.isEmpty()) b.instruments.add(Integer.parseInt(id));
                        m.boards.put(b.id, b);
                        // new boards (nextId) must not take a seeded board's id
                        m.nextId = Math.max(m.nextId, b.id);
                        User u = m.users.get(b.owner);
                        if (u != null && u.homeBoard < 0 && b.type != 2) u.homeBoard = b.id;
                        break;
                    }
                    case "holding": {
                        Holding h = new Holding();
                        h.quantity = Double.parseDouble(f[3]); h.price = Double.parseDouble(f[4]); h.date = f[5];
                        m.boards.get(Integer.parseInt(f[1])).holdings.put(Integer.parseInt(f[2]), h);
                        break;
                    }
                    case "position": {
                        Position p = new Position();
                        p.instrument = Integer.parseInt(f[2]); p.quantity = Double.parseDouble(f[3]);
                        p.averagePrice = Double.parseDouble(f[4]); p.opened = System.currentTimeMillis() - 86400000L * 3;
                        m.users.get(f[1].toLowerCase()).positions.put(p.instrument, p);
                        break;
                    }
                    case "news": {
                        News n = new News();
                        n.id = Integer.parseInt(f[1]); n.instrument = Integer.parseInt(f[2]); n.region = Integer.parseInt(f[3]);
                        n.date = f[4]; n.source = f[5]; n.headline = f[6]; n.story = f[7];
                        m.news.add(n);
                        break;
                    }
                    case "currency": {
                        Currency c = new Currency();
                        c.code = f[1]; c.name = f[2]; c.usd = Double.parseDouble(f[3]);
                        m.currencies.put(c.code, c);
                        break;
                    }
                    case "region":
                        m.regions.put(Integer.parseInt(f[1]), f[2]);
                        break;
                    case "game": {
                        Game g = new Game();
                        g.id = Integer.parseInt(f[1]); g.name = f[2]; g.start = f[3]; g.end = f[4];
                        for (String login : f[5].split(",")) if (!login.isEmpty()) g.players.add(login.toLowerCase());
                        m.games.put(g.id, g);
                        break;
                    }
                    case "standing":
                        m.games.get(Integer.parseInt(f[1])).standings.put(f[2].toLowerCase(),
                                new long[] {Long.parseLong(f[3]), Long.parseLong(f[4]), Long.parseLong(f[5])});
                        break;
                    case "fds": {
                        List<String> row = new ArrayList<>();
                        row.add(f[3]);
                        for (String kv : f[4].split("\\|")) {
                            int eq = kv.indexOf('=');
                            row.add(kv.substring(0, eq));
                            row.add(kv.substring(eq + 1));
                        }
                        m.fdsRows.computeIfAbsent(f[1] + ";" + f[2], k -> new ArrayList<>()).add(row.toArray(new String[0]));
                        break;
                    }
                    case "option":
                        m.users.get(f[1].toLowerCase()).options.put(f[2], f[3]);
                        break;
                    case "message":
                        m.users.get(f[1].toLowerCase()).messages.add(new String[] {f[2], f[3], f[4]});
                        break;
                    case "permission":
                        m.users.get(f[1].toLowerCase()).permissions.add(new String[] {f[2], f[3], f[4]});
                        break;
                    case "advert": {
                        Advert a = new Advert();
                        a.id = Integer.parseInt(f[1]); a.title = f[2]; a.text = f[3]; a.phone = f[4];
                        a.shop = f[5]; a.website = f[6]; a.account = f[7];
                        a.image = java.nio.file.Files.readAllBytes(new java.io.File(new java.io.File(file).getAbsoluteFile().getParentFile(), f[8]).toPath());
                        m.adverts.add(a);
                        break;
                    }
                    default:
                        throw new IOException("unknown record " + f[0]);
                }
            }
        }
        m.moveNewsToToday();
        return m;
    }

    /**
     * The data file's stories keep their distance in days from the newest one, which is moved to
     * today (UTC): the news is always recent, whatever day the stand-in runs.
     */
    void moveNewsToToday() {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        java.time.LocalDate newest = null;
        for (News n : news) {
            java.time.LocalDate d = java.time.LocalDateTime.parse(n.date, f).toLocalDate();
            if (newest == null || d.isAfter(newest)) newest = d;
        }
        if (newest == null) return;
        long shift = java.time.temporal.ChronoUnit.DAYS.between(newest, java.time.LocalDate.now(java.time.ZoneOffset.UTC));
        for (News n : news) n.date = java.time.LocalDateTime.parse(n.date, f).plusDays(shift).format(f);
    }

    public Instrument byKey(String key) {
        for (Instrument i : instruments.values()) if (i.key().equals(key.trim())) return i;
        return null;
    }

    public Instrument byKey(int marketType, int category, int sectorId) {
        return byKey(marketType + "," + category + "," + sectorId);
    }

    public Instrument byCode(String code) {
        for (Instrument i : instruments.values()) if (i.code.equalsIgnoreCase(code)) return i;
        return null;
    }

    /** The instrument of a FIX symbol "EXCHANGE.CODE" (or a bare code). */
    public Instrument bySymbol(String symbol) {
        for (Instrument i : instruments.values()) if (i.symbol().equalsIgnoreCase(symbol)) return i;
        return byCode(symbol.substring(symbol.indexOf('.') + 1));
    }

    public Instrument byIsin(String isin) {
        for (Instrument i : instruments.values()) if (i.isin.equalsIgnoreCase(isin)) return i;
        return null;
    }

    /** Units of currency `to` for one unit of `from` (1 when either is unknown). */
    public double rate(String from, String to) {
        Currency a = currencies.get(from), b = currencies.get(to);
        if (a == null || b == null || from.equals(to)) return 1.0;
        return a.usd / b.usd;
    }

    public static String utc(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }
}
