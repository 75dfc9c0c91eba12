/*
 * Wraps one value whose getter synchronizes on the holder, while the field itself stays public.
 */
package app.task;

public class SyncHolder<T> {

    public T value;

    public synchronized T getValue() {
        return value;
    }
}
