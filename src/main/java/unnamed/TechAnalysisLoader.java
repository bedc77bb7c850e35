package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Runs spTechAnalysis_InstrumentEvents for one instrument and reads each T row into a ListRow of
 * records, with the keys of the country query: I event id, B kind ("L", "S"), D date, N name,
 * T type, A amount, P status, L and U range low and high. The InstrumentScreen is told through
 * onRequestResult(true) on success.
 */
public final class TechAnalysisLoader extends DbiRequestHandler
{
	public ResultList2 records;

	private InstrumentScreen listener;

	public TechAnalysisLoader(InstrumentScreen listener)
	{
		this.listener = listener;
	}

	/**
	 * For example, 12, 3 and 4 give the parameters "I=12;E=3;C=4".
	 */
	public final void logInstrumentEvent(int instrumentId, int exchangeId, int categoryId)
	{
		String parameters = new StringBuffer().append("I=").append(instrumentId).append(";E=").append(exchangeId).append(";C=").append(categoryId).toString();
		this.startRequest("spTechAnalysis_InstrumentEvents", parameters);
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spTechAnalysis_InstrumentEvents");
	}

	protected final void onSuccess()
	{
		if (!this.hasFailed())
		{
			this.records = new ResultList2();
			RowData owner = new RowData();
			while (this.hasToken("T"))
			{
				ListRow row = new ListRow(owner);
				String key;
				while ((key = this.getKey()) != null && key.length() > 0)
				{
					String value = this.getValue();
					if (key.equals("I"))
					{
						row.id = BlueUtils.parseIntOrDefault(value, 0);
					}
					else if (key.equals("B"))
					{
						row.key = value;
					}
					else if (key.equals("D"))
					{
						row.description = value;
					}
					else if (key.equals("N"))
					{
						row.name = value;
					}
					else if (key.equals("T"))
					{
						row.typeName = value;
					}
					else if (key.equals("A"))
					{
						row.amount = value;
					}
					else if (key.equals("P"))
					{
						row.pair = value;
					}
					else if (key.equals("L"))
					{
						row.lastName = value;
					}
					else if (key.equals("U"))
					{
						row.unit = value;
					}
				}
				this.records.add(row);
			}
			this.listener.onRequestResult(true);
		}
		else
		{
			this.listener.onRequestResult(false);
		}
	}

	protected final void onFinished(boolean flag)
	{
		this.listener.onRequestResult(false);
	}
}
