/*
 * Holds a numeric status value with its percent text and records how it changed on each update.
 * Both setters do nothing and return false when the new value equals the current one. Otherwise
 * they record the direction through setCount (1 up, 2 down, skipped while the old value is zero),
 * pick a level, reformat the text and mark the status valid. compareValue orders two values
 * numerically, treating NaN as zero.
 */
package unnamed;

public final class NumericValue extends ExpiringStatus {

    /**
     * Starts at zero, so the first update never sets a direction count.
     */
    public Double        value = new Double(0);

    public NumericValue() {
        text = BlueUtils.formatPercent(value);
    }

    public final boolean setValue(final Double value) {
        boolean updated = false;
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 count as
        // different.
        if (!value.equals(this.value)) {
            if (this.value.doubleValue() != 0) {
                setCount(value.doubleValue() > this.value.doubleValue() ? 0x01 : 0x02);
            }
            // Level follows the sign of the new value: 1 positive, 2 negative, 0 zero.
            if (value > 0) {
                setLevel(1);
            } else if (value < 0) {
                setLevel(2);
            } else {
                setLevel(0);
            }
            this.value = value;
            text = BlueUtils.formatPercent(this.value);
            updated = true;
            valid = true;
        }
        return updated;
    }

    public final boolean setValueWithThresholds(final Double value, final double prev2, final double prev, final double old, double avgValue) {
        boolean updated = false;
        if (!value.equals(this.value)) {
            if (this.value.doubleValue() != 0) {
                setCount(value.doubleValue() > this.value.doubleValue() ? 0x01 : 0x02);
            }
            // The first matching rule wins, and a zero threshold disables its rule. For example,
            // avgValue 5 with prev2 0 and prev 5 gives level 4.
            if (avgValue == prev2 && prev2 != 0) {
                setLevel(3);
            } else if  (avgValue == prev && prev != 0) {
                setLevel(4);
            } else if (avgValue > old && old != 0) {
                setLevel(1);
            } else if (avgValue < old && old != 0) {
                setLevel(2);
            } else {
                setLevel(0);
            }
            this.value = value;
            text = BlueUtils.formatPercent(this.value);
            updated = true;
            valid = true;
        }
        return updated;
    }

    public final int compareValue(final NumericValue status) {
        double d1 = value.doubleValue();
        double d2 = ((NumericValue) status).value.doubleValue();

        // NaN is normalised so it sorts like zero; for example, NaN compared with -1 returns 1.
        if (Double.isNaN(d1)) {
            d1 = 0;
        }
        if (Double.isNaN(d2)) {
            d2 = 0;
        }

        if (d1 > d2) {
            return 1;
        } else if (d1 < d2) {
            return -1;
        } else {
            return 0;
        }
    }
}
