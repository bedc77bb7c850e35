package unnamed;

/**
 * One column of a FormTable (or QuoteTableModel): offset is the column's field id, length its
 * cell alignment, count its width in pixels and name its title.
 */
final class BaseRecord
{
    protected int offset;
    protected int length;
    protected int count;
    protected String name;

    BaseRecord(FormTable owner)
    {
    }
}
