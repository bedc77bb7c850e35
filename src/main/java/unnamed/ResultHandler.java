package unnamed;

/**
 * Callback that receives a selected index together with its value.
 */
public interface ResultHandler {
	public void onSelect(int index, int value);
}
