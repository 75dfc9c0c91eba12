/*
 * Gives each absolute file path its own fair ReentrantLock, kept in a static map shared by every
 * instance. lock creates the path's lock on first use, and unlock only looks it up, so calls must
 * pair lock and unlock on the same thread. Entries are added and never removed here.
 */
package app.io.file;

import app.resource.strings.WeatherDataState;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class FileLockHelper {

    /**
     * Guarded by synchronizing on the map itself.
     */
    public static final HashMap<String, ReentrantLock> locks = new HashMap<>();

    public void lock(File file) {
        // The key is the absolute path, not the canonical one, so two spellings of the same file
        // such as one containing ".." get separate locks.
        final String absolutePath = file.getAbsolutePath();
        ReentrantLock lock;
        synchronized (locks) {
            lock = locks.get(absolutePath);
            if (lock == null) {//若不存在这个单例，立即创建
                lock = new ReentrantLock(true);
                locks.put(absolutePath, lock);
            }
        }
        if (WeatherDataState.debug) {
            try {
                boolean lockSuccess = lock.tryLock(60L, TimeUnit.SECONDS);
                if (!lockSuccess) {
                    throw new IllegalStateException(
                            "_FileLockHelper.lockFile()等待超过60秒，说明在其他下载/读取这个文件的线程死锁了或忘记解锁了，" +
                                    "absolutePath=" + absolutePath);
                }
            }
            catch (InterruptedException e) {
                throw new IllegalStateException("_FileLockHelper.lockFile()被其他线程中断了", e);
            }
        }
        else {
            // Outside debug mode this waits with no limit and ignores interrupts.
            lock.lock();
        }
    }

    public void unlock(File file) {
        final String absolutePath = file.getAbsolutePath();
        ReentrantLock lock;
        synchronized (locks) {
            lock = locks.get(absolutePath);
        }
        if (lock != null) {
            if (WeatherDataState.debug) {
                if (!lock.isHeldByCurrentThread()) {
                    throw new IllegalThreadStateException("_FileLockHelper.unlockFile() 这个线程没有持有锁、调什么解锁呀？？？");
                }
            }
            // Outside debug mode, ReentrantLock itself throws IllegalMonitorStateException if the
            // calling thread does not hold the lock; a path that was never locked has no entry and
            // is skipped.
            lock.unlock();
        }
    }
}
