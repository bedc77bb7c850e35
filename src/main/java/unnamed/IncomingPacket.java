package unnamed;

import java.util.Date;

/**
 * A chat message of a conversation (tag 6500): the MessageRecord field by field. From is the
 * network and to the conversation id, as in the other conversation packets.
 */
public final class IncomingPacket extends BinaryBuffer
{
	private final MessageRecord record;

	public IncomingPacket(byte[] data)
	{
		super(data);
		String fromName = readString();
		String fromId = readString();
		String toId = readString();
		String toName = readString();
		String body = readString();
		long time = readLong();
		short status = readShort();
		String extra = readString();
		String messageId = readString();
		boolean outgoing = readBoolean();
		record = new MessageRecord(fromName, fromId, toId, toName, body, new Date(time), status, extra, messageId, outgoing);
	}

	public IncomingPacket(MessageRecord message)
	{
		record = message;
		writeString(message.getFromName());
		writeString(message.getFromId());
		writeString(message.getToId());
		writeString(message.getToName());
		writeString(message.getBody());
		writeLong(message.getTimestamp() == null ? 0L : message.getTimestamp().getTime());
		writeShort((short) message.getStatus());
		writeString(message.getExtra());
		writeString(message.getMessageId());
		writeBoolean(message.isOutgoing());
	}

	/** The network of the conversation. */
	public final String getFrom()
	{
		return record.getFromName();
	}

	/** The conversation id. */
	public final String getTo()
	{
		return record.getFromId();
	}

	public final MessageRecord getRecord()
	{
		return record;
	}

	public final short getTag()
	{
		return 6500;
	}
}
