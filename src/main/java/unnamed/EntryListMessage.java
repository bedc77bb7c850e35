/*
 * Message with tag 3000 that holds a list of five-string records in an ItemList8, either built
 * empty or decoded from a byte payload.
 */
package unnamed;

final public class EntryListMessage extends BinaryBuffer {

    private short command = 3000;
    private ItemList8 entries;

    public final short getTag() {
        return command;
    }

    public final ItemList8 getEntries() {
        return (this.entries);
    }
    /**
     * Creates an empty list with nothing written to the buffer.
     */
    public EntryListMessage()
    {this.entries = new ItemList8("");
    } 
    
    
    /**
     * Reads groups of five strings until no bytes remain, adding each group as one Record3. An
     * empty array gives an empty list.
     */
    public EntryListMessage(final byte[] codedEntries) {
        super(codedEntries);
        this.entries = new ItemList8("");
        while (this.remaining() != 0) {
            String value1 = null;
            String value2 = null;
            String value3 = null;
            String value4 = null;
            String value5 = null;
            value1 = this.readString();
            value2 = this.readString();
            value3 = this.readString();
            value4 = this.readString();
            value5 = this.readString();

            entries.addItem(new Record3(value1, value2, value3, value4, value5));
        }
    }
}
