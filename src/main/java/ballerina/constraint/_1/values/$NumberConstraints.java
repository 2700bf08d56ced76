/*
 * Keeps a map-shaped record value in which six keys (minValue, maxValue, minValueExclusive,
 * maxValueExclusive, maxIntegerDigits, maxFractionDigits) are held in Java fields, while every
 * other key is stored in the inherited map. Each public map operation casts the key to BString and
 * takes its text. A switch on that text sends the call either to a field and its presence flag or,
 * in the default case, to the superclass with the original key. Reads of the whole map (entrySet,
 * values, getKeys, size) combine the set fields, in declaration order, with the base map's
 * contents.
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

// Record value whose known fields are kept in Java fields; any other key falls back to the underlying map.
public final class $NumberConstraints<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    /**
     * Each Object field is paired with a boolean presence flag, and the flag alone decides whether
     * the key exists; a field explicitly set to null is still present, so get returns null while
     * containsKey returns true.
     */
    Object minValue;
    boolean minValuePresent;
    Object maxValue;
    boolean maxValuePresent;
    Object minValueExclusive;
    boolean minValueExclusivePresent;
    Object maxValueExclusive;
    boolean maxValueExclusivePresent;
    Object maxIntegerDigits;
    boolean maxIntegerDigitsPresent;
    Object maxFractionDigits;
    boolean maxFractionDigitsPresent;

    @SuppressWarnings("unchecked")
    @Override
    public V get(Object key) {
        // The key must be a BString, because any other type fails the cast with
        // ClassCastException. Its text selects the switch case, and the original key object is
        // kept for the superclass fallback.
        return (V) this.get(((BString) key).getValue(), key);
    }

    /**
     * For the six field names an absent key yields null, the same result a missing map key gives.
     * Any other name is looked up in the base map with the original key, not the string.
     */
    public Object get(String fieldName, Object key) {
        switch (fieldName) {
            case "minValue":
                if (!this.minValuePresent) {
                    return null;
                }
                return this.minValue;
            case "maxValueExclusive":
                if (!this.maxValueExclusivePresent) {
                    return null;
                }
                return this.maxValueExclusive;
            case "maxIntegerDigits":
                if (!this.maxIntegerDigitsPresent) {
                    return null;
                }
                return this.maxIntegerDigits;
            case "maxValue":
                if (!this.maxValuePresent) {
                    return null;
                }
                return this.maxValue;
            case "maxFractionDigits":
                if (!this.maxFractionDigitsPresent) {
                    return null;
                }
                return this.maxFractionDigits;
            case "minValueExclusive":
                if (!this.minValueExclusivePresent) {
                    return null;
                }
                return this.minValueExclusive;
            default:
                return super.get(key);
        }
    }

    @Override
    protected V putValue(K key, V value) {
        // Uses the same key-to-string routing as get, so a field name never reaches the base map
        // through this method.
        return (V) this.putValue(((BString) key).getValue(), key, value);
    }

    /**
     * Returns the previous field value, which is null if the field was never set or was removed,
     * because remove resets it to null. For example, putting minValue 5 and then 7 returns null
     * and then 5. The presence flag becomes true even when the new value is null.
     */
    protected Object putValue(String fieldName, Object key, Object value) {
        switch (fieldName) {
            case "minValue":
                Object minValueOld = this.minValue;
                this.minValue = value;
                this.minValuePresent = true;
                return minValueOld;
            case "maxValueExclusive":
                Object maxValueExclusiveOld = this.maxValueExclusive;
                this.maxValueExclusive = value;
                this.maxValueExclusivePresent = true;
                return maxValueExclusiveOld;
            case "maxIntegerDigits":
                Object maxIntegerDigitsOld = this.maxIntegerDigits;
                this.maxIntegerDigits = value;
                this.maxIntegerDigitsPresent = true;
                return maxIntegerDigitsOld;
            case "maxValue":
                Object maxValueOld = this.maxValue;
                this.maxValue = value;
                this.maxValuePresent = true;
                return maxValueOld;
            case "maxFractionDigits":
                Object maxFractionDigitsOld = this.maxFractionDigits;
                this.maxFractionDigits = value;
                this.maxFractionDigitsPresent = true;
                return maxFractionDigitsOld;
            case "minValueExclusive":
                Object minValueExclusiveOld = this.minValueExclusive;
                this.minValueExclusive = value;
                this.minValueExclusivePresent = true;
                return minValueExclusiveOld;
            default:
                // Names outside the six fields are stored as ordinary entries in the inherited
                // map.
                return super.putValue((K) key, (V) value);
        }
    }
    @Override
    public Set<Map.Entry<K,V>> entrySet() {
        // A LinkedHashSet keeps insertion order, so the set fields come first in declaration
        // order, followed by the base map's entries.
        LinkedHashSet<Map.Entry<K,V>> linkedHashSet = new LinkedHashSet<>();
        this.addEntry(linkedHashSet);
        // No key appears in both parts, because putValue keeps the six field names out of the base
        // map.
        linkedHashSet.addAll(super.entrySet());
        return linkedHashSet;
    }

    /**
     * Each entry is a new SimpleEntry holding a freshly created BString key and the current field
     * value, so the result is a snapshot of the fields at call time.
     */
    private void addEntry(LinkedHashSet values) {
        if (this.minValuePresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("minValue"), this.minValue));
        }
        if (this.maxValuePresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxValue"), this.maxValue));
        }
        if (this.minValueExclusivePresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("minValueExclusive"), this.minValueExclusive));
        }
        if (this.maxValueExclusivePresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxValueExclusive"), this.maxValueExclusive));
        }
        if (this.maxIntegerDigitsPresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxIntegerDigits"), this.maxIntegerDigits));
        }
        if (this.maxFractionDigitsPresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxFractionDigits"), this.maxFractionDigits));
        }
    }
    @Override
    public boolean containsKey(Object key) {
        // Uses the same BString cast and string switch as get. A field key counts as present only
        // through its flag, whatever value it holds.
        return this.containsKey(((BString) key).getValue(), key);
    }

    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
            case "minValue":
                return this.minValuePresent;
            case "maxValueExclusive":
                return this.maxValueExclusivePresent;
            case "maxIntegerDigits":
                return this.maxIntegerDigitsPresent;
            case "maxValue":
                return this.maxValuePresent;
            case "maxFractionDigits":
                return this.maxFractionDigitsPresent;
            case "minValueExclusive":
                return this.minValueExclusivePresent;
            default:
                return super.containsKey(key);
        }
    }
    @Override
    public Collection<V> values() {
        // A List is used rather than a set, so equal values held under different keys are all
        // kept. Field values come first, then the base map's values.
        List<V> values = new ArrayList<>();
        this.values(values);
        values.addAll(super.values());
        return values;
    }

    /**
     * Uses the same declaration order and presence checks as addEntry and getKeys, so positions
     * match between values() and entrySet().
     */
    private void values(Collection values) {
        if (this.minValuePresent) {
            values.add(this.minValue);
        }
        if (this.maxValuePresent) {
            values.add(this.maxValue);
        }
        if (this.minValueExclusivePresent) {
            values.add(this.minValueExclusive);
        }
        if (this.maxValueExclusivePresent) {
            values.add(this.maxValueExclusive);
        }
        if (this.maxIntegerDigitsPresent) {
            values.add(this.maxIntegerDigits);
        }
        if (this.maxFractionDigitsPresent) {
            values.add(this.maxFractionDigits);
        }
    }
    @Override
    public int size() {
        // Adds one for each set presence flag to the base map's count. For example, minValue and
        // maxValue set plus one other key gives 1 + 1 + 1 = 3.
        return super.size() +
        (this.minValuePresent ? 1 : 0) +
        (this.maxValuePresent ? 1 : 0) +
        (this.minValueExclusivePresent ? 1 : 0) +
        (this.maxValueExclusivePresent ? 1 : 0) +
        (this.maxIntegerDigitsPresent ? 1 : 0) +
        (this.maxFractionDigitsPresent ? 1 : 0);
    }

    @Override
    public void clear() {
        // Always throws, so the fields and entries can only be removed one key at a time through
        // remove.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // The freeze check runs before the switch, so if it throws, no presence flag or field has
        // been changed.
        super.validateFreezeStatus();
        return (V) this.remove(fieldName, key);
    }

    /**
     * Clears the flag and nulls the field, then returns the old value. Removing a field that is
     * already absent returns null and leaves the state unchanged.
     */
    protected Object remove(String fieldName, Object key) {
        switch (fieldName) {
            case "minValue":
                this.minValuePresent = false;
                Object minValueOld = this.minValue;
                this.minValue = null;
                return minValueOld;
            case "maxValueExclusive":
                this.maxValueExclusivePresent = false;
                Object maxValueExclusiveOld = this.maxValueExclusive;
                this.maxValueExclusive = null;
                return maxValueExclusiveOld;
            case "maxIntegerDigits":
                this.maxIntegerDigitsPresent = false;
                Object maxIntegerDigitsOld = this.maxIntegerDigits;
                this.maxIntegerDigits = null;
                return maxIntegerDigitsOld;
            case "maxValue":
                this.maxValuePresent = false;
                Object maxValueOld = this.maxValue;
                this.maxValue = null;
                return maxValueOld;
            case "maxFractionDigits":
                this.maxFractionDigitsPresent = false;
                Object maxFractionDigitsOld = this.maxFractionDigits;
                this.maxFractionDigits = null;
                return maxFractionDigitsOld;
            case "minValueExclusive":
                this.minValueExclusivePresent = false;
                Object minValueExclusiveOld = this.minValueExclusive;
                this.minValueExclusive = null;
                return minValueExclusiveOld;
            default:
                return super.remove(key);
        }
    }
    @SuppressWarnings("unchecked")
    public K[] getKeys() {
        LinkedHashSet<K> linkedHashSet = new LinkedHashSet<>();
        this.getKeys(linkedHashSet);
        linkedHashSet.addAll(super.keySet());
        // The array is created as BString[], so K has to be BString for the cast to hold. Field
        // keys come first, then the base map's key set.
        return linkedHashSet.toArray((K[]) new BString[linkedHashSet.size()]);
    }

    private void getKeys(LinkedHashSet keys) {
        if (this.minValuePresent) {
            keys.add(StringUtils.fromString("minValue"));
        }
        if (this.maxValuePresent) {
            keys.add(StringUtils.fromString("maxValue"));
        }
        if (this.minValueExclusivePresent) {
            keys.add(StringUtils.fromString("minValueExclusive"));
        }
        if (this.maxValueExclusivePresent) {
            keys.add(StringUtils.fromString("maxValueExclusive"));
        }
        if (this.maxIntegerDigitsPresent) {
            keys.add(StringUtils.fromString("maxIntegerDigits"));
        }
        if (this.maxFractionDigitsPresent) {
            keys.add(StringUtils.fromString("maxFractionDigits"));
        }
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        // Passes the initial entries straight to the superclass without handling any field here.
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only pass the type information to the base map. All six fields start
     * absent with null values.
     */
    public $NumberConstraints(TypedescValue typedesc) {
        super(typedesc);
    }

    public $NumberConstraints(Type type) {
        super(type);
    }
}
