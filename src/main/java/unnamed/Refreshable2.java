package unnamed;

/**
 * Interface for objects that can be refreshed.
 */
public interface Refreshable2 {
    /**
     * It has a single method, so an anonymous class can implement it.
     */
    void refresh();
}
