package unnamed;

/**
 * Callback extension that must be implemented by classes that wish to receive
 * confirmation events.
 * 
 *  
 */
public interface ConfirmCallback
{
	/**
	 * Called when a confirmation arrives; all three ints are passed through as given.
	 */
	public abstract void FormConfirm_callback(int commandIndex, int itemIndex, int command);
}
