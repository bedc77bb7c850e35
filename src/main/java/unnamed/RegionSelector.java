/*
 * Maps five region codes to display names from Strings, and keeps a current code and a list of
 * selected codes, both stored upper-cased. Name and code lists are built by enumerating the
 * Hashtable, so their order is the table's and not the order of the put calls.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class RegionSelector {

    private Vector selectedRegions;
    private String currentRegion;
    private Hashtable regionNames = new Hashtable();


    public RegionSelector() {
        this.regionNames.put("AM", Strings.REGION_AM);
        this.regionNames.put("EU", Strings.REGION_EU);
        this.regionNames.put("AS", Strings.REGION_AS);
        this.regionNames.put("ME", Strings.REGION_ME);
        this.regionNames.put("AF", Strings.REGION_AF);
        this.currentRegion="";
        this.selectedRegions = new Vector();
    }

    public final String[] getRegionNames() {
        Object key = null;
        String[] names = new String[this.regionNames.size()];
        Enumeration e = this.regionNames.keys();
        int counter = 0;
        while (e.hasMoreElements()) {
            key = e.nextElement();
            names[counter++] = (String)this.regionNames.get(key);
        }
        return names;
    }

    public final String joinRegionCodes(Vector pnames) {
        // Turns display names back into codes joined by commas, skipping names with no region.
        // Names for EU and AS give "EU,AS" or "AS,EU" depending on table order, and an empty
        // vector gives "".
        int counter = 0;
        if (pnames.size() <= 0) {
            return "";
        }
        String codesLine = "";
        Enumeration e = this.regionNames.keys();
        while (e.hasMoreElements()) {
            String regionCode = (String)e.nextElement();
            if (pnames.contains(this.regionNames.get(regionCode))) {
                if (counter == 0) {
                    codesLine = new StringBuffer().append(codesLine).append(regionCode).toString();
                } else {
                    codesLine = new StringBuffer().append(codesLine).append(",").append(regionCode).toString();
                }
                counter++;
            }
        }
        return codesLine;
    }

    public final String getCurrentRegionName() {
        // Gives "" for an unknown code, including the initial empty current region.
        if (this.regionNames.containsKey(this.currentRegion)) {
            return (String)this.regionNames.get(this.currentRegion);
        }
        else return "";
    }

    public final Vector getSelectedNames() {
        // Selected codes that are not in the table produce no name.
        Vector regionsList = new Vector();
        Object key = null;
        Enumeration e = this.regionNames.keys();
        while (e.hasMoreElements()) {
            key = e.nextElement();
            if (this.selectedRegions.contains(key)) {
                regionsList.addElement(this.regionNames.get(key));
            }
        }
        return regionsList;
    }

    public final void setCurrentRegion(String region) {
        // Upper-casing makes "eu" match the key "EU"; a null region throws NullPointerException.
        this.currentRegion = region.toUpperCase();
    }

    public final void addRegion(String region) {
        String regionCode = region.toUpperCase();
        // Duplicates are ignored after upper-casing, so adding "eu" then "EU" keeps one entry.
        if (!this.selectedRegions.contains(regionCode)) {
            this.selectedRegions.addElement(regionCode);
        }
    }

}
