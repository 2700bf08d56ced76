/*
 * Lazily completes the record type t (int value, string message) on the first call to get, under
 * the global type-initialization lock. get builds a LinkedHashMap of fields via addFields, sets it
 * on t with no rest field, then hands loadAnnotations to TypeInitializer; only that callback sets
 * initialized and clears initializing.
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

// Record type holder with lazy field and annotation initialization
public class $anonType$maxLength$StringConstraints$_0 {
    private static volatile boolean initialized;
    private static volatile boolean initializing;

    private $anonType$maxLength$StringConstraints$_0() {}

    public static void loadAnnotations() {
        AnnotationUtils.processAnnotations($annotation_data.v, t);
        initialized = true;
        initializing = false;
    }

    public static final BRecordType t = new BRecordType("record {| int value; string message; |}", "$anonType$maxLength$StringConstraints$_0", m0.m0, 2049L, true, 6);

    public static BRecordType get() {
        // Fast path: once annotations are processed, each call returns t without touching the
        // lock.
        if (initialized) {
            return t;
        }
        if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return t;
        }
        // Threads reaching this point wait for any builder on another thread; after it unlocks
        // they re-check initialized below.
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            if (!initialized) {
                initializing = true;
                LinkedHashMap fields = new LinkedHashMap<>();

                addFields(fields);

                t.setFields(fields);
                t.restFieldType = null;

                TypeInitializer.loadTypeAnnotations($anonType$maxLength$StringConstraints$_0::loadAnnotations);
            }
        } finally {
            // Released in finally, even if field setup or annotation loading throws.
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }

    /**
     * Both fields are created fresh on each build, and get sets the map on t only after both
     * entries are in.
     */
    private static void addFields(LinkedHashMap fields) {
        fields.put("value", new BField(PredefinedTypes.TYPE_INT,
                "value", 274877907201L));
        fields.put("message", new BField(PredefinedTypes.TYPE_STRING,
                "message", 274877907201L));
    }

}
