/*
 * Holds one numeric reading as a Double, keeps its formatted text in step through
 * NumericFormatter, and records each change through the inherited setCount and setLevel. Every
 * setter skips an unchanged number; otherwise it sets count from the direction of the move, picks
 * a level, stores the value, refreshes text and marks the status valid. The setters differ in
 * input type (string or Double) and in what the level is judged against, and compareValue gives a
 * numeric order for sorting.
 */
package unnamed;

public final class NumericValue2 extends ExpiringStatus {
	/**
	 * Starts at 0.0, so a first input of "0" changes nothing and returns false.
	 */
	public Double value = new Double(0);
	private int kind = 0;
	public NumericValue2(int t) {
		kind = t;
		text = NumericFormatter.formatObject(kind, value);
	}
	/**
	 * Returns true only when the number changes; null or empty input returns false and leaves
	 * every field as is. Example: value 2.0 and input "3.5" give count 1, level 1 and text for
	 * 3.5.
	 */
	public final boolean setFromObject(Object s) {
		boolean changed = false;
		Double d = null;
		if (s != null && !s.equals("")) {
			d = new Double(BlueUtils.parseDoubleOrDefault(s.toString(), 0));
			if (! d.equals(value)) {
				// Count is left alone when either the old or the new number is zero.
				if (value.doubleValue() != 0.0 && d.doubleValue() != 0.0) {
					setCount( (d.doubleValue() > value.doubleValue()) ? 1 : 2);
				}
				if (d > 0) {
					setLevel(1);
				}
				else if (d < 0) {
					setLevel(2);
				}
				else {
					setLevel(0);
				}
				value = d;
				text = NumericFormatter.formatObject(kind, value);
				changed = true;
				valid = true;
			}

		}
		return changed;
	}
	public final boolean setFromObjectWithBounds(Object s,double ceil,double floor,
																							 double base) {
		boolean changed = false;

		Double d = null;
		if (s != null && !s.equals("")) {
			d = new Double(BlueUtils.parseDoubleOrDefault(s.toString(), 0));
			if (! d.equals(value)) {
				if (value.doubleValue() != 0.0 && d.doubleValue() != 0.0) {
					setCount( (d.doubleValue() > value.doubleValue()) ? 1 : 2);
				}
				// Level comes from the new number: 3 at ceil, 4 at floor, else 1 or 2 above or
				// below base, with a bound of 0 ignored. Example: ceil 12, floor 8, base 10 and
				// input 9 give level 2.
				if (d.doubleValue() == ceil && ceil != 0.0) {
					setLevel(3);
				}
				else if (d.doubleValue() == floor && floor != 0.0) {
					setLevel(4);
				}
				else if (d > base && base != 0.0) {
					setLevel(1);
				}
				else if (d < base && base != 0.0) {
					setLevel(2);
				}
				else {
					setLevel(0);
				}
				value = d;
				text = NumericFormatter.formatObject(kind, value);
				changed = true;
				valid = true;
			}
		}
		return changed;
	}

	public final boolean setFromObjectWithFourBounds(Object s,double ceil,double floor,
																							 double base,double last) {
		boolean changed = false;
		Double d = null;
		if (s != null && !s.equals("")) {
			d = new Double(BlueUtils.parseDoubleOrDefault(s.toString(), 0));
			if (! d.equals(value)) {
				if (value.doubleValue() != 0.0 && d.doubleValue() != 0.0) {
					setCount( (d.doubleValue() > value.doubleValue()) ? 1 : 2);
				}
				// The level is judged from last, not from the parsed number, so it can disagree
				// with the direction of value's own change.
				if (last == ceil && ceil != 0.0) {
					setLevel(3);
				}
				else if (last == floor && floor != 0.0) {
					setLevel(4);
				}
				else if ( last > base && base != 0.0) {
					setLevel(1);
				}
				else if (last < base && base != 0.0) {
					setLevel(2);
				}
				else {
					setLevel(0);
				}
				value = d;
				text = NumericFormatter.formatObject(kind, value);
				changed = true;
				valid = true;
			}
		}
		return changed;
	}
	public final boolean setValue(Double d) {
		boolean changed = false;
		if (! d.equals(value)) {
			// Only the old value must be non-zero here, so a move from 5 to 0 still sets count 2.
			if (value.doubleValue() != 0.0) {
				setCount( (d.doubleValue() > value.doubleValue()) ? 1 : 2);
			}

			if (d > 0) {
				setLevel(1);
			}
			else if (d < 0) {
				setLevel(2);
			}
			else {
				setLevel(0);
			}
			value = d;
			text = NumericFormatter.formatObject(kind, value);
			changed = true;
			valid = true;
		}
		return changed;
	}
	public final boolean setValueWithBounds(Double d, double ceil,
																							 double floor,
																							 double base,
																							 double d2) {
		boolean changed = false;
		if (! d.equals(value)) {
			if (value.doubleValue() != 0.0) {
				setCount( (d.doubleValue() > value.doubleValue()) ? 1 : 2);
			}
			// Level is judged from d2 by the same rules as setFromObjectWithFourBounds, while d
			// becomes the stored value.
			if (d2 == ceil && ceil != 0.0) {
				setLevel(3);
			}
			else if (d2 == floor && floor != 0.0) {
				setLevel(4);
			}
			else if (d2 > base && base != 0.0) {
				setLevel(1);
			}
			else if (d2 < base && base != 0.0) {
				setLevel(2);
			}
			else {
				setLevel(0);
			}
			value = d;
			text = NumericFormatter.formatObject(kind, value);
			changed = true;
			valid = true;
		}
		return changed;
	}
	public final int compareValue(NumericValue2 other) {
		int result = 0;
		if (value > other.value) {
			result = 1;
		}
		else if (value < other.value) {
			result = -1;
		}
		return result;
	}
}
