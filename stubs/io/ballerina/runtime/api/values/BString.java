// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// Equal to, and hashed as, another of the same text, since map keys rely on it.
package io.ballerina.runtime.api.values;

public final class BString {

    private final String value;

    public BString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BString && ((BString) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
