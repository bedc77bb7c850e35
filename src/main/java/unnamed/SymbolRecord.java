package unnamed;

/**
 * One contact of the IM roster. symbol is the network key, name the contact's JID, market the
 * name shown, currency the group the contact sits in, type the presence code (NLN, AWY, DND,
 * FLN, PENDING, BLB) and detail the presence text. The active flag marks a blocked contact.
 */
public final class SymbolRecord
{
	private String symbol;
	private String type;
	private String name;
	private String market;
	private String currency;
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private boolean active;
	private String detail;

	/**
	 * The short form carried by the binary packets: network, contact, shown name and presence.
	 */
	public SymbolRecord(String symbol, String name, String market, String type)
	{
		this(symbol, type, name, market, "", "", "", "", "", false, "");
	}

	public SymbolRecord(String symbol, String type, String name, String market, String currency, String extra1, String extra2, String extra3,
			String extra4, boolean active, String detail)
	{
		this.symbol = symbol;
		this.type = type;
		this.name = name;
		this.market = market;
		this.currency = currency;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.extra3 = extra3;
		this.extra4 = extra4;
		this.active = active;
		this.detail = detail;
	}

	public final String getSymbol()
	{
		return symbol;
	}

	public final String getNetworkKey()
	{
		return symbol;
	}

	public final String getType()
	{
		return type;
	}

	public final String getName()
	{
		return name;
	}

	public final String getContactId()
	{
		return name;
	}

	public final String getMarket()
	{
		return market;
	}

	public final void setMarket(String market)
	{
		this.market = market;
	}

	public final String getCurrency()
	{
		return currency;
	}

	final void setGroup(String currency)
	{
		this.currency = currency;
	}

	public final String getGroupKey()
	{
		return currency;
	}

	public final String getDetail()
	{
		return detail;
	}

	public final boolean isActive()
	{
		return active;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}

	/**
	 * Presence update: the code and the presence text.
	 */
	final void setPresence(String type, String detail)
	{
		this.type = type;
		this.detail = detail;
	}

	/**
	 * A contact can be written to while it is present on the network: any code but offline,
	 * pending and blocked.
	 */
	public final boolean isTradable()
	{
		return !("FLN".equals(type) || "PENDING".equals(type) || "BLB".equals(type));
	}

	public final String toString()
	{
		return name + "/" + currency + "/" + type;
	}
}
