package unnamed;

/**
 * Single callback that delivers a result flag together with a text.
 */
public interface TimerListener
{

    public abstract void onResult(boolean flag, String s);
}
