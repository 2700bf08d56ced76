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
 * The {@code $DateConstraints} class represents values of the {@code DateConstraints} record type in Ballerina.
 *
 */
public final class $DateConstraints<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Both fields are optional. Each presence flag, not the stored value, decides whether the key
     * exists, so a field can be present and still hold null.
     */
    Object option;
    boolean optionPresent;
    BString message;
    boolean messagePresent;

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
     * @return value of the field, or null if the optional field is absent
     */
    public Object get(String fieldName, Object key) {
        // Absent and present-but-null both read as null here. Only containsKey tells them apart.
        switch (fieldName) {
            case "option":
                if (!this.optionPresent) {
                    return null;
                }
                return option;
            case "message":
                if (!this.messagePresent) {
                    return null;
                }
                return message;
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
        // Any put marks the field present, including a put of null. For message, the cast runs
        // before the flag is set, so a non-BString value throws and leaves both the value and the
        // flag as they were.
        switch (fieldName) {
            case "option":
                Object oldOption = option;
                option = newValue;
                this.optionPresent = true;
                return oldOption;
            case "message":
                BString oldMessage = message;
                message = (BString) newValue;
                this.messagePresent = true;
                return oldMessage;
            default:
                break;
        }
        return super.putValue((K) key, (V) newValue);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        LinkedHashSet entries = new LinkedHashSet();
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        // The order is option, then message. values and getKeys follow the same order.
        if(this.optionPresent) {
            entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("option"), option));
        }
        if(this.messagePresent) {
            entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("message"), message));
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
        switch (fieldName) {
            case "option":
                return this.optionPresent;
            case "message":
                return this.messagePresent;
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
        if(this.optionPresent) {
            valueList.add(option);
        }
        if(this.messagePresent) {
            valueList.add(message);
        }
    }

    @Override
    public int size() {
        // Counts rest fields plus the optional fields that are present. For example, only message
        // set and no rest fields gives 0 + 1 = 1.
        int count = super.size();
        if(this.optionPresent) {
            count++;
        }
        if(this.messagePresent) {
            count++;
        }
        count = count + 0;
        return count;
    }

    @Override
    public void clear() {
        // clear is refused even though both declared fields are optional.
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
        switch (fieldName) {
            case "option":
                // The flag is cleared and the value nulled, so a later put returns null as the old
                // value.
                this.optionPresent = false;
                Object oldOption = option;
                option = null;
                return oldOption;
            case "message":
                this.messagePresent = false;
                BString oldMessage = message;
                message = null;
                return oldMessage;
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
        if(this.optionPresent) {
            keys.add(StringUtils.fromString("option"));
        }
        if(this.messagePresent) {
            keys.add(StringUtils.fromString("message"));
        }
    }

    @Override
    public void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $DateConstraints(TypedescValue type) {
        super(type);
    }

    public $DateConstraints(Type type) {
        super(type);
    }
}
