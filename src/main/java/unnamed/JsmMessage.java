/*
 * Holds one message of a given type and body and renders it as an XML wrapper in the NAMESPACE
 * namespace. The wrapper is jsm-action or jsm-event, depending on markEvent.
 */
package unnamed;

public final class JsmMessage {
   public static String NAMESPACE = "http://jsmwireless.com/protocol";
   public static String ACTION_TAG = "jsm-action";
   public static String EVENT_TAG = "jsm-event";
   public static String MSG_TAG = "jsm-msg";
   public static String SERVER_NAME = "Fix Trading Server";
   private int type;
   private String body;
   private boolean event;

   public final String getBody() {
      return this.body;
   }

   public final void setBody(String body) {
      this.body = body;
   }

   public final void markEvent(boolean state) {
      this.event = state;
   }

   public JsmMessage(int msgType) {
      this.type = msgType;
   }

   /**
    * Types 0, 1 and 2 map to get, set and result. Any other value, for example 7, falls back to
    * "get".
    */
   public final String typeName() {
      switch(this.type) {
      case 0:
         return "get";
      case 1:
         return "set";
      case 2:
         return "result";
      default:
         return "get";
      }
   }

   private String currentTag() {
      return !this.event?ACTION_TAG:EVENT_TAG;
   }

   /**
    * The body goes inside binary as is, with no escaping. The wrapper is jsm-event when markEvent
    * was last called with true, and jsm-action otherwise.
    */
   public final String toXml() {
      return "<" + this.currentTag() + " xmlns=\"" + NAMESPACE + "\">" + "<binary>" + this.body + "</binary>" + "</" + this.currentTag() + ">";
   }
}
