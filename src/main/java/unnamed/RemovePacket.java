/*
 * Carries a contact's leave between the wire and the app: the byte-array constructor reads three
 * strings and the field constructor writes the same three, so the order from, to, contactJid must
 * match on both sides.
 */
package unnamed;

/**
 * A contact leaves a conversation (tag 6201): network, conversation id, contact.
 */
public final class RemovePacket extends BinaryBuffer
{
	private String from;
	private String to;
	private String contactJid;

	public RemovePacket(byte[] data)
	{
		super(data);
		from = readString();
		to = readString();
		contactJid = readString();
	}

	public RemovePacket(String from, String to, String contactJid)
	{
		this.from = from;
		this.to = to;
		this.contactJid = contactJid;
		writeString(from);
		writeString(to);
		writeString(contactJid);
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
		return 6201;
	}
}
