/*
 * Wraps one integer chat-state code and renders it as a self-closing XML element in the NAMESPACE
 * namespace; codes 0 to 4 select the element name.
 */
package unnamed;

public final class ChatState
{
	public static String NAMESPACE = "http://jabber.org/protocol/chatstates";
	
	private int state;
	
	public final int getState()
	{
		return state;
	}
	
	public ChatState(int s)
	{
		this.state = s;
	}

	public final String toXml()
	{
		String sValue = "<";

		switch (state)
		{
		case 0:
			sValue += "active";
			break;
		case 1:
			sValue += "composing";
			break;
		case 2:
			sValue += "paused";
			break;
		case 3:
			sValue += "inactive";
			break;
		case 4:
			sValue += "gone";
			break;
		default:
			sValue += "";
			break;
		}

		sValue += " xmlns=\"" + NAMESPACE + "\" />";

		return sValue;
	}
}
