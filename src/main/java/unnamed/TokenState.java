package unnamed;

/**
 * State record used by token processor
 * 
 */
final class TokenState
{
	public int type;
	public char separator;
	public long value = 0;
	/**
	 * -1 marks start and end as not yet set.
	 */
	public int start = -1;
	public int end = -1;
	public int depth = 0;
	public boolean closed = false;
}
