package unnamed;

import java.util.Vector;

/**
 * Formats and parses numbers by format code 0..20. Scale-1 codes print plain decimals; the others
 * print whole'numerator with an optional sub-step after a dot.
 */
public final class NumericFormatter {
    /**
     * The four tables are parallel and indexed by format code. All of them must keep 21 entries to
     * match the range check in format.
     */
    private static short[] precisionTable = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 1, 1, 2, 2, 2, 2, 3, 3, 2, 2};
    private static short[] scaleTable = new short[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 4, 8, 16, 32, 64, 64, 128, 256, 32, 32};
    private static short[] stepTable = new short[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 4};
    private static short[] offsetTable = new short[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 2};

    /**
     * Format an object as a string.
     * @param code Format code.
     * @param value Double object to format.
     * @return String representation, or an empty string for null.
     */
    public static String formatObject(int code, Double value) {
        if (value == null) {
            return "";
        } else {
            return format(code, value.doubleValue());
        }
    }

    /**
     * Format a number using the specified format code.
     * @param code Format code (index into the format tables; out of range falls back to 2).
     * @param value Value to format.
     * @return Formatted string representation.
     */
    public static String format(int code, double value) {
        if (code < 0 || code >= 21) {
            code = 2;
        }

        short precision = precisionTable[code];
        short scale = scaleTable[code];
        short step = stepTable[code];
        short offset = offsetTable[code];
        // Scale 1 builds the decimal digits one at a time so that rounding can carry through the
        // whole number; for example, 9.996 at precision 2 gives 10.00.
        if (scale == 1) {
            boolean negative = value < 0.0;
            double abs = Math.abs(value);
            Vector digits = new Vector();
            long whole = (long) abs;
            double fraction = abs - whole;
            int intDigits = 0;

            long rest;
            // The do-while always emits at least one integer digit, so 0.25 prints as 0.25 rather
            // than .25.
            do {
                rest = whole / 10L;
                byte digit = (byte) (int) (whole % 10L);
                digits.insertElementAt(new Byte(digit), 0);
                intDigits++;
                whole = rest;
            } while (rest != 0L);

            for (int i = 0; i < precision; i++) {
                double shifted = fraction * 10.0;
                byte digit = (byte) (int) shifted;
                fraction = shifted - digit;
                digits.addElement(new Byte(digit));
            }

            // Rounds half up, based on the remainder left after the last kept digit.
            if (fraction >= 0.5) {
                int i = digits.size() - 1;
                boolean carry = true;
                for (; i >= 0 && carry; i--) {
                    byte digit = (byte) (((Byte) digits.elementAt(i)).byteValue() + 1);
                    if (digit >= 10) {
                        digit -= 10;
                    } else {
                        carry = false;
                    }
                    digits.setElementAt(new Byte(digit), i);
                }

                if (carry) {
                    digits.insertElementAt(new Byte((byte) 1), 0);
                    intDigits++;
                }
            }

            // When Labels.isActive() and BlueUtils.isArabic() both hold, the minus sign goes after
            // the digits.
            boolean signAfter = Labels.isActive() && BlueUtils.isArabic();
            StringBuffer buffer = new StringBuffer();
            if (!signAfter && negative) {
                buffer.append('-');
            }
            for (int i = 0; i < digits.size(); i++) {
                // The point goes before the first fractional digit; with precision 0 no point is
                // written.
                if (i == intDigits) {
                    buffer.append('.');
                }
                buffer.append(((Byte) digits.elementAt(i)).byteValue());
            }
            if (signAfter && negative) {
                buffer.append('-');
            }
            return buffer.toString();
        }

        // Adding 1/(2*scale) rounds to the nearest 1/scale. For example, with scale 32 and
        // precision 2, 1.5 gives 1.515625, which prints as 1'16.
        if (step == 1) {
            boolean negative = value < 0.0;
            double abs = Math.abs(value);
            double rounded = abs + 1.0 / (scale << 1);
            long whole = (long) rounded;
            double fraction = rounded - whole;
            StringBuffer buffer = new StringBuffer();
            boolean signAfter = Labels.isActive() && BlueUtils.isArabic();
            if (!signAfter && negative) {
                buffer.append('-');
            }
            buffer.append(whole);
            buffer.append('\'');
            // The numerator is zero-padded to precision digits, so 3 at precision 2 prints as 03.
            appendPadded(buffer, (int) (fraction * scale), precision);
            if (signAfter && negative) {
                buffer.append('-');
            }
            return buffer.toString();
        }

        // Each 1/scale unit is split into step sub-steps, printed after a dot with offset digits.
        // For example, with scale 64, step 2 and offset 1, 1.5078125 rounds to 65 sub-steps and
        // prints 1'32.5.
        boolean negative = value < 0.0;
        double abs = Math.abs(value);
        // Multiplication binds tighter than the shift, so this adds half of one 1/(scale*step)
        // unit.
        double rounded = abs + 1.0 / (scale * step << 1);
        long whole = (long) rounded;
        double fraction = rounded - whole;
        int steps = (int) (fraction * scale * step);
        int major = steps / step;
        // minor is (steps mod step)/step, which always lies in [0,1) as appendFraction requires.
        double minor = (double) (steps - major * step) / step;
        StringBuffer buffer = new StringBuffer();
        boolean signAfter = Labels.isActive() && BlueUtils.isArabic();
        if (!signAfter && negative) {
            buffer.append('-');
        }
        buffer.append(whole);
        buffer.append('\'');
        appendPadded(buffer, major, precision);
        buffer.append('.');
        appendFraction(buffer, minor, offset);
        if (signAfter && negative) {
            buffer.append('-');
        }
        return buffer.toString();
    }

    /**
     * Append fractional digits to a string buffer.
     * @param sb String buffer to append to.
     * @param fractionalValue Fractional portion (0 <= value < 1).
     * @param decimalPlaces Number of decimal places to render.
     */
    private static void appendFraction(StringBuffer sb, double fractionalValue, int decimalPlaces) {
        Preconditions.check(fractionalValue < 1.0D && fractionalValue >= 0.0D, "addFixedFloat should be 0..1: " + fractionalValue);
        // Digits are truncated, not rounded.
        while (decimalPlaces-- > 0) {
            double shifted = fractionalValue * 10.0;
            byte digit = (byte) (int) shifted;
            fractionalValue = shifted - digit;
            sb.append(digit);
        }
    }

    /**
     * Append an integer left-padded with zeros to the given width.
     * @param sb String buffer to append to.
     * @param value Value to append.
     * @param width Minimum number of digits.
     */
    private static void appendPadded(StringBuffer sb, int value, int width) {
        String text = String.valueOf(value);
        // Wider values are never cut: 5 at width 2 gives 05, and 123 gives 123.
        int padding = width - text.length();
        while (padding-- > 0) {
            sb.append('0');
        }
        sb.append(text);
    }

    /**
     * Parse a string value using the specified format code.
     * @param code Format code.
     * @param text String value to parse.
     * @param defaultValue Default value if parsing fails.
     * @return Parsed double value.
     */
    public static double parseValue(int code, String text, double defaultValue) {
        // Codes above 9 are parsed as whole'numerator; lower codes are parsed as plain
        // decimals.
        return code > 9 ? parseFraction(code, text, defaultValue) : BlueUtils.parseDoubleOrDefault(text, defaultValue);
    }

    /**
     * Check if a string is within valid range for the specified format code.
     * @param code Format code.
     * @param text String value to check.
     * @return True if within range.
     */
    public static boolean isInRange(int code, String text) {
        // -1 doubles as the failure marker, so text that parses to exactly -1 counts as out of
        // range.
        return code > 9 ? parseFraction(code, text, -1.0D) != -1.0D : true;
    }

    /**
     * Get the scale for a format code.
     * @param code Format code.
     * @return Scale value, or 0 past the end of the table.
     */
    public static int scaleOf(int code) {
        // Only the upper bound is checked, so a negative code throws
        // ArrayIndexOutOfBoundsException.
        return code < scaleTable.length ? scaleTable[code] : 0;
    }

    /**
     * Parse a string of the form whole'numerator.
     * @param code Format code.
     * @param text String to parse.
     * @param defaultValue Default value.
     * @return Parsed value.
     */
    private static double parseFraction(int code, String text, double defaultValue) {
        int quoteIdx;
        // A non-empty whole part must come before the quote; for example, "3'16" with scale 32
        // gives 3.5, while "'16" or text without a quote returns defaultValue.
        if ((quoteIdx = text.indexOf("'")) >= 1 && quoteIdx != text.length()) {
            String wholePart = text.substring(0, quoteIdx);
            String fractionPart = text.substring(quoteIdx + 1);
            short scale = scaleTable[code];
            double numerator;
            // The numerator must lie in 0..scale-1, so 32 is rejected when scale is 32.
            if (!((numerator = BlueUtils.parseDoubleOrDefault(fractionPart, -1.0D)) < 0.0D) && !(numerator > (double) (scale - 1))) {
                return BlueUtils.parseDoubleOrDefault(wholePart, defaultValue) + numerator / (double) scale;
            }
        }

        return defaultValue;
    }

    /**
     * Check if a string is numeric.
     * @param code Format code.
     * @param text String to check.
     * @return True if numeric.
     */
    public static boolean isNumeric(int code, String text) {
        boolean numeric = true;
        String allowed = "0123456789.";
        // The quote separator is allowed only for codes above 9. Signs are never allowed.
        if (code > 9) {
            allowed = allowed + "'";
        }

        for (int i = 0; i < text.length(); ++i) {
            if (allowed.indexOf(text.charAt(i)) == -1) {
                numeric = false;
                break;
            }
        }

        // Allowed characters alone are not enough. A negative parse result, including the -1 from
        // a failed parse such as "1..2", marks the text as non-numeric.
        if (numeric && parseValue(code, text, -1.0D) < 0.0D) {
            numeric = false;
        }

        return numeric;
    }
}
