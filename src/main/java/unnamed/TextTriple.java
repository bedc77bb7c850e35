/*
 * Holds three public strings set by the constructor; its ContactReader argument is ignored, and
 * the constructor overwrites the empty defaults.
 */
package unnamed;

public final class TextTriple {

    public TextTriple(final ContactReader imContacts, final String first, final String second, final String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    public String first = "";
    public String second = "";
    public String third = "";
}
