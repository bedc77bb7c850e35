/*
 * Wraps a primitive int in a new Integer object on each call.
 */
package unnamed;

public final class Boxes
{
  public static Integer box(int x)
  {
    return new Integer(x);
  }
}
