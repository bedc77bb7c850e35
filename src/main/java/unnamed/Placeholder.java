package unnamed;

/**
 * Marker type of PlaceholderImpl; it declares no members.
 */
public interface Placeholder
{
}
