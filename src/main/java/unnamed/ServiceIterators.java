/*
 * Gives fixed iterators over the Android coroutine providers. Each iterator holds exactly one
 * instance: an exception pre-handler or a main dispatcher factory. Any failure while building one
 * is rethrown as ServiceConfigurationError, the same kind of error that ServiceLoader iteration
 * raises.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

// Service providers listed directly instead of being loaded through ServiceLoader.
public final class ServiceIterators {

    public static Iterator<CoroutineExceptionHandler> exceptionPreHandlers() {
        try {
            // Arrays.asList gives a fixed-size list, so the iterator's remove is unsupported.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (final Throwable t) {
            // The cause is kept, so the original error stays in the stack trace.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static Iterator<MainDispatcherFactory> dispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{
                new AndroidDispatcherFactory()
            }).iterator();
        } catch (final Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
