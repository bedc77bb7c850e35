package unnamed;

/**
 * One received packet waiting in the PendingQueue: its type tag and its bytes.
 */
final class ByteRecord
{
    private final int type;
    private final byte[] data;

    ByteRecord(int type, byte[] data)
    {
        this.type = type;
        this.data = data;
    }

    final int getType()
    {
        return type;
    }

    final byte[] getData()
    {
        return data;
    }
}
