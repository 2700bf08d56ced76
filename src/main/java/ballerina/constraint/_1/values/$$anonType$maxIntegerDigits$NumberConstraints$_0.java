/*
 * Implements a two-field record on top of the Ballerina runtime map, with the int field and the
 * string field held in Java fields and any other key kept by the inherited MapValueImpl. Each
 * public operation turns the BString key into a Java string, switches on it, and only defers to
 * the superclass for names outside the two fields. The key, value and entry views list both fields
 * ahead of the inherited data, and size treats both as always present. Removal of a field and
 * clearing the map are refused.
 */
package ballerina.constraint._1.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.TypedescValue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map value of an anonymous record type with an int {@code value} field and a {@code message} field.
 */
public final class $$anonType$maxIntegerDigits$NumberConstraints$_0<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Kept unboxed; get boxes it to a Long and writes go through TypeChecker.anyToInt.
     */
    long value;
    BString message;

    // Basic ops

    @Override
    public V get(Object key) {
        // A key of any type other than BString throws ClassCastException at this cast; the
        // original object is still passed on for the inherited lookup.
        return (V) get(((BString) key).getValue(), key);
    }

    public Object get(String key, Object reference) {
        switch (key) {
            case "value" -> {
                return value;
            }
            case "message" -> {
                return message;
            }
        }
        // Other names are resolved by the inherited map storage.
        return super.get(reference);
    }

    public Long getIntValue(BString key) {
        switch (key.getValue()) {
            case "value" -> {
                return value;
            }
        }
        // Any other key falls back to get with a Long cast, which throws if the stored value is
        // not a Long.
        return (Long) get(key);
    }

    public BString getStringValue(BString key) {
        switch (key.getValue()) {
            case "message" -> {
                return message;
            }
        }
        return (BString) get(key);
    }

    public long getUnboxedIntValue(BString key) {
        switch (key.getValue()) {
            case "value" -> {
                return value;
            }
        }
        // Other keys are converted by TypeChecker.anyToInt rather than cast.
        return TypeChecker.anyToInt(get(key));
    }

    @Override
    protected V putValue(K key, V newValue) {
        return (V) putValue(((BString) key).getValue(), key, newValue);
    }

    protected Object putValue(String key, Object reference, Object newValue) {
        switch (key) {
            case "value" -> {
                // The prior value is boxed before the overwrite so it can be returned, matching
                // the Map.put contract.
                Long retValue = value;
                value = TypeChecker.anyToInt(newValue);
                return retValue;
            }
            case "message" -> {
                BString retValue = message;
                // A plain cast: any new value that is not a BString throws ClassCastException.
                message = (BString)newValue;
                return retValue;
            }
        }
        return super.putValue((K) reference, (V) newValue);
    }

    // Iterable ops

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
            // The LinkedHashSet keeps the two field entries ahead of the inherited ones during
            // iteration.
            LinkedHashSet<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
            addEntry(entrySet);
            entrySet.addAll(super.entrySet());
            return entrySet;
    }

    private void addEntry(LinkedHashSet entrySet) {
        // These are new SimpleEntry objects, so setValue on them does not update the fields.
        entrySet.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("value"), value));
        entrySet.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("message"), message));
    }

    @Override
    public boolean containsKey(Object key) {
        return containsKey(((BString) key).getValue(), key);
    }

    public boolean containsKey(String key, Object reference){
        switch (key) {
            case "value" -> {
                return true;
            }
            case "message" -> {
                // Both field names always count as present, even while message is null.
                return true;
            }
        }
        return super.containsKey(reference);
    }

    @Override
    public Collection<V> values() {
            List<V> values = new ArrayList<>();
            values(values);
            values.addAll(super.values());
            return values;
    }

    private void values(Collection values) {
        values.add(value);
        values.add(message);
    }

    @Override
    public int size() {
        int size = super.size();
        // The fields are always counted; with four inherited entries this gives 6.
        size += 2;
        return size;
    }

    @Override
    public void clear() {
        // Always throws, whatever the map's contents.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String stringKey = ((BString) key).getValue();
        // The inherited freeze check runs first, before the key is matched against the field
        // names.
        super.validateFreezeStatus();
         return (V) remove(stringKey, key);
    }

    protected Object remove(String key, Object reference) {
        switch (key) {
            case "value" -> {
                // The fixed fields are never removed; only inherited keys reach the superclass
                // remove.
                throw new UnsupportedOperationException();
            }
            case "message" -> {
                throw new UnsupportedOperationException();
            }
        }
        return super.remove(reference);
    }

    public K[] getKeys() {
        Set<K> keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        // The array is a BString[] cast to K[]; with no inherited keys it holds just the two field
        // names.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    private void getKeys(Collection keys) {
        keys.add(StringUtils.fromString("value"));
        keys.add(StringUtils.fromString("message"));
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only forward the type, leaving value at 0 and message at null until set.
     */
    public $$anonType$maxIntegerDigits$NumberConstraints$_0(TypedescValue type) {
        super(type);
    }

    public $$anonType$maxIntegerDigits$NumberConstraints$_0(Type type) {
        super(type);
    }
}
