package unnamed;

/**
 * The server's version banner (tag 1000): version, banner text, minimum client version and SIP
 * server address.
 */
public final class StreamMessage extends BinaryBuffer
{
	private String code;
	private String name;
	private String symbol;
	private String url;

	public StreamMessage(byte[] data)
	{
		super(data);
		code = readString();
		name = readString();
		symbol = readString();
		url = readString();
	}

	public final String getCode()
	{
		return code;
	}

	public final String getName()
	{
		return name;
	}

	public final String getSymbol()
	{
		return symbol;
	}

	public final String getUrl()
	{
		return url;
	}

	public final short getTag()
	{
		return 1000;
	}
}
