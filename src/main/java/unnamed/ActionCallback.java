package unnamed;

/**
 * The controller behind LoginForm: each login form command hands its choice and the user name
 * and password typed to onLoginSubmit (0 log in, 300 choose language, 302 forgotten password,
 * 401 register, 600 demo tour).
 */
public interface ActionCallback
{

    public abstract void onLoginSubmit(int dialogId, String user, String pass);
}
