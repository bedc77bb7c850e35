/*
 * Callback that receives an error code with its message text.
 */
package unnamed;

public interface MessageHandler 
{
	public void handleMessage(int errorCode, String message);
}
