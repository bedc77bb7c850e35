/*
 * Declares the single onRefresh callback that implementors must provide.
 */
package unnamed;

public abstract interface Refreshable3
{
  public abstract void onRefresh();
}
