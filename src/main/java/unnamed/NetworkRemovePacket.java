package unnamed;

/** * Buffer carrying a single string. */ 
public final class NetworkRemovePacket extends BinaryBuffer{ 
   private String text;

   /** * Unpacks the given buffer into a new instance.
    * @param buffer The buffer to unpack. */ 
   public NetworkRemovePacket(byte[] buffer){ 
      // The buffer is read starting with one string, matching what the text constructor writes.
      super(buffer);

      //unpack 
      text = readString();
   }

   /** * Creates a new instance with the given parameters.
    * @param n The text to write. */ 
   public NetworkRemovePacket(String n){ 
      text = n;

      //write the text to the buffer 
      writeString(text);
   }

   /** * Returns the text.
    * @return The text. */ 
   public final String getText(){ 
      return text; 
   }

   /** * Returns the tag of this class.
    * @return The tag of this class. */ 
   public final short getTag(){ 
      // Every instance reports the same fixed tag, whichever constructor built it.
      return 2003; 
   }
}
