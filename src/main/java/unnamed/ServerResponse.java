/*
 * Reads three strings from the buffered bytes in the constructor, in the order body, subtitle,
 * title. getTag returns code, which keeps its initial value 5002 because nothing here assigns it.
 */
package unnamed;

public final class ServerResponse extends BinaryBuffer {

    private String title;

    private String subtitle;

    private String body;

    private short code = 5002;

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getBody() {
        return body;
    }


    public ServerResponse(byte[] data) {
        super(data);
        // Changing the read order would change which field each string lands in.
        body = readString();
        subtitle = readString();
        title = readString();
    }


    public final short getTag() {
        return code;
    }

}
