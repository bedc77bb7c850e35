package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Market depth of the current instrument (job 30). It asks spInstrument_GetDepth for the order
 * book levels of the instrument (parameters I, E and C: market type, category and sector, as the
 * other instrument requests), shows them one line per level, best first (bid volume, bid, ask,
 * ask volume; T rows with keys B, BV, A and AV), and asks again every refreshMs on the public
 * thread while the screen is open. Back returns to the router.
 */
public final class LoadingTask extends DbiRequestHandler implements Keepalive, CommandListener, ResultListener
{
	private static final int refreshMs = 5000;

	private ScreenRouter router;
	private Instrument instrument;
	private Form form;
	private Command backCommand;
	private ConfirmExitForm progress;
	private boolean waiting = false;
	private boolean closed = false;
	private Vector levels = new Vector();

	public LoadingTask(ScreenRouter router, ItemCollection items)
	{
		this.router = router;
		this.instrument = items.getCurrent();
	}

	/**
	 * Shows the wait screen and sends the first request; the depth screen follows the reply.
	 */
	public final void start()
	{
		form = new Form(Strings.depthTitle + " - " + instrument.getPrefixedName());
		backCommand = new Command(Strings.backLabel, Command.BACK, 1);
		form.addCommand(backCommand);
		form.setCommandListener(this);
		progress = new ConfirmExitForm(this, true);
		BlueMobileMidlet.getInstance().displayForm(progress);
		request();
	}

	private void request()
	{
		waiting = true;
		String parameters = new StringBuffer().append("I=").append(instrument.marketType).append(";E=").append(instrument.category).append(";C=").append(instrument.sectorId).toString();
		startRequest("spInstrument_GetDepth", parameters);
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spInstrument_GetDepth");
	}

	/**
	 * Each public-thread tick asks again unless a request is still out.
	 */
	public final void tick()
	{
		if (!closed && !waiting)
		{
			request();
		}
	}

	protected final void onSuccess()
	{
		if (hasFailed())
		{
			onFinished(false);
			return;
		}
		Vector rows = new Vector();
		while (hasToken("T"))
		{
			String bid = "";
			String bidVolume = "";
			String ask = "";
			String askVolume = "";
			String key;
			while ((key = getKey()) != null && key.length() > 0)
			{
				String value = getValue();
				if (key.equals("B"))
				{
					bid = value;
				}
				else if (key.equals("BV"))
				{
					bidVolume = value;
				}
				else if (key.equals("A"))
				{
					ask = value;
				}
				else if (key.equals("AV"))
				{
					askVolume = value;
				}
			}
			rows.addElement(new StringBuffer().append(BlueUtils.formatWithCommas(bidVolume)).append("  ").append(bid).append("  |  ").append(ask).append("  ").append(BlueUtils.formatWithCommas(askVolume)).toString());
		}
		levels = rows;
		waiting = false;
		if (closed)
		{
			return;
		}
		form.deleteAll();
		for (int i = 0; i < levels.size(); i++)
		{
			form.append(new StringItem(null, (String) levels.elementAt(i) + "\n"));
		}
		if (progress != null)
		{
			progress.unregisterFromThread();
			progress = null;
			BlueMobileMidlet.getInstance().displayForm(form);
			BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, refreshMs);
		}
	}

	/**
	 * A failed first request shows an error and returns to the router; a failed refresh keeps the
	 * levels shown and tries again on the next tick.
	 */
	protected final void onFinished(boolean timedOut)
	{
		waiting = false;
		if (closed || progress == null)
		{
			return;
		}
		progress.unregisterFromThread();
		progress = null;
		closed = true;
		BlueMobileMidlet.getInstance().confirmOK(2, Strings.errorTitle, Strings.errorMessage);
		router.handleErrorCode(0, 0);
	}

	/**
	 * The wait screen reports CODE_ONE when the user cancels the first request.
	 */
	public final void onResult(int code)
	{
		if (code == ResultCodes.CODE_ONE)
		{
			close();
		}
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			close();
		}
	}

	private void close()
	{
		closed = true;
		cancelRequest();
		if (progress != null)
		{
			progress.unregisterFromThread();
			progress = null;
		}
		router.handleErrorCode(0, 0);
	}
}
