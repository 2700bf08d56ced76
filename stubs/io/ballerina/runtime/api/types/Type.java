// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.api.types;

import io.ballerina.runtime.api.Module;

public interface Type {

    String getName();

    Module getPackage();
}
