/*
 * Round-trips byte arrays through Base64.encode and decode: a short login payload against a fixed
 * encoding, and a longer payload that gets line breaks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Base64 carries the XMPP PLAIN login ("\0user\0pass"), FIX payloads and file-transfer chunks. */
public class Base64Test {
    @Test
    public void plainLoginEncodesAndDecodes() throws Exception {
        byte[] plain = "\0alice\0secret".getBytes("UTF-8");
        String encoded = Base64.encode(plain);
        assertEquals("AGFsaWNlAHNlY3JldA==", encoded);
        assertArrayEquals(plain, Base64.decode(encoded));
    }

    @Test
    public void longPayloadIsWrappedAndStillDecodes() {
        byte[] data = new byte[100];
        // The cast wraps values past 127, so negative bytes are covered too; for example i = 20
        // gives 140, stored as -116.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        String encoded = Base64.encode(data);
        assertEquals("\r\n", encoded.substring(60, 62));
        assertArrayEquals(data, Base64.decode(encoded));
    }
}
