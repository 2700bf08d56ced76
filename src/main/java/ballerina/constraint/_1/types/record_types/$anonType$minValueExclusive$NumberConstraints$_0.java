/*
 * Keeps one shared closed record type of decimal value and string message, completed on demand by
 * get(). The method takes TypeInitializer's global lock only while loaded is false and rechecks it
 * under the lock. It then builds the two fields in order, sets no rest field, and hands
 * loadAnnotations to TypeInitializer. loadAnnotations applies $annotation_data.v to t, then sets
 * loaded and clears loading.
 */
package ballerina.constraint._1.types.record_types;

import ballerina.constraint._1.constants.modules.m0;
import ballerina.constraint._1.identifiers.global_vars.$annotation_data;

import io.ballerina.runtime.api.types.PredefinedTypes;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BField;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

import java.util.LinkedHashMap;

public class $anonType$minValueExclusive$NumberConstraints$_0 {
    private static volatile boolean loaded;
    private static volatile boolean loading;
    public static final BRecordType t =
            new BRecordType("record {| decimal value; string message; |}",
                            "$anonType$minValueExclusive$NumberConstraints$_0",
                            m0.m0, 2049, true, 6);

    private $anonType$minValueExclusive$NumberConstraints$_0() {
    }

    public static void loadAnnotations() {
        AnnotationUtils.processAnnotations($annotation_data.v, t);
        loaded = true;
        loading = false;
    }

    public static BRecordType get() {
        // Both flags are volatile, so this unlocked read sees the write made by loadAnnotations.
        if (loaded) {
            return t;
        }
        // Re-entrant call while this thread is still initializing the type
        if (loading && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return t;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            // Another thread may have finished setup while this one waited on the lock, so loaded
            // is checked again.
            if (!loaded) {
                loading = true;
                LinkedHashMap fields = new LinkedHashMap();
                addFields(fields);
                t.setFields(fields);
                t.restFieldType = null;
                TypeInitializer.loadTypeAnnotations($anonType$minValueExclusive$NumberConstraints$_0::loadAnnotations);
            }
        } finally {
            // Runs even if addFields or annotation handling throws.
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }

    private static void addFields(LinkedHashMap fields) {
        fields.put("value", new BField(PredefinedTypes.TYPE_DECIMAL, "value", 274877907201L));
        fields.put("message", new BField(PredefinedTypes.TYPE_STRING, "message", 274877907201L));
    }
}
