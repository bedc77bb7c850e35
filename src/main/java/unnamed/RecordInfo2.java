/*
 * Holds four independent string properties (name, value, type and description). Each is null until
 * its setter is called, and nothing validates or relates them.
 */
package unnamed;

public final class RecordInfo2 {
   private String name;
   private String value;
   private String type;
   private String description;

   public final void setName(String name) {
      this.name = name;
   }

   public final String getName() {
      return this.name;
   }

   public final void setValue(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }

   public final void setType(String type) {
      this.type = type;
   }

   public final String getType() {
      return this.type;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final String getDescription() {
      return this.description;
   }
}
