/*
 * Holds an immutable pairing of a name with its ValueSpec.
 */
package entries;

import values.ValueSpec;

public final class Entry {
    public final String name;
    public final ValueSpec spec;

    public Entry(String name, ValueSpec spec) {
        this.name = name;
        this.spec = spec;
    }
}
