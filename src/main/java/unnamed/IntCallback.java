package unnamed;

/**
 * Callback with only value.
 *
 */
public interface IntCallback
{
	/**
	 * Single-method callback; each implementer gives the status its meaning.
	 */
	public void onStatus(int status);
}
