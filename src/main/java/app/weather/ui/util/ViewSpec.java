package app.weather.ui.util;

/**
 * Immutable holder. The flags field takes the third constructor argument, flags2.
 */
public class ViewSpec {
    public final int viewId;
    public final int flags;
    public final String tag;

    // The second parameter is accepted but not stored
    public ViewSpec(int viewId, int flags, int flags2, String tag) {
        this.viewId = viewId;
        this.flags = flags2;
        this.tag = tag;
    }
}
