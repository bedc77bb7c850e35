/*
 * Parses a binary reply into a RecordList of SymbolRecords, each made of eight strings and then a
 * boolean, until no bytes remain. The do-while reads one record before it checks, so this
 * constructor always reads at least one.
 */
package unnamed;

public final class RecordListLoader extends BinaryBuffer
{
  private short tag = 4000;
  private RecordList records = new RecordList();

  public final short getTag()
  {
    return (this.tag);
  }

  public final RecordList getRecords()
  {
    return (this.records);
  }

  public RecordListLoader(byte[] data)
  {
    super(data);
    do
    {
      String symbol = readString();
      String type = readString();
      String name = readString();
      String market = readString();
      String currency = readString();
      String extra1 = readString();
      String extra2 = readString();
      String extra4 = readString();
      boolean isSPOTID = readBoolean();
      // The eighth and last SymbolRecord arguments get empty strings, and extra4 goes ninth.
      String emptyString = "";
      SymbolRecord record = new SymbolRecord(symbol, type, name, market, currency,
          extra1, extra2, emptyString, extra4, isSPOTID, emptyString);
      this.records.addElement(record);
    } while (remaining() != 0);
  }

  public RecordListLoader()
  {
  }
}
