package unnamed;

/**
 * Brings a chat screen up to date on the display's event thread: message ages, title, commands.
 */
final class RefreshRunnable implements Runnable
{
	private ChatScreen screen;

	RefreshRunnable(ChatScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		MessageListItem transcript = ChatScreen.transcriptOf(screen);
		if (transcript != null)
		{
			transcript.refreshTimes();
		}
		screen.updateView();
	}
}
