package unnamed;

/**
 * Key material handed to the block cipher (CipherEngine.init); KeyBytes is the key of 16 bytes.
 */
public interface ByteSource
{

    public abstract byte[] getBytes();
}
