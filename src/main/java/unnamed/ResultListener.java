/*
 * Callback that receives an integer result or action code, such as those in ResultCodes.
 */
package unnamed;

public interface ResultListener {
    void onResult(int result);
}
