/*
 * Lazily completes one BTypeReferenceType for TypeConversionError, pointing it at
 * error_types.TypeConversionError under the global type-initializing lock. get hands
 * loadAnnotations to TypeInitializer instead of setting the flags itself. That method applies the
 * annotation data to the type and only then flips the flags, so finishing setup depends on that
 * callback running.
 */
package ballerina.constraint._1.constants.type_ref_types;

import ballerina.constraint._1.constants.modules.m0;
import ballerina.constraint._1.identifiers.global_vars.$annotation_data;

import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BTypeReferenceType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

public class TypeConversionError {

    private static volatile boolean initialized = false;
    private static volatile boolean initializing = false;

    private static BTypeReferenceType type = new BTypeReferenceType("TypeConversionError", m0.m0, 4, true);

    private TypeConversionError() {
    }

    public static BTypeReferenceType get() {
        if (initialized) {
            return type;
        }
        // While setup is running on this thread, a nested call returns the object as it stands
        // rather than locking and initializing again.
        if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return type;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            if (!initialized) {
                initializing = true;
                type.setReferredType(ballerina.constraint._1.types.error_types.TypeConversionError.get());

                TypeInitializer.loadTypeAnnotations(TypeConversionError::loadAnnotations);
            }
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }

        return type;
    }

    /**
     * Callback given to TypeInitializer.loadTypeAnnotations by get; it applies $annotation_data.v
     * to the shared type, then records that setup is complete.
     */
    public static void loadAnnotations() {
        AnnotationUtils.processAnnotations($annotation_data.v, type);

        // The type counts as initialized only once its annotations are processed.
        initialized = true;
        initializing = false;
    }
}
