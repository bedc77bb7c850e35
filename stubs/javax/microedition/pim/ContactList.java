/*
 * Stand-in for JSR-75 PIM (the phone's contact book, a device that no Maven artifact serves):
 * the opened contact list.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class ContactList implements PIMList {
    private final Vector<Contact> contacts;
    private boolean closed;

    ContactList(Vector<Contact> contacts) {
        this.contacts = contacts;
    }

    public Enumeration items() throws PIMException {
        if (closed) throw new PIMException("list is closed");
        return contacts.elements();
    }

    public boolean isSupportedField(int field) {
        return field == Contact.NAME || field == Contact.EMAIL;
    }

    public void close() throws PIMException {
        if (closed) throw new PIMException("list is already closed");
        closed = true;
    }
}
