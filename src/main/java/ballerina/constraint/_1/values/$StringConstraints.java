/*
 * Keeps a record value in which four keys (length, minLength, maxLength, pattern) are held in Java
 * fields with boolean presence flags, and every other key goes to the inherited map. Each map
 * operation casts the key to BString and switches on its text to choose between a field and the
 * superclass. Whole-map views list the set fields in declaration order before the base map's
 * contents, and size counts both parts.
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
public final class $StringConstraints<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    /**
     * Presence is tracked only by the flag, so a field holding null still counts as present for
     * containsKey and size.
     */
    Object length;
    boolean lengthPresent;
    Object minLength;
    boolean minLengthPresent;
    Object maxLength;
    boolean maxLengthPresent;
    Object pattern;
    boolean patternPresent;

    @SuppressWarnings("unchecked")
    @Override
    public V get(Object key) {
        // A key that is not a BString fails the cast. The original key object is passed on for the
        // default branch.
        return (V) this.get(((BString) key).getValue(), key);
    }

    /**
     * An unset field and an unknown key in the base map both give null, so get cannot tell absence
     * from a stored null.
     */
    public Object get(String fieldName, Object key) {
        switch (fieldName) {
            case "length":
                if (!this.lengthPresent) {
                    return null;
                }
                return this.length;
            case "maxLength":
                if (!this.maxLengthPresent) {
                    return null;
                }
                return this.maxLength;
            case "pattern":
                if (!this.patternPresent) {
                    return null;
                }
                return this.pattern;
            case "minLength":
                if (!this.minLengthPresent) {
                    return null;
                }
                return this.minLength;
            default:
                return super.get(key);
        }
    }

    @Override
    protected V putValue(K key, V value) {
        // Routes the put by the key's text, which keeps the four field names out of the base map.
        return (V) this.putValue(((BString) key).getValue(), key, value);
    }

    /**
     * Returns the prior field value, which is null when the field was never set or was removed.
     * For example, setting pattern twice returns null and then the first value. The flag is set to
     * true even when the new value is null.
     */
    protected Object putValue(String fieldName, Object key, Object value) {
        switch (fieldName) {
            case "length":
                Object lengthOld = this.length;
                this.length = value;
                this.lengthPresent = true;
                return lengthOld;
            case "maxLength":
                Object maxLengthOld = this.maxLength;
                this.maxLength = value;
                this.maxLengthPresent = true;
                return maxLengthOld;
            case "pattern":
                Object patternOld = this.pattern;
                this.pattern = value;
                this.patternPresent = true;
                return patternOld;
            case "minLength":
                Object minLengthOld = this.minLength;
                this.minLength = value;
                this.minLengthPresent = true;
                return minLengthOld;
            default:
                return super.putValue((K) key, (V) value);
        }
    }
    @Override
    public Set<Map.Entry<K,V>> entrySet() {
        // Field entries are added first in declaration order (length, minLength, maxLength,
        // pattern), followed by the base map's entries, with no overlapping keys.
        LinkedHashSet<Map.Entry<K,V>> linkedHashSet = new LinkedHashSet<>();
        this.addEntry(linkedHashSet);
        linkedHashSet.addAll(super.entrySet());
        return linkedHashSet;
    }

    /**
     * Builds new SimpleEntry objects with newly created BString keys from the current field
     * values, so the set reflects the fields at call time.
     */
    private void addEntry(LinkedHashSet values) {
        if (this.lengthPresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("length"), this.length));
        }
        if (this.minLengthPresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("minLength"), this.minLength));
        }
        if (this.maxLengthPresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("maxLength"), this.maxLength));
        }
        if (this.patternPresent) {
            values.add(new AbstractMap.SimpleEntry(StringUtils.fromString("pattern"), this.pattern));
        }
    }
    @Override
    public boolean containsKey(Object key) {
        return this.containsKey(((BString) key).getValue(), key);
    }

    /**
     * For field names this answers from the flag alone; other names are looked up in the base map
     * with the original key.
     */
    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
            case "length":
                return this.lengthPresent;
            case "maxLength":
                return this.maxLengthPresent;
            case "pattern":
                return this.patternPresent;
            case "minLength":
                return this.minLengthPresent;
            default:
                return super.containsKey(key);
        }
    }
    @Override
    public Collection<V> values() {
        // Returns a list, so duplicate values are kept. The order follows entrySet, with fields
        // first.
        List<V> values = new ArrayList<>();
        this.values(values);
        values.addAll(super.values());
        return values;
    }

    private void values(Collection values) {
        if (this.lengthPresent) {
            values.add(this.length);
        }
        if (this.minLengthPresent) {
            values.add(this.minLength);
        }
        if (this.maxLengthPresent) {
            values.add(this.maxLength);
        }
        if (this.patternPresent) {
            values.add(this.pattern);
        }
    }
    @Override
    public int size() {
        // For example, with length and pattern set and two other entries, the result is 2 + 1 + 1
        // = 4.
        return super.size() +
        (this.lengthPresent ? 1 : 0) +
        (this.minLengthPresent ? 1 : 0) +
        (this.maxLengthPresent ? 1 : 0) +
        (this.patternPresent ? 1 : 0);
    }

    @Override
    public void clear() {
        // Always throws UnsupportedOperationException, so no bulk reset of the fields exists.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // The freeze check runs before any field is changed, so a throw leaves the flags
        // untouched.
        super.validateFreezeStatus();
        return (V) this.remove(fieldName, key);
    }

    /**
     * Clears the flag before nulling the field, then returns the old value. Removing an absent
     * field returns null.
     */
    protected Object remove(String fieldName, Object key) {
        switch (fieldName) {
            case "length":
                this.lengthPresent = false;
                Object lengthOld = this.length;
                this.length = null;
                return lengthOld;
            case "maxLength":
                this.maxLengthPresent = false;
                Object maxLengthOld = this.maxLength;
                this.maxLength = null;
                return maxLengthOld;
            case "pattern":
                this.patternPresent = false;
                Object patternOld = this.pattern;
                this.pattern = null;
                return patternOld;
            case "minLength":
                this.minLengthPresent = false;
                Object minLengthOld = this.minLength;
                this.minLength = null;
                return minLengthOld;
            default:
                return super.remove(key);
        }
    }
    @SuppressWarnings("unchecked")
    public K[] getKeys() {
        LinkedHashSet<K> linkedHashSet = new LinkedHashSet<>();
        this.getKeys(linkedHashSet);
        linkedHashSet.addAll(super.keySet());
        // Creates a BString array, so K is assumed to be BString here. Field keys come first, then
        // the base map's keys.
        return linkedHashSet.toArray((K[]) new BString[linkedHashSet.size()]);
    }

    private void getKeys(LinkedHashSet keys) {
        if (this.lengthPresent) {
            keys.add(StringUtils.fromString("length"));
        }
        if (this.minLengthPresent) {
            keys.add(StringUtils.fromString("minLength"));
        }
        if (this.maxLengthPresent) {
            keys.add(StringUtils.fromString("maxLength"));
        }
        if (this.patternPresent) {
            keys.add(StringUtils.fromString("pattern"));
        }
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        // Delegates unchanged to the base map.
        super.populateInitialValues(initialValues);
    }

    /**
     * The type information goes to the superclass. All four fields start absent and null.
     */
    public $StringConstraints(TypedescValue typedesc) {
        super(typedesc);
    }

    public $StringConstraints(Type type) {
        super(type);
    }
}
