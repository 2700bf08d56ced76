// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.api.types;

import io.ballerina.runtime.internal.types.BErrorType;
import io.ballerina.runtime.internal.types.BType;

public final class PredefinedTypes {

    /**
     * In this stub each type is a plain BType with no module, unlike the runtime's dedicated type
     * classes.
     */
    public static final Type TYPE_INT = new BType("int", null);
    public static final Type TYPE_FLOAT = new BType("float", null);
    public static final Type TYPE_DECIMAL = new BType("decimal", null);
    public static final Type TYPE_STRING = new BType("string", null);
    public static final Type TYPE_ANYDATA = new BType("anydata", null);
    public static final Type TYPE_ERROR = new BErrorType("error", null);
    public static final Type TYPE_NULL = new BType("()", null);
    public static final Type TYPE_MAP = new BType("map<any>", null);

    private PredefinedTypes() {
    }
}
