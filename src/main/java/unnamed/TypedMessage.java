/*
 * Reads one short from the wrapped bytes at construction as its length; the tag is always 1002.
 */
package unnamed;

public final class TypedMessage extends BinaryBuffer {
	private int length;
	private short typeCode = 1002;

	public final int getLength() {
		return this.length;
	}

	public TypedMessage(byte[] data) {
		super(data);
		this.length = readShort();
	}

	public final short getTag() {
		return this.typeCode;
	}
}
