/*
 * Sends a delete-position request through the inherited startRequest and reports its outcome to
 * the owning DeleteSymbolFlow through onCancel.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class DelUserPositionTask extends DbiRequestHandler
{
	public DelUserPositionTask(DeleteSymbolFlow owner)
	{
		this.owner = owner;		
	}

	public void sendDelUserPosition(int queryType, int queryItem, int userItem)
	{
		// Parameters form one semicolon-separated string; for example, queryType 2, queryItem 7
		// and userItem 3 give QT=2;QI=7;PI=3.
		String parms = "QT=" + queryType;
		parms +=";QI=" + queryItem;
		parms +=";PI=" + userItem;
		startRequest("spQB_DelUserPosition", parms);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_DelUserPosition");
	}

	protected void onSuccess()
	{
		if (!hasFailed())
		{
			owner.onCancel(false, true);			
		} else
		{
			owner.onCancel(false, false);
		}
	}

	protected void onFinished(boolean canceled)
	{
		owner.onCancel(canceled, false);
	}

	private DeleteSymbolFlow owner;
}
