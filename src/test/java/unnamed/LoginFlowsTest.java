package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Jobs 2, 6 and 7 from a fresh start: the first start in German, registering a new account from
 * the registration offer, and the new account's first login, which joins it to a game session.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginFlowsTest {
    private static final String EMAIL = "q1u" + Long.toString(System.currentTimeMillis(), 36) + "@example.com";
    private static final String PASSWORD = "secret77";

    @Test
    public void j02TheChosenLanguageReachesTheFormsAndTheMenuWhileMissingKeysStayEnglish() {
        Emulator.start();
        GroupPickerForm picker = Emulator.waitFor(GroupPickerForm.class, 30000);
        String englishTitle = Strings.quoteboardsTitle;
        Emulator.onEventThread(() -> ((ChoiceGroup) picker.get(0)).setSelectedIndex(1, true));
        Emulator.command(Strings.saveLabel);
        SettingsForm offer = Emulator.waitFor(SettingsForm.class, 20000);
        assertEquals("Speichern", Strings.saveLabel);
        assertEquals("Benutzername", Strings.userNameLabel);
        Emulator.field(offer, "Benutzername");
        // FormRegistration_Password is missing from the German table: its field keeps the English text
        Emulator.field(offer, "Password");
        // the icon menu was refreshed from the fields the switch changed
        assertEquals("Watch lists", englishTitle);
        assertEquals("Beobachtungslisten", StartAndAccountTest.menuItemName(0));
        Emulator.saveScreen("job2-offer-de");
    }

    @Test
    public void j06RegisteringFromTheOfferCreatesTheAccount() {
        SettingsForm offer = Emulator.waitFor(SettingsForm.class, 10000);
        Emulator.onEventThread(() -> {
            Emulator.field(offer, Strings.usernameLabel).setString(EMAIL);
            Emulator.field(offer, Strings.confirmUsernameLabel).setString(EMAIL);
            Emulator.field(offer, Strings.formRegistrationPassword).setString("abc");
        });
        Emulator.command(Strings.saveLabel); // a password of 6 to 19 characters
        assertTrue(Emulator.dialogText(Emulator.waitFor(Dialog.class, 10000)).contains(Strings.formRegistrationErrPassword));
        Emulator.saveScreen("job6-password-error");
        StartAndAccountTest.confirmDialogs();
        Emulator.onEventThread(() -> Emulator.field(offer, Strings.formRegistrationPassword).setString(PASSWORD));
        Emulator.command(Strings.pageOneLabel); // an agreement page; back keeps the input
        Emulator.waitFor(AgreementForm.class, 10000);
        Emulator.command(Strings.backLabel);
        assertEquals(EMAIL, Emulator.field(Emulator.waitFor(SettingsForm.class, 10000), Strings.usernameLabel).getString());
        Emulator.command(Strings.saveLabel);
        Dialog refused = Emulator.waitFor(Dialog.class, 10000); // the agreement is not ticked yet
        assertTrue(Emulator.dialogText(refused).contains(Strings.agreementRequiredError));
        StartAndAccountTest.confirmDialogs();
        Emulator.waitFor(SettingsForm.class, 10000);
        Emulator.onEventThread(() -> ((ChoiceGroup) Emulator.get(offer, "autoSwitchGroup")).setSelectedIndex(0, true));
        Emulator.command(Strings.saveLabel);
        Dialog done = Emulator.waitFor(Dialog.class, 30000);
        assertTrue(Emulator.dialogText(done), Emulator.dialogText(done).contains(Strings.successTitle));
        StartAndAccountTest.confirmDialogs();
        Emulator.waitFor(LoginForm.class, 20000);
    }

    @Test
    public void j07TheNewAccountJoinsAGameSessionAtItsFirstLogin() {
        Emulator.waitFor(LoginForm.class, 10000);
        Emulator.saveScreen("job6-login-offered");
        // with what the form offers after the registration: the name the stand-in gave the account
        // (its XMPP server takes no '@' in a user name) and the password
        Emulator.command("Stream");
        Dialog join = Emulator.waitFor(Dialog.class, 60000);
        assertTrue(Emulator.dialogText(join).contains(Strings.gameSessionTitle));
        StartAndAccountTest.confirmDialogs();
        ServerSelectForm servers = Emulator.waitFor(ServerSelectForm.class, 20000);
        Emulator.saveScreen("job7-servers");
        Emulator.command(Strings.okLabel); // JoinGameRequest, then the login again
        if (Emulator.waitForAny(60000, Dialog.class, PortfolioForm.class) instanceof Dialog) {
            StartAndAccountTest.confirmDialogs(); // the welcome tips
        }
        PortfolioForm home = Emulator.waitFor(PortfolioForm.class, 20000);
        Emulator.saveScreen("job7-home");
        assertEquals("Watch List", home.board.name); // the new account's first board
        assertEquals(EMAIL.substring(0, EMAIL.indexOf('@')), BlueMobileMidlet.getInstance().Username);
        assertTrue(servers.size() > 0);
    }
}
