/*
 * Lazily builds the runtime record type with three int fields, year, month and day, and anydata as
 * its rest field type. The first get() call runs under the runtime's global type-initialising
 * lock. It attaches the fields and the rest type to the shared instance t and hands annotation
 * processing to TypeInitializer. The volatile flags record whether that setup is running or
 * finished.
 */
package ballerina.constraint._1.types.record_types;

import io.ballerina.runtime.api.types.Field;
import io.ballerina.runtime.api.types.PredefinedTypes;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BField;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

import java.util.LinkedHashMap;

public class DateRecord {
   private DateRecord() {
   }

   private static volatile boolean initializing = false;

   private static volatile boolean initialized = false;

   public static final BRecordType t = new BRecordType("DateRecord","DateRecord", ballerina.constraint._1.constants.modules.m0.m0,0, false, 6);

   public static void loadAnnotations() {
       AnnotationUtils.processAnnotations(ballerina.constraint._1.identifiers.global_vars.$annotation_data.v, t);
       initialized = true;
       initializing = false;
   }

    public static BRecordType get() {
        if (initialized) {
            return t;
        }
        // Both checks are needed: another thread may see initializing as true, but because it does
        // not hold the lock it falls through and waits below until setup ends.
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
                TypeInitializer.loadTypeAnnotations(DateRecord::loadAnnotations);
            }
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }

    private static void addFields(LinkedHashMap<String,Field> fields) {
        fields.put("year",
                new BField(PredefinedTypes.TYPE_INT,"year", 274877907201L));
        fields.put("month",
                new BField(PredefinedTypes.TYPE_INT,"month", 274877907201L));
        fields.put("day",
                new BField(PredefinedTypes.TYPE_INT,"day", 274877907201L));
    }
}
