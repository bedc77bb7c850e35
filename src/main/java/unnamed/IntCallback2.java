package unnamed;

/**
 * Marks the IM-side objects (ImManager, DisplayManager, ScreenRouter) that take a one-int
 * callback; nothing calls through this type.
 */
public interface IntCallback2
{
}
