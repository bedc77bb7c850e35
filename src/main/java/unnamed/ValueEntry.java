package unnamed;

/**
 * Holds an integer code and a string value given at construction.
 */
final class ValueEntry {

    int code = 0;
    String value = "";

    ValueEntry(OptionsForm poptions, int pcode, String pvalue) {
        this.code = pcode;
        this.value = pvalue;
    }

}
