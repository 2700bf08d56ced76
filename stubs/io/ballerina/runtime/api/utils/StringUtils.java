// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.api.utils;

import io.ballerina.runtime.api.values.BString;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * A null string gives a BString holding null here; the runtime's fromString gives null.
     */
    public static BString fromString(String s) {
        return new BString(s);
    }
}
