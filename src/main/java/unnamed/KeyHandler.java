package unnamed;

/**
 * Marks the classes that handle the program's hotkeys.
 */
public interface KeyHandler {
}
