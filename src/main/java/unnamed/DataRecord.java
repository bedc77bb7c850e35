/*
 * Holds one record parsed from a tagged FieldMessage and serves its fields by column index. read
 * copies text tags into the fields, formats the numeric value from tag 31 with NumericFormatter at
 * the precision code from tag 10021, and wraps tag 60 in a DateFormatter. getField maps indices 0
 * to 7 onto these fields, translating status codes to display text and formatting the stored date.
 */
package unnamed;

public final class DataRecord {
    private String sender = "";
    private String topic = "";
    private String created = "";
    private String status = "";
    private String formattedValue = "";
    private String body = "";
    private DateFormatter attachment = null;
    private String tags = "";

    /**
     * Reads data from a protocol message.
     * Parses tag values and populates the item fields.
     *
     * @param message The protocol message to read from
     */
    public final void read(FieldMessage message) {
        message.getText(37);
        // A missing or unparsable precision falls back to format code 2, and an unparsable value
        // to 0.0.
        int precisionFraction = BlueUtils.parseIntOrDefault(message.getText(10021), 2);
        final double rawValue = BlueUtils.parseDoubleOrDefault(message.getText(31), 0.0);
        this.sender = message.getText(1);
        this.topic = message.getText(11);
        this.created = message.getText(17);
        this.status = message.getText(54);
        this.formattedValue = NumericFormatter.format(precisionFraction, rawValue);
        this.body = message.getText(32);
        String attachmentValue = message.getText(60);
        // Format 17 is used to parse the incoming text; getField later renders it with format 12.
        this.attachment = new DateFormatter(attachmentValue, (short) 17);
        this.tags = message.getText(76);
    }

    /**
     * Gets a field value by index.
     *
     * @param index The field index
     * @return The field value as a string
     */
    public final String getField(int index) {
        // Indices outside 0..7 match no case and return the empty string.
        String val = "";
        switch(index) {
            case 0:
                val = this.sender;
                break;
            case 1:
                val = this.topic;
                break;
            case 2:
                val = this.created;
                break;
            case 3:
                // A null status or any code other than "1", "2" and "5" shows as an empty string.
                val = "";
                if (this.status != null) {
                    if (this.status.equals("1")) {
                        val = Strings.statusCode1Text;
                    } else if (this.status.equals("2")) {
                        val = Strings.statusCode2Text;
                    } else if (this.status.equals("5")) {
                        val = Strings.statusCode5Text;
                    }
                }
                break;
            case 4:
                val = this.formattedValue;
                break;
            case 5:
                val = this.body;
                break;
            case 6:
                val = "";
                // Guards the state before read has run, when attachment is still null.
                if (this.attachment != null) {
                    val = this.attachment.format((short) 12, "");
                }
                break;
            case 7:
                val = this.tags;
        }

        return val;
    }
}
