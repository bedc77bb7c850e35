/*
 * Stand-in for JSR-75 PIM (the phone's contact book, a device that no Maven artifact serves):
 * only what ContactReader calls.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
