/*
 * Rewrites text for use inside XML character data or a quoted attribute value: one static method
 * walks the characters and swaps each of the five XML special characters for its entity, copying
 * every other character unchanged.
 */
package unnamed;

/**
 * Escapes text for XML character data and attribute values.
 */
public final class XmlEscaper {
    private XmlEscaper() {
    }

    /** Replaces & < > " ' by their entities; null gives "". */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        // The sixteen spare characters leave room for a few entities before the buffer has to
        // grow; for example "a<b" becomes "a&lt;b", six characters within the starting capacity of
        // nineteen.
        StringBuffer result = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                case '\'':
                    result.append("&apos;");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }
}
