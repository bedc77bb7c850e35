/*
 * Converts strings to and from Base64 text in which each char travels as two little-endian bytes,
 * and packs and unpacks ints, shorts, longs and booleans as little-endian byte arrays. encodeUtf16
 * splits each char into two bytes and encodes them through encodeTable. decodeToString reverses
 * this by running decodeRange and rebuilding chars from byte pairs. decodeTable is filled from
 * encodeTable once, in the static block, before any decode can run.
 */
package unnamed;

/**
 * Base64 encode/decode utility with little-endian byte helpers.
 */
public final class Base64Codec2 {
    private static final byte[] encodeTable = new byte[]{
        (byte)'A',(byte)'B',(byte)'C',(byte)'D',(byte)'E',(byte)'F',
        (byte)'G',(byte)'H',(byte)'I',(byte)'J',(byte)'K',(byte)'L',
        (byte)'M',(byte)'N',(byte)'O',(byte)'P',(byte)'Q',(byte)'R',
        (byte)'S',(byte)'T',(byte)'U',(byte)'V',(byte)'W',(byte)'X',
        (byte)'Y',(byte)'Z',(byte)'a',(byte)'b',(byte)'c',(byte)'d',
        (byte)'e',(byte)'f',(byte)'g',(byte)'h',(byte)'i',(byte)'j',
        (byte)'k',(byte)'l',(byte)'m',(byte)'n',(byte)'o',(byte)'p',
        (byte)'q',(byte)'r',(byte)'s',(byte)'t',(byte)'u',(byte)'v',
        (byte)'w',(byte)'x',(byte)'y',(byte)'z',(byte)'0',(byte)'1',
        (byte)'2',(byte)'3',(byte)'4',(byte)'5',(byte)'6',(byte)'7',
        (byte)'8',(byte)'9',(byte)'+',(byte)'/'
    };
    /**
     * Indexed by a character's byte value; entries for bytes outside the 64 Base64 characters stay
     * 0, the same value 'A' maps to.
     */
    private static final byte[] decodeTable = new byte[256];

    static {
        for (int i = 0; i < encodeTable.length; i++) {
            decodeTable[encodeTable[i]] = (byte) i;
        }
    }

    // Always writes at the start of the buffer; the offset is not used.
    static void writeIntLE(int value, byte[] buf, int offset) {
        // Lowest byte first: 0x12345678 is stored as 78 56 34 12.
        buf[0] = (byte)(value & 0xff);
        buf[1] = (byte)(value >> 8 & 0xff);
        buf[2] = (byte)(value >> 16 & 0xff);
        buf[3] = (byte)(value >> 24 & 0xff);
    }

    static void writeShortLE(short value, byte[] buf, int offset) {
        // Low byte at offset, high byte at offset + 1.
        buf[offset]     = (byte)(value & 0xff);
        buf[offset + 1] = (byte)(value >> 8 & 0xff);
    }

    static byte[] toLongBytes(long value) {
        byte[] out = new byte[8];
        // Same little-endian order over eight bytes; & 0xFF keeps one byte per shift.
        out[0] = (byte)(value & 0xFF);
        out[1] = (byte)(value >> 8 & 0xFF);
        out[2] = (byte)(value >> 16 & 0xFF);
        out[3] = (byte)(value >> 24 & 0xFF);
        out[4] = (byte)(value >> 32 & 0xFF);
        out[5] = (byte)(value >> 40 & 0xFF);
        out[6] = (byte)(value >> 48 & 0xFF);
        out[7] = (byte)(value >> 56 & 0xFF);
        return out;
    }

    static byte[] toShortBytes(short value) {
        byte[] out = new byte[2];
        writeShortLE(value, out, 0);
        return out;
    }

    static byte[] toBoolBytes(boolean value) {
        byte[] out = new byte[1];
        int i = 0;
        out[0] = (byte)(value ? 1 : 0);
        return out;
    }

    static short readShortLE(byte[] b, int offset) {
        // The 0xff and 0xff00 masks stop sign extension, so bytes FF 7F give 0x7FFF instead of a
        // negative mix.
        short b1 = (short)(b[offset] & 0xff);
        return (short)(b1 + (b[offset + 1] << 8 & 0xff00));
    }

    // Always reads from the start of the buffer; the offset is not used.
    static int readIntLE(byte[] buf, int offset) {
        int b1 = buf[0] & 255;
        // Each byte is shifted into place and masked so a negative byte cannot spread ones into
        // higher bits; bytes 00 FF 00 00 give 0xFF00.
        int b2 = buf[1] << 8 & 65280;

        return (((b1 + b2) + ((buf[2] << 16) & 0xFF0000)) + ((buf[3] << 24) & 0xFF000000));
    }

    // Always reads from the start of the buffer; the offset is not used.
    static long readLongLE(byte[] b, int offset) {
        // Each byte is cast to long before shifting, so shifts of 32 or more reach the upper half
        // instead of wrapping as an int shift would.
        return (long)((long)((long)((long)((long)((long)((long)((long) b[0] & 0xff) +
            ((long) b[1] << 8 & 0xff00)) +
            ((long) b[2] << 16 & 0xff0000)) +
            ((long) b[3] << 24 & 0xff000000L)) +
            ((long) b[4] << 32 & 0xff00000000L)) +
            ((long) b[5] << 40 & 0xff0000000000L)) +
            ((long) b[6] << 48 & 71776119061217280L)) +
            ((long) b[7] << 56 & 0xff00000000000000L);
    }

    static boolean readBool(byte[] b, int offset)
    {
        boolean flag;
        // Any nonzero first byte counts as true.
        if (b[0] != 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

	public static byte[] decode(byte[] data) {
		return decodeRange(data, 0, data.length);
	}

	static byte[] decodeRange(byte[] data, int start, int len) {
        int endIdx = start + len;
        int pad = 0;
        int i = 0;
        // Each group of four characters yields three bytes, and the trailing padding bytes (61,
        // '=') counted below are taken off, so "QQA=" gives 3 - 1 = 2 bytes.
        i = (len + 3) / 4 * 3;
        for (int j = endIdx - 1; j > 0; j--)
        {
            if (data[j] != 61)
                break;
            pad++;
        }

        byte result[] = new byte[i - pad];
        i = 0;
        int j = 0;
        int k = start;
        // Padding characters count as zero bits; the length checks below drop the bytes they would
        // produce.
        for (j = 0; j < (len + 3) / 4; j++)
        {
            byte b0 = data[k++];
            byte b1 = data[k++];
            byte b2 = data[k++];
            byte b3 = data[k++];
            byte b4 = b0 != 61 ? decodeTable[b0] : 0;
            byte b5 = b1 != 61 ? decodeTable[b1] : 0;
            byte b6 = b2 != 61 ? decodeTable[b2] : 0;
            byte b7 = b3 != 61 ? decodeTable[b3] : 0;
            // Rebuilds 24 bits from four 6-bit values: for "QQA=" the values 16, 16, 0, 0 give
            // 0x41, 0x00 and a third byte that is dropped.
            b0 = (byte)((b4 << 2 | (b5 & 48) >> 4) & 255);
            b1 = (byte)((b5 & 15) << 4 | (b6 & 60) >> 2 & 255);
            b2 = (byte)((b6 & 3) << 6 | b7 & 255);
            if (i < result.length)
                result[i++] = b0;
            if (i < result.length)
                result[i++] = b1;
            if (i < result.length)
                result[i++] = b2;
        }
		
		return result;
    }
	static byte[] decodeAsciiString(String s) {
        byte out[] = new byte[s.length()];
        for (int i = 0; i < s.length(); i++)
            out[i] = (byte)s.charAt(i);
            
        return decodeRange(out, 0, out.length);
    }

    static byte[] encodeUtf16(String s) {
        char str[] = s.toCharArray();
        // Two bytes per char, low byte first, so "A" becomes 41 00.
        byte data[] = new byte[str.length << 1];
        for (int i = 0; i < str.length; i++)
            writeShortLE((short)str[i], data, i << 1);

        // Rounds up to whole 3-byte groups, each giving four characters: 2 bytes make 1 group and
        // 4 characters.
        int liLen = (data.length + 2) / 3;
        byte li[] = new byte[liLen << 2];
        int index = 0, dst = 0;
        for (int i = 0; i < liLen; i++)
        {
            byte b0 = 0;
            byte b1 = 0;
            byte b2 = 0;
            int bytes = 0;
            if (index < data.length)
            {
                b0 = data[index++];
                bytes++;
            }
            if (index < data.length)
            {
                b1 = data[index++];
                bytes++;
            }
            if (index < data.length)
            {
                b2 = data[index++];
                bytes++;
            }
            // Splits 24 bits into four 6-bit indexes; the & masks remove the sign bits a negative
            // byte keeps after >>.
            byte b3 = encodeTable[b0 >> 2 & 63];
            byte b4 = encodeTable[(b0 & 3) << 4 | b1 >> 4 & 15];
            byte b5 = encodeTable[b1 << 2 & 60 | b2 >> 6 & 3];
            byte b6 = encodeTable[b2 & 63];
			
            // A group with 2 real bytes ends in one '=', with 1 real byte in two; 41 00 encodes to
            // "QQA=".
            if (bytes < 3)
            {
                b6 = 61;
            }
            if (bytes < 2)
            {
                b5 = 61;
            }

            li[dst++] = b3;
            li[dst++] = b4;
            li[dst++] = b5;
            li[dst++] = b6;
        }

        return li;
    }

	static String decodeToString(byte data[])
    {
        byte aBytes[] = decodeRange(data, 0, data.length);
        // Every two decoded bytes form one char, low byte first; an odd trailing byte is dropped
        // by the integer division.
        char aChars[] = new char[aBytes.length / 2];
        for (int i = 0; i < aChars.length; i++)
            aChars[i] = (char)readShortLE(aBytes, i << 1);

        return new String(aChars);
    }
}
