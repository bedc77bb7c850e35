/*
 * Fetches a game's leaderboard by running the stored procedure spUser_GetLeaderBoard2 and turns
 * the reply into a HighScores object for a MainMenuForm2. load starts the request, and the reply
 * is parsed when onSuccess runs. Each record in the reply starts at a T key that marks it as
 * either a player row or one of three column labels. Label records fill HighScores labels 1 to 3,
 * the row flagged as the current player fills the personal summary, and rows ranked 1 to 10 become
 * table entries. The callback learns the outcome through onLoaded, and getResults then returns the
 * parsed table.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class LeaderBoardLoader  extends DbiRequestHandler {
    /**
     * Receives onLoaded(true) after a successful parse and onLoaded(false) on failure or from
     * onFinished.
     */
    private MainMenuForm2 callback;

    public LeaderBoardLoader(MainMenuForm2 callback) {
        this.callback = callback;
    }

    /**
     * Only starts the request, so getResults keeps its previous value until onSuccess runs.
     */
    public final void load(int gameId) {
        // The game session id goes out as a single parameter, e.g. game 10 is sent as "G=10".
        this.startRequest("spUser_GetLeaderBoard2", 
                new StringBuffer()
                .append("G=")
                .append(gameId)
                .toString());
        BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spUser_GetLeaderBoard2");
    }

    protected final void onSuccess() {
        // A fresh table is created even when the request failed, so getResults then returns an
        // empty HighScores rather than null.
        this.results = new HighScores();
        // since no errors occurred, construct the results of the table
        if (!this.hasFailed()) {
            int value0 = 0;
            int value1 = 0;
            int value2 = 0;
            int value3 = 0;
            int value5 = 0;
            Object value6 = null;
            int value7 = 0;
            int value8 = 0;
            int value9 = 0;
            int value10 = 0;
            // Each pass reads one record: keys are consumed until getKey returns null or an empty
            // string, and the flags and values below are reset so nothing carries over from the
            // previous record.
            while (this.hasToken("T")) {
                String key, value;
                boolean newheader = false;
                boolean nameheader = false;
                boolean infoheader = false;
                boolean rankheader = false;
                boolean isCurrentPlayer = false;
                String nickName = "";
                String label = "";
                int coins = 0;
                int price = 0;
                int turnover = 0;
                int rank = -1;
                for (key = this.getKey(); key != null && key.length() > 0; key = this.getKey()) {
                    value = this.getValue();
                    if (key.equals("T")) {
                        // A T value outside 0 to 3, or one that does not parse and becomes -1,
                        // sets no flag, so the record's other keys are ignored and the record is
                        // dropped.
                        final int tabno = BlueUtils.parseIntOrDefault(value, -1);
                        switch (tabno) {
                        case 0:
                            newheader = true;
                            break;

                        case 1:
                            nameheader = true;
                            break;

                        case 2:
                            infoheader = true;
                            break;

                        case 3:
                            rankheader = true;
                            break;
                        }
                    } else if (key.equals("A")) {
                        if (newheader) {
                            nickName = value;
                        } else if (nameheader || infoheader || rankheader) {
                            label = value;
                        }
                    } else if (key.equals("R")) {
                        if (newheader) {
                            rank = BlueUtils.parseIntOrDefault(value, -1);
                        }
                    } else if (key.equals("C")) {
                        if (newheader) {
                            // Amounts arrive as decimals and are truncated toward zero, e.g.
                            // "1500.7" becomes 1500; text that does not parse gives 0.
                            coins = new Double(BlueUtils.parseDoubleOrDefault(value, 0.0)).intValue();
                        }
                    } else if (key.equals("P")) {
                        if (newheader) {
                            price = new Double(BlueUtils.parseDoubleOrDefault(value, 0.0)).intValue();
                        }
                    } else if (key.equals("Z")) {
                        if (newheader) {
                            turnover = new Double(BlueUtils.parseDoubleOrDefault(value, 0.0)).intValue();
                        }
                    } else if (key.equals("U")) {
                        if (newheader) {
                            if (BlueUtils.parseIntOrDefault(value, 0) == 1) {
                                isCurrentPlayer = true;
                            }
                        }
                    }
                }
                // Label records stop here and never reach the summary or the entry table.
                if (nameheader) {
                    results.setLabel(1, label);
                    continue;
                }
                if (infoheader) {
                    results.setLabel(2, label);
                    continue;
                }
                if (rankheader) {
                    results.setLabel(3, label);
                    continue;
                }
                // The player's own row fills the summary even when its rank is outside the top
                // ten, e.g. rank 27.
                if (isCurrentPlayer) {
                    results.setRank(rank);
                    results.setFirstAmount(coins);
                    results.setSecondAmount(price);
                    results.setThirdAmount(turnover);
                    results.setName(nickName);
                }
                // Only ranks 1 to 10 enter the table; a missing or unparsable R leaves rank at -1,
                // which keeps the row out.
                if ( rank > 0 && rank <= 10) {
                    results.addEntry(rank, nickName, coins, price, turnover);
                }
            }
            this.callback.onLoaded(true);
        } else {
            this.callback.onLoaded(false);
        }
    }

    /**
     * Reports failure to the callback whatever result it is given.
     */
    protected final void onFinished(final boolean result) {
        this.callback.onLoaded(false);
    }

    private HighScores results;

    /**
     * Returns null until onSuccess has run once; each later onSuccess replaces the table.
     */
    public final HighScores getResults() {
        return results;
    }
}
