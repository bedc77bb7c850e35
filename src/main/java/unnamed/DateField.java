/*
 * Holds a date or time as raw text, turns it into a DateFormatter using a short type code, and
 * keeps a normalized string key for sorting. setValue stores the text, marks the inherited valid
 * flag, rebuilds the formatter and derives the key. getTimeText and getShortText render the
 * formatter, or return "-" when there is none or the field is not valid. compareValue orders two
 * fields by their keys.
 */
package unnamed;

public final class DateField extends ExpiringStatus {
    
    
    
    // Methods
    public DateField(short dateType) {               
        // Starts with no formatter and empty text, so getDateValue returns null until text is set.
        this.dateValue = null;
        this.rawText = "";
        this.dateType = dateType;
    }
    
    public final DateFormatter getDateValue() {       
        // Builds the formatter lazily, and only when non-empty text exists; later calls reuse the
        // cached instance.
        if (this.dateValue == null && this.rawText != null && !this.rawText.equals(""))
            this.dateValue = new DateFormatter(this.rawText, this.dateType);
        
        return this.dateValue;
    }
    
    public final String getTimeText() {
        // Stays "-" when there is no formatter or the field is not valid.
        String shortForm = "-";
        if (this.dateValue != null && this.valid) {
            String hour = "";
            String minute = "";
            String second = "";
            
            // Values 0 to 9 go through padNumber with width 2; any other value uses its plain
            // decimal form.
            if (this.dateValue.getHour() < 10 && this.dateValue.getHour() >= 0)                
                hour = DateFormatter.padNumber(this.dateValue.getHour(), 2);
            else                
                hour = Integer.toString(this.dateValue.getHour());
            
            if (this.dateValue.getMinute() < 10 && this.dateValue.getMinute() >= 0)
                minute = DateFormatter.padNumber(this.dateValue.getMinute(), 2);
            else                
                minute = Integer.toString(this.dateValue.getMinute());
            
            if (this.dateValue.getSecond() < 10 && this.dateValue.getSecond() >= 0)
                second = DateFormatter.padNumber(this.dateValue.getSecond(), 2);
            else                
                second = Integer.toString(this.dateValue.getSecond());

            // If any part is empty, the result is an empty string rather than a partial time.
            if (hour.equals("") || minute.equals("") || second.equals("")) {
                shortForm = "";
            } else {
                shortForm = hour + ":" + minute + ":" + second;
            }
        }

        return shortForm;
    }
    
    public final String getShortText() {
        String shortForm = "-";

        if (this.dateValue != null && this.valid) {
            shortForm = this.dateValue.format((short)1, "");
        }

        return shortForm;
    }
    
    /**
     * A null other ranks this field after it; the method also returns 1 when either key is
     * missing.
     */
    public final int compareValue(DateField other) {
        if (other == null)
            return 1;
        
        if (this.normalized != null && other.normalized != null)
            return normalized.compareTo(other.normalized);
        
        return 1;
    }
    
    public final void setValue(Object dateValue) {
        // A null argument keeps the stored text and the valid flag, but the formatter and the key
        // are still rebuilt from the stored text.
        if (dateValue != null) {
            this.rawText = (String)dateValue;
            this.dateValue = null;
            this.valid = true;
        }
        
        // The formatter is rebuilt on every call; the type 17 branch below reads from it.
        this.dateValue = new DateFormatter(this.rawText, this.dateType); /* force
                                                                            generation */     
        String text = this.rawText;
        String day = "";
        String month = "";
        String year = "";
        String hour = "";
        String minute = "";
        String second = "";
        
        // Type 13 uses the text itself as the key; type 17 uses the formatter's style-14 output.
        if (this.dateType == 13) {
            this.normalized = text;
            return;
        }
        
        if (this.dateType == 17) {
            this.normalized = this.dateValue.format((short)14, "");
            return;
        }
        
        // Other types read fixed positions: "DD.MM.YYYY" first, then "hh:mm" from index 11, and
        // ":ss" only when the length is exactly 19.
        if (text.length() > 9) {
            day = text.substring(0, 2);
            month = text.substring(3, 5);
            year = text.substring(6, 10);
            
            if (text.length() > 15) { // time
                hour = text.substring(11, 13);
                minute = text.substring(14, 16);
                if (text.length() == 19) { // with seconds
                    second = text.substring(17, 19);
                } 
            }
        }
        
        // Year comes first, so "DD.MM.YYYY hh:mm:ss" gives YYYYMMDDhhmmss and same-shaped keys
        // sort in time order; text of 9 characters or fewer gives an empty key.
        this.normalized = year + month + day + hour + minute + second;
    }
    
    private DateFormatter dateValue;
    private String rawText;
    private String normalized;
    private short dateType;    
}
