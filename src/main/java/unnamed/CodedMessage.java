/*
 * Builds a BinaryBuffer message tagged 3001 from two strings, written in argument order.
 */
package unnamed;

public final class CodedMessage extends BinaryBuffer
{

    public final short getTag()
    {
        return code;
    }

    public CodedMessage(String s, String s1)
    {
        code = 3001;
        writeString(s);
        detail = s1;
        writeString(detail);
    }

    private short code;
    private String detail;
}
