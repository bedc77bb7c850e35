package unnamed;

public final class Record2 {
	private String label;
	private String description;
	private DateFormatter data;
	private String link;

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Reads field 3, with "" as the default. setData must have been called first, or this throws.
	 */
	public final String readTagThree() {
		DateFormatter dateFormatter = this.data;
		int n = 3;
		short s = (short)n;
		DateFormatter dateFormatter2 = dateFormatter;
		return dateFormatter.getField(s, "");
	}

	/**
	 * Reads field 1, with "" as the default. It needs setData first, like the field 3 reader.
	 */
	public final String readTagOne() {
		DateFormatter dateFormatter = this.data;
		int n = 1;
		short s = (short)n;
		DateFormatter dateFormatter2 = dateFormatter;
		return dateFormatter.getField(s, "");
	}

	public final void setData(String string) {
		// Each call replaces the parsed data, so field reads reflect the most recent string.
		this.data = new DateFormatter(string, (short)12);
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getLink() {
		return this.link;
	}
}
