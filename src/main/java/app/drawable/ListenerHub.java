package app.drawable;

import android.content.Intent;

import java.util.HashSet;

import app.model.ThemeCatalog;

public class ListenerHub {
    public interface Marker {
    }

    public interface Listener {
        void onEvent(WidgetStyle event);
    }

    /** What the widgets ask of the app: a city's data, the next city, and where a tap leads. */
    public interface DataCallback {
        ThemeCatalog getLocationModel(int cityId);

        int getNextLocationId(int id);

        Intent[] getManagementIntents();

        Intent[] getWidgetsIntents();

        Intent[] getMainIntents(int cityId);
    }

    /**
     * Plain HashSet: unsynchronized and unordered, and an equal listener added twice is kept once.
     */
    public static final HashSet<Listener> listeners = new HashSet<>();
}
