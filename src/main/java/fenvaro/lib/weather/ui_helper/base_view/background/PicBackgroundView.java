/*
 * Draws a full-size background picture that switches between numbered scenes, and hands loading,
 * fading and per-scene keys to a FadePictureView whose invalidate is routed back to this view.
 * Static helpers sit beside it. One turns asset text lists of picture addresses into a JSON file
 * in the cache directory, one flattens a bundled JSON resource into a single address list, and
 * keyword maps a weather code and daytime flag to a list name. Callers pick a scene with
 * setCurrentScene and fill scenes through the setScene methods. A Lifecycle observer builds the
 * starting default image, schedules and cancels refresh callbacks on start and stop, and tears the
 * transition down on destroy.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import fenvaro.lib.weather.ui_helper.api.json._JsonFenvaroPics;

import app.res.drawable.ResourceIds;
import app.res.drawable.WeatherUiApi;
import app.picture.loader.FadePictureView;
import app.weather.model.HourlyForecast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

public class PicBackgroundView extends View {
    /**
     * Supplies the drawable for a scene from the same code and daytime pair that keyword receives;
     * setSceneKeywordByHourlyWeatherData uses it for its fallback drawable.
     */
    public interface DefaultDrawableProvider {
        int getDrawableRes(int windDirection, boolean daytime);
    }

    /**
     * Does nothing until WeatherUiApi is initialized. It then rebuilds fenvaroPics.json in the
     * cache directory from scratch. The Toast means this must run on a thread with a Looper.
     */
    public static void readPicsFromTxt(Context context) {
        // Returns without writing anything or showing the Toast, so any earlier cache file stays
        // as it was.
        if (!WeatherUiApi.isInitialized) return;
        _JsonFenvaroPics jsonFenvaroPics = new _JsonFenvaroPics();
        jsonFenvaroPics.sunny_night = readPicsFromTxt(context, "晴天夜晚.txt");
        jsonFenvaroPics.sunny_day = readPicsFromTxt(context, "晴天白天.txt");
        jsonFenvaroPics.cloudy_night = readPicsFromTxt(context, "阴天夜晚.txt");
        jsonFenvaroPics.cloudy_day = readPicsFromTxt(context, "阴天白天.txt");
        jsonFenvaroPics.foggy_night = readPicsFromTxt(context, "fog夜晚.txt");
        jsonFenvaroPics.foggy_day = readPicsFromTxt(context, "fog白天.txt");
        jsonFenvaroPics.rainy_night = readPicsFromTxt(context, "雨天夜晚.txt");
        jsonFenvaroPics.rainy_day = readPicsFromTxt(context, "雨天白天.txt");
        jsonFenvaroPics.snowy_night = readPicsFromTxt(context, "snow夜晚.txt");
        jsonFenvaroPics.snowy_day = readPicsFromTxt(context, "snow白天.txt");
        jsonFenvaroPics.windy_night = readPicsFromTxt(context, "windy夜晚.txt");
        jsonFenvaroPics.windy_day = readPicsFromTxt(context, "windy白天.txt");
        try {
            File file = new File(context.getCacheDir() + "/fenvaroPics.json");
            // The earlier file is removed so the write starts from an empty file; FileOutputStream
            // would also create the file if it were absent.
            file.delete();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(new Gson().toJson(jsonFenvaroPics).getBytes(StandardCharsets.UTF_8));
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // I/O failures become an unchecked IllegalStateException, so callers get a crash
            // rather than a partly written result.
            throw new IllegalStateException(e);
        }
        Toast.makeText(context, "读取Pic数据OK", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads one asset list line by line and returns the cleaned addresses; an empty file gives an
     * empty list, and a missing asset throws IllegalStateException.
     */
    private static ArrayList<String> readPicsFromTxt(Context context, String filename) {
        ArrayList<String> picUrls = new ArrayList<>();
        try {
            InputStream inStream = context.getAssets().open("fenvaro_net_pic/" + filename);
            BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
            String line;
            while ((line = in.readLine()) != null) {
                // Only lines that begin exactly with http are kept, so blank lines, notes and
                // lines with leading spaces are skipped.
                if (!line.startsWith("http")) continue;
                // Cutting at the first question mark drops the query, e.g. a line ending in
                // a.jpg?w=100 is stored ending in a.jpg, so size variants of one picture collapse
                // into one entry.
                if (line.contains("?")) line = line.substring(0, line.indexOf('?'));
                // The list keeps each cleaned address once, in first-seen order.
                if (!picUrls.contains(line)) picUrls.add(line);
            }
            inStream.close();
        } catch (IOException e) {
            throw new IllegalStateException("读取assets/fenvaro_net_pic/" + filename + "问题:", e);
        }
        return picUrls;
    }

    /**
     * Parses the bundled raw resource into _JsonFenvaroPics and concatenates its twelve lists into
     * one new list.
     */
    public static ArrayList<String> getAllUrls(Context context) {
        ArrayList<String> all = new ArrayList<>();
        JsonReader jsonReader = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(ResourceIds.fenvaro_net_pic);
            jsonReader = new JsonReader(new InputStreamReader(inputStream));
            Gson gson = new Gson();
            _JsonFenvaroPics jsonFenvaroPics = gson.fromJson(jsonReader, _JsonFenvaroPics.class);
            jsonReader.close();
            // Nulling the reader marks it as closed so the finally block does not close it a
            // second time; the raw stream is still closed there.
            jsonReader = null;
            // Lists are appended day before night for each weather kind, and addresses found in
            // more than one list are kept each time; a null list makes addAll throw, and the catch
            // wraps that as IllegalStateException.
            all.addAll(jsonFenvaroPics.sunny_day);
            all.addAll(jsonFenvaroPics.sunny_night);
            all.addAll(jsonFenvaroPics.cloudy_day);
            all.addAll(jsonFenvaroPics.cloudy_night);
            all.addAll(jsonFenvaroPics.rainy_day);
            all.addAll(jsonFenvaroPics.rainy_night);
            all.addAll(jsonFenvaroPics.snowy_day);
            all.addAll(jsonFenvaroPics.snowy_night);
            all.addAll(jsonFenvaroPics.foggy_day);
            all.addAll(jsonFenvaroPics.foggy_night);
            all.addAll(jsonFenvaroPics.windy_day);
            all.addAll(jsonFenvaroPics.windy_night);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            if (jsonReader != null) try {
                jsonReader.close();
            } catch (Exception ignored) {
            }
            if (inputStream != null) try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
        return all;
    }

    /**
     * The returned names match the list fields of _JsonFenvaroPics. Codes 1 and 3 always give
     * "sunny_day", and 2 and 4 always give "sunny_night", whatever the value of daytime. Code 0,
     * 12 and any unlisted code fall back to the sunny entry for the given daytime, e.g.
     * keyword(12, false) gives "sunny_night".
     */
    public static String keyword(int windDirection, boolean daytime) {
        // This initial value already covers code 0 and every unlisted code, so the default branch
        // leaves it unchanged.
        String url = daytime ? "sunny_day" : "sunny_night";
        switch (windDirection) {
            case 0:
            default:
                if (daytime) url = "sunny_day";
                break;
            case 1:
            case 3:
                url = "sunny_day";
                break;
            case 2:
            case 4:
                url = "sunny_night";
                break;
            case 5:
                url = daytime ? "cloudy_day" : "cloudy_night";
                break;
            case 6:
            case 7:
                url = daytime ? "rainy_day" : "rainy_night";
                break;
            case 8:
            case 9:
            case 10:
            case 13:
                url = daytime ? "snowy_day" : "snowy_night";
                break;
            case 11:
                url = daytime ? "foggy_day" : "foggy_night";
                break;
            case 14:
                url = daytime ? "windy_day" : "windy_night";
                break;
        }
        return url;
    }

    /**
     * Shared by all instances; setSceneKeywordByHourlyWeatherData fails with a
     * NullPointerException while it is unset.
     */
    public static DefaultDrawableProvider defaultDrawableInterface;
    /**
     * This and FADE_IN_DURATION are read only in init, so changing them affects only views
     * constructed afterwards.
     */
    public static int DEFAULT_IMG_ID;
    public static int FADE_IN_DURATION = 500;

    private FadePictureView picGlideHelper;
    private void init() {
        // The overridden invalidate forwards the helper's redraw requests to this view, so each
        // fade step ends up in onDraw.
        picGlideHelper = new FadePictureView(getContext(), DEFAULT_IMG_ID, FADE_IN_DURATION) {
            @Override
            public void invalidate() {
                PicBackgroundView.this.invalidate();
            }
        };

        // lifecycleEventObserver is already assigned here because field initializers run before
        // the constructor body calls init. The observer is attached only when the view is built on
        // the main thread, and then the context must be a LifecycleOwner; otherwise
        // setObservingLifecycle has to attach it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            observingLifecycle = ((LifecycleOwner) getContext()).getLifecycle();
            observingLifecycle.addObserver(lifecycleEventObserver);
        }
    }

    /**
     * Drawing bounds in the view's own coordinates, updated by onLayout.
     */
    private final Rect rect = new Rect();

    public int getCurrentScene() {
        return picGlideHelper.currentIndex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws the helper's current transition into the layout bounds.
        picGlideHelper.draw(picGlideHelper.transition, canvas, rect);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds start at the origin, e.g. l=10, t=0, r=1090, b=1920 gives a 1080 by 1920
        // rectangle.
        if (changed) rect.set(0, 0, r - l, b - t);
    }

    public void setCurrentScene(int scene) {
        // Asking for the scene already shown does nothing.
        if (picGlideHelper.currentIndex != scene) picGlideHelper.selectIndex(scene);
    }

    private Lifecycle observingLifecycle;
    /**
     * Detaches from the previous lifecycle before attaching to the new one. An AndroidX lifecycle
     * replays the events up to its current state to a new observer, so onCreate and onStart may
     * run right away.
     */
    public void setObservingLifecycle(Lifecycle lifecycle) {
        if (lifecycle != observingLifecycle) {
            if (observingLifecycle != null) observingLifecycle.removeObserver(lifecycleEventObserver);
            (observingLifecycle = lifecycle).addObserver(lifecycleEventObserver);
        }
    }
    public PicBackgroundView(Context context) {
        super(context);
        init();
    }

    public PicBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PicBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void onCreate() {
        FadePictureView picGlideHelper = this.picGlideHelper;
        picGlideHelper.created = true;
        // A transition is built only when none exists, that is on first create and after onDestroy
        // has cleared it.
        if (picGlideHelper.transition == null) {
            // Start with the default image fully shown
            FadePictureView.FadeTarget target = picGlideHelper.transition = new FadePictureView.FadeTarget(picGlideHelper,
                    picGlideHelper.context, null, null);
            target.drawable = ContextCompat.getDrawable(picGlideHelper.context, picGlideHelper.defaultImageId);
            picGlideHelper.transition.alpha = 1.0F;
        }
    }

    private void onStart() {
        // onStop clears this flag and removes these same callbacks from the handler.
        picGlideHelper.started = true;
        // Reschedule the pending refresh callbacks one minute ahead
        for (int i = 0; i < picGlideHelper.refreshTasks.size(); i++) {
            picGlideHelper.handler.postDelayed(picGlideHelper.refreshTasks.valueAt(i), 60000L);
        }
    }

    private void onStop() {
        picGlideHelper.started = false;
        for (int i = 0; i < picGlideHelper.refreshTasks.size(); i++) {
            picGlideHelper.handler.removeCallbacks(picGlideHelper.refreshTasks.valueAt(i));
        }
    }

    private void onDestroy() {
        FadePictureView picGlideHelper = this.picGlideHelper;
        FadePictureView.FadeTarget transition = picGlideHelper.transition;
        if (transition != null) {
            // The animator is ended before the target's Glide request is cleared, and the
            // transition is then dropped so the next onCreate builds a fresh default one.
            transition.animator.end();
            Glide.with(transition.context).clear(transition);
            picGlideHelper.transition = null;
            picGlideHelper.invalidate();
        }
        picGlideHelper.created = false;
    }

    public void setSceneURL(int scene, String url) {
        // The key already stored for the scene is passed along with the new address.
        picGlideHelper.setUrl(scene, picGlideHelper.keys.get(scene), url);
    }

    public void setSceneKeyword(int scene, String keyword, int defaultDrawable) {
        picGlideHelper.setResource(scene, keyword, defaultDrawable);
    }

    public void setSceneKeywordByHourlyWeatherData(int scene, HourlyForecast hourlyForecast) {
        Objects.requireNonNull(defaultDrawableInterface, "使用 需要先设置defaultDrawableInterface");
        if (hourlyForecast == null) {
            // A missing forecast falls back to the sunny daytime list and getDrawableRes(0, true).
            setSceneKeyword(scene, "sunny_day", defaultDrawableInterface.getDrawableRes(0, true));
        } else {
            // Keyword and drawable come from the same pair, e.g. code 6 at night gives rainy_night
            // and getDrawableRes(6, false).
            setSceneKeyword(scene, keyword(hourlyForecast.windDirection, hourlyForecast.isDaytime), defaultDrawableInterface.getDrawableRes(hourlyForecast.windDirection, hourlyForecast.isDaytime));
        }
    }

    public void setSceneDrawable(int scene, int defaultResId) {
        picGlideHelper.setResource(scene, null, defaultResId);
    }

    public void updateCurrentSceneBackground() {
        // Calls setKey with the key already stored for the current scene.
        picGlideHelper.setKey(picGlideHelper.currentIndex, picGlideHelper.getKey(picGlideHelper.currentIndex));
    }

    private final LifecycleEventObserver lifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // ON_RESUME, ON_PAUSE and ON_ANY have no case and are ignored.
            switch (event) {
                case ON_STOP -> PicBackgroundView.this.onStop();
                case ON_START -> PicBackgroundView.this.onStart();
                case ON_DESTROY -> PicBackgroundView.this.onDestroy();
                case ON_CREATE -> PicBackgroundView.this.onCreate();
            }
        }
    };
}
