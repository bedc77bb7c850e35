/*
 * Runs the start and account jobs on one program that j01 starts, with NAME_ASCENDING making the
 * method names the run order: j01 to j10, then logsIn… (since "l" follows "j"), then z11. Later
 * tests depend on earlier ones: j04 reads the credentials j03b saved, j10 restores the password
 * the login test uses, and z11 exits from the home form that login leaves. Helpers wait by polling
 * the current screen: chooseLanguage for the screen rebuilt after a language change,
 * waitForNewLoginForm for a replaced login form, confirmDialogs for each dialog in turn, and
 * changePassword for the server's status text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.impl.ButtonName;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Jobs 1-5 and 8-11 of the start and the account, run from the program's start against the
 * stand-ins (the first start in German, registering and joining a game: LoginFlowsTest). The tests share one running program and follow each other: the login form's jobs
 * first, then the login, then the exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndAccountTest {
    /**
     * The password is changed and changed back in j10, so it must hold again for the login test
     * after it.
     */
    private static final String USER = "tester1", PASSWORD = "tester1pw";

    @Test
    public void j01StartShowsTheSplashThenTheLanguagePickerAndTheLoginForm() {
        // The only place the program is started; every later test uses this running instance.
        Emulator.start();
        boolean splash = false;
        long end = System.currentTimeMillis() + 30000;
        // Polls every 20 ms for up to 30 s and records whether the splash was current at any
        // moment before the language picker.
        while (!(Emulator.current() instanceof GroupPickerForm) && System.currentTimeMillis() < end) {
            splash |= Emulator.current() instanceof SplashCanvas;
            Emulator.sleep(20);
        }
        assertTrue("the splash shows first", splash);
        GroupPickerForm picker = Emulator.waitFor(GroupPickerForm.class, 1000);
        // Item 0 of the picker is the language group; index 0 is English and 1 German, the indices
        // chooseLanguage uses in j02.
        ChoiceGroup languages = (ChoiceGroup) picker.get(0);
        assertEquals("English", languages.getString(0));
        assertEquals("Deutsch", languages.getString(1));
        // Saving keeps English, so the offer and login texts below match the English labels.
        Emulator.command(Strings.saveLabel);
        Emulator.waitFor(SettingsForm.class, 20000); // the registration offer of the first start
        Emulator.command(Strings.cancelLabel);
        LoginForm form = Emulator.waitFor(LoginForm.class, 20000);
        // On the first start no user name is filled in.
        assertEquals("", Emulator.field(form, Strings.userNameLabel).getString());
    }

    @Test
    public void j02TheLanguageCommandSwitchesTheTextsOfTheFormAndTheMenu() {
        Emulator.loginForm();
        chooseLanguage(1);
        LoginForm german = Emulator.waitFor(LoginForm.class, 20000);
        // The returned field is unused; finding the field by its German label is what this line
        // checks.
        Emulator.field(german, "Benutzername");
        assertEquals("Beobachtungslisten", menuItemName(0)); // a field the icon menu reads
        // This label has no German text, so it stays in English after the switch.
        assertEquals("Email", Strings.emailLabel); // FormRegistration_Email: no German text
        Emulator.saveScreen("job2-login-de");
        // Switches back because the later tests look up fields and commands by their English
        // texts.
        chooseLanguage(0);
        Emulator.field(Emulator.waitFor(LoginForm.class, 20000), "Username");
        assertEquals("Watch lists", menuItemName(0));
    }

    private static void chooseLanguage(int index) {
        // The screen before the change is kept so the wait below can tell when a new screen has
        // replaced both it and the picker.
        Displayable before = Emulator.current();
        Emulator.command(Strings.connectLabel);
        GroupPickerForm picker = Emulator.waitFor(GroupPickerForm.class, 10000);
        Emulator.onEventThread(() -> ((ChoiceGroup) picker.get(0)).setSelectedIndex(index, true));
        Emulator.command(Strings.saveLabel);
        long end = System.currentTimeMillis() + 20000;
        while ((Emulator.current() == before || Emulator.current() == picker) && System.currentTimeMillis() < end) Emulator.sleep(50);
    }

    static String menuItemName(int index) {
        // Reads the icon menu's list and then its items array by reflection and returns the name
        // of the entry at index.
        Object menu = Emulator.get(BlueMobileMidlet.getInstance().GetSlickMenu(), "menuList");
        return ((ProductEntry) ((Object[]) Emulator.get(menu, "items"))[index]).name;
    }

    @Test
    public void j03aAnEmptyUserNameIsRefused() {
        LoginForm form = Emulator.loginForm();
        // A user name of blanks counts as empty: the form must stay current and show the
        // required-name message.
        Emulator.submit(form, "  ", PASSWORD, "Stream");
        Emulator.sleep(1000);
        assertSame(form, Emulator.current());
        assertEquals(Strings.usernameRequiredMessage, message(form));
    }

    @Test
    public void j03bAWrongPasswordEndsInTheLoginError() {
        LoginForm form = Emulator.loginForm();
        // Ticks remember before the failed login so j04 can find the user and the wrong password
        // saved.
        Emulator.onEventThread(() -> remember(form).setSelectedIndex(0, true));
        Emulator.submit(form, USER, "wrongpw", "Stream");
        // The login error comes back on a new login form, so the wait is for a form that is not
        // the old instance.
        LoginForm again = waitForNewLoginForm(form, 60000);
        assertTrue(message(again), message(again).startsWith(Strings.loginErrorTitle));
    }

    @Test
    public void j04TheFormRemembersAndClearsTheCredentials() {
        // Depends on j03b: the store must hold its user and wrong password with remember ticked.
        // Clear must empty the password field and the saved password and untick remember, but keep
        // the user name.
        LoginForm form = Emulator.loginForm();
        SettingsStore store = SettingsStore.getInstance();
        assertEquals(USER, store.getUserName());
        assertEquals("wrongpw", store.getSavedPassword());
        assertTrue(remember(form).isSelected(0));
        Emulator.command(Strings.clearLabel);
        assertEquals("", Emulator.field(form, Strings.passwordLabel).getString());
        assertEquals("", store.getSavedPassword());
        assertFalse(remember(form).isSelected(0));
        assertEquals(USER, Emulator.field(form, Strings.userNameLabel).getString());
    }

    @Test
    public void j05AForgottenPasswordIsSentToTheUsersAddress() {
        Emulator.loginForm();
        Emulator.command(Strings.syncLabel);
        EmailEntryForm entry = Emulator.waitFor(EmailEntryForm.class, 10000);
        // Item 2 of the form is the address field; an unknown address must give an error naming
        // the support address, and confirming returns to the same entry form.
        Emulator.onEventThread(() -> ((TextField) entry.get(2)).setString("nobody@example.com"));
        Emulator.command(Strings.okLabel);
        Dialog error = Emulator.waitFor(Dialog.class, 30000);
        assertTrue(Emulator.dialogText(error).contains(BlueUtils.getSupportEmail()));
        Emulator.command(Strings.confirmLabel);
        Emulator.waitFor(EmailEntryForm.class, 10000);
        // The user's own address must get the sent text, and confirming ends at the login form.
        Emulator.onEventThread(() -> ((TextField) entry.get(2)).setString(USER + "@example.com"));
        Emulator.command(Strings.okLabel);
        Dialog sent = Emulator.waitFor(Dialog.class, 30000);
        assertTrue(Emulator.dialogText(sent).contains(Strings.forgotPasswordSentText));
        Emulator.command(Strings.confirmLabel);
        Emulator.waitFor(LoginForm.class, 10000);
    }

    @Test
    public void j08TheDemoTourShowsAWatchListAndATicketAndEndsAtTheLogin() {
        Emulator.loginForm();
        Emulator.command(Strings.loginLabel);
        // the tour explains itself in two dialogs over the watch list
        Emulator.waitFor(Dialog.class, 20000);
        confirmDialogs();
        Emulator.waitFor(WatchListForm.class, 20000);
        Emulator.saveScreen("job8-tour");
        assertTrue(BlueMobileMidlet.getInstance().inWalkthroughMode());
        Emulator.command(Strings.MENU);
        Emulator.waitFor(MainMenuScreen3.class, 10000);
        // to the slot the tour marks: 88, the buy ticket
        PagedColumnsCanvas icons = (PagedColumnsCanvas) Emulator.get(BlueMobileMidlet.getInstance().GetSlickMenu(), "menuList");
        // Presses RIGHT at most 12 times until the selected icon has index 88; if it is not
        // reached, select still runs on the item reached.
        for (int i = 0; i < 12 && icons.getSelectedItem().index != 88; i++) Emulator.press(ButtonName.RIGHT);
        Emulator.press(ButtonName.SELECT);
        Emulator.waitFor(Dialog.class, 20000);
        confirmDialogs();
        RateConfirmForm ticket = Emulator.waitFor(RateConfirmForm.class, 20000);
        Emulator.saveScreen("job8-ticket");
        // Keys 1 then 0 give a quantity of 10.
        Emulator.press(ButtonName.KEY_NUM1); // the quantity: 10
        Emulator.press(ButtonName.KEY_NUM0);
        Emulator.command(Strings.PLACE_ORDER);
        Dialog filled = Emulator.waitFor(Dialog.class, 20000);
        assertTrue(Emulator.dialogText(filled), Emulator.dialogText(filled).contains("26.24")); // RIM at its last price
        confirmDialogs();
        // After the fill dialogs the same ticket form is still current.
        assertSame(ticket, Emulator.current());
        Emulator.command(Strings.BACK); // SR 50: the tour's portfolio
        Emulator.waitFor(MainForm.class, 20000);
        Emulator.sleep(500);
        Emulator.saveScreen("job8-portfolio");
        Emulator.command(Strings.refreshLabel); // SR 53: the tour ends at the login form
        Emulator.waitFor(LoginForm.class, 20000);
    }

    @Test
    public void j09HelpAndTutorialOpenTheirPagesAndReturnToTheLogin() {
        LoginForm form = Emulator.loginForm();
        Emulator.command(Strings.helpLabel);
        InfoForm help = Emulator.waitFor(InfoForm.class, 10000);
        // Help opens in mode 0 and the tutorial in mode 56; after each, OK must return the same
        // login form instance.
        assertEquals(0, ((Integer) Emulator.get(help, "mode")).intValue());
        Emulator.saveScreen("job9-help");
        Emulator.command(Strings.okLabel);
        assertSame(form, Emulator.waitFor(LoginForm.class, 10000));
        Emulator.command(Strings.tutorialLabel);
        InfoForm tutorial = Emulator.waitFor(InfoForm.class, 10000);
        assertEquals(56, ((Integer) Emulator.get(tutorial, "mode")).intValue());
        Emulator.saveScreen("job9-tutorial");
        Emulator.command(Strings.okLabel);
        assertSame(form, Emulator.waitFor(LoginForm.class, 10000));
    }

    @Test
    public void j10ChangePasswordReachesTheServer() {
        // Changes the password and back, so PASSWORD is valid again for the login test that runs
        // next.
        changePassword(PASSWORD, "tester1new");
        changePassword("tester1new", PASSWORD);
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(LoginForm.class, 10000);
    }

    @Test
    public void logsInAndShowsTheHomeBoardWithQuotes() {
        Emulator.submit(Emulator.loginForm(), USER, PASSWORD, "Stream");
        // the stand-in keeps a server message for this user: a dialog before the login goes on
        Dialog message = Emulator.waitFor(Dialog.class, 60000);
        assertEquals("Notice\nMarkets close early today.", Emulator.dialogText(message));
        confirmDialogs();
        // A second dialog may follow the message; waitForAny returns whichever screen comes first.
        if (Emulator.waitForAny(60000, Dialog.class, PortfolioForm.class) instanceof Dialog) confirmDialogs();
        PortfolioForm home = Emulator.waitFor(PortfolioForm.class, 20000);
        assertNotNull(home);
        // the two adverts of the stand-in (stubs/servers/standin-data.txt)
        assertEquals(2, BlueMobileMidlet.getInstance().AdvertManager().items.size());
        Emulator.saveScreen("job3-home");
        ItemCollection board = home.board;
        assertEquals("Watch List 1", board.name); // tester1's home board
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && board.getItem(0).lastPrice.value == null) Emulator.sleep(200);
        assertTrue("the home board gets quotes", board.getItem(0).lastPrice.value != null);
    }

    @Test
    public void z11ExitAsksAndEndsTheProgram() {
        // Needs the home form that the login test left current.
        Emulator.waitFor(PortfolioForm.class, 1000);
        Emulator.command(Strings.exitLabel);
        Dialog confirm = Emulator.waitFor(Dialog.class, 10000);
        assertTrue(Emulator.dialogText(confirm).contains(Strings.CONFIRM_EXIT_TEXT));
        // Kept before confirming, so the loop below can see when this MIDlet stops being current.
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        Emulator.command(Strings.confirmLabel);
        // Without --quit MicroEmulator answers notifyDestroyed by starting its launcher instead of
        // ending the JVM: the program is gone once another MIDlet is current.
        long end = System.currentTimeMillis() + 10000;
        while (org.microemu.MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end) Emulator.sleep(50);
        assertTrue("the program ended", org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);
    }

    private static void changePassword(String from, String to) {
        // The first call finds the login form, the second the change form still shown after the
        // first change's success.
        Displayable d = Emulator.waitForAny(10000, LoginForm.class, ChangePasswordForm.class);
        if (d instanceof LoginForm) {
            // Submitting the login with this option opens the change form instead of logging in.
            Emulator.submit((LoginForm) d, USER, from, "Change Password");
            d = Emulator.waitFor(ChangePasswordForm.class, 10000);
        }
        ChangePasswordForm form = (ChangePasswordForm) d;
        // Items 0 to 3 are the user, the old password and the new password twice.
        Emulator.onEventThread(() -> {
            ((TextField) form.get(0)).setString(USER);
            ((TextField) form.get(1)).setString(from);
            ((TextField) form.get(2)).setString(to);
            ((TextField) form.get(3)).setString(to);
        });
        Emulator.command("Change");
        long end = System.currentTimeMillis() + 30000;
        String status = "";
        // The status item (index 4) exists only after the server answers, so this polls every 100
        // ms for up to 30 s for text ending in the success sentence.
        while (System.currentTimeMillis() < end && !status.endsWith("Your password has been changed.")) {
            status = form.size() > 4 ? ((StringItem) form.get(4)).getText() : "";
            Emulator.sleep(100);
        }
        assertTrue(status, status.endsWith("Your password has been changed."));
    }

    /** Confirms the dialogs on the screen, one after the other. */
    static void confirmDialogs() {
        // Confirms the current dialog, waits up to 5 s for it to leave and 300 ms more so a
        // following dialog can appear; stops when no dialog is current.
        Displayable d;
        while ((d = Emulator.current()) instanceof Dialog) {
            Emulator.command(Strings.confirmLabel);
            long end = System.currentTimeMillis() + 5000;
            while (Emulator.current() == d && System.currentTimeMillis() < end) Emulator.sleep(50);
            Emulator.sleep(300);
        }
    }

    /**
     * Polls every 100 ms; the identity check skips the old form so only a replacement counts, and
     * a timeout reports the screen then showing.
     */
    private static LoginForm waitForNewLoginForm(LoginForm old, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Displayable d = Emulator.current();
            if (d instanceof LoginForm && d != old) return (LoginForm) d;
            Emulator.sleep(100);
        }
        throw new AssertionError("no new login form: " + Emulator.describe(Emulator.current()));
    }

    /**
     * The login form's message line, read by reflection.
     */
    private static String message(LoginForm form) {
        return ((StringItem) Emulator.get(form, "messageItem")).getText();
    }

    /**
     * The remember box is entry 0 of this group.
     */
    private static ChoiceGroup remember(LoginForm form) {
        return (ChoiceGroup) Emulator.get(form, "rememberGroup");
    }
}
