/*
 * Serialises a time element with tzo and utc children, inserting the values as they are. Fields
 * left unset print as "null", and DEFAULT_OFFSET is never applied here.
 */
package unnamed;

public final class TimeSyncXml {
   public static String NAMESPACE = "http://gltd.net/protocol/time";
   public static String TAG_NAME = "time";
   public static String DEFAULT_OFFSET = "-00:00";

   private String offset;
   private String utc;

   /**
    * For example, offset "-00:00" and utc "U" give <time
    * xmlns="NAMESPACE"><tzo>-00:00</tzo><utc>U</utc></time>.
    */
   public final String toXml() {
      String xml = null;
      xml = "<" + TAG_NAME + " xmlns=\"" + NAMESPACE + "\">";
      xml += "<tzo>";
      xml += this.offset;
      xml += "</tzo>";
      xml += "<utc>";
      xml += this.utc;
      xml += "</utc>";
      xml += "</" + TAG_NAME + ">";
      return xml;
   }

   public final void setOffset(String offset2) {
      this.offset = offset2;
   }

   public final void setUtc(String utc2) {
      this.utc = utc2;
   }

   public final String getUtc() {
      return this.utc;
   }
}
