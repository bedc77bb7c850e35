/*
 * Encodes byte arrays to standard Base64 text and decodes it back. encode emits one four-character
 * group per three input bytes and pads the tail with "=". decode collects bytes in a memory stream
 * filled by decodeTo, which calls decodeChar once per character.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64
{
	private static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(byte[] d)
	{
		int len = d.length;
		int off = 0;
		int i0 = 0;
		byte[] data = d;

		// Only the initial capacity; the StringBuffer grows as needed.
		StringBuffer buf = new StringBuffer(data.length * 3 / 2);
		int end = len - 3;
		int i = i0;
		int n = 0;
		while (i <= end)
		{
			int d0 = data[i++] & 0xff;
			int d1 = data[i++] & 0xff;
			int d2 = data[i++] & 0xff;
			int e = (d0 << 16) | (d1 << 8) | d2;

			buf.append(ALPHABET[(e >> 18) & 0x3f]);
			buf.append(ALPHABET[(e >> 12) & 0x3f]);
			buf.append(ALPHABET[(e >> 6) & 0x3f]);
			buf.append(ALPHABET[e & 0x3f]);

			// n counts groups since the last break, so CRLF follows every 15th group, giving
			// 60-character lines.
			if ((n++) >= 14)
			{
				n = 0;
				buf.append("\r\n");
			}
		}

		// The loop stops with 0, 1 or 2 bytes left. Example: bytes 0x4D 0x61 give e = 0x4D6100,
		// indices 19, 22, 4, and the output "TWE=".
		if (i == off + len - 2)
		{
			int d0 = data[i++] & 0xff;
			int d1 = data[i++] & 0xff;
			int e = (d0 << 16) | (d1 << 8);

			buf.append(ALPHABET[(e >> 18) & 0x3f]);
			buf.append(ALPHABET[(e >> 12) & 0x3f]);
			buf.append(ALPHABET[(e >> 6) & 0x3f]);
			buf.append("=");
		}
		else if (i == off + len - 1)
		{
			int d0 = data[i++] & 0xff;
			int e = (d0 << 16);

			buf.append(ALPHABET[(e >> 18) & 0x3f]);
			buf.append(ALPHABET[(e >> 12) & 0x3f]);
			buf.append("==");
		}

		return buf.toString();
	}

	private static int decodeChar(char c)
	{
		if ((c >= 'A') && (c <= 'Z'))
		{
			return c - 'A';
		}

		if ((c >= 'a') && (c <= 'z'))
		{
			return c - 'a' + 26;
		}

		if ((c >= '0') && (c <= '9'))
		{
			return c - '0' + 26 + 26;
		}

		switch (c)
		{
		case '+':
			return 62;
		case '/':
			return 63;
		// Padding maps to 0 so it adds no bits to the 24-bit group.
		case '=':
			return 0;
		default:
			throw new RuntimeException("unexpected code: " + c);
		}
	}

	public static byte[] decode(String s)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			decodeTo(s, bos);
		}
		catch (IOException e)
		{
			throw new RuntimeException();
		}

		return bos.toByteArray();
	}

	private static void decodeTo(String s, OutputStream out) throws IOException
	{
		int i = 0;
		int len = s.length();

		while (true)
		{
			// Whitespace and control characters are skipped only between four-character groups,
			// not inside one.
			while (i < len && s.charAt(i) <= ' ')
			{
				i++;
			}

			if (i == len)
			{
				break;
			}

			int tri = (decodeChar(s.charAt(i)) << 18)
				+ (decodeChar(s.charAt(i + 1)) << 12)
				+ (decodeChar(s.charAt(i + 2)) << 6)
				+ (decodeChar(s.charAt(i + 3)));

			out.write((tri >> 16) & 255);
			// "=" in the third or fourth position ends decoding after one or two bytes.
			if (s.charAt(i + 2) == '=')
			{
				break;
			}
			out.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
			{
				break;
			}
			out.write(tri & 255);

			i += 4;
		}
	}
}
