/*
 * Reads a leading short version from a byte array at construction, keeping 0 if that fails;
 * isVersion compares it and later reads continue after it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class VersionedDataInput extends DataInputStream {

	private short version;

	VersionedDataInput(byte[] buffer) {
		super(new ByteArrayInputStream(buffer));
		version = 0;
		// read the version
		try {
			version = readShort();
		} catch (Exception e) {
		}
	}

	public final boolean isVersion(short checkVersion) {
		if (version == checkVersion) return true;
		return false;
	}
}
