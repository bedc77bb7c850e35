/*
 * Holds a label, a quantity and a minimum and maximum value; the constructor does not keep its
 * owner argument.
 */
package unnamed;

final class ListEntry2
{
    protected String label;
    protected int quantity;
    protected int minValue;
    protected int maxValue;
    
    ListEntry2(HoldingsTableModel owner)
    {
    }
}
