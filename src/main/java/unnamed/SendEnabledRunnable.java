package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * Makes the input field of a chat screen editable or not, on the display's event thread.
 */
final class SendEnabledRunnable implements Runnable
{
	private ChatScreen screen;
	private boolean enabled;

	SendEnabledRunnable(ChatScreen screen, boolean enabled)
	{
		this.screen = screen;
		this.enabled = enabled;
	}

	public final void run()
	{
		TextField input = ChatScreen.inputOf(screen);
		if (input != null)
		{
			input.setConstraints(enabled ? TextField.ANY : TextField.ANY | TextField.UNEDITABLE);
		}
	}
}
