/*
 * Keeps, per integer slot, a key and a picture url chosen for that key, and asks subclasses to
 * show whichever slot selectIndex picked. Setting a key stores it and hands a RandomUrlLoader to
 * WeatherUiApi.logger. When autoRefresh is on, it also schedules a RefreshTask that sets the same
 * key again a minute later, which picks a new url. The loader reads the key's url list from a raw
 * JSON resource, caches it in this view's PictureStore and picks a random url, preferring ones
 * missing from the shared usedUrls set. The url comes back through setUrl, which posts to the
 * main-looper handler, drops it if the slot's key has changed meanwhile, and reloads the slot if
 * it is the current one.
 */
package app.picture.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bumptech.glide.Glide;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import fenvaro.lib.weather.ui_helper.api.json._JsonFenvaroPics;

import app.res.drawable.ResourceIds;
import app.res.drawable.WeatherUiApi;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

public abstract class BasePictureView {
    /**
     * Shared by every view in the process: each url handed out is added here, so later picks
     * favour urls no view has received yet; the shown code touches it only inside synchronized
     * (usedUrls).
     */
    public static final HashSet<String> usedUrls = new HashSet<>();

    /**
     * Main-looper handler that receives setUrl results and the delayed RefreshTasks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PictureStore store;
    public final Context appContext;

    /**
     * Read only inside setKey, so turning it on schedules nothing for keys already set until they
     * are set again, and turning it off still lets an already pending refresh run once.
     */
    public boolean autoRefresh = false;

    public final SparseArray<String> keys = new SparseArray<>();
    public String getKey(int index) {
        return keys.get(index);
    }
    public final SparseArray<String> urls = new SparseArray<>();
    /**
     * One reusable RefreshTask per slot, so removeCallbacks can find and cancel the pending one
     * before rescheduling.
     */
    public final SparseArray<RefreshTask> refreshTasks = new SparseArray<>();
    /**
     * Sets the slot's current key again, which starts a new random pick and, if autoRefresh is
     * still on, schedules this task again 60 seconds later; an empty or cleared key does nothing.
     */
    public static class RefreshTask implements Runnable {
        public final BasePictureView owner;
        public final int index;

        public RefreshTask(BasePictureView owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public void run() {
            String key = owner.getKey(index);
            if (!TextUtils.isEmpty(key)) {
                owner.setKey(index, key);
            }
        }
    }

    /**
     * Integer.MIN_VALUE means no slot has been selected; a new url only triggers loadImage for the
     * slot equal to this.
     */
    public int currentIndex = Integer.MIN_VALUE;
    /**
     * The stored key and url may both be null when the slot has none yet; loadImage receives them
     * as they are.
     */
    public final void selectIndex(int index) {
        currentIndex = index;
        loadImage(index, keys.get(index), urls.get(index));
    }

    public abstract void loadImage(int index, String key, String url);

    public final void setUrl(int index, String key, String url) {
        if (!TextUtils.isEmpty(url)) {
            // start fetching the picture as a file in the background
            Glide.with(appContext).downloadOnly().load(url).submit();
        }
        // Posted to the front of the main queue, and the key is checked when the post runs. For
        // example, if slot 2 moved from key A to key B before A's url arrived, k is B and A's url
        // is dropped.
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                String k = getKey(index);
                if (!key.equals(k)) {
                    return;
                }

                urls.put(index, url);
                if (currentIndex == index) {
                    selectIndex(index);
                }
            }
        });
    }

    public BasePictureView(Context context) {
        store = new PictureStore(context);
        appContext = context.getApplicationContext();
    }

    /**
     * An empty or null key clears the slot's key, url and pending refresh, and reloads the slot if
     * it is current. Any other key is stored at once, but the slot keeps its previous url until
     * the loader's result passes the key check in setUrl.
     */
    public void setKey(int index, String key) {
        if (TextUtils.isEmpty(key)) {
            keys.remove(index);
            urls.remove(index);
            RefreshTask task = refreshTasks.get(index);
            handler.removeCallbacks(task);
            refreshTasks.remove(index);
            if (currentIndex == index) {
                selectIndex(index);
            }
        } else {
            keys.put(index, key);

            WeatherUiApi.logger.execute(new RandomUrlLoader(this, index, key));

            RefreshTask refreshTask = refreshTasks.get(index);
            if (refreshTask == null) {
                refreshTask = new RefreshTask(this, index);
                refreshTasks.put(index, refreshTask);
            }
            // Cancelling first keeps at most one pending refresh per slot, however often setKey is
            // called.
            handler.removeCallbacks(refreshTask);
            if (autoRefresh) {
                handler.postDelayed(refreshTask, 60_000);
            }
        }
    }

    /**
     * Holds the view weakly so a queued or running load does not keep it alive; the store is held
     * strongly because reading and caching the lists do not need the view.
     */
    public static class RandomUrlLoader implements Runnable {
        public final WeakReference<BasePictureView> owner;
        public final int index;
        public final PictureStore store;
        public final String key;

        public RandomUrlLoader(BasePictureView owner, int index, String key) {
            this.owner = new WeakReference<>(owner);
            this.store = owner.store;
            this.index = index;
            this.key = key;
        }

        @Override
        public void run() {
            ArrayList<String> list;
            if (TextUtils.isEmpty(key)) {
                list = null;
            } else {
                // one lock per key, so each list is read from the json only once
                Object lock;
                // The lock map is held only briefly under its own monitor; the slow JSON read then
                // holds just the per-key lock, so loads for different keys do not wait on each
                // other.
                synchronized (store.locks) {
                    lock = store.locks.get(key);
                    if (lock == null) {
                        lock = new Object();
                        store.locks.put(key, lock);
                    }
                }
                synchronized (lock) {
                    ArrayList<String> cached;
                    synchronized (store.lists) {
                        cached = store.lists.get(key);
                    }
                    if (cached != null) {
                        // The copy is used here, so the cached list itself is never handed out.
                        list = new ArrayList<>(cached);
                    } else {
                        ArrayList<String> loaded = null;
                        InputStream stream = null;
                        JsonReader reader = null;
                        try {
                            // Each cache miss parses the whole resource into _JsonFenvaroPics.
                            stream = store.appContext.getResources().openRawResource(ResourceIds.fenvaro_net_pic);
                            reader = new JsonReader(new InputStreamReader(stream));
                            _JsonFenvaroPics pics = new Gson().fromJson(reader, _JsonFenvaroPics.class);
                            // the json holds one url list per key, in the field of that name
                            loaded = (ArrayList<String>) _JsonFenvaroPics.class.getDeclaredField(key).get(pics);
                            // The screen width is clamped to 360..1440 and added as query
                            // parameters; for example, a 1080-pixel-wide screen turns u into
                            // u?fm=jpg&w=1080, while a 320-pixel one gets w=360.
                            int widthPixels = store.appContext.getResources().getDisplayMetrics().widthPixels;
                            if (widthPixels < 360) {
                                widthPixels = 360;
                            }
                            if (widthPixels > 1440) {
                                widthPixels = 1440;
                            }
                            for (int i = 0; loaded != null && i < loaded.size(); i++) {
                                loaded.set(i, loaded.get(i) + "?fm=jpg&w=" + widthPixels);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            // no list for this key
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Exception e) {}
                            }
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception e) {}
                            }
                        }
                        // A missing or null field leaves loaded null, which is not cached, so the
                        // next load for that key parses the JSON again.
                        if (loaded != null) {
                            synchronized (store.lists) {
                                store.lists.put(key, loaded);
                            }
                        }
                        list = loaded;
                    }
                }
            }
            // Only delivering the result needs the view; if it has been collected, the pick is
            // skipped.
            BasePictureView owner = this.owner.get();
            if (owner != null) {
                if (list == null || list.isEmpty()) {
                    owner.setUrl(index, key, null);
                } else {
                    // pick a random url, preferring ones not used yet
                    LinkedList<String> remaining = new LinkedList<>(list);
                    String url = null;
                    Random random = new Random();
                    synchronized (usedUrls) {
                        // Draws urls at random without replacement and stops at the first one not
                        // in usedUrls. If every url is used, the last one drawn is kept; e.g. with
                        // [a, b, c] where a and b are used, drawing goes on until c comes up.
                        while (!remaining.isEmpty()) {
                            url = remaining.remove(random.nextInt(remaining.size()));
                            if (!usedUrls.contains(url)) {
                                break;
                            }
                        }
                        usedUrls.add(url);
                    }
                    owner.setUrl(index, key, url);
                }
            }
        }
    }
}
