/*
 * Builds a binary message whose body is one timestamp written through the inherited writeLong, and
 * reports the fixed tag 1011.
 */
package unnamed;

public final class ConnectionStatusMessage extends BinaryBuffer {

  private long timestamp;

  private short statusCode;

  public ConnectionStatusMessage(long timestamp) {
    statusCode = 1011;
    this.timestamp = timestamp;
    writeLong(this.timestamp);
  }

  public final short getTag() {
    return statusCode;
  }

}
