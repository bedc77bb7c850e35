package unnamed;

public final class SingleCodeMessage extends BinaryBuffer
{
	private String name;
	private short code = 1003;
	
	/**
	 * Tag is fixed at 1003. name is read first.
	 */
	public SingleCodeMessage(byte[] p)
	{
		super(p);
		name = readString();
		// second field is read and discarded
		readString();
	}
	
	final public short getTag()
	{
		return code;
	}
}
