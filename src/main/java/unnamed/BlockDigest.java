/*
 * Collects bytes into 4-byte blocks, handing each full block to the subclass's processBlock while
 * counting every byte fed in. finish pads the tail, passes the bit length to processLength, then
 * calls completeBlock. reset clears the buffer and the count so feeding can start again.
 */
package unnamed;

public abstract class BlockDigest
{
    private byte[] buffer;
    private int bufferOffset;
    private long byteCount;
    
    protected BlockDigest() {
        buffer = new byte[4];
        bufferOffset = 0;
    }
    
    public final void update(final byte b) {
        buffer[bufferOffset++] = b;
        if (bufferOffset == buffer.length) {
            processBlock(buffer, 0);
            bufferOffset = 0;
        }
        ++byteCount;
    }
    
    public final void update(final byte[] array, int n, int n2) {
        while (bufferOffset != 0 && n2 > 0) {
            update(array[n]);
            ++n;
            --n2;
        }
        // Whole blocks are handed straight from the caller's array. The strict > leaves an exact
        // final block to the byte loop below, which flushes it.
        while (n2 > buffer.length) {
            processBlock(array, n);
            n += buffer.length;
            n2 -= buffer.length;
            byteCount += buffer.length;
        }
        while (n2 > 0) {
            update(array[n]);
            ++n;
            --n2;
        }
    }
    
    // Pads with 0x80 and zeros up to a buffer boundary, then passes on the message length in bits.
    public final void finish() {
        // Taken before padding so the pad bytes are not counted; 5 bytes fed give 40 bits.
        final long n = byteCount << 3;
        update((byte)(-128));
        while (bufferOffset != 0) {
            update((byte)0);
        }
        processLength(n);
        completeBlock();
    }
    
    public void reset() {
        byteCount = 0L;
        bufferOffset = 0;
        for (int i = 0; i < buffer.length; ++i) {
            buffer[i] = 0;
        }
    }
    
    protected abstract void processBlock(final byte[] p0, final int p1);
    
    protected abstract void processLength(final long p0);
    
    protected abstract void completeBlock();
}
