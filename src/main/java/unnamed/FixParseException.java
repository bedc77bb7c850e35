package unnamed;

/**
 * A FIX text that FixParser cannot read: missing framing, wrong body length or checksum.
 */
public final class FixParseException extends Exception {
    public FixParseException(String message) {
        super(message);
    }
}
