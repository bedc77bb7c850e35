package unnamed;

/**
 * A pointer event as TouchCanvas sends it to a ListCanvas and on to its items: the screen point and
 * the type (2 press, 4 drag, 6 release, 1 hold, 100 tap). The point may be moved by the receiver.
 */
public final class PointerEvent
{
	public PointerEvent(int x, int y, int type)
	{
		this.x = x;
		this.y = y;
		this.type = type;
	}

	public final int getType()
	{
		return type;
	}

	public int x;
	public int y;
	public int type;
}
