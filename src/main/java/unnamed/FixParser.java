/*
 * Parses FIX text by splitting it at SOH into parallel tag and value lists, then checks the
 * framing in order: header tags 8, 9 and 35, the dictionary's protocol id, a final tag 10, the
 * checksum and the body length. Only then does it build the FieldMessage. Plain tags are copied as
 * text. A tag that the dictionary gives a MEMBERS list counts a repeating group, and readGroup
 * consumes that group's fields. It then returns the index where the main loop resumes.
 */
package unnamed;

import java.util.Vector;

/**
 * Reads FIX text (FieldMessage.toString) into FieldMessage objects, using the dictionary for the
 * protocol version and the repeating groups. BodyLength and CheckSum are counted in characters.
 */
public final class FixParser {
    private final FixMessageSpec spec;

    public FixParser(FixMessageSpec spec) {
        this.spec = spec;
    }

    /** A new message of the dictionary's protocol (tag 8 set). */
    public final FieldMessage createMessage() {
        FieldMessage message = new FieldMessage();
        message.putText(8, this.spec.getProtocolId());
        return message;
    }

    public final FieldMessage parse(String text) throws FixParseException {
        Vector tags = new Vector();
        Vector values = new Vector();
        int start = 0;
        // Offset where the "10=" field starts; the checksum and the body length are both measured
        // up to it.
        int checksumStart = -1;
        while (start < text.length()) {
            int end = text.indexOf(FieldMessage.SOH, start);
            if (end < 0) {
                // A last field without a trailing SOH ends at the end of the text; with a trailing
                // SOH, start reaches the length and the loop stops without an empty field.
                end = text.length();
            }
            String field = text.substring(start, end);
            int equals = field.indexOf('=');
            // Rejects a field with no '=' and one with an empty tag such as "=5".
            if (equals <= 0) {
                throw new FixParseException("Malformed field \"" + field + "\"");
            }
            int tag;
            try {
                tag = Integer.parseInt(field.substring(0, equals));
            } catch (NumberFormatException e) {
                throw new FixParseException("Malformed tag \"" + field + "\"");
            }
            if (tag == 10) {
                checksumStart = start;
            }
            tags.addElement(new Integer(tag));
            values.addElement(field.substring(equals + 1));
            start = end + 1;
        }
        if (tags.size() < 4 || ((Integer) tags.elementAt(0)).intValue() != 8 || ((Integer) tags.elementAt(1)).intValue() != 9 || ((Integer) tags.elementAt(2)).intValue() != 35) {
            throw new FixParseException("Message does not start with 8, 9 and 35");
        }
        if (!this.spec.getProtocolId().equals(values.elementAt(0))) {
            throw new FixParseException("Unknown protocol " + values.elementAt(0));
        }
        if (checksumStart < 0 || ((Integer) tags.lastElement()).intValue() != 10) {
            throw new FixParseException("Message does not end with 10");
        }
        // The checksum covers every character before "10=", including the SOH that ends the
        // previous field.
        String expected = FieldMessage.checksum(text.substring(0, checksumStart));
        if (!expected.equals(values.lastElement())) {
            throw new FixParseException("Checksum " + values.lastElement() + ", expected " + expected);
        }
        // First character after the second SOH, i.e. the start of the 35 field. For
        // "8=X|9=5|35=A|10=…" bodyStart is 8, checksumStart is 13, and the BodyLength 5 matches.
        int bodyStart = text.indexOf(FieldMessage.SOH, text.indexOf(FieldMessage.SOH) + 1) + 1;
        // A non-numeric BodyLength becomes -1 and so fails the comparison below.
        int length = BlueUtils.parseIntOrDefault((String) values.elementAt(1), -1);
        if (length != checksumStart - bodyStart) {
            throw new FixParseException("BodyLength " + length + ", expected " + (checksumStart - bodyStart));
        }

        FieldMessage message = new FieldMessage();
        int i = 0;
        int last = tags.size() - 1;
        // Stops before the final element, so the tag 10 field is not copied into the message.
        while (i < last) {
            int tag = ((Integer) tags.elementAt(i)).intValue();
            String value = (String) values.elementAt(i);
            KeyedIntArrays group = this.spec.getField(Integer.toString(tag));
            if (group == null || group.get(KeyedIntArrays.MEMBERS) == null) {
                message.putText(tag, value);
                i++;
                continue;
            }
            // Continues at the index returned after the group's last field.
            i = this.readGroup(message, tag, value, group, tags, values, i + 1, last);
        }
        return message;
    }

    /**
     * Reads the entries of the group counted at tag; returns the index after its last field.
     */
    private int readGroup(FieldMessage message, int tag, String count, KeyedIntArrays group, Vector tags, Vector values, int from, int end) throws FixParseException {
        int expected = BlueUtils.parseIntOrDefault(count, -1);
        if (expected < 0) {
            throw new FixParseException("Bad count " + count + " of group " + tag);
        }
        // The first listed member opens each entry.
        int first = group.get(KeyedIntArrays.MEMBERS)[0];
        Vector entries = new Vector();
        FieldMessage entry = null;
        int i = from;
        while (i < end) {
            int member = ((Integer) tags.elementAt(i)).intValue();
            if (member == first) {
                // Once the count is reached, another first member lies outside the group.
                if (entries.size() == expected) {
                    break;
                }
                entry = new FieldMessage();
                entries.addElement(entry);
            } else if (entry == null || !group.contains(KeyedIntArrays.MEMBERS, member) || entry.hasField(member)) {
                break;
            }
            entry.putText(member, (String) values.elementAt(i));
            i++;
        }
        if (entries.size() != expected) {
            throw new FixParseException("Group " + tag + " has " + entries.size() + " entries, expected " + expected);
        }
        // The entries are stored as one field under the counting tag.
        UserProfile2 fields = new UserProfile2(Integer.toString(tag));
        fields.setSettings(entries);
        message.putField(tag, fields);
        return i;
    }
}
