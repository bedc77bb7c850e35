/*
 * Runs the trading application in an emulator and drives it as a user would, then checks the
 * order, position and settings state the application keeps. A single login is cached in a static
 * field, and every test returns to the home board through home(), so orders, positions and
 * settings left by one test carry over to the tests after it. The helpers combine a few steps
 * each: home and menu open a screen, ticket waits for a usable order form, place submits and
 * confirms, and await polls for the engine's asynchronous answers. Order state is read from
 * OrderManager and positions from GameState.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

/** Jobs 50-60: virtual trading over FIX in XMPP against the stand-in engine, from the program's start (tester6). */
public class TradingGameTest {
    /**
     * The home form is shared by every test in the class; it is null until the first call to
     * home(), which performs the login.
     */
    private static PortfolioForm home;

    /** Logs in once and shows the home board with the row of this instrument code selected. */
    static PortfolioForm home(String code) {
        // The login happens only on the first call, so later tests reuse the same session and see
        // what earlier tests did.
        if (home == null) home = Emulator.login("tester6", "tester6pw");
        // At most three stacked dialogs are dismissed, with a 300 ms pause after each; a fourth
        // would still be showing when the board is redisplayed.
        for (int i = 0; i < 3 && Emulator.current() instanceof Dialog; i++) {
            Emulator.command(Strings.confirmLabel); // a message left by an earlier test
            Emulator.sleep(300);
        }
        // The display switch and the cursor moves run on the emulator's event thread instead of
        // the test thread.
        Emulator.onEventThread(() -> {
            com.melneto.bluemobile.BlueMobileMidlet.getInstance().displayForm(home);
            ItemCollection board = (ItemCollection) Emulator.get(home, "board");
            // The scan stops at the first null item. Every row whose code matches moves the
            // cursor, so the last match is the one left selected.
            for (int i = 0; board.getItem(i) != null; i++) {
                if (board.getItem(i).code.equals(code)) home.quoteList.updateCursor(i);
            }
        });
        // The call returns only once the home form is the current screen, or fails after 10 s.
        Emulator.waitFor(PortfolioForm.class, 10000);
        return home;
    }

    /** Opens the icon menu of the current screen (its Menu command) and chooses the item, as the menu's select does. */
    static void menu(int id) {
        Emulator.command(Strings.MENU);
        choose(id);
    }

    /** Chooses the item on the icon menu shown, as the menu's select does. */
    static void choose(int id) {
        // The item is chosen by calling the menu navigator's onMenuSelected directly, without
        // moving a cursor to it, so the position of the icon on the menu does not matter.
        MainMenuScreen3 menu = Emulator.waitFor(MainMenuScreen3.class, 10000);
        Emulator.onEventThread(() -> ((CallbackListener) Emulator.get(menu, "navigator")).onMenuSelected(id));
    }

    /** Opens the icon menu of the current screen and counts its entries of the item. */
    static int offers(int id) {
        Emulator.command(Strings.MENU);
        int n = 0;
        // The loop walks every column of the open menu, skipping null columns, and counts each
        // cell whose x equals the id. A result of 0 means the item is not offered and 2 would mean
        // it appears twice. The menu is left open, which lets a following choose() pick from it.
        for (Object column : (Object[]) Emulator.get(Emulator.get(Emulator.waitFor(MainMenuScreen3.class, 10000), "menuList"), "columns")) {
            if (column != null) for (Object cell : (java.util.Vector<?>) Emulator.get(column, "items")) if ((Integer) Emulator.get(cell, "x") == id) n++;
        }
        return n;
    }

    static String status(OrderForm ticket) {
        return (String) Emulator.get(ticket.statusLabel, "text");
    }

    /** Waits until the condition holds (checked every 100 ms); fails with the message after 20 s. */
    static void await(String message, java.util.function.BooleanSupplier condition) {
        // The deadline is set before the first check, so a condition that already holds returns at
        // once without sleeping. On timeout, the failure message names the current screen and, for
        // a dialog, its text.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Displayable d = Emulator.current();
                fail(message + "; the screen shows " + Emulator.describe(d) + (d instanceof Dialog ? ": " + Emulator.dialogText((Dialog) d) : ""));
            }
            Emulator.sleep(100);
        }
    }

    /** The order the engine reported under this ClOrdID (tag 11) or order id (tag 37), or null. */
    static Order order(String id) {
        // This is a linear scan of the order table that returns the first order whose typeCode or
        // group equals the id. It gives null until the engine has reported the order, which is why
        // callers wrap it in await.
        for (Object o : ((java.util.Hashtable<?, ?>) Emulator.get(OrderManager.getInstance(), "orders")).values()) {
            if (((Order) o).typeCode.equals(id) || ((Order) o).group.equals(id)) return (Order) o;
        }
        return null;
    }

    static PositionCalculator position(String symbol) {
        // The lookup key is the market-qualified symbol, such as "NYSE.IBM" or "SWX.NESN". A
        // missing key gives null, meaning no position.
        return (PositionCalculator) ((java.util.Hashtable<?, ?>) Emulator.get(GameState.getInstance(), "itemsByKey")).get(symbol);
    }

    /** Waits for the ticket with both quote sides (the form checks nothing without them). */
    static OrderForm ticket() {
        // The form is waited for first (15 s), and its quote fields are then polled through await
        // (20 s).
        OrderForm form = Emulator.waitFor(OrderForm.class, 15000);
        await("the ticket gets quotes", () -> form.quotes.change.hasValue() && form.quotes.peRatio.hasValue());
        return form;
    }

    /** Opens the buy ticket from the home board and places a limit order; returns the engine's order id. */
    static String limitOrder(String code, String quantity, String price) {
        home(code);
        menu(88);
        OrderForm form = ticket();
        Emulator.onEventThread(() -> {
            // Choice index 0 is taken as the limit type. Calling onResult makes the form react to
            // the new choice as it would to a user's selection, before quantity and price are
            // typed.
            form.orderTypeChoice.setSelectedIndex(0);
            form.onResult(form.orderTypeChoice);
            form.quantityField.setText(quantity);
            form.priceField.setText(price);
        });
        Emulator.command(Strings.PLACE_ORDER);
        // The client order id is read only after Place order, once the form has assigned it.
        String clOrdId = (String) Emulator.get(form, "primaryOrderId");
        // The status "0" means the engine acknowledged the order as new (working), following the
        // FIX OrdStatus codes used throughout: 2 filled, 4 cancelled, 5 replaced.
        await("the limit order is working", () -> order(clOrdId) != null && order(clOrdId).category.equals("0"));
        // The group value returned here is the engine's own order id, which select() and order()
        // match on later.
        return order(clOrdId).group;
    }

    /** Opens the order book from the home board and sets the filter. */
    static MainMenuForm4 orderBook(String filter) {
        // The method always starts from the IBM row of the home board, whatever the test traded
        // before.
        home("IBM");
        menu(90);
        MainMenuForm4 book = Emulator.waitFor(MainMenuForm4.class, 15000);
        // the book keeps the last filter; its command is offered only when another one is set
        for (javax.microedition.lcdui.Command c : Emulator.commands(book)) if (c.getLabel().equals(filter)) Emulator.command(filter);
        return book;
    }

    static void select(MainMenuForm4 book, String orderId) {
        Emulator.onEventThread(() -> {
            // The OrderManager index is used as the list row. The assertion then confirms that the
            // row selected really holds the order, and fails if no order matched.
            for (int i = 0; i < OrderManager.getInstance().getCount(); i++) {
                if (OrderManager.getInstance().getOrder(i).group.equals(orderId)) book.itemList.updateCursor(i);
            }
        });
        assertEquals(orderId, book.itemList.getSelectedOrder().group);
    }

    /** Buys at market from the home board: the ticket, the quantity typed on the keypad, Place order. */
    static OrderForm buy(String code, ButtonName quantityKey) {
        home(code);
        menu(88);
        OrderForm form = ticket();
        // One keypad digit becomes the quantity; for example, KEY_NUM2 gives a buy of 2.
        Emulator.press(quantityKey);
        return form;
    }

    /** Places the ticket's order and confirms the engine's fill message; returns its text. */
    static String place() {
        Emulator.command(Strings.PLACE_ORDER);
        // The dialog text is read before it is confirmed. The wait for it to close keeps the next
        // step from acting on a screen that is still being dismissed.
        Dialog message = Emulator.waitFor(Dialog.class, 20000);
        String text = Emulator.dialogText(message);
        Emulator.command(Strings.confirmLabel);
        await("the message closes", () -> Emulator.current() != message);
        return text;
    }

    @Test
    public void job50BuysAtMarketAndTheEngineFillsIt() {
        OrderForm form = buy("IBM", ButtonName.KEY_NUM2);
        // the ticket's help and back: the ticket takes its commands again
        Emulator.command(Strings.HELP);
        Emulator.waitFor(InfoForm.class, 10000);
        Emulator.command(Strings.okLabel);
        Emulator.waitFor(OrderForm.class, 10000);
        String text = place();
        // The expected "Buy 2" follows from the KEY_NUM2 press in buy().
        assertTrue(text, text.contains("Buy 2 International Business Machines at "));
        Emulator.waitFor(OrderForm.class, 10000);
        await("the ticket shows the fill", () -> status(form).startsWith(Strings.ORDER_STATUS_2));
        Order o = order((String) Emulator.get(form, "primaryOrderId"));
        // The three fields are joined so that one assertion covers them: order type 1 (market),
        // status 2 (filled), and 2 shares filled.
        assertEquals("market order, filled", "1|2|2", o.kindCode + "|" + o.category + "|" + o.filledCount);
        await("the position is in the game state", () -> position("NYSE.IBM") != null);
        // the sell hotkey (#) of the home board opens the sell ticket
        home("IBM");
        Emulator.press(ButtonName.KEY_POUND);
        // KEY_POUND is pressed on the home board, and isBuy false shows that the ticket opened on
        // the sell side.
        assertFalse("a sell ticket", ticket().isBuy);
    }

    @Test
    public void job51to52OrderBookFiltersAndExecutions() {
        String id = limitOrder("NESN", "1", "50");
        MainMenuForm4 book = orderBook(Strings.screenOrderBookFilterWorking);
        assertEquals(Strings.screenOrderBookFilterWorking, Emulator.get(book.titleBar, "text"));
        select(book, id);
        Emulator.command(Strings.screenOrderBookFilterCancelled);
        // After switching to the cancelled filter, the working limit order must be absent from
        // every row the manager holds.
        for (int i = 0; i < OrderManager.getInstance().getCount(); i++) assertNotEquals(id, OrderManager.getInstance().getOrder(i).group);
        // a filled order and its execution
        buy("IBM", ButtonName.KEY_NUM1);
        place();
        book = orderBook(Strings.screenOrderBookFilterFilled);
        assertTrue(OrderManager.getInstance().getCount() > 0);
        // The filled filter is expected to leave an order selected, and its status is checked to
        // be 2.
        assertEquals("2", book.itemList.getSelectedOrder().category);
        menu(91);
        Emulator.waitFor(MainScreen.class, 20000);
        Emulator.saveScreen("job52-executions");
        // A non-empty pendingItems is taken as evidence that an execution report reached the
        // client.
        assertTrue("the execution arrived", OrderManager.getInstance().pendingItems.size() > 0);
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(MainMenuForm4.class, 10000);
    }

    @Test
    public void job53to54ModifyCancelAndCancelAll() {
        String id = limitOrder("IBM", "3", "100");
        // the new order's ticket follows it: working, then changed from there
        OrderForm ticket = (OrderForm) Emulator.current();
        await("the ticket shows the order working", () -> status(ticket).startsWith(Strings.ORDER_STATUS_0));
        Emulator.onEventThread(() -> ticket.priceField.setText("99"));
        Emulator.command(Strings.MODIFY);
        // The replace counts as done only when the ticket shows status 5 and the engine's order
        // carries the new price, formatted with two decimals.
        await("the ticket shows the order replaced", () -> status(ticket).startsWith(Strings.ORDER_STATUS_5) && order(id).expiry.equals("99.00"));
        MainMenuForm4 book = orderBook(Strings.screenOrderBookFilterWorking);
        select(book, id);
        menu(92);
        OrderForm form = Emulator.waitFor(OrderForm.class, 15000);
        // Reopening the order from the book must fill the ticket with the quantity and price as
        // the engine last accepted them (3 at 99.00).
        assertEquals("the ticket shows the order", "3|99.00", form.quantityField.getText() + "|" + form.priceField.getText());
        Emulator.onEventThread(() -> form.priceField.setText("101"));
        Emulator.command(Strings.MODIFY);
        await("the engine replaced the order", () -> "5".equals(order(id).category) && order(id).expiry.equals("101.00"));
        Emulator.command(Strings.BACK);
        book = Emulator.waitFor(MainMenuForm4.class, 10000);
        select(book, id);
        menu(93);
        await("the engine cancelled the order", () -> "4".equals(order(id).category));
        // cancel all
        String a = limitOrder("IBM", "1", "90"), b = limitOrder("NESN", "1", "40");
        orderBook(Strings.screenOrderBookFilterWorking);
        select((MainMenuForm4) Emulator.current(), a);
        menu(95);
        // Both orders must reach status 4, and the manager must report no active orders left.
        await("every working order cancelled", () -> "4".equals(order(a).category) && "4".equals(order(b).category)
                && !OrderManager.getInstance().hasActive());
    }

    @Test
    public void job55TradingHistoryOfTheLastDays() {
        home("IBM");
        // The trading-history item must be absent from the home board's menu and offered exactly
        // once from the order book's menu. The second offers() call leaves the menu open for
        // choose(97).
        assertEquals("the home board offers no trading history", 0, offers(97));
        orderBook(Strings.screenOrderBookFilterAll);
        assertEquals("the order book offers it once", 1, offers(97));
        choose(97);
        DateRangeScreen period = Emulator.waitFor(DateRangeScreen.class, 10000);
        Emulator.onEventThread(() -> ((TextField2) Emulator.get(period, "amountField")).setText("7"));
        Emulator.command(Strings.apply);
        Emulator.waitFor(MainMenuForm4.class, 10000);
        // The expected start is the engine's current time moved back seven days. Both dates are
        // formatted the same way, so the comparison ignores the time of day only as far as that
        // format does.
        DateFormatter weekAgo = FixSession.getInstance().getCurrentTime();
        weekAgo.addDays(-7);
        assertEquals("the book covers the last 7 days", weekAgo.format((short) 8, ""),
                ((DateFormatter) Emulator.get(OrderManager.getInstance(), "rangeStart")).format((short) 8, ""));
        await("the engine answered the period's query", () -> OrderManager.getInstance().isComplete());
    }

    @Test
    public void job56PositionsAndClosingOne() {
        buy("NESN", ButtonName.KEY_NUM3);
        place();
        home("IBM");
        menu(98);
        MainMenuScreen positions = Emulator.waitFor(MainMenuScreen.class, 10000);
        ItemCollection model = (ItemCollection) Emulator.get(positions, "model");
        FormTable list = (FormTable) Emulator.get(positions, "list");
        // row() returns -1 until the position appears, so the await polls until the position list
        // has been refreshed.
        await("the NESN position is listed", () -> row(model, "NESN") >= 0);
        Emulator.onEventThread(() -> list.updateCursor(row(model, "NESN")));
        // The held quantity is read before the close, so the ticket's prefilled quantity and the
        // fill text can be checked against it.
        int held = position("SWX.NESN").rate.value.intValue();
        menu(104);
        OrderForm close = ticket();
        assertFalse("closing a long position sells", close.isBuy);
        assertEquals(String.valueOf(held), close.quantityField.getText());
        String sold = place();
        assertTrue(sold, sold.contains("Sell " + held + " Nestle SA at "));
        // A closed position may either vanish from the game state or stay with a quantity of 0,
        // and both are accepted.
        await("the position is closed", () -> position("SWX.NESN") == null || position("SWX.NESN").rate.value.intValue() == 0);
        // the summary adds up: account value = cash balance + stock value + unrealised P&L
        GameState g = GameState.getInstance();
        // The tolerance of one hundredth absorbs rounding in the values summed.
        await("the summary adds up", () -> Math.abs(g.sumValue.value - g.remainingValue.value - g.limitValue.value - g.activeValue.value) < 0.01);
    }

    @Test
    public void job57OrderHotkeysAreCheckedAndKept() {
        home("IBM");
        menu(94);
        PinSetupForm keys = Emulator.waitFor(PinSetupForm.class, 10000);
        TextField2[] rows = (TextField2[]) Emulator.get(keys, "items6");
        // The ten fields map to the digits 0 to 9, each label ending in its digit.
        for (int i = 0; i < 10; i++) assertTrue("row " + i + " names its digit", ((String) Emulator.get(rows[i], "label")).endsWith(" " + i));
        String second = rows[1].getText();
        // Copying row 1's key into row 0 makes two digits share a key, which the form must refuse.
        Emulator.onEventThread(() -> rows[0].setText(second));
        Emulator.command(Strings.okCommandLabel);
        Dialog error = Emulator.waitFor(Dialog.class, 10000);
        assertTrue(Emulator.dialogText(error), Emulator.dialogText(error).contains(Strings.duplicateButtonsError));
        Emulator.command(Strings.confirmLabel);
        Emulator.waitFor(PinSetupForm.class, 10000);
        // a cleared key is refused as well, and the form stays
        String fourth = rows[3].getText();
        Emulator.onEventThread(() -> rows[3].setText(""));
        Emulator.command(Strings.okCommandLabel);
        // An empty key is reported with the same duplicate-buttons error text.
        assertTrue(Emulator.dialogText(Emulator.waitFor(Dialog.class, 10000)).contains(Strings.duplicateButtonsError));
        Emulator.command(Strings.confirmLabel);
        Emulator.waitFor(PinSetupForm.class, 10000);
        Emulator.onEventThread(() -> {
            rows[3].setText(fourth);
            rows[0].setText("Q");
        });
        Emulator.command(Strings.okCommandLabel);
        // Saving may return to either the home board or the positions screen, so both are
        // accepted.
        Emulator.waitForAny(10000, PortfolioForm.class, MainMenuScreen.class);
        assertEquals("Q", SettingsStore.getInstance().getButtonValue(false, 0));
        home("IBM");
        menu(94);
        // Reopening the form shows that the new key was stored and is read back, not just kept on
        // the closed form.
        assertEquals("Q", ((TextField2[]) Emulator.get(Emulator.waitFor(PinSetupForm.class, 10000), "items6"))[0].getText());
        Emulator.command(Strings.cancelCommandLabel);
    }

    @Test
    public void job58ResetsTheGameViewToACashCurrency() {
        home("IBM");
        menu(98);
        Emulator.waitFor(MainMenuScreen.class, 10000);
        menu(114);
        CurrencyForm currencies = Emulator.waitFor(CurrencyForm.class, 20000);
        ItemList2 list = (ItemList2) Emulator.get(currencies, "currencies");
        int eur = -1;
        // The loop keeps the last row whose text is EUR, or -1 if there is none.
        for (int i = 0; i < list.size(); i++) if ("EUR".equals(list.get(i).text)) eur = i;
        assertTrue("EUR is offered", eur >= 0);
        // The index is copied into a new variable because eur is reassigned and so cannot be
        // captured by the lambda.
        int row = eur;
        Emulator.onEventThread(() -> ((TableList) Emulator.get(currencies, "currencyList")).updateCursor(row));
        Emulator.command(Strings.selectLabel);
        Emulator.waitFor(MainMenuScreen.class, 20000);
        await("the engine's snapshot is in euros", () -> "EUR".equals(GameState.getInstance().playerName));
    }

    /**
     * Job 59. The compact variant (ViewModes.VIEW_COMPACT = 1) leaves item 100 out of every icon menu
     * (MainMenuScreen3.countEnabledItems), so this opens it through the home board's dispatch.
     */
    @Test
    public void job59LeaderBoardsCurrentAndPrevious() {
        home("IBM");
        menu(100);
        MainMenuForm2 board = Emulator.waitFor(MainMenuForm2.class, 20000);
        Emulator.saveScreen("job59-leaderboard");
        menu(112);
        GameHistoryScreen games = Emulator.waitFor(GameHistoryScreen.class, 20000);
        await("the previous games are listed", () -> ((java.util.Vector<?>) Emulator.get(games, "games")).size() > 0);
        Emulator.onEventThread(() -> games.onItemSelected(null)); // the first game
        // Choosing a previous game reuses the same board instance instead of opening a new one.
        assertSame(board, Emulator.waitFor(MainMenuForm2.class, 20000));
        // The board counts as loaded when its session id has switched and its loader has been
        // cleared, with the board back on screen.
        await("the previous game's board", () -> Emulator.get(board, "gameSessionId").equals(2) && Emulator.get(board, "sessionLoader") == null
                && Emulator.current() == board);
        menu(111);
        await("the current game's board", () -> Emulator.get(board, "gameSessionId").equals(1) && Emulator.get(board, "sessionLoader") == null
                && Emulator.current() == board);
    }

    @Test
    public void job60PayShopRulesAndGlossary() {
        // System.out is replaced by a stream that copies every byte to the original output and to
        // an in-memory log. The autoflush flag is true, and the finally block restores the
        // original stream even when the test fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new java.io.OutputStream() { // MicroEmulator logs each platformRequest
            public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        try {
            // Each of the three menu items hands a page to the platform and then returns to the
            // home board; the loop waits for that board before opening the next item.
            for (int id : new int[] {113, 61, 109}) {
                home("IBM");
                menu(id);
                Emulator.waitFor(PortfolioForm.class, 10000);
            }
            // The last page may be handed to the platform after the home screen is back.
            for (long end = System.currentTimeMillis() + 5000; !log.toString().contains("rules/") && System.currentTimeMillis() < end; ) Emulator.sleep(50);
        } finally {
            System.setOut(out);
        }
        String urls = log.toString();
        for (String url : new String[] {"www.examplegame.example/mobile/AuthenticateUser.aspx?username=tester6&password=",
                "account.examplebroker.example/mobile/authenticateuser.aspx?username=tester6&", "www.example.com/mobile/rules/"}) {
            // Each address is checked as a substring of the log, so the query parameters that
            // follow each prefix are not compared.
            assertTrue(urls, urls.contains("handle the following URL: https://" + url));
        }
        home("IBM");
        menu(110);
        javax.microedition.lcdui.List glossary = Emulator.waitFor(MainForm3.class, 10000);
        assertTrue(glossary.size() > 0);
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(PortfolioForm.class, 10000);
    }

    static int row(ItemCollection model, String code) {
        // The scan stops at the first null item and returns the first matching row, or -1 when the
        // code is absent.
        for (int i = 0; model.getItem(i) != null; i++) if (model.getItem(i).code.equals(code)) return i;
        return -1;
    }
}
