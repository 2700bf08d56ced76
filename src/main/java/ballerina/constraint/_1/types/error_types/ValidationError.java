/*
 * Builds the error type ValidationError once and attaches its annotations from the module's
 * annotation map the first time get is called. When initialized is set, get returns t without
 * taking the lock. Otherwise it locks the global type lock, tests initialized again and passes
 * loadAnnotations to TypeInitializer.loadTypeAnnotations. loadAnnotations sets initialized and
 * clears initializing.
 */
package ballerina.constraint._1.types.error_types;

import ballerina.constraint._1.constants.modules.m0;
import ballerina.constraint._1.identifiers.global_vars.$annotation_data;

import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BErrorType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

public class ValidationError {

    private ValidationError() {
    }

    private static volatile boolean initialized = false;

    private static volatile boolean initializing = false;

    public static final BErrorType t = new BErrorType("ValidationError", m0.m0);

    public static void loadAnnotations() {
        AnnotationUtils.processAnnotations($annotation_data.v, t);
        initialized = true;
        initializing = false;
    }

    public static BErrorType get() {
        if (initialized) {
            return t;
        }
        if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return t;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            // Checked again under the lock, since another thread may have finished the load while
            // this one waited.
            if (!initialized) {
                initializing = true;
                TypeInitializer.loadTypeAnnotations(ValidationError::loadAnnotations);
            }
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }
}
