/*
 * Reply with tag 6600: the constructor skips two strings and reads a count. getData reads the
 * trailing null-terminated bytes on its first call and returns the cached array after that.
 */
package unnamed;

public final class GenericResponse extends BinaryBuffer {
	private int count;
	private byte[] data;
	private short tag = 6600;

	public final int getCount() {
		return this.count;
	}

	public final byte[] getData() {
		if (this.data == null) {
			this.data = this.readNullTerminated();
		}
		return this.data;
	}

	public GenericResponse(byte[] byArray) {
		super(byArray);
		this.readString();
		this.readString();
		this.count = this.readInt();
	}

	public final short getTag() {
		return this.tag;
	}
}
