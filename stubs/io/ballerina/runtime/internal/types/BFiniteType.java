// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// A finite type: the set of values it holds.
package io.ballerina.runtime.internal.types;

import java.util.Set;

public class BFiniteType extends BType {

    private final String originalName;
    private final Set<Object> valueSpace;

    public BFiniteType(String name, String originalName, Set<Object> values, int typeFlags) {
        super(name, null);
        this.originalName = originalName;
        this.valueSpace = values;
    }

    public Set<Object> getValueSpace() {
        return valueSpace;
    }

    @Override
    public String toString() {
        return originalName;
    }
}
