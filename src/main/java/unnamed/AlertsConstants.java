/*
 * Holds one mutable static URL string, set once when the class initializes.
 */
package unnamed;

public final class AlertsConstants
{
    public static String alertsUrl;
    
    static {
        AlertsConstants.alertsUrl = "http://vendor.example/protocol/alerts";
    }
}
