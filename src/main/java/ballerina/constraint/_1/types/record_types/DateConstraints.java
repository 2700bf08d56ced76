/*
 * Lazily builds the runtime record type for date constraints, with an option field and a string
 * message field. get() follows the same lock and flag scheme as its sibling types. Unlike the
 * other constraint records here, it also gives t a rest field type of anydata, so the record
 * accepts fields beyond the two declared ones.
 */
package ballerina.constraint._1.types.record_types;

import io.ballerina.runtime.api.types.Field;
import io.ballerina.runtime.api.types.PredefinedTypes;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BField;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

import java.util.LinkedHashMap;

public class DateConstraints {
   private DateConstraints() {
   }

   private static volatile boolean initializing = false;

   private static volatile boolean initialized = false;

   public static final BRecordType t = new BRecordType("DateConstraints","DateConstraints", ballerina.constraint._1.constants.modules.m0.m0,1, false, 6);

   /**
    * Called through TypeInitializer.loadTypeAnnotations; it is the only place in this class that
    * sets initialized, so until it runs, other threads' get() calls keep taking the locked path.
    */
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
                addFields(fields);
                t.setFields(fields);
                t.restFieldType = PredefinedTypes.TYPE_ANYDATA;
                TypeInitializer.loadTypeAnnotations(DateConstraints::loadAnnotations);
            }
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }

    private static void addFields(LinkedHashMap<String,Field> fields) {
        // The option field's type is fetched through a get() call made here, while this thread
        // still holds the global lock.
        fields.put("option",
                new BField(ballerina.constraint._1.constants.union_types.t6.get(),"option", 274877911041L));
        fields.put("message",
                new BField(PredefinedTypes.TYPE_STRING,"message", 274877911041L));
    }
}
