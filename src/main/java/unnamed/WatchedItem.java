package unnamed;

/**
 * A contact the IM display watches for.
 */
public final class WatchedItem
{
	private String symbol;

	public WatchedItem(String symbol)
	{
		this.symbol = symbol;
	}

	public final String getSymbol()
	{
		return symbol;
	}
}
