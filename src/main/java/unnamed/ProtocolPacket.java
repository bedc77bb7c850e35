/*
 * Decodes a fixed-tag message of two strings from bytes. The first string read becomes secondary
 * and the second becomes primary, so the read order must stay as it is.
 */
package unnamed;

/**
 * Message holding two strings read from a byte buffer.
 * 
 */
public final class ProtocolPacket extends BinaryBuffer
{
	private short tag = 4100;
	private String primary;
	private String secondary;

	public ProtocolPacket(byte[] data)
	{
		super( data );
		secondary = super.readString();
		primary = super.readString();
	}

	public final String getPrimary()
	{
		return primary;
	}

	public final String getSecondary()
	{
		return secondary;
	}

	public final short getTag()
	{
		return tag;
	}
}
