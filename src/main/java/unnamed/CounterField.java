package unnamed;

/**
 * A whole-number value with its text (queue sizes, ranks, totals). As with NumericValue2, the
 * count records the direction of the last move (1 up, 2 down) and the level the sign of the value
 * (1 positive, 2 negative, 0 zero).
 */
public final class CounterField extends ExpiringStatus {
	public Integer value = new Integer(0);

	public CounterField() {
		text = value.toString();
	}

	/**
	 * Null or empty input, or an unchanged value, leaves the field untouched and returns false.
	 * Text that is not a number counts as 0.
	 */
	public final boolean setFromObject(Object s) {
		if (s == null || s.equals("")) {
			return false;
		}
		return setValue(new Integer(BlueUtils.parseIntOrDefault(s.toString().trim(), 0)));
	}

	/**
	 * The direction is recorded whenever the old value is non-zero. Returns true on change.
	 */
	public final boolean setValue(Integer v) {
		boolean changed = false;
		if (!v.equals(value)) {
			if (value.intValue() != 0) {
				setCount((v.intValue() > value.intValue()) ? 1 : 2);
			}
			if (v.intValue() > 0) {
				setLevel(1);
			} else if (v.intValue() < 0) {
				setLevel(2);
			} else {
				setLevel(0);
			}
			value = v;
			text = value.toString();
			changed = true;
			valid = true;
		}
		return changed;
	}

	public final int compareValue(CounterField other) {
		int a = value.intValue();
		int b = other.value.intValue();
		return (a > b) ? 1 : ((a < b) ? -1 : 0);
	}
}
