package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One element of an XMPP stanza as MarkupParser builds it: its name, attributes, child elements
 * and the text directly inside it (entities decoded, "" when there is none).
 */
public final class XmlNode {
    public String tagName;
    public String text = "";
    public final Vector children = new Vector();
    private final Hashtable attributes = new Hashtable();

    public XmlNode(String tagName) {
        this.tagName = tagName;
    }

    public final void setAttribute(String name, String value) {
        this.attributes.put(name, value);
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public final String getAttribute(String name) {
        return (String) this.attributes.get(name);
    }

    /** The first child element with that name, or null. */
    public final XmlNode findChild(String name) {
        for (int i = 0; i < this.children.size(); i++) {
            XmlNode child = (XmlNode) this.children.elementAt(i);
            if (child.tagName.equals(name)) {
                return child;
            }
        }
        return null;
    }

    /** The first child element with that name whose attribute has that value, or null. */
    public final XmlNode findChildByAttribute(String name, String attribute, String value) {
        for (int i = 0; i < this.children.size(); i++) {
            XmlNode child = (XmlNode) this.children.elementAt(i);
            if (child.tagName.equals(name) && value.equals(child.getAttribute(attribute))) {
                return child;
            }
        }
        return null;
    }
}
