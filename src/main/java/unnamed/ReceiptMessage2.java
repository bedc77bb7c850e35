package unnamed;

/**
 * Delivery receipt element in the urn:xmpp:receipts namespace. It is either
 * a request for a receipt or a receipt for a received message.
 * 
 */
public final class ReceiptMessage2
{
	/**
	 * toXml writes the namespace literally and does not read this field.
	 */
	public static String NAMESPACE = "urn:xmpp:receipts";
	private String sender;
	private boolean request = false;
	private String id;
	/** When the receipted message was sent (the message's UTC stamp), or null. */
	private String timestamp;

	/**
	 * The receipt kind is fixed here; id and sender are set later.
	 */
	public ReceiptMessage2(boolean request)
	{
		this.request = request;
	}

	private String getType()
	{
		String result = "";
		if( request )
		{
			result = "request";
		}
		else
		{
			result = "received";
		}

		return result;
	}

	/*
	 * Convert tag, attributes and content to an XMPP xml message structure.
	 */
	public final String toXml()
	{
		// Build the xml packet along the following lines:
		// <received xmlns="urn:xmpp:receipts" id="" />
		// or
		// <request xmlns="urn:xmpp:receipts" />
		String xml = null;
		// Only a received receipt carries an id, inserted as it is, so an unset id appears as
		// id="null".
		if( !request )
		{
			xml = "<"
					+ getType()
					+ " xmlns=\""
					+ "urn:xmpp:receipts"
					+ "\" id=\""
					+ id
					+ "\" />";
		}
		else
		{
			xml = "<"
					+ getType()
					+ " xmlns=\""
					+ "urn:xmpp:receipts"
					+ "\" />";
		}
		return xml;
	}

	/*
	 * Simple accessor to indicate the receipt status.
	 */
	public final boolean isRequest()
	{
		// Equivalent to the request flag, derived through getType.
		return getType().equals("request");
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getId()
	{
		return id;
	}

	public final void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public final String getTimestamp()
	{
		return timestamp;
	}

	public final String getSender()
	{
		return sender;
	}

	public final void setSender(String sender)
	{
		this.sender = sender;
	}
}
