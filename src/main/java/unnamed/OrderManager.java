/*
 * Tracks orders arriving as FieldMessages and downloads them by date range through FixSession.
 * While any range query is outstanding, incoming messages are buffered. When the last query ends,
 * the buffer is replayed, the view is rebuilt, FixSession is told it is ready, and deferred
 * requests get synthesized error replies. sortedKeys is the filtered, sorted view that getCount
 * and getOrder expose.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class OrderManager implements ConfirmCallback
{
	/**
	 * Set by the constructor and returned by getInstance; null until one is constructed, and the
	 * latest construction wins.
	 */
	private static OrderManager instance = null;
	
	/**
	 * Until true, new orders are not added to the view and no listeners or fill notices fire.
	 */
	private boolean ordersComplete = false;
	private boolean downloading = false;
	/**
	 * Shared id counter for range queries issued by loadRange and rebuildSessions.
	 */
	private int lastId = 0;
	/**
	 * Id of the latest clearOrders subscription; handleConfirm ignores replies carrying any other
	 * id.
	 */
	private int requestId = 0;
	private Vector listeners = new Vector();
	
	private MainScreen callback = null;

	public int filterMode = 0;
	/**
	 * Keyed by the text of field 37.
	 */
	private Hashtable orders = new Hashtable();
	/**
	 * Keyed by field 37 parsed as an int (0 if unparsable), so a later message with the same key
	 * replaces an earlier one.
	 */
	private Hashtable pendingMessages = new Hashtable();
	/**
	 * Outstanding queries, keyed by query id. Empty means no download is in progress.
	 */
	private Hashtable sessions = new Hashtable();
	/**
	 * Keyed by field 11. storeOrder drops an entry once its order arrives; leftovers get
	 * synthesized replies after a download.
	 */
	public Hashtable deferredMessages = new Hashtable();
	/**
	 * Days already requested, each mapped to the id of the query covering it.
	 */
	private Hashtable slots = new Hashtable();

	/**
	 * Group values of the visible orders, in sorted order; getOrder uses them as keys into orders.
	 */
	private Vector sortedKeys = new Vector();
	public Vector pendingItems = new Vector();

	/**
	 * Set by loadRange and read by isVisible, so loadRange must run before any order is stored or
	 * resorted.
	 */
	private DateFormatter rangeStart;
	private DateFormatter rangeEnd;

	public static OrderManager getInstance()
	{
		return instance;
	}

	public OrderManager()
	{
		instance = this;
	}

	public final void refresh()
	{
		loadRange(FixSession.getInstance().getCurrentTime(), FixSession.getInstance().getCurrentTime(), true, false);
	}

	/**
	 * Re-sends every outstanding query under a fresh id, so late answers to old ids no longer
	 * match any session. If no re-sent query has flagB, a query for the current day is added.
	 * downloading makes the download's end replay deferredMessages.
	 */
	public final void rebuildSessions()
	{
		boolean flagTransient = true;
		downloading = true;
		QuoteFilter qfTemp = null;

		Vector v = new Vector();

		Enumeration en = sessions.keys();
		while (en.hasMoreElements())
		{
			v.addElement((QuoteFilter) sessions.get(en.nextElement()));
		}

		sessions.clear();

		for (int i = 0; (i < v.size()); i++)
		{
			qfTemp = (QuoteFilter) v.elementAt(i);

			lastId++;
			sessions.put(new Integer(lastId), qfTemp);
			FixSession.getInstance().sendRangeQuery(lastId, qfTemp);
			if (qfTemp.flagB)
			{
				flagTransient = false;
			}
		}
		if (flagTransient)
		{
			lastId++;
			qfTemp = new QuoteFilter(this, FixSession.getInstance().getCurrentTime(), FixSession.getInstance().getCurrentTime(), false, true);
			sessions.put(new Integer(lastId), qfTemp);
			FixSession.getInstance().sendRangeQuery(lastId, qfTemp);
		}
	}

	public final void addListener(OrderForm form)
	{
		listeners.addElement(form);
	}

	public final void removeListener(OrderForm form)
	{
		listeners.removeElement(form);
	}

	public final void setCallback(MainScreen ms)
	{
		callback = ms;
	}

	public final boolean isComplete()
	{
		return ordersComplete;
	}

	public final void markIncomplete()
	{
		ordersComplete = false;
	}

	public final void onMessage(FieldMessage fmMsg)
	{
		Integer iTagQuoteId = null;
		String sError = "";
		String sMsgType = fmMsg.getText(10002);

		// No download in progress: messages are handled at once instead of buffered.
		if (sessions.isEmpty())
		{
			if (sMsgType.equals("T"))
			{
				handleConfirm(fmMsg);
				return;
			}

			storeOrder(fmMsg, true);
			return;
		}

		if (sMsgType.equals("O"))
		{
			iTagQuoteId = new Integer(BlueUtils.parseIntOrDefault(fmMsg.getText(10001), -1));

			if (sessions.containsKey(iTagQuoteId))
			{
				sError = fmMsg.getText(10007);
				// "0" or "1" in field 10007 ends this query; "1" also keeps the message. Any other
				// value only queues it.
				if (sError.equals("0") || sError.equals("1"))
				{
					if (sError.equals("1"))
					{
						queueMessage(fmMsg);
					}
					sessions.remove(iTagQuoteId);
					if (sessions.isEmpty())
					{
						// Last query finished. Replay the buffer (Hashtable order) while
						// ordersComplete is still false, so no listener or fill notice fires for
						// historical data.
						Enumeration en = pendingMessages.keys();
						while (en.hasMoreElements())
						{
							fmMsg = (FieldMessage) pendingMessages.get(en.nextElement());
							sMsgType = fmMsg.getText(10002);
							if (sMsgType.equals("T"))
							{
								handleConfirm(fmMsg);
							}
							else
							{
								storeOrder(fmMsg, true);
							}
						}
						pendingMessages.clear();
						if (orders.size() > 0)
						{
							// storeOrder puts new orders in the view only once complete, so the
							// view is rebuilt here.
							resort();
						}

						ordersComplete = true;
						BlueUtils.logWithLevel(this, "*** End of Orders Download", 1);
						FixSession.getInstance().notifyReady();
						if (downloading)
						{
							// buildReply's storeOrder passes onlyOnce = false, so it does not
							// remove entries from deferredMessages while this loop enumerates it.
							en = deferredMessages.keys();
							while (en.hasMoreElements())
							{
								buildReply((FieldMessage) deferredMessages.get(en.nextElement()));
							}
							deferredMessages.clear();
						}
						downloading = false;
					}
					else if (!sError.equals("0"))
					{
						queueMessage(fmMsg);
					}
				}
				else
				{
					queueMessage(fmMsg);
				}
			}
		}
		else
		{
			queueMessage(fmMsg);
		}
	}

	/**
	 * An existing order is reloaded and its key removed from the view, then reinserted if still
	 * visible, so an update moves it. A new order is stored and, while a download is running, left
	 * for the final resort to show.
	 */
	private void storeOrder(final FieldMessage fmMsg, boolean onlyOnce)
	{
		String sKey = fmMsg.getText(37);
		Order o;
		
		o = (Order) orders.get(sKey);
		if (o != null)
		{
			o.load(fmMsg);
			sortedKeys.removeElement(sKey);
			addVisible(o);
		}
		else
		{
			o = new Order(fmMsg);
			orders.put(sKey, o);

			if (ordersComplete)
			{
				addVisible(o);
			}
		}
		
		sKey = fmMsg.getText(11);
		if (onlyOnce)
		{
			if (deferredMessages.containsKey(sKey))
			{
				deferredMessages.remove(sKey);
			}
		}

		if (ordersComplete)
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				OrderForm form;

				form = (OrderForm) listeners.elementAt(i);
				if (form != null)
				{
					form.applyOrderUpdate(o);
				}
			}
			
			// For category "2" a notice is built by filling {0} (buy or sell, from exchange "1"),
			// {1} filled count, {2} display name and {3} formattedAsk.
			if (o.category.equals("2"))
			{
				String sTitle = Strings.orderFilledText;
				sTitle = BlueUtils.replaceFirst(sTitle, "{0}", o.exchange.equals("1") ? Strings.buy : Strings.sell);
				sTitle = BlueUtils.replaceFirst(sTitle, "{1}", Integer.toString(o.filledCount));
				sTitle = BlueUtils.replaceFirst(sTitle, "{2}", o.getDisplayName());
				sTitle = BlueUtils.replaceFirst(sTitle, "{3}", o.formattedAsk);

				BlueMobileMidlet.getInstance().confirmAndCallback(this, BlueUtils.parseIntOrDefault(o.group, -1), 5, 0, Strings.orderFilledTitle, sTitle);
			}
		}
	}

	private void handleConfirm(FieldMessage fmMsg)
	{
		int iTagQuoteId = BlueUtils.parseIntOrDefault(fmMsg.getText(10001), -1);

		// Only replies to the current subscription count. "Y" resumes the main screen; anything
		// else is recorded as a DataRecord.
		if (requestId == iTagQuoteId)
		{
			if ((fmMsg.getText(10007).equals("Y")))
			{
				if (callback != null)
				{
					callback.onResume();
				}
			}
			else
			{
                DataRecord dr = new DataRecord();
                dr.read(fmMsg);
                pendingItems.addElement(dr);
			}
		}
	}

	/**
	 * Walks the range day by day; each unbroken run of days not yet in slots becomes one query
	 * from its first to its last missing day. Example: with only Tuesday known, Monday to
	 * Wednesday sends a Monday-only query and a Wednesday-only query under two new ids. Returns
	 * true if any day was missing.
	 */
	public final boolean loadRange(DateFormatter sDateStart, DateFormatter sDateEnd, boolean incompleteOnly, boolean subscribe)
	{
		boolean download = false;
		QuoteFilter qfTemp = null;
		boolean sessionStarted = false;
		DateFormatter sessionStart = null;
		DateFormatter sessionEnd = null;

		// Both bounds go to midnight so the daily markers line up with slots keys.
		sDateStart.setTime(0, 0, 0, 0);
		sDateEnd.setTime(0, 0, 0, 0);

		rangeStart = new DateFormatter(sDateStart);
		rangeEnd = new DateFormatter(sDateEnd);
		// Covers the whole last day for isVisible.
		rangeEnd.setTime(23, 59, 59, 0);

		DateFormatter sMarker = new DateFormatter(sDateStart);
		sessionEnd = new DateFormatter(sDateEnd);

		while (sMarker.isBefore(sDateEnd) || sMarker.isSameDateTime(sDateEnd))
		{
			if (!slots.containsKey(sMarker))
			{
				download = true;

				if (!sessionStarted)
				{
					lastId++;
					sessionStart = new DateFormatter(sMarker);
					sessionStarted = true;
				}

				slots.put(sMarker, new Integer(lastId));
			}
			else if (sessionStarted && !sessions.containsKey(new Integer(lastId)))
			{
				qfTemp = new QuoteFilter(this, sessionStart, sessionEnd, incompleteOnly, subscribe);
				sessions.put(new Integer(lastId), qfTemp);
				FixSession.getInstance().sendRangeQuery(lastId, qfTemp);
				sessionStarted = false;
				ordersComplete = false;
			}

			sessionEnd = new DateFormatter(sMarker);
			// A fresh copy each step, because the previous marker is now a slots key and moving it
			// would change that key.
			sMarker = new DateFormatter(sMarker);

			sMarker.addDays(1);

		}

		// Sends the run still open when the range ends.
		if (sessionStarted && !sessions.containsKey(new Integer(lastId)))
		{
			qfTemp = new QuoteFilter(this, sessionStart, sessionEnd, incompleteOnly, subscribe);
			sessions.put(new Integer(lastId), qfTemp);
			FixSession.getInstance().sendRangeQuery(lastId, qfTemp);

			ordersComplete = false;
		}

		resort();
		return download;
	}

	public final void clearOrders(String aliasFilter)
	{
		pendingItems.removeAllElements();

		// Bumping the id makes handleConfirm ignore replies to earlier subscriptions.
		requestId++;
		FixSession.getInstance().sendSubscription(requestId, aliasFilter);
	}

	private void queueMessage(FieldMessage fmMsg)
	{
		int iClOrdId = BlueUtils.parseIntOrDefault(fmMsg.getText(37), 0);

		Integer iTagQuoteId = new Integer(iClOrdId);
		pendingMessages.put(iTagQuoteId, fmMsg);
	}

	/**
	 * For message type "D", synthesizes a copy of the request with category "8", status "-1000"
	 * and nothing filled. For "F" or "G", copies the first stored order whose typeCode or symbol
	 * equals field 41, with status "-1001". Other types, or no match, produce nothing. The reply
	 * is stored like any incoming order.
	 */
	private void buildReply(FieldMessage fmReference)
	{
		boolean flagTransient = false;
		Order o = null;

		String sMsgType = fmReference.getText(35);

		if (sMsgType.equals("D"))
		{
			flagTransient = true;

			o = new Order(fmReference);
			o.category = "8";
			o.statusCode = "-1000";
			o.statusText = BlueUtils.replaceAll(Strings.orderErrorText, "{0}", BlueUtils.getSupportEmail());
			o.pendingCount = o.totalCount;
			o.filledCount = 0;
			o.group = "-" + fmReference.getText(11);
			o.quantity = -1;
			o.formattedAsk = "0";
			o.secondaryBuffer.copyFrom(o.tertiaryBuffer);
		}
		else if (sMsgType.equals("F") || sMsgType.equals("G"))
		{
			String symbol = fmReference.getText(41);

			Enumeration en = orders.keys();
			while (en.hasMoreElements())
			{
				Order k = (Order) orders.get(en.nextElement());

				if ((k.typeCode.equals(symbol)) || (k.symbol.equals(symbol)))
				{
					o = new Order(k);
					o.typeCode = fmReference.getText(11);
					o.symbol = symbol;
					o.statusCode = "-1001";
					o.statusText = BlueUtils.replaceAll(Strings.orderErrorText, "{0}", BlueUtils.getSupportEmail());
					flagTransient = true;

					// Stays empty if UTF-8 encoding fails.
					o.alias = "";
					try
					{
						o.alias = new String(Base642.encode(k.alias.getBytes("UTF-8")));
					}
					catch (UnsupportedEncodingException e)
					{
					}

					break;
				}
			}
		}

		if (flagTransient)
		{
			FieldMessage fmReply = new FieldMessage();
			if (sMsgType.equals("D"))
			{
				fmReply.putText(35, "8");
			}
			else if (sMsgType.equals("F") || sMsgType.equals("G"))
			{
				fmReply.putText(35, "9");
			}

			fmReply.putText(1, o.side);
			fmReply.putText(11, o.typeCode);
			fmReply.putText(41, o.symbol);
			fmReply.putText(55, o.fullName);
			fmReply.putText(54, o.exchange);
			fmReply.putText(39, o.category);
			fmReply.putText(103, o.statusCode);
			fmReply.putText(58, o.statusText);
			fmReply.putText(38, o.totalCount);
			fmReply.putText(14, o.filledCount);
			fmReply.putText(151, o.pendingCount);

			fmReply.putText(37, o.group);
			fmReply.putText(40, o.kindCode);
			fmReply.putText(59, o.modeCode);
			fmReply.putText(167, o.orderKind);
			fmReply.putText(48, o.venue);
			fmReply.putText(200, o.source);
			fmReply.putText(311, o.remarks);
			fmReply.putText(15, o.routing);

			fmReply.putText(10037, o.alias);
			fmReply.putText(10022, o.marketType + "," + o.categoryId + "," + o.sectorId);
			fmReply.putText(10021, new Integer(o.decimals).toString());
			fmReply.putText(10011, "-1");

			fmReply.putText(44, o.expiry);

			fmReply.putText(99, o.formattedBid);
			fmReply.putText(6, o.formattedAsk);

			// The zone offset is removed from each timestamp before it is written.
			if (o.primaryBuffer != null)
			{
				o.primaryBuffer.removeZoneOffset();
				fmReply.putText(126, o.primaryBuffer.format((short) 0x10, ""));
			}

			if (o.secondaryBuffer != null)
			{
				o.secondaryBuffer.removeZoneOffset();
				fmReply.putText(10013, o.secondaryBuffer.format((short) 0x10, ""));
			}

			DateFormatter sTransactTime = FixSession.getInstance().getCurrentTime();

			sTransactTime.removeZoneOffset();
			fmReply.putText(60, sTransactTime.format((short) 0x10, ""));

			storeOrder(fmReply, false);
		}
	}

	public final boolean hasActive()
	{
		boolean active = false;

		Order o = null;

		Enumeration en = orders.keys();
		while (en.hasMoreElements())
		{
			o = (Order) orders.get(en.nextElement());
			if (o.isActive())
			{
				active = true;
				break;
			}
		}

		return active;
	}

	public final void cancelAll()
	{
		Order o = null;

		Enumeration en = orders.keys();
		while (en.hasMoreElements())
		{
			o = (Order) orders.get(en.nextElement());
			if (o.isActive())
			{
				// Sends one cancel per active order; the local orders are not changed here.
				FixSession.getInstance().sendCancel(o);
			}
		}
	}

	public final int getCount()
	{
		return sortedKeys.size();
	}

	public final Order getOrder(int rowIndex)
	{
		Order o = null;

		// Returns null for any index outside the view.
		if ((rowIndex >= 0) && (rowIndex < sortedKeys.size()))
		{
			Object sKey = sortedKeys.elementAt(rowIndex);
			o = (Order) orders.get(sKey);
		}

		return o;
	}

	public final void setFilter(int newValue)
	{
		// Only a changed mode rebuilds the view.
		if (filterMode != newValue)
		{
			filterMode = newValue;
			resort();
		}
	}

	private void resort()
	{
		Order o = null;

		// Rebuilt from scratch: every stored order is retested and reinserted.
		sortedKeys.removeAllElements();
		Enumeration en = orders.keys();
		while (en.hasMoreElements())
		{
			o = (Order) orders.get(en.nextElement());
			if (isVisible(o))
			{
				insertSorted(o, false);
			}
		}
	}

	private boolean addVisible(Order o)
	{
		boolean added = false;

		if (isVisible(o))
		{
			insertSorted(o, false);
			added = true;
		}

		return added;
	}

	/**
	 * The date test passes when the secondary or tertiary timestamp falls within the range, or the
	 * category is "0", "1" or "5". Then filterMode picks: 0 all, 1 categories 0/1/5, 2 category 2,
	 * 3 categories 4/7/8/9; any other mode hides everything.
	 */
	private boolean isVisible(Order o)
	{
		boolean visible = false;

		if ((rangeStart.isBefore(o.secondaryBuffer) || rangeStart.isSameDateTime(o.secondaryBuffer)) && rangeEnd.isAfter(o.secondaryBuffer)
	|| rangeEnd.isSameDateTime(o.secondaryBuffer) || (rangeStart.isBefore(o.tertiaryBuffer) || rangeStart.isSameDateTime(o.tertiaryBuffer)) && rangeEnd.isAfter(o.tertiaryBuffer)
	|| rangeEnd.isSameDateTime(o.tertiaryBuffer) || o.category.equals("0") || o.category.equals("1") || o.category.equals("5"))
		{
			switch (filterMode)
			{
			case 0:
				visible = true;
				break;
			case 1:
				if (o.category.equals("0") || o.category.equals("1") || o.category.equals("5"))
				{
					visible = true;
				}
				break;
			case 2:
				if (o.category.equals("2"))
				{
					visible = true;
				}
				break;
			case 3:
				if (o.category.equals("4") || o.category.equals("7") || o.category.equals("8") || o.category.equals("9"))
				{
					visible = true;
				}
				break;
			}
		}
		else
		{
			visible = false;
		}

		return visible;
	}

	private static int compareOrders(Order o1, Order o2)
	{
		int y = 0;

		// Orders are ranked by tertiaryBuffer alone.
		y = BlueUtils.compareValues(o1.tertiaryBuffer, o2.tertiaryBuffer);

		return y;
	}

	// Binary search for the insertion point; orders comparing lower than an entry go after it
	private void insertSorted(Order o, boolean reverse)
	{
		int low = 0;
		int high = 0;
		int mid = 0;
		boolean x = false;
		
		high = sortedKeys.size();
		// An empty view takes the order at index 0.
		if (high != 0)
		{
			while (true)
			{
				mid = (low + high) / 2;

				x = reverse ? (compareOrders(o, (Order) orders.get(sortedKeys.elementAt(mid))) > 0) : (compareOrders(o, (Order) orders
				.get(sortedKeys.elementAt(mid))) < 0);

				if (x)
				{
					if (mid == low)
					{
						break;
					}
					low = mid;
				}
				else
				{
					if (mid == high)
					{
						break;
					}
					high = mid;
				}
			}
		}

		sortedKeys.insertElementAt(o.group, high);
		
	}

	/**
	 * The fill notice's confirmation result is ignored.
	 */
	public final synchronized void FormConfirm_callback(int alarmNumber, int type, int actionCode)
	{
	}
}
