package unnamed;

/**
 * Toggle contract pairing a setter with its matching query.
 */
public interface FetchListener
{

    public abstract void setOn(boolean flag);

    public abstract boolean isOn();
}
