package unnamed;

import g.a.x1.l;
import g.a.z;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

// Service providers listed directly instead of being loaded through ServiceLoader.
public final class ServiceIterators {

    /**
     * One fixed provider. Any failure while building it is rethrown as ServiceConfigurationError,
     * like ServiceLoader iteration does.
     */
    public static Iterator<z> exceptionPreHandlers() {
        try {
            return Arrays.asList(new z[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (final Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Same pattern as above, with a single dispatcher factory.
     */
    public static Iterator<l> dispatcherFactories() {
        try {
            return Arrays.asList(new l[]{
                new AndroidDispatcherFactory()
            }).iterator();
        } catch (final Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
