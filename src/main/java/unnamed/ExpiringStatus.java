package unnamed;

/**
 * Base of the quote values (NumericValue, NumericValue2, DateField, CounterField): the formatted
 * text, whether a value has been set, the level of the value (0 zero or reference, 1 up/positive,
 * 2 down/negative, 3 ceiling, 4 floor) and the direction of the last change (1 up, 2 down). The
 * change direction is a short-lived mark: it counts as set only for EXPIRY_MILLIS after the
 * change, so screens highlight a value just after it moved.
 */
public abstract class ExpiringStatus
{
	/**
	 * How long the mark of a change stays set.
	 */
	private static final long EXPIRY_MILLIS = 3000;

	protected String text = "";
	protected boolean valid = false;
	private int level = 0;
	private int count = 0;
	private long changedAt = 0;

	/**
	 * Records the direction of a change (1 up, 2 down) and starts its expiry.
	 */
	protected final void setCount(int direction)
	{
		count = direction;
		changedAt = System.currentTimeMillis();
	}

	protected final void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * The level of the value (see the class comment).
	 */
	public final int getKind()
	{
		return level;
	}

	/**
	 * The direction of the last change (1 up, 2 down, 0 none yet).
	 */
	public final int getSign()
	{
		return count;
	}

	/**
	 * True while the last change is recent enough to be shown.
	 */
	public final boolean isSet()
	{
		return count != 0 && System.currentTimeMillis() - changedAt < EXPIRY_MILLIS;
	}

	/**
	 * True once a value has been set.
	 */
	public final boolean hasValue()
	{
		return valid;
	}

	/**
	 * The value as display text.
	 */
	public final String format()
	{
		return text;
	}
}
