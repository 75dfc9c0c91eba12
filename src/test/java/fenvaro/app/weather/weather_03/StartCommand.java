/*
 * Replays a script of user steps against the app inside Robolectric and prints what each step
 * leaves on screen. replay starts a WeatherServer and launches MainActivity. It splits each line
 * that is not blank and not a comment into a verb and up to two arguments, runs it through run,
 * pumps for a second and prints the screen. The class keeps its own activity stack with a parallel
 * list of request codes, a map of running services keyed by class name, and the ids of placed
 * widgets. pump turns the app's requests to start activities and services into launches, and
 * finishTop hands results back. find, printScreen and screenshot all walk the window list from
 * windows().
 */
package fenvaro.app.weather.weather_03;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.resource.strings.CityRepository;
import app.settings.AppSettings;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;
import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;
import weather.stub.WeatherServer;

/**
 * The start command (mvn -B test -Pstart [-Dsteps=FILE]): starts the stand-in weather server, opens the
 * app from its launcher activity as a user would and replays the steps of the file, one a line
 * (# starts a comment). After each step it prints the visible screen; the server prints each request it
 * answers. Without a file it prints the first screen. Steps:
 * tap ID|TEXT[@N] · type ID TEXT · action ID (keyboard action) · back · swipe ID PAGE (a pager's page,
 * a list's row) · drag LIST_ID FROM TO · grant PERMISSION... · location LAT LON · wait [SECONDS] ·
 * home (the app goes to the background) · broadcast ACTION (to the app's receivers) · shortcuts ·
 * restart · start KEY=VALUE... (123 int, 123L long, else text) · widget PROVIDER_CLASS LAYOUT_NAME ·
 * notifications · screenshot FILE.png [WIDGET_ID] · advance (to the next timer of the running
 * services) · pull LIST_ID (pull to refresh) · network off|on · pref KEY=INT (a stored setting) ·
 * database NAME FILE (an earlier version's database) · files DIR (the app's files there) · locale TAG
 * (the device's language). Services that the app starts are run, as Android runs them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HomeScreenApp.class)
public class StartCommand {
    /**
     * All output, including stack traces of failing steps, goes to standard out, the same stream
     * the server is given for its request log.
     */
    private final PrintStream out = System.out;
    /**
     * The activity back stack, bottom first; top() is its last entry. requestCodes holds each
     * entry's request code at the same index, -1 when no result is expected, and launch and
     * finishTop push and pop both together so the indexes stay aligned.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Application app;
    /**
     * Number of toasts already printed; pump prints the latest toast only when Robolectric's shown
     * count has grown past this.
     */
    private int toasts;
    /**
     * Latitude and longitude set by the location step; while not null, pump reports them again on
     * every round.
     */
    private double[] device;
    /**
     * One controller per service class name, so a second start of the same class reaches the
     * existing service instead of creating another.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Start id counter, incremented before each startCommand, so the first start gets id 1 and ids
     * grow across all services.
     */
    private int serviceStarts;
    private final List<Integer> widgets = new ArrayList<>();
    private WeatherServer server;
    /**
     * Active network info saved when the network step turns it off, put back when it turns on;
     * null until the first off.
     */
    private NetworkInfo network;

    @Test
    public void replay() throws Throwable {
        server = WeatherServer.start(out);
        try {
            // Delays frame callbacks by 16 ms so endlessly repeating animations cannot keep the
            // looper from ever idling.
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            // The framework's clocks (the widgets' text clocks) show the day the app lives in.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            app = RuntimeEnvironment.getApplication();
            // The steps property names the script; empty means no steps, so only the first screen
            // is printed.
            String file = System.getProperty("steps", "");
            List<String> steps = file.isEmpty() ? Collections.emptyList() : Files.readAllLines(Paths.get(file));
            launch(new Intent(app, MainActivity.class));
            // Three seconds of pumping lets the launch settle, including activities and services
            // started during it, before the first print.
            pump(3);
            printScreen();
            for (String step : steps) {
                if (step.trim().isEmpty() || step.trim().startsWith("#")) {
                    continue;
                }
                out.println("\n> " + step.trim());
                try {
                    // Splits into at most three parts, leaving the rest of the line whole, so
                    // typed text keeps its spaces; "type search New York" gives type, search and
                    // New York.
                    run(step.trim().split("\\s+", 3));
                    pump(1);
                } catch (Throwable t) {
                    // The trace goes to the same output before the rethrow, so the log shows the
                    // failing step right after its line and the test then fails.
                    t.printStackTrace(out);
                    throw t;
                }
                printScreen();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The next timer that the running services have set (the one due first) fires now, as if its
     * time had come: a day's timers can run in one step, while the app's clock stays the machine's.
     */
    private void advance() throws Exception {
        // Searches the components of every running WeatherServiceBase for public fields holding a
        // ScheduledThreadPoolExecutor, and keeps the executor whose queued task has the smallest
        // remaining delay.
        ScheduledThreadPoolExecutor next = null;
        long delay = Long.MAX_VALUE;
        for (ServiceController<? extends Service> controller : services.values()) {
            if (!(controller.get() instanceof WeatherServiceBase)) {
                continue;
            }
            for (Object component : ((WeatherServiceBase) controller.get()).components) {
                // getFields lists only public fields, inherited ones included, so executors held
                // in other fields are not seen.
                for (Field field : component.getClass().getFields()) {
                    if (field.get(component) instanceof ScheduledThreadPoolExecutor) {
                        ScheduledThreadPoolExecutor timers = (ScheduledThreadPoolExecutor) field.get(component);
                        for (Runnable timer : timers.getQueue()) {
                            // A ScheduledThreadPoolExecutor queues its tasks as ScheduledFuture
                            // objects, so the cast yields each task's remaining delay.
                            if (((ScheduledFuture<?>) timer).getDelay(TimeUnit.MILLISECONDS) < delay) {
                                delay = ((ScheduledFuture<?>) timer).getDelay(TimeUnit.MILLISECONDS);
                                next = timers;
                            }
                        }
                    }
                }
            }
        }
        if (next == null) {
            out.println("no timer is set");
            return;
        }
        // Prints the delay in hours and minutes: 5,400,000 ms gives 5400000 / 3600000 = 1 h and
        // 5400000 / 60000 % 60 = 90 % 60 = 30 min.
        out.printf("the next timer, due in %d h %02d min, fires now (the app's clock is the machine's and does not move)%n", delay / 3600_000L, delay / 60_000L % 60);
        // The timers due by then fire, in their order.
        for (Runnable timer : new ArrayList<>(next.getQueue())) {
            // The loop walks a copy of the queue, so removing tasks does not disturb it; each task
            // due no later than the chosen delay is removed and run on this thread, and a false
            // from remove skips a task already gone.
            if (((ScheduledFuture<?>) timer).getDelay(TimeUnit.MILLISECONDS) <= delay && next.remove(timer)) {
                timer.run();
            }
        }
    }

    private void run(String[] s) throws Exception {
        // Missing parts default to empty strings, so a bare verb such as back reads no argument.
        String arg = s.length > 1 ? s[1] : "";
        String rest = s.length > 2 ? s[2] : "";
        switch (s[0]) {
            case "tap":
                // For tap, text containing spaces was split by the step parser, so the second and
                // third parts are joined again.
                View view = find(s.length > 2 ? arg + " " + rest : arg);
                // Climbs to the nearest clickable ancestor, since the found view may be a label
                // inside a clickable row; if none is clickable the click goes to the topmost view
                // reached.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                break;
            case "type":
                TextView field = (TextView) find(arg);
                field.requestFocus();
                field.setText(rest);
                break;
            case "action":
                TextView editor = (TextView) find(arg);
                // Keeps only the action bits of the IME options; an unspecified action is sent as
                // DONE.
                int action = editor.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                editor.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                break;
            case "back":
                // The key goes to the window in front: a dialog, else the activity.
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dismissed dialog is not showing, so the key then goes to the activity.
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "swipe":
                View pager = find(arg);
                // Checked in this order, wheel first; a view that matches none of the listed types
                // is taken as a ViewPager.
                if (pager instanceof WheelRvView) {
                    // A wheel turns to its row.
                    ((WheelRvView) pager).setCurrentItem(Integer.parseInt(rest));
                } else if (pager instanceof RecyclerView && ((RecyclerView) pager).getLayoutManager() instanceof LinearLayoutManager) {
                    // A list scrolls its row to its top.
                    ((LinearLayoutManager) ((RecyclerView) pager).getLayoutManager()).scrollToPositionWithOffset(Integer.parseInt(rest), 0);
                } else if (pager instanceof RecyclerView) {
                    ((RecyclerView) pager).scrollToPosition(Integer.parseInt(rest));
                } else if (pager instanceof ViewPager2) {
                    ((ViewPager2) pager).setCurrentItem(Integer.parseInt(rest));
                } else {
                    ((ViewPager) pager).setCurrentItem(Integer.parseInt(rest));
                }
                break;
            case "drag":
                // rest holds FROM and TO separated by spaces; both rows must currently be bound,
                // since drag looks up their view holders.
                drag((RecyclerView) find(arg), Integer.parseInt(rest.split("\\s+")[0]), Integer.parseInt(rest.split("\\s+")[1]));
                break;
            case "grant":
                // Argument and rest are joined again so any number of permissions can follow; a
                // name without a dot gets the platform prefix, so CAMERA becomes
                // android.permission.CAMERA.
                for (String permission : (arg + " " + rest).trim().split("\\s+")) {
                    shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
                    // Drawing over other apps is a setting, not a runtime permission.
                    if (permission.endsWith("SYSTEM_ALERT_WINDOW")) ShadowSettings.setCanDrawOverlays(true);
                }
                break;
            case "location":
                // The device reports this place from now on, as its GPS and network fixes.
                device = new double[]{Double.parseDouble(arg), Double.parseDouble(rest)};
                // Reported at once here; pump repeats the report on every round after this.
                reportLocation();
                break;
            case "wait":
                // Without an argument the wait lasts 2 seconds; fractional seconds are accepted.
                pump(arg.isEmpty() ? 2 : Double.parseDouble(arg));
                break;
            case "home":
                // The user goes to the home screen: the activities stop and no process of the app is in front.
                for (ActivityController<? extends Activity> controller : stack) {
                    // The activities are paused and stopped but not destroyed, and stay on the
                    // stack.
                    controller.pause().stop();
                }
                // With an empty process list, code that asks the ActivityManager finds no process
                // of the app running.
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
                break;
            case "pull":
                pull(find(arg));
                break;
            case "network":
                // Off: nothing answers at the server's address and the device reports no network.
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                if ("off".equals(arg)) {
                    // The address is read before stop and set again after it, so the app keeps the
                    // server's address and its requests find nothing listening there.
                    String address = System.getProperty(WeatherServer.PROPERTY);
                    server.stop();
                    System.setProperty(WeatherServer.PROPERTY, address);
                    // Saved so the on step can restore the same network info the device reported
                    // before.
                    network = connectivity.getActiveNetworkInfo();
                    shadowOf(connectivity).setActiveNetworkInfo(null);
                } else {
                    server = WeatherServer.start(out);
                    shadowOf(connectivity).setActiveNetworkInfo(network);
                }
                break;
            case "pref":
                // A stored setting, as an earlier version of the app left it (KEY=INT).
                String[] pref = arg.split("=", 2);
                // Only int values can be stored this way; commit writes them before the next step
                // runs.
                AppSettings.getPreferences().edit().putInt(pref[0], Integer.parseInt(pref[1])).commit();
                break;
            case "database":
                // A database as an earlier version of the app left it (NAME FILE, the file beside the steps):
                // its CREATE statements, "table NAME" and a line of column names, then a row a line (tab-separated).
                File path = app.getDatabasePath(arg);
                // The databases directory may not exist yet, so it is created before the database
                // is opened.
                path.getParentFile().mkdirs();
                try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null)) {
                    String table = null;
                    String[] columns = null;
                    // The data file is resolved beside the steps file, so its name in the step is
                    // relative to that file's directory.
                    for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")).resolveSibling(rest))) {
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue;
                        } else if (line.startsWith("CREATE ")) {
                            db.execSQL(line);
                        } else if (line.startsWith("table ")) {
                            // "table " is 6 characters long; clearing columns makes the next data
                            // line be read as that table's column names.
                            table = line.substring(6).trim();
                            columns = null;
                        } else if (columns == null) {
                            columns = line.split("\t");
                        } else {
                            // The -1 limit keeps trailing empty cells, so a line ending in tabs
                            // still has one cell per column; every value is stored as text.
                            String[] cells = line.split("\t", -1);
                            ContentValues row = new ContentValues();
                            for (int i = 0; i < columns.length; i++) {
                                row.put(columns[i], cells[i]);
                            }
                            // insertOrThrow fails the step on a constraint error instead of
                            // skipping the row.
                            db.insertOrThrow(table, null, row);
                        }
                    }
                }
                break;
            case "locale":
                // The device's language, as the system settings set it (a tag such as ja-JP); the app starts
                // again in it.
                Locale locale = Locale.forLanguageTag(arg);
                Locale.setDefault(locale);
                // Builds a resource qualifier from the tag: ja-JP gives +ja-rJP and a tag without
                // a country gives +ja; the leading + adds it to the current qualifiers.
                RuntimeEnvironment.setQualifiers("+" + locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-r" + locale.getCountry()));
                // Every activity is finished and MainActivity launched again so the new resources
                // take effect.
                while (!stack.isEmpty()) {
                    finishTop();
                }
                launch(new Intent(app, MainActivity.class));
                pump(3);
                break;
            case "files":
                String[] names = new File(app.getDataDir(), arg).list();
                // A name that is not a directory makes list return null and prints none; entries
                // print sorted through a TreeSet.
                out.println(arg + ": " + (names == null ? "none" : String.join(" ", new TreeSet<>(Arrays.asList(names)))));
                break;
            case "advance":
                advance();
                break;
            case "shortcuts":
                // What the launcher offers on a long press of the app's icon.
                for (ShortcutInfo shortcut : ((ShortcutManager) app.getSystemService(Context.SHORTCUT_SERVICE)).getDynamicShortcuts()) {
                    out.println("shortcut: " + shortcut.getShortLabel() + " | " + shortcut.getIntent().getExtras());
                }
                break;
            case "broadcast":
                // A bare action name gets the platform prefix, so BOOT_COMPLETED becomes
                // android.intent.action.BOOT_COMPLETED; setPackage keeps the broadcast to the
                // app's receivers.
                app.sendBroadcast(new Intent(arg.contains(".") ? arg : "android.intent.action." + arg).setPackage(app.getPackageName()));
                break;
            case "restart":
                while (!stack.isEmpty()) {
                    finishTop();
                }
                // As at a process start, the cities are loaded from storage again.
                CityRepository.init();
                launch(new Intent(app, MainActivity.class));
                pump(3);
                break;
            case "start":
                Intent intent = new Intent(app, MainActivity.class);
                for (String pair : (arg + " " + rest).trim().split("\\s+")) {
                    String[] kv = pair.split("=", 2);
                    // Digits ending in L become a long without the L, plain digits an int,
                    // anything else text: id=12L puts long 12, days=3 puts int 3, city=Tokyo puts
                    // the string.
                    if (kv[1].matches("-?\\d+L")) {
                        intent.putExtra(kv[0], Long.parseLong(kv[1].substring(0, kv[1].length() - 1)));
                    } else if (kv[1].matches("-?\\d+")) {
                        intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                    } else {
                        intent.putExtra(kv[0], kv[1]);
                    }
                }
                // With no activity open, the intent launches MainActivity fresh.
                if (stack.isEmpty()) {
                    launch(intent);
                } else {
                    // The launcher activity is singleTask: the intent reaches the running one.
                    stack.get(0).newIntent(intent);
                }
                break;
            case "widget":
                @SuppressWarnings("unchecked")
                Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) Class.forName(arg);
                // Resolves the layout name to its id in the app's package; getIdentifier returns 0
                // for an unknown name.
                int layout = app.getResources().getIdentifier(rest, "layout", app.getPackageName());
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(app);
                // place binds the widget to its provider's description and gives it a size before
                // the configuration screen starts.
                int id = HomeScreenApp.place(provider, layout);
                widgets.add(id);
                for (AppWidgetProviderInfo info : widgetManager.getInstalledProviders()) {
                    // The provider is matched by class name to find the configuration activity it
                    // names; start opens it with the widget id when it is in this app's package,
                    // with -1 so no result comes back.
                    if (info.provider.getClassName().equals(arg)) {
                        // The launcher opens the widget's configuration screen.
                        start(new Intent().setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id), -1);
                    }
                }
                pump(3);
                break;
            case "notifications":
                // The app's own and each running service's notification manager.
                List<Notification> posted = new ArrayList<>();
                List<Context> contexts = new ArrayList<>();
                // The application's manager is read first, then each service's; a notification
                // found in more than one manager is listed once.
                contexts.add(app);
                for (ServiceController<? extends Service> running : services.values()) {
                    contexts.add(running.get());
                }
                for (Context context : contexts) {
                    for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                        if (!posted.contains(n)) {
                            posted.add(n);
                        }
                    }
                }
                for (ServiceController<? extends Service> running : services.values()) {
                    // A service's foreground notification is added too, unless one of the managers
                    // already listed it.
                    Notification foreground = shadowOf(running.get()).getLastForegroundNotification();
                    if (foreground != null && !posted.contains(foreground)) {
                        posted.add(foreground);
                    }
                }
                out.println("notifications: " + posted.size());
                for (Notification n : posted) {
                    // Each line gives title, text, a mark when a custom view is set, and the
                    // extras of the intent the notification opens.
                    out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                            + n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.contentView != null ? " | custom view" : "")
                            + (n.contentIntent != null ? " | opens " + shadowOf(n.contentIntent).getSavedIntent().getExtras() : ""));
                    if (n.contentView != null) {
                        // The custom view is inflated against the application and printed as a
                        // tree one level deeper.
                        print(n.contentView.apply(app, null), 1);
                    }
                }
                break;
            case "screenshot":
                // A placed widget's picture when its id follows the file.
                View decor = rest.isEmpty() ? top().getWindow().getDecorView() : widget(Integer.parseInt(rest));
                // The widget view is measured and laid out at 320 x 180 dp, the size place gives
                // it; at density 2.0 that is 640 x 360 pixels.
                if (!rest.isEmpty()) {
                    // Laid out at the size the launcher gave it.
                    float dp = app.getResources().getDisplayMetrics().density;
                    decor.measure(View.MeasureSpec.makeMeasureSpec((int) (320 * dp), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec((int) (180 * dp), View.MeasureSpec.EXACTLY));
                    decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
                }
                // The bitmap takes the view's current size; ARGB_8888 keeps transparency in the
                // saved PNG.
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                decor.draw(canvas);
                // Other windows are drawn over the activity's, each shifted by its screen offset
                // from the decor view; a FLAG_DIM_BEHIND window first darkens everything drawn so
                // far by its dimAmount, so 0.6 gives black at alpha 153.
                if (rest.isEmpty()) {
                    // The other windows shown (dialogs, popups, overlays), in order and at their places.
                    int[] origin = new int[2], at = new int[2];
                    decor.getLocationOnScreen(origin);
                    List<View> shown = windows();
                    // subList skips the first entry, the top activity's decor, which is already
                    // drawn.
                    for (View window : shown.subList(1, shown.size())) {
                        if (window.getLayoutParams() instanceof WindowManager.LayoutParams
                                && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                            canvas.drawColor(Color.argb((int) (((WindowManager.LayoutParams) window.getLayoutParams()).dimAmount * 255), 0, 0, 0));
                        }
                        window.getLocationOnScreen(at);
                        // save and restore keep each window's translation from carrying into the
                        // next.
                        canvas.save();
                        canvas.translate(at[0] - origin[0], at[1] - origin[1]);
                        window.draw(canvas);
                        canvas.restore();
                    }
                }
                try (FileOutputStream png = new FileOutputStream(arg)) {
                    // PNG is lossless, so the quality value has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
                out.println("saved " + arg);
                break;
            default:
                // An unknown verb fails the replay at that line.
                throw new IllegalArgumentException("unknown step: " + s[0]);
        }
    }

    /** Long-presses the row at position from, moves it over the row at position to and lets go. */
    /** A finger pulls the list down from its top: its nested-scrolling parent refreshes. */
    private void pull(View view) {
        // A down 20 px from the top at the horizontal middle, then 20 moves 40 px apart, ending at
        // 20 + 40 * 20 = 820 where the up is sent, so the finger travels 800 px down.
        float x = view.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 20; i++) {
            // Advancing the looper 16 ms between moves gives each event a later uptime, so the
            // view sees a continuing gesture.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 20 + 40 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 820, 0));
    }

    /**
     * Both positions must have bound view holders, or findViewHolderForAdapterPosition returns
     * null.
     */
    private void drag(RecyclerView list, int from, int to) throws Exception {
        View start = list.findViewHolderForAdapterPosition(from).itemView;
        View end = list.findViewHolderForAdapterPosition(to).itemView;
        float x = start.getLeft() + start.getWidth() / 2f;
        float y = start.getTop() + start.getHeight() / 2f;
        // The drop point lies a quarter row past the target's centre in the direction of travel;
        // dragging from a row centred at 50 to 100 px rows whose target spans 200 to 300 gives 250
        // + 25 = 275.
        float targetY = end.getTop() + end.getHeight() / 2f + (to > from ? end.getHeight() / 4f : -end.getHeight() / 4f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for the long-press timeout plus 100 ms lets the long press start the drag
        // before any move arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Ten equal steps from start to target; from 50 to 275 each step adds 22.5 px.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (targetY - y) * i / 10, 0));
        }
        // A pause before release gives the list time to settle the move before the up event.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, targetY, 0));
    }

    private void reportLocation() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The same fix goes through both GPS and network providers, each enabled first, so code
        // listening on either receives it; it is stamped with the current time.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(device[0]);
            location.setLongitude(device[1]);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(location);
        }
    }

    private Activity top() {
        // The last stack entry is the activity in front.
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // -1 means no result is delivered when this activity finishes.
        launch(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must name one explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // The current top is paused and stopped but kept, so finishTop can restart it later.
            stack.get(stack.size() - 1).pause().stop();
        }
        // Controller and request code are pushed together, keeping the two lists index-aligned,
        // before setup creates, starts and resumes the new activity.
        stack.add(Robolectric.buildActivity(type, intent));
        requestCodes.add(requestCode);
        stack.get(stack.size() - 1).setup();
    }

    private void finishTop() {
        // Pops the activity and its request code together; the shadow is taken before destroy and
        // read after it for the result code and intent.
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        ShadowActivity shadow = shadowOf(done.get());
        done.pause().stop().destroy();
        if (!stack.isEmpty()) {
            Activity previous = top();
            // Only launches made for a result, with a request code of 0 or more, deliver a result
            // to the activity now in front.
            if (requestCode >= 0) {
                shadowOf(previous).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            // The activity below restarts and resumes after receiving any result, as it returns to
            // the front.
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** Runs the main looper and lets background work go on, starting and ending activities as asked. */
    private void pump(double seconds) throws Exception {
        // Runs at least one round even for 0 seconds, since the check comes at the end; each round
        // advances the main looper 100 ms and sleeps 20 ms of real time for background threads,
        // and the length is set by wall-clock time.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            if (device != null) {
                reportLocation();
            }
            // A finishing top activity is popped first; continue jumps to the loop condition, so
            // activity and service starts wait for the next round.
            if (!stack.isEmpty() && top().isFinishing()) {
                finishTop();
                continue;
            }
            // A start-for-result from the top activity is handled first, keeping its request code;
            // otherwise a start recorded by the application opens with -1.
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            Intent fromApp = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                start(started.intent, started.requestCode);
            } else if (fromApp != null) {
                start(fromApp, -1);
            }
            // Android runs the services that the app starts.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                startService(service);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        out.println("service started: " + name + (intent.getAction() != null ? " " + intent.getAction() : ""));
        ServiceController<? extends Service> service = services.get(name);
        // The first start of a class creates the service once; later starts of the same class only
        // deliver onStartCommand with the new intent.
        if (service == null) {
            service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            services.put(name, service);
        }
        // Flags are 0 and the start id is the shared counter, one higher per start.
        service.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        // Only intents naming a component in this app's package open; implicit intents and other
        // apps' activities are printed instead.
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            launch(intent, requestCode);
        } else {
            out.println("intent to another app: " + intent);
        }
    }

    /** The windows shown: the top activity's, then popups and dialogs. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        // The top activity's decor comes first; then each root known to WindowManagerGlobal that
        // is visible and not any stacked activity's decor, in the order listed, which is the order
        // screenshot draws them.
        View decor = stack.isEmpty() ? null : top().getWindow().getDecorView();
        if (decor != null) {
            roots.add(decor);
        }
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            boolean activityWindow = false;
            for (ActivityController<? extends Activity> c : stack) {
                // Decors of activities lower in the stack are left out as well, so only the front
                // activity's window shows.
                activityWindow |= root == c.get().getWindow().getDecorView();
            }
            if (!activityWindow && root.getVisibility() == View.VISIBLE) {
                roots.add(root);
            }
        }
        return roots;
    }

    private void printScreen() {
        out.println("screen: " + (stack.isEmpty() ? "(none)" : top().getClass().getSimpleName()));
        for (View root : windows()) {
            print(root, 1);
        }
        for (int id : widgets) {
            out.println("widget " + id + ":");
            print(widget(id), 1);
        }
    }

    /** The placed widget as the home screen shows it now. */
    private View widget(int id) {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    private void print(View view, int depth) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view is printed only when its id has a resource name or it shows text; otherwise its
        // children print at the same depth, so plain wrappers add no indentation.
        String id = view.getId() == View.NO_ID ? null : idName(view.getId());
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean shown = id != null || (text != null && text.length() > 0);
        if (shown) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName());
            if (id != null) {
                line.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                // Newlines are escaped so each view stays on one output line.
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            // A Checkable shows [x] when checked and [ ] when not.
            if (view instanceof Checkable) {
                line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
            }
            if (view instanceof _BaseWebView) {
                // The address of the page that the app's web view loads (the scripts it runs on it aside).
                line.append(" <").append(pageOf((_BaseWebView) view)).append('>');
            }
            out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    private static Object pageOf(_BaseWebView view) {
        try {
            // Reads the non-public currentUrl field by reflection; a reflection failure becomes an
            // IllegalStateException that fails the step.
            Field page = _BaseWebView.class.getDeclaredField("currentUrl");
            page.setAccessible(true);
            return page.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String idName(int id) {
        try {
            // getResourceEntryName throws for ids that have no entry in the resources, such as ids
            // generated at runtime; those count as having no id name.
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The first visible view with the id name, else the first visible one showing the text; a suffix
     * "@N" takes the N-th (from 0) of them instead.
     */
    private View find(String target) {
        int index = 0;
        // Only a trailing @ followed by digits is an index: "OK@1" gives target OK and index 1,
        // while "a@b" stays whole.
        if (target.matches(".*@\\d+")) {
            index = Integer.parseInt(target.substring(target.lastIndexOf('@') + 1));
            target = target.substring(0, target.lastIndexOf('@'));
        }
        // Surrounding double quotes are stripped, so a text target may be written in quotes.
        String wanted = target.replaceAll("^\"|\"$", "");
        List<View> byId = new ArrayList<>();
        List<View> byText = new ArrayList<>();
        for (View root : windows()) {
            find(root, wanted, byId, byText);
        }
        for (int id : widgets) {
            find(widget(id), wanted, byId, byText);
        }
        // Id matches take precedence; text matches are used only when no view has that id name.
        List<View> found = byId.isEmpty() ? byText : byId;
        if (found.size() <= index) {
            // The index counts from 0, so "@2" needs three matches.
            throw new IllegalStateException("no visible view with the id name or text " + target + (index > 0 ? " @" + index : ""));
        }
        return found.get(index);
    }

    private void find(View view, String wanted, List<View> byId, List<View> byText) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view can land in both lists; its text must equal the target in full, case included.
        if (view.getId() != View.NO_ID && wanted.equals(idName(view.getId()))) {
            byId.add(view);
        }
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) {
            byText.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), wanted, byId, byText);
            }
        }
    }
}
