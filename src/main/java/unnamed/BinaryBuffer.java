/*
 * Serializes fields into a growing byte array and reads them back in order, with a zero byte
 * ending each field. Each write method encodes a value through Base64Codec2 and appends it. Each
 * read method starts at the shared read position, copies bytes up to the next zero and then moves
 * past that terminator. Reads must come in the same order as the fields were written. Numeric
 * reads return the type's minimum value when too few bytes remain.
 */
package unnamed;

public abstract class BinaryBuffer
{
  private int position;
  private short flags;
  public abstract short getTag();

  private byte[] buffer;

  public final byte[] getBuffer()
  {
    return this.buffer;
  }

  public BinaryBuffer(byte[] data)
  {
    this.buffer = null;
    this.position = 0;
    this.flags = 0;
    this.buffer = data;
  }


  public BinaryBuffer()
  {
    this.buffer = null;
    this.position = 0;
    this.flags = 0;
  }


  /**
   * Reallocates one byte larger than the old and new data combined, and the last byte stays zero
   * from array initialisation to end the field. For example, a 3-byte buffer plus 2 new bytes
   * gives a 6-byte array: old bytes at 0 to 2, new bytes at 3 and 4, and a zero at 5.
   */
  private void append(byte[] data)
  {
    int length = data.length;
    if (this.buffer != null)
    {
      length += this.buffer.length;
    }

    byte[] previous = this.buffer;
    this.buffer = new byte[length + 1];
    int offset = 0;
    if (previous != null)
    {
      System.arraycopy(previous, 0, this.buffer, 0, previous.length);
      offset = previous.length;
    }

    System.arraycopy(data, 0, this.buffer, offset, data.length);
  }


  protected final void writeShort(short value)
  {
    byte[] bytes = Base64Codec2.toShortBytes(value);
    this.append(bytes);
  }


  protected final void writeLong(long value)
  {
    byte[] bytes = Base64Codec2.toLongBytes(value);
    this.append(bytes);
  }


  protected final void writeString(String value)
  {
    if (value == null)
    {
      value = "";
    }

    byte[] bytes = Base64Codec2.encodeUtf16(value);
    this.append(bytes);
  }


  protected final void writeBoolean(boolean value)
  {
    byte[] bytes = Base64Codec2.toBoolBytes(value);
    this.append(bytes);
  }


  protected final int remaining()
  {
    int count = 0;
    if (this.buffer != null)
    {
      count = this.buffer.length - this.position;
    }
    return count;
  }


  protected final String readString()
  {
    byte[] bytes;
    String text = "";
    if ((bytes = this.readBytes(-1)) != null)
    {
      text = Base64Codec2.decodeToString(bytes);
    }
    return text;
  }


  protected final byte[] readNullTerminated()
  {
    byte[] bytes = null;
    if (this.buffer != null)
    {
      int end = 0;
      for (end = this.position; end < this.buffer.length && this.buffer[end] != 0; ++end)
      {
        ;
      }
      int length = end - this.position;
      bytes = Base64Codec2.decodeRange(this.buffer, this.position, length);
      if (end > 0)
      {
        this.position += length + 1;
      }

    }
    return bytes;
  }


  /**
   * An empty field, or any exception from the ImageHolder constructor, gives null.
   */
  protected final ImageHolder readSubObject()
  {
    String text;
    ImageHolder holder = null;
    if ((text = this.readString()) != null && text.length() != 0)
    {
      byte[] bytes = Base64Codec2.decodeAsciiString(text);
      try
      {
        holder = new ImageHolder(bytes);
      }
      catch (Exception e)
      {
        holder = null;
      }

    }
    return holder;
  }


  /**
   * With fewer than two unread bytes the position stays put and -32768 comes back as a sentinel;
   * readInt and readLong follow the same pattern with 4 and 8 bytes.
   */
  protected final short readShort()
  {
    short value = -32768;
    if (this.remaining() >= 2)
    {
      byte[] bytes = this.readBytes(2);
      value = Base64Codec2.readShortLE(bytes, 0);
    }
    return value;
  }


  protected final int readInt()
  {
    int value = Integer.MIN_VALUE;
    if (this.remaining() >= 4)
    {
      byte[] bytes = this.readBytes(4);
      value = Base64Codec2.readIntLE(bytes, 0);
    }
    return value;
  }


  protected final long readLong()
  {
    long value = -9223372036854775808L;
    if (this.remaining() >= 8)
    {
      byte[] bytes = this.readBytes(8);
      value = Base64Codec2.readLongLE(bytes, 0);
    }
    return value;
  }


  /**
   * Reads only when the field before the next zero is at most one byte long; a longer field, or
   * fewer than two unread bytes, returns false without moving the position.
   */
  protected final boolean readBoolean()
  {
    boolean value = false;
    if (this.remaining() > 1)
    {
      int end = 0;
      for (end = this.position; end < this.buffer.length && this.buffer[end] != 0; ++end)
      {
        ;
      }
      if (end - this.position <= 1)
      {
        byte[] bytes = this.readBytes(1);
        value = Base64Codec2.readBool(bytes, 0);
      }
    }
    return value;
  }


  private byte[] readBytes(int count)
  {
    byte[] bytes = null;
    if (this.buffer != null)
    {
      int end = 0;
      // With count -1 the scan stops at the first zero. With a positive count it takes at least
      // count bytes even if some of them are zero, then keeps going until a zero. For example,
      // count 2 over the bytes 0, 5, 0 copies 0 and 5.
      for (end = this.position; end < this.buffer.length && (this.buffer[end] != 0 || end - this.position < count && count != -1); ++end)
      {
        ;
      }
      bytes = new byte[end - this.position];
      System.arraycopy(this.buffer, this.position, bytes, 0, bytes.length);
      if (end > 0)
      {
        this.position += bytes.length + 1;
      }

    }
    return bytes;
  }
}
