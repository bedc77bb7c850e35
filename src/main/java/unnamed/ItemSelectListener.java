package unnamed;

/**
 * Listener of a TableList: while the table has focus, each cursor move or chosen row is passed on
 * as the key or direction code that caused it (0 for a pointer tap).
 */
public interface ItemSelectListener
{
	public abstract void mapKey(int keyCode);
}
