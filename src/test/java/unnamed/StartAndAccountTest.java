package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1-11 of the start and the account, run from the program's start against the stand-ins. */
public class StartAndAccountTest {
    @Test
    public void logsInAndShowsTheHomeBoardWithQuotes() {
        PortfolioForm home = Emulator.login("tester1", "tester1pw");
        assertNotNull(home);
        Emulator.saveScreen("job3-home");
        ItemCollection board = QuoteBoards().findActive();
        assertNotNull(board);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && board.getItem(0).lastPrice.value == null) Emulator.sleep(200);
        assertTrue("the home board gets quotes", board.getItem(0).lastPrice.value != null);
    }

    private static ItemListModel QuoteBoards() {
        return com.melneto.bluemobile.BlueMobileMidlet.getInstance().QuoteBoards;
    }
}
