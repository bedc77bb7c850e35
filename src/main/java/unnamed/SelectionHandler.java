package unnamed;

/**
 * Told by a DividerItem when focus traverses it: the divider's index and the MIDP direction
 * (game action) of the traversal.
 */
public interface SelectionHandler
{
	public abstract void onTraverse(int index, int direction);
}
