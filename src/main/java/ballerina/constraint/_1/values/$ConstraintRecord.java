package ballerina.constraint._1.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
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
 * The {@code $ConstraintRecord} class represents values of the {@code ConstraintRecord} record type in Ballerina.
 *
 */
public final class $ConstraintRecord<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Both fields are required and always counted, even while still null before any put. value is
     * untyped, so it accepts anything, while message must be a BString.
     */
    Object value;
    BString message;

    @Override
    public V get(Object key) {
        // The key must be a BString. Any other key type fails the cast, and a null key fails on
        // getValue.
        BString fieldName = (BString) key;
        return (V) get(fieldName.getValue(), key);
    }

    /**
     * The method {@code get} returns the value of the particular key.
     *
     * @param fieldName field name
     * @param key       key value
     * @return value of the field
     */
    public Object get(String fieldName, Object key) {
        switch (fieldName) {
            case "value":
                return value;
            case "message":
                return message;
            default:
                break;
        }
        return super.get(key);
    }

    /**
     * "message" is read straight from its field. Other keys go through get, and the result is cast
     * to BString.
     */
    public BString getStringValue(BString key) {
        switch (key.getValue()) {
            case "message":
                return this.message;
            default:
                break;
        }
        return (BString) get(key);
    }

    @Override
    protected V putValue(K key, V newValue) {
        BString fieldName = (BString) key;
        return (V) putValue(fieldName.getValue(), key, newValue);
    }

    /**
     * This method assigns the provided value to the field name specified.
     *
     * @param fieldName Name of the field
     * @param key       key value
     * @param newValue  New value to be set
     * @return previous value of the field
     */
    protected Object putValue(String fieldName, Object key, Object newValue) {
        switch (fieldName) {
            case "value":
                Object oldValue = value;
                value = newValue;
                return oldValue;
            case "message":
                BString oldMessage = message;
                // The cast comes before the assignment, so a non-BString message throws and leaves
                // the old message in place.
                message = (BString) newValue;
                return oldMessage;
            default:
                break;
        }
        return super.putValue((K) key, (V) newValue);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Declared fields come first, then rest entries in the parent's order, kept by the
        // LinkedHashSet.
        LinkedHashSet entries = new LinkedHashSet();
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("value"), value));
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("message"), message));
    }

    @Override
    public boolean containsKey(Object key) {
        BString fieldName = (BString) key;
        return containsKey(fieldName.getValue(), key);
    }

    /**
     * Checks whether the map contains the given key.
     *
     * @param fieldName Name of the field
     * @param key       key value
     * @return True if the map contains the key, else false
     */
    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
            case "value":
                return true;
            case "message":
                return true;
            default:
                break;
        }
        return super.containsKey(key);
    }

    @Override
    public Collection<V> values() {
        List valueList = new ArrayList();
        values(valueList);
        valueList.addAll(super.values());
        return valueList;
    }

    private void values(Collection valueList) {
        valueList.add(value);
        valueList.add(message);
    }

    @Override
    public int size() {
        // Adds the two declared fields to the rest-field count. For example, no rest fields gives
        // 2.
        int count = super.size();
        count = count + 2;
        return count;
    }

    @Override
    public void clear() {
        // Clearing would drop the required fields, so it is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        BString fieldName = (BString) key;
        // The freeze check runs before the field lookup, so it covers declared and rest keys
        // alike.
        super.validateFreezeStatus();
        return (V) remove(fieldName.getValue(), key);
    }

    /**
     * Remove the value of the field with given name and return it.
     *
     * @param fieldName field name
     * @param key       key value
     * @return value of the field
     */
    protected Object remove(String fieldName, Object key) {
        // Required fields cannot be removed. Only rest fields reach the parent's remove.
        switch (fieldName) {
            case "value":
                throw new UnsupportedOperationException();
            case "message":
                throw new UnsupportedOperationException();
            default:
                break;
        }
        return super.remove(key);
    }

    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet();
        getKeys(keys);
        keys.addAll(super.keySet());
        // The array's runtime type is BString[], so the unchecked cast holds only while K is
        // BString.
        return (K[]) keys.toArray(new BString[keys.size()]);
    }

    private void getKeys(LinkedHashSet keys) {
        keys.add(StringUtils.fromString("value"));
        keys.add(StringUtils.fromString("message"));
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $ConstraintRecord(TypedescValue type) {
        super(type);
    }

    public $ConstraintRecord(Type type) {
        super(type);
    }
}
