// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// A union type: its members as flattened and as written.
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.types.Type;

import java.util.List;
import java.util.stream.Collectors;

public class BUnionType extends BType {

    private List<Type> memberTypes = List.of();
    private List<Type> originalMemberTypes = List.of();

    public BUnionType(String name, Module pkg, int typeFlags, boolean readonly, long flags) {
        super(name, pkg);
    }

    public List<Type> getMemberTypes() {
        return memberTypes;
    }

    public void setMemberTypes(Type[] members) {
        this.memberTypes = List.of(members);
    }

    public List<Type> getOriginalMemberTypes() {
        return originalMemberTypes;
    }

    public void setOriginalMemberTypes(Type[] originalMembers) {
        this.originalMemberTypes = List.of(originalMembers);
    }

    @Override
    public String toString() {
        if (!getName().isEmpty()) {
            return getName();
        }
        return originalMemberTypes.stream().map(String::valueOf).collect(Collectors.joining("|"));
    }
}
