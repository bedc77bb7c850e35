/*
 * Computes a SHA-1 hash from 32-bit input words passed to processBlock, which gathers them into a
 * 16-word block and calls completeBlock when the block is full. processLength puts the 64-bit bit
 * count into the last two words. doFinal writes the five state words as 20 big-endian bytes and
 * then resets. completeBlock expands each block to 80 words and runs four groups of 20 steps.
 */
package unnamed;

final public class Sha1Digest extends BlockDigest
{

    /**
     * The five chaining words; completeBlock adds each block's result into them, and doFinal
     * writes them out in this order.
     */
    private int state0;
    private int state1;
    private int state2;
    private int state3;
    private int state4;
    /**
     * Entries 0 to 15 hold the current block; entries 16 to 79 are rebuilt from them on each
     * completeBlock.
     */
    private int[] schedule;
    /**
     * Number of words filled in the current block, from 0 to 15; completeBlock sets it back to 0.
     */
    private int wordCount;

    /**
     * Standard constructor
     */
    public Sha1Digest()
    {
        super();
        // Allocated before reset, because reset clears the array element by element.
        this.schedule = new int[80];
        reset();
    }

    protected final void processBlock(final byte[] srcBuf, int srcOff)
    {
        // Reads one big-endian word; four bytes from srcOff must exist. The first byte needs no
        // mask, since the shift by 24 drops its sign-extended bits. For example, 0x12 0x34 0x56
        // 0x78 gives 0x12345678.
        int w = srcBuf[srcOff] << 24;
        ++srcOff;
        w |= (srcBuf[srcOff] & 255) << 16;
        ++srcOff;
        w |= (srcBuf[srcOff] & 255) << 8;
        ++srcOff;
        w |= (srcBuf[srcOff] & 255);

        schedule[wordCount] = w;

        // At 16 words the block is full; completeBlock compresses it and resets wordCount.
        if (++wordCount == 16)
        {
            completeBlock();
        }
    }

    protected final void processLength(final long bitLength)
    {
        // With 15 words pending, word 14 is already taken, so that block is compressed first and
        // the length goes into a fresh zeroed block. With 14 or fewer words, the length shares the
        // current block.
        if (wordCount > 14)
        {
            completeBlock();
        }

        // The high and low halves of the count; 448 bits gives 0 and 448. The block is not
        // compressed here.
        schedule[14] = (int) (bitLength >>> 32);
        schedule[15] = (int) (bitLength);
    }

    public final int doFinal(final byte[] destinationBuffer, final int dstOff)
    {
        // Called before the state words are read; those words change only inside completeBlock.
        finish();

        BigEndianWriter.writeInt(state0, destinationBuffer, dstOff);
        BigEndianWriter.writeInt(state1, destinationBuffer, dstOff + 4);
        BigEndianWriter.writeInt(state2, destinationBuffer, dstOff + 8);
        BigEndianWriter.writeInt(state3, destinationBuffer, dstOff + 12);
        BigEndianWriter.writeInt(state4, destinationBuffer, dstOff + 16);

        // Resetting lets the same object start a new hash. The return value 20 is the number of
        // bytes written from dstOff.
        reset();

        return 20;
    }

    /**
     * reset the chaining variables to the IV values.
     */
    public final void reset()
    {
        // Resets the base class first, then sets the five starting words and clears the whole
        // schedule.
        super.reset();

        /* SHA-1 initialization constants */
        this.state0 = 0x67452301;
        this.state1 = 0xefcdab89;
        // Written as a negative literal; as a 32-bit pattern it equals 0x98badcfe.
        this.state2 = -0x67452302;
        this.state3 = 0x10325476;
        this.state4 = 0xc3d2e1f0;

        this.wordCount = 0;
        for (int i = 0; i != schedule.length; ++i)
        {
            schedule[i] = 0;
        }

    }
    /**
     * Y1 to Y4 are added in steps 0 to 19, 20 to 39, 40 to 59 and 60 to 79 respectively.
     */
    private static final int Y1 = 0x5a827999;
    private static final int Y2 = 0x6ed9eba1;
    private static final int Y3 = 0x8f1bbcdc;
    private static final int Y4 = 0xca62c1d6;

    /**
     * Bitwise select: where x is 1 take y, otherwise z. For x=1100, y=1010, z=0110 the result is
     * 1010.
     */
    private static int choose(final int x, final int y, final int z)
    {
        return (x & y) | ((~x) & z);
    }

    /**
     * Each result bit is 1 where at least two inputs are 1. For 1100, 1010 and 0110 the result is
     * 1110.
     */
    private static int majority(final int x, final int y, final int z)
    {
        return (x & y) | (x & z) | (y & z);
    }

    protected final void completeBlock()
    {
        // Each new word is the XOR of four earlier words, rotated left by one bit.
        for (int index = 16; index < 80; ++index)
        {
            final int t = schedule[index - 3] ^ schedule[index - 8] ^ schedule[index - 14] ^ schedule[index - 16];
            schedule[index] = t << 1 | t >>> 31;
        }

        int a = state0;
        int b = state1;
        int c = state2;
        int d = state3;
        int e = state4;
        // wo walks the schedule from 0 to 79 across the four loops, at five words per pass.
        int wo = 0;

        // Each pass runs five steps. Instead of moving a to e into new places, the roles rotate
        // from line to line and line up again after five steps. x<<30|x>>>2 rotates left by 30.
        for (int index = 0; index < 4; ++index)
        {
            e += (a << 5 | a >>> 27) + choose(b, c, d) + schedule[wo++] + Y1;
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + choose(a, b, c) + schedule[wo++] + Y1;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + choose(e, a, b) + schedule[wo++] + Y1;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + choose(d, e, a) + schedule[wo++] + Y1;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + choose(c, d, e) + schedule[wo++] + Y1;
            c = c << 30 | c >>> 2;
        }

        for (int index = 0; index < 4; ++index)
        {
            e += (a << 5 | a >>> 27) + (b ^ c ^ d) + schedule[wo++] + Y2;
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + (a ^ b ^ c) + schedule[wo++] + Y2;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + (e ^ a ^ b) + schedule[wo++] + Y2;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + (d ^ e ^ a) + schedule[wo++] + Y2;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + (c ^ d ^ e) + schedule[wo++] + Y2;
            c = c << 30 | c >>> 2;
        }

        for (int index = 0; index < 4; ++index)
        {
            e += (a << 5 | a >>> 27) + majority(b, c, d) + schedule[wo++] + Y3;
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + majority(a, b, c) + schedule[wo++] + Y3;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + majority(e, a, b) + schedule[wo++] + Y3;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + majority(d, e, a) + schedule[wo++] + Y3;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + majority(c, d, e) + schedule[wo++] + Y3;
            c = c << 30 | c >>> 2;
        }

        // Written with <= 3, this still runs four passes like the other groups.
        for (int index = 0; index <= 3; ++index)
        {
            e += (a << 5 | a >>> 27) + (b ^ c ^ d) + schedule[wo++] + Y4;
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + (a ^ b ^ c) + schedule[wo++] + Y4;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + (e ^ a ^ b) + schedule[wo++] + Y4;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + (d ^ e ^ a) + schedule[wo++] + Y4;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + (c ^ d ^ e) + schedule[wo++] + Y4;
            c = c << 30 | c >>> 2;
        }

        // The block result is added to the chain, not stored in its place, so every block affects
        // the final value.
        state0 += a;
        state1 += b;
        state2 += c;
        state3 += d;
        state4 += e;

        wordCount = 0;
        // Only words 0 to 15 are cleared; the next expansion overwrites words 16 to 79 before they
        // are read.
        for (int i = 0; i < 16; ++i)
        {
            schedule[i] = 0;
        }
    }
}
