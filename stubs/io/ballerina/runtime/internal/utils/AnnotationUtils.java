// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.internal.utils;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.types.BType;
import io.ballerina.runtime.internal.values.MapValue;

public final class AnnotationUtils {

    private AnnotationUtils() {
    }

    // Attaches to the type the entry that the module's annotation map holds under the type's annotation key.
    public static void processAnnotations(MapValue<BString, Object> globalAnnotMap, Type type) {
        Object annotations = globalAnnotMap.get(StringUtils.fromString(((BType) type).getAnnotationKey()));
        if (annotations != null) {
            ((BType) type).setAnnotations(annotations);
        }
    }
}
