package unnamed;

import java.util.Hashtable;

/**
 * A named FIX field definition holding int arrays by key. A repeating group is defined under
 * the name of its count tag, with its member tags under MEMBERS (the first member starts each
 * entry).
 */
public final class KeyedIntArrays {
    public static final String MEMBERS = "members";

    private final String name;
    private final Hashtable arrays = new Hashtable();

    public KeyedIntArrays(String name) {
        this.name = name;
    }

    public final void put(String key, int[] values) {
        this.arrays.put(key, values);
    }

    /** The array stored under key, or null. */
    public final int[] get(String key) {
        return (int[]) this.arrays.get(key);
    }

    /** Whether tag is in the array stored under key. */
    public final boolean contains(String key, int tag) {
        int[] values = this.get(key);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == tag) {
                    return true;
                }
            }
        }
        return false;
    }
}
