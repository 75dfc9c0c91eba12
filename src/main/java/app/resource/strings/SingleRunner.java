/*
 * Holds one shared Runnable guarded by a ReentrantLock; because of tryLock, a call that finds the
 * lock held returns at once instead of waiting.
 */
package app.resource.strings;

import java.util.concurrent.locks.ReentrantLock;

public class SingleRunner {
    public static final Runnable guardedRunner = new Runnable() {

        public final ReentrantLock lock = new ReentrantLock();

        @Override
        public void run() {
            if (lock.tryLock()) {
                try {
                    Runnable task = guardedRunner;
                } finally {
                    lock.unlock();
                }
            }
        }
    };
}
