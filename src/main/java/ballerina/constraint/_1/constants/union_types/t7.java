/*
 * Lazily fills one shared union of a BParameterizedType over anydata, built with argument 1, and
 * the type returned by Error.get() in type_ref_types. get() runs the build at most once while
 * holding the runtime's global type-initialization lock and sets initialized last, so the unlocked
 * fast path returns only a complete type.
 */
package ballerina.constraint._1.constants.union_types;

import ballerina.constraint._1.constants.modules.m0;

import io.ballerina.runtime.api.types.PredefinedTypes;
import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BParameterizedType;
import io.ballerina.runtime.internal.types.BUnionType;

public class t7 {

    private t7() {
    }

    private static volatile boolean initializing;
    private static volatile boolean initialized;
    public static final BUnionType t = new BUnionType("", m0.m0, 5, false, 67108864);

    public static BUnionType get() {
        if (initialized) {
            return t;
        } else if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            // re-entered while this thread builds the type: hand back the partly built instance
            return t;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            // Rechecked under the lock, because another thread may have completed the build while
            // this one waited to acquire it.
            if (initialized) {
                return t;
            }
            initializing = true;
            t.setMemberTypes(createMembers(new Type[2]));
            t.setOriginalMemberTypes(createOriginalMembers(new Type[2]));
            // Called while the lock is still held and before the ready flag is set.
            TypeInitializer.loadTypeAnnotations();
            initialized = true;
            initializing = false;
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }
    static Type[] createMembers(Type[] memberTypesList) {
        // Each builder creates a new BParameterizedType, so the member and original member lists
        // hold distinct wrapper objects over the same anydata type.
        memberTypesList[0] = new BParameterizedType(PredefinedTypes.TYPE_ANYDATA, 1);
        memberTypesList[1] = ballerina.constraint._1.constants.type_ref_types.Error.get();
        return memberTypesList;
    }
    static Type[] createOriginalMembers(Type[] memberTypesList) {
        memberTypesList[0] = new BParameterizedType(PredefinedTypes.TYPE_ANYDATA, 1);
        memberTypesList[1] = ballerina.constraint._1.constants.type_ref_types.Error.get();
        return memberTypesList;
    }
}
