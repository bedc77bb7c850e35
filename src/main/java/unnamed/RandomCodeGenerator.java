package unnamed;

import java.util.Random;

/**
 * Utility to generate random strings.
 */
public final class RandomCodeGenerator {

    /**
     * A set of characters from which our string will be created.
     */
    private static char[] ALPHANUMERIC;
    
    static {
        // The digits are listed twice, so each digit is drawn more often than any letter.
        final String alphanumString = "0123456789abcdefghijklmnopqrstuvwxyz" +
                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        ALPHANUMERIC = alphanumString.toCharArray();
    }
    
    /**
     * Structure to generate pseudo-random data.
     */
    private static Random random = new Random();
    
    /**
     * Create a random string of five characters.
     * @param randomLength not used; the length is always five.
     * @return a random string of five characters.
     */
    public static String randomCode(final int randomLength) {
        // Always five characters, whatever randomLength is.
        char[] generatedCode = new char[5];
        for (int i = 0; i < generatedCode.length; i++) {
            generatedCode[i] = ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)];
        }
        return new String(generatedCode);
    }
}
