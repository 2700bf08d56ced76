// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// Type classes build under one global lock and register here the loaders of their annotations.
package io.ballerina.runtime.internal;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.locks.ReentrantLock;

public final class TypeInitializer {

    public static final ReentrantLock TYPE_INITIALIZING_GLOBAL_LOCK = new ReentrantLock();

    private static final Deque<Runnable> PENDING_LOADERS = new ArrayDeque<>();

    private TypeInitializer() {
    }

    public static void loadTypeAnnotations(Runnable loader) {
        TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            PENDING_LOADERS.add(loader);
            loadTypeAnnotations();
        } finally {
            TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
    }

    // Runs every loader registered and not yet run.
    public static void loadTypeAnnotations() {
        TYPE_INITIALIZING_GLOBAL_LOCK.lock();
        try {
            Runnable loader;
            while ((loader = PENDING_LOADERS.poll()) != null) {
                loader.run();
            }
        } finally {
            TYPE_INITIALIZING_GLOBAL_LOCK.unlock();
        }
    }
}
