package unnamed;

/**
 * Labels of the state of a chat message as the transcript shows it: 0 sent, 1 delivered
 * (urn:xmpp:receipts), 2 read, 3 received. Loaded like the other texts.
 */
public final class MessageStatus
{
	public static String sentText = "Sent";
	public static String deliveredText = "Delivered";
	public static String readText = "Read";
	public static String receivedText = "Received";

	public static String getStatusText(int status)
	{
		switch (status)
		{
		case 1:
			return deliveredText;
		case 2:
			return readText;
		case 3:
			return receivedText;
		default:
			return sentText;
		}
	}
}
