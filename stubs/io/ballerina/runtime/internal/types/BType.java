// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// The base of the type stand-ins: a name, a module and the annotations attached to the type.
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.types.Type;

public class BType implements Type {

    private final String name;
    private final Module pkg;
    private Object annotations;

    public BType(String name, Module pkg) {
        this.name = name;
        this.pkg = pkg;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Module getPackage() {
        return pkg;
    }

    // The key under which the module's annotation map holds this type's annotations.
    public String getAnnotationKey() {
        return name;
    }

    public Object getAnnotations() {
        return annotations;
    }

    public void setAnnotations(Object annotations) {
        this.annotations = annotations;
    }

    @Override
    public String toString() {
        return name;
    }
}
