/*
 * Buffer holding a heading string then a content string, and reporting tag 1001.
 */
package unnamed;

final public class CodedMessage2 extends BinaryBuffer {

    public final short getTag() {
        return code;
    }

    public CodedMessage2(String heading, String content) {

        writeString(heading);
        writeString(content);
    }

    private short code = 1001;
}
