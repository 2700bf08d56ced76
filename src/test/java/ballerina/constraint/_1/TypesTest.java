/*
 * Checks the type graph that the module's type classes build. It covers record fields with their
 * order, flags, field types and rest types, and the twenty anonymous value-with-message records.
 * It also checks the DateOption union of four single-string finite types, member order in several
 * unions, and type references with the types they point to. Types are fetched by class name
 * through reflection, so tables of names can drive the checks. The first ordered test triggers the
 * one build from many threads at once, and later tests check that the result is complete and that
 * repeated gets return the same instances.
 */
package ballerina.constraint._1;

import ballerina.constraint._1.constants.union_types.t0;
import ballerina.constraint._1.constants.union_types.t1;
import ballerina.constraint._1.constants.union_types.t2;
import ballerina.constraint._1.constants.union_types.t3;
import ballerina.constraint._1.constants.union_types.t4;
import ballerina.constraint._1.constants.union_types.t5;
import ballerina.constraint._1.constants.union_types.t6;
import ballerina.constraint._1.constants.union_types.t7;
import ballerina.constraint._1.constants.union_types.t8;
import ballerina.constraint._1.types.record_types.$anonType$minValue$FloatConstraints$_0;
import ballerina.constraint._1.types.record_types.$anonType$minValue$IntConstraints$_0;
import ballerina.constraint._1.types.record_types.$anonType$minValue$NumberConstraints$_0;
import ballerina.constraint._1.types.record_types.$anonType$option$DateConstraints$_0;
import ballerina.constraint._1.types.record_types.$anonType$pattern$StringConstraints$_0;
import ballerina.constraint._1.types.union_types.DateOption;
import ballerina.lang_0046string._0.constants.type_ref_types.RegExp;

import io.ballerina.runtime.api.types.Field;
import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.internal.types.BErrorType;
import io.ballerina.runtime.internal.types.BFiniteType;
import io.ballerina.runtime.internal.types.BParameterizedType;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.types.BTypeReferenceType;
import io.ballerina.runtime.internal.types.BUnionType;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_ANYDATA;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_DECIMAL;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_ERROR;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_FLOAT;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_INT;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_NULL;
import static io.ballerina.runtime.api.types.PredefinedTypes.TYPE_STRING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Types are built once per JVM (surefire forks a JVM per test class), so the first test builds them.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TypesTest {

    // The field flags the type classes write: 274877911041L for an optional field, 274877907201L for a required one.
    private static final long OPTIONAL = 0x1000;
    /**
     * Worked mask: 274877911041 & (0x1000 | 0x100) is 0x1000 and 274877907201 & (0x1000 | 0x100)
     * is 0x100, so masking with both bits tells optional from required and ignores every other
     * flag bit.
     */
    private static final long REQUIRED = 0x100;

    /**
     * Suffixes of the twenty anonymous records; a full class name is "$anonType$" + suffix +
     * "$_0", for example $anonType$minValue$IntConstraints$_0.
     */
    private static final String[] ANON_RECORDS = {
            "minValue$IntConstraints", "maxValue$IntConstraints", "minValueExclusive$IntConstraints",
            "maxValueExclusive$IntConstraints", "minValue$FloatConstraints", "maxValue$FloatConstraints",
            "minValueExclusive$FloatConstraints", "maxValueExclusive$FloatConstraints",
            "maxIntegerDigits$FloatConstraints", "minValue$NumberConstraints", "maxValue$NumberConstraints",
            "minValueExclusive$NumberConstraints", "maxValueExclusive$NumberConstraints",
            "maxIntegerDigits$NumberConstraints", "minLength$StringConstraints", "maxLength$StringConstraints",
            "minLength$ArrayConstraints", "maxLength$ArrayConstraints", "option$DateConstraints",
            "pattern$StringConstraints"};

    /**
     * Loads a class under this module's package by name and calls its static get, so any type
     * class can be reached from a string; a reflection failure becomes an AssertionError naming
     * the class.
     */
    private static Object get(String className) {
        try {
            return Class.forName("ballerina.constraint._1." + className).getMethod("get").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(className, e);
        }
    }

    /**
     * Record classes sit under types.record_types, so only the class name is needed here.
     */
    private static BRecordType record(String name) {
        return (BRecordType) get("types.record_types." + name);
    }

    /**
     * Runs first so that its threads trigger the first build of these types: 16 tasks on 8 threads
     * alternate between the DateConstraints reference and t6.
     */
    @Test
    @Order(1)
    void typesBuiltFromManyThreadsAtOnceAreWholeAndShared() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<Type>> results = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                Supplier<Type> entry = i % 2 == 0
                        ? () -> ballerina.constraint._1.constants.type_ref_types.DateConstraints.get()
                        : () -> t6.get();
                // Each task returns what get gave it; only completion is checked here, and
                // identity is checked below.
                results.add(pool.submit(entry::get));
            }
            for (Future<Type> result : results) {
                // A 20-second limit per task makes a deadlock in the shared type lock fail the
                // test instead of hanging it.
                result.get(20, TimeUnit.SECONDS);
            }
        } finally {
            // shutdownNow interrupts any task still running if a wait above failed.
            pool.shutdownNow();
        }
        // After the concurrent build, the option field's type must be the very instance t6
        // returns, with five flat members and two original members: DateOption and the option
        // anonymous record.
        BUnionType option = (BUnionType) record("DateConstraints").getFields().get("option").getFieldType();
        assertSame(t6.get(), option);
        assertEquals(5, option.getMemberTypes().size());
        assertEquals(List.of(DateOption.get(), $anonType$option$DateConstraints$_0.get()), option.getOriginalMemberTypes());
    }

    /**
     * Goes from the reference class to the record and expects the same instance that the record
     * class returns.
     */
    @Test
    void intConstraintsReferenceIsTheRecordOfFiveOptionalIntOrValueWithMessageFields() {
        BTypeReferenceType reference = ballerina.constraint._1.constants.type_ref_types.IntConstraints.get();
        BRecordType intConstraints = (BRecordType) reference.getReferredType();
        assertSame(ballerina.constraint._1.types.record_types.IntConstraints.get(), intConstraints);
        // The five fields keep declaration order, from minValue to maxDigits.
        assertEquals(List.of("minValue", "maxValue", "minValueExclusive", "maxValueExclusive", "maxDigits"),
                new ArrayList<>(intConstraints.getFields().keySet()));
        for (Field field : intConstraints.getFields().values()) {
            assertTrue((field.getFlags() & OPTIONAL) != 0, field.getFieldName());
            BUnionType union = (BUnionType) field.getFieldType();
            // Every field, maxValue included, is expected to have the members int and the minValue
            // anonymous record, in that order.
            assertEquals(List.of(TYPE_INT, $anonType$minValue$IntConstraints$_0.get()), union.getMemberTypes());
        }
    }

    @Test
    void namedRecordsKeepTheirFieldsFlagsAndRestTypeAndAreBuiltOnce() {
        // Each row holds the record name, its fields in order, the flag bit every field must
        // carry, and the rest type, where null stands for a closed record.
        Object[][] records = {
                {"IntConstraints", "minValue maxValue minValueExclusive maxValueExclusive maxDigits", OPTIONAL, null},
                {"FloatConstraints", "minValue maxValue minValueExclusive maxValueExclusive maxIntegerDigits maxFractionDigits", OPTIONAL, null},
                {"NumberConstraints", "minValue maxValue minValueExclusive maxValueExclusive maxIntegerDigits maxFractionDigits", OPTIONAL, null},
                {"StringConstraints", "length minLength maxLength pattern", OPTIONAL, null},
                {"ArrayConstraints", "length minLength maxLength", OPTIONAL, null},
                {"DateConstraints", "option message", OPTIONAL, TYPE_ANYDATA},
                {"DateRecord", "year month day", REQUIRED, TYPE_ANYDATA},
                {"ConstraintRecord", "value message", REQUIRED, null}};
        for (Object[] expected : records) {
            String name = (String) expected[0];
            BRecordType type = record(name);
            assertEquals(name, type.getName());
            assertEquals(List.of(((String) expected[1]).split(" ")), new ArrayList<>(type.getFields().keySet()), name);
            for (Field field : type.getFields().values()) {
                // Masking with both bits yields exactly the expected bit, so a field marked both
                // optional and required would fail.
                assertEquals(expected[2], field.getFlags() & (OPTIONAL | REQUIRED), name + "." + field.getFieldName());
            }
            assertSame(expected[3], type.restFieldType, name);
            // A null rest type must go with isSealed true, and anydata with an open record.
            assertEquals(expected[3] == null, type.isSealed(), name);
            Map<String, Field> fields = type.getFields();
            assertSame(type, record(name));
            // A second get must return the same type and the same fields map, so the fields are
            // not built again.
            assertSame(fields, type.getFields(), name + " built again");
        }
        Map<String, Field> date = record("DateRecord").getFields();
        // Spot checks of field types: day is int, DateConstraints.message is string and
        // ConstraintRecord.value is anydata.
        assertSame(TYPE_INT, date.get("day").getFieldType());
        assertSame(TYPE_STRING, record("DateConstraints").getFields().get("message").getFieldType());
        assertSame(TYPE_ANYDATA, record("ConstraintRecord").getFields().get("value").getFieldType());
    }

    /**
     * Each anonymous record is closed, has no rest type, and has two required fields, value and
     * message, where message is a string and value's type depends on the constraint.
     */
    @Test
    void valueWithMessageRecordsAreClosedWithRequiredValueOfTheirTypeAndMessage() {
        for (String suffix : ANON_RECORDS) {
            String name = "$anonType$" + suffix + "$_0";
            BRecordType type = record(name);
            assertSame(type, record(name));
            assertEquals(List.of("value", "message"), new ArrayList<>(type.getFields().keySet()), name);
            for (Field field : type.getFields().values()) {
                assertEquals(REQUIRED, field.getFlags() & (OPTIONAL | REQUIRED), name);
            }
            assertTrue(type.isSealed(), name);
            assertNull(type.restFieldType, name);
            assertSame(TYPE_STRING, type.getFields().get("message").getFieldType(), name);
            // Worked choice: maxIntegerDigits$FloatConstraints contains Digits and so expects int,
            // not float; minValue$FloatConstraints falls through to float;
            // minValue$NumberConstraints reaches the last case, decimal.
            Type value = suffix.startsWith("option") ? DateOption.get()
                    : suffix.startsWith("pattern") ? RegExp.get()
                    : suffix.contains("Length") || suffix.contains("Digits") || suffix.endsWith("IntConstraints") ? TYPE_INT
                    : suffix.endsWith("FloatConstraints") ? TYPE_FLOAT : TYPE_DECIMAL;
            assertSame(value, type.getFields().get("value").getFieldType(), name);
        }
    }

    /**
     * The four members are checked as they appear in DateOption's flat and original member lists,
     * in t5 and in the first four members of t6.
     */
    @Test
    void dateOptionIsTheUnionOfFourFiniteTypesOfTheirOwnString() {
        BUnionType dateOption = DateOption.get();
        assertSame(dateOption, DateOption.get());
        assertEquals("DateOption", dateOption.getName());
        List<String> options = List.of("FUTURE_OR_PRESENT", "FUTURE", "PAST_OR_PRESENT", "PAST");
        for (List<Type> members : List.of(dateOption.getMemberTypes(), dateOption.getOriginalMemberTypes(),
                t5.get().getMemberTypes(), t6.get().getMemberTypes().subList(0, 4))) {
            assertEquals(4, members.size());
            for (int i = 0; i < 4; i++) {
                BFiniteType option = (BFiniteType) members.get(i);
                // Each finite member holds exactly one string, and the index ties that string to
                // its own name; for example, member 0 is FUTURE_OR_PRESENT and is named
                // $anonType$FUTURE_OR_PRESENT$_0.
                assertEquals(Set.of(StringUtils.fromString(options.get(i))), option.getValueSpace());
                assertEquals("$anonType$" + options.get(i) + "$_0", option.getName());
            }
        }
    }

    /**
     * Member lists are compared as ordered lists, so a union that holds the right members in
     * another order fails.
     */
    @Test
    void unionsKeepTheirMembersInOrder() {
        Type error = ballerina.constraint._1.constants.type_ref_types.Error.get();
        assertEquals(List.of(TYPE_ANYDATA, error), t0.get().getMemberTypes());
        assertEquals(List.of(TYPE_INT, $anonType$minValue$IntConstraints$_0.get()), t1.get().getOriginalMemberTypes());
        assertEquals(List.of(TYPE_FLOAT, $anonType$minValue$FloatConstraints$_0.get()), t2.get().getMemberTypes());
        assertEquals(List.of(TYPE_DECIMAL, $anonType$minValue$NumberConstraints$_0.get()), t3.get().getMemberTypes());
        assertEquals(List.of(RegExp.get(), $anonType$pattern$StringConstraints$_0.get()), t4.get().getMemberTypes());
        assertEquals("DateOption", t5.get().getName());
        assertSame($anonType$option$DateConstraints$_0.get(), t6.get().getMemberTypes().get(4));
        // t7's first member is a BParameterizedType, so only its name is compared with anydata's.
        assertEquals(TYPE_ANYDATA.getName(), ((BParameterizedType) t7.get().getMemberTypes().get(0)).getName());
        assertSame(error, t7.get().getMemberTypes().get(1));
        assertEquals(List.of(TYPE_ERROR, TYPE_NULL), t8.get().getMemberTypes());
        // Two gets of t1 must return one instance.
        assertSame(t1.get(), t1.get());
    }

    @Test
    void dateOptionFieldsReferToTheAnnotatedDateOptionUnion() {
        // The option record's value field and t6's first original member must both be the
        // DateOption instance itself.
        assertSame(DateOption.get(), $anonType$option$DateConstraints$_0.get().getFields().get("value").getFieldType());
        assertSame(DateOption.get(), t6.get().getOriginalMemberTypes().get(0));
    }

    /**
     * Each reference class must carry its target's name and return the very instance that the
     * record or error class returns.
     */
    @Test
    void everyTypeReferenceRefersToItsType() {
        String[] records = {"IntConstraints", "FloatConstraints", "NumberConstraints", "StringConstraints",
                "ArrayConstraints", "DateConstraints", "DateRecord", "ConstraintRecord",
                "$anonType$minValueExclusive$IntConstraints$_0", "$anonType$minValueExclusive$NumberConstraints$_0",
                "$anonType$option$DateConstraints$_0", "$anonType$pattern$StringConstraints$_0"};
        for (String name : records) {
            BTypeReferenceType reference = (BTypeReferenceType) get("constants.type_ref_types." + name);
            assertEquals(name, reference.getName());
            assertSame(record(name), reference.getReferredType(), name);
        }
        for (String name : new String[]{"Error", "ValidationError", "TypeConversionError"}) {
            BTypeReferenceType reference = (BTypeReferenceType) get("constants.type_ref_types." + name);
            BErrorType error = assertInstanceOf(BErrorType.class, reference.getReferredType(), name);
            assertSame(get("types.error_types." + name), error);
            assertEquals(name, error.getName());
            // A second get of an error reference must return the same reference object.
            assertSame(reference, get("constants.type_ref_types." + name));
        }
    }
}
