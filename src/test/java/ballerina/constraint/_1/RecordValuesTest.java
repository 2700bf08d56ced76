/*
 * Exercises the value classes of the module's records through their Map view: setting, reading,
 * listing and removing fields, key order with rest fields, bulk population, freezing and typed
 * reads. Each test builds a value from its record type, or from a typedesc of it, and states a
 * rule the value classes keep. Declared fields are listed first, in declaration order, and rest
 * fields after them. Required fields cannot be removed, clear is refused, and a frozen value
 * refuses any change.
 */
package ballerina.constraint._1;

import ballerina.constraint._1.types.record_types.$anonType$maxValue$IntConstraints$_0;
import ballerina.constraint._1.types.record_types.ArrayConstraints;
import ballerina.constraint._1.types.record_types.ConstraintRecord;
import ballerina.constraint._1.types.record_types.DateConstraints;
import ballerina.constraint._1.types.record_types.DateRecord;
import ballerina.constraint._1.types.record_types.FloatConstraints;
import ballerina.constraint._1.types.record_types.IntConstraints;
import ballerina.constraint._1.types.record_types.NumberConstraints;
import ballerina.constraint._1.types.record_types.StringConstraints;
import ballerina.constraint._1.values.$$anonType$maxValue$IntConstraints$_0;
import ballerina.constraint._1.values.$ArrayConstraints;
import ballerina.constraint._1.values.$ConstraintRecord;
import ballerina.constraint._1.values.$DateConstraints;
import ballerina.constraint._1.values.$DateRecord;
import ballerina.constraint._1.values.$FloatConstraints;
import ballerina.constraint._1.values.$IntConstraints;
import ballerina.constraint._1.values.$NumberConstraints;
import ballerina.constraint._1.values.$StringConstraints;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.TypedescValue;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static io.ballerina.runtime.api.utils.StringUtils.fromString;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RecordValuesTest {

    /**
     * Turns plain names into BString keys, so an expected key list can be compared with getKeys by
     * equals.
     */
    private static BString[] keys(String... names) {
        BString[] keys = new BString[names.length];
        for (int i = 0; i < names.length; i++) {
            keys[i] = fromString(names[i]);
        }
        return keys;
    }

    /**
     * Looks up getKeys on the value's runtime class and calls it by reflection. The result is cast
     * to Object[] so it can be compared with fields.toArray(). A reflection failure becomes an
     * AssertionError, so the test fails instead of throwing a checked exception.
     */
    private static Object[] getKeys(MapValueImpl<BString, Object> value) {
        try {
            return (Object[]) value.getClass().getMethod("getKeys").invoke(value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * For each of the six constraint annotation records, every declared field is optional, so it
     * can be set one at a time, counted, listed and then removed until the map is empty again.
     */
    @Test
    void everyConstraintAnnotationValueSetsReadsListsAndRemovesEachOptionalField() {
        // Map.of has no fixed iteration order, so each record is checked from a fresh value and no
        // step depends on which record comes first.
        Map<BRecordType, Function<Type, MapValueImpl<BString, Object>>> annotations = Map.of(
                IntConstraints.get(), $IntConstraints<BString, Object>::new,
                FloatConstraints.get(), $FloatConstraints<BString, Object>::new,
                NumberConstraints.get(), $NumberConstraints<BString, Object>::new,
                StringConstraints.get(), $StringConstraints<BString, Object>::new,
                ArrayConstraints.get(), $ArrayConstraints<BString, Object>::new,
                DateConstraints.get(), $DateConstraints<BString, Object>::new);
        annotations.forEach((type, constructor) -> {
            // Each constructor takes the record type itself, here the BRecordType that get
            // returns.
            MapValueImpl<BString, Object> value = constructor.apply(type);
            List<BString> fields = new ArrayList<>();
            // getFields is iterated in declaration order, so fields ends up as the order getKeys
            // is expected to return.
            for (String field : type.getFields().keySet()) {
                BString key = fromString(field);
                assertFalse(value.containsKey(key), field);
                // A fresh value holds no field, so put has no previous value to return and yields
                // null.
                assertNull(value.put(key, fromString(field + " constraint")));
                assertEquals(fromString(field + " constraint"), value.get(key), type.getName() + "." + field);
                fields.add(key);
            }
            // Only declared fields were set, so size must equal the number of fields the record
            // declares.
            assertEquals(fields.size(), value.size(), type.getName());
            assertArrayEquals(fields.toArray(), getKeys(value), type.getName());
            for (BString key : fields) {
                // remove returns the stored value, here the string built from the field's name
                // plus " constraint".
                assertEquals(fromString(key + " constraint"), value.remove(key), type.getName() + "." + key);
                assertFalse(value.containsKey(key));
                // Once removed, an optional field reads as null, the same as a field never set.
                assertNull(value.get(key));
            }
            assertEquals(0, value.size(), type.getName());
        });
    }

    /**
     * A rest field put before any declared field must still come after the declared fields in
     * getKeys, values and entrySet.
     */
    @Test
    void presentFieldsAreListedInFieldOrderWithRestFieldsAfterThem() {
        // This value is built from a TypedescValue that wraps the record type, not from the type
        // itself.
        $DateConstraints<BString, Object> value = new $DateConstraints<>(new TypedescValue(DateConstraints.get()));
        value.put(fromString("extra"), 1L);
        value.put(fromString("message"), fromString("must be in the past"));
        // Worked order: after putting extra and then message, the keys are message, extra; option
        // is then put last, yet it is listed first because it is declared first.
        assertArrayEquals(keys("message", "extra"), value.getKeys());
        value.put(fromString("option"), fromString("PAST"));

        assertArrayEquals(keys("option", "message", "extra"), value.getKeys());
        // values and entrySet follow the same order as getKeys: option, message, extra.
        assertEquals(List.of(fromString("PAST"), fromString("must be in the past"), 1L), new ArrayList<>(value.values()));
        assertEquals(List.of(Map.entry(fromString("option"), fromString("PAST")),
                Map.entry(fromString("message"), fromString("must be in the past")),
                Map.entry(fromString("extra"), 1L)), new ArrayList<>(value.entrySet()));
        assertEquals(3, value.size());
        assertTrue(value.containsKey(fromString("extra")));
        // Removing the rest field returns its value, 1, and leaves the two declared fields in
        // place.
        assertEquals(1L, value.remove(fromString("extra")));
        assertArrayEquals(keys("option", "message"), value.getKeys());
    }

    /**
     * populateInitialValues sets each entry of the array in turn, and clear throws
     * UnsupportedOperationException without dropping any field.
     */
    @Test
    void populateInitialValuesSetsEachEntryAndClearIsRefused() {
        // The nested maxValue record is stored as that same object, which is checked by identity
        // below.
        $$anonType$maxValue$IntConstraints$_0<BString, Object> maxValue =
                new $$anonType$maxValue$IntConstraints$_0<>($anonType$maxValue$IntConstraints$_0.get());
        $IntConstraints<BString, Object> value = new $IntConstraints<>(IntConstraints.get());
        value.populateInitialValues(new BMapInitialValueEntry[]{
                new BMapInitialValueEntry(fromString("minValue"), 18L),
                new BMapInitialValueEntry(fromString("maxValue"), maxValue)});

        assertArrayEquals(keys("minValue", "maxValue"), value.getKeys());
        assertEquals(18L, value.get(fromString("minValue")));
        assertSame(maxValue, value.get(fromString("maxValue")));
        assertThrows(UnsupportedOperationException.class, value::clear);
        // Both fields are still present after the refused clear.
        assertEquals(2, value.size());
    }

    /**
     * After freezeDirect, every put or remove throws IllegalStateException, for declared and rest
     * keys alike, and the fields already set can still be read.
     */
    @Test
    void aFrozenValueRefusesPutAndRemoveAndKeepsItsFields() {
        $IntConstraints<BString, Object> value = new $IntConstraints<>(IntConstraints.get());
        value.put(fromString("minValue"), 18L);
        value.freezeDirect();

        assertThrows(IllegalStateException.class, () -> value.put(fromString("maxValue"), 120L));
        assertThrows(IllegalStateException.class, () -> value.remove(fromString("minValue")));
        assertThrows(IllegalStateException.class, () -> value.put(fromString("extra"), 1L));
        assertArrayEquals(keys("minValue"), value.getKeys());
        assertEquals(18L, value.get(fromString("minValue")));
    }

    /**
     * DateRecord declares year, month and day as required int fields and accepts rest fields such
     * as hour.
     */
    @Test
    void dateRecordHoldsRequiredIntYearMonthDayAndRestFields() {
        $DateRecord<BString, Object> date = new $DateRecord<>(DateRecord.get());
        // year is passed as the Integer 2026, but the test expects to read it back as the Long
        // 2026, so an int field converts what it is given on entry.
        date.populateInitialValues(new BMapInitialValueEntry[]{
                new BMapInitialValueEntry(fromString("year"), 2026), new BMapInitialValueEntry(fromString("month"), 12L),
                new BMapInitialValueEntry(fromString("day"), 10L), new BMapInitialValueEntry(fromString("hour"), 15L)});

        assertEquals(2026L, date.get(fromString("year")));
        // getIntValue returns the boxed Long and getUnboxedIntValue a primitive long, for the same
        // kind of field.
        assertEquals(2026L, date.getIntValue(fromString("year")));
        assertEquals(10L, date.getUnboxedIntValue(fromString("day")));
        assertArrayEquals(keys("year", "month", "day", "hour"), date.getKeys());
        assertEquals(4, date.size());
        // A required field cannot be removed, and a string in an int field is refused with
        // IllegalArgumentException; hour is a rest field and can be removed, which returns 15.
        assertThrows(UnsupportedOperationException.class, () -> date.remove(fromString("month")));
        assertThrows(IllegalArgumentException.class, () -> date.put(fromString("day"), fromString("tenth")));
        assertEquals(15L, date.remove(fromString("hour")));
    }

    /**
     * ConstraintRecord requires value and message. value accepts a double as it is, message is
     * read back through getStringValue, and the required value cannot be removed.
     */
    @Test
    void constraintRecordHoldsRequiredValueAndMessage() {
        $ConstraintRecord<BString, Object> record = new $ConstraintRecord<>(ConstraintRecord.get());
        record.put(fromString("value"), 3.5);
        record.put(fromString("message"), fromString("too large"));

        assertEquals(3.5, record.get(fromString("value")));
        assertEquals(fromString("too large"), record.getStringValue(fromString("message")));
        assertArrayEquals(keys("value", "message"), record.getKeys());
        assertThrows(UnsupportedOperationException.class, () -> record.remove(fromString("value")));
    }
}
