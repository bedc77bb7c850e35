/*
 * A callback with a single method that receives a result as an Event.
 */
package unnamed;

public interface ResultListener3 {

    void onResult(Event event);


}
