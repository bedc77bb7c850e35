/*
 * Drives the running program through the emulator to check the settings, help, permissions, mail,
 * advert and web-link screens, each test starting from the home form. home() logs in once, keeps
 * the home form in a static field shared by every test, confirms any dialog still showing and
 * redisplays that form; menu() opens the icon menu from there and triggers an item by its id.
 * get() reads private fields of the screens by reflection. A log appender, added at the first
 * login, collects the URLs the program asks the platform to open into urls, and awaitUrl() polls
 * that list. Jobs 67 and 68 put back the settings they change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;
import org.microemu.log.Logger;

import com.melneto.bluemobile.BlueMobileMidlet;

/** Jobs 67-73 (settings, help, permissions, report, adverts, web links), run from the home screen as tester8. */
public class SettingsAndHelpTest {
    /**
     * Set on the first home() call and reused afterwards, so the login happens once per test run;
     * job73 also compares screens against this instance.
     */
    private static PortfolioForm home;
    /** The URLs the program hands to the platform (MicroEmulator only logs them). */
    private static final List<String> urls = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so the lazy login and appender registration cannot run twice if called from two
     * threads.
     */
    private static synchronized PortfolioForm home() {
        if (home == null) {
            home = Emulator.login("tester8", "tester8pw");
            // Added inside the null branch so the appender is registered once; a second one would
            // add each URL twice and break job73's one-page count.
            Logger.addAppender(e -> {
                String m = e.getMessage();
                // Keeps the text after "URL:", so a message ending in "URL: tel:123" adds
                // "tel:123".
                if (m != null && m.contains("handle the following URL")) urls.add(m.substring(m.indexOf("URL:") + 4).trim());
            });
        }
        // A dialog left by the previous test is confirmed first, otherwise the home form would be
        // shown under it or the wait below would see the wrong screen.
        if (Emulator.current() instanceof Dialog) Emulator.command(Strings.confirmLabel);
        // Screen changes go through the event thread, as the program's own calls do.
        Emulator.onEventThread(() -> BlueMobileMidlet.getInstance().displayForm(home));
        return Emulator.waitFor(PortfolioForm.class, 10000);
    }

    /** Opens the icon menu and picks the item, as the menu's select does; returns the menu. */
    private static MainMenuScreen3 menu(int item) {
        // Waiting for the menu screen before calling onMenuSelected makes the item run while the
        // menu is current, as a real select would; the menu is returned so job73 can read its item
        // ids.
        PortfolioForm form = home();
        Emulator.command(Strings.MENU);
        MainMenuScreen3 menu = Emulator.waitFor(MainMenuScreen3.class, 10000);
        Emulator.onEventThread(() -> form.onMenuSelected(item));
        return menu;
    }

    /**
     * Looks only at fields declared by the object's own class, so an inherited field fails; any
     * reflection failure becomes an AssertionError so the test fails at once. The unchecked cast
     * means a wrong expected type shows up as a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls the collected URLs every 100 ms for up to 10 s and returns the first one containing
     * part; the failure message lists every URL seen so a near miss is visible.
     */
    private static String awaitUrl(String part) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (String u : urls) if (u.contains(part)) return u;
            Emulator.sleep(100);
        }
        throw new AssertionError("no URL with " + part + " opened; opened: " + urls);
    }

    private static String helpTitle(InfoForm form) {
        return get(form, "titleText");
    }

    /**
     * Seven is already bound to the other key, so choosing it must be refused with a dialog and
     * leave the left key at "1"; the same form comes back, then 5 is accepted and saved. The last
     * line restores "1" so later runs start from the same binding.
     */
    @Test
    public void job67KeyBindingsRefuseADuplicateAndSaveANewKey() {
        menu(56);
        SettingsForm2 keys = Emulator.waitFor(SettingsForm2.class, 10000);
        Emulator.press(ButtonName.KEY_NUM7); // 7 is the right key already
        Emulator.command(Strings.okLabel);
        Emulator.waitFor(Dialog.class, 5000);
        assertEquals("1", SettingsStore.getInstance().getLeftKey(false));
        Emulator.command(Strings.confirmLabel);
        assertTrue(keys == Emulator.waitFor(SettingsForm2.class, 5000));
        Emulator.press(ButtonName.KEY_NUM5);
        Emulator.command(Strings.okLabel);
        Emulator.waitFor(PortfolioForm.class, 10000);
        assertEquals("5", SettingsStore.getInstance().getLeftKey(false));
        SettingsStore.getInstance().setLeftKey("1");
    }

    @Test
    public void job68GeneralOptionsSaveTheExitPrompt() {
        // Called before reading the setting so the login has loaded the stored settings.
        home();
        boolean before = SettingsStore.getInstance().isTrailEnabled();
        menu(55);
        SettingsForm4 form = Emulator.waitFor(SettingsForm4.class, 10000);
        // Option 0 of this group is checked against both its label and isTrailEnabled, so the test
        // ties that label to that stored flag.
        ChoiceGroup enable = get(form, "enableGroup"); // the exit prompt (BlueMobileMidlet.ConfirmExit asks first)
        assertEquals(Strings.formOptionsOptionExitPrompt, enable.getString(0));
        assertEquals(before, enable.isSelected(0));
        // Flips the box on the event thread; Done must then save the opposite value, which the
        // last line puts back.
        Emulator.onEventThread(() -> enable.setSelectedIndex(0, !before));
        Emulator.command(Strings.cmdDone);
        Emulator.waitFor(PortfolioForm.class, 10000);
        assertEquals(!before, SettingsStore.getInstance().isTrailEnabled());
        SettingsStore.getInstance().setTrailEnabled(before);
    }

    @Test
    public void job69HelpPagesFromTheMenuTheHelpKeyAndBack() {
        // Each row holds a menu id, the expected title and a text the page must contain; a null
        // skips that check, so menu 51 only checks that the page names the support address.
        Object[][] pages = {{30, HelpTexts.frmHlpConnInfo, HelpTexts.frmHlpBBPreConnInfo1}, {31, Constants.termsTitle, null},
                {51, null, BlueUtils.getSupportEmail()}, {57, Constants.helpTitle43, "9"}};
        for (Object[] p : pages) {
            menu((Integer) p[0]);
            InfoForm help = Emulator.waitFor(InfoForm.class, 10000);
            Emulator.sleep(300);
            Emulator.saveScreen("job69-menu" + p[0]);
            assertTrue("menu " + p[0] + " has a title", helpTitle(help) != null && helpTitle(help).length() > 0);
            if (p[1] != null) assertEquals(p[1], helpTitle(help));
            if (p[2] != null) assertTrue((String) get(help, "contentText"), ((String) get(help, "contentText")).contains((String) p[2]));
            Emulator.command(Strings.okLabel);
            Emulator.waitFor(PortfolioForm.class, 10000);
        }
        // After the menu pages, key 1 and the HELP command must both open the help of the board on
        // the home form.
        home();
        Emulator.press(ButtonName.KEY_NUM1); // the left key (1007): help for the board shown
        assertEquals(Constants.helpTitle28, helpTitle(Emulator.waitFor(InfoForm.class, 10000)));
        home();
        Emulator.command(Strings.HELP);
        assertEquals(Constants.helpTitle28, helpTitle(Emulator.waitFor(InfoForm.class, 10000)));
        // Guards the checks above: if the two boards' help titles or texts were equal, seeing
        // title 28 would not prove which board's help opened.
        assertFalse("a watch list's and a portfolio's board help differ", Constants.helpTitle28.equals(Constants.helpTitle29)
                || Constants.helpText28.equals(Constants.helpText29));
    }

    @Test
    public void job70PermissionsShowTheServiceTableAndOkGoesHome() {
        menu(32);
        PermissionsForm form = Emulator.waitFor(PermissionsForm.class, 10000);
        TotalsTable table = get(form, "permissionsList");
        Emulator.sleep(300);
        Emulator.saveScreen("job70-permissions");
        // tester8's permissions of the data file, but VOD (status T, none)
        String[][] rows = {{"IBM", Strings.gridViewPermissionsColumnProductRealTime, "New York Stock Exchange"},
                {"NESN", Strings.gridViewPermissionsColumnProductDelayed, "SIX Swiss Exchange"},
                {"SMI", Strings.gridViewPermissionsColumnProductNews, "Swiss market news"}};
        assertEquals(rows.length, table.getColumnCount());
        // Compares each of the three expected rows cell by cell over three columns; the ticker
        // with no permission must be absent.
        for (int r = 0; r < rows.length; r++) for (int c = 0; c < 3; c++) assertEquals(rows[r][c], table.getCellText(r, c));
        // The help topic from the permissions form opens help 37, OK returns to the permissions
        // form and a second OK returns home.
        Emulator.command(Strings.helpTopicLabel);
        assertEquals(Constants.helpTitle37, helpTitle(Emulator.waitFor(InfoForm.class, 10000)));
        Emulator.command(Strings.okLabel);
        Emulator.waitFor(PermissionsForm.class, 10000);
        Emulator.command(Strings.okLabel);
        Emulator.waitFor(PortfolioForm.class, 10000);
    }

    @Test
    public void job71RecommendAndSupportMailAndTheLog() {
        menu(62); // recommend: the share template, the recipient typed by the user
        ReportForm share = Emulator.waitFor(ReportForm.class, 10000);
        Emulator.command(Strings.sendLabel);
        // Sending with no recipient must give a dialog, and confirming it must return to the same
        // form instance.
        Emulator.waitFor(Dialog.class, 5000); // no recipient: refused
        Emulator.command(Strings.confirmLabel);
        assertTrue(share == Emulator.waitFor(ReportForm.class, 5000));
        Emulator.onEventThread(() -> Emulator.field(share, Strings.fieldLabel).setString("friend@example.com"));
        Emulator.command(Strings.sendLabel);
        // The longer wait covers the send going to the server before the result dialog appears.
        Dialog sent = Emulator.waitFor(Dialog.class, 20000);
        // The dialog's heading sits in the hint field of its value panel, read by two reflection
        // steps.
        assertEquals(Strings.formSendEmailTitle, get(get(sent, "valuePanel"), "hint"));
        Emulator.command(Strings.confirmLabel);
        Emulator.waitFor(PortfolioForm.class, 10000);

        menu(65); // support: the address is given and cannot be changed
        ReportForm support = Emulator.waitFor(ReportForm.class, 10000);
        TextField to = Emulator.field(support, Strings.fieldLabel);
        Emulator.sleep(300);
        Emulator.saveScreen("job71-support");
        assertEquals("the address the About page names", BlueUtils.getSupportEmail(), to.getString());
        // The support address field must carry the UNEDITABLE flag, tested by masking the
        // constraints.
        assertTrue((to.getConstraints() & TextField.UNEDITABLE) != 0);
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(PortfolioForm.class, 10000);

        menu(51); // about -> Feedback shows the program's log
        Emulator.waitFor(InfoForm.class, 10000);
        Emulator.command(Strings.feedbackLabel);
        LogScreen log = Emulator.waitFor(LogScreen.class, 10000);
        Emulator.sleep(300);
        Emulator.saveScreen("job71-log");
        // The mail sent above must have left its server call in the log that Feedback shows.
        assertTrue(((String) get(log, "contentText")).contains("DBI - Calling spUser_SendEmail"));
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(InfoForm.class, 10000);
    }

    @Test
    public void job72AdvertLinksAreLoggedAndOpened() {
        home();
        Emulator.command(Strings.INFO);
        AdvertDetailForm ad = Emulator.waitFor(AdvertDetailForm.class, 10000);
        ListItem advert = get(ad, "advert");
        Emulator.sleep(1000);
        Emulator.saveScreen("job72-advert");
        // Each pair is a link field and the exact URL it must open: the website is the advert's
        // fourth line trimmed, the call link "tel:" plus its second line.
        for (String[] link : new String[][] {{"websiteLink", advert.line4.trim()}, {"callLink", "tel:" + advert.line2}}) {
            Event item = get(ad, link[0]);
            Emulator.onEventThread(() -> ad.selectItem(item));
            Emulator.press(ButtonName.SELECT);
            assertEquals(link[1], awaitUrl(link[1]));
        }
        // Catches a phone number that already carried the scheme getting a second one.
        assertFalse("a phone link with one scheme", urls.toString().contains("tel:tel:"));
        assertTrue(BlueMobileMidlet.getInstance().GetLog().contains("DBI - Calling spAdvert_Interaction"));
        // Opening the links must leave the advert screen current before Back returns home.
        Emulator.waitFor(AdvertDetailForm.class, 10000);
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(PortfolioForm.class, 10000);
    }

    @Test
    public void job72TheStandInsAdvertShowsAndOpensTheAdvertPicker() throws Exception {
        home();
        // advert;id;title;text;phone;shop;website;account;image of stubs/servers/standin-data.txt
        Map<Integer, String[]> served = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/servers/standin-data.txt"))) {
            // Lines are keyed by their second field; the split with -1 keeps trailing empty fields
            // so the positions stay fixed. For "advert;7;a;b;c;d;e;f;g" the key is 7, the title a,
            // the text b, the phone c and the website e.
            if (line.startsWith("advert;")) served.put(Integer.valueOf(line.split(";")[1]), line.split(";", -1));
        }
        Emulator.command(Strings.INFO);
        AdvertDetailForm ad = Emulator.waitFor(AdvertDetailForm.class, 10000);
        ListItem advert = get(ad, "advert");
        // The advert's type is looked up as the id of a served advert; a miss or a missing icon
        // means a built-in advert is shown.
        String[] f = served.get(advert.type);
        assertTrue("a served advert, not a built-in one: " + advert.title, f != null && advert.icon != null);
        assertEquals(f[2] + "|" + f[3] + "|" + f[4] + "|" + f[6], advert.title + "|" + advert.line1 + "|" + advert.line2 + "|" + advert.line4);
        Vector<?> items = (Vector<?>) Emulator.get(ad, "items");
        Event settings = get(ad, "settingsLink");
        assertTrue("the advert offers turning it on or off and the picker", items.contains(get(ad, "toggleLink")) && items.contains(settings));
        Emulator.onEventThread(() -> ad.selectItem(settings));
        Emulator.press(ButtonName.SELECT);
        AdvertPickerForm picker = Emulator.waitFor(AdvertPickerForm.class, 10000);
        Emulator.saveScreen("job72-picker");
        // The picker must list every served advert.
        assertEquals(served.size(), picker.size());
        // Picks entry 1 if entry 0 is the advert shown, else entry 0, so a different advert is
        // always chosen.
        int other = picker.getString(0).equals(advert.title) ? 1 : 0;
        Emulator.onEventThread(() -> picker.setSelectedIndex(other, true));
        Emulator.command(javax.microedition.lcdui.List.SELECT_COMMAND, picker);
        // The choice returns to the same detail form, which must now show the picked title.
        assertTrue(ad == Emulator.waitFor(AdvertDetailForm.class, 10000));
        assertEquals(picker.getString(other), ((ListItem) get(ad, "advert")).title);
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(PortfolioForm.class, 10000);
    }

    @Test
    public void job73SocialAndWebLinksOpenTheirPages() {
        // Each row holds a menu id and a text the opened URL must contain.
        Object[][] links = {{105, "m.facebook.com/dialog/feed"}, {106, "twitter.com/intent/tweet"},
                {116, ViewModes.GOOGLE_PLUS_URL}, {115, ViewModes.REFERENCE_DATA_URL}, {69, ViewModes.linkUrl}};
        for (Object[] l : links) {
            // Cleared per link so the one-page count below sees only this item's URLs.
            urls.clear();
            assertTrue("the menu lists " + l[0], Emulator.menuIds(menu((Integer) l[0])).contains(l[0]));
            awaitUrl((String) l[1]);
            assertEquals("menu " + l[0] + " opens one page", 1, urls.size());
            Displayable d = Emulator.waitFor(PortfolioForm.class, 10000);
            // The links must not replace the home form: the same instance home() stored must be
            // current.
            assertTrue(d == home);
        }
    }
}
