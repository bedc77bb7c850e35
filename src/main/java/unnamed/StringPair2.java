package unnamed;

/**
 * Data holder pairing two strings together.
 */
public final class StringPair2 {
    /**
     * Both fields are public and any caller can reassign them.
     */
    public String first;
    public String second;

    /**
     * Leaves both fields null.
     */
    public StringPair2() {
    }

    public StringPair2(String a, String b) {
        first = a;
        second = b;
    }


}
