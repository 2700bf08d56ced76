/*
 * Keeps a Ballerina map with an integer "value" entry and a string "message" entry in two Java
 * fields, and sends every other key to the parent MapValueImpl. Each operation casts the key to
 * BString, switches on its text and handles the two fixed names through the fields. Typed getters
 * return "value" directly as a long or Long and use the generic get for other keys. Views put the
 * fixed entries first, size includes them, and removing them or clearing the map throws.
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

public final class $$anonType$minLength$StringConstraints$_0<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Primitive long, so "value" always holds a number and never reads as null.
     */
    long value;
    BString message;

    @Override
    public V get(Object key) {
        // Non-BString keys fail this cast with ClassCastException before any lookup.
        return (V) get(((BString) key).getValue(), key);
    }

    /**
     * Gets both the key text and the original key object, so names other than the fixed two reach
     * the parent by the original object.
     */
    public Object get(String key, Object originalKey) {
        switch (key) {
            case "value":
                return value;
            case "message":
                return message;
        }
        return super.get(originalKey);
    }

    /**
     * The field is boxed for "value"; any other key's generic lookup result is cast to Long.
     */
    public Long getIntValue(BString key) {
        switch (key.getValue()) {
            case "value":
                return value;
            default:
                break;
        }
        return (Long) get(key);
    }

    /**
     * "message" comes straight from its field; other keys use get and are cast to BString.
     */
    public BString getStringValue(BString key) {
        switch (key.getValue()) {
            case "message":
                return message;
            default:
                break;
        }
        return (BString) get(key);
    }

    /**
     * Avoids boxing for "value"; other keys are converted with TypeChecker.anyToInt after the
     * generic lookup.
     */
    public long getUnboxedIntValue(BString key) {
        switch (key.getValue()) {
            case "value":
                return value;
            default:
                break;
        }
        return TypeChecker.anyToInt(get(key));
    }

    @Override
    protected V putValue(K key, V value) {
        return (V) putValue(((BString) key).getValue(), key, value);
    }

    /**
     * Hands back the previous field value, which for "value" is a boxed long and never null.
     * "value" input goes through TypeChecker.anyToInt; "message" takes null or a BString, and
     * other types fail the cast.
     */
    protected Object putValue(String key, Object originalKey, Object value) {
        switch (key) {
            case "value":
                Long oldValue = this.value;
                this.value = TypeChecker.anyToInt(value);
                return oldValue;
            case "message":
                BString oldMessage = this.message;
                this.message = value == null ? null : (BString) value;
                return oldMessage;
        }
        return super.putValue((K) originalKey, (V) value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // A new set on each call, so edits do not reach the map; entries come in the order
        // "value", "message", then the parent's.
        LinkedHashSet<Map.Entry<K, V>> set = new LinkedHashSet<Map.Entry<K, V>>();
        addEntry(set);
        set.addAll(super.entrySet());
        return set;
    }

    @SuppressWarnings("unchecked")
    private void addEntry(LinkedHashSet set) {
        // Fresh BString keys and the current field values, so "message" can show up with null.
        set.add(new AbstractMap.SimpleEntry(StringUtils.fromString("value"), value));
        set.add(new AbstractMap.SimpleEntry(StringUtils.fromString("message"), message));
    }

    @Override
    public boolean containsKey(Object key) {
        return containsKey(((BString) key).getValue(), key);
    }

    public boolean containsKey(String key, Object originalKey) {
        switch (key) {
            case "value":
                // Both fixed names report true regardless of what their field holds.
                return true;
            case "message":
                return true;
        }
        return super.containsKey(originalKey);
    }

    @Override
    public Collection<V> values() {
        List list = new ArrayList();
        values(list);
        list.addAll(super.values());
        return list;
    }

    @SuppressWarnings("unchecked")
    private void values(Collection list) {
        list.add(value);
        list.add(message);
    }

    @Override
    public int size() {
        int size = super.size();
        // Counts the two fixed fields the parent does not hold: an empty parent still gives a size
        // of 2.
        size = size + 2;
        return size;
    }

    @Override
    public void clear() {
        // Throws because the fixed entries cannot be cleared away.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // Freeze status is checked before the name, so it also applies to "value" and "message".
        super.validateFreezeStatus();
        return (V) remove(fieldName, key);
    }

    protected Object remove(String key, Object originalKey) {
        switch (key) {
            case "value":
                // Removal of either fixed name throws and never reaches the parent.
                throw new UnsupportedOperationException();
            case "message":
                throw new UnsupportedOperationException();
        }
        return super.remove(originalKey);
    }

    public K[] getKeys() {
        LinkedHashSet<K> set = new LinkedHashSet<K>();
        getKeys(set);
        set.addAll(super.keySet());

        // The array is made as BString[] to fit the keys collected above.
        return set.toArray((K[]) new BString[set.size()]);
    }

    @SuppressWarnings("unchecked")
    private void getKeys(LinkedHashSet set) {
        set.add(StringUtils.fromString("value"));
        set.add(StringUtils.fromString("message"));
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] keyValues) {
        super.populateInitialValues(keyValues);
    }

    public $$anonType$minLength$StringConstraints$_0(TypedescValue type) {
        super(type);
    }

    public $$anonType$minLength$StringConstraints$_0(Type type) {
        super(type);
    }

}
