package unnamed;

public final class Message
{
	public String from;
	public String to;
	public String subject;
	public String body;
	
	/**
	 * Fields start empty rather than null, so callers can read them without null checks.
	 */
	public Message()
	{
		from = "";
		to = "";
		subject = "";
		body = "";
	}
}
