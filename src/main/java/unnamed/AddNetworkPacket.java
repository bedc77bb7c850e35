/*
 * Packet with tag 2001 that carries three strings: one constructor parses them from received bytes
 * and the other writes them in the same order. Only the first two are kept, and the third is read
 * past and dropped.
 */
package unnamed;

public final class AddNetworkPacket extends BinaryBuffer {
	private String first;
	private String second;

	public AddNetworkPacket(byte[] byArray) {
		super(byArray);
		this.first = this.readString();
		this.second = this.readString();
		this.readString();
	}

	public AddNetworkPacket(String first, String second, String string3) {
		this.first = first;
		this.writeString(this.first);
		this.second = second;
		this.writeString(this.second);
		this.writeString(string3);
	}

	public final String getFirst() {
		return this.first;
	}

	public final short getTag() {
		return 2001;
	}

	public final String getSecond() {
		return this.second;
	}
}
