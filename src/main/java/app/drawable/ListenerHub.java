package app.drawable;

import java.util.HashSet;

public class ListenerHub {
    public interface Marker {
    }

    public interface Listener {
        void onEvent(WidgetStyle event);
    }

    /**
     * Plain HashSet: unsynchronized and unordered, and an equal listener added twice is kept once.
     */
    public static final HashSet<Listener> listeners = new HashSet<>();
}
