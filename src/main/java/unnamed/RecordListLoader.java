package unnamed;

/**
 * Decodes a buffer of SymbolRecord entries stored back to back, in field order, into one
 * RecordList.
 */
public final class RecordListLoader extends BinaryBuffer
{
  private short limit = 4000;
  private RecordList records = new RecordList();

  public final short getTag()
  {
    return (this.limit);
  }

  public final RecordList getRecords()
  {
    return (this.records);
  }

  public RecordListLoader(byte[] data)
  {
    super(data);
    // Each record is eight strings then a boolean flag. Reading continues until no bytes remain in
    // the buffer.
    do
    {
      String str1 = readString();
      String str2 = readString();
      String str3 = readString();
      String str4 = readString();
      String str5 = readString();
      String str6 = readString();
      String str7 = readString();
      String str8 = readString();
      boolean isSPOTID = readBoolean();
      String emptyString = "";
      // The two SymbolRecord fields not present in the data are filled with empty strings.
      SymbolRecord record = new SymbolRecord(str1, str2, str3, str4, str5,
          str6, str7, emptyString, str8, isSPOTID, emptyString);
      RecordList list = this.records;
      list.addElement(record);
    } while (remaining() != 0);
  }

  public RecordListLoader()
  {
  }
}
