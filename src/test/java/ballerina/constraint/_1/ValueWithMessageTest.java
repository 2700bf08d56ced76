/*
 * Checks the value classes for the record members of constraint unions: each holds a required
 * value and a message, converts numbers put into value to the field's type, and sends other keys
 * to the underlying map. valueWithMessageType loads a constraint record type by reflection and
 * returns the record member of one field's union. The first test uses it to build each value class
 * by name. The other two tests build three value classes directly and check put conversion, typed
 * getters, key order and removal.
 */
package ballerina.constraint._1;

import ballerina.constraint._1.constants.union_types.t1;
import ballerina.constraint._1.constants.union_types.t2;
import ballerina.constraint._1.constants.union_types.t3;
import ballerina.constraint._1.identifiers.constants.PAST;
import ballerina.constraint._1.types.union_types.DateOption;
import ballerina.constraint._1.values.$$anonType$maxDigits$IntConstraints$_0;
import ballerina.constraint._1.values.$$anonType$minValue$FloatConstraints$_0;
import ballerina.constraint._1.values.$$anonType$minValue$NumberConstraints$_0;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.types.BUnionType;
import io.ballerina.runtime.internal.values.DecimalValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.RegExpValue;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.List;

import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_DECIMAL;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_FLOAT;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_INT;
import static io.ballerina.runtime.api.utils.StringUtils.fromString;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ValueWithMessageTest {

    private static final BString VALUE = fromString("value");
    private static final BString MESSAGE = fromString("message");

    private static final String[] VALUE_CLASSES = {
            "minValue$IntConstraints", "maxValue$IntConstraints", "minValueExclusive$IntConstraints",
            "maxValueExclusive$IntConstraints", "maxDigits$IntConstraints", "minValue$FloatConstraints",
            "maxValue$FloatConstraints", "minValueExclusive$FloatConstraints", "maxValueExclusive$FloatConstraints",
            "maxIntegerDigits$FloatConstraints", "maxFractionDigits$FloatConstraints", "minValue$NumberConstraints",
            "maxValue$NumberConstraints", "minValueExclusive$NumberConstraints", "maxValueExclusive$NumberConstraints",
            "maxIntegerDigits$NumberConstraints", "maxFractionDigits$NumberConstraints", "length$StringConstraints",
            "minLength$StringConstraints", "maxLength$StringConstraints", "pattern$StringConstraints",
            "length$ArrayConstraints", "minLength$ArrayConstraints", "maxLength$ArrayConstraints",
            "option$DateConstraints"};

    // The record type that a constraint field takes besides its plain value: the union's record member.
    private static BRecordType valueWithMessageType(String field, String record) throws Exception {
        // Each record type class gives its type through a static get(), so invoke passes null as
        // the receiver.
        BRecordType annotation = (BRecordType) Class.forName("ballerina.constraint._1.types.record_types." + record)
                .getMethod("get").invoke(null);
        // The field's type must be a union. The first record member found is returned, and if
        // there is none the AssertionError below fails the test, naming the field and record.
        for (Type member : ((BUnionType) annotation.getFields().get(field).getFieldType()).getMemberTypes()) {
            if (member instanceof BRecordType) {
                return (BRecordType) member;
            }
        }
        throw new AssertionError(field + " of " + record + " takes no record");
    }

    @SuppressWarnings("unchecked")
    @Test
    void everyValueWithMessageHoldsItsRequiredValueAndMessage() throws Exception {
        for (String name : VALUE_CLASSES) {
            // split takes a regex, so the dollar is escaped. minValue$FloatConstraints gives field
            // minValue and record FloatConstraints, and the class name becomes
            // $$anonType$minValue$FloatConstraints$_0.
            String[] parts = name.split("\\$");
            BRecordType type = valueWithMessageType(parts[0], parts[1]);
            MapValueImpl<BString, Object> value = (MapValueImpl<BString, Object>)
                    Class.forName("ballerina.constraint._1.values.$$anonType$" + name + "$_0")
                            .getConstructor(Type.class).newInstance(type);
            Type valueType = type.getFields().get("value").getFieldType();
            // Picks a sample of the value field's type by identity, which works only because these
            // types are shared instances. For maxDigits$IntConstraints the field is int, giving
            // 5L. Any type that is not int, float, decimal or DateOption gets a regexp.
            Object given = valueType == TYPE_INT ? (Object) 5L : valueType == TYPE_FLOAT ? (Object) 2.5
                    : valueType == TYPE_DECIMAL ? new DecimalValue(new BigDecimal("0.25"))
                    : valueType == DateOption.get() ? PAST.v : new RegExpValue("[A-Z]+");

            value.put(VALUE, given);
            value.put(MESSAGE, fromString("invalid " + parts[0]));

            assertEquals(given, value.get(VALUE), name);
            assertEquals(fromString("invalid " + parts[0]), value.get(MESSAGE), name);
            assertTrue(value.containsKey(VALUE) && value.containsKey(MESSAGE), name);
            assertEquals(2, value.size(), name);
            // Copying values() also checks iteration order: value comes before message.
            assertEquals(List.of(given, fromString("invalid " + parts[0])), List.copyOf(value.values()), name);
            // Both required fields refuse removal, while the third test shows that an extra key
            // can be removed.
            assertThrows(UnsupportedOperationException.class, () -> value.remove(VALUE), name);
            assertThrows(UnsupportedOperationException.class, () -> value.remove(MESSAGE), name);
        }
    }

    @Test
    void putConvertsTheValueToTheFieldsTypeAndRejectsANonNumber() {
        $$anonType$maxDigits$IntConstraints$_0<BString, Object> digits =
                new $$anonType$maxDigits$IntConstraints$_0<>(t1.get().getMemberTypes().get(1));
        // An Integer 3 is stored as the Long 3L that the int field holds.
        digits.put(VALUE, 3);
        assertEquals(3L, digits.get(VALUE));

        $$anonType$minValue$FloatConstraints$_0<BString, Object> minFloat =
                new $$anonType$minValue$FloatConstraints$_0<>(t2.get().getMemberTypes().get(1));
        // A long put into the float field comes back as the double 3.0.
        minFloat.put(VALUE, 3L);
        assertEquals(3.0, minFloat.get(VALUE));

        $$anonType$minValue$NumberConstraints$_0<BString, Object> minNumber =
                new $$anonType$minValue$NumberConstraints$_0<>(t3.get().getMemberTypes().get(1));
        minNumber.put(VALUE, 7L);
        // BigDecimal equals compares scale too, so the stored decimal must have scale 0, like new
        // BigDecimal(7).
        assertEquals(new BigDecimal(7), ((DecimalValue) minNumber.get(VALUE)).decimalValue());

        for (MapValueImpl<BString, Object> value : List.of(digits, minFloat, minNumber)) {
            assertThrows(IllegalArgumentException.class, () -> value.put(VALUE, fromString("seven")));
            assertThrows(IllegalArgumentException.class, () -> value.put(VALUE, true));
        }
        // The rejected puts leave the earlier value in place.
        assertEquals(3L, digits.get(VALUE));
    }

    @Test
    void typedGettersReturnTheFieldsAndUnknownKeysGoToTheMap() {
        $$anonType$maxDigits$IntConstraints$_0<BString, Object> digits =
                new $$anonType$maxDigits$IntConstraints$_0<>(t1.get().getMemberTypes().get(1));
        digits.put(VALUE, 4L);
        digits.put(MESSAGE, fromString("too many digits"));
        // limit is not a field of the record, so it goes into the map beside the two fields.
        digits.put(fromString("limit"), 9L);
        assertEquals(4L, digits.getIntValue(VALUE));
        assertEquals(4L, digits.getUnboxedIntValue(VALUE));
        assertEquals(fromString("too many digits"), digits.getStringValue(MESSAGE));
        assertEquals(9L, digits.getUnboxedIntValue(fromString("limit")));
        // Keys come back in insertion order, with the two fields first.
        assertArrayEquals(new BString[]{VALUE, MESSAGE, fromString("limit")}, digits.getKeys());
        assertEquals(3, digits.size());
        // Unlike value and message, an extra key can be removed, and remove returns its old value
        // 9L.
        assertEquals(9L, digits.remove(fromString("limit")));

        $$anonType$minValue$FloatConstraints$_0<BString, Object> minFloat =
                new $$anonType$minValue$FloatConstraints$_0<>(t2.get().getMemberTypes().get(1));
        minFloat.put(VALUE, 0.5);
        assertEquals(0.5, minFloat.getFloatValue(VALUE));
        assertEquals(0.5, minFloat.getUnboxedFloatValue(VALUE));
        // A message that was never put reads as null rather than throwing.
        assertNull(minFloat.getStringValue(MESSAGE));
    }
}
