/*
 * Key/value message with tag 4007: the byte-array constructor reads three strings and keeps the
 * first two, while the other constructor writes key, value and extra in that order.
 */
package unnamed;

public final class PairMessage extends BinaryBuffer
{
	private String key;
	private String value;
	private short code = 4007;
	
	
	public PairMessage(byte[] p)
	{
		super(p);
		
		key = readString();
		value = readString();
		// third field is read and discarded
		readString();
	}
	
	public PairMessage(String key, String value, String extra)
	{
		this.key = key;
		writeString(key);
		this.value = value;
		writeString(value);
		writeString(extra);
	}
	
	final public String getKey()
	{
		return key;
	}
	
	final public short getTag()
	{
		return code;
	}
	
	final public String getValue()
	{
		return value;
	}
}
