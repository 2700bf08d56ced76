/*
 * Keeps a record as a map whose keys "value" (a DecimalValue) and "message" (a BString) sit in
 * Java fields, while any other key is held by the inherited MapValueImpl storage. Each operation
 * converts the BString key to a string and answers the two fixed keys from the fields. Everything
 * else is delegated to the superclass. The views put the fixed keys first, size counts them, and
 * the fixed keys cannot be removed or cleared.
 */
package ballerina.constraint._1.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.values.DecimalValue;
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

public final class $$anonType$maxValue$NumberConstraints$_0<K, V> extends MapValueImpl<K, V>
        implements MapValue<K, V> {

    public $$anonType$maxValue$NumberConstraints$_0(Type type) {
        super(type);
    }

    public $$anonType$maxValue$NumberConstraints$_0(TypedescValue type) {
        super(type);
    }

    /**
     * value stays null until a put assigns it, so get, values and entrySet can expose null for it,
     * while containsKey still reports it as present.
     */
    DecimalValue value;
    BString message;

    @Override
    public V get(Object key) {
        // Any key that is not a BString fails at this cast with a ClassCastException.
        return (V) this.get(((BString) key).getValue(), key);
    }

    public Object get(String fieldName, Object key) {
        switch (fieldName) {
        case "value": {
            return this.value;
        }
        case "message": {
            return this.message;
        }
        default: {
            return super.get(key);
        }
        }
    }

    /**
     * Only message has a typed fast path. Other keys fall back to get and a cast, which throws a
     * ClassCastException if the stored value is not a BString.
     */
    public BString getStringValue(BString key) {
        switch (key.getValue()) {
            case "message": {
                return this.message;
            }
            default: {
                return (BString) this.get(key);
            }
        }
    }

    @Override
    protected V putValue(K key, V newValue) {
        return (V) this.putValue(((BString) key).getValue(), key, newValue);
    }

    protected Object putValue(String fieldName, Object key, Object newValue) {
        switch (fieldName) {
        case "value": {
            // The previous DecimalValue, which may be null, is returned. The new value is
            // converted with TypeChecker.anyToDecimal instead of being cast.
            Object previousValue = this.value;
            this.value = TypeChecker.anyToDecimal(newValue);
            return previousValue;
        }
        case "message": {
            Object previousValue = this.message;
            // A message that is not a BString throws a ClassCastException here, leaving the old
            // message in place.
            this.message = (BString) newValue;
            return previousValue;
        }
        default: {
            return super.putValue((K) key, (V) newValue);
        }
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // The LinkedHashSet preserves order: value, then message, then the inherited entries.
        LinkedHashSet entries = new LinkedHashSet();
        this.addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        // Each entry is a new SimpleEntry snapshot, so setValue on it does not write back to the
        // fields.
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("value"), this.value));
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("message"), this.message));
    }

    @Override
    public boolean containsKey(Object key) {
        return this.containsKey(((BString) key).getValue(), key);
    }

    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
        case "value": {
            return true;
        }
        case "message": {
            return true;
        }
        default: {
            return super.containsKey(key);
        }
        }
    }

    @Override
    public Collection<V> values() {
        List values = new ArrayList();
        this.values(values);
        values.addAll(super.values());
        return values;
    }

    private void values(Collection values) {
        // The reference is added as it is, so the list holds null if value was never set.
        values.add(this.value);
        values.add(this.message);
    }

    @Override
    public int size() {
        // The two fields are always counted. With two extra keys, the result is 2 + 2 = 4.
        int size = super.size();
        ++size;
        ++size;
        return size;
    }

    @Override
    public void clear() {
        // Clearing is refused as a whole, so extra keys are left in place too.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        this.validateFreezeStatus();
        return (V) this.remove(fieldName, key);
    }

    protected Object remove(String fieldName, Object key) {
        switch (fieldName) {
        case "value": {
            throw new UnsupportedOperationException();
        }
        case "message": {
            throw new UnsupportedOperationException();
        }
        default: {
            return super.remove(key);
        }
        }
    }

    public K[] getKeys() {
        LinkedHashSet keySet = new LinkedHashSet();
        this.getKeys(keySet);
        keySet.addAll(super.keySet());
        // The array is created as BString[] and cast to K[], so K must in practice be BString.
        return (K[]) keySet.toArray(new BString[keySet.size()]);
    }

    private void getKeys(LinkedHashSet keySet) {
        keySet.add(StringUtils.fromString("value"));
        keySet.add(StringUtils.fromString("message"));
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }
}
