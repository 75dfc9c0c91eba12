package support.util.math.interp;

/**
 * Arithmetic shared by the pager title views.
 */
public final class InterpolationUtils {
    private InterpolationUtils() {}

    /**
     * Adds the difference between two values, scaled by a fraction, to a base: with base = the
     * current position, this moves it the given fraction of the way from {@code from} to {@code to}.
     */
    public static float addScaledDifference(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
}
