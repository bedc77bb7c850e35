/*
 * Holds an alert's settings in public mutable fields, enabled by default.
 */
package unnamed;

/** * Data describing an alert. */ 
public final class AlertDefinition { 
   public boolean enabled = true;

   /**
    * The four text fields start as non-null strings.
    */
   public String title = "";
   public String message = "";
   public String sound = "";
   public String icon = "";
}
