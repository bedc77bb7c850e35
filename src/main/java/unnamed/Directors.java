package unnamed;

/**
 * One director or holder row of a financials Session. Every part starts empty, not null.
 */
public final class Directors
{
	public String name = "";
	public String prefix = "";
	public String middle = "";
	public String last = "";
	public String suffix = "";
	public String shortName = "";
	public String fullName = "";
	public String formattedBid = "";
	public String formattedAsk = "";
}
