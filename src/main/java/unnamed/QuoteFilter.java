/*
 * Holds a low and a high DateFormatter bound and two boolean flags; the constructor keeps these
 * four values and not its OrderManager argument.
 */
package unnamed;

public final class QuoteFilter
{
  DateFormatter lowBound;
  DateFormatter highBound;
  boolean flagA;
  boolean flagB;

  public QuoteFilter
  (
    OrderManager sorter,
    DateFormatter lowBound,
    DateFormatter highBound,
    boolean flagA,
    boolean flagB
  )
  {
    this.lowBound = lowBound;
    this.highBound = highBound;
    this.flagA = flagA;
    this.flagB = flagB;
  }
}
