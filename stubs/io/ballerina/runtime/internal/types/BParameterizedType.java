// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// The result type that a function's typedesc parameter (by its index) stands for; named after its bound.
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.types.Type;

public class BParameterizedType extends BType {

    /**
     * Keeps neither the bound nor the index, which the runtime's class returns from
     * getParamValueType and getParamIndex.
     */
    public BParameterizedType(Type paramValueType, int paramIndex) {
        super(paramValueType.getName(), null);
    }
}
