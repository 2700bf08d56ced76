/*
 * Completes one shared BTypeReferenceType on first use by linking it, under the global
 * type-initializing lock, to record_types.ConstraintRecord and loading type annotations. Volatile
 * flags let later calls skip the lock.
 */
package ballerina.constraint._1.constants.type_ref_types;

import ballerina.constraint._1.constants.modules.m0;

import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BTypeReferenceType;

public class ConstraintRecord {

    private static volatile boolean initialized = false;
    private static volatile boolean initializing = false;

    private static BTypeReferenceType type = new BTypeReferenceType("ConstraintRecord", m0.m0, 6, false);

    private ConstraintRecord() {
    }

    public static BTypeReferenceType get() {
        if (initialized) {
            return type;
        }
        // A re-entrant call from the same thread during setup returns the object before its
        // referred type is set, rather than starting setup again.
        if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return type;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            if (!initialized) {
                initializing = true;

                type.setReferredType(ballerina.constraint._1.types.record_types.ConstraintRecord.get());

                TypeInitializer.loadTypeAnnotations();
                initialized = true;
                initializing = false;
            }
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }

        return type;
    }
}
