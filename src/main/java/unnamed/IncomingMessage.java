package unnamed;

/**
 * Message holding subject, body and sender. The XML constructor reads the subject and body
 * children and the from attribute.
 */
public class IncomingMessage
{
	public String subject;
	public String body;
	public String sender;
	private boolean deleted;
	private boolean sent;
    private String messageId;
    private TimeSyncXml attachment;
    private ChatState folder;

    public final boolean isSent()
    {
		return sent;
    }

	public final void setSent(boolean flag)
    {
		sent = true;
    }

	public final boolean isDeleted()
    {
		return deleted;
    }

	public final void setDeleted(boolean flag)
    {
		deleted = true;
    }

    public final String getMessageId()
    {
        return messageId;
    }

	public final void setMessageId(String s)
    {
        messageId = s;
    }

    public IncomingMessage(String s, String s1)
    {
		deleted = false;
		sent = false;
        messageId = null;
        attachment = null;
        folder = null;
		subject = s;
		body = s1;
        sender = AppOptions.account.getPassword();
    }

    public IncomingMessage(XmlNode node)
    {
		deleted = false;
		sent = false;
        messageId = null;
        attachment = null;
        folder = null;
		// A missing subject or body child leaves an empty string; a missing from attribute leaves
		// sender null.
		subject = "";
		if(node.findChild("subject") != null)
			subject = node.findChild("subject").text;
		body = "";
		if(node.findChild("body") != null)
			body = node.findChild("body").text;
		if(node.getAttribute("from") != null)
			sender = node.getAttribute("from");
    }

	public String toString()
    {
		// Fields are joined with "|", so a "|" inside a field makes the result ambiguous to split.
		// Null fields appear as "null".
		return (new StringBuffer()).append(subject).append("|").append(body).append("|").append(sender).toString();
    }

    public final void appendBody(String s)
    {
        // Each appended part starts on a new line, even when body is empty, which gives a leading
        // newline.
        body = (new StringBuffer()).append(body).append("\n").append(s).toString();
    }

    public final TimeSyncXml getAttachment()
    {
        return attachment;
    }

    public final void setAttachment(TimeSyncXml attachment)
    {
        this.attachment = attachment;
    }

    public final ChatState getFolder()
    {
        return folder;
    }

    public final void setFolder(ChatState folder)
    {
        this.folder = folder;
    }
}
