/*
 * Empty implementation of Placeholder with only a no-argument constructor.
 */
package unnamed;

public final class PlaceholderImpl
    implements Placeholder {
  public PlaceholderImpl() {
  }
}
