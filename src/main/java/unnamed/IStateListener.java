package unnamed;

/**
 * Hears the state changes of the binary IM connection (ImConnection): a state code and a text.
 */
public interface IStateListener
{
	void handleEvent(int state, String message);
}
