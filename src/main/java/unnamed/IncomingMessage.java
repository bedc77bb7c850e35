/*
 * Holds one chat message as subject, body and sender, plus persistence and direction flags that
 * decide which receipts to request, and optional time-sync and chat-state attachments. It is built
 * either locally, with the sender taken from the configured account, or from a parsed XML node.
 */
package unnamed;

public class IncomingMessage
{
	public String subject;
	public String body;
	public String from;
	private boolean persistent;
	private boolean sent;
    private String messageId;
    private TimeSyncXml attachment;
    private ChatState chatState;

    public final boolean isSent()
    {
		return sent;
    }

	public final void setOutgoing(boolean outgoing)
    {
		sent = outgoing;
    }

	/**
	 * A persistent message is chat text kept in the history: delivery and read receipts are
	 * asked for it.
	 */
	public final boolean wantsDeliveryReceipt()
    {
		return persistent;
    }

	/**
	 * Read receipts need both flags: a persistent message that is not marked sent asks only for
	 * delivery receipts.
	 */
	public final boolean wantsReadReceipt()
    {
		return persistent && sent;
    }

	public final void setPersistent(boolean persistent)
    {
		this.persistent = persistent;
    }

	/**
	 * An error reply: its text replaces the body.
	 */
	public final void setError(String text)
    {
		body = text;
    }

    public final String getId()
    {
        return messageId;
    }

	public final void setId(String id)
    {
        messageId = id;
    }

    public IncomingMessage(String subject, String body)
    {
		persistent = false;
		sent = false;
        messageId = null;
        attachment = null;
        chatState = null;
		this.subject = subject;
		this.body = body;
        // The sender of a locally built message is the configured account's JID.
        from = AppOptions.account.getJid();
    }

    public IncomingMessage(XmlNode node)
    {
		persistent = false;
		sent = false;
        messageId = null;
        attachment = null;
        chatState = null;
		// A missing subject or body child leaves an empty string; a missing from attribute leaves
		// from null.
		subject = "";
		if(node.findChild("subject") != null)
			subject = node.findChild("subject").text;
		body = "";
		if(node.findChild("body") != null)
			body = node.findChild("body").text;
		if(node.getAttribute("from") != null)
			from = node.getAttribute("from");
    }

	/**
	 * Joins subject, body and sender with '|'; a null sender, as left by a node without a from
	 * attribute, appears as the text null.
	 */
	public String toString()
    {
		return (new StringBuffer()).append(subject).append("|").append(body).append("|").append(from).toString();
    }

    /**
     * Each call adds a newline and then the text, so appending "b" to the body "a" gives "a\nb".
     */
    public final void appendBody(String text)
    {
        body = (new StringBuffer()).append(body).append("\n").append(text).toString();
    }

    public final TimeSyncXml getTimeSync()
    {
        return attachment;
    }

    public final void setHeader(TimeSyncXml attachment)
    {
        this.attachment = attachment;
    }

    public final ChatState getChatState()
    {
        return chatState;
    }

    public final void setChatState(ChatState chatState)
    {
        this.chatState = chatState;
    }
}
