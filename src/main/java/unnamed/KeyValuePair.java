/*
 * Holds a public key and value; the constructor ignores its argument.
 */
package unnamed;

public final class KeyValuePair
{
    public KeyValuePair(final TranslationSource source)
    {
    }

    public String key;
    public String value;
}
