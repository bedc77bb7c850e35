package unnamed;

/**
 * A result delivered to the roster's pending search form.
 */
public final class DataEvent
{
	private OrderedMap payload;

	public DataEvent(OrderedMap payload)
	{
		this.payload = payload;
	}

	public final OrderedMap getPayload()
	{
		return payload;
	}
}
