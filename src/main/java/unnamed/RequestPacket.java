package unnamed;

/**
 * A contact of a conversation is writing (tag 6005): network, conversation id, contact.
 */
public final class RequestPacket extends BinaryBuffer
{
	private String from;
	private String to;
	private String contactJid;

	public RequestPacket(byte[] data)
	{
		super(data);
		from = readString();
		to = readString();
		contactJid = readString();
	}

	public final String getFrom()
	{
		return from;
	}

	public final String getTo()
	{
		return to;
	}

	public final String getContactJid()
	{
		return contactJid;
	}

	public final short getTag()
	{
		return 6005;
	}
}
