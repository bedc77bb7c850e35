/*
 * Stand-in for JSR-75 PIM (the phone's contact book, a device that no Maven artifact serves):
 * the type PIM.openPIMList returns; ContactReader casts it to the contact list.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;

    boolean isSupportedField(int field);

    void close() throws PIMException;
}
