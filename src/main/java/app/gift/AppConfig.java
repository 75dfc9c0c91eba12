package app.gift;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.util.Pair;
import androidx.transition.ViewGroupUtilsApi14;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.gift.statistics.StatisticsHelper;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.update.UpdateManager;

/**
 * The state of the promotion library: where its lists come from and are kept, the promoted apps
 * (gifts) and the counters of the start-up and exit dialogs.
 */
public final class AppConfig {
    private AppConfig() {}

    private static final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    /** The promotion server; GiftListTask moves to a backup once when a list cannot be read. */
    public static String baseUrl = "https://promotion.example/";
    public static boolean backupServerUsed;
    /** "" or "/<region>", as in V3/<region>/ToolAppList.xml. */
    public static String countrySuffix = "";
    public static String toolAppListPath = "V3/ToolAppList.xml";
    /** Where downloaded icons and banners are kept, ending with a slash. */
    public static String externalCacheDir;
    public static String iconDir;
    public static String flashImageDir;

    public static SharedPreferences preferences;
    public static String tag;
    public static boolean active;
    public static boolean loaded;
    public static int launchMode;
    public static int openTimes;
    public static ResultCallback callback;
    public static UpdateManager updateManager;
    public static final StatisticsHelper statisticsHelper = new StatisticsHelper();

    public static ArrayList<GiftItem> gifts;
    public static ArrayList<GiftItem> dialogList;
    public static ArrayList<GiftItem> gameList;
    public static GiftItem currentGift;
    public static HashMap<String, Bitmap> iconCache;
    public static ArrayList<GiftItem> giftCache;
    public static int playIconIndex;
    public static int bannerIndex;
    public static int clickCount;
    public static int selectedPosition = -1;
    public static int lastPosition = -1;

    public static int startCount;
    public static int startIndex;
    public static int startDialogTimes;
    public static boolean dialogShown;
    public static int exitDialogShowedCount;

    /** Starts the promotion library for a screen: the lists are read, then fetched. */
    public static void init(Application application, String dataDir, ResultCallback resultCallback) {
        active = true;
        callback = resultCallback;
        tag = application instanceof AbstractApplication
                ? ((AbstractApplication) application).getAppTag() : application.getPackageName();
        externalCacheDir = dataDir + "/promotion/";
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
        }
        loadPromotionData(application, dataDir, resultCallback);
    }

    /** Reads the cached lists and fetches new ones, off the main thread. */
    public static void loadPromotionData(Application application, String dataDir, ResultCallback resultCallback) {
        loadExecutor.execute(new GiftLoadTask(dataDir, application, resultCallback));
    }

    /** Takes a newly read list of promoted apps; the toolbar shows the one at playIconIndex. */
    public static void updateGiftList(ArrayList<GiftItem> list) {
        gifts = list;
        currentGift = list == null || list.isEmpty() ? null : list.get(playIconIndex % list.size());
        loaded = true;
    }

    /** The promoted apps the user does not have yet. */
    public static int getNewCount() {
        int count = 0;
        if (gifts != null) {
            for (GiftItem gift : gifts) {
                if (!ViewGroupUtilsApi14.isInstalled(AbstractApplication.getApplication(), gift.packageName)) count++;
            }
        }
        return count;
    }

    /** No promotion or ads while a monkey drives the device. */
    public static boolean isBlocked(Context context) {
        return ActivityManager.isUserAMonkey();
    }

    /** Users in the EU get no promotion until they have agreed to it. */
    public static boolean isRestricted(Context context) {
        return "/eu".equals(countrySuffix);
    }

    /** The user went on to the store from the rate dialog. */
    public static boolean hasRated(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.getBoolean("rate_store_opened", false);
    }

    /** Opens a package's store page, with a referrer, in the store app or else in the browser. */
    public static void openMarket(Activity activity, String packageName, String referrer) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + referrer))
                    .setPackage("com.android.vending"));
        } catch (ActivityNotFoundException e) {
            ViewGroupUtilsApi14.openStorePage(activity, packageName);
        }
    }

    /** Reports an event with one named value to the app's analytics. */
    public static void logEvent(Context context, String event, Pair<String, String> param) {
        Bundle bundle = new Bundle();
        bundle.putString(param.first, param.second);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /** The campaign tag of this app in store referrers. */
    public static String getUtmTag() {
        return tag;
    }
}
