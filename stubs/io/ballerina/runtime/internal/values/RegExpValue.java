// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// A regular expression value, kept as the text of its pattern.
package io.ballerina.runtime.internal.values;

public class RegExpValue {

    private final String pattern;

    public RegExpValue(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return pattern;
    }
}
