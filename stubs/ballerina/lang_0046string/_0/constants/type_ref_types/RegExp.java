// Stand-in for the Ballerina lang.string module (not served here): its type reference string:RegExp,
// which refers to the RegExp type of lang.regexp.
package ballerina.lang_0046string._0.constants.type_ref_types;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.internal.types.BType;
import io.ballerina.runtime.internal.types.BTypeReferenceType;

public class RegExp {

    private static final BTypeReferenceType type =
            new BTypeReferenceType("RegExp", new Module("ballerina", "lang.string", "0"), 0, true);

    static {
        type.setReferredType(new BType("RegExp", new Module("ballerina", "lang.regexp", "0")));
    }

    private RegExp() {
    }

    public static BTypeReferenceType get() {
        return type;
    }
}
