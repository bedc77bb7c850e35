/*
 * Sends the five integer ids to spQB_AddUserInstrument, logs the call and reports to the
 * QuoteListScreen through onOperationFinished: (false, true) when the reply succeeded, (false,
 * false) when it failed, and the given flag with false when onFinished runs.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class AddInstrumentRequest extends DbiRequestHandler {

	public AddInstrumentRequest(QuoteListScreen quoteListScreen)  {
		m = (QuoteListScreen) quoteListScreen; 		
    }	

	public final void addInstrument(int qt,
			                        int qi,
			                        int i,
			                        int e,
			                        int c)
	{
		// The ids become key=value pairs joined by ';', so 1, 2, 3, 4, 5 give
		// QT=1;QI=2;I=3;E=4;C=5.
		String dbiParams = "";
		dbiParams += "QT=" + qt;
		dbiParams += ";QI=" + qi;
		dbiParams += ";I=" + i;
		dbiParams += ";E=" + e;
		dbiParams += ";C=" + c;
		String funcName = "spQB_AddUserInstrument";
		startRequest(funcName, dbiParams);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling " + funcName);
	}
	
	protected final void onSuccess()
    {
        if(!hasFailed())
        {
            m.onOperationFinished(false, true);
            return;
        } else
        {
            m.onOperationFinished(false, false);
            return;
        }
    }

    protected final void onFinished(boolean flag)
    {
        m.onOperationFinished(flag, false);
    }

    private  QuoteListScreen m;
}
