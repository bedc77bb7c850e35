/*
 * Builds a receipt element in the read-receipt namespace. Request mode gives a bare request
 * element, and read mode gives a read element carrying the receipt id.
 */
package unnamed;

public final class ReceiptMessage {
   public static String NAMESPACE = "http://gltd.net/protocol/receipts#read";
   private boolean request = false;
   private String receiptId;
   private String sourceId;

   public ReceiptMessage(boolean isRequest) {
      this.request = isRequest;
   }

   private String elementName() {
      return this.request?"request":"read";
   }

   public final String toXml() {
      // The id is inserted unescaped, and an unset id renders as id="null" through string
      // concatenation. The source id is never written.
      return !this.request?"<" + this.elementName() + " xmlns=\"" + NAMESPACE + "\" id=\"" + this.receiptId + "\" />":"<" + this.elementName() + " xmlns=\"" + NAMESPACE + "\" />";
   }

   public final void setReceiptId(String id) {
      this.receiptId = id;
   }

   public final String getReceiptId() {
      return this.receiptId;
   }

   public final String getSourceId() {
      return this.sourceId;
   }

   public final void setSourceId(String source) {
      this.sourceId = source;
   }
}
