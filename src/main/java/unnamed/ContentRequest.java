/*
 * Writes two strings, first then second, into the buffer at construction and reports 4008 as its
 * record tag.
 */
package unnamed;

public final class ContentRequest extends BinaryBuffer {
   private short recordType = 4008;

   public ContentRequest(String first, String second) {
      this.writeString(first);
      this.writeString(second);
   }

   public final short getTag() {
      return this.recordType;
   }
}
