package ballerina.constraint._1.constants.modules;

import io.ballerina.runtime.api.Module;

/**
 * Holds the module identity that each type of this module is created with.
 */
public class m0 {

    private m0() {
    }

    // The module ballerina/constraint, major version 1 (the package name _1).
    public static final Module m0 = new Module("ballerina", "constraint", "1");
}
