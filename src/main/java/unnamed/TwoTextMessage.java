package unnamed;

final public class TwoTextMessage extends BinaryBuffer {

    public final String getFirstText() {
        return (this.firstText);
    }
    private String firstText;
    // read by the field initializer, so it comes before firstText in the payload
    private String secondText = this.readString();

    public final String getSecondText() {
        return (this.secondText);
    }
    private short _tag = 4101;

    public final short getTag() {
        return (this._tag);
    }

    public TwoTextMessage(final byte[] DatagramBytes) {
        super(DatagramBytes);
        this.firstText = this.readString();
    }
}
