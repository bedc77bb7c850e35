/*
 * Asks the backend for the instrument list of one category and reports the outcome to a
 * StepController. Ranking categories and other categories use different procedures and parameters.
 * When a reply succeeds, the instruments string is stored in a public field and the controller is
 * told through onWorkerDone. A cancelled or finished request is reported through the same callback
 * with success false.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class InstrumentSync extends DbiRequestHandler
{

	//~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------

	public String instruments;
	private StepController callback;

	//~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------------

	public InstrumentSync(StepController controller)
	{
		this.callback = controller;
	}

	public final void sendQuery(ItemCollection category)
	{
		// Type 3 queries by ranking id through startRequestWithArg. Every other type sends its
		// type and league id, e.g. type 1 and league 7 become "QT=1;QI=7;L=" followed by the
		// escaped language.
		if (category.type == 3)
		{
			String api_calling_operator_code = "I=" + category.rankingId;
			this.startRequestWithArg("getRankingInstruments", api_calling_operator_code + ";" + "L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage()));
			BlueMobileMidlet.getInstance().AddToLog("DBI - Calling getRankingInstruments");
		}
		else
		{
			String currency_code = "QT=" + category.type;
			String upcc = currency_code + ";" + "QI=" + category.leagueId;
			this.startRequest("spQB_Instruments1", upcc + ";" + "L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage()));
			BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spQB_Instruments");
		}
	}

	//~ Methods --------------------------------------------------------------------------------------------------------------------------------------------------

	protected final void onSuccess()
	{
		// On success the controller gets (false, true) even when no T token or no non-empty key is
		// present. In that case instruments keeps its previous value.
		if (!this.hasFailed())
		{
			String value = "";
			if (this.hasToken("T"))
			{
				value = this.getKey();
				if (value != null && value.length() > 0)
					this.instruments = this.getValue();
			}
			this.callback.onWorkerDone(false, true);
		}
		else
			this.callback.onWorkerDone(false, false);
	}

	/**
	 * A cancel flag of true or false is passed on, and success is always reported as false here.
	 */
	protected final void onFinished(boolean isCanceled)
	{
		this.callback.onWorkerDone(isCanceled, false);
	}
}
