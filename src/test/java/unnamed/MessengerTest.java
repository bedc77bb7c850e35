package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.impl.ButtonName;

import com.melneto.bluemobile.BlueMobileMidlet;

/** Jobs 61-66 and 71's support chat (instant messaging) as tester7, with bob and demo as the other parties (raw XMPP peers); run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessengerTest {
    /**
     * BOB is the bare JID used for roster lookups; ME is a ready-made to-attribute for tester7's
     * full JID with the resource blackberry, spliced into stanzas so IQs reach the emulated
     * client's session; IBB is the in-band bytestream namespace offered and chosen in the file
     * tests.
     */
    static final String BOB = "bob@127.0.0.1", ME = "to='tester7@127.0.0.1/blackberry'", IBB = "http://jabber.org/protocol/ibb";
    /**
     * Connected in setUp and reused by the later tests, so its received buffer and await mark
     * carry over from test to test.
     */
    static Peer bob;
    /**
     * The folder where d_ expects the received note.txt and from which e_ shares chart.txt.
     */
    static File photos;

    /**
     * The system properties are set before Emulator.login so they are in place when the emulated
     * device starts; the rosters are emptied before the login so no subscription from an earlier
     * run is loaded.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        // The photos folder (fileconn.dir.photos): root c/ of MicroEmulator's file system under user.home.
        File home = Files.createTempDirectory("q7home").toFile();
        photos = new File(home, ".microemulator/filesystem/c/photos");
        photos.mkdirs();
        // Eleven bytes of UTF-8 text; e_ decodes what bob receives and expects exactly "price
        // chart".
        Files.write(new File(photos, "chart.txt").toPath(), "price chart".getBytes("UTF-8"));
        System.setProperty("user.home", home.getPath());
        System.setProperty("fileconn.dir.photos", "file:///c/photos/");
        // The same method runs again as the @AfterClass cleanup.
        clearRosters();
        Emulator.login("tester7", "tester7pw");
        bob = new Peer("bob", "bob123", "q7test");
        // Presence with no addressee broadcasts bob's availability, which a_ later waits for as
        // bob being online.
        bob.send("<presence/>");
    }

    /** tester7's roster and bob's and demo's entries for tester7 are emptied before and after; demo and alice refuse tester7's requests. */
    @AfterClass
    public static void clearRosters() throws Exception {
        // The pattern "[^']*" matches any JID, so tester7's whole roster goes; for bob and demo
        // only their entries starting with tester7@ are removed.
        Peer.clearRoster("tester7", "tester7pw", "[^']*");
        Peer.clearRoster("bob", "bob123", "tester7@[^']*");
        Peer.clearRoster("demo", "demo123", "tester7@[^']*");
        // demo and alice each log in once and answer with unsubscribed, refusing any request
        // tester7 left pending (g_ and h_ leave ask='subscribe'), then end their streams.
        for (String[] other : new String[][] {{"demo", "demo123"}, {"alice", "alice123"}}) {
            new Peer(other[0], other[1], "clean").send("<presence to='tester7@127.0.0.1' type='unsubscribed'/></stream:stream>"); // tester7's own request
        }
    }

    /** Job 63 (and 64's create group): bob asks for tester7; tester7 accepts him into a new group; bob is subscribed. */
    @Test
    public void a_job63AddsAContact() {
        // The row "Secure IM" is selected first so the create-group command is offered on it.
        actOn("Secure IM", Strings.imMenuCreateGroup);
        TextEntryForm2 create = Emulator.waitFor(TextEntryForm2.class, 10000);
        type(create, "textField", "Friends");
        fire(create, "okCommand");
        Emulator.waitFor(ClientGroupsForm.class, 10000);
        bob.send("<presence to='tester7@127.0.0.1' type='subscribe'/>");
        Emulator.waitFor(Dialog.class, 20000);
        act(Strings.confirmLabel);
        // Assigning the selection in code does not notify LCDUI item listeners, so
        // itemStateChanged is called by hand after Friends is picked.
        ItemPicker picker = (ItemPicker) Emulator.waitFor(Callback.class, 10000).get(0);
        Emulator.onEventThread(() -> {
            for (int i = 0; i < picker.size(); i++) if (picker.getString(i).equals("Friends")) picker.setSelectedIndex(i, true);
            picker.itemStateChanged(picker);
        });
        act(Strings.sendLabel);
        // The lookaheads let from and type appear in either order; this is tester7 asking back for
        // bob's presence after accepting him.
        bob.await("<presence(?=[^>]*from='tester7@127.0.0.1)(?=[^>]*type='subscribe')");
        // bob approves tester7's request and asks for his own roster under the id r2.
        bob.send("<presence to='tester7@127.0.0.1' type='subscribed'/><iq type='get' id='r2'><query xmlns='jabber:iq:roster'/></iq>");
        // Subscription 'both' shows both directions were approved: bob's request and tester7's.
        assertTrue(bob.await("id='r2'.*?</iq>").matches("(?s).*<item(?=[^>]*jid='tester7@127.0.0.1')(?=[^>]*subscription='both').*"));
        waitUntil(() -> contacts().getContactByName(BOB) != null && "NLN".equals(contacts().getContactByName(BOB).getType())
                && "Friends".equals(contacts().getContactByName(BOB).getCurrency()), "bob is online in Friends");
    }

    /** Job 61: send (with a receipt request), delivered receipt, typing, receive (read receipt back), close. */
    @Test
    public void b_job61ChatsWithAContact() {
        actOn("bob", Strings.chatLabel);
        ChatScreen chat = Emulator.waitFor(ChatScreen.class, 10000);
        type(chat, "inputField", "hello bob");
        act(Strings.sendLabel);
        // The tempered repeats (?:(?!</message>).)* keep the match inside one message stanza, so
        // the body and the receipt request come from the same stanza.
        String sent = bob.await("<message[^>]*>(?:(?!</message>).)*<body>hello bob</body>(?:(?!</message>).)*</message>");
        assertTrue(sent, sent.contains("urn:xmpp:receipts"));
        // The receipt must carry the id of the sent message; id() takes it from the stanza just
        // matched.
        bob.send("<message to='tester7@127.0.0.1'><received xmlns='urn:xmpp:receipts' id='" + id(sent) + "'/></message>");
        waitUntil(() -> transcript(chat).contains(MessageStatus.deliveredText), "the message shows as delivered");
        bob.send("<message to='tester7@127.0.0.1' type='chat'><composing xmlns='http://jabber.org/protocol/chatstates'/></message>");
        // The typing notice is read from the transcript item's private statusLines field rather
        // than from the messages.
        waitUntil(() -> String.valueOf(get(get(chat, "transcript"), "statusLines")).contains("bob"), "bob is typing");
        bob.send("<message to='tester7@127.0.0.1' type='chat' id='m1'><body>hi tester7</body><request xmlns='urn:xmpp:receipts'/></message>");
        waitUntil(() -> transcript(chat).contains("hi tester7"), "the reply shows");
        // Since bob's message m1 asked for a receipt, the client must answer with one naming m1.
        bob.await("<received(?=[^>]*xmlns='urn:xmpp:receipts')(?=[^>]*id='m1')");
        Emulator.saveScreen("job61-chat");
        // If another screen has come up over the chat, it is confirmed first so Close is fired on
        // the chat.
        if (Emulator.current() != chat) act(Strings.confirmLabel);
        act(Strings.closeLabel);
        Emulator.waitFor(ClientGroupsForm.class, 10000);
    }

    /** Job 62: Info -> presence list; Edit gives Away the text "In a meeting"; choosing Away tells bob. */
    @Test
    public void c_job62SetsPresence() {
        openRoster();
        act(Strings.infoLabel);
        PresenceStatusList list = Emulator.waitFor(PresenceStatusList.class, 10000);
        Emulator.sleep(500);
        // Row 1 is the Away entry that gets edited and then chosen.
        choose(list, 1);
        act(Strings.EDIT);
        type(Emulator.waitFor(NameEditForm.class, 10000), "nameField", "In a meeting");
        act(Strings.saveLabel);
        Emulator.waitFor(PresenceStatusList.class, 10000);
        assertTrue(list.getString(1).contains("In a meeting"));
        choose(list, 1);
        act(Strings.EDIT);
        Emulator.waitFor(NameEditForm.class, 10000);
        act(Strings.cancelLabel);
        Emulator.waitFor(PresenceStatusList.class, 10000);
        // Reopening the editor and cancelling must leave the text saved a moment earlier.
        assertTrue("Cancel keeps the saved text", list.getString(1).contains("In a meeting"));
        choose(list, 1);
        // SELECT_COMMAND is the implicit command a List fires when an entry is chosen, so this
        // applies Away.
        Emulator.command(List.SELECT_COMMAND, list);
        String p = bob.await("<presence[^>]*from='tester7@127.0.0.1/[^>]*>(?:(?!</presence>).)*</presence>");
        // Away appears in the broadcast presence as show 'xa', with the edited text alongside.
        assertTrue(p, p.contains("<show>xa</show>") && p.contains("In a meeting"));
        Emulator.waitFor(ClientGroupsForm.class, 10000);
    }

    /** Job 66: bob offers a file (SI); tester7 accepts the notice; the IBB chunks land in the photos folder. */
    @Test
    public void d_job66ReceivesAFile() throws Exception {
        openRoster();
        // A stream-initiation offer of note.txt, declared as 11 bytes, whose feature form lists
        // IBB as the only stream method.
        bob.send("<iq type='set' id='si1' " + ME + "><si xmlns='http://jabber.org/protocol/si' id='s1' profile='http://jabber.org/protocol/si/profile/file-transfer'>"
                + "<file xmlns='http://jabber.org/protocol/si/profile/file-transfer' name='note.txt' size='11'/><feature xmlns='http://jabber.org/protocol/feature-neg'>"
                + "<x xmlns='jabber:x:data' type='form'><field var='stream-method' type='list-single'><option><value>" + IBB + "</value></option></field></x></feature></si></iq>");
        Emulator.waitFor(Dialog.class, 20000);
        act(Strings.confirmLabel);
        // The dots in id=.si1. match either quote; this waits for the client's answer choosing
        // IBB.
        bob.await("<iq[^>]*id=.si1.[^>]*>.*?" + IBB);
        // Open, one data chunk (seq 0, the Base64 of the 11 bytes "hello world") and close go out
        // in one write.
        bob.send("<iq type='set' id='o1' " + ME + "><open xmlns='" + IBB + "' sid='s1' block-size='4096'/></iq><message " + ME + "><data xmlns='" + IBB
                + "' sid='s1' seq='0'>" + Base64.getEncoder().encodeToString("hello world".getBytes("UTF-8")) + "</data></message>"
                + "<iq type='set' id='c1' " + ME + "><close xmlns='" + IBB + "' sid='s1'/></iq>");
        // The client's answer to the close (id c1) arrives before the file is checked.
        bob.await("id=.c1.");
        File got = new File(photos, "note.txt");
        // Saving may lag behind the close, so the file is polled until its length equals the
        // declared size of 11.
        waitUntil(() -> got.length() == 11, "note.txt is saved");
        assertEquals("hello world", new String(Files.readAllBytes(got.toPath()), "UTF-8"));
    }

    /** Job 66: Share on bob's row lists the photos folder; the chosen file goes to bob (SI offer, IBB open, data, close). */
    @Test
    public void e_job66SendsAFile() throws Exception {
        actOn("bob", Strings.shareLabel);
        pick(Emulator.waitFor(ItemListForm4.class, 10000), "chart.txt");
        // The tempered pattern keeps the match inside the one IQ whose file name is chart.txt, so
        // id() reads that offer's id.
        String offer = bob.await("<iq[^>]*>(?:(?!</iq>).)*name=.chart.txt.(?:(?!</iq>).)*</iq>");
        bob.send("<iq type='result' id='" + id(offer) + "' " + ME + "><si xmlns='http://jabber.org/protocol/si'><feature xmlns='http://jabber.org/protocol/feature-neg'>"
                + "<x xmlns='jabber:x:data' type='submit'><field var='stream-method'><value>" + IBB + "</value></field></x></feature></si></iq>");
        // The client's IBB open is acknowledged by echoing its id in an empty result.
        bob.send("<iq type='result' id='" + id(bob.await("<iq[^>]*>\\s*<open[^>]*>")) + "' " + ME + "/>");
        // The match still carries the data tags; stripping every tag leaves only the Base64
        // payload.
        String data = bob.await("<data[^>]*>([^<]*)</data>").replaceAll("<[^>]*>", "");
        assertEquals("price chart", new String(Base64.getDecoder().decode(data), "UTF-8"));
        bob.await("<close(?=[^>]*xmlns=." + IBB + ")");
    }

    /** Job 64: rename bob, rename his group, message the group, reload (history), block bob, delete the group. */
    @Test
    public void f_job64ManagesContactsAndGroups() {
        actOn("bob", Strings.imMenuRenameImContact);
        RenameScreen rename = Emulator.waitFor(RenameScreen.class, 10000);
        type(rename, "nameField", "Bobby");
        fire(rename, "saveCommand");
        // The contact's getMarket carries the name shown for bob after the rename.
        waitUntil(() -> "Bobby".equals(contacts().getContactByName(BOB).getMarket()), "bob is shown as Bobby");
        actOn("Friends", Strings.renameLabel);
        AccountNameForm renameGroup = Emulator.waitFor(AccountNameForm.class, 10000);
        type(renameGroup, "field", "Mates");
        fire(renameGroup, "okCommand");
        // Renaming the group moves bob with it: his getCurrency value now reads Mates.
        waitUntil(() -> "Mates".equals(contacts().getContactByName(BOB).getCurrency()), "bob is in Mates");
        actOn("Mates", Strings.sendMessageLabel);
        RenameScreen2 group = Emulator.waitFor(RenameScreen2.class, 10000);
        type(group, "textField", "hello group");
        fire(group, "okCommand");
        bob.await("<body>hello group</body>");
        openRoster();
        act(Strings.reloadLabel);
        RefreshListener history = Emulator.waitFor(RefreshListener.class, 10000);
        waitUntil(() -> history.size() > 0 && history.getString(0).contains("Bobby"), "bob's chat is in the history");
        Emulator.onEventThread(() -> BlueMobileMidlet.getInstance().IM().isEnabled());
        // On bob's row the enable command acts as block; bob then sees tester7's unsubscribed
        // presence.
        actOn("bob", Strings.enableLabel); // block
        bob.await("<presence(?=[^>]*from='tester7@127.0.0.1')(?=[^>]*type='unsubscribed')");
        actOn("Mates", Strings.deleteLabel);
        Emulator.waitFor(Dialog.class, 10000);
        // The left key moves the dialog's choice off the preselected No before confirming.
        Emulator.press(ButtonName.LEFT); // "No" is preselected
        act(Strings.confirmLabel);
        // The group is looked up in the table of the IM service's section, not through a contact,
        // since the group is now empty.
        waitUntil(() -> contacts().getSessions().findSection(ImManager.serviceName).getTable().findById("Mates") == null, "the group is gone");
    }

    /** Job 63: demo asks for tester7; "Create" on the request puts demo into the new group Traders, on the server's roster too. */
    @Test
    public void g_job63AcceptsIntoANewGroup() throws Exception {
        openRoster();
        Peer demo = new Peer("demo", "demo123", "q7test");
        demo.send("<presence/><presence to='tester7@127.0.0.1' type='subscribe'/>");
        Emulator.waitFor(Dialog.class, 20000);
        act(Strings.confirmLabel);
        // The Callback screen's create command adds demo to a group that does not exist yet, and
        // its name is asked for next.
        fire(Emulator.waitFor(Callback.class, 10000), "createCommand"); // "Create and add to group" is the picker's first entry
        AccountForm group = Emulator.waitFor(AccountForm.class, 10000);
        type(group, "inputField", "Traders");
        // The form's retryCommand is the one that submits the typed group name.
        fire(group, "retryCommand");
        waitUntil(() -> contacts().getContactByName("demo@127.0.0.1") != null && contacts().getGroup("Traders") != null, "demo and Traders are on the roster");
        // subscription 'from': tester7 approved demo's request; ask 'subscribe': tester7 asked back.
        String roster = serverRoster();
        // Lookaheads accept the attributes in any order; the group element must follow the item
        // directly.
        assertTrue(roster, roster.matches("(?s).*<item(?=[^>]*jid='demo@127.0.0.1')(?=[^>]*subscription='from')(?=[^>]*ask='subscribe')[^>]*>\\s*<group>Traders</group>.*"));
        assertTrue(Emulator.current() instanceof ClientGroupsForm);
    }

    /** Job 65: the user search finds nobody for "nobody here", then alice by part of her name; choosing her adds her to Traders. */
    @Test
    public void h_job65SearchesContacts() throws Exception {
        actOn("Traders", Strings.actionLabel);
        TextEntryForm search = Emulator.waitFor(TextEntryForm.class, 10000);
        type(search, "searchField", "nobody here");
        fire(search, "searchCommand");
        ResultForm none = Emulator.waitFor(ResultForm.class, 20000);
        // The result form keeps its hits in the private data map; an empty map means nobody
        // matched.
        assertEquals(0, ((OrderedMap) get(none, "data")).size());
        // Back returns to the search form, where a second search is typed.
        Emulator.command((javax.microedition.lcdui.Command) Emulator.get(none, "backCommand"), none);
        type(Emulator.waitFor(TextEntryForm.class, 10000), "searchField", "Alic");
        fire(search, "searchCommand");
        ResultForm found = Emulator.waitFor(ResultForm.class, 20000);
        OrderedMap data = (OrderedMap) get(found, "data");
        assertEquals(1, data.size());
        // The search matches part of a name: "Alic" finds one user, keyed by her JID.
        assertEquals("alice@127.0.0.1", data.keyAt(0));
        Emulator.saveScreen("job65-search");
        fire(found, "selectCommand");
        waitUntil(() -> contacts().getContactByName("alice@127.0.0.1") != null, "alice is on the roster");
        // The notice is seen and answered, and so is the dialog after it (a text too short to search).
        waitUntil(() -> Emulator.current() instanceof Dialog && Emulator.dialogText((Dialog) Emulator.current()).contains("alice@127.0.0.1"), "the added notice shows");
        Emulator.command(Strings.confirmLabel);
        TextEntryForm again = Emulator.waitFor(TextEntryForm.class, 10000);
        // Two letters are fewer than the search accepts, so the search is refused with a dialog.
        type(again, "searchField", "al");
        fire(again, "searchCommand");
        String refused = Emulator.dialogText(Emulator.waitFor(Dialog.class, 10000));
        // The refusal's last line is the minimum-length message, after a newline.
        assertTrue(refused, refused.endsWith("\n" + Strings.imImSearchContactFormStrContactMustBeAtLeast));
        Emulator.command(Strings.confirmLabel);
        String roster = serverRoster();
        // Alice has not answered tester7's request, so the server keeps ask='subscribe' with
        // Traders as her group.
        assertTrue(roster, roster.matches("(?s).*<item(?=[^>]*jid='alice@127.0.0.1')(?=[^>]*ask='subscribe')[^>]*>\\s*<group>Traders</group>.*"));
    }

    /** Job 71: "Call" opens the support chat; the workgroup invites tester7 into its room, records what he writes and answers with his place in its queue. */
    @Test
    public void i_job71ChatsWithSupport() {
        openRoster();
        // The support contact must be on the roster before the Call command acts on it.
        waitUntil(() -> ImManager.getInstance().getSelfContact() != null, "the support contact is on the roster");
        act(Strings.voiceLabel);
        ChatScreen chat = Emulator.waitFor(ChatScreen.class, 10000);
        // The transcript wraps lines: compare letters and digits only.
        waitUntil(() -> transcript(chat).replaceAll("[^A-Za-z0-9]", "").contains("number1inthesupportqueue"), "the workgroup greets tester7 in its room");
        type(chat, "inputField", "my order is stuck");
        act(Strings.sendLabel);
        waitUntil(() -> transcript(chat).replaceAll("[^A-Za-z0-9]", "").contains("Recordedyourmessage1myorderisstuck"), "the workgroup answers");
        Emulator.saveScreen("job71-support");
    }

    // ---------------------------------------------------------------- helpers

    static ContactManager contacts() {
        // The midlet's IM connection serves as the contact manager the checks query.
        return BlueMobileMidlet.getInstance().IM().getConnection();
    }

    static ClientGroupsForm openRoster() {
        // The IM screen is shown only when the roster is not already current, so a roster already
        // on screen keeps its cursor.
        if (!(Emulator.current() instanceof ClientGroupsForm)) Emulator.onEventThread(() -> BlueMobileMidlet.getInstance().IM().show());
        return Emulator.waitFor(ClientGroupsForm.class, 20000);
    }

    /** Fires a command; the roster rebuilds its commands on every repaint, so a miss is retried. */
    static void act(String label) {
        // Without a row the cursor is left where it is and only the command is fired.
        actOn(null, label);
    }

    /** Moves the roster's cursor to the row (as the arrow keys do) and fires the command of that row. */
    static void actOn(String row, String label) {
        // Up to 32 tries with 100 ms pauses between them: a failing Emulator.command throws an
        // AssertionError, and the row is selected again before each try since a rebuild may change
        // what is offered.
        for (int i = 0;; i++) {
            if (row != null) select(openRoster(), row);
            try {
                Emulator.command(label);
                return;
            } catch (AssertionError e) {
                if (i > 30) throw e;
                Emulator.sleep(100);
            }
        }
    }

    static void select(ClientGroupsForm roster, String text) {
        // The roster's tree is the form's first item.
        TreeItem tree = (TreeItem) roster.get(0);
        for (int i = 0; i < contacts().getContactList().size(); i++) {
            final int row = i;
            String[] name = new String[1];
            Emulator.onEventThread(() -> {
                try {
                    // selectedIndex is private, so it is set by reflection, the way the arrow keys
                    // would move it.
                    field(tree, "selectedIndex").set(tree, row);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // Painting into an off-screen 240x400 image makes the tree work out which record,
                // field or section lies under the new index.
                tree.paint(Image.createImage(240, 400).getGraphics(), 240, 400);
                SymbolRecord r = tree.getSelectedRecord();
                Record3 f = tree.getSelectedField();
                RowSection sec = tree.getSelectedSection();
                // The label comes from the first of record, field and section that is not null.
                name[0] = r != null ? r.getName() : f != null ? f.getLabel() : sec != null ? sec.getLabel() : "";
            });
            if (name[0].contains(text)) return;
        }
        throw new AssertionError("no roster row " + text);
    }

    static void choose(List list, int row) {
        Emulator.onEventThread(() -> list.setSelectedIndex(row, true));
    }

    /**
     * The first entry containing the text is selected and its selectCommand fired; without such an
     * entry the test fails.
     */
    static void pick(List list, String text) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).contains(text)) {
                choose(list, i);
                fire(list, "selectCommand");
                return;
            }
        }
        throw new AssertionError("no " + text + " in the list");
    }

    static void type(Object form, String field, String text) {
        // The text is set on the event thread through the form's private TextField.
        Emulator.onEventThread(() -> ((TextField) get(form, field)).setString(text));
    }

    static void fire(Displayable form, String command) {
        // The command object is read from the form's private field and fired on that form.
        Emulator.command((javax.microedition.lcdui.Command) get(form, command), form);
    }

    /** tester7's roster as the server keeps it. */
    static String serverRoster() throws Exception {
        // A separate session with its own resource reads the server's copy of the roster, leaving
        // the emulated session alone.
        Peer me = new Peer("tester7", "tester7pw", "q7check");
        me.send("<iq type='get' id='r3'><query xmlns='jabber:iq:roster'/></iq>");
        String roster = me.await("id='r3'.*?</iq>");
        me.send("</stream:stream>");
        return roster;
    }

    static String id(String stanza) {
        // The first iq or message id is taken; group 1 holds it for an iq, group 2 for a message,
        // e.g. "<message to='x' id='m9'>" gives m9.
        Matcher m = Pattern.compile("<iq[^>]*id=[\"']([^\"']+)|<message[^>]*id=[\"']([^\"']+)").matcher(stanza);
        assertTrue(stanza, m.find());
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    static String transcript(ChatScreen chat) {
        // Each message contributes its note and its subLines as text, one message per line.
        Object item = get(chat, "transcript");
        StringBuilder s = new StringBuilder();
        for (Object o : ((Vector<?>) get(item, "messages")).toArray()) s.append(get(o, "note")).append(get(o, "subLines")).append('\n');
        return s.toString();
    }

    static Field field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(Object o, String name) {
        try {
            return field(o, name).get(o);
        } catch (Exception e) {
            // Reflection failures surface as test failures naming the cause.
            throw new AssertionError(e);
        }
    }

    static void waitUntil(BooleanSupplier c, String what) {
        // Polls every 100 ms for up to 20 seconds; the failure names the condition and describes
        // the screen then current.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Emulator.sleep(100)) {
            if (c.getAsBoolean()) return;
        }
        throw new AssertionError(what + " (the screen shows " + Emulator.describe(Emulator.current()) + ")");
    }

    /** A tiny XMPP client (plain socket, SASL PLAIN) for the other party. */
    static final class Peer implements Runnable {
        private final Writer out;
        private final Reader in;
        /**
         * A StringBuffer because the reader thread appends while the test thread reads it.
         */
        private final StringBuffer got = new StringBuffer();
        /**
         * Index in got just past the last match; only await moves it.
         */
        private int mark;

        /**
         * Connects, starts a daemon reader thread, then runs the handshake: stream header, SASL
         * PLAIN with the Base64 of "\0user\0pass", a restarted stream, resource binding and a
         * session, waiting for the b2 result.
         */
        Peer(String user, String pass, String resource) throws Exception {
            Socket s = new Socket("127.0.0.1", 5222);
            out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
            in = new InputStreamReader(s.getInputStream(), "UTF-8");
            Thread t = new Thread(this);
            // A daemon thread does not keep the JVM running after the tests end.
            t.setDaemon(true);
            t.start();
            String hdr = "<stream:stream to='127.0.0.1' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
            send(hdr);
            await("</stream:features>");
            send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
                    + Base64.getEncoder().encodeToString(("\0" + user + "\0" + pass).getBytes("UTF-8")) + "</auth>");
            await("<success");
            send(hdr);
            await("</stream:features>");
            send("<iq type='set' id='b1'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>" + resource + "</resource></bind></iq>"
                    + "<iq type='set' id='b2'><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></iq>");
            await("id='b2'");
        }

        /** Removes the user's roster items whose JID matches (both sides of their subscriptions). */
        static void clearRoster(String user, String pass, String jids) throws Exception {
            Peer p = new Peer(user, pass, "clean");
            p.send("<iq type='get' id='r1'><query xmlns='jabber:iq:roster'/></iq>");
            // The pattern is wrapped in a group so group 1 returns each matching JID.
            Matcher m = Pattern.compile("<item [^>]*jid='(" + jids + ")'").matcher(p.await("id='r1'.*?(</iq>|/>)"));
            while (m.find()) p.send("<iq type='set' id='rm'><query xmlns='jabber:iq:roster'><item jid='" + m.group(1) + "' subscription='remove'/></query></iq>");
            // The stream is ended without waiting for answers to the removals.
            p.send("</stream:stream>");
        }

        public void run() {
            char[] buf = new char[8192];
            try {
                // Reads until the stream ends; a read error appends a "<closed/>" marker, which
                // then shows in await's failure text.
                for (int n; (n = in.read(buf)) > 0;) got.append(buf, 0, n);
            } catch (Exception e) {
                got.append("<closed/>");
            }
        }

        /**
         * Synchronized so writes of whole stanzas never interleave.
         */
        synchronized void send(String xml) {
            try {
                out.write(xml);
                out.flush();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** Waits for the pattern in what arrived since the last match and returns the match. */
        String await(String regex) {
            // DOTALL lets . span line breaks in stanzas.
            Pattern p = Pattern.compile(regex, Pattern.DOTALL);
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Emulator.sleep(100)) {
                Matcher m = p.matcher(got.toString());
                // Searching from mark means a stanza already matched cannot satisfy a later await.
                if (m.find(mark)) {
                    mark = m.end();
                    return m.group();
                }
            }
            // The failure shows only the text received since the last match.
            throw new AssertionError("the peer got no " + regex + " in " + got.substring(mark));
        }
    }
}
