package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Company financials of the current instrument (job 32). It loads the Session sections a view
 * needs through the FDS/QSII fetchers, shows a wait screen meanwhile and then shows the view in
 * FileTransferForm. Mode 1 is the company information, 2 shares outstanding and directors, 3 other
 * information and advisors, 4 and 5 income and balance (one request), 6 ratios, 7 notes, and 8 and
 * 9 the mutual-fund information and data (both requests). guest marks a mutual fund (code "MTF").
 * The fetchers report back on their own threads through the done callbacks below; isActive and its
 * other names tell them whether the session still waits for them.
 */
public final class FundSession implements ResultListener
{
	public boolean guest;

	private ScreenRouter router;
	private ItemCollection items;
	private Session session;
	private Instrument instrument;
	private FileTransferForm form;
	private ConfirmExitForm progress;
	private boolean shown = false;
	private boolean active = false;
	private boolean failed = false;
	private int pending = 0;
	private int mode = -1;
	private String header;
	private String user;
	private String password;

	private CompanyInfoRequest companyRequest;
	private MutualFundInfo fundRequest;
	private NotesFetcher notesRequest;
	private DirectorsFetcher directorsRequest;
	private SharesOutstandingRequest sharesRequest;
	private AdvisorLoader advisorsRequest;
	private QsiiCall statementRequest;
	private QsiiRequest otherRequest;

	public FundSession(ScreenRouter router, ItemCollection items, Session session)
	{
		this.router = router;
		this.items = items;
		this.session = session;
		this.instrument = items.getCurrent();
		this.guest = instrument.code.equals("MTF");
		SettingsStore settings = SettingsStore.getInstance();
		this.user = settings.getUserName();
		this.password = settings.getSavedPassword();
		this.header = BlueMobileMidlet.getInstance().getAppProperty("MIDlet-Name");
	}

	/**
	 * Loads the first view; the financials screen is built once it has arrived.
	 */
	public final void open(int openMode)
	{
		openForm(session, openMode);
	}

	/**
	 * Starts the requests of one view. The view is shown once all of them have answered.
	 */
	public final void openForm(Session s, int viewMode)
	{
		cancelRequests();
		session = s;
		mode = viewMode;
		failed = false;
		active = true;
		pending = 0;
		String isin = instrument.code;
		if (viewMode < 1 || viewMode > 9)
		{
			active = false;
			showResult();
			return;
		}
		// The wait screen goes up before the requests start: a quick answer closes it.
		progress = new ConfirmExitForm(this, true);
		BlueMobileMidlet.getInstance().displayForm(progress);
		switch (viewMode)
		{
		case 1:
			pending = 1;
			statementRequest = new QsiiCall(this, user, password, "BLUE_GetCompanyInfo");
			statementRequest.start3(header, isin);
			break;
		case 2:
			pending = 2;
			sharesRequest = new SharesOutstandingRequest(this, user, password);
			directorsRequest = new DirectorsFetcher(this, user, password);
			sharesRequest.start(header, isin);
			directorsRequest.fetchDirectors(header, isin);
			break;
		case 3:
			pending = 2;
			otherRequest = new QsiiRequest(this, user, password, "BLUE_GetOtherInfo");
			advisorsRequest = new AdvisorLoader(this, user, password);
			otherRequest.start(header, isin);
			advisorsRequest.requestAdvisors(header, isin);
			break;
		case 4:
		case 5:
			pending = 1;
			statementRequest = new QsiiCall(this, user, password, "BLUE_GetFinancials");
			statementRequest.start3(header, isin);
			break;
		case 6:
			pending = 1;
			statementRequest = new QsiiCall(this, user, password, "BLUE_GetRatios");
			statementRequest.start3(header, isin);
			break;
		case 7:
			pending = 1;
			notesRequest = new NotesFetcher(this, user, password);
			notesRequest.fetch(header, isin);
			break;
		case 8:
		case 9:
			pending = 2;
			if (!guest && s.ip == null)
			{
				// The menu of a company reads its type, so it comes along with the fund data.
				pending = 3;
				statementRequest = new QsiiCall(this, user, password, "BLUE_GetCompanyInfo");
				statementRequest.start3(header, isin);
			}
			companyRequest = new CompanyInfoRequest(this, user, password);
			fundRequest = new MutualFundInfo(this, user, password);
			companyRequest.requestCompanyInfo(header, instrument.code, instrument.exchange);
			fundRequest.fetch(header, instrument.code, instrument.exchange);
			break;
		}
	}

	/**
	 * Leaves the financials for router screen code (0 goes back to the caller).
	 */
	public final void navigateTo(int screen)
	{
		cancelRequests();
		closeProgress();
		router.handleResultCode(0, screen);
	}

	/**
	 * The wait screen reports CODE_ONE when the user cancels: the replies still running are
	 * dropped and the screen shown before comes back.
	 */
	public final void onResult(int code)
	{
		if (code != ResultCodes.CODE_ONE)
		{
			return;
		}
		cancelRequests();
		closeProgress();
		if (shown)
		{
			form.mapKey(ResultCodes.CODE_ONE);
		}
		else
		{
			router.handleActionData(ResultCodes.CODE_ONE, 0, null);
		}
	}

	public final boolean isActive()
	{
		return active;
	}

	public final boolean isComplete()
	{
		return active;
	}

	public final boolean isFinished()
	{
		return active;
	}

	public final boolean isOpen()
	{
		return active;
	}

	public final boolean isReady()
	{
		return active;
	}

	/** Company information (mode 1), income with balance (4, 5) or ratios (6). */
	public final void fetch(QsiiCall request, boolean ok, String command)
	{
		if (request != statementRequest)
		{
			return;
		}
		if (ok && request == statementRequest)
		{
			String reply = request.getReply();
			if (command.equals("BLUE_GetCompanyInfo"))
			{
				readCompanyInfo(reply);
			}
			else if (command.equals("BLUE_GetFinancials"))
			{
				session.kzPrimary = readStatement(reply, "1");
				session.keyedLists = readStatement(reply, "2");
			}
			else
			{
				session.kzSecondary = readStatement(reply, "");
			}
		}
		done(ok);
	}

	/** Other information (mode 3). */
	public final void markDone(QsiiRequest request, boolean ok)
	{
		if (request != otherRequest)
		{
			return;
		}
		if (ok && request == otherRequest)
		{
			Vector rows = readRows(request.getResult(), "R");
			ItemList9 list = new ItemList9();
			for (int i = 0; i < rows.size(); i++)
			{
				Hashtable row = (Hashtable) rows.elementAt(i);
				Message m = new Message();
				m.text = get(row, "text");
				m.name = get(row, "name");
				m.code = get(row, "code");
				m.amount = get(row, "amount");
				list.add(m);
			}
			session.osInfo = list;
		}
		done(ok);
	}

	/** Mutual-fund company information (modes 8, 9): six values and a title. */
	public final void notifyResult(CompanyInfoRequest request, boolean ok)
	{
		if (request != companyRequest)
		{
			return;
		}
		if (ok && request == companyRequest)
		{
			Config config = contact();
			Vector rows = readRows(request.getReply(), "C");
			if (rows.size() > 0)
			{
				Hashtable row = (Hashtable) rows.elementAt(0);
				config.firstValue = get(row, "v1");
				config.secondValue = get(row, "v2");
				config.thirdValue = get(row, "v3");
				config.fourthValue = get(row, "v4");
				config.fifthValue = get(row, "v5");
				config.sixthValue = get(row, "v6");
				config.title = get(row, "title");
			}
		}
		done(ok);
	}

	/** Mutual-fund data rows (modes 8, 9). */
	public final void onRequestDone(MutualFundInfo request, boolean ok)
	{
		if (request != fundRequest)
		{
			return;
		}
		if (ok && request == fundRequest)
		{
			Config config = contact();
			Vector rows = readRows(request.getReply(), "R");
			config.entries.removeAllElements();
			for (int i = 0; i < rows.size(); i++)
			{
				Hashtable row = (Hashtable) rows.elementAt(i);
				TextPair pair = new TextPair(config);
				pair.first = get(row, "label");
				pair.second = get(row, "value");
				config.entries.addElement(pair);
			}
		}
		done(ok);
	}

	/** Notes (mode 7): text entries keyed by their id ("4", "5"). */
	public final void setActive(NotesFetcher request, boolean ok)
	{
		if (request != notesRequest)
		{
			return;
		}
		if (ok && request == notesRequest)
		{
			Vector rows = readRows(request.getReply(), "N");
			NamedItemList list = new NamedItemList();
			for (int i = 0; i < rows.size(); i++)
			{
				Hashtable row = (Hashtable) rows.elementAt(i);
				TextPair2 pair = new TextPair2();
				pair.first = get(row, "id");
				pair.second = get(row, "text");
				list.add(pair);
			}
			session.dataGroup = list;
		}
		done(ok);
	}

	/** Directors (mode 2): group 1 rows are the primary section, the others the secondary one. */
	public final void register(DirectorsFetcher request, boolean ok)
	{
		if (request != directorsRequest)
		{
			return;
		}
		if (ok && request == directorsRequest)
		{
			Vector rows = readRows(request.getReply(), "D");
			ItemList3 primary = new ItemList3();
			ItemList3 secondary = new ItemList3();
			for (int i = 0; i < rows.size(); i++)
			{
				Hashtable row = (Hashtable) rows.elementAt(i);
				Directors d = new Directors();
				d.name = get(row, "name");
				d.prefix = get(row, "prefix");
				d.middle = get(row, "middle");
				d.last = get(row, "last");
				d.suffix = get(row, "suffix");
				d.shortName = get(row, "short");
				d.fullName = get(row, "full");
				d.formattedBid = get(row, "bid");
				d.formattedAsk = get(row, "ask");
				if (get(row, "group").equals("1"))
				{
					primary.add(d);
				}
				else
				{
					secondary.add(d);
				}
			}
			session.dhPrimary = primary;
			session.dhSecondary = secondary;
		}
		done(ok);
	}

	/** Advisors (mode 3): name and code. */
	public final void setCallbackActive(AdvisorLoader request, boolean ok)
	{
		if (request != advisorsRequest)
		{
			return;
		}
		if (ok && request == advisorsRequest)
		{
			Vector rows = readRows(request.getReply(), "R");
			ItemList5 list = new ItemList5();
			for (int i = 0; i < rows.size(); i++)
			{
				Hashtable row = (Hashtable) rows.elementAt(i);
				StringPair pair = new StringPair();
				pair.name = get(row, "name");
				pair.code = get(row, "code");
				list.addItem(pair);
			}
			session.fv = list;
		}
		done(ok);
	}

	/** Shares outstanding (mode 2): a label and three values per row. */
	public final void submit(SharesOutstandingRequest request, boolean ok)
	{
		if (request != sharesRequest)
		{
			return;
		}
		if (ok && request == sharesRequest)
		{
			Vector rows = readRows(request.getReply(), "R");
			ItemList list = new ItemList();
			for (int i = 0; i < rows.size(); i++)
			{
				Hashtable row = (Hashtable) rows.elementAt(i);
				StringQuad quad = new StringQuad();
				quad.label = get(row, "label");
				quad.value1 = get(row, "v1");
				quad.value2 = get(row, "v2");
				quad.value3 = get(row, "v3");
				list.add(quad);
			}
			session.ad = list;
		}
		done(ok);
	}

	/**
	 * Counts one answered request. When the last one of the view is in, the view is shown, or an
	 * error when any of them failed; the sections of a failed view are dropped so the menu loads
	 * them again next time.
	 */
	private void done(boolean ok)
	{
		synchronized (this)
		{
			if (!active)
			{
				return;
			}
			if (!ok)
			{
				failed = true;
			}
			pending--;
			if (pending > 0)
			{
				return;
			}
			active = false;
		}
		closeProgress();
		if (failed)
		{
			dropSections();
			if (shown)
			{
				form.mapKey(ResultCodes.CODE_TWO);
			}
			else
			{
				router.handleActionData(ResultCodes.CODE_TWO, 0, null);
			}
			return;
		}
		showResult();
	}

	private void showResult()
	{
		if (form == null)
		{
			form = new FileTransferForm(this, items);
		}
		shown = true;
		form.showView(instrument, session, mode);
		form.mapKey(ResultCodes.CODE_ONE);
	}

	private void dropSections()
	{
		switch (mode)
		{
		case 1:
			session.ip = null;
			session.formList = null;
			break;
		case 2:
			session.ad = null;
			session.dhPrimary = null;
			session.dhSecondary = null;
			break;
		case 3:
			session.osInfo = null;
			session.fv = null;
			break;
		case 4:
		case 5:
			session.kzPrimary = null;
			session.keyedLists = null;
			break;
		case 6:
			session.kzSecondary = null;
			break;
		case 7:
			session.dataGroup = null;
			break;
		case 8:
		case 9:
			session.contact = null;
			break;
		}
	}

	private void cancelRequests()
	{
		active = false;
		if (companyRequest != null)
		{
			companyRequest.close();
			companyRequest = null;
		}
		if (fundRequest != null)
		{
			fundRequest.cancel();
			fundRequest = null;
		}
		if (notesRequest != null)
		{
			notesRequest.cancel();
			notesRequest = null;
		}
		if (directorsRequest != null)
		{
			directorsRequest.cancel();
			directorsRequest = null;
		}
		if (sharesRequest != null)
		{
			sharesRequest.cancel();
			sharesRequest = null;
		}
		if (advisorsRequest != null)
		{
			advisorsRequest.cancel();
			advisorsRequest = null;
		}
		if (statementRequest != null)
		{
			statementRequest.cancel();
			statementRequest = null;
		}
		if (otherRequest != null)
		{
			otherRequest.cancel();
			otherRequest = null;
		}
	}

	private void closeProgress()
	{
		if (progress != null)
		{
			progress.unregisterFromThread();
			progress = null;
		}
	}

	private Config contact()
	{
		synchronized (this)
		{
			if (session.contact == null)
			{
				session.contact = new Config();
			}
			return session.contact;
		}
	}

	/**
	 * Company information reply: one C row (code, kind, title), then R rows (label, value).
	 */
	private void readCompanyInfo(String reply)
	{
		IpAddress ip = new IpAddress();
		FormList list = new FormList();
		Vector rows = readRows(reply, "C");
		if (rows.size() > 0)
		{
			Hashtable row = (Hashtable) rows.elementAt(0);
			ip.code = BlueUtils.parseIntOrDefault(get(row, "code"), -1);
			ip.kind = BlueUtils.parseIntOrDefault(get(row, "kind"), -1);
			list.title = get(row, "title");
		}
		rows = readRows(reply, "R");
		for (int i = 0; i < rows.size(); i++)
		{
			Hashtable row = (Hashtable) rows.elementAt(i);
			TextPair2 pair = new TextPair2();
			pair.first = get(row, "label");
			pair.second = get(row, "value");
			list.add(pair);
		}
		session.ip = ip;
		session.formList = list;
	}

	/**
	 * Statement reply: an L row (name, part) opens a column, the I rows after it (code, value,
	 * unit) are its lines. Only the columns of the given part are kept ("" keeps all).
	 */
	private static ItemList10 readStatement(String reply, String part)
	{
		ItemList10 columns = new ItemList10();
		XmlParser parser = new XmlParser(false);
		if (reply == null || !parser.feed(reply))
		{
			return columns;
		}
		KeyedList column = null;
		String tag = parser.next(0);
		while (tag != null && tag.length() > 0)
		{
			if (tag.equals("L") || tag.equals("I"))
			{
				Hashtable row = readAttributes(parser);
				if (tag.equals("L"))
				{
					column = null;
					if (part.length() == 0 || get(row, "part").equals(part))
					{
						column = new KeyedList();
						column.name = get(row, "name");
						columns.add(column);
					}
				}
				else if (column != null)
				{
					KeyedList.Item item = new KeyedList.Item();
					item.name = get(row, "code");
					item.value = get(row, "value");
					item.unit = get(row, "unit");
					column.add(item);
				}
			}
			tag = parser.next(0);
		}
		return columns;
	}

	/**
	 * Reads the rows of one tag of an FDS reply, each as attribute name to value.
	 */
	private static Vector readRows(String reply, String rowTag)
	{
		Vector rows = new Vector();
		XmlParser parser = new XmlParser(false);
		if (reply == null || !parser.feed(reply))
		{
			return rows;
		}
		String tag = parser.next(0);
		while (tag != null && tag.length() > 0)
		{
			if (tag.equals(rowTag))
			{
				rows.addElement(readAttributes(parser));
			}
			tag = parser.next(0);
		}
		return rows;
	}

	private static Hashtable readAttributes(XmlParser parser)
	{
		Hashtable row = new Hashtable();
		String key = parser.next(1);
		while (key != null && key.length() > 0)
		{
			String value = parser.next(2);
			row.put(key, value == null ? "" : value);
			key = parser.next(1);
		}
		return row;
	}

	private static String get(Hashtable row, String key)
	{
		String value = (String) row.get(key);
		return value == null ? "" : value;
	}
}
