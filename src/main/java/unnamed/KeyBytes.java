package unnamed;

/**
 * Holds its own copy of key bytes, made at construction.
 */
public final class KeyBytes
    implements ByteSource
{

    public KeyBytes(byte key[])
    {
        this(key, 0, key.length);
    }

    // Copies keyLen bytes from the start of the given array.
    private KeyBytes(byte key[], int keyOff, int keyLen)
    {
        this.key = new byte[keyLen];
        System.arraycopy(key, 0, this.key, 0, keyLen);
    }

    public final byte[] getBytes()
    {
        // Returns the internal array, so changes by the caller alter the stored key.
        return key;
    }

    private byte key[];
}
