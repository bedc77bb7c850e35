/*
 * Parses one XML element of the form <A k=... v=...> into a key, a value and a type taken from the
 * key's first letter. The constructor feeds the text to an XmlParser and reads the element name.
 * It then reads attribute name and value pairs until the name is null or empty. isInfo reports
 * type 3.
 */
package unnamed;

public final class AdvertTag {
    String key = "";
    String value = "";
    /**
     * Stays 1 when the element is not A, when it has no k attribute, or when the key starts with a
     * letter other than e, w, i or v.
     */
    private int type = 1;

    public final int getType() {
        return this.type;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean isInfo() {
        if (this.type == 3) {
            return true;
        } else {
            return false;
        }
    }

    public AdvertTag(String text) {
        XmlParser parser;
        (parser = new XmlParser(false)).feed(text);
        String next;
        String attrName;
        String attrValue;
        if ((next = parser.next(0)) != null) {
            if (next.equals("A")) {
                attrName = parser.next(1);

                while (attrName != null && attrName.length() > 0) {
                    attrValue = parser.next(2);
                    if (attrName.equals("k")) {
                        this.key = attrValue;
                        // The first letter of the key gives the type
                        if (this.key.startsWith("e")) {
                            this.type = 1;
                        } else if (this.key.startsWith("w")) {
                            this.type = 2;
                        } else if (this.key.startsWith("i")) {
                            this.type = 3;
                        } else if (this.key.startsWith("v")) {
                            this.type = 4;
                        }
                    } else if (!attrName.equals("n") && !attrName.equals("bt") && attrName.equals("v")) {
                        this.value = attrValue;
                    }

                    attrName = parser.next(1);
                }
            }

        }
    }

    public final String toString() {
        return new StringBuffer().append("key=").append(this.key).append(" -- ").append("value=").append(this.value).toString();
    }
}
