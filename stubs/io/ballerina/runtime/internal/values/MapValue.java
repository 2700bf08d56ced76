// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.internal.values;

import java.util.Map;

public interface MapValue<K, V> extends Map<K, V> {
}
