/*
 * Per-view cache of url lists by key, plus one lock object per key; RandomUrlLoader guards each
 * map with that map's own monitor.
 */
package app.picture.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureStore {
    public final Context appContext;
    public final HashMap<String, ArrayList<String>> lists = new HashMap<>();
    public final HashMap<String, Object> locks = new HashMap<>();
    public PictureStore(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
