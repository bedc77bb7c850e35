package unnamed;

/**
 * Marker type: implemented by the screens of its role, nothing is called through it.
 */
public interface ActionListener
{
}
