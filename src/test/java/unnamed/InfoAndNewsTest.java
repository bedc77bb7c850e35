/*
 * Runs jobs 32-41 inside one logged-in session. home() logs in lazily on its first call, after
 * writing a temporary contacts file and naming it in the pim.contacts property. On every call it
 * confirms any open dialogs, shows the cached home board and moves the cursor to the requested
 * instrument's row. menu() then calls the screen's onMenuSelected on the event thread, as a menu
 * choice would. Tests poll Emulator.current() and private fields read by reflection, mostly
 * against 15-second deadlines. Subscriptions and region choices persist on the server between
 * tests, so each test first sets the state it needs.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Jobs 32-41 (company financials, technical analysis, news, news alerts) from the program's start
 * against the stand-ins, as tester4 (home board: IBM, AAPL, NESN, EURUSD, SMI and the fund MTF).
 */
public class InfoAndNewsTest {
    /**
     * Null until the first home() call; afterwards every test reuses this one logged-in board.
     */
    private static PortfolioForm home;

    /** Logs in once, then shows the home board with the instrument's row selected (dismissing open dialogs). */
    static PortfolioForm home(String code) {
        if (home == null) {
            try {
                // Each line is first name;last name;address. Job 37 types the start of the first
                // entry's first name and expects that entry's address.
                File book = File.createTempFile("contacts", ".txt");
                try (FileWriter w = new FileWriter(book)) {
                    w.write("Maria;Muster;maria.muster@example.com\nPeter;Beispiel;peter@example.com\n");
                }
                System.setProperty("pim.contacts", book.getPath());
            } catch (Exception e) {
                // Turns checked I/O failures into a test failure.
                throw new AssertionError(e);
            }
            home = Emulator.login("tester4", "tester4pw");
        }
        // Confirms dialogs one by one, pausing 300 ms after each so a dialog that follows can
        // appear before the loop checks again.
        for (Displayable d; (d = Emulator.current()) instanceof Dialog; Emulator.sleep(300)) {
            Emulator.command(Strings.confirmLabel);
        }
        // If the code matches several rows the cursor ends on the last one; if it matches none the
        // cursor is left where it was.
        Emulator.onEventThread(() -> {
            BlueMobileMidlet.getInstance().displayForm(home);
            ItemCollection board = home.board;
            for (int row = 0; row < board.getCount(); row++) {
                if (board.getItem(row).code.equals(code)) home.quoteList.updateCursor(row);
            }
        });
        Emulator.waitFor(PortfolioForm.class, 10000);
        return home;
    }

    /** Selects an item of the icon menu of the screen that opened it (as MainMenuScreen3 reports it). */
    static void menu(Object screen, int id) {
        // Throws ClassCastException when the screen does not implement CallbackListener.
        Emulator.onEventThread(() -> ((CallbackListener) screen).onMenuSelected(id));
    }

    /** Waits for a dialog telling the text and confirms it. */
    static void dialog(String text) {
        // shown keeps the last texts read, so the failure message can report what was on screen
        // instead.
        long end = System.currentTimeMillis() + 15000;
        String shown = "";
        while (System.currentTimeMillis() < end) {
            Displayable d = Emulator.current();
            // Joins the String fields of the dialog's valuePanel and matches the text as a
            // substring.
            if (d instanceof Dialog && (shown = strings(get(d, "valuePanel"))).contains(text)) {
                // After confirming, it waits until the dialog is gone, so the next dialog() call
                // cannot match the same one again.
                Emulator.command(Strings.confirmLabel);
                while (Emulator.current() == d) Emulator.sleep(50);
                return;
            }
            Emulator.sleep(100);
        }
        fail("no dialog tells \"" + text + "\"; last: " + shown + " on " + Emulator.describe(Emulator.current()));
    }

    @Test
    public void job32CompanyFinancialsShowEveryView() {
        menu(home("IBM"), 12);
        FileTransferForm form = Emulator.waitFor(FileTransferForm.class, 15000);
        Session s = (Session) get(form, "detail");
        assertEquals("Exchange", s.formList.get(2).first);
        assertEquals("NYSE", s.formList.get(2).second);
        // directors, other information, income, balance, ratios, notes
        int[] items = {21, 22, 23, 24, 25, 26};
        for (int i = 0; i < items.length; i++) {
            menu(form, items[i]);
            long end = System.currentTimeMillis() + 15000;
            // Waits until the mode has changed and the form is current again, since a view loads
            // before it is shown.
            while (!get(form, "mode").equals(i + 2) || Emulator.current() != form) {
                assertTrue("view " + (i + 2) + " shows", System.currentTimeMillis() < end);
                Emulator.sleep(100);
            }
            // The short pause lets the screen repaint before the screenshot.
            Emulator.sleep(300);
            Emulator.saveScreen("job32-view" + (i + 2));
        }
        // Each assertion reads data that only one of the views loads into the shared session.
        assertEquals("Keller", s.dhPrimary.itemAt(0).last);
        assertEquals("Northgate Audit LLP", s.fv.get(0).name);
        assertEquals("62753000", s.kzPrimary.get(0).getItemByName("3002").value);
        assertEquals("137175000", s.keyedLists.get(0).getItemByName("3050").value);
        assertEquals("0.92", s.kzSecondary.get(0).getItemByName("5026").value);
        assertTrue(s.dataGroup.find("4").second.startsWith("International Business Machines provides"));
        // an instrument without data-file rows: the stand-in's ratios of the last year end
        menu(home("NESN"), 12);
        while (Emulator.current() == form || !(Emulator.current() instanceof FileTransferForm)) Emulator.sleep(100);
        // The loop above waited for a FileTransferForm other than the IBM one, so this is the new
        // instance for NESN.
        FileTransferForm nesn = (FileTransferForm) Emulator.current();
        menu(nesn, 25);
        Session n = (Session) get(nesn, "detail");
        // Polls until the ratios have arrived in the session and the form is shown again.
        for (long end = System.currentTimeMillis() + 15000; n.kzSecondary == null || Emulator.current() != nesn; Emulator.sleep(100)) {
            assertTrue("the ratios show", System.currentTimeMillis() < end);
        }
        Emulator.sleep(300);
        Emulator.saveScreen("job32-ratios-computed");
        // The list name must be 3112, then four digits, then six zeros.
        assertTrue(n.kzSecondary.get(0).name, n.kzSecondary.get(0).name.matches("3112\\d{4}000000"));
        // Each ratio must be digits, a dot and digits: "0.92" passes, "12" fails.
        for (String code : new String[] {"5026", "5024", "5030", "5052", "5041"}) {
            assertTrue(code, n.kzSecondary.get(0).getItemByName(code).value.matches("\\d+\\.\\d+"));
        }
        // menu 70: the fund view (mode 9) of the same session
        menu(home("IBM"), 70);
        // home() has already made the board current, so waitFor catches the newly opened form, not
        // the earlier one.
        FileTransferForm fund = Emulator.waitFor(FileTransferForm.class, 15000);
        Emulator.sleep(300);
        Emulator.saveScreen("job32-view9");
        assertEquals(9, get(fund, "mode"));
        assertEquals("International Business Machines", ((Session) get(fund, "detail")).contact.title);
        // a mutual fund (code MTF) opens with the fund information (mode 8)
        menu(home("MTF"), 12);
        long end = System.currentTimeMillis() + 15000;
        // Waits for a FileTransferForm other than the previous one.
        while (Emulator.current() == fund || !(Emulator.current() instanceof FileTransferForm)) {
            assertTrue("the fund's financials show", System.currentTimeMillis() < end);
            Emulator.sleep(100);
        }
        fund = (FileTransferForm) Emulator.current();
        assertEquals(8, get(fund, "mode"));
        assertEquals("0.85 %", ((Session) get(fund, "detail")).contact.thirdValue);
        Emulator.saveScreen("job32-fund");
    }

    @Test
    public void job33TechnicalAnalysisOfOneSymbol() {
        menu(home("NESN"), 99);
        InstrumentScreen screen = Emulator.waitFor(InstrumentScreen.class, 15000);
        Emulator.sleep(500);
        Emulator.saveScreen("job33-summary");
        // The six button labels must be the grid titles, in exactly this order.
        assertEquals(java.util.Arrays.asList(Strings.gridInstrumentTechnicalAnalysisGridtitleBullish, Strings.gridInstrumentTechnicalAnalysisGridtitleBearish,
                Strings.gridInstrumentTechnicalAnalysisGridtitleSupport, Strings.gridInstrumentTechnicalAnalysisGridtitleResistance,
                Strings.gridInstrumentTechnicalAnalysisGridtitleLongStop, Strings.gridInstrumentTechnicalAnalysisGridtitleShortStop),
                java.util.Arrays.asList(Labels.buttonLabels));
        Config summary = null;
        // Polls up to 50 times at 200 ms (10 s). If info is still null, the next line throws a
        // NullPointerException.
        for (int t = 0; t < 50 && (summary = (Config) get(get(screen, "historyStore"), "info")) == null; t++) Emulator.sleep(200);
        // parseInt throws NumberFormatException unless both values are whole numbers, and that
        // exception is the check.
        Integer.parseInt(summary.firstValue);
        Integer.parseInt(summary.secondValue);
        assertTrue("support below resistance", Double.parseDouble(summary.thirdValue) <= Double.parseDouble(summary.fourthValue));
        // Unlike support and resistance, the stops must differ strictly.
        assertTrue("long stop below short stop", Double.parseDouble(summary.fifthValue) < Double.parseDouble(summary.sixthValue));
        menu(screen, 107);
        SearchResultForm2 events = Emulator.waitFor(SearchResultForm2.class, 15000);
        Emulator.saveScreen("job33-events");
        menu(events, 108);
        ResultDialog result = Emulator.waitFor(ResultDialog.class, 15000);
        assertTrue(result.getTitle().contains("crossover"));
    }

    @Test
    public void job34CountryTechnicalAnalysis() {
        menu(home("SMI"), 101);
        TechnicalAnalysisForm form = Emulator.waitFor(TechnicalAnalysisForm.class, 15000);
        Emulator.sleep(500);
        // DOWN moves to a signal row, so View opens that signal's detail.
        Emulator.press(ButtonName.DOWN);
        Emulator.saveScreen("job34-signals");
        Emulator.command(Strings.viewLabel);
        MessageForm detail = Emulator.waitFor(MessageForm.class, 15000);
        assertTrue(String.valueOf(get(detail, "title")).contains("crossover"));
    }

    /** The headlines the list shows, newest first. */
    static String headlines(MainMenuForm list) {
        // Every headline is followed by '|', so an exact match, as in job 35, must include the
        // trailing separator.
        StringBuilder b = new StringBuilder();
        for (Object r : (MessageSet) get(list, "items2")) b.append(((Record2) r).getDescription()).append('|');
        return b.toString();
    }

    @Test
    public void job35HeadlinesOfAllAndOfTheSymbol() {
        menu(home("SMI"), 50);
        MainMenuForm list = Emulator.waitFor(MainMenuForm.class, 15000);
        // The whole list is the failure message, so a wrong first headline shows what came
        // instead.
        assertTrue(headlines(list), headlines(list).startsWith("Swiss shares open higher|"));
        // the news key (1010) on a row: the symbol's headlines
        PortfolioForm board = home("NESN");
        // An array so the lambda on the event thread can hand back the result.
        boolean[] handled = new boolean[1];
        Emulator.onEventThread(() -> handled[0] = board.handleExtraKey(1010));
        assertTrue(handled[0]);
        long end = System.currentTimeMillis() + 15000;
        // Waits for a MainMenuForm other than the all-news list.
        while (Emulator.current() == list || !(Emulator.current() instanceof MainMenuForm)) {
            assertTrue("the symbol's headlines show", System.currentTimeMillis() < end);
            Emulator.sleep(100);
        }
        assertEquals("Nestle confirms full-year outlook|", headlines((MainMenuForm) Emulator.current()));
    }

    @Test
    public void job36And37ReadAStoryAndShareIt() {
        menu(home("NESN"), 11);
        MainMenuForm list = Emulator.waitFor(MainMenuForm.class, 15000);
        menu(list, 42);
        ArticleForm story = Emulator.waitFor(ArticleForm.class, 15000);
        assertTrue(String.valueOf(get(story, "body")).contains("organic growth"));
        Emulator.saveScreen("job36-story");
        // the summary and the full story: each loads the story again
        for (String option : new String[] {Strings.optionTwoLabel, Strings.optionOneLabel}) {
            // shown is the form before the command, so the loop waits for a new ArticleForm to
            // replace it.
            ArticleForm shown = story;
            Emulator.command(option);
            long end = System.currentTimeMillis() + 15000;
            while (Emulator.current() == shown || !(Emulator.current() instanceof ArticleForm)) {
                assertTrue(option + " shows the story", System.currentTimeMillis() < end);
                Emulator.sleep(100);
            }
            story = (ArticleForm) Emulator.current();
            assertTrue(String.valueOf(get(story, "body")).contains("organic growth"));
        }
        Emulator.command(Strings.shareLabel);
        ReportForm mail = Emulator.waitFor(ReportForm.class, 10000);
        assertEquals("Nestle confirms full-year outlook", Emulator.field(mail, Strings.subjectLabel).getString());
        // The address book offers the contact for the typed name; Edit copies its address.
        TextField to = (TextField) mail.get(0);
        Emulator.onEventThread(() -> {
            to.setString("mar");
            // A programmatic setString does not notify the item state listener in MIDP, so the
            // form is told directly.
            mail.itemStateChanged(to);
        });
        // focus moves down into the suggestions (as the form's traversal does)
        BaseGrid suggestions = (BaseGrid) mail.get(1);
        // Arguments: direction, a 200x100 viewport and the in/out rectangle array of four ints.
        Emulator.onEventThread(() -> suggestions.traverse(javax.microedition.lcdui.Canvas.DOWN, 200, 100, new int[4]));
        Emulator.saveScreen("job37-suggestion");
        Emulator.command(Strings.editLabel);
        // Edit has copied the address of the contact matching "mar" into the recipient field.
        assertEquals("maria.muster@example.com", to.getString());
        Emulator.command(Strings.sendLabel);
        dialog(Strings.formSendEmailSuccessMsg);
        Emulator.waitFor(ArticleForm.class, 10000);
    }

    @Test
    public void job38NewsRegionPreferencesAreSaved() {
        menu(home("SMI"), 46);
        SettingsForm3 form = Emulator.waitFor(SettingsForm3.class, 15000);
        ChoiceGroup main = (ChoiceGroup) get(form, "choiceGroup"), regions = (ChoiceGroup) get(form, "optionsGroup");
        Emulator.onEventThread(() -> {
            // Only Europe stays chosen in the main group, and Europe and Asia in the regions
            // group.
            for (int i = 0; i < main.size(); i++) {
                main.setSelectedIndex(i, main.getString(i).equals(Strings.REGION_EU));
                regions.setSelectedIndex(i, regions.getString(i).equals(Strings.REGION_EU) || regions.getString(i).equals(Strings.REGION_AS));
            }
        });
        Emulator.command(Strings.saveLabel);
        Emulator.waitFor(PortfolioForm.class, 15000);
        // opened again, the form shows what the server now holds
        menu(home("SMI"), 46);
        form = Emulator.waitFor(SettingsForm3.class, 15000);
        ChoiceGroup main2 = (ChoiceGroup) get(form, "choiceGroup"), regions2 = (ChoiceGroup) get(form, "optionsGroup");
        // Reopening builds the form from what the server returned after Save.
        assertEquals(Strings.REGION_EU, main2.getString(main2.getSelectedIndex()));
        StringBuilder chosen = new StringBuilder();
        for (int i = 0; i < regions2.size(); i++) if (regions2.isSelected(i)) chosen.append(regions2.getString(i)).append(';');
        assertTrue(chosen.toString(), chosen.toString().contains(Strings.REGION_EU) && chosen.toString().contains(Strings.REGION_AS));
        // split drops the trailing empty string, so "a;b;" gives 2: exactly the two saved regions.
        assertEquals(2, chosen.toString().split(";").length);
        Emulator.saveScreen("job38-regions");
        Emulator.command(Strings.backLabel);
    }

    /** Menu 66 (subscribe) or 67 (unsubscribe), whichever the menu offers, until the row's news alert is on/off. */
    static void newsAlert(String code, boolean on) {
        // The quote selected is the row home() just moved the cursor to.
        Instrument i = home(code).getSelectedQuote();
        assertEquals(code, i.code);
        NewsAlertStore store = BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions();
        // When the alert is already in the wanted state, nothing is sent and no dialog appears.
        if (store.containsPayment(i) == on) return;
        menu(home, on ? 66 : 67);
        long end = System.currentTimeMillis() + 15000;
        while (store.containsPayment(i) != on) {
            assertTrue("news alert " + (on ? "on" : "off") + " for " + i.name, System.currentTimeMillis() < end);
            Emulator.sleep(100);
        }
    }

    @Test
    public void job39And41SubscribeGetsPushedNewsAlert() {
        // Turning the alert off first makes the subscribe below a real change, so the added dialog
        // is always shown.
        newsAlert("NESN", false);
        newsAlert("NESN", true);
        dialog(Strings.alertAddedMsg);
        // the stand-in's alert server pushes the instrument's latest story as an XMPP headline
        dialog("Nestle confirms full-year outlook");
    }

    @Test
    public void job40ManageNewsAlertSubscriptions() {
        newsAlert("IBM", false);
        newsAlert("IBM", true);
        dialog(Strings.alertAddedMsg);
        dialog("IBM signs services contract");
        menu(home("IBM"), 68);
        ItemListForm2 form = Emulator.waitFor(ItemListForm2.class, 15000);
        NewsAlertStore store = BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions();
        // A character offset into the joined descriptions, not a row number.
        int row = describe(store).indexOf("International Business Machines");
        assertTrue(describe(store), row >= 0);
        Emulator.saveScreen("job40-subscriptions");
        // Open on the IBM row removes its alert
        TableList list = (TableList) get(form, "itemList");
        // Counts the separators before the offset. For "A|International ...|" the offset is 2,
        // "A|" splits into ["A", ""], and 2-1 gives row 1.
        int index = describe(store).substring(0, row).split("\\|", -1).length - 1;
        Emulator.onEventThread(() -> list.updateCursor(index));
        Emulator.onEventThread(() -> { }); // after the commands the cursor move rebuilds (callSerially)
        Emulator.command(Strings.newsAlertsStrRemoveAlert);
        long end = System.currentTimeMillis() + 15000;
        // Reads the store again on each pass, because the program may replace it after the
        // removal.
        while (describe(BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions()).contains("International Business Machines")) {
            assertTrue("the IBM alert is removed", System.currentTimeMillis() < end);
            Emulator.sleep(100);
        }
        // opened again, the list the server sends has no IBM alert
        menu(home("IBM"), 68);
        ItemListForm2 again = Emulator.waitFor(ItemListForm2.class, 15000);
        // A new form instance shows the list was requested again, not reused.
        assertNotSame(form, again);
        assertFalse(describe(BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions()).contains("International Business Machines"));
    }

    /**
     * Looks only at fields declared in the object's own class: an inherited field raises
     * NoSuchFieldException, which becomes an AssertionError.
     */
    static Object get(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts an item holds (its String fields), to check what a dialog shows. */
    static String strings(Object o) {
        StringBuilder b = new StringBuilder();
        for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
            // Only String fields declared directly on the class count, and a null one is appended
            // as "null".
            if (f.getType() == String.class) b.append(get(o, f.getName())).append('|');
        }
        return b.toString();
    }

    static String describe(NewsAlertStore store) {
        StringBuilder b = new StringBuilder();
        // The '|' after each description is what job 40 counts to turn an offset into a row.
        for (int i = 0; i < store.size(); i++) b.append(store.get(i).description).append('|');
        return b.toString();
    }
}
