package unnamed;

/**
 * Marks the board options screen.
 */
public interface OptionsCallback {
}
