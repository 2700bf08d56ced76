/*
 * Holds a map with two fixed fields, value of any type and message as a string, kept in Java
 * fields apart from the inherited map storage. Each keyed call casts the key to BString and
 * switches on its contents. It serves the two field names from the fields and sends other keys to
 * the inherited map. Views list the fields ahead of inherited entries, and size counts both. The
 * fields cannot be removed, and clear always throws.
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

public final class $$anonType$option$DateConstraints$_0<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Holds whatever object putValue receives, with no conversion or type check. It is null until
     * the first put.
     */
    Object value;
    BString message;

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        // A non-BString key fails the cast, and the raw key goes on for the inherited lookup.
        return (V) get(((BString) key).getValue(), key);
    }

    @SuppressWarnings("unchecked")
    public Object get(String fieldName, Object key) {
        switch (fieldName) {
            case "value":
                return value;
            case "message":
                return message;
        }
        return super.get(key);
    }

    /**
     * Direct only for message. Any other key uses get, with its result cast to BString.
     */
    public BString getStringValue(BString key) {
        switch (key.getValue()) {
            case "message":
                return message;
        }
        return (BString) get(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected V putValue(K key, V newValue) {
        return (V) putValue(((BString) key).getValue(), key, newValue);
    }

    @SuppressWarnings("unchecked")
    protected Object putValue(String fieldName, Object key, Object newValue) {
        switch (fieldName) {
            case "value":
                // The new object is stored as given and the replaced one is returned, so the first
                // put returns null.
                Object oldValue = value;
                value = newValue;
                return oldValue;
            case "message":
                BString oldMessage = message;
                // message alone is cast, so a non-BString fails here and leaves it unchanged.
                message = (BString) newValue;
                return oldMessage;
        }
        return super.putValue((K) key, (V) newValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
        // A LinkedHashSet keeps the two field entries first, and each one is a snapshot of its
        // field.
        LinkedHashSet<Map.Entry<K, V>> entries = new LinkedHashSet<>();
        this.addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    @SuppressWarnings("unchecked")
    private void addEntry(LinkedHashSet<Map.Entry<K, V>> entries) {
        entries.add((Map.Entry<K, V>) (new AbstractMap.SimpleEntry<>(StringUtils.fromString("value"), this.value)));
        entries.add((Map.Entry<K, V>) (new AbstractMap.SimpleEntry<>(StringUtils.fromString("message"),
                this.message)));
    }

    @Override
    public boolean containsKey(Object key) {
        return containsKey(((BString) key).getValue(), key);
    }

    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
            // Present by name regardless of content, since neither field can be removed.
            case "value":
                return true;
            case "message":
                return true;
        }
        return super.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        this.values(values);
        values.addAll(super.values());
        return values;
    }

    @SuppressWarnings("unchecked")
    private void values(Collection values) {
        values.add(value);
        values.add(message);
    }

    @Override
    public int size() {
        int size = super.size();
        // The fields sit outside the inherited count, so one extra key yields 3.
        size += 2;
        return size;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // The freeze check runs first and covers both fixed and extra keys.
        super.validateFreezeStatus();
        return (V) remove(fieldName, key);
    }

    protected Object remove(String fieldName, Object key) {
        switch (fieldName) {
            case "value":
                // Removing a fixed field always throws.
                throw new UnsupportedOperationException();
            case "message":
                throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    @SuppressWarnings("unchecked")
    public K[] getKeys() {
        LinkedHashSet<K> keys = new LinkedHashSet<>();
        this.getKeys(keys);
        keys.addAll(super.keySet());
        // Field names lead the array, and the set drops duplicates before the copy.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    @SuppressWarnings("unchecked")
    private void getKeys(LinkedHashSet keys) {
        keys.add(StringUtils.fromString("value"));
        keys.add(StringUtils.fromString("message"));
    }

    public $$anonType$option$DateConstraints$_0(TypedescValue type) {
        super(type);
    }

    public $$anonType$option$DateConstraints$_0(Type type) {
        super(type);
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

}
