/*
 * Stand-in for JSR-75 PIM (the phone's contact book, a device that no Maven artifact serves).
 * The book is read from the text file named by the system property "pim.contacts", one contact
 * a line: given name;family name;e-mail. Without the property the book is empty.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final PIM INSTANCE = new PIM();

    public static PIM getInstance() {
        return INSTANCE;
    }

    public PIMList openPIMList(int type, int mode) throws PIMException {
        if (type != CONTACT_LIST) throw new PIMException("unsupported list type " + type);
        Vector<Contact> book = new Vector<Contact>();
        String file = System.getProperty("pim.contacts");
        if (file != null) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.trim().isEmpty()) continue;
                    String[] f = (line + ";;").split(";", -1);
                    book.addElement(new Contact(f[0].trim(), f[1].trim(), f[2].trim()));
                }
            } catch (IOException e) {
                throw new PIMException(e.getMessage());
            }
        }
        return new ContactList(book);
    }
}
