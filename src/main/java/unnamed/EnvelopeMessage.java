package unnamed;

/**
 * A packet carried inside another (tag 6600): the inner packet's type and its bytes, sent as
 * Base64 text.
 */
public final class EnvelopeMessage extends BinaryBuffer
{
	private int payloadType;
	private String payloadText;

	public EnvelopeMessage(byte[] data)
	{
		super(data);
		payloadType = readInt();
		payloadText = readString();
	}

	public final int getPayloadType()
	{
		return payloadType;
	}

	/**
	 * The inner packet's bytes, decoded on each call.
	 */
	public final byte[] getPayload()
	{
		return Base64Codec2.decodeAsciiString(payloadText);
	}

	public final short getTag()
	{
		return 6600;
	}
}
