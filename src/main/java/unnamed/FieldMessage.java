package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One FIX message: tag=value fields in the order they were put, plus repeating groups (each a
 * UserProfile2 named after its count tag whose settings hold one FieldMessage per entry).
 * toString() gives the FIX text: 8 (BeginString) first, then 9 (BodyLength), 35 (MsgType), the
 * other fields and groups, and 10 (CheckSum, the byte sum of everything before it modulo 256,
 * three digits) last, every field ended by SOH (0x01). FixParser.parse reads it back.
 */
public final class FieldMessage {
    public static final char SOH = '\u0001';

    /** Tags (Integer) in the order they were first put; groups have their count tag here. */
    private final Vector order = new Vector();
    private final Hashtable values = new Hashtable();
    private final Hashtable groups = new Hashtable();

    public FieldMessage() {
    }

    /** Sets the field; a tag already present keeps its place. */
    public final void putText(int tag, String value) {
        Integer key = new Integer(tag);
        if (!this.values.containsKey(key) && !this.groups.containsKey(key)) {
            this.order.addElement(key);
        }
        this.values.put(key, value == null ? "" : value);
    }

    public final void putText(int tag, int value) {
        this.putText(tag, Integer.toString(value));
    }

    /** The field's text, "" when the message lacks it. */
    public final String getText(int tag) {
        String value = (String) this.values.get(new Integer(tag));
        return value == null ? "" : value;
    }

    public final boolean hasField(int tag) {
        return this.values.containsKey(new Integer(tag));
    }

    /** The repeating group counted by tag, or null. */
    public final UserProfile2 getField(int tag) {
        return (UserProfile2) this.groups.get(new Integer(tag));
    }

    public final void putField(int tag, UserProfile2 group) {
        Integer key = new Integer(tag);
        if (!this.values.containsKey(key) && !this.groups.containsKey(key)) {
            this.order.addElement(key);
        }
        this.groups.put(key, group);
    }

    /** The BeginString (tag 8), the protocol of the session the message belongs to. */
    public final String getSessionKey() {
        return this.getText(8);
    }

    /** The fields other than 8, 9 and 10, each ended by SOH. */
    private void appendBody(StringBuffer out, boolean withType) {
        if (withType && this.hasField(35)) {
            appendField(out, 35, this.getText(35));
        }
        for (int i = 0; i < this.order.size(); i++) {
            Integer key = (Integer) this.order.elementAt(i);
            int tag = key.intValue();
            if (tag == 8 || tag == 9 || tag == 10 || (withType && tag == 35)) {
                continue;
            }
            UserProfile2 group = (UserProfile2) this.groups.get(key);
            if (group != null) {
                Vector entries = group.getSettings();
                int count = entries == null ? 0 : entries.size();
                appendField(out, tag, Integer.toString(count));
                for (int j = 0; j < count; j++) {
                    ((FieldMessage) entries.elementAt(j)).appendBody(out, false);
                }
            } else {
                appendField(out, tag, (String) this.values.get(key));
            }
        }
    }

    private static void appendField(StringBuffer out, int tag, String value) {
        out.append(tag).append('=').append(value).append(SOH);
    }

    /** The sum of the characters modulo 256, as FIX computes CheckSum, in three digits. */
    static String checksum(String text) {
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            sum += text.charAt(i) & 0xFF;
        }
        String digits = Integer.toString(sum % 256);
        while (digits.length() < 3) {
            digits = "0" + digits;
        }
        return digits;
    }

    public final String toString() {
        StringBuffer body = new StringBuffer();
        this.appendBody(body, true);
        StringBuffer out = new StringBuffer();
        appendField(out, 8, this.getText(8));
        appendField(out, 9, Integer.toString(body.length()));
        out.append(body.toString());
        String head = out.toString();
        return head + "10=" + checksum(head) + SOH;
    }
}
