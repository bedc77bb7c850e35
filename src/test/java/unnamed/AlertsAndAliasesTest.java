/*
 * Drives the running MIDlet through Emulator as a user would, to create, edit, fire and delete
 * price alerts, save the alert delivery options, and add, rename and delete a quote alias. A
 * single login in logIn leaves the home screen in the shared field home, and every test starts
 * from it through showHome. The tests run in name order because they share that one session and
 * the server's data. Each screen step waits for the next screen by class, and each server effect
 * is polled for with a deadline. Reads and writes of widgets go through Emulator.onEventThread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.device.impl.ButtonName;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.melneto.bluemobile.BlueMobileMidlet;

/** Jobs 42-49 (price alerts and aliases), run from the program's start against the stand-ins. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AlertsAndAliasesTest {
    /**
     * Set once by logIn; showHome and selectQuote reuse this form instead of looking it up again.
     */
    private static PortfolioForm home;

    @BeforeClass
    public static void logIn() {
        // Alerts that fired while logged out show their dialogs after the welcome dialog.
        Emulator.submit(Emulator.loginForm(), "tester5", "tester5pw", "Stream");
        Displayable d;
        // Any number of dialogs may come before the home screen; each is confirmed, and the loop
        // waits until it has left the display so the same dialog is not confirmed twice.
        while ((d = Emulator.waitForAny(60000, Dialog.class, PortfolioForm.class)) instanceof Dialog) {
            Emulator.command(Strings.confirmLabel);
            while (Emulator.current() == d) Emulator.sleep(50);
        }
        home = (PortfolioForm) d;
    }

    @Test
    public void job42to44_createListEditAndDeleteAnAlert() {
        // 43: menu 15 on the selected quote opens the alert editor at the last price.
        Instrument quote = selectedQuote();
        AlertEditForm edit = openAlertEditor();
        // Ten times the last price, rounded down; for example 12.34 gives 123.0. findAlert later
        // picks the new alert out by this limit and the quote.
        double far = Math.floor(quote.lastPrice.value.doubleValue() * 10);
        setLimit(edit, far, quote);
        Emulator.command(Strings.UPDATE_LABEL);
        assertTrue(dismiss().contains(Strings.MSG_SAVED_TITLE));
        // The alert manager holds the object that was created; later steps check that same object
        // after the edit and the delete.
        UserProfile alert = findAlert(quote, far);
        assertNotNull("the new alert is kept", alert);
        assertEquals("12,0,0", alert.hostName.toString());

        // 42: menu 3 lists it.
        menu(3);
        AlertListForm list = Emulator.waitFor(AlertListForm.class, 20000);
        select(list, alert);
        Emulator.saveScreen("job42-alerts");
        // itemOffsets being set shows the list has been laid out.
        assertNotNull("the list is laid out (else it cannot paint)", Emulator.get(Emulator.get(list, "alertList"), "itemOffsets"));

        // 43: edit changes the limit on the server and in the list.
        command(Strings.EDIT_COMMAND);
        edit = Emulator.waitFor(AlertEditForm.class, 10000);
        setLimit(edit, far + 1, quote);
        Emulator.command(Strings.UPDATE_LABEL);
        assertTrue(dismiss().contains(Strings.MSG_SAVED_TITLE));
        list = Emulator.waitFor(AlertListForm.class, 20000);
        // The edit updates latitude on the same object that findAlert returned, so no new lookup
        // is needed.
        assertEquals(far + 1, alert.latitude, 0.001);

        // 44: delete asks, then the server drops it.
        select(list, alert);
        command(Strings.DELETE_COMMAND);
        Emulator.waitFor(Dialog.class, 10000);
        Emulator.press(ButtonName.LEFT); // "No" is preselected
        String question = dismiss();
        assertTrue(question, question.contains(alert.getDisplayName()));
        // The delete reaches the manager asynchronously, so this polls for up to 20 s before the
        // final assertion.
        long end = System.currentTimeMillis() + 20000;
        while (alerts().findAlert(alert.nickname) != null && System.currentTimeMillis() < end) Emulator.sleep(100);
        assertNull("the deleted alert is gone", alerts().findAlert(alert.nickname));
    }

    @Test
    public void job43_editingAnAlertOfAnInstrumentOnNoLoadedBoardShowsItsPrices() {
        // An alert on SAP (only on the portfolio, not loaded), as getLimit delivers it at login.
        final UserProfile[] made = new UserProfile[1];
        // The listener runs on another thread, so it stores the parsed alert in a one-element
        // array that the test thread polls below; only an event with state 5 carries the created
        // alert.
        BlueMobileMidlet.getInstance().getConnectionManager().getAlertService().createAlert(new ContactListener() {
            public void onEvent(LogEntry e) {
                if (e.state == 5) made[0] = (UserProfile) AlertManager.parseAlerts(e.message).elementAt(0);
            }
        }, "1,85,10012", "12,0,0", 999, 1);
        long end = System.currentTimeMillis() + 10000;
        while (made[0] == null && System.currentTimeMillis() < end) Emulator.sleep(100);
        // The alert is added to the manager by hand, so the list shows it without waiting for a
        // new login.
        alerts().addAlert(made[0]);
        menu(3);
        select(Emulator.waitFor(AlertListForm.class, 20000), made[0]);
        command(Strings.EDIT_COMMAND);
        AlertEditForm edit = Emulator.waitFor(AlertEditForm.class, 10000);
        // The editor's own Instrument is read by reflection; its bid is filled in asynchronously,
        // so it is polled for up to 10 s.
        Instrument sap = (Instrument) Emulator.get(edit, "instrument");
        end = System.currentTimeMillis() + 10000;
        while ((sap.bid.value == null || sap.bid.value.doubleValue() <= 0) && System.currentTimeMillis() < end) Emulator.sleep(100);
        assertTrue("the editor gets the instrument's last price", sap.bid.value != null && sap.bid.value.doubleValue() > 0);
        // Cleanup: back to the list, then delete the alert the same way job42to44 does, so later
        // tests do not see it.
        command(Strings.BACK_LABEL);
        select(Emulator.waitFor(AlertListForm.class, 10000), made[0]);
        command(Strings.DELETE_COMMAND);
        Emulator.waitFor(Dialog.class, 10000);
        Emulator.press(ButtonName.LEFT);
        dismiss();
        end = System.currentTimeMillis() + 20000;
        while (alerts().findAlert(made[0].nickname) != null && System.currentTimeMillis() < end) Emulator.sleep(100);
        // The extra second lets late answers from the server settle before the home screen is
        // shown again.
        Emulator.sleep(1000);
        showHome();
    }

    @Test
    public void job45_anAlertAtThePriceFiresAndIsAcknowledged() {
        Instrument quote = selectedQuote();
        AlertEditForm edit = openAlertEditor();
        // At the previous close: the stand-in's price wave swings around it and comes back to it
        // within a period (a last price at the wave's low may not come back within the wait).
        double limit = quote.prevClose.value.doubleValue();
        setLimit(edit, limit, quote);
        Emulator.command(Strings.UPDATE_LABEL);
        assertTrue(dismiss().contains(Strings.MSG_SAVED_TITLE));
        UserProfile alert = findAlert(quote, limit);
        assertNotNull(alert);
        // The trigger dialog can take up to 90 s to appear; its text must name the alert dialog
        // title and the quote's label.
        String text = waitForDialog(90000);
        assertTrue(text, text.contains(Strings.alertDialogTitle));
        assertTrue(text, text.contains(quote.getLabel()));
        // accepted is already true on the found alert when its trigger dialog shows.
        assertTrue(alert.accepted);
        Emulator.command(Strings.confirmLabel);
        // Confirming the trigger dialog leads to the alert being deleted; this polls up to 20 s
        // for it to leave the manager.
        long end = System.currentTimeMillis() + 20000;
        while (alerts().findAlert(alert.nickname) != null && System.currentTimeMillis() < end) Emulator.sleep(100);
        assertNull("the acknowledged alert is deleted", alerts().findAlert(alert.nickname));
    }

    @Test
    public void job45_eachTriggerDialogAcknowledgesItsOwnAlert() {
        showHome();
        // A new AlertManager, not the program's own, so the three hand-made alerts never reach the
        // server's list.
        AlertManager manager = new AlertManager();
        UserProfile[] fired = new UserProfile[3];
        for (int i = 0; i < 3; i++) {
            fired[i] = new UserProfile();
            // The nicknames become "990", "991" and "992"; accepted marks each one as already
            // fired.
            fired[i].nickname = "99" + i;
            fired[i].accepted = true;
        }
        // Two alerts fired at login; the first is answered, then a third fires.
        manager.addAlert(fired[0]);
        manager.addAlert(fired[1]);
        // Answers the dialog of the first fired alert; after that only fired[1] and fired[2] may
        // still be waiting.
        manager.FormConfirm_callback(0, 0, 0);
        manager.addAlert(fired[2]);
        // The pendingTriggers table is private and read by reflection; Hashtable.contains compares
        // values, so the assertion below checks which alert objects are still waiting.
        java.util.Hashtable<?, ?> waiting = (java.util.Hashtable<?, ?>) Emulator.get(manager, "pendingTriggers");
        assertEquals(2, waiting.size());
        assertTrue(waiting.contains(fired[1]) && waiting.contains(fired[2]));
        showHome();
    }

    @Test
    public void job46_alertDeliveryOptionsAreSavedOnTheServer() {
        menu(103);
        SettingsForm4 form = Emulator.waitFor(SettingsForm4.class, 20000);
        TextField address = Emulator.field(form, Strings.jidLabel);
        // The suffix is the current milliseconds modulo 1000 (0 to 999), so a new run most likely
        // stores a different address, and reading it back shows that a new save took place.
        String mail = "tester5+" + (System.currentTimeMillis() % 1000) + "@example.com";
        Emulator.onEventThread(() -> address.setString(mail));
        Emulator.command(Strings.cmdDone);
        Emulator.waitFor(PortfolioForm.class, 20000);
        menu(103);
        form = Emulator.waitFor(SettingsForm4.class, 20000);
        // Reopening the form loads the options again, so the field must show the address saved
        // above.
        assertEquals(mail, Emulator.field(form, Strings.jidLabel).getString());
        Emulator.saveScreen("job46-options");
        Emulator.command(Strings.cmdDone);
        Emulator.waitFor(PortfolioForm.class, 20000);
    }

    @Test
    public void job47to49_addListAndDeleteAnAlias() {
        // 49: menu 19 on the selected quote opens the alias editor.
        Instrument quote = selectedQuote();
        menu(19);
        EntryEditForm edit = Emulator.waitFor(EntryEditForm.class, 20000);
        // Item 0 of the editor shows the instrument's full name and item 2 is the alias field.
        assertEquals(quote.getFullName(), ((javax.microedition.lcdui.StringItem) edit.get(0)).getText());
        String alias = "My " + quote.code;
        TextField field = (TextField) edit.get(2);
        Emulator.onEventThread(() -> field.setString(alias));
        Emulator.command(Strings.ok);
        Emulator.waitFor(PortfolioForm.class, 20000);
        // After OK the board's Instrument carries the alias in displayName.
        assertEquals("the board shows the alias", alias, quote.displayName);
        // The alias can reorder the board, so the row is looked up again by code before the menu
        // is opened.
        selectQuote(quote.code);
        menu(19);
        edit = Emulator.waitFor(EntryEditForm.class, 20000);
        assertEquals("the editor opens with the current alias", alias, ((TextField) edit.get(2)).getString());
        Emulator.command(Strings.back);
        Emulator.waitFor(PortfolioForm.class, 20000);

        // 47: menu 4 lists it.
        menu(4);
        QuoteBoardForm list = Emulator.waitFor(QuoteBoardForm.class, 20000);
        AliasList aliases = (AliasList) Emulator.get(list, "quotes");
        int row = -1;
        for (int i = 0; i < aliases.size(); i++) {
            // Scans every row and keeps the last one whose label is the quote's code; -1 means the
            // alias is not listed.
            if (aliases.get(i).label.equals(quote.code)) row = i;
        }
        assertTrue("the alias is listed", row >= 0);
        assertEquals(alias, aliases.get(row).description);
        assertEquals(quote.exchange, aliases.get(row).name);
        Emulator.saveScreen("job47-aliases");

        // 49: edit from the list; the list reloads with the new alias.
        final int r = row;
        // Moves the list cursor to the alias row so that the detail command acts on it.
        Emulator.onEventThread(() -> ((TableList) Emulator.get(list, "list")).updateCursor(r));
        command(Strings.DETAIL_LABEL);
        edit = Emulator.waitFor(EntryEditForm.class, 20000);
        TextField field2 = (TextField) edit.get(2);
        assertEquals(alias, field2.getString());
        Emulator.onEventThread(() -> field2.setString(alias + "2"));
        Emulator.command(Strings.ok);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !(alias + "2").equals(quote.displayName)) Emulator.sleep(100);
        assertEquals("the board shows the new alias", alias + "2", quote.displayName);
        Emulator.sleep(1000);
        Emulator.waitFor(QuoteBoardForm.class, 10000);
        // The list reloads in the same form object, so its quotes are read again at row r.
        assertEquals(alias + "2", ((AliasList) Emulator.get(list, "quotes")).get(r).description);

        // 48: delete drops it on the server; the list reloads without it.
        Emulator.onEventThread(() -> ((TableList) Emulator.get(list, "list")).updateCursor(r));
        // The command labelled Strings.ALERT_LABEL is the one that deletes the alias on the
        // selected row.
        command(Strings.ALERT_LABEL);
        Displayable d = Emulator.waitForAny(20000, QuoteBoardForm.class, Dialog.class, PortfolioForm.class);
        Emulator.sleep(1000);
        // After the pause the screen may have changed again, so the current one is read again
        // before the outcome is checked.
        d = Emulator.current();
        // Three outcomes are accepted: the reloaded list, which must no longer hold the code; a
        // dialog, which is dismissed; or the home screen.
        if (d instanceof QuoteBoardForm) {
            AliasList left = (AliasList) Emulator.get(d, "quotes");
            for (int i = 0; i < left.size(); i++) assertTrue(!left.get(i).label.equals(quote.code));
        } else if (d instanceof Dialog) {
            dismiss();
        }
        // With the alias gone, getLabel returns the same text as getFullName.
        assertEquals("the board falls back to the code", quote.getFullName(), quote.getLabel());
        // reloaded from the server, the board still shows no alias
        menu(47);
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until && (selectQuote(quote.code) == null || selectQuote(quote.code) == quote)) Emulator.sleep(100);
        assertEquals("the reloaded board has no alias", quote.getFullName(), selectQuote(quote.code).getLabel());
    }

    // ---------------------------------------------------------------- helpers

    private static AlertManager alerts() {
        return BlueMobileMidlet.getInstance().getAlertDefinitions();
    }

    /** Shows the home screen and returns its selected quote (the first row). */
    private static Instrument selectedQuote() {
        showHome();
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s because the first quote's last price can arrive after the board is
        // shown.
        while (System.currentTimeMillis() < end && !hasPrice(home.getSelectedQuote())) {
            Emulator.sleep(200);
        }
        Instrument quote = home.getSelectedQuote();
        assertTrue("a quote with a price is selected", hasPrice(quote));
        return quote;
    }

    private static boolean hasPrice(Instrument quote) {
        // A null quote, a missing price or a price of zero or less all count as having no price.
        return quote != null && quote.lastPrice.value != null && quote.lastPrice.value.doubleValue() > 0;
    }

    /** Selects the row of the instrument on the home board (rows move when an alias sorts them anew) and returns it. */
    private static Instrument selectQuote(String code) {
        // The lambda runs on the event thread and cannot assign a local variable, so the match
        // goes back through this array; it stays null when the code is not on the board.
        final Instrument[] row = new Instrument[1];
        Emulator.onEventThread(() -> {
            ItemCollection board = (ItemCollection) Emulator.get(home, "board");
            // getItem returning null ends the walk. With duplicate codes, the last matching row
            // wins both the cursor and the return value.
            for (int i = 0; board.getItem(i) != null; i++) {
                if (board.getItem(i).code.equals(code)) {
                    home.quoteList.updateCursor(i);
                    row[0] = board.getItem(i);
                }
            }
        });
        return row[0];
    }

    /** Opens the icon menu from the home screen and picks the item, as the menu does on select. */
    private static void menu(int id) {
        showHome();
        Emulator.command(Strings.MENU);
        Emulator.waitFor(MainMenuScreen3.class, 10000);
        // Calls the menu's handler directly on the event thread instead of moving the cursor over
        // the icon grid.
        Emulator.onEventThread(() -> home.onMenuSelected(id));
    }

    /** Closes what a failed step left open (dialogs) and shows the home screen. */
    private static void showHome() {
        long end = System.currentTimeMillis() + 15000;
        // Confirms dialogs one after another within 15 s in total; the short pause gives the next
        // dialog time to appear before the loop checks again.
        while (Emulator.current() instanceof Dialog && System.currentTimeMillis() < end) {
            Displayable d = Emulator.current();
            Emulator.command(Strings.confirmLabel);
            while (Emulator.current() == d && System.currentTimeMillis() < end) Emulator.sleep(50);
            Emulator.sleep(300);
        }
        // Brings the saved home form forward even when another screen is showing.
        Emulator.onEventThread(() -> BlueMobileMidlet.getInstance().displayForm(home));
        Emulator.waitFor(PortfolioForm.class, 10000);
    }

    private static AlertEditForm openAlertEditor() {
        menu(15);
        return Emulator.waitFor(AlertEditForm.class, 20000);
    }

    private static void setLimit(AlertEditForm edit, double limit, Instrument quote) {
        TextField field = AlertEditForm.getLimitField(edit);
        // The limit is formatted with the instrument's precision, so the text matches what the
        // form expects for that quote.
        Emulator.onEventThread(() -> field.setString(BlueUtils.formatNumber(limit, quote.precision)));
    }

    private static UserProfile findAlert(Instrument quote, double limit) {
        // Searches from the newest alert backwards, so when several alerts match, the one added
        // last is returned.
        for (int i = alerts().alertCount() - 1; i >= 0; i--) {
            UserProfile a = alerts().getAlert(i);
            // Matches on the market type and the sector id in ipAddress and on a limit within
            // 0.001, which absorbs rounding in the formatted value.
            if (a.ipAddress.first == quote.marketType && a.ipAddress.third == quote.sectorId && Math.abs(a.latitude - limit) < 0.001) {
                return a;
            }
        }
        return null;
    }

    private static void select(AlertListForm list, UserProfile alert) {
        int row = -1;
        // Compares by identity; the row index is the alert's position in the manager, which the
        // list is expected to follow.
        for (int i = 0; i < alerts().alertCount(); i++) if (alerts().getAlert(i) == alert) row = i;
        assertTrue("the alert is listed", row >= 0);
        final int r = row;
        Emulator.onEventThread(() -> ((TableList) Emulator.get(list, "alertList")).updateCursor(r));
    }

    /** Fires the command once the screen offers it (screens rebuild their commands when answers come). */
    private static void command(String label) {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the current screen offers the label.
        while (System.currentTimeMillis() < end) {
            for (javax.microedition.lcdui.Command c : Emulator.commands(Emulator.current())) {
                if (label.equals(c.getLabel())) {
                    Emulator.command(label);
                    return;
                }
            }
            Emulator.sleep(100);
        }
        // When the label never appears, Emulator.command gets one more try, and its failure lists
        // the commands the screen does offer.
        Emulator.command(label);
    }

    private static String waitForDialog(long millis) {
        return Emulator.dialogText(Emulator.waitFor(Dialog.class, millis));
    }

    /** Waits for a dialog, returns its text and presses OK. */
    private static String dismiss() {
        Dialog dialog = Emulator.waitFor(Dialog.class, 20000);
        String text = Emulator.dialogText(dialog);
        Emulator.command(Strings.confirmLabel);
        long end = System.currentTimeMillis() + 10000;
        while (Emulator.current() == dialog && System.currentTimeMillis() < end) Emulator.sleep(50);
        return text;
    }
}
