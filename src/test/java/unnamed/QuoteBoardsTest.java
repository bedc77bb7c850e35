/*
 * Drives the quote board features through the emulator as tester2, from one login made before the
 * tests, which run in name order and share state. job15 creates a watch list under a per-run name;
 * job17 renames it, job18 makes it the home board and back again, and job19 deletes it, so these
 * tests depend on running in order. The helpers open the icon menu or the board list, move the
 * cursor with key presses, and read private fields or methods by reflection. Most checks poll the
 * program's board model until the server's answers have arrived.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.impl.ButtonName;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Jobs 12-24 (quote boards, watch lists and ranking boards), run as tester2 (watch list 2001, portfolio 2002) from
 * the program's start against the stand-ins. The tests share one session and run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuoteBoardsTest {
    /** Names of this run's own board (earlier runs may have left theirs on the stand-in). */
    private static final String NAME = "T" + (System.currentTimeMillis() / 1000 % 100000);
    /**
     * The name the created board carries after job17 renames it.
     */
    private static final String RENAMED = NAME + " R";

    @BeforeClass
    public static void logIn() {
        Emulator.login("tester2", "tester2pw");
    }

    /**
     * The program's list of boards, which every lookup here reads.
     */
    private static ItemListModel boards() {
        return BlueMobileMidlet.getInstance().QuoteBoards;
    }

    /**
     * Waits up to 30 s for the home screen and returns it, so the helpers can call it after any
     * step that returns to home.
     */
    private static PortfolioForm home() {
        return Emulator.waitFor(PortfolioForm.class, 30000);
    }

    /** Opens the home screen's icon menu and picks an item, as MainMenuScreen3 hands it on. */
    private static void menu(int id) {
        PortfolioForm home = home();
        Emulator.command(Strings.MENU);
        Emulator.waitFor(MainMenuScreen3.class, 10000);
        // The choice goes straight to the home screen's callback once the icon menu shows; unlike
        // pickMenuItem, no keys are pressed.
        Emulator.onEventThread(() -> home.onMenuSelected(id));
    }

    private static void type(int item, String text) {
        // Always fills a field of the form that is current when called, through the event thread.
        Form form = (Form) Emulator.current();
        Emulator.onEventThread(() -> ((TextField) form.get(item)).setString(text));
    }

    /**
     * Polls every 200 ms for up to 20 s, then asserts the condition one last time, so a timeout
     * fails with the given description.
     */
    private static void waitUntil(String what, java.util.function.BooleanSupplier ok) {
        long end = System.currentTimeMillis() + 20000;
        while (!ok.getAsBoolean() && System.currentTimeMillis() < end) Emulator.sleep(200);
        assertTrue(what, ok.getAsBoolean());
    }

    /**
     * Matches by exact name and returns the first board found, or null.
     */
    private static ItemCollection board(String name) {
        for (int i = 0; i < boards().items.size(); i++) {
            ItemCollection c = (ItemCollection) boards().items.elementAt(i);
            if (name.equals(c.name)) return c;
        }
        return null;
    }

    /** The quote board list (menu 0) with the board's group expanded and the cursor on the board. */
    private static QuoteBoardScreen myBoards(String name) {
        // Opens the group that holds the board, then presses DOWN up to 6 times after the cmdInfo
        // command until the cursor reaches the board; a board further down fails the test.
        TreeNode group = board(name).treeNode.parent;
        QuoteBoardScreen s = openGroup(group.label);
        assertEquals(group, selected(s));
        Emulator.command(Strings.cmdInfo);
        for (int i = 0; i < 6; i++) {
            Emulator.press(ButtonName.DOWN);
            TreeNode t = selected(s);
            if (t != null && t.item != null && name.equals(t.item.name)) return s;
        }
        throw new AssertionError("no board " + name + " in the list");
    }

    @Test
    public void job12HomeBoardShowsLiveQuotesUnderQuoteColumns() {
        home();
        // Switches boards through the home command labelled with the board's name, and only when
        // another board is active.
        if (!"Watch List 2".equals(boards().findActive().name)) Emulator.command("Watch List 2");
        waitUntil("on Watch List 2", () -> "Watch List 2".equals(boards().findActive().name) && boards().findActive().dataModel != null
                && boards().findActive().dataModel.isReady());
        ItemCollection b = boards().findActive();
        // A table model built over the active board checks the home board's column labels and cell
        // texts without reading the screen.
        HoldingsTableModel table = new HoldingsTableModel(0, 0, b);
        assertEquals("Symbol", table.getRowLabel(0));
        assertEquals("Last price", table.getRowLabel(1));
        assertEquals("Net change", table.getRowLabel(2));
        assertEquals("Change %", table.getRowLabel(3));
        // Waits for the first row's bid and evaluator values, which the cells below format.
        waitUntil("quotes arrive", () -> b.getItem(0).bid.value != null && b.getItem(0).evaluator.value != null);
        Instrument i = b.getItem(0);
        assertEquals("names carry no prefix", i.getLabel(), table.getCellText(0, 0));
        assertEquals(i.bid.format(), table.getCellText(0, 1));
        assertEquals(i.bookValue.format(), table.getCellText(0, 2));
        assertEquals(i.evaluator.format(), table.getCellText(0, 3));
        Emulator.saveScreen("job12-home");
    }

    @Test
    public void job13SwitchesToThePortfolio() {
        home();
        Emulator.command("Portfolio 2");
        // A board of type 2 is awaited, together with its loaded rows, before the holding is
        // checked.
        waitUntil("the portfolio is loaded", () -> boards().findActive().type == 2
                && boards().findActive().dataModel != null && boards().findActive().dataModel.isReady());
        home();
        Instrument apple = boards().findActive().getItem(0);
        assertTrue("holdings keep their quantity", apple.tradeQueue.value.intValue() > 0);
        Emulator.saveScreen("job13-portfolio");
        Emulator.command("Watch List 2");
        waitUntil("back on the watch list", () -> "Watch List 2".equals(boards().findActive().name));
    }

    @Test
    public void job14ListsTheBoardGroupsAndOpensABoard() {
        QuoteBoardScreen s = myBoards("Watch List 2");
        // The board must sit in the group titled with the first group title.
        assertEquals(Strings.firstGroupTitle, selected(s).parent.label);
        Emulator.saveScreen("job14-boards");
        Emulator.command(Strings.cmdDetail);
        home();
        assertEquals("Watch List 2", boards().findActive().name);
    }

    @Test
    public void job15CreatesAWatchList() {
        // Menu 29 opens the name form; field 0 takes the run's own name.
        menu(29);
        Emulator.waitFor(EmailEntryForm2.class, 10000);
        type(0, NAME);
        Emulator.command(Strings.SUBMIT);
        Emulator.waitFor(OptionsForm.class, 20000);
        assertNotNull("the new board is listed", board(NAME));
        assertEquals(NAME, boards().findActive().name);
        Emulator.command(Strings.cancelLabel);
        home();
        // The labels are bracketed, so "[T123]" cannot match inside "[T1234]".
        assertTrue("the home screen offers it", commandLabels().contains("[" + NAME + "]"));
    }

    /** The quote board list (menu 0) with the cursor on the group of this label. */
    private static QuoteBoardScreen openGroup(String label) {
        menu(0);
        QuoteBoardScreen s = Emulator.waitFor(QuoteBoardScreen.class, 10000);
        // Presses DOWN up to 8 times until the selected node carries the label; there is no
        // assertion here, so callers check the result themselves.
        for (int i = 0; i < 8 && !label.equals(selected(s).label); i++) Emulator.press(ButtonName.DOWN);
        return s;
    }

    private static ItemCollection rankingBoard() {
        for (int i = 0; i < boards().items.size(); i++) {
            ItemCollection c = (ItemCollection) boards().items.elementAt(i);
            // The first board of type 3 is taken as the ranking board, or null when there is none.
            if (c.type == 3) return c;
        }
        return null;
    }

    /** Exits the program, starts it again as the emulator's launcher does (Start) and logs in. */
    private static void logInAgain() {
        Emulator.command(Strings.EXIT_COMMAND_LABEL);
        yes();
        waitUntil("the emulator's launcher shows", () -> Emulator.current() instanceof javax.microedition.lcdui.List);
        ((org.microemu.app.CommonInterface) Emulator.get(org.microemu.MIDletBridge.getCurrentMIDlet(), "common")).initMIDlet(true);
        Emulator.submit(Emulator.loginForm(), "tester2", "tester2pw", "Stream");
        // A dialog that appears after login is confirmed before the home screen is awaited.
        if (Emulator.waitForAny(60000, Dialog.class, PortfolioForm.class) instanceof Dialog) Emulator.command(Strings.confirmLabel);
        home();
    }

    @Test
    public void job16AddsARankingBoardThatComesBackAtTheNextLogin() {
        QuoteBoardScreen s = openGroup(Strings.rootTitle);
        Emulator.command(Strings.cmdInfo);
        // Moves down at most 4 times to the entry of type 4, whose label must be the
        // create-rankings entry.
        for (int i = 0; i < 4 && selected(s).entryType != 4; i++) Emulator.press(ButtonName.DOWN);
        assertEquals(Strings.formViewQuoteBoardsLabelCreateWinnersLosers, selected(s).label);
        Emulator.saveScreen("job16-create-new");
        Emulator.press(ButtonName.SELECT);
        SearchResultForm rankings = Emulator.waitFor(SearchResultForm.class, 20000);
        Emulator.saveScreen("job16-rankings");
        // The list ignores commands until commandsListening is true, and it must still be true
        // after the help screen closes.
        waitUntil("the list takes commands", () -> (Boolean) Emulator.get(rankings, "commandsListening"));
        Emulator.command(Strings.helpLabel);
        assertTrue("the list takes commands after its help", (Boolean) Emulator.get(rankings, "commandsListening"));
        Emulator.command(Strings.selectLabel); // the first ranking: gainers
        waitUntil("the ranking board is added", () -> rankingBoard() != null);
        // The id is kept to check that the board reloaded after the next login is the same
        // ranking.
        int ranking = rankingBoard().rankingId;
        SearchResultForm again = Emulator.waitFor(SearchResultForm.class, 20000);
        waitUntil("the list takes commands again", () -> (Boolean) Emulator.get(again, "commandsListening"));
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(QuoteBoardScreen.class, 10000);
        leave();
        logInAgain();
        ItemCollection b = rankingBoard();
        assertNotNull("the ranking board is back after the next login", b);
        assertEquals(ranking, b.rankingId);
        Emulator.command(b.name);
        waitUntil("it shows the ranked instruments", () -> boards().findActive() == b && b.dataModel != null && b.dataModel.isReady()
                && b.getCount() > 0);
        Emulator.saveScreen("job16-ranking-board");
        Emulator.command("Watch List 2");
        waitUntil("on Watch List 2", () -> "Watch List 2".equals(boards().findActive().name));
        myBoards(b.name);
        // With the ranking board selected, cmdChart followed by Yes deletes it.
        Emulator.command(Strings.cmdChart);
        yes();
        waitUntil("deleted", () -> rankingBoard() == null);
        QuoteBoardScreen list = Emulator.waitFor(QuoteBoardScreen.class, 10000);
        // The list must be redrawn without the deleted board, either as a row of its own or as a
        // child of any displayed node.
        waitUntil("the list shows the tree as it now is", () -> {
            java.util.Vector<?> rows = (java.util.Vector<?>) Emulator.get(list, "displayItems");
            for (int i = 0; i < rows.size(); i++) {
                TreeNode t = (TreeNode) rows.elementAt(i);
                if (t.item == b || t.children != null && t.children.contains(b.treeNode)) return false;
            }
            return true;
        });
        Emulator.saveScreen("job16-deleted");
        leave();
    }

    @Test
    public void job17RenamesABoard() {
        myBoards(NAME);
        Emulator.command(Strings.cmdAlert);
        Emulator.waitFor(RenameForm.class, 10000);
        type(0, RENAMED);
        Emulator.command(Strings.SAVE);
        Emulator.waitFor(QuoteBoardScreen.class, 20000);
        // Both conditions are needed: the new name is present and the old one is gone.
        waitUntil("renamed", () -> board(RENAMED) != null && board(NAME) == null);
        Emulator.sleep(3000);
        leave();
    }

    @Test
    public void job18SetsTheHomeBoard() {
        myBoards(RENAMED);
        Emulator.command(Strings.cmdShare);
        // cmdShare on a selected board makes it the default; the second half restores Watch List
        // 2, so later tests and runs start from it.
        waitUntil("the renamed board is the home board", () -> board(RENAMED).isDefault);
        leave();
        myBoards("Watch List 2");
        Emulator.command(Strings.cmdShare);
        waitUntil("Watch List 2 is the home board again", () -> board("Watch List 2").isDefault && !board(RENAMED).isDefault);
        leave();
    }

    @Test
    public void job19DeletesABoard() {
        myBoards(RENAMED);
        Emulator.command(Strings.cmdChart);
        yes();
        waitUntil("deleted", () -> board(RENAMED) == null);
        Emulator.waitFor(QuoteBoardScreen.class, 10000);
        leave();
    }

    @Test
    public void job20And21AddsASearchedInstrumentAndRemovesIt() {
        home();
        Emulator.command("Watch List 2");
        waitUntil("on Watch List 2", () -> "Watch List 2".equals(boards().findActive().name));
        // The count before adding, so the wait below knows when exactly one instrument was added.
        int before = boards().findActive().getCount();
        menu(1);
        Emulator.waitFor(OptionsForm.class, 10000);
        // Field 1 of the search form takes the search text.
        type(1, "Coca");
        Emulator.command(Strings.submitLabel);
        QuoteListScreen list = Emulator.waitFor(QuoteListScreen.class, 20000);
        Emulator.command(Strings.CMD_MENU);
        Emulator.waitFor(MainMenuScreen3.class, 5000);
        // Menu item 1 on the results adds the instrument; the dialog that follows is dismissed,
        // and the flow backs out to the home screen.
        Emulator.onEventThread(() -> list.onMenuSelected(1));
        Emulator.waitFor(Dialog.class, 20000);
        Emulator.command(Strings.cancelLabel);
        Emulator.waitFor(QuoteListScreen.class, 10000);
        Emulator.command(Strings.CMD_BACK);
        Emulator.waitFor(OptionsForm.class, 10000);
        Emulator.command(Strings.cancelLabel);
        home();
        waitUntil("the board shows the new instrument", () -> boards().findActive().getCount() == before + 1);
        ItemCollection b = boards().findActive();
        int row = -1;
        // Finds Coca-Cola by its code KO; the last matching row is kept.
        for (int i = 0; i < b.getCount(); i++) if ("KO".equals(b.getItem(i).code)) row = i;
        assertTrue("Coca-Cola is on the board", row >= 0);
        Emulator.saveScreen("job20-added");
        PortfolioForm home = home();
        final int r = row;
        // Puts the cursor on the added row so menu 18 removes that instrument, which the count
        // then confirms.
        Emulator.onEventThread(() -> home.quoteList.updateCursor(r));
        menu(18);
        home();
        waitUntil("the instrument is gone", () -> boards().findActive().getCount() == before);
    }

    @Test
    public void job20bSearchesFromTheMenuAndPicksTheBoard() {
        home();
        ItemCollection wl = board("Watch List 2");
        int before = wl.getCount();
        menu(53);
        Emulator.waitFor(OptionsForm.class, 10000);
        type(1, "Intel");
        Emulator.command(Strings.submitLabel);
        QuoteListScreen list = Emulator.waitFor(QuoteListScreen.class, 20000);
        Emulator.command(Strings.CMD_MENU);
        Emulator.waitFor(MainMenuScreen3.class, 5000);
        Emulator.onEventThread(() -> list.onMenuSelected(1));
        QuoteBoardScreen pick = Emulator.waitFor(QuoteBoardScreen.class, 10000);
        // Presses DOWN up to 6 times until the selected node's board is Watch List 2.
        for (int i = 0; i < 6 && (selected(pick) == null || selected(pick).item != wl); i++) Emulator.press(ButtonName.DOWN);
        assertTrue("Watch List 2 can be picked", selected(pick).item == wl);
        Emulator.press(ButtonName.SELECT);
        Emulator.waitFor(Dialog.class, 20000);
        Emulator.command(Strings.cancelLabel);
        Emulator.waitFor(QuoteListScreen.class, 10000);
        Emulator.command(Strings.CMD_BACK);
        Emulator.waitFor(OptionsForm.class, 10000);
        Emulator.command(Strings.cancelLabel);
        home();
        waitUntil("Watch List 2 shows Intel", () -> wl.getCount() == before + 1);
        int row = -1;
        for (int i = 0; i < wl.getCount(); i++) if ("INTC".equals(wl.getItem(i).code)) row = i;
        final int r = row;
        PortfolioForm home = home();
        Emulator.onEventThread(() -> home.quoteList.updateCursor(r));
        menu(18);
        home();
        waitUntil("Intel removed again", () -> wl.getCount() == before);
    }

    @Test
    public void job22ReloadsTheBoard() {
        home();
        ItemCollection b = boards().findActive();
        int count = b.getCount();
        SortedRecordList old = b.dataModel;
        menu(47);
        home();
        // A new, ready data model proves that the board was read again; the row count must stay
        // the same.
        waitUntil("read again", () -> b.dataModel != null && b.dataModel != old && b.dataModel.isReady());
        assertEquals(count, b.getCount());
        waitUntil("quotes again", () -> b.getItem(0).bid.value != null);
    }

    @Test
    public void job23SwitchesStreamingOffAndOn() {
        // isHintsEnabled holds the streaming state, and the login must have turned it on.
        assertTrue("logged in streaming", SettingsStore.getInstance().isHintsEnabled());
        ItemCollection b = boards().findActive();
        // Item 7 toggles streaming, and it is reached by key presses as a user would.
        pickMenuItem(7);
        waitUntil("streaming off", () -> !SettingsStore.getInstance().isHintsEnabled());
        home();
        Emulator.sleep(5000); // the streams end at the next push
        // Records every bid on the board; if the same record taken 6 s later is unchanged, no
        // pushes arrived.
        String frozen = prices(b);
        Emulator.sleep(6000);
        assertEquals("the prices stand still", frozen, prices(b));
        pickMenuItem(7);
        waitUntil("streaming on", () -> SettingsStore.getInstance().isHintsEnabled());
        home();
        waitUntil("the prices move again", () -> !frozen.equals(prices(b)));
        String moved = prices(b);
        // A second change is required, showing that the stream keeps running and did not just
        // deliver one update.
        waitUntil("and go on moving", () -> !moved.equals(prices(b)));
    }

    private static String prices(ItemCollection b) {
        StringBuilder s = new StringBuilder();
        // Joins every row's bid value, including null, into one string so two snapshots can be
        // compared as text.
        for (int i = 0; i < b.getCount(); i++) s.append(b.getItem(i).bid.value).append(' ');
        return s.toString();
    }

    @Test
    public void job24SortsTheBoardFromTheColumnLayout() {
        // Menu 6 opens the column layout; RIGHT moves to the next column before the descending
        // sort is chosen.
        menu(6);
        Emulator.waitFor(NewsForm.class, 10000);
        Emulator.press(ButtonName.RIGHT);
        Emulator.command(Strings.formPricesLayoutMenuSortDescending);
        Emulator.saveScreen("job24-layout");
        Emulator.command(Strings.formPricesLayoutMenuAccept);
        home();
        ItemCollection b = boards().findActive();
        // Sort 1 is expected, and each bid must be at least as high as the next one.
        assertEquals("sorted by last price", 1, b.getSort());
        for (int i = 1; i < b.getCount(); i++) {
            assertTrue("descending", b.getItem(i - 1).bid.value.doubleValue() >= b.getItem(i).bid.value.doubleValue());
        }
    }

    /** Opens the icon menu and moves its selection to the item as a user does, then selects it. */
    private static void pickMenuItem(int id) {
        home();
        Emulator.command(Strings.MENU);
        MainMenuScreen3 m = Emulator.waitFor(MainMenuScreen3.class, 10000);
        PagedColumnsCanvas grid;
        try {
            // menuList is private, so reflection is used to read the column grid's selection.
            java.lang.reflect.Field f = MainMenuScreen3.class.getDeclaredField("menuList");
            f.setAccessible(true);
            grid = (PagedColumnsCanvas) f.get(m);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Three UP presses first; then up to 30 RIGHT presses until the selected entry's index
        // equals the id.
        for (int i = 0; i < 3; i++) Emulator.press(ButtonName.UP);
        for (int i = 0; i < 30; i++) {
            ProductEntry e = grid.getSelectedItem();
            if (e != null && e.index == id) {
                Emulator.press(ButtonName.SELECT);
                return;
            }
            Emulator.press(ButtonName.RIGHT);
        }
        throw new AssertionError("menu item " + id + " not found");
    }

    /** Back on the board list climbs a level at a time, then returns to the home screen. */
    private static void leave() {
        // Issues cmdRefresh up to 4 times, 300 ms apart, while the board list is still showing,
        // then waits for the home screen.
        for (int i = 0; i < 4 && Emulator.current() instanceof QuoteBoardScreen; i++) {
            Emulator.command(Strings.cmdRefresh);
            Emulator.sleep(300);
        }
        home();
    }

    /** Answers a confirmation: Yes is left of the preselected No. */
    private static void yes() {
        Emulator.waitFor(Dialog.class, 10000);
        // LEFT moves the focus to Yes before confirming.
        Emulator.press(ButtonName.LEFT);
        Emulator.command(Strings.confirmLabel);
    }

    private static String commandLabels() {
        StringBuilder s = new StringBuilder();
        // Each command label is wrapped in brackets, so a test can match a whole label.
        for (javax.microedition.lcdui.Command c : Emulator.commands(Emulator.current())) s.append('[').append(c.getLabel()).append(']');
        return s.toString();
    }

    private static TreeNode selected(QuoteBoardScreen s) {
        try {
            // getSelectedEntry is private and called by reflection; any failure, including a null
            // result cast, is turned into an assertion error.
            java.lang.reflect.Method m = QuoteBoardScreen.class.getDeclaredMethod("getSelectedEntry");
            m.setAccessible(true);
            return (TreeNode) m.invoke(s);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
