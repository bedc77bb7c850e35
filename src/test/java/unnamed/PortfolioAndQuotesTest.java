package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.impl.ButtonName;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Jobs 25-31 (portfolio holdings and currency, quick quote, market depth, chart) from the program's
 * start against the stand-ins, as tester3: watch list "Watch List 3" (home board) and portfolio
 * "Portfolio 3" (board 3002).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PortfolioAndQuotesTest {
    /**
     * The portfolio's leagueId. addHolding uses it to find the portfolio among the quote board
     * screen's rows, and to confirm that the portfolio board is active after saving.
     */
    private static final int PORTFOLIO = 3002;
    /**
     * Null until the first select logs in; then it holds the home screen, which all later calls
     * reuse, so the session is opened once per class.
     */
    private static PortfolioForm home;

    /** Logs in once, shows the board with the instrument's row selected and returns the row's instrument. */
    static Instrument select(String board, String code) {
        if (home == null) home = Emulator.login("tester3", "tester3pw");
        // Clears up to five leftover dialogs by confirming each one, so the home screen can be
        // shown even after an earlier test left a prompt open.
        for (int i = 0; i < 5 && Emulator.current() instanceof Dialog; i++) {
            Emulator.command(Strings.confirmLabel);
            Emulator.sleep(300);
        }
        // displayForm runs on the UI event thread, like every UI change in this class, so it does
        // not race the emulator's own painting.
        Emulator.onEventThread(() -> BlueMobileMidlet.getInstance().displayForm(home));
        Emulator.waitFor(PortfolioForm.class, 10000);
        // Switches boards only when needed, through the home command labelled with the board's
        // name.
        if (!board.equals(active().name)) {
            Emulator.command(board);
            // Waits for three things: the board has switched, its rows are loaded, and the home
            // screen is back on top. Without them, row() could scan a stale or missing data model.
            waitUntil(() -> board.equals(active().name) && active().dataModel != null && Emulator.current() == home, 20000);
        }
        // A missing instrument yields null before the cursor moves, and the tests use that null to
        // decide whether to add a holding first.
        int row = row(code);
        if (row < 0) return null;
        Emulator.onEventThread(() -> home.quoteList.updateCursor(row));
        return active().dataModel.getInstrument(row);
    }

    /**
     * The board the home screen currently shows; it is looked up again on each call, so it follows
     * board switches.
     */
    static ItemCollection active() {
        return BlueMobileMidlet.getInstance().QuoteBoards.findActive();
    }

    /**
     * Returns the first row whose instrument code matches exactly, or -1 when no row matches or
     * the data model is not loaded yet.
     */
    static int row(String code) {
        SortedRecordList rows = active().dataModel;
        for (int i = 0; rows != null && i < rows.getCount(); i++) if (rows.getInstrument(i).code.equals(code)) return i;
        return -1;
    }

    /** Opens the icon menu from the screen and picks the item (it must be offered), as MainMenuScreen3 reports it. */
    static void menu(Object screen, int id) {
        // The menu command only works while the given screen is current, so this waits for it
        // first.
        waitUntil(() -> Emulator.current() == screen, 10000);
        Emulator.command(Strings.MENU);
        MainMenuScreen3 icons = Emulator.waitFor(MainMenuScreen3.class, 10000);
        boolean offered = false;
        // Walks the private column grid of the icon menu. A cell counts as offering the item when
        // its x equals the id and its y is 0; null columns are skipped.
        for (Object column : (Object[]) Emulator.get(Emulator.get(icons, "menuList"), "columns")) {
            if (column == null) continue;
            for (Object cell : (Vector<?>) Emulator.get(column, "items")) {
                offered |= ((Integer) Emulator.get(cell, "x")) == id && ((Integer) Emulator.get(cell, "y")) == 0;
            }
        }
        assertTrue("the menu offers item " + id, offered);
        // Passes the choice straight to the screen's callback instead of moving the selection with
        // keys; the assertion above has already proved that the item is offered.
        Emulator.onEventThread(() -> ((CallbackListener) screen).onMenuSelected(id));
    }

    /**
     * A polled condition for waitUntil, which may read emulator state from the test thread.
     */
    interface Check {
        boolean ok();
    }

    /**
     * Polls every 100 ms and fails the test once the deadline passes. The failure message names
     * the current screen, which shows where the flow stopped.
     */
    static void waitUntil(Check check, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) fail("timed out on " + Emulator.describe(Emulator.current()));
            Emulator.sleep(100);
        }
    }

    /** Job 25 from the watch list: menu 17 -> pick the portfolio -> position form -> saved and shown. */
    static void addHolding(String code, int quantity) {
        // Starts on the watch list with the instrument's row selected, so menu 17 acts on that
        // instrument.
        select("Watch List 3", code);
        menu(home, 17);
        QuoteBoardScreen boards = Emulator.waitFor(QuoteBoardScreen.class, 10000);
        Vector<?> nodes = (Vector<?>) Emulator.get(boards, "displayItems");
        int row = -1;
        // Scans every displayed node and keeps the last one whose board is the portfolio; nodes
        // without a board, such as group headings, are skipped.
        for (int i = 0; i < nodes.size(); i++) {
            TreeNode node = (TreeNode) nodes.elementAt(i);
            if (node.item != null && node.item.leagueId == PORTFOLIO) row = i;
        }
        assertTrue("the portfolio is offered", row >= 0);
        final int r = row;
        Emulator.onEventThread(() -> ((TableList) Emulator.get(boards, "itemList")).updateCursor(r));
        Emulator.saveScreen("job25-pick-portfolio");
        Emulator.press(ButtonName.SELECT);
        EntryEditForm2 form = Emulator.waitFor(EntryEditForm2.class, 15000);
        // Form items 2 and 4 must carry the quantity and price labels. This guards against filling
        // the wrong field if the form's layout changes.
        TextField amount = (TextField) form.get(2);
        assertEquals(Strings.QUANTITY_LABEL, amount.getLabel());
        assertEquals(Strings.PRICE_LABEL, form.get(4).getLabel());
        Emulator.saveScreen("job25-position-form");
        Emulator.onEventThread(() -> amount.setString(Integer.toString(quantity)));
        Emulator.command(Strings.okLabel);
        // Success means three things: the home screen is back, the portfolio board is active, and
        // it lists the instrument.
        waitUntil(() -> Emulator.current() == home && active().leagueId == PORTFOLIO && row(code) >= 0, 20000);
    }

    /**
     * The holding's quantity, read from its tradeQueue. The instrument must be on the active
     * board.
     */
    static int quantity(String code) {
        return active().dataModel.getInstrument(row(code)).tradeQueue.value.intValue();
    }

    @Test
    public void job25AddAHoldingFromTheWatchList() {
        // The quantity varies with the clock, so a leftover holding from an earlier run cannot
        // pass by chance. For example, 1234 seconds gives 1234 % 80 = 34, so the quantity is 44;
        // the range is 10 to 89.
        int quantity = 10 + (int) (System.currentTimeMillis() / 1000 % 80);
        addHolding("NESN", quantity);
        Emulator.saveScreen("job25-holding-added");
        assertEquals("the portfolio shows the new holding", quantity, quantity("NESN"));
    }

    @Test
    public void job26EditAHolding() {
        // Adds a holding first when none exists, so this test also runs alone. The second select
        // then returns the holding's current row.
        if (select("Portfolio 3", "NESN") == null) addHolding("NESN", 5);
        Instrument holding = select("Portfolio 3", "NESN");
        // The new quantity is the current one plus 3; a holding of 5 is saved as 8.
        int quantity = holding.tradeQueue.value.intValue() + 3;
        menu(home, 27);
        EntryEditForm2 form = Emulator.waitFor(EntryEditForm2.class, 15000);
        TextField amount = (TextField) form.get(2);
        // The edit form must open prefilled with the holding's quantity, formatted as the board
        // formats it.
        assertEquals(holding.tradeQueue.format(), amount.getString());
        Emulator.onEventThread(() -> amount.setString(Integer.toString(quantity)));
        Emulator.command(Strings.okLabel);
        // Polls until the home screen shows the updated quantity, since the save goes to the
        // server and the board reloads on its own schedule.
        waitUntil(() -> Emulator.current() == home && row("NESN") >= 0 && quantity("NESN") == quantity, 20000);
    }

    @Test
    public void job27RemoveHoldingsOneAfterTheOther() {
        if (select("Portfolio 3", "NESN") == null) addHolding("NESN", 5);
        if (select("Portfolio 3", "IBM") == null) addHolding("IBM", 4);
        // Deleting one position must leave the ids of the others valid: remove NESN (added
        // before IBM), then IBM.
        for (String code : new String[] {"NESN", "IBM"}) {
            // Each code is selected again because the previous deletion changed the rows, which
            // shifts the row indexes.
            select("Portfolio 3", code);
            menu(home, 28);
            waitUntil(() -> Emulator.current() == home && row(code) < 0, 20000);
        }
        // A dialog on top would mean that one of the deletions reported an error.
        assertFalse("no error was shown", Emulator.current() instanceof Dialog);
        // Saving another holding unchanged reloads the portfolio: the server no longer has them either.
        select("Portfolio 3", "AAPL");
        menu(home, 27);
        Emulator.waitFor(EntryEditForm2.class, 15000);
        // Keeps the old data model so the wait below can tell a reloaded portfolio from the one
        // already in memory.
        SortedRecordList before = active().dataModel;
        Emulator.command(Strings.okLabel);
        waitUntil(() -> Emulator.current() == home && active().dataModel != before && row("AAPL") >= 0, 20000);
        assertEquals(-1, row("NESN"));
        assertEquals(-1, row("IBM"));
    }

    /** A currency's value in US dollars, from the stand-in's data file. */
    static double usd(String code) throws java.io.IOException {
        // Reads the server's data file from the working directory. A line starting with
        // "currency;CODE;" gives its value in field index 3, the fourth field after splitting on
        // ';'.
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/servers/standin-data.txt"))) {
            if (line.startsWith("currency;" + code + ";")) return Double.parseDouble(line.split(";")[3]);
        }
        throw new AssertionError("no currency " + code);
    }

    /** Every holding's rate (its scale) is the data file's, from the instrument's currency (its note) to the board's. */
    static boolean converted(String board) throws java.io.IOException {
        for (int i = 0; i < active().getCount(); i++) {
            Instrument h = active().getItem(i);
            // Each holding's scale must equal usd(note) / usd(board) within 1e-4. For a note worth
            // 1.08 and a board currency worth 1.12, that is 0.9643.
            if (Math.abs(h.scale - usd(h.note) / usd(board)) > 1e-4) return false;
        }
        return true;
    }

    @Test
    public void job28SetThePortfolioCurrency() throws java.io.IOException {
        select("Portfolio 3", "AAPL");
        String before = active().label;
        java.util.Set<String> currencies = new java.util.HashSet<>();
        // The note of each holding is its currency code; collecting the notes in a set counts the
        // distinct currencies.
        for (int i = 0; i < active().getCount(); i++) currencies.add(active().getItem(i).note);
        // With a single currency every rate could be 1, so the conversion check would prove
        // nothing.
        assertTrue("the holdings are in several currencies: " + currencies, currencies.size() > 1);
        assertTrue("rates to " + before, converted(before));
        double cost = cost();
        // The current data model, kept so the wait below sees the reload that a currency change
        // causes.
        SortedRecordList rows = active().dataModel;
        menu(home, 96);
        CurrencyForm form = Emulator.waitFor(CurrencyForm.class, 15000);
        TwoColumnTable list = (TwoColumnTable) Emulator.get(form, "currencyList");
        // Picks row 0 when the portfolio is in CHF, and row 2 otherwise. The assertion below makes
        // sure the picked code differs from the current one.
        int pick = "CHF".equals(before) ? 0 : 2;
        String code = list.getCellText(pick, 0);
        assertTrue("codes are listed: " + code, code.length() == 3 && !code.equals(before));
        Emulator.saveScreen("job28-currencies");
        Emulator.onEventThread(() -> list.updateCursor(pick));
        Emulator.command(Strings.selectLabel);
        // Waits until the board's label is the new code and a new, ready data model has replaced
        // the old one.
        waitUntil(() -> Emulator.current() == home && code.equals(active().label) && active().dataModel != rows
                && active().dataModel != null && active().dataModel.isReady(), 20000);
        assertTrue("rates to " + code, converted(code));
        // Converts the old total cost through US dollars. For example, a cost of 1000 with
        // usd(before) = 1.1 and usd(code) = 0.9 gives 1000 × 1.1 / 0.9 = 1222.2.
        double expected = cost * usd(before) / usd(code);
        // Polls for up to 50 × 200 ms = 10 s, because the summary row may refresh after the rows
        // do; the tolerance is 0.1 % of the old cost.
        for (int i = 0; i < 50 && Math.abs(cost() - expected) > cost * 1e-3; i++) Emulator.sleep(200);
        assertEquals("the cost in " + code, expected, cost(), cost * 1e-3);
        // Each row's adjusted value and net change are in the portfolio's currency: they add up
        // to the summary's value and gain.
        ItemCollection summary = (ItemCollection) Emulator.get(home, "summaryBoard");
        double value = 0, total = 0, gain = 0, change = 0;
        // Up to 50 tries, 200 ms apart. Each try sums the rows again, compares the sums with the
        // summary row's beta (value) and bookValue (gain), and stops once both match within 0.1 %
        // of the total.
        for (int t = 0; t < 50; t++, Emulator.sleep(200)) {
            // Only the sums restart from zero; total and change are reread from the summary on
            // every try.
            value = gain = 0;
            for (int i = 0; i < active().getCount(); i++) {
                value += active().getItem(i).getAdjustedValue();
                gain += active().getItem(i).bookValue.value.doubleValue();
            }
            total = summary.getItem(0).beta.value.doubleValue();
            change = summary.getItem(0).bookValue.value.doubleValue();
            if (Math.abs(value - total) < total * 1e-3 && Math.abs(gain - change) < total * 1e-3) break;
        }
        assertEquals("the rows' adjusted values in " + code, total, value, total * 1e-3);
        assertEquals("the rows' net changes in " + code, change, gain, total * 1e-3);
        Emulator.saveScreen("job28-converted");
    }

    /** The portfolio's total cost, as its summary row shows it. */
    static double cost() {
        // The summary row is a one-item board held privately by the home screen; its ma5 field
        // holds the total cost.
        return ((ItemCollection) Emulator.get(home, "summaryBoard")).getItem(0).ma5.value.doubleValue();
    }

    @Test
    public void job29QuickQuote() {
        // Keeps the instrument object so the quote screen can be shown to hold this same instance.
        Instrument quote = select("Watch List 3", "NESN");
        menu(home, 10);
        Emulator.waitFor(MainMenuScreen2.class, 15000);
        Emulator.command(Strings.HOME);
        Emulator.waitFor(PortfolioForm.class, 15000);
        // The quick quote hotkey 9 (1011) opens the same screen.
        select("Watch List 3", "NESN");
        // The number 9 key, pressed on the home screen with NESN selected, must open the same
        // screen as menu 10.
        Emulator.press(ButtonName.KEY_NUM9);
        MainMenuScreen2 screen = Emulator.waitFor(MainMenuScreen2.class, 15000);
        // The screen fills in its quote asynchronously, so the test waits for the net change and
        // the last price before taking the picture.
        waitUntil(() -> quote.bookValue.isSet() && quote.lastPrice.isSet(), 15000);
        Emulator.saveScreen("job29-quick-quote");
        assertSame(quote, Emulator.get(screen, "session"));
        assertNotNull("Info opens the advert details (SR 39)", find(screen, Strings.INFO));
        Emulator.command(Strings.HOME);
        Emulator.waitFor(PortfolioForm.class, 15000);
    }

    @Test
    public void job30MarketDepth() {
        select("Watch List 3", "NESN");
        menu(home, 16);
        Form depth = Emulator.waitFor(Form.class, 15000);
        // The depth form is empty when it opens, and its rows arrive later.
        waitUntil(() -> depth.size() > 0, 15000);
        assertTrue(depth.getTitle().endsWith("SWX.NESN"));
        String level = ((StringItem) depth.get(0)).getText();
        // In DOTALL mode the text must hold a digit, then a '|', then another digit; that is the
        // bid side and the ask side of the first level.
        assertTrue("bid volume, bid | ask, ask volume: " + level, level.matches("(?s).*\\d.*\\|.*\\d.*"));
        Emulator.saveScreen("job30-depth");
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(PortfolioForm.class, 15000);
    }

    /** Opens the chart of the instrument by menu 9 or by its hotkey 3 (1009). */
    static BookingForm chart(String code, boolean hotkey) {
        select("Watch List 3", code);
        // The number 3 key is the hotkey path; the other path uses menu 9, which the menu helper
        // first checks is offered.
        if (hotkey) Emulator.press(ButtonName.KEY_NUM3);
        else menu(home, 9);
        BookingForm chart = Emulator.waitFor(BookingForm.class, 20000);
        DataSeries series = (DataSeries) Emulator.get(chart, "booking");
        // Chart data loads after the form shows, and a positive total means that points have
        // arrived.
        waitUntil(() -> series.total > 0, 20000);
        return chart;
    }

    @Test
    public void job31ChartTypeVolumeAverageAndSavedDefaults() throws Exception {
        BookingForm chart = chart("IBM", false);
        DataSeries series = (DataSeries) Emulator.get(chart, "booking");
        // Each loaded daily bar (the last one follows the live price) against the stand-in's walk:
        // close at the bar's stamp, open half a day before, high and low around both.
        assertEquals("daily bars", 3, series.getIntervalType());
        standin.Market.Instrument ibm = standin.Market.load("stubs/servers/standin-data.txt").byCode("IBM");
        java.text.SimpleDateFormat stamp = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        stamp.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        int bars = 0;
        // Stops before the last point, because that bar follows the live price and cannot match
        // the data file.
        for (int n = 0; n < series.getCount() - 1; n++) {
            PlayerStats bar = series.getPoint(n);
            // Points without a headerText are skipped and are not counted as checked bars.
            if (bar.headerText == null) continue;
            // The point's timestamp, formatted with style 12, is parsed in UTC as dd/MM/yyyy
            // HH:mm:ss, which gives milliseconds for the server's price function.
            long t = stamp.parse(bar.bodyText.format((short) 12, "")).getTime();
            String at = "bar " + n + " " + bar.bodyText.format((short) 12, "");
            // maxValue is checked as the close at the stamp, width as the open 43,200,000 ms (12
            // hours) earlier, height as the high and depth as the low.
            assertEquals(at + " close", ibm.price(t), bar.maxValue, 1e-6);
            assertEquals(at + " open", ibm.price(t - 43200000L), bar.width, 1e-6);
            assertTrue(at + " high", bar.height >= Math.max(bar.width, bar.maxValue));
            assertTrue(at + " low", bar.depth <= Math.min(bar.width, bar.maxValue));
            bars++;
        }
        // More than ten checked bars shows that a real history was compared, not just one or two
        // points.
        assertTrue("loaded bars: " + bars, bars > 10);
        // Menu items 35, 36 and 37 must set the series capacity to 0, 1 and 2.
        for (int type = 35; type <= 37; type++) {
            menu(chart, type);
            Emulator.waitFor(BookingForm.class, 10000);
            assertEquals(type - 35, series.getCapacity());
        }
        // The menu offers the volume item that flips the current state (39 hides, 38 shows).
        boolean filled = series.isFilled();
        // Uses whichever of 38 and 39 the menu offers for the current state, then the other one,
        // so the volume setting ends where it started.
        menu(chart, filled ? 39 : 38);
        assertEquals(!filled, series.isFilled());
        menu(chart, filled ? 38 : 39);
        assertEquals(filled, series.isFilled());
        menu(chart, 60);
        SeriesForm average = Emulator.waitFor(SeriesForm.class, 10000);
        // Field 0 of the average form takes the window length; after OK the series must use 7
        // points and report isCumulative.
        Emulator.onEventThread(() -> ((TextField) average.get(0)).setString("7"));
        Emulator.command(Strings.okLabel);
        Emulator.waitFor(BookingForm.class, 10000);
        assertEquals(7, series.getMovingWindow());
        assertTrue("moving average on", series.isCumulative());
        menu(chart, 40);
        Emulator.waitFor(BookingForm.class, 10000);
        // After menu 40 the settings store must hold the chart's state: level 2 for the third
        // chart type picked above, the original volume flag in isPaused, and fullscreen on.
        assertEquals(2, SettingsStore.getInstance().getLevel());
        assertEquals(filled, SettingsStore.getInstance().isPaused());
        assertTrue(SettingsStore.getInstance().isFullscreen());
        Emulator.saveScreen("job31-chart");
        assertNotNull("the Home command", find(chart, Strings.HOME));
    }

    @Test
    public void job31ChartNewsAtAPointAndTimeframe() {
        // The last point of the daily chart is today, the day of the stand-in's Nestle story.
        BookingForm chart = chart("NESN", true);
        // Menu 64 opens the news for the chart point; the test only checks that the news form
        // appears.
        menu(chart, 64);
        MainMenuForm news = Emulator.waitFor(MainMenuForm.class, 20000);
        Emulator.saveScreen("job31-news-at-point");
        chart = chart("NESN", false);
        DataSeries series = (DataSeries) Emulator.get(chart, "booking");
        menu(chart, 34);
        List periods = Emulator.waitFor(PeriodMenu.class, 10000);
        assertEquals(Strings.formChartTimeFrameChoiceDaily, periods.getString(0));
        assertEquals(Strings.formChartTimeFrameChoiceWeekly, periods.getString(1));
        // Index 1 is the weekly entry. Once it is selected, the series must switch to interval
        // type 2 and load again.
        Emulator.onEventThread(() -> periods.setSelectedIndex(1, true));
        Emulator.command(Strings.selectLabel);
        Emulator.waitFor(BookingForm.class, 20000);
        assertEquals("weekly bars", 2, series.getIntervalType());
        waitUntil(() -> series.total > 0, 20000);
        // The last item opens the range editor; a minimum alone is the custom period 10.
        menu(chart, 34);
        List again = Emulator.waitFor(PeriodMenu.class, 10000);
        // Selecting the list's last entry opens the range editor instead of changing the period
        // directly.
        Emulator.onEventThread(() -> again.setSelectedIndex(again.size() - 1, true));
        Emulator.command(Strings.selectLabel);
        RangeEditForm range = Emulator.waitFor(RangeEditForm.class, 10000);
        // Only field 1 (the minimum) is filled in. After OK the same period menu returns, with
        // index 10 selected and the series on interval type 10.
        Emulator.onEventThread(() -> ((TextField) range.get(1)).setString("3"));
        Emulator.command(Strings.okLabel);
        assertSame(again, Emulator.waitFor(PeriodMenu.class, 10000));
        assertEquals(10, series.getIntervalType());
        assertEquals(10, again.getSelectedIndex());
    }

    /**
     * Returns the first command on the screen whose label equals the given text, or null when none
     * does.
     */
    static Object find(Displayable d, String label) {
        for (Object c : Emulator.commands(d)) {
            if (label.equals(((javax.microedition.lcdui.Command) c).getLabel())) return c;
        }
        return null;
    }
}
