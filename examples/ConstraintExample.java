// Does the Ballerina runtime's part for two constraint annotations of a user's module:
//   @constraint:Int {minValue: 18, maxValue: {value: 120, message: "at most 120"}}
//   @constraint:Date {option: PAST, message: "must be in the past"}
// It resolves the annotation types, creates their values, freezes them as annotation values are, and
// prints the fields of the two record types and the keys and values of the two values.
// Run after the build: java -cp target/classes examples/ConstraintExample.java

import ballerina.constraint._1.constants.type_ref_types.DateConstraints;
import ballerina.constraint._1.constants.type_ref_types.IntConstraints;
import ballerina.constraint._1.identifiers.constants.PAST;
import ballerina.constraint._1.types.record_types.$anonType$maxValue$IntConstraints$_0;
import ballerina.constraint._1.values.$$anonType$maxValue$IntConstraints$_0;
import ballerina.constraint._1.values.$DateConstraints;
import ballerina.constraint._1.values.$IntConstraints;

import io.ballerina.runtime.api.types.Field;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.types.BRecordType;

public class ConstraintExample {

    public static void main(String[] args) {
        // getReferredType unwraps the type reference to the record type it names. The cast holds
        // because IntConstraints refers to a record, as TypesTest asserts.
        BRecordType intType = (BRecordType) IntConstraints.get().getReferredType();
        BRecordType dateType = (BRecordType) DateConstraints.get().getReferredType();

        // The nested mapping {value: 120, message: ...} is a value of its own anonymous record
        // type. It is built first because the outer value holds it as the maxValue field.
        $$anonType$maxValue$IntConstraints$_0<BString, Object> maxValue =
                new $$anonType$maxValue$IntConstraints$_0<>($anonType$maxValue$IntConstraints$_0.get());
        maxValue.populateInitialValues(new BMapInitialValueEntry[]{
                entry("value", 120L), entry("message", StringUtils.fromString("at most 120"))});
        $IntConstraints<BString, Object> intAnnotation = new $IntConstraints<>(intType);
        intAnnotation.populateInitialValues(new BMapInitialValueEntry[]{
                entry("minValue", 18L), entry("maxValue", maxValue)});
        // Freezing comes after populating, because a frozen value refuses put and remove with
        // IllegalStateException.
        intAnnotation.freezeDirect();

        $DateConstraints<BString, Object> dateAnnotation = new $DateConstraints<>(dateType);
        dateAnnotation.populateInitialValues(new BMapInitialValueEntry[]{
                entry("option", PAST.v), entry("message", StringUtils.fromString("must be in the past"))});
        dateAnnotation.freezeDirect();

        printFields(intType);
        printFields(dateType);
        printValue("@constraint:Int", intAnnotation.getKeys(), intAnnotation);
        printValue("@constraint:Date", dateAnnotation.getKeys(), dateAnnotation);
    }

    /**
     * Record values are keyed by BString, so each Java key is converted.
     */
    private static BMapInitialValueEntry entry(String key, Object value) {
        return new BMapInitialValueEntry(StringUtils.fromString(key), value);
    }

    private static void printFields(BRecordType type) {
        // A sealed record has no rest field. For an open one the rest type is printed, e.g.
        // anydata for DateConstraints.
        System.out.println("record " + type.getName() + (type.isSealed() ? " (closed)" : " (open, rest " + type.restFieldType + ")"));
        for (Field field : type.getFields().values()) {
            System.out.println("  " + field.getFieldName() + ": " + field.getFieldType());
        }
    }

    /**
     * Keys come from getKeys, which lists present fields in field order and then rest fields.
     */
    private static void printValue(String annotation, BString[] keys, java.util.Map<BString, Object> value) {
        System.out.println(annotation);
        for (BString key : keys) {
            System.out.println("  " + key + " = " + value.get(key));
        }
    }
}
