/*
 * Lazily builds the runtime record type for float bound and digit constraints. It has four bound
 * fields, minValue, maxValue and their exclusive forms, and two digit-count fields. Setup runs
 * once, in the first get() that takes the runtime's global type-initialising lock. After that, t
 * carries its field map, has no rest field type, and holds whatever annotations loadAnnotations
 * applies. The volatile flags let later calls return t without locking and let a nested call on
 * the setup thread return early.
 */
package ballerina.constraint._1.types.record_types;

import io.ballerina.runtime.api.types.Field;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BField;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

import java.util.LinkedHashMap;

public class FloatConstraints {
   private FloatConstraints() {
   }

   private static volatile boolean initializing = false;

   private static volatile boolean initialized = false;

   public static final BRecordType t = new BRecordType("FloatConstraints","FloatConstraints", ballerina.constraint._1.constants.modules.m0.m0,1, true, 6);

   public static void loadAnnotations() {
       AnnotationUtils.processAnnotations(ballerina.constraint._1.identifiers.global_vars.$annotation_data.v, t);
       initialized = true;
       initializing = false;
   }

    public static BRecordType get() {
        if (initialized) {
            return t;
        }
        if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return t;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            if (!initialized) {
                initializing = true;
                LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
                // addFields runs before setFields so t receives a complete map in one step.
                addFields(fields);
                t.setFields(fields);
                t.restFieldType = null;
                TypeInitializer.loadTypeAnnotations(FloatConstraints::loadAnnotations);
            }
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }

    private static void addFields(LinkedHashMap<String,Field> fields) {
        // The four bound fields share the type from union_types.t2, while the two digit fields
        // below use union_types.t1. Because the fields go into a LinkedHashMap, t keeps this
        // declaration order.
        fields.put("minValue",
                new BField(ballerina.constraint._1.constants.union_types.t2.get(),"minValue", 274877911041L));
        fields.put("maxValue",
                new BField(ballerina.constraint._1.constants.union_types.t2.get(),"maxValue", 274877911041L));
        fields.put("minValueExclusive",
                new BField(ballerina.constraint._1.constants.union_types.t2.get(),"minValueExclusive", 274877911041L));
        fields.put("maxValueExclusive",
                new BField(ballerina.constraint._1.constants.union_types.t2.get(),"maxValueExclusive", 274877911041L));
        fields.put("maxIntegerDigits",
                new BField(ballerina.constraint._1.constants.union_types.t1.get(),"maxIntegerDigits", 274877911041L));
        fields.put("maxFractionDigits",
                new BField(ballerina.constraint._1.constants.union_types.t1.get(),"maxFractionDigits", 274877911041L));
    }
}
