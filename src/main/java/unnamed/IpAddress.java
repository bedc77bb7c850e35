package unnamed;

/**
 * Company-type section of a financials Session: code and kind of the company (87 and 89 are
 * company forms with their own statement layout, anything else is an industrial company).
 */
public final class IpAddress
{
	public int code = -1;
	public int kind = -1;
}
