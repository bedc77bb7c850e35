/*
 * Parses a tag 6101 reply whose first string is the body and whose second is the title; only these
 * two are kept for the getters.
 */
package unnamed;

public final class TitleBodyResponse extends BinaryBuffer {
	private String title;
	private String body;
	private short tag = 6101;

	public final String getTitle() {
		return this.title;
	}

	public final String getBody() {
		return this.body;
	}

	public TitleBodyResponse(byte[] byArray) {
		super(byArray);
		this.body = this.readString();
		this.title = this.readString();
		// reads the remaining fields; the record itself is not kept
		new SymbolRecord(this.body, this.readString(), this.readString(), this.readString());
	}

	public final short getTag() {
		return this.tag;
	}
}
