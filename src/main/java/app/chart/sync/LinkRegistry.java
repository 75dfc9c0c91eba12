/*
 * Shared group state for linked scroll targets: the views they are bound to and the one currently
 * driving the others.
 */
package app.chart.sync;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 多图联动 协调N个联动者之间的竞争 不维护它们的UI
 */
public class LinkRegistry {

    public final HashMap<View, SyncTarget> binders = new HashMap<>();
    public SyncTarget activeBinder = null;

    @Override
    public void finalize() throws Throwable {
        // Iterates a copy of the keys because the loop removes entries from binders.
        HashSet<View> views = new HashSet<>(binders.keySet());
        for (View view : views) {
            if (view == null) continue;
            SyncTarget binder = binders.remove(view);
            if (binder != null) binder.release();
        }
        super.finalize();
    }
}
