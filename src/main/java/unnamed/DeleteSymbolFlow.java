/*
 * Runs one symbol deletion: show displays a confirmation form, then starts either an instrument
 * delete request or a user-position delete depending on params.type. The result comes back through
 * onCancel, which DelUserPositionTask calls, or onSubmit; both handle the canceled and ok flags
 * the same way. Each outcome sends a result code to the PortfolioForm sink, and success also
 * removes the instrument from the data model. close then drops both request references and
 * unregisters the form.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class DeleteSymbolFlow implements ResultListener
{

	public DeleteSymbolFlow(BlueMobileMidlet blueMobileMidletInstance, PortfolioForm sink, ItemCollection params, Instrument data)
	{
		this.sink = sink;
		this.params = params;
		this.data = data;
	}

	public void show()
	{
		form = new ConfirmExitForm(this, false);
		BlueMobileMidlet.getInstance().displayForm(form);
		// Type 1 deletes by market type, category and sector; any other type deletes the user
		// position by sortOrder.
		if (params.type == 1)
		{
			sendFlow = new DeleteInstrumentRequest(this);
			sendFlow.deleteInstrument(params.type, params.leagueId, data.marketType, data.category, data.sectorId);
		} else
		{
			delFlow = new DelUserPositionTask(this);
			delFlow.sendDelUserPosition(params.type, params.leagueId, data.sortOrder);
		}
	}

	public void onSubmit(boolean canceled, boolean ok)
	{
		if (canceled)
		{
			sink.onDeleteSymbolCallback(ResultCodes.CODE_ONE, null);
		} else
		if (ok)
		{
			// With no data model, a successful result sends no callback to the sink, and close
			// still runs.
			if (params.dataModel != null)
			{
				params.dataModel.removeInstrument(data);
				sink.onDeleteSymbolCallback(0, null);
			}
		} else
		{
			sink.onDeleteSymbolCallback(ResultCodes.CODE_TWO, Strings.ck);
		}
		close();
	}

	public void onCancel(boolean canceled, boolean ok)
	{
		if (canceled)
		{
			sink.onDeleteSymbolCallback(ResultCodes.CODE_ONE, null);
		} else
		if (ok)
		{
			if (params.dataModel != null)
			{
				params.dataModel.removeInstrument(data);
				sink.onDeleteSymbolCallback(0, null);
			}
		} else
		{
			sink.onDeleteSymbolCallback(ResultCodes.CODE_TWO, Strings.ck);
		}
		close();
	}
	public void onResult(int resultCode) { }

	private void close()
	{
		BlueUtils.logLine("FlowDelSymbol:close()-Start");
		if (sendFlow != null)
		{
			sendFlow = null;
		}
		if (delFlow != null)
		{			
			delFlow = null;
		}
		if (form != null)
		{
			form.unregisterFromThread();
			form = null;
		}
		BlueUtils.logLine("FlowDelSymbol:close()-End");
	}

	private PortfolioForm sink;
	private ConfirmExitForm form;
	private DeleteInstrumentRequest sendFlow;
	private DelUserPositionTask delFlow;
	
	private ItemCollection params;
	private Instrument data;
	
}
