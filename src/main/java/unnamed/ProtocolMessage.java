package unnamed;

/**
 * Chat text for a conversation (tag 6500): network, conversation id, text.
 */
public final class ProtocolMessage extends BinaryBuffer
{
	public ProtocolMessage(String network, String conversationId, String text)
	{
		writeString(network);
		writeString(conversationId);
		writeString(text);
	}

	public final short getTag()
	{
		return 6500;
	}
}
