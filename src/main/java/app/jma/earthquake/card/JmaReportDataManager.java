/*
 * Fetches an RSS feed of reports, parses its items into TokyoDateFormatter records and publishes
 * them through a LiveData held by one shared singleton. refresh starts a load unless one is
 * already running or the last successful load is under two hours old. A null or empty result
 * clears the running flag and schedules a retry two seconds later on the main thread. Retries
 * proceed only while the LiveData has observers, so polling continues only while something is
 * watching the list.
 */
package app.jma.earthquake.card;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import app.data.remote.AsyncLoader;
import app.data.remote.TokyoDateFormatter;

import androidx.lifecycle.MutableLiveData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class JmaReportDataManager {
    public static final String TAG = "c";
    public static final JmaReportDataManager INSTANCE = new JmaReportDataManager();
    public final AsyncLoader<ArrayList<TokyoDateFormatter>> rssLoader = new AsyncLoader<>();
    public final MutableLiveData<ArrayList<TokyoDateFormatter>> reports = new MutableLiveData<>(new ArrayList<>());
    public final AsyncLoader.LoadCallback<ArrayList<TokyoDateFormatter>> loadCallback = new AsyncLoader.LoadCallback() {
        @Override
        public void onEmpty() {
            // lastUpdated is left unchanged here, so the retry is not blocked by the two-hour
            // window. Removing any earlier retry first keeps at most one pending.
            updating = false;
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 2000L);
        }

        @Override
        public Object parseResponse(InputStream stream) throws Exception {
            // Any parse failure is swallowed and yields null, which onResult then handles like an
            // empty feed.
            ArrayList<TokyoDateFormatter> list = null;
            try {
                XmlPullParser xml = Xml.newPullParser();
                xml.setInput(stream, "UTF-8");
                int event = xml.getEventType();
                ArrayList<TokyoDateFormatter> items = null;
                TokyoDateFormatter currentWeather = null;
                String tag;
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            items = new ArrayList<>();
                            break;
                        case XmlPullParser.START_TAG:
                            tag = xml.getName();
                            // Tags outside an item, such as a channel-level title, are skipped
                            // because currentWeather is still null there. Inside an item, the link
                            // text is stored in summary and the pubDate text in subtitle.
                            if ("item".equals(tag))
                                currentWeather = new TokyoDateFormatter();
                            if (currentWeather == null)
                                break;

                            if ("title".equals(tag))
                                currentWeather.title = xml.nextText();
                            else if ("link".equals(tag))
                                currentWeather.summary = xml.nextText();
                            else if ("pubDate".equals(tag))
                                currentWeather.subtitle = xml.nextText();
                            break;
                        case XmlPullParser.END_TAG:
                            if ("item".equals(xml.getName())) {
                                // An item whose title or link is missing or empty is dropped.
                                if (!TextUtils.isEmpty(currentWeather.title) && !TextUtils.isEmpty(currentWeather.summary))
                                    items.add(currentWeather);
                                currentWeather = null;
                            }
                            break;
                    }
                    event = xml.next();
                }
                list = items;
            } catch (Throwable ignored) {
            }

            return list;
        }

        @Override
        public void onResult(Object rawData) {
            ArrayList<TokyoDateFormatter> rssItems = (ArrayList<TokyoDateFormatter>) rawData;
            if (rssItems != null && !rssItems.isEmpty()) {
                // Only a non-empty result stamps lastUpdated, so refresh calls during the next two
                // hours return early.
                lastUpdated = System.currentTimeMillis();
                reports.postValue(rssItems);
                updating = false;
            } else onEmpty();
        }
    };
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (reports.hasObservers()) refresh();
        }
    };
    public long lastUpdated = 0;
    public boolean updating = false;

    public void refresh() {
        // Returns while a load is in flight; the flag is cleared only by a non-empty result or by
        // onEmpty.
        if (updating) return;
        handler.removeCallbacks(refreshTask);

        String message = "_JmaReportDataManager.update: lastModified=" + new Date(lastUpdated);
        // Example: with lastUpdated at 0 the window ended two hours after the epoch, so the first
        // call loads. If the clock reads earlier than lastUpdated, the check fails and a load
        // starts as well.
        long now = System.currentTimeMillis();
        // Reports are reloaded at most every two hours
        if (now >= lastUpdated && now <= lastUpdated + 7200_000L) {
            return;
        }

        updating = true;
        rssLoader.load("https://www.data.jma.go.jp/rss/jma.rss", loadCallback);
    }
}
