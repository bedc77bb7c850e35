/*
 * Writes the three constructor strings into the buffer in order; getTag always returns 4001.
 */
package unnamed;

public final class ServerConfig extends BinaryBuffer {

    private short port = 4001;

    public final short getTag() {
        return this.port;
    }

    public ServerConfig(String pname, String pip, String ptoken) {
        this.writeString(pname);
        this.writeString(pip);
        this.writeString(ptoken);
    }

}
