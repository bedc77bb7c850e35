package unnamed;

/**
 * Told by LoginController2 how the registration ended (0 registered, other codes as the
 * registration sends them).
 */
public interface LoginController2Listener
{

    public abstract void onConnectResult(int action);
}
