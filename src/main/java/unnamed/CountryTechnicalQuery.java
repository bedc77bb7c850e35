/*
 * Requests the stored procedure spTechAnalysis_Country for one country id and turns the tokenized
 * reply into a RowData list of ListRow entries. queryCountry starts the request. onSuccess runs
 * when the reply arrives, parses each record into a row, inserts section header rows and tells the
 * TechnicalAnalysisForm passed in through onLoaded. onFinished reports false to the same callback.
 * The parsed list stays in the public result field.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class CountryTechnicalQuery extends DbiRequestHandler {
    /**
     * Replaced by a new RowData on each successful parse, so earlier results are dropped.
     */
    public RowData result;
    private TechnicalAnalysisForm callback;

    public CountryTechnicalQuery(final TechnicalAnalysisForm callback) {
        this.callback = callback;
    }

    /**
     * The country id is sent as the single parameter "E=<id>"; for example, id 12 gives "E=12".
     */
    public final void queryCountry(final int countryId) { this.startRequest("spTechAnalysis_Country", "E=" + countryId);
        BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spTechAnalysis_Country");
    }

    @Override
    protected final void onSuccess() {
        // On a failed request no list is built and the callback gets false.
        if (!this.hasFailed()) {
            this.result = new RowData();
            final ListRow headerRow = new ListRow(this.result);
            boolean firstHeaderAdded = false;
            boolean secondHeaderAdded = false;
            // Each record in the reply starts at a "T" token, and its key/value pairs are read
            // until getKey returns null or an empty key.
            while (this.hasToken("T")) {
                // The "L" header goes in before the first record whatever that record's key is, so
                // a reply with records always starts with it, while an empty reply leaves the list
                // empty.
                if (!firstHeaderAdded) {
                    headerRow.key = "L";
                    headerRow.suffix = Strings.sectionLHeader;
                    headerRow.header = true;
                    this.result.add(headerRow);
                    firstHeaderAdded = true;
                }
                String key = this.getKey();
                final ListRow row = new ListRow(this.result);
                for (; key != null && key.length() > 0; key = this.getKey()) {
                    final String value = this.getValue();
                    // "I" is tested on its own, outside the else-if chain. A non-numeric value
                    // throws NumberFormatException out of onSuccess, as do "X", "Y" and "Z" below.
                    if (key.equals("I")) {
                        row.id = Integer.parseInt(value);
                    }
                    if (key.equals("B")) {
                        row.key = value;
                    }
                    else if (key.equals("E")) {
                        row.exchange = value;
                    }
                    else if (key.equals("D")) {
                        row.description = value;
                    }
                    else if (key.equals("S")) {
                        row.suffix = value;
                    }
                    else if (key.equals("T")) {
                        if (value.equals("L")) {
                            row.typeName = Strings.typeNameL;
                        }
                        else if (value.equals("S")) {
                            row.typeName = Strings.typeNameS;
                        }
                        else if (value.equals("I")) {
                            row.typeName = Strings.typeNameI;
                        }
                    }
                    else if (key.equals("P")) {
                        row.pair = value;
                    }
                    else if (key.equals("L")) {
                        row.lastName = value;
                    }
                    else if (key.equals("U")) {
                        row.unit = value;
                    }
                    else if (key.equals("N")) {
                        row.name = value;
                    }
                    else if (key.equals("X")) {
                        row.x = Integer.parseInt(value);
                    }
                    else if (key.equals("Y")) {
                        row.y = Integer.parseInt(value);
                    }
                    else if (key.equals("Z")) {
                        row.z = Integer.parseInt(value);
                    }
                    else if (key.equals("C")) {
                        row.code = value;
                    }
                    else if (key.equals("F")) {
                        row.feed = value;
                    }
                    else if (key.equals("R")) {
                        // Any non-zero number means reversed, and text that does not parse counts
                        // as 0, so not reversed.
                        row.reversed = (BlueUtils.parseIntOrDefault(value, 0) != 0);
                    }
                    else if (key.equals("G")) {
                        // Unlike the other numeric keys, a bad category is logged and skipped,
                        // leaving the row's category unchanged.
                        try {
                            row.category = Integer.parseInt(value);
                        }
                        catch (Exception ex) {
                            System.out.println("DBICountryTechnicalAnalysis : Unknown instrument category " + value);
                        }
                    }
                }
                // The "R" header is placed just before the first row whose B value is "R". For
                // example, records with B = L, L, R, R give [L header, L, L, R header, R, R].
                if (!secondHeaderAdded && row.key.equals("R")) {
                    final ListRow secondHeaderRow;
                    (secondHeaderRow = new ListRow(this.result)).key = "R";
                    secondHeaderRow.suffix = Strings.sectionRHeader;
                    secondHeaderRow.header = true;
                    this.result.add(secondHeaderRow);
                    secondHeaderAdded = true;
                }
                this.result.add(row);
            }
            this.callback.onLoaded(true);
        }
        else {
            this.callback.onLoaded(false);
        }
    }

    @Override
    protected final void onFinished(final boolean success) {
        // Reports false whatever success value is passed in.
        this.callback.onLoaded(false);
    }
}
