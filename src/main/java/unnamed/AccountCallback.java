package unnamed;

/**
 * Told by AccountForm when the account was saved.
 */
public interface AccountCallback
{
	void onComplete(boolean done);
}
