package app.weather.cache;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per cache file path, so a download and a read of the same file run one at a time.
 * Each lock is reentrant, and unlock must run on the thread that called lock.
 */
public final class FileLocks {
    private static final HashMap<String, ReentrantLock> locks = new HashMap<>();

    private FileLocks() {
    }

    private static ReentrantLock of(File file) {
        synchronized (locks) {
            String path = file.getAbsolutePath();
            ReentrantLock lock = locks.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(path, lock);
            }
            return lock;
        }
    }

    public static void lock(File file) {
        of(file).lock();
    }

    public static void unlock(File file) {
        of(file).unlock();
    }
}
