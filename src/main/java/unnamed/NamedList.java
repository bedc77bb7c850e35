package unnamed;

import java.util.Vector;

/**
 * A conversation thread of AppOptions.entries: the peer's JID and its messages
 * (IncomingMessage).
 */
public final class NamedList {
    public final String name;
    public final Vector messages = new Vector();

    public NamedList(String name) {
        this.name = name;
    }
}
