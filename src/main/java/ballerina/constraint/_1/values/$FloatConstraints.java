/*
 * Stores a record value as a map in which six known constraint fields (minValue, maxValue,
 * minValueExclusive, maxValueExclusive, maxIntegerDigits, maxFractionDigits) live in their own
 * object fields with presence flags, while any other key goes to the inherited map storage. Each
 * keyed operation casts the key to BString, takes its Java string and switches on it: a known name
 * is served from the field pair, and any other name is passed with the original key to the
 * superclass. The views list the set known fields first, in one fixed order, and then the
 * superclass's entries. size adds the set flags to the superclass count, so putValue and remove
 * must keep each field and its flag in step.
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

public final class $FloatConstraints<K, V> extends MapValueImpl<K,V> implements MapValue<K,V> {

    /**
     * A key that is not a BString fails the cast with ClassCastException before any lookup
     * happens.
     */
    @Override
    public V get(Object key) {
        return (V)this.get(((BString) key).getValue(), key);
    }

    /**
     * An unset known field returns null without asking the superclass, so it reads the same as a
     * missing key; only names outside the six reach super.get, with the original key.
     */
    public Object get(String key, Object originalKey) {
        switch (key) {
        case "minValue":
            if (minValueIsPresent) {
                return this.minValue;
            } else {
                return null;
            }
        case "maxValueExclusive":
            if (maxValueExclusiveIsPresent) {
                return this.maxValueExclusive;
            } else {
                return null;
            }
        case "maxIntegerDigits":
            if (maxIntegerDigitsIsPresent) {
                return this.maxIntegerDigits;
            } else {
                return null;
            }
        case "maxValue":
            if (maxValueIsPresent) {
                return this.maxValue;
            } else {
                return null;
            }
        case "maxFractionDigits":
            if (maxFractionDigitsIsPresent) {
                return this.maxFractionDigits;
            } else {
                return null;
            }
        case "minValueExclusive":
            if (minValueExclusiveIsPresent) {
                return this.minValueExclusive;
            } else {
                return null;
            }
        }
        return super.get(originalKey);
    }

    /**
     * Routing every write through the string-keyed overload keeps the six known names out of the
     * inherited storage.
     */
    @Override
    protected V putValue(K key, V value) {
        return (V)this.putValue(((BString) key).getValue(), key, value);
    }

    /**
     * Returns the previous field value, which is null when the field was never set or was removed,
     * because remove nulls it. Setting the flag makes the field count in size, containsKey and
     * every view.
     */
    protected Object putValue(String key, Object originalKey, Object value) {
        Object oldValue;
        switch (key) {
        case "minValue":
            oldValue = this.minValue;
            this.minValue = value;
            minValueIsPresent = true;
            return oldValue;
        case "maxValueExclusive":
            oldValue = this.maxValueExclusive;
            this.maxValueExclusive = value;
            maxValueExclusiveIsPresent = true;
            return oldValue;
        case "maxIntegerDigits":
            oldValue = this.maxIntegerDigits;
            this.maxIntegerDigits = value;
            maxIntegerDigitsIsPresent = true;
            return oldValue;
        case "maxValue":
            oldValue = this.maxValue;
            this.maxValue = value;
            maxValueIsPresent = true;
            return oldValue;
        case "maxFractionDigits":
            oldValue = this.maxFractionDigits;
            this.maxFractionDigits = value;
            maxFractionDigitsIsPresent = true;
            return oldValue;
        case "minValueExclusive":
            oldValue = this.minValueExclusive;
            this.minValueExclusive = value;
            minValueExclusiveIsPresent = true;
            return oldValue;
        }
        // Unknown names are stored under the original BString key, not under the extracted Java
        // string.
        return super.putValue((K) originalKey, (V) value);
    }

    /**
     * A fresh LinkedHashSet is built on each call, so the result is a snapshot and adding to it
     * does not change this map. The known fields come in the order minValue, maxValue,
     * minValueExclusive, maxValueExclusive, maxIntegerDigits, maxFractionDigits, which differs
     * from the switch order in get and putValue.
     */
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        LinkedHashSet<Map.Entry<K,V>> entrySet = new LinkedHashSet<>();
        this.addEntry(entrySet);
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    /**
     * Each entry gets a new BString key from StringUtils.fromString, built on every call rather
     * than kept.
     */
    private void addEntry(LinkedHashSet<Map.Entry<K,V>> entrySet) {
        if (minValueIsPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("minValue"), this.minValue));
        }
        if (maxValueIsPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxValue"), this.maxValue));
        }
        if (minValueExclusiveIsPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("minValueExclusive"), this.minValueExclusive));
        }
        if (maxValueExclusiveIsPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxValueExclusive"), this.maxValueExclusive));
        }
        if (maxIntegerDigitsIsPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxIntegerDigits"), this.maxIntegerDigits));
        }
        if (maxFractionDigitsIsPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxFractionDigits"), this.maxFractionDigits));
        }
    }

    @Override
    public boolean containsKey(Object key) {
        return this.containsKey(((BString) key).getValue(), key);
    }

    /**
     * Presence depends only on the flag, so a known field that was put with a null value still
     * counts as contained.
     */
    public boolean containsKey(String key, Object originalKey) {
        switch (key) {
        case "minValue":
            return minValueIsPresent;
        case "maxValueExclusive":
            return maxValueExclusiveIsPresent;
        case "maxIntegerDigits":
            return maxIntegerDigitsIsPresent;
        case "maxValue":
            return maxValueIsPresent;
        case "maxFractionDigits":
            return maxFractionDigitsIsPresent;
        case "minValueExclusive":
            return minValueExclusiveIsPresent;
        }
        return super.containsKey(originalKey);
    }

    /**
     * Returns a new list: with minValue and maxValue set and one extra key in the superclass, it
     * holds the minValue value, then the maxValue value, then the extra value.
     */
    @Override
    public Collection<V> values() {
        List values = new ArrayList();
        this.values(values);
        values.addAll(super.values());
        return values;
    }

    private void values(Collection values) {
        if (minValueIsPresent) {
            values.add(this.minValue);
        }
        if (maxValueIsPresent) {
            values.add(this.maxValue);
        }
        if (minValueExclusiveIsPresent) {
            values.add(this.minValueExclusive);
        }
        if (maxValueExclusiveIsPresent) {
            values.add(this.maxValueExclusive);
        }
        if (maxIntegerDigitsIsPresent) {
            values.add(this.maxIntegerDigits);
        }
        if (maxFractionDigitsIsPresent) {
            values.add(this.maxFractionDigits);
        }
    }

    /**
     * Example: with minValueExclusive and maxFractionDigits set and two keys in inherited storage,
     * super.size() gives 2 and the two flags add 2, so the result is 4.
     */
    @Override
    public int size() {
        int size = super.size();
        if (minValueIsPresent) {
            size++;
        }
        if (maxValueIsPresent) {
            size++;
        }
        if (minValueExclusiveIsPresent) {
            size++;
        }
        if (maxValueExclusiveIsPresent) {
            size++;
        }
        if (maxIntegerDigitsIsPresent) {
            size++;
        }
        if (maxFractionDigitsIsPresent) {
            size++;
        }
        return size;
    }

    /**
     * Bulk clearing is refused with UnsupportedOperationException, so fields can be dropped only
     * one at a time through remove.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // The freeze check runs before the field switch, so it covers the known fields as well as
        // the keys kept by the superclass.
        validateFreezeStatus();
        return (V)this.remove(fieldName, key);
    }

    /**
     * Clearing the flag and nulling the field hides the field from reads, size and views, and
     * makes a later putValue report null as the old value. Removing a known field that is not set
     * returns null.
     */
    protected Object remove(String key, Object originalKey) {
        Object value;
        switch (key) {
        case "minValue":
            minValueIsPresent = false;
            value = this.minValue;
            this.minValue = null;
            return value;
        case "maxValueExclusive":
            maxValueExclusiveIsPresent = false;
            value = this.maxValueExclusive;
            this.maxValueExclusive = null;
            return value;
        case "maxIntegerDigits":
            maxIntegerDigitsIsPresent = false;
            value = this.maxIntegerDigits;
            this.maxIntegerDigits = null;
            return value;
        case "maxValue":
            maxValueIsPresent = false;
            value = this.maxValue;
            this.maxValue = null;
            return value;
        case "maxFractionDigits":
            maxFractionDigitsIsPresent = false;
            value = this.maxFractionDigits;
            this.maxFractionDigits = null;
            return value;
        case "minValueExclusive":
            minValueExclusiveIsPresent = false;
            value = this.minValueExclusive;
            this.minValueExclusive = null;
            return value;
        }
        return super.remove(originalKey);
    }

    /**
     * The array is created as BString[] and cast to K[], holding the set known fields in the same
     * fixed order as entrySet, followed by the superclass keys, in the order the LinkedHashSet
     * keeps.
     */
    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet();
        this.getKeys(keys);
        keys.addAll(super.keySet());
        return (K[]) keys.toArray(new BString[keys.size()]);
    }

    private void getKeys(LinkedHashSet keys) {
        if (minValueIsPresent) {
            keys.add(StringUtils.fromString("minValue"));
        }
        if (maxValueIsPresent) {
            keys.add(StringUtils.fromString("maxValue"));
        }
        if (minValueExclusiveIsPresent) {
            keys.add(StringUtils.fromString("minValueExclusive"));
        }
        if (maxValueExclusiveIsPresent) {
            keys.add(StringUtils.fromString("maxValueExclusive"));
        }
        if (maxIntegerDigitsIsPresent) {
            keys.add(StringUtils.fromString("maxIntegerDigits"));
        }
        if (maxFractionDigitsIsPresent) {
            keys.add(StringUtils.fromString("maxFractionDigits"));
        }
    }

    /**
     * Delegates straight to the superclass; this class adds nothing of its own here.
     */
    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only hand the type to the superclass, so every known field starts unset
     * with its flag false.
     */
    public $FloatConstraints(TypedescValue type) {
        super(type);
    }

    public $FloatConstraints(Type type) {
        super(type);
    }

    // Known record fields are held directly; each flag tells whether its field is set.
    Object minValue;
    boolean minValueIsPresent;

    Object maxValue;
    boolean maxValueIsPresent;

    Object minValueExclusive;
    boolean minValueExclusiveIsPresent;

    Object maxValueExclusive;
    boolean maxValueExclusiveIsPresent;

    Object maxIntegerDigits;
    boolean maxIntegerDigitsIsPresent;

    Object maxFractionDigits;
    boolean maxFractionDigitsIsPresent;
}
