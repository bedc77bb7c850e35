package unnamed;

/**
 * The type of Assertions.placeholder, which stays null; it has no members.
 */
public interface StringListProvider
{
}
