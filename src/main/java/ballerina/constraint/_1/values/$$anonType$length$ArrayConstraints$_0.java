/*
 * Implements a record-like map value with two fixed fields, an integer "value" and a string
 * "message", kept in Java fields, while any other key is stored by the inherited MapValueImpl.
 * Every keyed operation casts the key to BString and switches on its text. It serves the two fixed
 * fields directly and passes other keys to the superclass. Views such as entrySet, values and
 * getKeys are new collections that list the fixed fields first and then the inherited entries, and
 * size adds 2 to the inherited count. The fixed fields can be overwritten but never removed, and
 * clear is refused.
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
import java.util.Map;
import java.util.Set;

public final class $$anonType$length$ArrayConstraints$_0<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Held unboxed, so it reads as 0 until something is put under "value".
     */
    long value;
    /**
     * Null until a message is put, yet containsKey still reports the key present.
     */
    BString message;

    public V get(Object key) {
        return (V) get(((BString) key).getValue(), key);
    }

    public Object get(String fieldName, Object key) {
        switch (fieldName) {
            case "value":
                return this.value;
            case "message":
                return this.message;
            default:
                return super.get(key);
        }
    }

    /**
     * Any key other than "value" is read through get and cast to Long, so a non-integer entry
     * throws ClassCastException.
     */
    public Long getIntValue(BString key) {
        switch (key.getValue()) {
            case "value":
                return this.value;
            default:
                return (Long) this.get(key);
        }
    }

    public BString getStringValue(BString key) {
        switch (key.getValue()) {
            case "message":
                return this.message;
            default:
                return (BString) this.get(key);
        }
    }

    public long getUnboxedIntValue(BString key) {
        switch (key.getValue()) {
            case "value":
                return this.value;
            default:
                return TypeChecker.anyToInt(this.get(key));
        }
    }

    protected V putValue(K key, V newValue) {
        return (V) putValue(((BString) key).getValue(), key, newValue);
    }

    /**
     * Returns the previous field content; "value" goes through TypeChecker.anyToInt, so the first
     * put of "value" returns 0 rather than null.
     */
    protected Object putValue(String fieldName, Object key, Object newValue) {
        switch (fieldName) {
            case "value": {
                Long oldValue = this.value;
                this.value = TypeChecker.anyToInt(newValue);
                return oldValue;
            }
            case "message": {
                BString oldMessage = this.message;
                this.message = (BString) newValue;
                return oldMessage;
            }
            default:
                return super.putValue((K) key, (V) newValue);
        }
    }

    /**
     * Built anew on each call; with one inherited key "x" the iteration order is value, message,
     * x.
     */
    public Set<Map.Entry<K, V>> entrySet() {
    LinkedHashSet entrySet = new LinkedHashSet();
    this.addEntry(entrySet);
    entrySet.addAll(super.entrySet());
    return entrySet;
    }

    private void addEntry(LinkedHashSet entrySet) {
        entrySet.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("value"), Long.valueOf(this.value)));
        entrySet.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("message"), this.message));
    }

    public boolean containsKey(Object key) {
    return this.containsKey(((BString) key).getValue(), key);
    }

    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
            case "value":
                return true;
            case "message":
                return true;
            default:
                return super.containsKey(key);
        }
    }

    public Collection<V> values() {
    ArrayList values = new ArrayList();
    this.values(values);
    values.addAll(super.values());
    return values;
    }

    private void values(Collection values) {
        values.add(Long.valueOf(this.value));
        values.add(this.message);
    }

    /**
     * An instance with no inherited keys reports 2.
     */
    public int size() {
        int size = super.size();
        size += 2;
        return size;
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * The freeze check runs before the key is dispatched to a field or to the superclass.
     */
    public V remove(Object key) {
    String fieldName = ((BString) key).getValue();
    super.validateFreezeStatus();
    return (V) this.remove(fieldName, key);
    }

    /**
     * Removing either fixed field throws once the freeze check has passed; only inherited keys can
     * be removed.
     */
    protected Object remove(String fieldName, Object key) {
        switch (fieldName) {
            case "value":
                throw new UnsupportedOperationException();
            case "message":
                throw new UnsupportedOperationException();
            default:
                return super.remove(key);
        }
    }

    /**
     * Fixed names come first, followed by inherited keys in their own order, all returned as a
     * BString array.
     */
    public K[] getKeys() {
    LinkedHashSet keys = new LinkedHashSet();
    this.getKeys(keys);
    keys.addAll(super.keySet());
    return (K[]) keys.toArray(new BString[keys.size()]);
    }

    private void getKeys(LinkedHashSet keys) {
        keys.add(StringUtils.fromString("value"));
        keys.add(StringUtils.fromString("message"));
    }

    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $$anonType$length$ArrayConstraints$_0(TypedescValue type) {
        super(type);
    }

    public $$anonType$length$ArrayConstraints$_0(Type type) {
        super(type);
    }
}
