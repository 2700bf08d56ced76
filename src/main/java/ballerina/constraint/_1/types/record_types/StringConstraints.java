/*
 * Lazily builds the runtime record type for string constraints: the same length, minLength and
 * maxLength fields as ArrayConstraints, plus a pattern field. Field setup and annotation loading
 * happen once, in the first get() that takes the runtime's global type-initialising lock. The
 * volatile flags let finished or nested calls skip that work.
 */
package ballerina.constraint._1.types.record_types;

import io.ballerina.runtime.api.types.Field;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BField;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

import java.util.LinkedHashMap;

public class StringConstraints {
   private StringConstraints() {
   }

   private static volatile boolean initializing = false;

   private static volatile boolean initialized = false;

   public static final BRecordType t = new BRecordType("StringConstraints","StringConstraints", ballerina.constraint._1.constants.modules.m0.m0,1, true, 6);

   public static void loadAnnotations() {
       AnnotationUtils.processAnnotations(ballerina.constraint._1.identifiers.global_vars.$annotation_data.v, t);
       initialized = true;
       initializing = false;
   }

    public static BRecordType get() {
        if (initialized) {
            return t;
        }
        // Returning early here lets a same-thread call made during addFields get t without
        // repeating setup.
        if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return t;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            if (!initialized) {
                initializing = true;
                LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
                addFields(fields);
                t.setFields(fields);
                t.restFieldType = null;
                TypeInitializer.loadTypeAnnotations(StringConstraints::loadAnnotations);
            }
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        // Returns t after unlocking, whether this call did the setup or found it already done.
        return t;
    }

    private static void addFields(LinkedHashMap<String,Field> fields) {
        fields.put("length",
                new BField(ballerina.constraint._1.constants.union_types.t1.get(),"length", 274877911041L));
        fields.put("minLength",
                new BField(ballerina.constraint._1.constants.union_types.t1.get(),"minLength", 274877911041L));
        fields.put("maxLength",
                new BField(ballerina.constraint._1.constants.union_types.t1.get(),"maxLength", 274877911041L));
        // pattern is the only field in these records whose type comes from union_types.t4; the
        // three length fields share union_types.t1.
        fields.put("pattern",
                new BField(ballerina.constraint._1.constants.union_types.t4.get(),"pattern", 274877911041L));
    }
}
