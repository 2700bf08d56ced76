/*
 * Provides one shared union type, held in the static field t, whose four members are finite types
 * that each hold a single constant value. The union object exists from class load, but its member
 * lists are filled on the first call to get(). get() returns at once once initialization is done,
 * and lets the thread already building members get the partly built union back. Otherwise it takes
 * the global type-initialization lock, builds the member and original-member arrays, and registers
 * loadAnnotations with TypeInitializer. loadAnnotations then applies annotations to t and marks
 * the type ready.
 */
package ballerina.constraint._1.types.union_types;

import ballerina.constraint._1.constants.modules.m0;
import ballerina.constraint._1.identifiers.constants.FUTURE;
import ballerina.constraint._1.identifiers.constants.FUTURE_OR_PRESENT;
import ballerina.constraint._1.identifiers.constants.PAST;
import ballerina.constraint._1.identifiers.constants.PAST_OR_PRESENT;
import ballerina.constraint._1.identifiers.global_vars.$annotation_data;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.internal.TypeInitializer;
import io.ballerina.runtime.internal.types.BFiniteType;
import io.ballerina.runtime.internal.types.BUnionType;
import io.ballerina.runtime.internal.utils.AnnotationUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class DateOption {

    private DateOption() {
    }

    /**
     * Set only in loadAnnotations and read without the lock in get(); volatile makes that write
     * visible to threads that skip locking.
     */
    private static volatile boolean initialized = false;

    /**
     * True from the start of member building until loadAnnotations finishes; get() combines it
     * with the lock-ownership test to detect a re-entrant call.
     */
    private static volatile boolean initializing = false;

    /**
     * Annotations are applied to t before initialized is set, so callers on the fast path never
     * see t without its annotations.
     */
    public static void loadAnnotations() {
        AnnotationUtils.processAnnotations($annotation_data.v, t);
        initialized = true;
        initializing = false;
    }

    // Member types are filled in lazily under the global type-initialization lock.
    public static BUnionType get() {
        if (initialized) {
            return t;
        }
        // A nested call on the building thread gets the incomplete union back instead of
        // rebuilding members while the outer call is still filling them.
        if (initializing && TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.isHeldByCurrentThread()) {
            return t;
        }
        TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            // Re-checked under the lock: if another thread's loadAnnotations has already run,
            // nothing is rebuilt.
            if (!initialized) {
                initializing = true;
                // The length 4 matches the four slots createMembers fills; the index order is the
                // member order.
                Type[] types = new Type[4];
                createMembers(types);
                t.setMemberTypes(types);

                // Built by a separate call, so the original members are distinct objects with the
                // same content as the members.
                Type[] originalTypes = new Type[4];
                createOriginalMembers(originalTypes);
                t.setOriginalMemberTypes(originalTypes);

                // initialized becomes true only when TypeInitializer runs this callback, not here.
                TypeInitializer.loadTypeAnnotations(DateOption::loadAnnotations);
            }
        } finally {
            // Released in finally so an exception while building members does not leave the global
            // lock held.
            TypeInitializer.TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
        return t;
    }

    /**
     * Fills slots 0 to 3 in the order FUTURE_OR_PRESENT, FUTURE, PAST_OR_PRESENT, PAST, each with
     * its own one-element set; the array must have at least four slots.
     */
    static void createMembers(Type[] types) {
        Set<Object> finiteValue;

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(FUTURE_OR_PRESENT.v);
        types[0] = new BFiniteType("$anonType$FUTURE_OR_PRESENT$_0", "FUTURE_OR_PRESENT", finiteValue, 6);

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(FUTURE.v);
        types[1] = new BFiniteType("$anonType$FUTURE$_0", "FUTURE", finiteValue, 6);

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(PAST_OR_PRESENT.v);
        types[2] = new BFiniteType("$anonType$PAST_OR_PRESENT$_0", "PAST_OR_PRESENT", finiteValue, 6);

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(PAST.v);
        types[3] = new BFiniteType("$anonType$PAST$_0", "PAST", finiteValue, 6);

    }

    /**
     * Same content and order as createMembers, but every set and finite type is a new instance.
     */
    static void createOriginalMembers(Type[] types) {
        Set<Object> finiteValue;

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(FUTURE_OR_PRESENT.v);
        types[0] = new BFiniteType("$anonType$FUTURE_OR_PRESENT$_0", "FUTURE_OR_PRESENT", finiteValue, 6);

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(FUTURE.v);
        types[1] = new BFiniteType("$anonType$FUTURE$_0", "FUTURE", finiteValue, 6);

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(PAST_OR_PRESENT.v);
        types[2] = new BFiniteType("$anonType$PAST_OR_PRESENT$_0", "PAST_OR_PRESENT", finiteValue, 6);

        finiteValue = new LinkedHashSet<>();
        finiteValue.add(PAST.v);
        types[3] = new BFiniteType("$anonType$PAST$_0", "PAST", finiteValue, 6);

    }

    /**
     * Created at class initialization with no members; get() supplies them.
     */
    public static final BUnionType t = new BUnionType("DateOption", m0.m0, 6, false, 8589934625L);

}
