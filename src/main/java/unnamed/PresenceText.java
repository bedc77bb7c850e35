/*
 * Offers normalize, which returns the given string unchanged; the class holds no state.
 */
package unnamed;

public final class PresenceText {
    static {
        String[] values = new String[] {
            "unavailable", "online", "away", "dnd", "unsubscribed"
        };
    }

    public static String normalize(String value) {
        return value;
    }
}
