/*
 * Wraps Base64Encoder in static helpers that work on whole buffers, size the output stream in
 * advance and turn any IOException into a RuntimeException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base642
{
  private static final Base64Encoder codec = new Base64Encoder();

  public static byte[] encode(byte[] buf)
  {
    // Four characters for each started group of three bytes: 10 bytes give (12/3)*4 = 16.
    int size = (buf.length + 2) / 3 * 4;
    ByteArrayOutputStream out = new ByteArrayOutputStream(size);
    try {
      codec.encode(buf, 0, buf.length, out);
    } catch (IOException e) {
      throw new RuntimeException(new StringBuffer().append("exception encoding base64 string: ").append(e).toString());
    }
    return out.toByteArray();
  }

  public static byte[] decode(String s)
  {
    // This is only a starting capacity, and the stream grows past it if needed.
    int size = s.length() / 4 * 3;
    ByteArrayOutputStream out = new ByteArrayOutputStream(size);
    try {
      codec.decode(s, out);
    } catch (IOException e) {
      throw new RuntimeException(new StringBuffer().append("exception decoding base64 string: ").append(e).toString());
    }
    return out.toByteArray();
  }
}
