/*
 * Static helpers that run URL-safe Base64 encoding and decoding through one shared
 * UrlSafeEncodingTable instance and collect the output in a byte array. The IOException the
 * encoder declares is rethrown as a RuntimeException, so callers handle no checked exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Codec {
	private static final Base64Encoder codec;

	public static byte[] encodeUrlSafe(byte[] byArray) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			codec.encode(byArray, 0, byArray.length, byteArrayOutputStream);
		}
		catch (IOException iOException) {
			throw new RuntimeException("exception encoding URL safe base64 string: " + iOException);
		}
		return byteArrayOutputStream.toByteArray();
	}

	public static byte[] decodeUrlSafe(String string) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			codec.decode(string, byteArrayOutputStream);
		}
		catch (IOException iOException) {
			throw new RuntimeException("exception decoding URL safe base64 string: " + iOException);
		}
		return byteArrayOutputStream.toByteArray();
	}

	static {
		codec = new UrlSafeEncodingTable();
	}
}
