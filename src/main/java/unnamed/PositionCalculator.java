/*
 * Builds a position's figures from a FieldMessage. The constructor fixes the precision of each
 * numeric holder, and loadFrom reads text fields by numeric tag. loadFrom decodes a Base64 UTF-8
 * description and derives cost as share times rate, optionally rescaled by baseRate and scale.
 * recalculate derives amount, profit and percentage from value, and update runs loadFrom and then
 * recalculate.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

// Position calculator
public final class PositionCalculator {
    
    
    
    // Methods
    public PositionCalculator(FieldMessage params) {
        // This default is replaced once field 10021 is read; a value that cannot be parsed falls
        // back to 2.
        this.decimals = ViewModes.DEFAULT_PRECISION;
        
        // Label
        this.label = params.getText(55);
        BlueUtils.splitString(this.label, ".");
        
        // Decimals
        String strDec = params.getText(10021);
        this.decimals = BlueUtils.parseIntOrDefault(strDec, 2);
        
        // Values
        this.rate = new NumericValue2(0);
        // Each precision is fixed here: 0 for rate, 2 for the money figures, 3 for margin, and
        // decimals for value and share.
        this.cost = new NumericValue2(2);
        this.offset = new NumericValue2(2);
        this.amount = new NumericValue2(2);
        this.profit = new NumericValue2(2);
        this.fee = new NumericValue2(2);
        this.percentage = new NumericValue();
        this.value = new NumericValue2(this.decimals);
        this.share = new NumericValue2(this.decimals);
        // Both dates use type 17, so their sort key is the formatter's style-14 output.
        this.startDate = new DateField((short) 17);
        this.endDate = new DateField((short) 17);
        this.margin = new NumericValue2(3);

        this.baseRate = 0.0D;
        this.scale = 0.0D;
        
        // Load values        
        loadFrom(params);
    }
    
    
    // Methods
    public final boolean hasRate() {
        // True for any non-zero rate, including a negative one.
        return rate.value.doubleValue() != 0.0D;
    }
    
    
    public final String getDisplayName() {
        // Falls back to the label when no description has been decoded.
        if (this.description.equals(""))
            return this.label;

        return this.description;
    }
    
    private void loadFrom(FieldMessage params) {
        String strNote = params.getText(10037);
        String str;
        // An empty field 10037 keeps the previous description; an encoding failure sets it to
        // empty.
        if (strNote.length() > 0) {
            try {
                str = new String(Base642.decode(strNote), "UTF-8");
            } catch(UnsupportedEncodingException exc) {
                str = "";
            }

            this.description = str;
        }
        
        this.share.setFromObject(params.getText(6));
        this.note = params.getText(15);
        this.source = params.getText(167);
        this.rate.setFromObject(params.getText(38));
        this.endDate.setValue(params.getText(60));
        this.startDate.setValue(params.getText(10013));
        this.offset.setFromObject(params.getText(10028));
        this.margin.setFromObject(params.getText(10029));
        this.fee.setFromObject(params.getText(10038));
        this.baseRate = BlueUtils.parseDoubleOrDefault(params.getText(10040), 0.0D);
        this.scale = BlueUtils.parseDoubleOrDefault(params.getText(10041), 0.0D);
        
        // Example: share 10 and rate 12.5 give 125; with baseRate 2 and scale 1 that becomes 62.5.
        // The conversion runs only when both are non-zero, which avoids dividing by zero.
        double rate = this.share.value.doubleValue() * this.rate.value.doubleValue();
        if (this.baseRate != 0.0D && this.scale != 0.0D)
            rate = rate / this.baseRate * this.scale;

        this.cost.setValue(new Double(rate));
        
        // Only the first three comma-separated tokens are read, and unparsable ones become 0.
        // Extra tokens are ignored, and missing tokens leave the earlier codes unchanged.
        TextTokenizer tkz = new TextTokenizer(params.getText(10022), ",");
        int n = tkz.countTokens();

        for (int i = 0; i < n; i++) {
            String value = tkz.nextToken();
            
            switch(i) {
                case 0:
                    this.firstCode = BlueUtils.parseIntOrDefault(value, 0);
                    break;
                case 1:
                    this.secondCode = BlueUtils.parseIntOrDefault(value, 0);
                    break;
                case 2:
                    this.thirdCode = BlueUtils.parseIntOrDefault(value, 0);
                    break;
            }
        }
    }

    public final void recalculate() {
        // A zero value leaves amount, profit and percentage at their previous results.
        if ( this.value.value.doubleValue() == 0.0D) {
            return;
        }
        
        // Amount is value times rate, rescaled the same way as cost so the two are comparable;
        // value 12 and rate 12.5 give 150.
        this.amount.setValue(new Double(
            this.value.value.doubleValue() * this.rate.value.doubleValue()));

        if ( this.baseRate != 0.0D &&  this.scale != 0.0D) { // convert to base
            this.amount.setValue(new Double(
                this.amount.value.doubleValue() / this.baseRate *  this.scale));
        }
        
        this.profit.setValue(new Double(
            (this.amount.value.doubleValue() -  this.cost.value.doubleValue())));
        
        // A zero profit or cost leaves percentage unchanged. Example: amount 150, cost 125 gives
        // profit 25 and 25 / |125| * 100 = 20.
        if (this.profit.value.doubleValue() != 0.0D && this.cost.value.doubleValue() != 0.0D) {
            double perc = (this.profit.value.doubleValue() /
                Math.abs( this.cost.value.doubleValue()));
            this.percentage.setValue(new Double(perc * 100.0D));
        }
    }

    public final void update(FieldMessage params) {
        // Loading comes first so the recalculation uses the new rate, share and cost.
        loadFrom(params);
        recalculate();
    }


    // Properties
    public String label = "";
    public String description = "";
    public String note = "";
    public String source = "";
    public DateField startDate;
    public DateField endDate;
    public int decimals;
    public int firstCode;
    public int secondCode;
    public int thirdCode;
    public NumericValue2 share;
    public NumericValue percentage;
    public NumericValue2 value;
    public NumericValue2 rate;
    public NumericValue2 cost;
    private NumericValue2 offset;
    public NumericValue2 margin;
    public NumericValue2 fee;
    public NumericValue2 amount;
    public NumericValue2 profit;
    /**
     * A baseRate or scale of 0 means no conversion is applied.
     */
    private double scale;
    private double baseRate;
}
