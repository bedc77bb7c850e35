package unnamed;

/**
 * One entry of TaskScheduler: the Keepalive to tick, when it is next due, and whether it repeats
 * every delay milliseconds or runs once. Cancelled entries are dropped by the scheduler.
 */
public final class ScheduledTask
{
	public ScheduledTask(TaskScheduler scheduler, Keepalive target, boolean repeating, int delay)
	{
		this.target = target;
		this.repeating = repeating;
		this.delay = delay;
		this.cancelled = false;
		reschedule();
	}

	/**
	 * The next run is due delay milliseconds from now.
	 */
	public final void reschedule()
	{
		dueTime = System.currentTimeMillis() + delay;
	}

	private final int delay;
	public final Keepalive target;
	public final boolean repeating;
	public boolean cancelled;
	public long dueTime;
}
