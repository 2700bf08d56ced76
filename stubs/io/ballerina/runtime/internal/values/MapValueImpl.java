// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// A map value of a mapping type; record value classes keep their fields themselves and the rest here.
// Once frozen, put and remove are refused, as for a read-only Ballerina value.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;

import java.util.LinkedHashMap;

public class MapValueImpl<K, V> extends LinkedHashMap<K, V> implements MapValue<K, V> {

    private final Type type;
    private volatile boolean frozen;

    public MapValueImpl(Type type) {
        this.type = type;
    }

    public MapValueImpl(TypedescValue typedesc) {
        this(typedesc.getDescribingType());
    }

    @Override
    public V put(K key, V value) {
        validateFreezeStatus();
        return putValue(key, value);
    }

    protected V putValue(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        validateFreezeStatus();
        return super.remove(key);
    }

    public void validateFreezeStatus() {
        if (frozen) {
            // The runtime reports a write to a frozen value as a Ballerina error, not
            // IllegalStateException.
            throw new IllegalStateException("modification not allowed on readonly value");
        }
    }

    @SuppressWarnings("unchecked")
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        for (BMapInitialValueEntry entry : initialValues) {
            putValue((K) entry.key, (V) entry.value);
        }
    }

    // Freezes this value and the map values it holds.
    public void freezeDirect() {
        frozen = true;
        for (Object value : values()) {
            if (value instanceof MapValueImpl) {
                ((MapValueImpl<?, ?>) value).freezeDirect();
            }
        }
    }
}
