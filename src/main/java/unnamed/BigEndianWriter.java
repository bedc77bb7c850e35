/*
 * Writes an int into four array bytes, most significant first; 0x01020304 yields 1, 2, 3, 4.
 */
package unnamed;

public abstract class BigEndianWriter {

  public static void writeInt(int value, byte[] data, int offset) {
    data[offset++] = (byte)(value >> 24);
    data[offset++] = (byte)(value >>> 16);
    data[offset++] = (byte)(value >>> 8);
    data[offset++] = (byte)value;
  }

}
