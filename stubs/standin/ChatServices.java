/*
 * Stand-in for two services of the vendor's IM server that prosody's own modules don't offer, each an
 * XMPP external component (XEP-0114) of the local prosody, listed in prosody.cfg.lua's disco items under
 * the names the client's StanzaHandler looks for:
 *   - "User Search" (search.im.partner-service.example): answers the x:data jabber:iq:search form of
 *     ImManager.searchContacts (fields search, Username, Name, Email) from the accounts the stand-in
 *     knows: the users of its data file and the accounts registered since (Market.users). Each result
 *     item carries the JID first, as StanzaHandler reads it.
 *   - "Fastpath" (workgroup.im.partner-service.example): the support workgroup as FastpathRoom asks for
 *     it. Its disco#items name the workgroup JID (support@...); the "support" chat message of a support
 *     chat puts the user in the workgroup's queue and invites the user into a room of the workgroup
 *     (MUC invite from the workgroup JID); what the user writes there (or to the workgroup JID) is
 *     recorded in the log and answered with the place of the request in the queue. "!bye" or leaving
 *     the room ends the request.
 * Every answer is computed from the request and the state.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import standin.FixEngine.Node;

public final class ChatServices {
    static final String SEARCH = "jabber:iq:search", DATA = "jabber:x:data";
    static final String DISCO_INFO = "http://jabber.org/protocol/disco#info", DISCO_ITEMS = "http://jabber.org/protocol/disco#items";

    private final Market market;
    private final String host, secret, searchDomain, workgroupDomain, workgroup;
    private final int port;
    private final Map<String, OutputStream> outs = new LinkedHashMap<>();
    /** The open support requests in the order they came: the user's bare JID -> request. */
    private final Map<String, Request> queue = new LinkedHashMap<>();
    private int rooms = 0;

    /** A support request: the user, the room it was invited into, what the user wrote. */
    static final class Request {
        String fullJid, room;
        final List<String> messages = new ArrayList<>();
    }

    public ChatServices(Market market, String host, int port, String secret, String searchDomain, String workgroupDomain) {
        this.market = market;
        this.host = host;
        this.port = port;
        this.secret = secret;
        this.searchDomain = searchDomain;
        this.workgroupDomain = workgroupDomain;
        this.workgroup = "support@" + workgroupDomain;
    }

    public void start() {
        for (final String domain : new String[] {searchDomain, workgroupDomain}) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    connect(domain);
                }
            }, domain);
            t.setDaemon(true);
            t.start();
        }
    }

    /** Connects the component of the domain to prosody and serves it; reconnects every 3 s when it drops. */
    void connect(String domain) {
        while (true) {
            try (Socket s = new Socket(host, port)) {
                OutputStream o = s.getOutputStream();
                XMLStreamReader r = FixEngine.handshake(s, domain, secret);
                while (r.hasNext()) {
                    int e = r.next();
                    if (e == XMLStreamConstants.END_ELEMENT) break; // </stream:stream>
                    if (e != XMLStreamConstants.START_ELEMENT) continue;
                    Node n = Node.read(r);
                    synchronized (this) {
                        if (!outs.containsKey(domain)) {
                            if (!n.name.equals("handshake")) throw new IOException("handshake refused: " + n);
                            outs.put(domain, o);
                            System.err.println(domain + ": connected to " + host + ":" + port);
                            continue;
                        }
                    }
                    synchronized (market) {
                        if (domain.equals(searchDomain)) onSearch(n);
                        else onWorkgroup(n);
                    }
                }
            } catch (Exception e) {
                System.err.println(domain + ": " + e);
            }
            synchronized (this) {
                outs.remove(domain);
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    synchronized void send(String domain, String xml) {
        OutputStream o = outs.get(domain);
        if (o == null) return;
        try {
            o.write(xml.getBytes(StandardCharsets.UTF_8));
            o.flush();
        } catch (IOException e) {
            System.err.println(domain + ": send failed " + e);
        }
    }

    static String esc(String s) {
        return FixEngine.esc(s);
    }

    static String bare(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    /** The reply to an iq of the client: its id back, from the JID it went to. */
    static String result(Node iq, String body) {
        return "<iq type='result' id='" + esc(iq.attr("id")) + "' from='" + esc(iq.attr("to")) + "' to='" + esc(iq.attr("from")) + "'>"
                + body + "</iq>";
    }

    static String error(Node iq, String condition) {
        return "<iq type='error' id='" + esc(iq.attr("id")) + "' from='" + esc(iq.attr("to")) + "' to='" + esc(iq.attr("from"))
                + "'><error type='cancel'><" + condition + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>";
    }

    // ---------------------------------------------------------------- user search

    void onSearch(Node n) {
        if (!n.name.equals("iq") || !(n.attr("type").equals("get") || n.attr("type").equals("set"))) return;
        Node query = n.child("query");
        Node form = query == null ? null : query.child("x");
        if (!n.attr("type").equals("set") || form == null || !SEARCH.equals(query.ns) || !DATA.equals(form.ns)) {
            send(searchDomain, error(n, "feature-not-implemented"));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Node field : form.children) {
            Node value = field.child("value");
            if (field.name.equals("field")) fields.put(field.attr("var"), value == null ? "" : value.text.toString().trim());
        }
        String term = fields.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        if (term.isEmpty()) {
            send(searchDomain, error(n, "bad-request"));
            return;
        }
        // The results are JIDs of the searching user's own domain (the client logs in on either host).
        String from = bare(n.attr("from"));
        String domain = from.substring(from.indexOf('@') + 1);
        StringBuilder items = new StringBuilder();
        int found = 0;
        for (Market.User u : market.users.values()) {
            if ((on(fields, "Username") && contains(u.login, term)) || (on(fields, "Name") && contains(u.name, term))
                    || (on(fields, "Email") && contains(u.email, term))) {
                items.append("<item>").append(field("jid", u.login + "@" + domain)).append(field("Username", u.login))
                        .append(field("Name", u.name)).append(field("Email", u.email)).append("</item>");
                found++;
            }
        }
        System.err.println(searchDomain + ": " + from + " searched \"" + term + "\": " + found + " found");
        send(searchDomain, result(n, "<query xmlns='" + SEARCH + "'><x xmlns='" + DATA + "' type='result'>"
                + "<field type='hidden' var='FORM_TYPE'><value>" + SEARCH + "</value></field><reported>"
                + "<field var='jid' label='JID' type='jid-single'/><field var='Username' label='User name' type='text-single'/>"
                + "<field var='Name' label='Name' type='text-single'/><field var='Email' label='E-mail' type='text-single'/>"
                + "</reported>" + items + "</x></query>"));
    }

    /** A boolean field of the form: "1" or "true" searches that part of the accounts. */
    static boolean on(Map<String, String> fields, String name) {
        String v = fields.get(name);
        return "1".equals(v) || "true".equals(v);
    }

    static boolean contains(String value, String term) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(term);
    }

    static String field(String var, String value) {
        return "<field var='" + var + "'><value>" + esc(value == null ? "" : value) + "</value></field>";
    }

    // ---------------------------------------------------------------- support workgroup

    void onWorkgroup(Node n) {
        String type = n.attr("type"), from = n.attr("from"), to = n.attr("to");
        if (n.name.equals("iq")) {
            Node query = n.child("query");
            if (type.equals("get") && query != null && DISCO_INFO.equals(query.ns) && to.equals(workgroupDomain)) {
                send(workgroupDomain, result(n, "<query xmlns='" + DISCO_INFO + "'><identity category='collaboration' type='workgroup' "
                        + "name='Fastpath'/><feature var='" + DISCO_ITEMS + "'/></query>"));
            } else if (type.equals("get") && query != null && DISCO_ITEMS.equals(query.ns) && to.equals(workgroupDomain)) {
                send(workgroupDomain, result(n, "<query xmlns='" + DISCO_ITEMS + "'><item jid='" + workgroup + "' name='Support'/></query>"));
            } else if (type.equals("get") || type.equals("set")) {
                send(workgroupDomain, error(n, "feature-not-implemented"));
            }
            return;
        }
        String user = bare(from);
        Request request = queue.get(user);
        if (n.name.equals("presence")) {
            // Leaving the room ends the request; joining it gets the workgroup's greeting.
            if (request == null || !bare(to).equals(request.room)) return;
            if (type.equals("unavailable")) {
                end(user, "left the room");
            } else if (type.isEmpty()) {
                request.fullJid = from;
                say(request, "You are number " + place(user) + " in the support queue. Write your question here.");
            }
            return;
        }
        if (!n.name.equals("message") || n.child("body") == null) return;
        String body = n.child("body").text.toString().trim();
        if (bare(to).equals(workgroup) && request == null) {
            // The support chat's first message: the user joins the queue and is invited into a room.
            request = new Request();
            request.fullJid = from;
            request.room = "room" + (++rooms) + "@" + workgroupDomain;
            queue.put(user, request);
            System.err.println(workgroupDomain + ": " + user + " joined the queue at place " + place(user) + " (" + body + ")");
            send(workgroupDomain, "<message from='" + request.room + "' to='" + esc(from) + "'><x xmlns='jabber:x:conference' jid='"
                    + request.room + "'/><x xmlns='http://jabber.org/protocol/muc#user'><invite from='" + workgroup + "'><reason>"
                    + esc("Support request of " + user) + "</reason></invite></x></message>");
            return;
        }
        if (request == null || body.isEmpty()) return;
        if (body.equals("!bye")) {
            end(user, "said goodbye");
            return;
        }
        request.messages.add(body);
        System.err.println(workgroupDomain + ": recorded from " + user + " in " + request.room + ": " + body);
        String answer = "Recorded your message " + request.messages.size() + " (\"" + body + "\"). You are number " + place(user)
                + " of " + queue.size() + " in the queue.";
        if (bare(to).equals(workgroup)) {
            send(workgroupDomain, "<message type='chat' from='" + workgroup + "' to='" + esc(from) + "'><body>" + esc(answer) + "</body></message>");
        } else {
            say(request, answer);
        }
    }

    /** A message of the workgroup in the user's room. */
    void say(Request request, String text) {
        send(workgroupDomain, "<message type='groupchat' from='" + request.room + "/Support' to='" + esc(request.fullJid) + "'><body>"
                + esc(text) + "</body></message>");
    }

    /** The place of the user's request in the queue, from 1. */
    int place(String user) {
        int place = 1;
        for (String waiting : queue.keySet()) {
            if (waiting.equals(user)) return place;
            place++;
        }
        return 0;
    }

    void end(String user, String why) {
        Request request = queue.remove(user);
        System.err.println(workgroupDomain + ": " + user + " " + why + "; request ended after " + request.messages.size() + " messages");
    }
}
