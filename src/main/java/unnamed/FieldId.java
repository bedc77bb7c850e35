/*
 * Names a data field identified by three integers: category, subcategory and flags. It is built
 * either from the three numbers or by parsing an "a,b,c" string. The name is resolved once, at
 * construction: toString produces the "a,b,c" text and resolveName matches it against a fixed
 * table. A triple not found in the table keeps its "a,b,c" text as its name.
 */
package unnamed;

public final class FieldId {
	private int category = 0;
	private int subcategory = 0;
	private int flags = 0;
	private String fieldName = "";
	
	public FieldId(int category, int subcategory, int flags) {
		this.category = category;
		this.subcategory = subcategory;
		this.flags = flags;
		resolveName();
	}

	/**
	 * Example "33,2,1": the first comma is at 2, giving category 33 and j=3; the next comma is at
	 * 4, giving subcategory 2 and j=5; flags then comes from 5 to the end, giving 1. With fewer
	 * than two commas the later fields stay 0, so "7,8" gives 7,0,0. A non-numeric part throws
	 * NumberFormatException.
	 */
	public FieldId(String fieldId) {
		int j = 0;
		// The search starts at index 1, so a character at index 0 is never treated as the
		// separator.
		int i = fieldId.indexOf(',', 1);
		if (i > 0) {
			category = Integer.parseInt(fieldId.substring(0, i));
			j = i + 1;
			i = fieldId.indexOf(',', j);
		}
		if (i > 0) {
			subcategory = Integer.parseInt(fieldId.substring(j, i));
			j = i + 1;
			i = fieldId.length();
		}
		if (i > 0)
			flags = Integer.parseInt(fieldId.substring(j, i));
		resolveName();
	}

	public final String toString() {
		return new StringBuffer().append(category).append(",").append(
				subcategory).append(",").append(flags).toString();
	}

	/**
	 * The table is matched on exact text, so the flags value matters: 33,2,1 names BID while
	 * 33,2,0 names LAST. 12,0,0 and 3,1,0 also map to LAST.
	 */
	private void resolveName() {
		fieldName = toString();
		if (fieldName.equals("12,0,0"))
			fieldName = Strings.LAST;
		else if (fieldName.equals("2,0,1"))
			fieldName = "Open";
		else if (fieldName.equals("4,0,1"))
			fieldName = "High";
		else if (fieldName.equals("5,0,1"))
			fieldName = "Low";
		else if (fieldName.equals("33,2,1"))
			fieldName = Strings.BID;
		else if (fieldName.equals("33,3,1"))
			fieldName = Strings.ASK;
		else if (fieldName.equals("33,191,1"))
			fieldName = "VWAP";
		else if (fieldName.equals("14,16,1"))
			fieldName = "Cumulative Volume";
		else if (fieldName.equals("33,537,1"))
			fieldName = "Net Change";
		else if (fieldName.equals("33,538,1"))
			fieldName = "Net Change Percentage";
		else if (fieldName.equals("6,206,0"))
			fieldName = "Timestamp";
		else if (fieldName.equals("33,608,1"))
			fieldName = "Close";
		else if (fieldName.equals("14,16,2"))
			fieldName = "Yesterdays Volume";
		else if (fieldName.equals("16,0,0"))
			fieldName = "52WkHigh";
		else if (fieldName.equals("17,0,0"))
			fieldName = "52WkLow";
		else if (fieldName.equals("33,2,0"))
			fieldName = Strings.LAST;
		else if (fieldName.equals("3,1,0"))
			fieldName = Strings.LAST;
	}

	public final String getFieldName() {
		return fieldName;
	}
}
