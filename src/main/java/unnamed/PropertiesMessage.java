/*
 * Binary message with tag 4006 that skips its first string, then reads key/value string pairs into
 * an OrderedMap until no bytes remain.
 */
package unnamed;

public final class PropertiesMessage extends BinaryBuffer
{
    private short messageId;
    private OrderedMap properties;
    public final OrderedMap getProperties()
    {
        return properties;
    }

    public PropertiesMessage(byte data[])
    {
        super(data);
        messageId = 4006;
        properties = new OrderedMap();
        readString();
        for(; remaining() > 0; properties.put(readString(), readString()));
    }

    public final short getTag()
    {
        return messageId;
    }
}
