/*
 * Collects data written through DataOutputStream in memory, starting with the short given to the
 * constructor. On close, it hands the bytes to RmsStore to be queued under the key.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class RecordWriter extends DataOutputStream
{
    private String key;
    
    RecordWriter(final String key, final short v) {
        super(new ByteArrayOutputStream());
        this.key = key;
        // An exception while writing the initial short is swallowed.
        try {
            this.writeShort(v);
        }
        catch (Exception ex) {}
    }
    
    public final void close() throws IOException {
        // The buffer is read and queued before super.close, so the queued bytes include everything
        // written up to this call.
        final ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream)this.out;
        RmsStore.enqueueWrite(RmsStore.getInstance(), this.key, byteArrayOutputStream.toByteArray());
        super.close();
    }
}
