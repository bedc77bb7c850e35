package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

/**
 * Asks for the games the user played before (spUser_GetPreviousGames) and reads each T row into a
 * RouteSegment: G game id, S start and E end (yyyyMMddHHmmss), N name. The GameHistoryScreen is
 * told through onHistoryReceived.
 */
public final class PreviousGamesRequest extends DbiRequestHandler
{
	private GameHistoryScreen listener;
	private Vector games = new Vector();

	public PreviousGamesRequest(GameHistoryScreen listener)
	{
		this.listener = listener;
	}

	public final void load()
	{
		this.startRequest("spUser_GetPreviousGames", "");
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spUser_GetPreviousGames");
	}

	protected final void onSuccess()
	{
		if (!this.hasFailed())
		{
			games = new Vector();
			while (this.hasToken("T"))
			{
				int gameId = -1;
				String start = "";
				String end = "";
				String name = "";
				String key;
				while ((key = this.getKey()) != null && key.length() > 0)
				{
					String value = this.getValue();
					if (key.equals("G"))
					{
						gameId = BlueUtils.parseIntOrDefault(value, -1);
					}
					else if (key.equals("S"))
					{
						start = value;
					}
					else if (key.equals("E"))
					{
						end = value;
					}
					else if (key.equals("N"))
					{
						name = value;
					}
				}
				games.addElement(new RouteSegment(gameId, new DateFormatter(start, (short) 13), new DateFormatter(end, (short) 13), name, "", false, false));
			}
			this.listener.onHistoryReceived(true);
		}
		else
		{
			this.listener.onHistoryReceived(false);
		}
	}

	protected final void onFinished(boolean timedOut)
	{
		this.listener.onHistoryReceived(false);
	}

	public final Vector getGames()
	{
		return games;
	}
}
