/*
 * Stand-in for the vendor's servers (which can't be had), started by stubs/servers/start:
 *   - the market-data "pull" server with the DBI/API requests (PullServer, Procedures) on 127.0.0.1:8001;
 *   - a web server on 127.0.0.1:8080 for the CMS requests (/cms?function=...: requestusercredentials,
 *     JoinGame, RegisterAccount, acknowledge) and the FDS/QSII data (/app/data.aspx?...&command=...);
 *   - the FIX trading engine as an XMPP component of the local prosody (FixEngine);
 *   - the user search and the support workgroup as XMPP components of prosody (ChatServices).
 * Usage: java standin.StandIn DATA_FILE [PULL_PORT [HTTP_PORT [COMPONENT_PORT]]]
 * System properties: standin.prosody.config (prosody config file, to register new users),
 * standin.component (component domain, default game1.im.tradehost.example), standin.secret
 * (component secret, default standin-secret), standin.xmpp.domains (the prosody hosts a new user is
 * registered on, default "im.partner-service.example,127.0.0.1").
 * Every reply is computed from the request and the Market state.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandIn {
    /** The key RegisterAccountRequest encrypts the password with (AES, PKCS7 padding, one block at a time). */
    static final String REGISTRATION_KEY = "PLACEHOLDER_KEY1";

    private final Market market;
    private final String[] xmppDomains = System.getProperty("standin.xmpp.domains", "im.partner-service.example,127.0.0.1").split(",");

    StandIn(Market market) {
        this.market = market;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java standin.StandIn DATA_FILE [PULL_PORT [HTTP_PORT [COMPONENT_PORT]]]");
            System.exit(2);
        }
        Market market = Market.load(args[0]);
        int pullPort = args.length > 1 ? Integer.parseInt(args[1]) : 8001;
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 8080;
        int componentPort = args.length > 3 ? Integer.parseInt(args[3]) : 5347;
        Procedures procedures = new Procedures(market);
        new PullServer(market, procedures, pullPort).start();
        StandIn web = new StandIn(market);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/cms", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                web.reply(ex, web.cms(query(ex)));
            }
        });
        http.createContext("/app/data.aspx", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                web.reply(ex, web.fds(query(ex), ex.getRequestHeaders().getFirst("Authorization")));
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        new FixEngine(market, "127.0.0.1", componentPort, System.getProperty("standin.component", "game1.im.tradehost.example"),
                System.getProperty("standin.secret", "standin-secret")).start();
        new ChatServices(market, "127.0.0.1", componentPort, System.getProperty("standin.secret", "standin-secret"),
                "search.im.partner-service.example", "workgroup.im.partner-service.example").start();
        System.err.println("stand-in: pull 127.0.0.1:" + pullPort + ", http 127.0.0.1:" + httpPort + ", FIX component via 127.0.0.1:"
                + componentPort + "; " + market.users.size() + " users, " + market.instruments.size() + " instruments");
        while (true) TimeUnit.HOURS.sleep(1);
    }

    /**
     * The query of a request. StreamConnection2 appends ";deviceside=..." to every URL and the
     * client's values are escapeMarkers-encoded (markers, then URL-encoded): both are undone.
     */
    static Map<String, String> query(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        int device = raw.indexOf(";deviceside=");
        if (device >= 0) raw = raw.substring(0, device);
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            String value = part.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // keep it as it came
            }
            m.put(part.substring(0, eq), Procedures.unescape(value));
        }
        return m;
    }

    void reply(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static String text(String tag, String value) {
        return "<" + tag + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + tag + ">";
    }

    Market.User byEmail(String email) {
        for (Market.User u : market.users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    // ---------------------------------------------------------------- CMS

    /** The CMS functions (CredentialsRequest, JoinGameRequest, RegisterAccountRequest, RegistrationAckRequest). */
    String cms(Map<String, String> q) {
        String function = q.getOrDefault("function", "");
        synchronized (market) {
            switch (function) {
                case "requestusercredentials": {
                    Market.User u = byEmail(q.getOrDefault("email", ""));
                    if (u == null) return Procedures.fail(-1, "No account with that e-mail address");
                    // The stand-in has no mail: the message it would send goes to its log.
                    System.err.println("stand-in mail to " + u.email + ": user name " + u.login + ", password " + u.password);
                    return Procedures.fail(0, "The credentials were sent to " + u.email);
                }
                case "JoinGame": {
                    Market.User u = market.users.get(q.getOrDefault("username", "").toLowerCase());
                    if (u == null) return Procedures.fail(-1, "Unknown user");
                    int game = Procedures.parse(q.get("gameid"), -1);
                    if (game <= 0) return Procedures.fail(-2, "Unknown game " + q.get("gameid"));
                    String alias = q.getOrDefault("alias", "").trim();
                    for (Market.User other : market.users.values()) {
                        // JoinGameRequest's caller reads code 2 as "choose another alias".
                        if (other != u && other.gameId == game && other.alias.equalsIgnoreCase(alias) && !alias.isEmpty()) {
                            return Procedures.fail(2, "The alias " + alias + " is taken in game " + game);
                        }
                    }
                    u.gameId = game;
                    if (!alias.isEmpty()) u.alias = alias;
                    if (!q.getOrDefault("country", "").isEmpty()) u.country = q.get("country");
                    return Procedures.fail(0, u.login + " joined game " + game);
                }
                case "RegisterAccount":
                    return register(q);
                case "acknowledge": {
                    Market.User u = market.users.get(q.getOrDefault("Email", "").toLowerCase());
                    if (u == null) u = byEmail(q.getOrDefault("Email", ""));
                    if (u == null) return Procedures.fail(-1, "Unknown account");
                    return Procedures.fail(0, "Registration of " + u.login + " acknowledged");
                }
                default:
                    return Procedures.fail(-1, "Unknown function " + function);
            }
        }
    }

    /** The password RegisterAccountRequest encrypted: AES/ECB/PKCS7 with its key, Base64, markers escaped. */
    static String decryptPassword(String encrypted) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(REGISTRATION_KEY.getBytes(StandardCharsets.ISO_8859_1), "AES"));
        byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(encrypted));
        return Procedures.unescape(URLDecoder.decode(new String(plain, StandardCharsets.UTF_8), "UTF-8"));
    }

    /**
     * RegisterAccount: a new user (login = the e-mail's local part) with the decrypted password
     * (lower case, as LoginForm sends it), registered in prosody too. Codes: 0 registered (reply
     * <Pwd>, <US> login), 5 already registered with that password, 3 registered with another one.
     */
    String register(Map<String, String> q) {
        String email = q.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        if (email.indexOf('@') <= 0) return Procedures.fail(-1, "Invalid e-mail address");
        String password;
        try {
            password = decryptPassword(q.getOrDefault("encpassword", "")).toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return Procedures.fail(-2, "The password can't be read");
        }
        if (password.length() < 4) return Procedures.fail(-1, "The password is too short");
        Market.User old = byEmail(email);
        if (old != null) {
            if (old.password.equals(password)) return Procedures.fail(5, "Already registered") + text("US", old.login);
            return Procedures.fail(3, "Registered with another password");
        }
        String login = email.substring(0, email.indexOf('@')).replaceAll("[^a-z0-9._-]", "");
        if (login.isEmpty()) login = "user";
        String base = login;
        for (int n = 2; market.users.containsKey(login); n++) login = base + n;
        String error = prosody("register", login, password);
        if (error != null) return Procedures.fail(-2, "XMPP registration failed: " + error);
        Market.User u = new Market.User();
        u.login = login;
        u.password = password;
        u.email = email;
        u.name = login;
        u.country = q.getOrDefault("country", "");
        u.alias = q.getOrDefault("alias", login);
        u.gameId = Procedures.parse(q.get("gameid"), 0);
        u.gameServer = System.getProperty("standin.component", "game1.im.tradehost.example").split("\\.")[0];
        market.users.put(login, u);
        // A first watch list, the home board of the new user: the first instruments of the market.
        Market.Board b = new Market.Board();
        b.id = market.nextId();
        b.type = 1;
        b.owner = login;
        b.name = "Watch List";
        b.currency = u.cashCurrency;
        for (Market.Instrument i : market.instruments.values()) if (b.instruments.size() < 5) b.instruments.add(i.id);
        market.boards.put(b.id, b);
        u.homeBoard = b.id;
        System.err.println("stand-in: registered " + login + " <" + email + ">");
        return Procedures.fail(0, "Registered") + text("Pwd", password) + text("US", login);
    }

    /** Runs prosodyctl register/deluser on every XMPP host; null when it worked, else the error. */
    String prosody(String command, String login, String password) {
        String config = System.getProperty("standin.prosody.config");
        if (config == null) return null; // no prosody to keep in step (e.g. a test without it)
        for (String domain : xmppDomains) {
            try {
                ProcessBuilder pb = command.equals("register")
                        ? new ProcessBuilder("prosodyctl", "--config", config, "register", login, domain.trim(), password)
                        : new ProcessBuilder("prosodyctl", "--config", config, "deluser", login + "@" + domain.trim());
                pb.redirectErrorStream(true);
                Process p = pb.start();
                String output = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8).trim();
                if (p.waitFor() != 0) return output;
            } catch (Exception e) {
                return e.toString();
            }
        }
        return null;
    }

    static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- FDS

    /** The user of the Basic authorization AdvisorRequest sends, or null. */
    Market.User authorised(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String pair = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) return null;
        Market.User u = market.users.get(pair.substring(0, colon).toLowerCase(Locale.ROOT));
        return u != null && u.password.equals(pair.substring(colon + 1).toLowerCase(Locale.ROOT)) ? u : null;
    }

    static String attr(String s) {
        return PullServer.attr(s);
    }

    static String el(String tag, String... kv) {
        StringBuilder b = new StringBuilder("<").append(tag);
        for (int i = 0; i + 1 < kv.length; i += 2) b.append(' ').append(kv[i]).append("=\"").append(attr(kv[i + 1])).append('"');
        return b.append("/>").toString();
    }

    /** Appends the data file's rows of the command for the instrument; false when it has none. */
    boolean fdsRows(StringBuilder r, Market.Instrument i, String command) {
        java.util.List<String[]> rows = market.fdsRows.get(i.id + ";" + command);
        if (rows == null) return false;
        for (String[] row : rows) r.append(el(row[0], java.util.Arrays.copyOfRange(row, 1, row.length)));
        return true;
    }

    /**
     * The FDS commands (AdvisorRequest family, reply bodies as FundSession and the fetchers parse
     * them, logged in /tmp/decisions.md "FDS reply bodies") and Blue_ChangePassword.
     */
    String fds(Map<String, String> q, String authorization) {
        String command = q.getOrDefault("command", "");
        synchronized (market) {
            Market.User user = authorised(authorization);
            if (command.equals("Blue_ChangePassword")) {
                Market.User u = market.users.get(q.getOrDefault("Username", "").toLowerCase(Locale.ROOT));
                if (u == null || user != u) return Procedures.fail(-5, "Not authorised");
                String password = q.getOrDefault("Password", "").toLowerCase(Locale.ROOT);
                if (password.length() < 4) return Procedures.fail(-1, "The password is too short");
                String error = prosody("deluser", u.login, null);
                if (error == null) error = prosody("register", u.login, password);
                if (error != null) return Procedures.fail(-2, "XMPP password change failed: " + error);
                u.password = password;
                return Procedures.fail(0, "Password changed");
            }
            if (user == null) return Procedures.fail(-5, "Not authorised");
            Market.Instrument i = null;
            if (!q.getOrDefault("ISIN", "").isEmpty()) {
                i = market.byIsin(q.get("ISIN"));
                if (i == null) i = market.byCode(q.get("ISIN"));
            } else if (!q.getOrDefault("Symbol", "").isEmpty()) {
                i = market.bySymbol(q.getOrDefault("ExchangeCode", "") + "." + q.get("Symbol"));
            }
            if (i == null) return Procedures.fail(-3, "Unknown instrument");
            long now = System.currentTimeMillis();
            double last = i.price(now);
            StringBuilder r = new StringBuilder(Procedures.ok());
            String cap = String.format(Locale.ROOT, "%.0f", i.shares * last);
            switch (command) {
                case "BLUE_GetCompanyInfo":
                    r.append(el("C", "code", i.code, "kind", String.valueOf(i.status), "title", i.name));
                    r.append(el("R", "label", "Name", "value", i.name)).append(el("R", "label", "ISIN", "value", i.isin))
                            .append(el("R", "label", "Exchange", "value", i.exchange)).append(el("R", "label", "Currency", "value", i.currency))
                            .append(el("R", "label", "Last", "value", i.fmt(last)))
                            .append(el("R", "label", "Previous close", "value", i.fmt(i.previousClose)))
                            .append(el("R", "label", "Shares outstanding", "value", String.valueOf(i.shares)))
                            .append(el("R", "label", "Market capitalisation", "value", cap));
                    break;
                case "BLUE_GetSharesOutstanding":
                    r.append(el("R", "label", "Shares outstanding", "v1", String.valueOf(i.shares), "v2", i.fmt(last), "v3", cap));
                    r.append(el("R", "label", "Volume today", "v1", String.valueOf(i.volume(now)), "v2", i.fmt(last),
                            "v3", String.format(Locale.ROOT, "%.0f", i.volume(now) * last)));
                    break;
                case "BLUE_GetOtherInfo":
                    r.append(el("R", "text", i.name, "name", "Listing", "code", i.exchange + "." + i.code, "amount", i.fmt(last)));
                    break;
                case "BLUE_GetRatios":
                    if (fdsRows(r, i, command)) break;
                    // Without data-file rows: the viewer's key ratios (line codes of ChatStateAdapter)
                    // of accounts modelled on the instrument at the last year end (ddMMyyyyHHmmss):
                    // turnover and equity in proportion to its market value, earnings at a P/E of 10
                    // to 24, current assets and liabilities in proportion to turnover. None without shares.
                    if (i.shares == 0) return Procedures.fail(0, "No data for " + i.code);
                    double value = i.shares * i.previousClose, turnover = value * (0.5 + i.id % 5 * 0.2), profit = value / (10 + i.id % 15);
                    double equity = value * (0.3 + i.id % 3 * 0.15), debt = equity * (0.4 + i.id % 4 * 0.3), operating = profit / 0.75;
                    r.append(el("L", "name", "3112" + (Integer.parseInt(Market.utc("yyyy", now)) - 1) + "000000"));
                    r.append(el("I", "code", "5026", "value", String.format(Locale.ROOT, "%.2f", 0.3 / (0.2 + i.id % 4 * 0.05)), "unit", ""));
                    String[] codes = {"5024", "5030", "5052", "5041"};
                    double[] ratios = {debt / (debt + equity), profit / turnover, operating / turnover, profit / equity};
                    for (int k = 0; k < codes.length; k++) {
                        r.append(el("I", "code", codes[k], "value", String.format(Locale.ROOT, "%.1f", ratios[k] * 100), "unit", "%"));
                    }
                    break;
                case "BLUE_GetNotes":
                    // FileTransferForm shows note 5 then note 4 (the description); without data-file
                    // notes the description is made from the instrument.
                    if (fdsRows(r, i, command)) break;
                    r.append(el("N", "id", "4", "text", i.name + " (" + i.exchange + ": " + i.code + "), ISIN " + i.isin + ", "
                            + i.shares + " shares outstanding, quoted in " + i.currency + "."));
                    break;
                case "BLUE_MFCompanyInfo":
                    // C row v1..v6: inception date, total assets, expenses, front-end load, back-end load, yield
                    if (fdsRows(r, i, command)) break;
                    r.append(el("C", "v1", i.code, "v2", i.exchange, "v3", i.currency, "v4", i.isin, "v5", i.fmt(last),
                            "v6", i.fmt(i.previousClose), "title", i.name));
                    break;
                case "BLUE_GetMutualFundData":
                    if (fdsRows(r, i, command)) break;
                    r.append(el("R", "label", "Name", "value", i.name)).append(el("R", "label", "Price", "value", i.fmt(last)))
                            .append(el("R", "label", "Currency", "value", i.currency));
                    break;
                case "BLUE_GetDirectors":
                case "BLUE_GetAdvisors":
                case "BLUE_GetFinancials":
                    // Directors, advisors and statements come from the data file's fds records.
                    if (!fdsRows(r, i, command)) return Procedures.fail(0, "No data for " + i.code);
                    break;
                default:
                    return Procedures.fail(-1, "Unknown command " + command);
            }
            return r.toString();
        }
    }
}
