package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

/**
 * The game client (stubs/servers/game.jad: BM-AppID 2, ViewModes.VIEW_COMPACT == 2), in a JVM of its own,
 * from its start against the stand-ins (demo, who played the Autumn Cup).
 */
public class GameClientTest {
    static {
        System.setProperty("emulator.jad", "stubs/servers/game.jad");
    }

    /**
     * Job 59 from the game's icon menu: the current game's board totals the players' account values;
     * the previous game's board (another game) keeps the standings the Autumn Cup ended with.
     */
    @Test
    public void job59TheIconMenuOpensTheLeaderboardsWithTheAccountValues() {
        Emulator.start();
        Emulator.waitFor(GroupPickerForm.class, 30000);
        Emulator.command(Strings.saveLabel);
        Emulator.waitFor(SettingsForm.class, 20000); // the registration offer
        Emulator.command(Strings.cancelLabel);
        Emulator.waitFor(Dialog.class, 20000); // the game starts with the demo tour
        StartAndAccountTest.confirmDialogs();
        Emulator.waitFor(WatchListForm.class, 20000);
        Emulator.command(Strings.COMMAND_LABEL);
        Emulator.submit(Emulator.waitFor(LoginForm.class, 20000), "demo", "demo123", "Stream");
        if (Emulator.waitForAny(60000, Dialog.class, PortfolioForm.class) instanceof Dialog) StartAndAccountTest.confirmDialogs();
        Emulator.waitFor(PortfolioForm.class, 20000);
        TradingGameTest.await("the engine's snapshot", () -> GameState.getInstance().isLoaded());

        Emulator.command(Strings.MENU);
        MainMenuScreen3 menu = Emulator.waitFor(MainMenuScreen3.class, 10000);
        PagedColumnsCanvas icons = (PagedColumnsCanvas) Emulator.get(menu, "menuList");
        Emulator.press(ButtonName.UP); // the general group
        for (int i = 0; i < 30 && icons.getSelectedItem().index != 100; i++) Emulator.press(ButtonName.RIGHT);
        Emulator.press(ButtonName.SELECT);
        MainMenuForm2 board = Emulator.waitFor(MainMenuForm2.class, 20000);
        Emulator.saveScreen("job59-game-leaderboard");
        HighScores current = (HighScores) Emulator.get(board, "session");
        assertEquals("DemoTrader", current.getName());
        double value = GameState.getInstance().sumValue.value.doubleValue();
        // prices move between the engine's snapshot and the board
        assertEquals(value, current.getTotal().value.intValue(), value * 0.03);

        Emulator.command(Strings.menuLabel);
        Emulator.waitFor(MainMenuScreen3.class, 10000);
        Emulator.press(ButtonName.DOWN); // the leaderboard group: previous games
        assertEquals(112, icons.getSelectedItem().index);
        Emulator.press(ButtonName.SELECT);
        GameHistoryScreen games = Emulator.waitFor(GameHistoryScreen.class, 20000);
        TradingGameTest.await("the previous games", () -> Emulator.get(games, "gameList") != null);
        Emulator.press(ButtonName.SELECT); // the Autumn Cup
        TradingGameTest.await("the Autumn Cup's board", () -> Emulator.get(board, "gameSessionId").equals(2) && Emulator.current() == board);
        Emulator.saveScreen("job59-game-previous");
        HighScores cup = (HighScores) Emulator.get(board, "session");
        // the standings of the data file: cash + invested + unrealised profit
        assertEquals("DemoTrader", cup.getNameByRank(1));
        assertEquals(104400, cup.getTotalByRank(1).value.intValue());
        assertEquals("AliceX", cup.getNameByRank(2));
        assertEquals(101650, cup.getTotalByRank(2).value.intValue());
        assertEquals("Tester6", cup.getNameByRank(3));
        assertEquals(99200, cup.getTotalByRank(3).value.intValue());
        assertEquals(104400, cup.getTotal().value.intValue());
    }
}
