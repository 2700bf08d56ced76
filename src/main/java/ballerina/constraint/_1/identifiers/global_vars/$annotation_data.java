package ballerina.constraint._1.identifiers.global_vars;

import io.ballerina.runtime.api.types.PredefinedTypes;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;

/**
 * Keys are type names. An entry is attached when that type is first built, so entries added later
 * never reach an already built type.
 */
public class $annotation_data {

    private $annotation_data() {
    }

    // The module's annotation map (map<any>), read by each annotated type's loadAnnotations.
    // This module's own types carry no annotations, so it starts empty.
    public static final MapValue<BString, Object> v = new MapValueImpl<>(PredefinedTypes.TYPE_MAP);
}
