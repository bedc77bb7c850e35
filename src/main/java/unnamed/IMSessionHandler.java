package unnamed;

/**
 * A conversation opened from the other side: shows it in a chat screen and takes the user back
 * when the screen is closed.
 */
public final class IMSessionHandler
{
	private DisplayManager display;
	private ConversationManager chat;
	private ChatScreen screen;

	public IMSessionHandler()
	{
	}

	public final void open(DisplayManager display, ConversationManager chat, String networkId)
	{
		this.display = display;
		this.chat = chat;
		SymbolRecord[] records = chat.getRecords();
		SymbolRecord contact;
		if (records.length > 0)
		{
			contact = records[0];
		}
		else
		{
			contact = new SymbolRecord(networkId, "FLN", "", Strings.emptyChatTitle, "", "", "", "", "", false, "");
		}
		screen = ChatScreen.forChat(display, chat, contact, false, false);
		screen.setListener(this);
	}

	/**
	 * The screen is left: the conversation ends and the previous screen is shown.
	 */
	public final void close()
	{
		display.getConnection().removeChat(chat);
		display.isEnabled();
	}
}
