package unnamed;

public final class Record2 {
	private String label;
	private String description;
	private DateFormatter data;
	private String link;
	private String author = "";
	private String sender;

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * The headline time (HH:mm, DateFormatter format 3). setSender must have been called first, or this throws.
	 */
	public final String readTagThree() {
		DateFormatter dateFormatter = this.data;
		int n = 3;
		short s = (short)n;
		DateFormatter dateFormatter2 = dateFormatter;
		return dateFormatter.format(s, "");
	}

	/**
	 * The headline date (dd Mon yy, DateFormatter format 1). It needs setSender first, like the time reader.
	 */
	public final String readTagOne() {
		DateFormatter dateFormatter = this.data;
		int n = 1;
		short s = (short)n;
		DateFormatter dateFormatter2 = dateFormatter;
		return dateFormatter.format(s, "");
	}

	public final void setSender(String string) {
		// Each call replaces the parsed data, so field reads reflect the most recent string.
		this.sender = string;
		this.data = new DateFormatter(string, (short)12);
	}

	/**
	 * The headline's date as received (key D, ddMMyyyyHHmmss), null until set.
	 */
	public final String getSender() {
		return this.sender;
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

	/**
	 * The headline's source (key C of the headline rows); shown under the headline.
	 */
	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getAuthor() {
		return this.author;
	}
}
