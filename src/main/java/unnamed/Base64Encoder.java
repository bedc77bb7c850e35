/*
 * Converts bytes to Base64 text and back. encode packs each 3 input bytes into four 6-bit indices
 * into alphabet and writes the chosen bytes to a caller-supplied OutputStream. decode reverses
 * this through decodeTable, which the constructor fills from alphabet. encode returns the number
 * of characters written and decode the number of bytes written. In decode the final quartet is
 * handled outside the loop, so pad characters can cut it to one or two bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Encoder {

  protected final byte[] alphabet = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83,
      84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113,
      114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };

  protected byte padChar = 61;

  /**
   * Maps a character code below 128 to its index in alphabet. Codes not in alphabet keep the
   * default 0, and a char of 128 or more indexes past the array and throws.
   */
  private byte[] decodeTable = new byte[128];

  protected final void initDecodeTable() {
    // Uses each alphabet byte as an array index, so every entry must be below 128.
    for(int i = 0; i < alphabet.length; i++) decodeTable[alphabet[i]] = (byte)i;
  }

  public Base64Encoder() {
    initDecodeTable();
  }

  public final int encode(byte[] data, int offset, int length, OutputStream out) throws IOException {

    // Full 3-byte groups go through the loop, and the 1 or 2 leftover bytes are padded afterwards;
    // for length 5, modulus is 2 and remaining is 3.
    int modulus = length % 3;
    int remaining = length - modulus;

    int pos = 0;

    int i;
    int i1, i2, i3;

    for(i = remaining + offset, pos = offset; pos < i; pos += 3) {

      i1 = data[pos] & 255;
      i2 = data[pos + 1] & 255;
      i3 = data[pos + 2] & 255;

      // The first index is the top six bits of byte 1, the second joins its low two bits with the
      // top four of byte 2, the third joins the low four of byte 2 with the top two of byte 3, and
      // the fourth is the low six of byte 3; masking with 63 drops bits shifted above six.
      out.write(alphabet[i1 >>> 2 & 63]);
      out.write(alphabet[(i1 << 4 | i2 >>> 4) & 63]);
      out.write(alphabet[(i2 << 2 | i3 >>> 6) & 63]);
      out.write(alphabet[i3 & 63]);
    }

    switch(modulus) {
    // One leftover byte gives two index characters, its low two bits shifted left with zero fill,
    // followed by two pad bytes.
    case 1:
      int b1 = data[remaining + offset] & 255;
      int s1, s2;
      s1 = b1 >>> 2 & 63;
      s2 = b1 << 4 & 63;

      out.write(alphabet[s1]);
      out.write(alphabet[s2]);
      out.write(padChar);
      out.write(padChar);

      break;
    // Two leftover bytes give three index characters and one pad byte.
    case 2:
      b1 = data[remaining + offset] & 255;
      int b2 = data[remaining + offset + 1] & 255;

      s1 = b1 >>> 2 & 63;
      s2 = (b1 << 4 | b2 >>> 4) & 63;
      int b3 = b2 << 2 & 63;

      out.write(alphabet[s1]);
      out.write(alphabet[s2]);
      out.write(alphabet[b3]);
      out.write(padChar);

      break;
    }

    // Four characters per full group plus one padded group of four when bytes remain; length 5
    // gives 1*4 + 4 = 8, and length 0 gives 0.
    i = (remaining / 3 << 2) + (modulus != 0 ? 4 : 0);

    return i;
  }

  private static boolean isWhitespace(char c) {
    return c == 10 || c == 13 || c == 9 || c == 32;
  }

  public final int decode(String data, OutputStream out) throws IOException {

    // Trailing whitespace is trimmed so the last four remaining characters form the final quartet;
    // fewer than four such characters makes the later charAt calls fail with a negative index.
    int length = data.length();
    while(length > 0 && isWhitespace(data.charAt(length - 1))) length--;

    int n = 0;
    int lastBase64Char = length - 4;
    int i = skipWhitespace(data, 0, lastBase64Char);

    // Decodes each quartet before the final one, skipping whitespace between characters; the
    // OutputStream keeps only the low eight bits of each int written.
    while(i < lastBase64Char) {
      byte b1 = decodeTable[data.charAt(i++)];
      i = skipWhitespace(data, i, lastBase64Char);
      byte b2 = decodeTable[data.charAt(i++)];
      i = skipWhitespace(data, i, lastBase64Char);
      byte b3 = decodeTable[data.charAt(i++)];
      i = skipWhitespace(data, i, lastBase64Char);

      byte b4 = decodeTable[data.charAt(i++)];

      out.write(b1 << 2 | b2 >> 4);
      out.write(b2 << 4 | b3 >> 2);
      out.write(b3 << 6 | b4);

      n += 3;
      i = skipWhitespace(data, i, lastBase64Char);
    }

    char nextToLastChar = data.charAt(length - 4);
    char lastChar = data.charAt(length - 3);

    char byte3 = data.charAt(length - 2);

    char byte4 = data.charAt(length - 1);

    // A pad as the third quartet character means one byte, a pad only as the fourth means two
    // bytes, and no pad means three.
    if(byte3 == padChar) {
      byte b1 = decodeTable[nextToLastChar];
      byte b2 = decodeTable[lastChar];
      out.write(b1 << 2 | b2 >> 4);
      n++;
    }
    else if(byte4 == padChar) {
      byte b1 = decodeTable[nextToLastChar];
      byte b2 = decodeTable[lastChar];
      byte b3 = decodeTable[byte3];
      out.write(b1 << 2 | b2 >> 4);
      out.write(b2 << 4 | b3 >> 2);
      n += 2;
    }
    else {
      byte b1 = decodeTable[nextToLastChar];
      byte b2 = decodeTable[lastChar];
      byte b3 = decodeTable[byte3];
      byte b4 = decodeTable[byte4];
      out.write(b1 << 2 | b2 >> 4);
      out.write(b2 << 4 | b3 >> 2);
      out.write(b3 << 6 | b4);
      n += 3;
    }

    return n;
  }

  /**
   * Returns the first non-whitespace index in [start, end), or end if there is none.
   */
  private int skipWhitespace(String data, int start, int end) {
    while(start < end && isWhitespace(data.charAt(start))) start++;
    return start;
  }

}
