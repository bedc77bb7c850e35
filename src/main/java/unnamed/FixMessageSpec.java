/*
 * Base for describing one FIX protocol version: subclasses register header and trailer tag numbers
 * in order, plus named field entries created on demand. The major and minor version form the
 * protocol id.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

// FIX protocol message specification - base class
public abstract class FixMessageSpec {
    protected Vector headerTags;
    protected Vector trailerTags;
    /**
     * Maps each field name to its KeyedIntArrays entry.
     */
    private Hashtable fieldsByName;
    
    private int majorVersion;
    private int minorVersion;    
    
    
    
    // Methods    
    public FixMessageSpec(int major, int minor) {
        this.majorVersion = 0;
        this.minorVersion = 0;

        this.headerTags = new Vector();
        this.trailerTags = new Vector();
        this.fieldsByName = new Hashtable();

        this.majorVersion = major;
        this.minorVersion = minor;
    }
    protected final void addHeaderTag(int tag) {
        this.headerTags.addElement(Boxes.box(tag));
    }

    protected final void addTrailerTag(int tag) {
        this.trailerTags.addElement(Boxes.box(tag));
    }

    public final KeyedIntArrays getOrCreateField(String fieldName) {
        KeyedIntArrays box;
        // One entry per name: repeated calls with the same name return the same object.
        if ((box = (KeyedIntArrays) this.fieldsByName.get(fieldName)) == null) {
            box = new KeyedIntArrays(fieldName);
            this.fieldsByName.put(fieldName, box);
        }

        return box;
    }

    public final KeyedIntArrays getField(String fieldName) {
        // Returns null for an unknown name, unlike getOrCreateField.
        return (KeyedIntArrays) this.fieldsByName.get(fieldName);
    }

    public final String getProtocolId() {
        // For example, major 4 and minor 2 give "FIX.4.2".
        return "FIX." + (new Integer(this.majorVersion)).toString() + "." +
                (new Integer(this.minorVersion)).toString();
    }
}
