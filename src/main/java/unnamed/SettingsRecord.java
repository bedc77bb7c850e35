/*
 * Serialises a MessageRecord into the BinaryBuffer as seven strings, a short and a boolean, and
 * keeps the record as source.
 */
package unnamed;

public final class SettingsRecord extends BinaryBuffer
{

    public final String getLabel()
    {
        return source.getFromName();
    }

    public final MessageRecord getSource()
    {
        return source;
    }

    public final String getCode()
    {
        return source.getFromId();
    }

    public SettingsRecord(byte[] data)
    {
        super(data);
        source = null;
        colorTemperature = 6500;
        // Reads the fields back in the order they are written but discards them, so source stays
        // null for a record built from bytes.
        super.readString();
        super.readString();
        super.readString();
        super.readString();
        super.readString();
        super.readString();
        super.readShort();
        super.readString();
        super.readBoolean();
    }

    public SettingsRecord(MessageRecord msg)
    {
        source = null;
        colorTemperature = 6500;
        writeString(msg.getFromName());
        writeString(msg.getFromId());
        writeString(msg.getToId());
        writeString(msg.getToName());
        writeString(msg.getBody());
        writeString(msg.getTimestamp().toString());
        writeShort((short)msg.getStatus());
        writeString(msg.getExtra());
        super.writeBoolean(msg.isOutgoing());
        source = msg;
    }

    public final short getTag()
    {
        // Both constructors set this to 6500 and nothing else changes it.
        return colorTemperature;
    }

    private MessageRecord source;
    private short colorTemperature;
}
