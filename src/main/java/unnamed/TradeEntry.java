package unnamed;

/**
 * One instrument of the login reply (part 7: [id|code|label|color|prev|bid|ask|rank]).
 */
public final class TradeEntry {
    public int id = 0;
    /** The instrument code. */
    public String name = "";
    public String label = "";
    public String bid = "";
    public String ask = "";
    public int rank = 0;
    /** The colour field. */
    public String note = "";
    /** The previous price. */
    public String extra = "";

    public TradeEntry() {
    }
}
