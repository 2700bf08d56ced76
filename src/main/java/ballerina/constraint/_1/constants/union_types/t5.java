/*
 * Lazily builds the union type named DateOption, whose four members are finite types that each
 * hold exactly one value, taken from FUTURE_OR_PRESENT, FUTURE, PAST_OR_PRESENT and PAST in turn.
 * get() fills the shared instance once under the runtime's global type-initialization lock, with
 * the same two volatile flags that guard the build in the other unions here.
 */
package ballerina.constraint._1.constants.union_types;

import ballerina.constraint._1.constants.modules.m0;
import ballerina.constraint._1.identifiers.constants.FUTURE;
import ballerina.constraint._1.identifiers.constants.FUTURE_OR_PRESENT;
import ballerina.constraint._1.identifiers.constants.PAST;
import ballerina.constraint._1.identifiers.constants.PAST_OR_PRESENT;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BFiniteType;
import io.ballerina.runtime.internal.types.BUnionType;

import java.util.LinkedHashSet;
import java.util.Set;

public class t5 {

    private t5() {
    }

    private static volatile boolean initializing;
    private static volatile boolean initialized;
    public static final BUnionType t = new BUnionType("DateOption", m0.m0, 6, false, 8589934625l);

    public static BUnionType get() {
        if (initialized) {
            return t;
        } else if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            // re-entered while this thread builds the type: hand back the partly built instance
            return t;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            if (initialized) {
                return t;
            }
            initializing = true;
            // Both arrays have four slots, one per finite member. The two builders are separate
            // calls, so each list gets its own new BFiniteType objects instead of sharing them.
            t.setMemberTypes(createMembers(new Type[4]));
            t.setOriginalMemberTypes(createOriginalMembers(new Type[4]));
            TypeInitializer.loadTypeAnnotations();
            initialized = true;
            initializing = false;
        } finally {
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }
    static Type[] createMembers(Type[] memberTypesList) {
        // Each finite type gets its own one-element set, so it admits only that constant. The
        // array order FUTURE_OR_PRESENT, FUTURE, PAST_OR_PRESENT, PAST is the union's member
        // order.
        Set set0 = new LinkedHashSet();
        set0.add(FUTURE_OR_PRESENT.v);
        memberTypesList[0] = new BFiniteType("$anonType$FUTURE_OR_PRESENT$_0", "FUTURE_OR_PRESENT", set0, 6);
        Set set1 = new LinkedHashSet();
        set1.add(FUTURE.v);
        memberTypesList[1] = new BFiniteType("$anonType$FUTURE$_0", "FUTURE", set1, 6);
        Set set2 = new LinkedHashSet();
        set2.add(PAST_OR_PRESENT.v);
        memberTypesList[2] = new BFiniteType("$anonType$PAST_OR_PRESENT$_0", "PAST_OR_PRESENT", set2, 6);
        Set set3 = new LinkedHashSet();
        set3.add(PAST.v);
        memberTypesList[3] = new BFiniteType("$anonType$PAST$_0", "PAST", set3, 6);
        return memberTypesList;
    }
    static Type[] createOriginalMembers(Type[] memberTypesList) {
        // This repeats createMembers step for step. A member added or changed here must be matched
        // there, or the two lists held by the union disagree.
        Set set0 = new LinkedHashSet();
        set0.add(FUTURE_OR_PRESENT.v);
        memberTypesList[0] = new BFiniteType("$anonType$FUTURE_OR_PRESENT$_0", "FUTURE_OR_PRESENT", set0, 6);
        Set set1 = new LinkedHashSet();
        set1.add(FUTURE.v);
        memberTypesList[1] = new BFiniteType("$anonType$FUTURE$_0", "FUTURE", set1, 6);
        Set set2 = new LinkedHashSet();
        set2.add(PAST_OR_PRESENT.v);
        memberTypesList[2] = new BFiniteType("$anonType$PAST_OR_PRESENT$_0", "PAST_OR_PRESENT", set2, 6);
        Set set3 = new LinkedHashSet();
        set3.add(PAST.v);
        memberTypesList[3] = new BFiniteType("$anonType$PAST$_0", "PAST", set3, 6);
        return memberTypesList;
    }
}
