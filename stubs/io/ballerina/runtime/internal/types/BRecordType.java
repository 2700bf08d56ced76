// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// A record type: its fields in order, and the rest field type of an open record (null when closed).
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.types.Field;
import io.ballerina.runtime.api.types.Type;

import java.util.LinkedHashMap;
import java.util.Map;

public class BRecordType extends BType {

    public Type restFieldType;
    private final String internalName;
    private final boolean sealed;
    private Map<String, Field> fields = new LinkedHashMap<>();

    public BRecordType(String name, String internalName, Module pkg, long flags, boolean sealed, int typeFlags) {
        super(name, pkg);
        this.internalName = internalName;
        this.sealed = sealed;
    }

    // Anonymous records share a name such as "record {| int value; string message; |}"; the internal name is their own.
    @Override
    public String getAnnotationKey() {
        return internalName;
    }

    public boolean isSealed() {
        return sealed;
    }

    public Map<String, Field> getFields() {
        return fields;
    }

    public void setFields(Map<String, Field> fields) {
        this.fields = fields;
    }
}
