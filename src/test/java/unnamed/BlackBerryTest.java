/*
 * Runs the BlackBerry-only jobs in a second JVM. The outer test compiles the DeviceInfo class into
 * target/blackberry, starts JUnitCore on OnTheDevice with that directory at the front of the class
 * path, echoes the child's output and passes only when the child exits with 0 within 120 s. Inside
 * OnTheDevice, one login is shared by all the tests; each test opens a mail form, and send checks
 * that a matching line was appended to standin.log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;
import javax.tools.ToolProvider;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Jobs 62 (recommend), 65 (support), InfoForm's report and the advert's e-mail link, which the
 * program offers only on a BlackBerry: OnTheDevice runs them in a JVM of its own with the device
 * stand-in (stubs/blackberry, compiled here) on its class path, as the README's start "as on a
 * BlackBerry" does.
 */
public class BlackBerryTest {
    @Test
    public void theBlackBerryJobsRunWithTheDeviceStandIn() throws Exception {
        // Surefire may run tests with a class path that differs from java.class.path, so its
        // property is used first.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        File device = new File("target/blackberry");
        // The compiler returns 0 on success; --release 8 builds the class for the Java 8 platform.
        assertEquals("the device stand-in compiles", 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn",
                "--release", "8", "-cp", cp, "-d", device.getPath(), "stubs/blackberry/net/rim/device/api/system/DeviceInfo.java"));
        // The compiled class comes first on the class path, so it is found before any class of the
        // same name later on the path.
        Process jobs = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true",
                "-cp", device.getAbsolutePath() + File.pathSeparator + cp, "org.junit.runner.JUnitCore", OnTheDevice.class.getName())
                .redirectErrorStream(true).start();
        // The child's output is read to its end before waitFor; an unread pipe could fill up and
        // block the child.
        try (BufferedReader out = new BufferedReader(new InputStreamReader(jobs.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = out.readLine()) != null; ) System.out.println(line);
        }
        assertTrue(jobs.waitFor(120, TimeUnit.SECONDS));
        // JUnitCore exits with 0 only when every test in OnTheDevice passes.
        assertEquals("the jobs on the device (their output above)", 0, jobs.exitValue());
    }

    /** The jobs, run as tester8 on the device. */
    public static class OnTheDevice {
        private static PortfolioForm home;

        /**
         * Logs in only on the first call in this JVM; every call then shows the home form again
         * and waits for it.
         */
        private static synchronized PortfolioForm home() {
            if (home == null) home = Emulator.login("tester8", "tester8pw");
            Emulator.onEventThread(() -> BlueMobileMidlet.getInstance().displayForm(home));
            return Emulator.waitFor(PortfolioForm.class, 10000);
        }

        /** Opens the icon menu, checks that it lists the item and picks it, as the menu's select does. */
        private static void menu(int item) {
            PortfolioForm form = home();
            Emulator.command(Strings.MENU);
            // Fails when the item is not offered, even though onMenuSelected could still be called
            // directly.
            assertTrue("the menu lists " + item, Emulator.menuIds(Emulator.waitFor(MainMenuScreen3.class, 10000)).contains(item));
            Emulator.onEventThread(() -> form.onMenuSelected(item));
        }

        /** Sends the mail form to the recipient (when given); the stand-in logs the mail. */
        private static void send(String recipient, String expectedTo) {
            ReportForm form = Emulator.waitFor(ReportForm.class, 10000);
            // With a null recipient the form's own recipient field is left as it is.
            if (recipient != null) Emulator.onEventThread(() -> Emulator.field(form, Strings.fieldLabel).setString(recipient));
            String subject = ((TextField) Emulator.get(form, "subjectField")).getString().trim();
            // The number of log lines before sending lets the check look only at lines written by
            // this send.
            int before = standInLog().size();
            Emulator.command(Strings.sendLabel);
            Dialog sent = Emulator.waitFor(Dialog.class, 20000);
            assertEquals(Strings.formSendEmailTitle, Emulator.get(Emulator.get(sent, "valuePanel"), "hint"));
            Emulator.command(Strings.confirmLabel);
            // The expected log line is built from the user, the recipient and the trimmed subject.
            String line = "stand-in mail from tester8 to " + expectedTo + ": " + subject;
            List<String> log = standInLog();
            assertTrue(line, log.subList(before, log.size()).contains(line));
        }

        private static List<String> standInLog() {
            try {
                // The STANDIN_RUN environment variable names the directory of the log; without it
                // the default directory is used.
                return Files.readAllLines(Paths.get(System.getenv().getOrDefault("STANDIN_RUN", "/tmp/bluemobile-standins"), "standin.log"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }

        @Test
        public void job62RecommendMailsAFriend() {
            menu(62);
            send("friend@example.com", "friend@example.com");
            Emulator.waitFor(PortfolioForm.class, 10000);
        }

        @Test
        public void job65SupportMailsTheSupportAddress() {
            menu(65);
            send(null, BlueUtils.getSupportEmail());
            Emulator.waitFor(PortfolioForm.class, 10000);
        }

        @Test
        public void reportFromTheAboutPageMailsTheSupportAddress() {
            PortfolioForm form = home();
            // Item 51 opens InfoForm directly, without going through the icon menu.
            Emulator.onEventThread(() -> form.onMenuSelected(51)); // About, in the menu's help group
            InfoForm about = Emulator.waitFor(InfoForm.class, 10000);
            Command report = null;
            for (Command c : Emulator.commands(about)) if (c.getLabel().equals(Strings.reportLabel)) report = c;
            assertNotNull("the About page offers the report", report);
            // The report command is fired against the about form itself.
            Emulator.command(report, about);
            send(null, BlueUtils.getSupportEmail());
            Emulator.waitFor(InfoForm.class, 10000);
        }

        @Test
        public void theAdvertsEmailLinkMailsItsDetails() {
            home();
            Emulator.command(Strings.INFO);
            AdvertDetailForm ad = Emulator.waitFor(AdvertDetailForm.class, 10000);
            // The link is checked to be among the advert's items, then selected and activated with
            // the SELECT key.
            Event details = (Event) Emulator.get(ad, "detailsLink");
            assertTrue("the advert offers its e-mail link", ((List<?>) Emulator.get(ad, "items")).contains(details));
            Emulator.onEventThread(() -> ad.selectItem(details));
            Emulator.press(ButtonName.SELECT);
            send("friend@example.com", "friend@example.com");
            Emulator.waitFor(AdvertDetailForm.class, 10000);
        }
    }
}
