package unnamed;

/**
 * Marks the classes that route from one screen to the next.
 */
public interface NavigationListener {
}
