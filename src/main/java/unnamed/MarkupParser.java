package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Streaming parser of the XMPP stream, fed one byte (UTF-8) at a time by StreamPump. It builds
 * each stanza (an element directly inside <stream:stream>) as an XmlNode tree and hands it to the
 * StanzaHandler when its end tag arrives; <stream:features>, <success> and the like are stanzas
 * too. The XML declaration, comments and processing instructions are skipped; CDATA sections are
 * read as text.
 */
public final class MarkupParser {
    private final StanzaHandler handler;
    /** Bytes of the tag or text being read. */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** Open elements of the current stanza, outermost first. */
    private final Vector open = new Vector();
    private boolean inTag = false;
    /** Quote character while inside an attribute value of a tag, else 0. */
    private int quote = 0;

    public MarkupParser(StanzaHandler handler) {
        this.handler = handler;
    }

    public final synchronized void feed(int b) {
        if (!this.inTag) {
            if (b == '<') {
                this.flushText();
                this.inTag = true;
                this.quote = 0;
            }
            this.pending.write(b);
            return;
        }
        this.pending.write(b);
        if (this.quote != 0) {
            if (b == this.quote) {
                this.quote = 0;
            }
        } else if (b == '"' || b == '\'') {
            if (!this.isSpecialTag()) {
                this.quote = b;
            }
        } else if (b == '>' && this.isTagComplete()) {
            this.inTag = false;
            String tag = decode(this.pending.toByteArray());
            this.pending.reset();
            this.onTag(tag);
        }
    }

    /** Comments, declarations and CDATA keep quotes as plain text. */
    private boolean isSpecialTag() {
        byte[] bytes = this.pending.toByteArray();
        return bytes.length > 1 && (bytes[1] == '!' || bytes[1] == '?');
    }

    /** A '>' ends the tag, except inside comments and CDATA sections before their own end. */
    private boolean isTagComplete() {
        String sofar = decode(this.pending.toByteArray());
        if (sofar.startsWith("<!--")) {
            return sofar.endsWith("-->") && sofar.length() >= 7;
        }
        if (sofar.startsWith("<![CDATA[")) {
            return sofar.endsWith("]]>");
        }
        return true;
    }

    /** Text read before a '<' belongs to the innermost open element. */
    private void flushText() {
        if (this.pending.size() > 0) {
            String text = decode(this.pending.toByteArray());
            this.pending.reset();
            this.appendText(unescape(text));
        }
    }

    private void appendText(String text) {
        if (this.open.size() > 0) {
            XmlNode node = (XmlNode) this.open.lastElement();
            node.text = node.text + text;
        }
    }

    private void onTag(String tag) {
        if (tag.startsWith("<?") || tag.startsWith("<!--") || tag.startsWith("<!DOCTYPE")) {
            return;
        }
        if (tag.startsWith("<![CDATA[")) {
            this.appendText(tag.substring(9, tag.length() - 3));
            return;
        }
        if (tag.startsWith("</")) {
            String name = tag.substring(2, tag.length() - 1).trim();
            if (name.equals("stream:stream")) {
                // The server ends the stream; the socket's end of stream follows.
                this.open.removeAllElements();
                return;
            }
            if (this.open.size() > 0) {
                this.close();
            }
            return;
        }
        boolean empty = tag.endsWith("/>");
        String body = tag.substring(1, tag.length() - (empty ? 2 : 1));
        XmlNode node = parseElement(body);
        if (node.tagName.equals("stream:stream")) {
            // The root stays open for the whole connection; its children are the stanzas.
            this.open.removeAllElements();
            return;
        }
        if (this.open.size() > 0) {
            ((XmlNode) this.open.lastElement()).children.addElement(node);
        }
        this.open.addElement(node);
        if (empty) {
            this.close();
        }
    }

    /** Ends the innermost open element; a finished stanza goes to the handler. */
    private void close() {
        XmlNode node = (XmlNode) this.open.lastElement();
        this.open.removeElementAt(this.open.size() - 1);
        if (this.open.size() == 0) {
            this.handler.handleStanza(node);
        }
    }

    /** "name a='1' b=\"2\"" -> element with its attributes (values unescaped). */
    private static XmlNode parseElement(String body) {
        int length = body.length();
        int i = 0;
        while (i < length && !isSpace(body.charAt(i))) {
            i++;
        }
        XmlNode node = new XmlNode(body.substring(0, i));
        while (i < length) {
            while (i < length && isSpace(body.charAt(i))) {
                i++;
            }
            int nameStart = i;
            while (i < length && body.charAt(i) != '=' && !isSpace(body.charAt(i))) {
                i++;
            }
            String name = body.substring(nameStart, i);
            while (i < length && (isSpace(body.charAt(i)) || body.charAt(i) == '=')) {
                i++;
            }
            if (i >= length) {
                break;
            }
            char q = body.charAt(i);
            if (q != '"' && q != '\'') {
                break;
            }
            int end = body.indexOf(q, i + 1);
            if (end < 0) {
                end = length;
            }
            if (name.length() > 0) {
                node.setAttribute(name, unescape(body.substring(i + 1, end)));
            }
            i = end + 1;
        }
        return node;
    }

    private static boolean isSpace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    private static String decode(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /** Decodes &lt; &gt; &amp; &quot; &apos; and numeric character references. */
    static String unescape(String text) {
        int amp = text.indexOf('&');
        if (amp < 0) {
            return text;
        }
        StringBuffer result = new StringBuffer(text.length());
        int from = 0;
        while (amp >= 0) {
            result.append(text.substring(from, amp));
            int semi = text.indexOf(';', amp);
            if (semi < 0) {
                from = amp;
                break;
            }
            String entity = text.substring(amp + 1, semi);
            if (entity.equals("lt")) {
                result.append('<');
            } else if (entity.equals("gt")) {
                result.append('>');
            } else if (entity.equals("amp")) {
                result.append('&');
            } else if (entity.equals("quot")) {
                result.append('"');
            } else if (entity.equals("apos")) {
                result.append('\'');
            } else if (entity.startsWith("#x") || entity.startsWith("#X")) {
                result.append((char) parseNumber(entity.substring(2), 16));
            } else if (entity.startsWith("#")) {
                result.append((char) parseNumber(entity.substring(1), 10));
            } else {
                result.append(text.substring(amp, semi + 1));
            }
            from = semi + 1;
            amp = text.indexOf('&', from);
        }
        if (from < text.length()) {
            result.append(text.substring(from));
        }
        return result.toString();
    }

    private static int parseNumber(String digits, int radix) {
        try {
            return Integer.parseInt(digits, radix);
        } catch (NumberFormatException e) {
            return '?';
        }
    }
}
