/*
 * Stand-in for JSR-75 PIM (the phone's contact book, a device that no Maven artifact serves):
 * one contact of the stand-in book, with the NAME and EMAIL fields ContactReader reads.
 */
package javax.microedition.pim;

public class Contact {
    public static final int NAME = 106;
    public static final int EMAIL = 103;
    public static final int NAME_FAMILY = 0;
    public static final int NAME_GIVEN = 1;

    private final String[] name;
    private final String email;

    Contact(String given, String family, String email) {
        this.name = new String[] {family, given};
        this.email = email;
    }

    public int countValues(int field) {
        if (field == NAME) return 1;
        if (field == EMAIL) return email == null || email.isEmpty() ? 0 : 1;
        return 0;
    }

    public String[] getStringArray(int field, int index) {
        if (field != NAME || index != 0) throw new IndexOutOfBoundsException();
        return name.clone();
    }

    public String getString(int field, int index) {
        if (field != EMAIL || index >= countValues(EMAIL)) throw new IndexOutOfBoundsException();
        return email;
    }
}
