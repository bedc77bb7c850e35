/*
 * A Vector whose element storage is inherited unchanged, carrying extra descriptive fields: title,
 * summary, sender, recipient, location and category strings plus an integer priority. The fields
 * are plain properties with no checks or links between them. The strings start null and the
 * priority starts at 0.
 */
package unnamed;

import java.util.Vector;

public final class MessageSet extends Vector {
   private String title;
   private String summary;
   private String sender;
   private String recipient;
   private String location;
   private String category;
   private int priority = 0;

   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getSummary() {
      return this.summary;
   }

   public final void setSummary(String summary) {
      this.summary = summary;
   }

   public final void setSender(String sender) {
      this.sender = sender;
   }

   public final void setRecipient(String recipient) {
      this.recipient = recipient;
   }

   public final String getLocation() {
      return this.location;
   }

   public final void setLocation(String location) {
      this.location = location;
   }

   public final String getCategory() {
      return this.category;
   }

   public final void setCategory(String category) {
      this.category = category;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public final int getPriority() {
      return this.priority;
   }
}
