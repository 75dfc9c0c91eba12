package app.weather.core.base;

/**
 * Build settings of this library: a release build, so debug checks and logs stay off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
