/*
 * Shares one static lock and a class-name tag string across callers.
 */
package app.bridelin;

import java.util.concurrent.locks.ReentrantLock;

// Keeps ShortcutUpdater runs from overlapping.
public class ShortcutGuard {

    public static final ReentrantLock lock = new ReentrantLock();
    public static final String tag = ShortcutGuard.class.getSimpleName();
}
