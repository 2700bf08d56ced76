// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// One key and value with which a mapping constructor fills a new map value.
package io.ballerina.runtime.api.values;

public final class BMapInitialValueEntry {

    public final Object key;
    public final Object value;

    public BMapInitialValueEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
