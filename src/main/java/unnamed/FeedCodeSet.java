package unnamed;

/**
 * The FIX 4.2 dictionary of the trading engine: the standard header (BeginString, BodyLength,
 * MsgType, SenderCompID, TargetCompID, MsgSeqNum, SendingTime), the CheckSum trailer and the
 * repeating group 10035 of the position snapshot (UF), whose entries start with tag 55.
 */
public final class FeedCodeSet extends FixMessageSpec {
    public FeedCodeSet() {
        super(4, 2);
        this.addHeaderTag(8);
        this.addHeaderTag(9);
        this.addHeaderTag(35);
        this.addHeaderTag(49);
        this.addHeaderTag(56);
        this.addHeaderTag(34);
        this.addHeaderTag(52);
        this.addTrailerTag(10);
        this.getOrCreateField("10035").put(KeyedIntArrays.MEMBERS, new int[] {55, 10021, 10037, 6, 15, 167, 38, 60, 10013, 10028, 10029, 10038, 10040, 10041, 10022});
    }
}
