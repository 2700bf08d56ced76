// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// An error type, such as the module's distinct error types.
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.Module;

public class BErrorType extends BType {

    public BErrorType(String name, Module pkg) {
        super(name, pkg);
    }
}
