package unnamed;

/**
 * Time packet (tag 1010): sent empty as a time request, received with the server time in
 * milliseconds.
 */
public final class TimestampRecord extends BinaryBuffer
{
	private long timeMillis;

	public TimestampRecord()
	{
		timeMillis = System.currentTimeMillis();
		writeLong(timeMillis);
	}

	public TimestampRecord(byte[] data)
	{
		super(data);
		timeMillis = readLong();
	}

	public final long getTimeMillis()
	{
		return timeMillis;
	}

	public final short getTag()
	{
		return 1010;
	}
}
