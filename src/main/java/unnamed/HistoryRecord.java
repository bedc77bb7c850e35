/*
 * Keeps one IM history line as sixteen strings. The constructor stores each argument in the field
 * of the same name, and each getter returns its field, so a record is fixed once it is built.
 */
package unnamed;

/**
 * One stored chat line of the IM history (HistoryStore), with the sixteen fields the store saves.
 */
public final class HistoryRecord
{
	/**
	 * Each field is private and is written only in the constructor, so no getter can return a
	 * changed value.
	 */
	private String protocol;
	private String contact;
	private String url;
	private String name;
	private String dateStr;
	private String timeStr;
	private String value;
	private String text;
	private String flags;
	private String label;
	private String address;
	private String type;
	private String subject;
	private String image;
	private String platform;
	private String altImage;

	/**
	 * All sixteen values are strings in field order, so two swapped arguments still compile and
	 * put a value in the wrong field.
	 */
	public HistoryRecord(HistoryStore store, String protocol, String contact, String url, String name, String dateStr, String timeStr, String value,
			String text, String flags, String label, String address, String type, String subject, String image, String platform, String altImage)
	{
		// Values are stored as given, with no trimming or null check, so a null or empty argument
		// comes back unchanged.
		this.protocol = protocol;
		this.contact = contact;
		this.url = url;
		this.name = name;
		this.dateStr = dateStr;
		this.timeStr = timeStr;
		this.value = value;
		this.text = text;
		this.flags = flags;
		this.label = label;
		this.address = address;
		this.type = type;
		this.subject = subject;
		this.image = image;
		this.platform = platform;
		this.altImage = altImage;
	}

	public final String getProtocol()
	{
		return protocol;
	}

	public final String getContact()
	{
		return contact;
	}

	public final String getUrl()
	{
		return url;
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * Date and time are kept as two separate strings; nothing here parses or checks them.
	 */
	public final String getDateStr()
	{
		return dateStr;
	}

	public final String getTimeStr()
	{
		return timeStr;
	}

	public final String getValue()
	{
		return value;
	}

	public final String getText()
	{
		return text;
	}

	public final String getFlags()
	{
		return flags;
	}

	public final String getLabel()
	{
		return label;
	}

	public final String getAddress()
	{
		return address;
	}

	public final String getType()
	{
		return type;
	}

	public final String getSubject()
	{
		return subject;
	}

	public final String getImage()
	{
		return image;
	}

	public final String getPlatform()
	{
		return platform;
	}

	public final String getAltImage()
	{
		return altImage;
	}
}
