/*
 * Reads a name string from the given bytes once, at construction, and keeps it for getName,
 * alongside a short tag code.
 */
package unnamed;

public final class DeviceRecord extends BinaryBuffer {
    private String name;
    private short code = -9999;

    public final String getName() {
        return name;
    }

    public DeviceRecord(byte[] val) {
    	super(val);
    	// Read once here, after the buffer is set up, so later calls to getName never read the
    	// buffer again.
    	this.name = this.readString();
    }

	public final short getTag() {
		return code;
	}
}
