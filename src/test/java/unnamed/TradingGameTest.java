package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

/** Jobs 50-60: virtual trading over FIX in XMPP against the stand-in engine, from the program's start (tester6). */
public class TradingGameTest {
    private static PortfolioForm home;

    /** Logs in once and shows the home board with the row of this instrument code selected. */
    static PortfolioForm home(String code) {
        if (home == null) home = Emulator.login("tester6", "tester6pw");
        Emulator.onEventThread(() -> {
            com.melneto.bluemobile.BlueMobileMidlet.getInstance().displayForm(home);
            ItemCollection board = (ItemCollection) Emulator.get(home, "board");
            for (int i = 0; board.getItem(i) != null; i++) {
                if (board.getItem(i).code.equals(code)) home.quoteList.updateCursor(i);
            }
        });
        Emulator.waitFor(PortfolioForm.class, 10000);
        return home;
    }

    /** Opens the icon menu of the current screen (its Menu command) and chooses the item, as the menu's select does. */
    static void menu(int id) {
        Emulator.command(Strings.MENU);
        MainMenuScreen3 menu = Emulator.waitFor(MainMenuScreen3.class, 10000);
        Emulator.onEventThread(() -> ((CallbackListener) Emulator.get(menu, "navigator")).onMenuSelected(id));
    }

    /** Waits until the condition holds (checked every 100 ms); fails with the message after 20 s. */
    static void await(String message, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Displayable d = Emulator.current();
                fail(message + "; the screen shows " + Emulator.describe(d) + (d instanceof Dialog ? ": " + Emulator.dialogText((Dialog) d) : ""));
            }
            Emulator.sleep(100);
        }
    }

    static Order order(String id) {
        return (Order) ((java.util.Hashtable<?, ?>) Emulator.get(OrderManager.getInstance(), "orders")).get(id);
    }

    static PositionCalculator position(String symbol) {
        return (PositionCalculator) ((java.util.Hashtable<?, ?>) Emulator.get(GameState.getInstance(), "itemsByKey")).get(symbol);
    }

    /** Waits for the ticket with both quote sides (the form checks nothing without them). */
    static OrderForm ticket() {
        OrderForm form = Emulator.waitFor(OrderForm.class, 15000);
        await("the ticket gets quotes", () -> form.quotes.change.hasValue() && form.quotes.peRatio.hasValue());
        return form;
    }

    /** Opens the ticket (88 buy, 89 sell) from the home board and places a limit order; returns the order id. */
    static String limitOrder(String code, int menuId, String quantity, String price) {
        home(code);
        menu(menuId);
        OrderForm form = ticket();
        Emulator.onEventThread(() -> {
            form.orderTypeChoice.setSelectedIndex(0);
            form.onResult(form.orderTypeChoice);
            form.quantityField.setText(quantity);
            form.priceField.setText(price);
        });
        Emulator.command(Strings.PLACE_ORDER);
        await("the limit order is working", () -> order((String) Emulator.get(form, "primaryOrderId")) == null
                ? false : order((String) Emulator.get(form, "primaryOrderId")).category.equals("0"));
        return order((String) Emulator.get(form, "primaryOrderId")).group;
    }

    /** Opens the order book from the home board, with the filter command given (null keeps it). */
    static MainMenuForm4 orderBook(String filter) {
        home("IBM");
        menu(90);
        MainMenuForm4 book = Emulator.waitFor(MainMenuForm4.class, 15000);
        if (filter != null && !Strings.screenOrderBookFilterAll.equals(filter)) Emulator.command(filter);
        return book;
    }

    static void select(MainMenuForm4 book, String orderId) {
        Emulator.onEventThread(() -> {
            for (int i = 0; i < OrderManager.getInstance().getCount(); i++) {
                if (OrderManager.getInstance().getOrder(i).group.equals(orderId)) book.itemList.updateCursor(i);
            }
        });
        assertEquals(orderId, book.itemList.getSelectedOrder().group);
    }

    @Test
    public void job50BuysAtMarketAndTheEngineFillsIt() {
        home("IBM");
        menu(88);
        OrderForm form = ticket();
        Emulator.press(ButtonName.KEY_NUM2);
        Emulator.saveScreen("job50-ticket");
        Emulator.command(Strings.PLACE_ORDER);
        Dialog filled = Emulator.waitFor(Dialog.class, 20000);
        String text = Emulator.dialogText(filled);
        assertTrue(text, text.contains("Buy 2 International Business Machines at "));
        Emulator.command(Strings.confirmLabel);
        Emulator.waitFor(OrderForm.class, 10000);
        Order o = order((String) Emulator.get(form, "primaryOrderId"));
        assertEquals("market order, filled", "1|2|2", o.kindCode + "|" + o.category + "|" + o.filledCount);
        await("the position is in the game state", () -> position("NYSE.IBM") != null);
    }

    @Test
    public void job51to52OrderBookFiltersAndExecutions() {
        String id = limitOrder("NESN", 88, "1", "50");
        MainMenuForm4 book = orderBook(Strings.screenOrderBookFilterWorking);
        assertEquals(Strings.screenOrderBookFilterWorking, Emulator.get(book.titleBar, "text"));
        select(book, id);
        Emulator.command(Strings.screenOrderBookFilterCancelled);
        for (int i = 0; i < OrderManager.getInstance().getCount(); i++) assertNotEquals(id, OrderManager.getInstance().getOrder(i).group);
        // a filled order and its execution
        home("IBM");
        menu(88);
        ticket();
        Emulator.press(ButtonName.KEY_NUM1);
        Emulator.command(Strings.PLACE_ORDER);
        Emulator.waitFor(Dialog.class, 20000);
        Emulator.command(Strings.confirmLabel);
        book = orderBook(Strings.screenOrderBookFilterFilled);
        Emulator.saveScreen("job51-filled");
        assertTrue(OrderManager.getInstance().getCount() > 0);
        assertEquals("2", book.itemList.getSelectedOrder().category);
        menu(91);
        MainScreen executions = Emulator.waitFor(MainScreen.class, 20000);
        Emulator.saveScreen("job52-executions");
        assertTrue("the execution arrived", OrderManager.getInstance().pendingItems.size() > 0);
        Emulator.command(Strings.backLabel);
        Emulator.waitFor(MainMenuForm4.class, 10000);
        assertNotNull(executions);
    }
}
