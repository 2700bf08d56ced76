// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.api;

/**
 * Has no equals, so modules with the same org, name and version differ here; the runtime's Module
 * compares them.
 */
public class Module {

    private final String org;
    private final String name;
    private final String version;

    public Module(String org, String name, String version) {
        this.org = org;
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return org + "/" + name + ":" + version;
    }
}
