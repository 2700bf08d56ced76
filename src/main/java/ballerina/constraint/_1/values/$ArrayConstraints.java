/*
 * Holds a Ballerina record value with three optional fields, length, minLength and maxLength, as
 * Java fields that each carry a presence flag, while any other key lives in the inherited
 * MapValueImpl storage. Every map operation switches on the key's string form, handles these three
 * names locally and passes any other name to the superclass. The presence flags are the shared
 * state: putValue sets them, remove clears them, and get, containsKey, entrySet, values, size and
 * getKeys all read them. An absent field is therefore missing from the map, not a key with a null
 * value.
 */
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
 * The {@code $ArrayConstraints} class represents values of the {@code ArrayConstraints} record type in Ballerina.
 *
 */
public final class $ArrayConstraints<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Only meaningful while lengthPresent is true; remove resets it to null, so an absent field
     * always holds null here, and the same holds for the other two value fields.
     */
    Object length;
    boolean lengthPresent;
    Object minLength;
    boolean minLengthPresent;
    Object maxLength;
    boolean maxLengthPresent;

    /**
     * The key must be a BString; any other key type fails this cast with a ClassCastException.
     */
    @Override
    public V get(Object key) {
        BString fieldName = (BString) key;
        return (V) get(fieldName.getValue(), key);
    }

    /**
     * The method {@code get} returns the value of the particular key.
     *
     * @param fieldName field name
     * @param key       key value
     * @return value of the field, or null if the optional field is absent
     */
    public Object get(String fieldName, Object key) {
        // For example, a record holding only minLength = 2 returns 2 for "minLength" and null for
        // "length", and a key such as "x" is answered by super.get.
        switch (fieldName) {
            case "length":
                if (!this.lengthPresent) {
                    return null;
                }
                return length;
            case "maxLength":
                if (!this.maxLengthPresent) {
                    return null;
                }
                return maxLength;
            case "minLength":
                if (!this.minLengthPresent) {
                    return null;
                }
                return minLength;
            default:
                break;
        }
        return super.get(key);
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
        // The flag is set even when newValue is null, so containsKey then returns true. The old
        // value returned on a first put is null, because the field starts out unset.
        switch (fieldName) {
            case "length":
                Object oldLength = length;
                length = newValue;
                this.lengthPresent = true;
                return oldLength;
            case "maxLength":
                Object oldMaxLength = maxLength;
                maxLength = newValue;
                this.maxLengthPresent = true;
                return oldMaxLength;
            case "minLength":
                Object oldMinLength = minLength;
                minLength = newValue;
                this.minLengthPresent = true;
                return oldMinLength;
            default:
                break;
        }
        return super.putValue((K) key, (V) newValue);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // The three fields come first, in the order length, minLength, maxLength, followed by the
        // inherited entries; LinkedHashSet keeps that order. A new set is built on each call, so
        // adding to or removing from it does not change this record.
        LinkedHashSet entries = new LinkedHashSet();
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        if(this.lengthPresent) {
            entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("length"), length));
        }
        if(this.minLengthPresent) {
            entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("minLength"), minLength));
        }
        if(this.maxLengthPresent) {
            entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxLength"), maxLength));
        }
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
        // Reports the presence flag, not whether the stored value is non-null.
        switch (fieldName) {
            case "length":
                return this.lengthPresent;
            case "maxLength":
                return this.maxLengthPresent;
            case "minLength":
                return this.minLengthPresent;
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
        if(this.lengthPresent) {
            valueList.add(length);
        }
        if(this.minLengthPresent) {
            valueList.add(minLength);
        }
        if(this.maxLengthPresent) {
            valueList.add(maxLength);
        }
    }

    @Override
    public int size() {
        // Example: one extra inherited key plus length and maxLength present gives 1 + 1 + 1 = 3.
        int count = super.size();
        if(this.lengthPresent) {
            count++;
        }
        if(this.minLengthPresent) {
            count++;
        }
        if(this.maxLengthPresent) {
            count++;
        }
        count = count + 0;
        return count;
    }

    @Override
    public void clear() {
        // Refused for every record of this type, even when none of the three fields is present.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        BString fieldName = (BString) key;
        // The freeze check runs before the switch, so it applies to the three own fields and to
        // inherited keys alike.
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
        // The three fields can be removed, which clears the flag and nulls the value. Removing an
        // absent field returns null, because an absent field always holds null.
        switch (fieldName) {
            case "length":
                this.lengthPresent = false;
                Object oldLength = length;
                length = null;
                return oldLength;
            case "maxLength":
                this.maxLengthPresent = false;
                Object oldMaxLength = maxLength;
                maxLength = null;
                return oldMaxLength;
            case "minLength":
                this.minLengthPresent = false;
                Object oldMinLength = minLength;
                minLength = null;
                return oldMinLength;
            default:
                break;
        }
        return super.remove(key);
    }

    /**
     * Keys come out in the same order as entrySet, and the array's runtime type is BString[].
     */
    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet();
        getKeys(keys);
        keys.addAll(super.keySet());
        return (K[]) keys.toArray(new BString[keys.size()]);
    }

    /**
     * Uses the same field order and presence checks as addEntry and values, so keys, entries and
     * values line up position by position.
     */
    private void getKeys(LinkedHashSet keys) {
        if(this.lengthPresent) {
            keys.add(StringUtils.fromString("length"));
        }
        if(this.minLengthPresent) {
            keys.add(StringUtils.fromString("minLength"));
        }
        if(this.maxLengthPresent) {
            keys.add(StringUtils.fromString("maxLength"));
        }
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors leave all three flags false, so a new record reports none of the optional
     * fields until putValue assigns them.
     */
    public $ArrayConstraints(TypedescValue type) {
        super(type);
    }

    public $ArrayConstraints(Type type) {
        super(type);
    }
}
