/*
 * Stand-in for the vendor's DBI/API request server (which can't be had): the stored procedures
 * and API functions the client calls, each reply computed from the request and the Market state,
 * in the shape the client's parsers read (<S C="code" M="message"/> then <T KEY="value" .../> rows).
 * The reply shape of each procedure is the one its request class in src/main/java/unnamed parses
 * (named in the comment of each method).
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

    /** BlueUtils.unescapeMarkers. */
    static String unescape(String s) {
        return s.replace("%blue_pipe%", "|").replace("%blue_greater%", ">").replace("%blue_less%", "<")
                .replace("%blue_lsb%", "[").replace("%blue_rsb%", "]").replace("%blue_semi%", ";")
                .replace("%blue_equal%", "=");
    }

    /** The markers the client's unescapeMarkers turns back, for text inside '|'-separated records. */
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

    static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static double parseDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static String num(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public String call(Market.User user, String name, Map<String, String> p) {
        synchronized (market) {
            return dispatch(user, name, p);
        }
    }

    private String dispatch(Market.User user, String name, Map<String, String> p) {
        switch (name) {
            case "spLogin1":
                return login(user, p);
            case "spQB_Instruments1":
                return boardInstruments(user, p);
            case "getRankingInstruments":
                return rankingInstruments(p);
            case "spQB_GetRankingQBs":
                return rankingBoards();
            case "spQB_AddUserQB1":
                return addBoard(user, p);
            case "spQB_DelUserQB":
                return deleteBoard(user, p);
            case "spQB_RenameUserQB":
                return renameBoard(user, p);
            case "spQB_SetDefaultQB":
                return setDefaultBoard(user, p);
            case "spQB_AddUserInstrument":
                return addInstrument(user, p);
            case "spQB_DelUserInstrument":
                return deleteInstrument(user, p);
            case "spQB_AddUserPosition":
                return addPosition(user, p);
            case "spQB_DelUserPosition":
                return deletePosition(user, p);
            case "spQB_GetCurrencies":
                return currencies();
            case "spQB_SetQBBaseCurrency":
                return setBoardCurrency(user, p);
            case "spInstrument_Search":
                return search(p);
            case "getLimit":
                return limits(user);
            case "spInstrument_GetDepth":
                return depth(p);
            case "spOrder_GetInstrumentData":
                return orderData(p);
            case "spAlias_AddAlias":
                return addAlias(user, p);
            case "spAlias_DelAlias":
                return deleteAlias(user, p);
            case "spAlias_GetAliases":
                return aliases(user);
            case "spAdvert_Interaction":
                return advertInteraction(user, p);
            case "spUser_SendEmail":
                return sendEmail(user, p);
            case "spNews_Headlines":
            case "spNews_InstrumentHeadlines":
                return headlines(user, name, p);
            case "spNews_Story":
                return story(p);
            case "spNews_UserPreferencesGet":
                return newsPreferences(user);
            case "spNews_UserPreferencesSet":
                return setNewsPreferences(user, p);
            case "spNews_AlertSet":
                return newsAlert(user, p);
            case "spNews_AlertsGet":
                return newsAlerts(user);
            case "spUser_GetGeneralOptions":
                return options(user);
            case "spUser_SetGeneralOptions":
                return setOptions(user, p);
            case "spUser_GetLeaderBoard2":
                return leaderBoard(user, p);
            case "spUser_GetPreviousGames":
                return previousGames(user);
            case "spTechAnalysis_Country":
                return countryEvents(p);
            case "spTechAnalysis_Instrument":
                return technicalSummary(p);
            case "spTechAnalysis_InstrumentEvents":
                return instrumentEvents(p);
            case "spTechAnalysis_Event":
                return technicalEvent(p);
            default:
                return fail(-1, "Unknown procedure " + name);
        }
    }

    // ---------------------------------------------------------------- instruments and boards

    /**
     * One instrument as the 22 '|'-separated fields ItemCollection.parseData reads: 0 marketType,
     * 1 category, 2 sectorId, 3 kind, 4 exchange, 5 code, 6 full name, 7/8 trading session start
     * and end (ddMMyyyyHHmmss), 9 decimals, 10 status (security type), 11 alias ("" for none), 12 row
     * (position) id, 13 mode, 14 quantity (whole units: the client's CounterField), 15 purchase price, 16 purchase date (ddMMyyyy), 17 -,
     * 18 note, 19 news alert flag, 20 scale, 21 active (orderable). rate converts the instrument's
     * currency to a portfolio's: PortfolioForm.recalculateSummary multiplies the value by the scale
     * and takes the purchase price as it is, so that goes converted.
     */
    String instrumentRecord(Market.User user, Market.Instrument i, int row, Market.Holding h, double rate) {
        long now = System.currentTimeMillis();
        String day = Market.utc("ddMMyyyy", now);
        boolean newsAlert = user != null && user.newsAlerts.contains(i.id);
        return "[" + i.marketType + "|" + i.category + "|" + i.sectorId + "|" + i.kind + "|" + mark(i.exchange) + "|"
                + mark(i.code) + "|" + mark(i.name) + "|" + day + "090000|" + day + "173000|" + i.decimals + "|"
                + i.status + "|" + mark(alias(user, i)) + "|" + row + "|" + (h == null ? -1 : 1) + "|"
                + (h == null ? "" : String.valueOf((long) h.quantity)) + "|" + i.fmt((h == null ? i.previousClose : h.price) * rate) + "|"
                + (h == null ? "" : h.date) + "||" + mark(i.currency) + "|" + (newsAlert ? 1 : 0) + "|" + String.format(Locale.ROOT, "%.6f", rate) + "|1]";
    }

    String boardData(Market.User user, Market.Board b) {
        StringBuilder s = new StringBuilder();
        int row = 0;
        for (int id : b.instruments) {
            Market.Instrument i = market.instruments.get(id);
            // A portfolio row's id is its position id, which must stay the same while other
            // positions come and go (DelUserPositionTask and FormController send it as PI): the
            // instrument id, as a portfolio holds one position per instrument.
            if (i != null) s.append(instrumentRecord(user, i, b.type == 2 ? id : row++, b.holdings.get(id),
                    b.type == 2 ? market.rate(i.currency, b.currency) : 1.0));
        }
        return s.toString();
    }

    /** The user's own boards, then the market's standard ones (owner "*"). */
    List<Market.Board> boardsOf(Market.User user) {
        List<Market.Board> list = new ArrayList<>();
        for (Market.Board b : market.boards.values()) if (b.owner.equals(user.login)) list.add(b);
        for (Market.Board b : market.boards.values()) if (b.owner.equals("*")) list.add(b);
        return list;
    }

    /** Board QI when the user may read it (its own or a standard one). */
    Market.Board board(Market.User user, Map<String, String> p) {
        Market.Board b = market.boards.get(parse(p.get("QI"), -1));
        return b != null && (b.owner.equals(user.login) || b.owner.equals("*")) ? b : null;
    }

    /** Board QI when the user may change it (its own). */
    Market.Board own(Market.User user, Map<String, String> p) {
        Market.Board b = market.boards.get(parse(p.get("QI"), -1));
        return b != null && b.owner.equals(user.login) ? b : null;
    }

    /**
     * A board as the ItemListModel.load record [action|id|type|category|title|key|value|columns|
     * flag|ranking|extra]: action 0 adds it, 1 marks it the active (home) board; value is its currency.
     * Types: 0 standard board, 1 the user's quote board, 2 portfolio (DeleteSymbolFlow, PortfolioForm),
     * 3 ranking board (flag 1: rows keep the ranking's order; ranking: its id, as spQB_AddUserQB1's RI).
     */
    static String boardRecord(int action, Market.Board b) {
        return "[" + action + "|" + b.id + "|" + b.type + "|0|" + mark(b.name) + "|" + b.id + "|" + b.currency + "||"
                + (b.type == 3 ? 1 : 0) + "|" + b.ranking + "|]";
    }

    /**
     * spLogin1 (ServerMessageHandler): part 0 status records [kind|code||text], 1 the user's quote
     * boards, 2 the home board's instruments, 3 adverts, 4 their images, 6 the game session [gameId|serverName], 7 the user's server messages. A user who
     * has joined no game gets C=9 and a T row A (alias to offer), U (user), C (country).
     */
    String login(Market.User user, Map<String, String> p) {
        if (user.gameId <= 0) {
            // LoginController shows ServerSelectForm with A (the alias to offer) and C (the country).
            return fail(9, "Join a game") + row("A", user.alias.isEmpty() ? user.login : user.alias, "U", user.login, "C", user.country);
        }
        user.sessionKey = Integer.toHexString((user.login + System.nanoTime()).hashCode());
        StringBuilder r = new StringBuilder(ok());
        // A kind-6 record with code 1 turns the news alerts on (SettingsStore debug mode), as the
        // options form does when the alert e-mail (option E, by default the user's) is not empty.
        String newsAlerts = user.options.getOrDefault("E", user.email).isEmpty() ? "" : "[6|1||]";
        r.append(row("I", "0", "D", "[0|0||" + mark("Welcome " + user.name) + "]" + newsAlerts));
        StringBuilder boards = new StringBuilder();
        for (Market.Board b : boardsOf(user)) boards.append(boardRecord(0, b));
        Market.Board home = market.boards.get(user.homeBoard);
        if (home != null) boards.append(boardRecord(1, home));
        r.append(row("I", "1", "D", boards.toString()));
        r.append(row("I", "2", "D", home == null ? "" : boardData(user, home)));
        // Part 3: the data file's adverts, a record [id|text|slot|value|title] for each link the
        // advert has (ServerMessageHandler: slot 3 phone, 2 shop, 1 website, 7 account link; an
        // empty value would repeat the one before); part 4 a row each with the banner (M, base64).
        StringBuilder ads = new StringBuilder();
        for (Market.Advert a : market.adverts) {
            String[] links = {"3", a.phone, "2", a.shop, "1", a.website, "7", a.account};
            for (int n = 0; n < links.length; n += 2) {
                if (!links[n + 1].isEmpty()) ads.append("[" + a.id + "|" + a.text + "|" + links[n] + "|" + links[n + 1] + "|" + a.title + "]");
            }
        }
        r.append(row("I", "3", "D", ads.toString()));
        for (Market.Advert a : market.adverts) r.append(row("I", "4", "D", "[" + a.id + "]", "M", java.util.Base64.getEncoder().encodeToString(a.image)));
        r.append(row("I", "6", "D", "[" + user.gameId + "|" + user.gameServer + "]"));
        // Part 5, the user's permissions (ServerMessageHandler.parsePermissions): [code|status|description].
        StringBuilder permissions = new StringBuilder();
        for (String[] q : user.permissions) permissions.append('[').append(q[0]).append('|').append(q[1]).append('|').append(mark(q[2])).append(']');
        r.append(row("I", "5", "D", permissions.toString()));
        if (!user.messages.isEmpty()) {
            // Part 7, one dialog each (LoginController.showMessageDialogs): button scheme|title|
            // text|first button|second button (none)|first button's action|second's|default button.
            // Action 0 goes on with the login.
            StringBuilder m = new StringBuilder();
            for (String[] msg : user.messages) m.append("[0|").append(mark(msg[0])).append('|').append(mark(msg[1])).append('|').append(mark(msg[2])).append("||0|0|0]");
            r.append(row("I", "7", "D", m.toString()));
        }
        return r.toString();
    }

    /** spQB_Instruments1 (InstrumentSync): QT board type, QI board id; one T row D=instruments. */
    String boardInstruments(Market.User user, Map<String, String> p) {
        Market.Board b = board(user, p);
        if (b == null) return fail(-20, "Unknown quote board " + p.get("QI"));
        if (b.type == 3) return rankingInstruments(java.util.Collections.singletonMap("I", String.valueOf(b.ranking)));
        return ok() + row("D", boardData(user, b));
    }

    /** The rankings the stand-in computes: top gainers, top losers, most active. */
    static final String[] RANKINGS = {"Top Performers.Gainers", "Top Performers.Losers", "Top Performers.Most active"};

    /** spQB_GetRankingQBs (GetRankingQuoteBoards): T rows I id, D heading. */
    String rankingBoards() {
        StringBuilder r = new StringBuilder(ok());
        for (int n = 0; n < RANKINGS.length; n++) r.append(row("I", String.valueOf(n + 1), "D", RANKINGS[n]));
        return r.toString();
    }

    /** getRankingInstruments (InstrumentSync, board type 3): I ranking id; the ranked instruments. */
    String rankingInstruments(Map<String, String> p) {
        final int ranking = parse(p.get("I"), -1);
        if (ranking < 1 || ranking > RANKINGS.length) return fail(-20, "Unknown ranking " + p.get("I"));
        final long now = System.currentTimeMillis();
        List<Market.Instrument> list = new ArrayList<>(market.instruments.values());
        Collections.sort(list, new Comparator<Market.Instrument>() {
            public int compare(Market.Instrument a, Market.Instrument b) {
                if (ranking == 3) return Long.compare(b.volume(now), a.volume(now));
                double ca = a.price(now) / a.previousClose, cb = b.price(now) / b.previousClose;
                return ranking == 1 ? Double.compare(cb, ca) : Double.compare(ca, cb);
            }
        });
        StringBuilder s = new StringBuilder();
        for (int n = 0; n < Math.min(10, list.size()); n++) s.append(instrumentRecord(null, list.get(n), n, null, 1.0));
        return ok() + row("D", s.toString());
    }

    /** spQB_AddUserQB1 (AddUserQbRequest): QT type, QN name, RI ranking; T row QBID, CurrencyCode. */
    String addBoard(Market.User user, Map<String, String> p) {
        int type = parse(p.get("QT"), 0);
        String name = p.getOrDefault("QN", "");
        int ranking = parse(p.get("RI"), -1);
        if (type == 3) {
            if (ranking < 1 || ranking > RANKINGS.length) return fail(-2, "Unknown ranking");
            name = RANKINGS[ranking - 1].substring(RANKINGS[ranking - 1].indexOf('.') + 1);
        }
        if (name.trim().isEmpty()) return fail(-1, "The name is empty");
        for (Market.Board b : boardsOf(user)) {
            if (b.name.equalsIgnoreCase(name) && b.type == type && b.owner.equals(user.login)) return fail(-3, "A board of that name exists");
        }
        Market.Board b = new Market.Board();
        b.id = market.nextId();
        b.type = type;
        b.ranking = type == 3 ? ranking : 0;
        b.owner = user.login;
        b.name = name;
        b.currency = user.cashCurrency;
        market.boards.put(b.id, b);
        if (user.homeBoard < 0) user.homeBoard = b.id;
        return ok() + row("QBID", String.valueOf(b.id), "CurrencyCode", b.currency);
    }

    /** spQB_DelUserQB (DeleteUserTask): QT type, QI board. */
    String deleteBoard(Market.User user, Map<String, String> p) {
        Market.Board b = own(user, p);
        if (b == null) return fail(-20, "Unknown quote board");
        market.boards.remove(b.id);
        if (user.homeBoard == b.id) {
            // The next home board: the first remaining board that is not a portfolio.
            user.homeBoard = -1;
            for (Market.Board o : boardsOf(user)) {
                if (o.type != 2) {
                    user.homeBoard = o.id;
                    break;
                }
            }
        }
        return ok();
    }

    /** spQB_RenameUserQB (PollTask): QT, QI, QN new name. */
    String renameBoard(Market.User user, Map<String, String> p) {
        Market.Board b = own(user, p);
        String name = p.getOrDefault("QN", "").trim();
        if (b == null) return fail(-20, "Unknown quote board");
        if (name.isEmpty()) return fail(-1, "The name is empty");
        b.name = name;
        return ok();
    }

    /** spQB_SetDefaultQB (DefaultQbRequest): QT, QI; the board the next login opens. */
    String setDefaultBoard(Market.User user, Map<String, String> p) {
        Market.Board b = board(user, p);
        if (b == null) return fail(-20, "Unknown quote board");
        user.homeBoard = b.id;
        return ok();
    }

    /** spQB_AddUserInstrument (AddInstrumentRequest): QT, QI board, I marketType, E category, C sectorId. */
    String addInstrument(Market.User user, Map<String, String> p) {
        Market.Board b = own(user, p);
        if (b == null) return fail(-20, "Unknown quote board");
        Market.Instrument i = market.byKey(parse(p.get("I"), -1), parse(p.get("E"), -1), parse(p.get("C"), -1));
        if (i == null) return fail(-21, "Unknown instrument");
        if (b.instruments.contains(i.id)) return fail(-22, i.code + " is already on " + b.name);
        b.instruments.add(i.id);
        return ok();
    }

    /** spQB_DelUserInstrument (DeleteInstrumentRequest): QT, QI board, I, E, C instrument. */
    String deleteInstrument(Market.User user, Map<String, String> p) {
        Market.Board b = own(user, p);
        if (b == null) return fail(-20, "Unknown quote board");
        Market.Instrument i = market.byKey(parse(p.get("I"), -1), parse(p.get("E"), -1), parse(p.get("C"), -1));
        if (i == null || !b.instruments.remove(Integer.valueOf(i.id))) return fail(-21, "Not on the board");
        b.holdings.remove(i.id);
        return ok();
    }

    /**
     * spQB_AddUserPosition (FormController): QT, QI portfolio, PI row, I/E/C instrument, Q
     * quantity, P price, D date (ddMMyyyy), S mode.
     */
    String addPosition(Market.User user, Map<String, String> p) {
        Market.Board b = own(user, p);
        if (b == null) return fail(-20, "Unknown portfolio");
        Market.Instrument i = market.byKey(parse(p.get("I"), -1), parse(p.get("E"), -1), parse(p.get("C"), -1));
        if (i == null) return fail(-21, "Unknown instrument");
        double quantity = parseDouble(p.get("Q"), 0);
        double price = parseDouble(p.get("P"), -1);
        if (quantity == 0) return fail(-23, "The quantity is 0");
        if (price < 0) return fail(-24, "Invalid price");
        Market.Holding h = new Market.Holding();
        h.quantity = quantity;
        // A held position's price (PI its id) comes back as boardData sent it, in the portfolio's
        // currency; a new one's (PI -1) is the instrument's own bid that EntryEditForm2 proposes.
        h.price = parse(p.get("PI"), -1) < 0 ? price : price / market.rate(i.currency, b.currency);
        String date = p.getOrDefault("D", "");
        h.date = date.length() == 8 ? date : Market.utc("ddMMyyyy", System.currentTimeMillis());
        if (!b.instruments.contains(i.id)) b.instruments.add(i.id);
        b.holdings.put(i.id, h);
        return ok();
    }

    /** spQB_DelUserPosition (DelUserPositionTask): QT, QI portfolio, PI position id (boardData). */
    String deletePosition(Market.User user, Map<String, String> p) {
        Market.Board b = own(user, p);
        if (b == null) return fail(-20, "Unknown portfolio");
        Integer id = Integer.valueOf(parse(p.get("PI"), -1));
        if (!b.instruments.remove(id)) return fail(-25, "Unknown position");
        b.holdings.remove(id);
        return ok();
    }

    /** The currencies in a fixed order: their ids are their places (1-based). */
    List<Market.Currency> currencyList() {
        return new ArrayList<>(market.currencies.values());
    }

    /** spQB_GetCurrencies (CurrencyListRequest): T rows I id, C code, D name. */
    String currencies() {
        StringBuilder r = new StringBuilder(ok());
        int n = 0;
        for (Market.Currency c : currencyList()) r.append(row("I", String.valueOf(++n), "C", c.code, "D", c.name));
        return r.toString();
    }

    /** spQB_SetQBBaseCurrency (BaseCurrencySetter): QT, QI board, C currency id. */
    String setBoardCurrency(Market.User user, Map<String, String> p) {
        Market.Board b = own(user, p);
        if (b == null) return fail(-20, "Unknown quote board");
        int id = parse(p.get("C"), -1);
        List<Market.Currency> list = currencyList();
        if (id < 1 || id > list.size()) return fail(-26, "Unknown currency");
        b.currency = list.get(id - 1).code;
        return ok();
    }

    /**
     * spInstrument_Search (InstrumentSearchQuery): S text, PS page size, IC count; T rows A
     * marketType, B category, C sectorId, D kind, E exchange, F code, G name, H session start, I
     * session end, J decimals, K status, L display name, M title, N orderable.
     */
    String search(Map<String, String> p) {
        String text = p.getOrDefault("S", "").trim().toLowerCase(Locale.ROOT);
        int limit = Math.max(1, parse(p.get("PS"), 100));
        StringBuilder r = new StringBuilder(ok());
        String day = Market.utc("ddMMyyyy", System.currentTimeMillis());
        int n = 0;
        for (Market.Instrument i : market.instruments.values()) {
            if (n >= limit) break;
            if (!text.isEmpty() && !i.code.toLowerCase(Locale.ROOT).contains(text) && !i.name.toLowerCase(Locale.ROOT).contains(text)
                    && !i.isin.toLowerCase(Locale.ROOT).equals(text)) continue;
            r.append(row("A", String.valueOf(i.marketType), "B", String.valueOf(i.category), "C", String.valueOf(i.sectorId),
                    "D", String.valueOf(i.kind), "E", i.exchange, "F", i.code, "G", i.name, "H", day + "090000",
                    "I", day + "173000", "J", String.valueOf(i.decimals), "K", String.valueOf(i.status), "L", i.name,
                    "M", i.name, "N", "1"));
            n++;
        }
        return r.toString();
    }

    // ---------------------------------------------------------------- price alerts

    /**
     * getLimit (GetAlertsRequest): one T row per alert: LI id, I/E/C instrument key parts, F kind,
     * P decimals, S exchange (UserProfile.domain), EC code (username), A the alias ("" for none), LV limit, BV triggered value, LQ "x-QUOTE-x", CD
     * created (yyyyMMdd), IC status, LT direction, LS 10 waiting / 20 triggered, BD/BT triggered
     * date (yyyyMMdd) and time (HHmmss).
     */
    String limits(Market.User user) {
        StringBuilder r = new StringBuilder(ok());
        for (Market.Alert a : user.alerts) {
            Market.Instrument i = market.instruments.get(a.instrument);
            if (i == null) continue;
            boolean fired = a.triggeredAt != 0;
            r.append(row("LI", String.valueOf(a.id), "I", String.valueOf(i.marketType), "E", String.valueOf(i.category),
                    "C", String.valueOf(i.sectorId), "F", String.valueOf(i.kind), "P", String.valueOf(i.decimals),
                    "S", i.exchange, "EC", i.code, "A", mark(alias(user, i)), "LV", i.fmt(a.limit), "BV", fired ? i.fmt(a.triggeredValue) : "0",
                    "LQ", "q-" + a.quote + "-x", "CD", Market.utc("yyyyMMdd", a.created), "IC", String.valueOf(i.status),
                    "LT", String.valueOf(a.direction), "LS", fired ? "20" : "10",
                    "BD", fired ? Market.utc("yyyyMMdd", a.triggeredAt) : "", "BT", fired ? Market.utc("HHmmss", a.triggeredAt) : ""));
        }
        return r.toString();
    }

    /** An alert as AlertManager.parseAlerts reads it. */
    String alertElement(Market.Alert a, Market.Instrument i) {
        return "<LM k=\"" + a.id + "\" i=\"" + PullServer.attr(i.key()) + "\" l=\"" + i.fmt(a.limit) + "\" v=\""
                + (a.triggeredAt != 0 ? i.fmt(a.triggeredValue) : "0") + "\" q=\"q-" + PullServer.attr(a.quote) + "-x\" c=\""
                + Market.utc("yyyyMMdd", a.created) + "\" r=\"" + a.direction + "\" s=\"" + (a.triggeredAt != 0 ? "20" : "10") + "\"/>";
    }

    /** The alert requests of the pull session (addlimit, setlimit, dellimit). */
    public String alert(Market.User user, String method, Map<String, String> q) {
        synchronized (market) {
            return changeAlert(user, method, q);
        }
    }

    private String changeAlert(Market.User user, String method, Map<String, String> q) {
        if (method.equals("addlimit")) {
            Market.Instrument i = market.byKey(q.getOrDefault("i", ""));
            if (i == null) return "<A k=\"e0040\" v=\"Unknown instrument\"/>";
            Market.Alert a = new Market.Alert();
            a.id = market.nextId();
            a.instrument = i.id;
            a.quote = q.getOrDefault("q", "12,0,0");
            a.limit = parseDouble(q.get("l"), 0);
            a.direction = parse(q.get("r"), 1);
            a.created = System.currentTimeMillis();
            user.alerts.add(a);
            return alertElement(a, i);
        }
        String id = q.getOrDefault("k", "");
        for (Iterator<Market.Alert> it = user.alerts.iterator(); it.hasNext(); ) {
            Market.Alert a = it.next();
            if (!String.valueOf(a.id).equals(id)) continue;
            if (method.equals("dellimit")) {
                it.remove();
            } else {
                a.limit = parseDouble(q.get("l"), a.limit);
                a.direction = parse(q.get("r"), a.direction);
                a.quote = q.getOrDefault("q", a.quote);
                a.triggeredAt = 0;
            }
            return "<A k=\"i0010\" v=\"" + a.id + "\"/>";
        }
        return "<A k=\"e0042\" v=\"Unknown alert " + PullServer.attr(id) + "\"/>";
    }

    /** The value an alert watches: "33,2,1" bid, "33,3,1" ask, else the last price. */
    static double quote(Market.Instrument i, String quote, long now) {
        if (quote.equals("33,2,1")) return i.bid(now);
        if (quote.equals("33,3,1")) return i.ask(now);
        return i.price(now);
    }

    /** The alerts of the user on this instrument that the price crosses now (each fires once). */
    public List<Market.Alert> trigger(Market.User user, Market.Instrument i, long now) {
        List<Market.Alert> fired = new ArrayList<>();
        if (user == null) return fired;
        synchronized (market) {
            collect(user, i, now, fired);
        }
        return fired;
    }

    private void collect(Market.User user, Market.Instrument i, long now, List<Market.Alert> fired) {
        for (Market.Alert a : user.alerts) {
            if (a.instrument != i.id || a.triggeredAt != 0) continue;
            double value = quote(i, a.quote, now);
            // Direction 1: the limit was above the value when set; 2: below (AlertEditForm).
            if (a.direction == 1 ? value >= a.limit : value <= a.limit) {
                a.triggeredAt = now;
                a.triggeredValue = value;
                fired.add(a);
            }
        }
    }

    // ---------------------------------------------------------------- time series

    /** Milliseconds of a ChartFlow interval code: BY, BM, BW, d, m, Nm. */
    static long step(String interval) {
        switch (interval) {
            case "BY": return 365L * 86400000L;
            case "BM": return 30L * 86400000L;
            case "BW": return 7L * 86400000L;
            case "d": return 86400000L;
            case "m": return 60000L;
            default:
                if (interval.endsWith("m")) return 60000L * Math.max(1, parse(interval.substring(0, interval.length() - 1), 1));
                return 86400000L;
        }
    }

    /**
     * A time series of the walk (DataSeries.loadSeries): <TSL df apa> then one <TS df="yyyyMMdd"
     * tf="HHmmss"> per point with <P k v/> as the client reads them: 1 close, 2 open, 3 high, 4 low,
     * 5 volume (100 a tick of the bar's range, plus 100), 100 the moving average when fields asks for
     * "100$WINDOW". A bar closes at its stamp (whole seconds) and opens half a step before; its high
     * and low are the extremes of the walk sampled in between.
     */
    public String timeSeries(Market.Instrument i, String type, int points, String interval, String fields) {
        if (i == null) return "<A k=\"e0040\" v=\"Unknown instrument\"/>";
        points = Math.max(1, Math.min(points, 500));
        long step = step(interval);
        long now = System.currentTimeMillis() / 1000 * 1000;
        int window = 0;
        for (String f : fields.split(";")) if (f.startsWith("100$")) window = parse(f.substring(4), 0);
        StringBuilder b = new StringBuilder("<TSL df=\"yyyyMMdd\" apa=\"" + points + "\">");
        for (int n = points - 1; n >= 0; n--) {
            long t = now - n * step;
            double close = i.price(t);
            double open = i.price(t - step / 2);
            b.append("<TS df=\"").append(Market.utc("yyyyMMdd", t)).append("\" tf=\"").append(Market.utc("HHmmss", t)).append("\">");
            double high = Math.max(open, close), low = Math.min(open, close);
            for (int k = 1; k < 24; k++) {
                double v = i.price(t - step / 2 + k * step / 48);
                high = Math.max(high, v);
                low = Math.min(low, v);
            }
            b.append("<P k=\"1\" v=\"").append(i.fmt(close)).append("\"/>");
            b.append("<P k=\"2\" v=\"").append(i.fmt(open)).append("\"/>");
            b.append("<P k=\"3\" v=\"").append(i.fmt(high)).append("\"/>");
            b.append("<P k=\"4\" v=\"").append(i.fmt(low)).append("\"/>");
            b.append("<P k=\"5\" v=\"").append(100 * (1 + Math.round((high - low) * Math.pow(10, i.decimals)))).append("\"/>");
            if (window > 0) {
                double sum = 0;
                for (int w = 0; w < window; w++) sum += i.price(t - w * step);
                b.append("<P k=\"100\" v=\"").append(i.fmt(sum / window)).append("\"/>");
            }
            b.append("</TS>");
        }
        return b.append("</TSL>").toString();
    }

    // ---------------------------------------------------------------- instrument information

    Market.Instrument instrument(Map<String, String> p) {
        return market.byKey(parse(p.get("I"), -1), parse(p.get("E"), -1), parse(p.get("C"), -1));
    }

    /** spInstrument_GetDepth (LoadingTask): I, E, C; five T rows B bid, BV size, A ask, AV size around the current price. */
    String depth(Map<String, String> p) {
        Market.Instrument i = instrument(p);
        if (i == null) return fail(-21, "Unknown instrument");
        long now = System.currentTimeMillis();
        double tick = Math.pow(10, -i.decimals);
        StringBuilder r = new StringBuilder(ok());
        for (int level = 0; level < 5; level++) {
            long size = 100L * ((i.id * 7 + level * 3 + now / 5000) % 20 + 1);
            r.append(row("B", i.fmt(i.bid(now) - level * tick), "BV", String.valueOf(size),
                    "A", i.fmt(i.ask(now) + level * tick), "AV", String.valueOf(size + 100L * level)));
        }
        return r.toString();
    }

    /**
     * spOrder_GetInstrumentData (InstrumentDataRequest): S name, C sectorId; T rows A field, B
     * value: 4 the trading unit (1 share, 1000 of a currency pair). Without rows 1-3 the client
     * offers no trailing stop, stop loss or take profit for the game's orders.
     */
    String orderData(Map<String, String> p) {
        int sector = parse(p.get("C"), -1);
        for (Market.Instrument i : market.instruments.values()) {
            if (i.sectorId == sector) return ok() + row("A", "4", "B", i.status == 4 ? "1000" : "1");
        }
        return fail(-21, "Unknown instrument");
    }

    // ---------------------------------------------------------------- aliases

    /** spAlias_AddAlias (AddAliasRequest): I, E, C instrument, A the user's name for it. */
    String addAlias(Market.User user, Map<String, String> p) {
        Market.Instrument i = instrument(p);
        String alias = p.getOrDefault("A", "").trim();
        if (i == null) return fail(-21, "Unknown instrument");
        if (alias.isEmpty()) return fail(-1, "The alias is empty");
        for (String[] a : user.aliases) {
            if (a[0].equals(String.valueOf(i.id))) {
                a[1] = alias;
                return ok();
            }
        }
        user.aliases.add(new String[] {String.valueOf(i.id), alias});
        return ok();
    }

    /** spAlias_DelAlias (DataLoader): I, E, C. */
    String deleteAlias(Market.User user, Map<String, String> p) {
        Market.Instrument i = instrument(p);
        if (i == null) return fail(-21, "Unknown instrument");
        for (Iterator<String[]> it = user.aliases.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(String.valueOf(i.id))) {
                it.remove();
                return ok();
            }
        }
        return fail(-27, "No alias for " + i.code);
    }

    /** The name the user sees for an instrument: the user's alias for it, else its name. */
    String displayName(Market.User user, Market.Instrument i) {
        String alias = alias(user, i);
        return alias.isEmpty() ? i.name : alias;
    }

    /** The user's alias for an instrument, "" when it has none (the client's "no alias"). */
    String alias(Market.User user, Market.Instrument i) {
        if (user != null) {
            for (String[] a : user.aliases) {
                if (a[0].equals(String.valueOf(i.id))) return a[1];
            }
        }
        return "";
    }

    /**
     * spAlias_GetAliases (AliasQuery): T rows I, E, C, F kind, S exchange, EC code (QuoteTable shows
     * S.EC as Instrument.getLabel shows exchange.code), A alias.
     */
    String aliases(Market.User user) {
        StringBuilder r = new StringBuilder(ok());
        for (String[] a : user.aliases) {
            Market.Instrument i = market.instruments.get(Integer.parseInt(a[0]));
            if (i == null) continue;
            r.append(row("I", String.valueOf(i.marketType), "E", String.valueOf(i.category), "C", String.valueOf(i.sectorId),
                    "F", String.valueOf(i.kind), "S", i.exchange, "EC", i.code, "A", mark(a[1])));
        }
        return r.toString();
    }

    /** spAdvert_Interaction (AdvertInteractionLogger): A advert, I interaction type; counted per user. */
    String advertInteraction(Market.User user, Map<String, String> p) {
        String key = "advert." + p.getOrDefault("A", "?") + "." + p.getOrDefault("I", "?");
        user.options.put(key, String.valueOf(parse(user.options.get(key), 0) + 1));
        return ok();
    }

    /**
     * spUser_SendEmail (SendMailRequest, ReportForm): T recipients (comma-separated), S subject, B
     * body. The stand-in has no mail: the message goes to its log and is counted per user.
     */
    String sendEmail(Market.User user, Map<String, String> p) {
        String to = p.getOrDefault("T", "").trim(), subject = p.getOrDefault("S", "").trim();
        if (to.isEmpty()) return fail(-1, "No recipient");
        for (String address : to.split(",")) {
            if (address.trim().indexOf('@') <= 0) return fail(-2, "Not an e-mail address: " + address.trim());
        }
        if (subject.isEmpty()) return fail(-3, "No subject");
        System.err.println("stand-in mail from " + user.login + " to " + to + ": " + subject + "\n" + p.getOrDefault("B", ""));
        user.options.put("mail.sent", String.valueOf(parse(user.options.get("mail.sent"), 0) + 1));
        return ok();
    }

    // ---------------------------------------------------------------- news

    List<Market.News> newsNewestFirst() {
        List<Market.News> list = new ArrayList<>(market.news);
        Collections.sort(list, new Comparator<Market.News>() {
            public int compare(Market.News a, Market.News b) {
                return b.date.compareTo(a.date);
            }
        });
        return list;
    }

    /** yyyyMMddHHmmss -> ddMMyyyyHHmmss (the headline date Record2.setData reads). */
    static String headlineDate(String d) {
        return d.substring(6, 8) + d.substring(4, 6) + d.substring(0, 4) + d.substring(8);
    }

    /**
     * spNews_Headlines (NT=1 news of the user's regions, NT=2 all regions) and
     * spNews_InstrumentHeadlines (I, E, C; SD/ED date range yyyy/MM/dd). Paging as HeadlinesController
     * asks: S empty = the latest |PS| stories; S a story id with PS < 0 = the |PS| stories older than
     * it, PS > 0 = up to PS stories newer than it. T rows A id, B headline, C source, D date
     * (ddMMyyyyHHmmss), E 1 (a story exists); newest first.
     */
    String headlines(Market.User user, String name, Map<String, String> p) {
        int ps = parse(p.get("PS"), -20);
        String from = p.getOrDefault("S", "").trim();
        Market.Instrument i = name.equals("spNews_InstrumentHeadlines") ? instrument(p) : null;
        if (name.equals("spNews_InstrumentHeadlines") && i == null) return fail(-21, "Unknown instrument");
        String start = dateKey(p.get("SD"), "00000000"), end = dateKey(p.get("ED"), "99999999");
        List<String> regions = new ArrayList<>();
        for (String r : user.newsPreferences.getOrDefault("regions", "").split(",")) if (!r.trim().isEmpty()) regions.add(r.trim());
        List<Market.News> selected = new ArrayList<>();
        for (Market.News n : newsNewestFirst()) {
            if (i != null && n.instrument != i.id) continue;
            if (i == null && parse(p.get("NT"), 1) == 1 && !regions.isEmpty() && !regions.contains(market.regions.get(n.region))) continue;
            String day = n.date.substring(0, 8);
            if (day.compareTo(start) < 0 || day.compareTo(end) > 0) continue;
            selected.add(n);
        }
        int at = -1;
        for (int n = 0; n < selected.size(); n++) if (String.valueOf(selected.get(n).id).equals(from)) at = n;
        int size = Math.abs(ps);
        List<Market.News> page;
        if (from.isEmpty() || at < 0) page = selected.subList(0, Math.min(size, selected.size()));
        else if (ps < 0) page = selected.subList(Math.min(at + 1, selected.size()), Math.min(at + 1 + size, selected.size()));
        else page = selected.subList(Math.max(0, at - size), at);
        StringBuilder r = new StringBuilder(ok());
        for (Market.News n : page) {
            r.append(row("A", String.valueOf(n.id), "B", n.headline, "C", n.source, "D", headlineDate(n.date), "E", "1"));
        }
        return r.toString();
    }

    /** yyyy/MM/dd (DateFormatter format 8 with "/") or ddMMyyyy -> yyyyMMdd, or the fallback. */
    static String dateKey(String date, String fallback) {
        if (date == null) return fallback;
        String digits = date.replaceAll("[^0-9]", "");
        if (digits.length() != 8) return fallback;
        return date.indexOf('/') == 4 || date.indexOf('-') == 4 ? digits : digits.substring(4, 8) + digits.substring(2, 4) + digits.substring(0, 2);
    }

    /** spNews_Story (NewsStoryRequest): S story id; one T row with the text. */
    String story(Map<String, String> p) {
        for (Market.News n : market.news) {
            if (String.valueOf(n.id).equals(p.getOrDefault("S", "").trim())) {
                Market.Instrument i = market.instruments.get(n.instrument);
                String about = i == null ? "" : "\n\n" + i.name + " (" + i.exchange + ": " + i.code + ") " + i.fmt(i.price(System.currentTimeMillis()));
                return ok() + row("X", mark(n.story + about));
            }
        }
        return fail(-28, "Unknown story " + p.get("S"));
    }

    /** spNews_UserPreferencesGet (UserPreferencesQuery): T rows A region, B "true" for the main one. */
    String newsPreferences(Market.User user) {
        // UserPreferencesQuery: each T row A is a chosen region code, B true marks the main one.
        String main = user.newsPreferences.getOrDefault("main", "");
        List<String> chosen = new ArrayList<>();
        for (String r : user.newsPreferences.getOrDefault("regions", "").split(",")) if (!r.trim().isEmpty()) chosen.add(r.trim());
        if (!main.isEmpty() && !chosen.contains(main)) chosen.add(main);
        StringBuilder r = new StringBuilder(ok());
        for (String region : chosen) r.append(row("A", region, "B", String.valueOf(region.equals(main))));
        return r.toString();
    }

    /** spNews_UserPreferencesSet (PreferencesRequest): A the chosen region codes (comma-separated), B the main region code. */
    String setNewsPreferences(Market.User user, Map<String, String> p) {
        String main = p.getOrDefault("B", "").trim().toUpperCase(Locale.ROOT);
        if (!main.isEmpty() && !market.regions.containsValue(main)) return fail(-29, "Unknown region " + main);
        StringBuilder regions = new StringBuilder();
        for (String r : p.getOrDefault("A", "").replace(';', ',').split(",")) {
            r = r.trim().toUpperCase(Locale.ROOT);
            if (r.isEmpty()) continue;
            if (!market.regions.containsValue(r)) return fail(-29, "Unknown region " + r);
            regions.append(regions.length() == 0 ? "" : ",").append(r);
        }
        user.newsPreferences.put("regions", regions.toString());
        user.newsPreferences.put("main", main);
        return ok();
    }

    /**
     * spNews_AlertSet (SetAlertRequest): ST 0 an instrument (I, E, C), ST 1 a quote board (QI);
     * AC 1 switches its news alert on, 2 off.
     */
    String newsAlert(Market.User user, Map<String, String> p) {
        int action = parse(p.get("AC"), 0);
        List<Integer> ids = new ArrayList<>();
        if (parse(p.get("ST"), -1) == 0) {
            Market.Instrument i = instrument(p);
            if (i == null) return fail(-21, "Unknown instrument");
            ids.add(i.id);
        } else {
            Market.Board b = market.boards.get(parse(p.get("QI"), -1));
            if (b == null || !b.owner.equals(user.login)) return fail(-20, "Unknown quote board");
            ids.addAll(b.instruments);
        }
        for (Integer id : ids) {
            if (action == 1 && !user.newsAlerts.contains(id) && market.newsAlertSink != null) {
                // A new subscriber gets the instrument's latest story as its first alert.
                Market.News latest = null;
                for (Market.News n : market.news) {
                    if (n.instrument == id && (latest == null || n.date.compareTo(latest.date) > 0)) latest = n;
                }
                if (latest != null) market.newsAlertSink.accept(user, latest);
            }
            if (action == 1 && !user.newsAlerts.contains(id)) user.newsAlerts.add(id);
            if (action == 2) user.newsAlerts.remove(id);
        }
        return action == 1 || action == 2 ? ok() : fail(-1, "Unknown action " + action);
    }

    /** spNews_AlertsGet (AlertFetchCommand): the user's news alerts, T rows ID, ST 0, I, E, C, QI, QT, N. */
    String newsAlerts(Market.User user) {
        StringBuilder r = new StringBuilder(ok());
        for (int id : user.newsAlerts) {
            Market.Instrument i = market.instruments.get(id);
            if (i == null) continue;
            r.append(row("ID", String.valueOf(id), "ST", "0", "I", String.valueOf(i.marketType), "E", String.valueOf(i.category),
                    "C", String.valueOf(i.sectorId), "QI", "-1", "QT", "0", "N", mark(displayName(user, i))));
        }
        return r.toString();
    }

    // ---------------------------------------------------------------- user

    /** spUser_GetGeneralOptions (OptionsLoader): T rows A item, B value: 1 text, 2 number, 3 visible, 4 enabled. */
    String options(Market.User user) {
        return ok() + row("A", "1", "B", user.options.getOrDefault("E", user.email)) + row("A", "2", "B", user.options.getOrDefault("F", "0"))
                + row("A", "3", "B", user.options.getOrDefault("NA", "1")) + row("A", "4", "B", user.options.getOrDefault("FA", "0"));
    }

    /** spUser_SetGeneralOptions (SetGeneralOptionsRequest): E text, F number, FA enabled, NA visible. */
    String setOptions(Market.User user, Map<String, String> p) {
        for (String key : new String[] {"E", "F", "FA", "NA"}) {
            if (p.containsKey(key)) user.options.put(key, p.get(key));
        }
        return ok();
    }

    /** Equity of a user (cash and positions at the current price, in its cash currency). */
    double equity(Market.User u, long now) {
        double v = u.cash;
        for (Market.Position p : u.positions.values()) {
            Market.Instrument i = market.instruments.get(p.instrument);
            v += p.quantity * i.price(now) * market.rate(i.currency, u.cashCurrency);
        }
        return v;
    }

    /**
     * spUser_GetLeaderBoard2 (LeaderBoardLoader): G game; header rows T=1/2/3 with A the texts the client
     * shows as best, average and total score of the players' totals, then T=0 rows per player: A alias,
     * R rank, C cash, P cost of the held positions, Z their unrealised profit, U 1 for the user. The client
     * shows C + P + Z as the player's total: its account value. Players are ranked by return on their start
     * cash; a running game by the current amounts, an ended one by the standings it ended with (its
     * standing records, else the amounts at the first look after its end).
     */
    String leaderBoard(final Market.User user, Map<String, String> p) {
        int game = parse(p.get("G"), user.gameId);
        final long now = System.currentTimeMillis();
        Market.Game past = market.games.get(game);
        final Map<String, long[]> amounts = new LinkedHashMap<>();
        // the running game's players, or the players listed for an earlier game
        for (Market.User u : market.users.values()) if (u.gameId == game || (past != null && past.players.contains(u.login))) amounts.put(u.login, amounts(u, now));
        if (past != null && past.end.compareTo(Market.utc("yyyyMMddHHmmss", now)) < 0) {
            if (past.standings.isEmpty()) for (String login : past.players) if (amounts.containsKey(login)) past.standings.put(login, amounts.get(login));
            amounts.clear();
            amounts.putAll(past.standings);
        }
        if (amounts.isEmpty()) return fail(-30, "Unknown game " + game);
        List<Market.User> players = new ArrayList<>();
        for (String login : amounts.keySet()) players.add(market.users.get(login));
        Collections.sort(players, new Comparator<Market.User>() {
            public int compare(Market.User a, Market.User b) {
                return Double.compare(sum(amounts.get(b.login)) / b.startCash, sum(amounts.get(a.login)) / a.startCash);
            }
        });
        long best = Long.MIN_VALUE, all = 0;
        for (long[] a : amounts.values()) {
            best = Math.max(best, sum(a));
            all += sum(a);
        }
        StringBuilder r = new StringBuilder(ok());
        r.append(row("T", "1", "A", String.valueOf(best))).append(row("T", "2", "A", String.valueOf(all / amounts.size())))
                .append(row("T", "3", "A", String.valueOf(all)));
        int rank = 0;
        for (Market.User u : players) {
            long[] a = amounts.get(u.login);
            r.append(row("T", "0", "A", u.alias.isEmpty() ? u.login : u.alias, "R", String.valueOf(++rank), "C", String.valueOf(a[0]),
                    "P", String.valueOf(a[1]), "Z", String.valueOf(a[2]), "U", u == user ? "1" : "0"));
        }
        return r.toString();
    }

    /**
     * A player's account in whole units of its currency (the client truncates each amount): cash, cost of
     * the held positions, and their unrealised profit, which takes the rounding so that the three add up
     * to the equity.
     */
    long[] amounts(Market.User u, long now) {
        double cost = 0;
        for (Market.Position p : u.positions.values()) {
            cost += p.quantity * p.averagePrice * market.rate(market.instruments.get(p.instrument).currency, u.cashCurrency);
        }
        long cash = Math.round(u.cash), invested = Math.round(cost);
        return new long[] {cash, invested, Math.round(equity(u, now)) - cash - invested};
    }

    static long sum(long[] amounts) {
        return amounts[0] + amounts[1] + amounts[2];
    }

    /** spUser_GetPreviousGames (PreviousGamesRequest): the ended games the user played: G id, S start, E end, N name. */
    String previousGames(Market.User user) {
        String now = Market.utc("yyyyMMddHHmmss", System.currentTimeMillis());
        StringBuilder r = new StringBuilder(ok());
        for (Market.Game g : market.games.values()) {
            if (g.end.compareTo(now) < 0 && g.players.contains(user.login)) {
                r.append(row("G", String.valueOf(g.id), "S", g.start, "E", g.end, "N", g.name));
            }
        }
        return r.toString();
    }

    // ---------------------------------------------------------------- technical analysis (computed from the walk)

    /** Daily closes of the last `days` days, oldest first (end of each UTC day, today = now). */
    static double[] closes(Market.Instrument i, int days, long now) {
        double[] c = new double[days];
        for (int d = 0; d < days; d++) {
            long t = d == days - 1 ? now : now - (now % 86400000L) - (days - 2 - d) * 86400000L - 1;
            c[d] = i.price(t);
        }
        return c;
    }

    static double average(double[] v, int end, int n) {
        double s = 0;
        for (int k = end - n + 1; k <= end; k++) s += v[k];
        return s / n;
    }

    /** A signal: the 5-day average crossing the 20-day average on a day of the last 40. */
    static final class Signal {
        int id, day;
        boolean up;
        double price;
        long time;
    }

    static List<Signal> signals(Market.Instrument i, long now) {
        double[] c = closes(i, 60, now);
        List<Signal> list = new ArrayList<>();
        for (int d = 21; d < c.length; d++) {
            double before = average(c, d - 1, 5) - average(c, d - 1, 20), after = average(c, d, 5) - average(c, d, 20);
            if ((before <= 0) == (after <= 0)) continue;
            Signal s = new Signal();
            s.day = d;
            s.id = i.id * 100 + d;
            s.up = after > 0;
            s.price = c[d];
            s.time = now - (c.length - 1 - d) * 86400000L;
            list.add(s);
        }
        return list;
    }

    /** spTechAnalysis_InstrumentEvents (TechAnalysisLoader): I, E, C; T rows I id, B L/S, D date yyyyMMdd (ResultTable2's DateField type 8), N, T type, A price, P state, L/U range. */
    String instrumentEvents(Map<String, String> p) {
        Market.Instrument i = instrument(p);
        if (i == null) return fail(-21, "Unknown instrument");
        long now = System.currentTimeMillis();
        double[] c = closes(i, 60, now);
        StringBuilder r = new StringBuilder(ok());
        List<Signal> list = signals(i, now);
        Collections.reverse(list);
        for (Signal s : list) {
            double low = c[s.day], high = c[s.day];
            for (int d = Math.max(0, s.day - 20); d <= s.day; d++) {
                low = Math.min(low, c[d]);
                high = Math.max(high, c[d]);
            }
            boolean holds = (i.price(now) > s.price) == s.up;
            r.append(row("I", String.valueOf(s.id), "B", s.up ? "L" : "S", "D", Market.utc("yyyyMMdd", s.time),
                    "N", (s.up ? "Bullish" : "Bearish") + " moving average crossover", "T", "MA 5/20", "A", i.fmt(s.price),
                    "P", holds ? "Confirmed" : "Failed", "L", i.fmt(low), "U", i.fmt(high)));
        }
        return r.toString();
    }

    /**
     * spTechAnalysis_Instrument (InstrumentLoader): I, E, C; one T row under the keys InfoTableItem
     * labels Bullish, Bearish, Support, Resistance, Long stop, Short stop: U and E the number of
     * bullish and bearish signals in the walk, S support (20-day low), R resistance (20-day high),
     * L and H the stops two average daily moves (of the last 20 days) below and above the price.
     */
    String technicalSummary(Map<String, String> p) {
        Market.Instrument i = instrument(p);
        if (i == null) return fail(-21, "Unknown instrument");
        long now = System.currentTimeMillis();
        double[] c = closes(i, 60, now);
        double low = c[c.length - 1], high = low, move = 0;
        for (int d = c.length - 20; d < c.length; d++) {
            low = Math.min(low, c[d]);
            high = Math.max(high, c[d]);
            move += Math.abs(c[d] - c[d - 1]) / 20;
        }
        int bullish = 0, bearish = 0;
        for (Signal s : signals(i, now)) {
            if (s.up) bullish++;
            else bearish++;
        }
        double price = c[c.length - 1];
        return ok() + row("U", String.valueOf(bullish), "E", String.valueOf(bearish), "S", i.fmt(low), "R", i.fmt(high),
                "L", i.fmt(price - 2 * move), "H", i.fmt(price + 2 * move));
    }

    /**
     * spTechAnalysis_Country (CountryTechnicalQuery): E exchange (category); the signals of its
     * instruments, newest first, B "L" bullish ones, then B "R" bearish ones; I id, E exchange, D date yyyyMMdd,
     * S price, T L/S, N name, C code, X/Y/Z the instrument key, G status.
     */
    String countryEvents(Map<String, String> p) {
        int category = parse(p.get("E"), -1);
        long now = System.currentTimeMillis();
        // The client groups the rows under a bullish (B "L") and then a bearish (B "R") heading.
        List<String> bullish = new ArrayList<>(), bearish = new ArrayList<>();
        for (Market.Instrument i : market.instruments.values()) {
            if (category != -1 && i.category != category) continue;
            for (Signal s : signals(i, now)) {
                String t = row("I", String.valueOf(s.id), "B", s.up ? "L" : "R", "E", i.exchange, "D", Market.utc("yyyyMMdd", s.time),
                        "S", i.fmt(s.price), "T", s.up ? "L" : "S", "N", i.name, "C", i.code, "X", String.valueOf(i.marketType),
                        "Y", String.valueOf(i.category), "Z", String.valueOf(i.sectorId), "G", String.valueOf(i.status));
                (s.up ? bullish : bearish).add(t);
            }
        }
        Collections.reverse(bullish);
        Collections.reverse(bearish);
        StringBuilder r = new StringBuilder(ok());
        for (String t : bullish) r.append(t);
        for (String t : bearish) r.append(t);
        return r.toString();
    }

    /** spTechAnalysis_Event (TechAnalysisTask): E signal id; one T row N name, D description. */
    String technicalEvent(Map<String, String> p) {
        int id = parse(p.get("E"), -1);
        Market.Instrument i = market.instruments.get(id / 100);
        if (i != null) {
            for (Signal s : signals(i, System.currentTimeMillis())) {
                if (s.id != id) continue;
                return ok() + row("N", (s.up ? "Bullish" : "Bearish") + " crossover", "D", "The 5-day average of " + i.name + " crossed "
                        + (s.up ? "above" : "below") + " its 20-day average on " + Market.utc("dd.MM.yyyy", s.time) + " at " + i.fmt(s.price) + ".");
            }
        }
        return fail(-31, "Unknown event " + id);
    }
}
