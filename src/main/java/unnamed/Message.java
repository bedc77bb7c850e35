/*
 * Plain record of four public strings, all starting empty.
 */
package unnamed;

public final class Message
{
	public String text;
	public String name;
	public String code;
	public String amount;
	
	public Message()
	{
		text = "";
		name = "";
		code = "";
		amount = "";
	}
}
