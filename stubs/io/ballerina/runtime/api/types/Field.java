// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.api.types;

public interface Field {

    String getFieldName();

    Type getFieldType();

    long getFlags();
}
