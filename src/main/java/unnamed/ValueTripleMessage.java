/*
 * Message with tag 2002 that carries three strings, either decoded in order from a payload or
 * stored and encoded for sending.
 */
package unnamed;

final public class ValueTripleMessage extends BinaryBuffer
{
    private String firstValue;

    public final String getFirstValue()
    {
        return (this.firstValue);
    }
    private String secondValue;

    public final String getSecondValue()
    {
        return (this.secondValue);
    }
    private String thirdValue;

    public final short getTag()
    {
        return 2002;
    }

    public ValueTripleMessage(final byte[] payload)
    {
        super(payload);

        this.firstValue = this.readString();
        this.secondValue = this.readString();
        this.thirdValue = this.readString();
    }

    /**
     * Writes first, second and third in the order the payload constructor reads them; changing
     * either order breaks the other.
     */
    public ValueTripleMessage(final String first, final String second, final String third)
    {
        this.firstValue = first;
        writeString(first);
        this.secondValue = second;
        writeString(second);
        this.thirdValue = third;
        writeString(third);
    }
}
