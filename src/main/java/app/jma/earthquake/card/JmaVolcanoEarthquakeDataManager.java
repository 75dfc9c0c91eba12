/*
 * Downloads an XML feed, parses it into DayDateFormatter records and publishes the list through
 * feedData, which every page shares via INSTANCE. refresh starts a download only when no load is
 * running and the last success is over two hours old or lies in the future. parseResponse builds
 * the list, and onResult publishes it and stamps lastUpdated. An empty or missing result schedules
 * refreshTask to retry after two seconds, as long as something still observes the feed.
 */
package app.jma.earthquake.card;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import app.data.remote.AsyncLoader;
import app.data.remote.DayDateFormatter;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JmaVolcanoEarthquakeDataManager {
    public static final JmaVolcanoEarthquakeDataManager INSTANCE = new JmaVolcanoEarthquakeDataManager();
    public static final String TAG = "g";

    public final AsyncLoader<ArrayList<DayDateFormatter>> feedLoader = new AsyncLoader<ArrayList<DayDateFormatter>>();
    /**
     * Starts with an empty list, so observers first see it empty and show their loading bars.
     */
    public final MutableLiveData<ArrayList<DayDateFormatter>> feedData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Epoch milliseconds of the last non-empty result; 0 makes the first refresh always load.
     */
    public long lastUpdated = 0;
    /**
     * 避免重复加载数据。
     */
    public boolean updating = false;
    public final AsyncLoader.LoadCallback<ArrayList<DayDateFormatter>> loaderCallback = new AsyncLoader.LoadCallback() {
        @Override
        public void onEmpty() {
            // Clears the guard so a retry can start, and replaces any pending retry so at most one
            // is queued, two seconds out.
            updating = false;
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 2000);
        }

        @Override
        public void onResult(Object result) {
            ArrayList<DayDateFormatter> loaded = (ArrayList<DayDateFormatter>) result;
            // A null list, such as one from a parse that failed before the document start, is
            // retried just like an empty one.
            if (loaded == null || loaded.isEmpty()) {
                onEmpty();
                return;
            }
            lastUpdated = System.currentTimeMillis();
            // postValue allows this to run off the main thread; observers receive the list on the
            // main thread.
            feedData.postValue(loaded);
            updating = false;
        }

        @Override
        public Object parseResponse(InputStream response) throws Exception {
            XmlPullParser parser;
            int entryCode = DayDateFormatter.DEFAULT_CODE;
            ArrayList<DayDateFormatter> dataList = null;
            DayDateFormatter data = null;
            try {
                parser = Xml.newPullParser();
                parser.setInput(response, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            dataList = new ArrayList<DayDateFormatter>();
                            break;
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            // A new record starts at each entry tag. Until the first one, data is
                            // null, so feed-level title, id and link tags are ignored.
                            if ("entry".equals(name)) {
                                data = new DayDateFormatter();
                            }
                            if (data != null) {
                                if ("title".equals(name)) {
                                    data.label = parser.nextText();
                                } else if ("content".equals(name)) {
                                    data.sourceDate = parser.nextText();
                                } else if ("id".equals(name)) {
                                    String idText = parser.nextText();
                                    // An id becomes the key only when it ends in ".xml". A later
                                    // link tag overwrites key with its second attribute, read by
                                    // position.
                                    if (idText != null && idText.endsWith(".xml"))
                                        data.key = idText;
                                } else if ("link".equals(name)) {
                                    data.key = parser.getAttributeValue(1);
                                } else if ("updated".equals(name)) {
                                    data.note = parser.nextText();
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("entry".equals(parser.getName())) {
                                // 根据链接中的电文类型代码确定条目类别
                                String urlText = data.key;
                                if (urlText != null) {
                                    if (urlText.contains("VFVO51")) {
                                        data.dayCount = 1;
                                    } else if (urlText.contains("VFVO53")) {
                                        data.dayCount = 2;
                                    } else if (urlText.contains("VXSE53")) {
                                        data.dayCount = 3;
                                    } else if (urlText.contains("VFVO52")) {
                                        data.dayCount = 4;
                                    }
                                }
                                if (data.dayCount > 0) {
                                    // A record also needs a non-empty title and content to be
                                    // kept.
                                    if (!TextUtils.isEmpty(data.label) && !TextUtils.isEmpty(data.sourceDate)) {
                                        dataList.add(data);
                                    }
                                }
                                // Cleared so tags between entries are not written into the
                                // finished record.
                                data = null;
                            }
                            break;
                    }
                    eventType = parser.next();
                }

            } catch (XmlPullParserException | IOException e) {
                // 解析出错时返回已解析到的数据
            }
            // After a parse error, the entries completed so far are returned, or null if the error
            // came before the document start.
            return dataList;
        }
    };

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Retries only while some page still observes the feed, so the loop stops once every
            // observer is removed.
            boolean hasObservers = feedData.hasObservers();
            if (hasObservers) {
                refresh();
            }
        }
    };

    public void refresh() {
        // A load in flight makes this a no-op. Otherwise any queued retry is cancelled first so it
        // cannot start a second load.
        if (updating) {
            return;
        }
        handler.removeCallbacks(refreshTask);

        String debugMessage = "_JmaVolcanoEarthquakeDataManager.update: lastModified=" + new Date(lastUpdated);
        long currentTimeMillis = System.currentTimeMillis();
        // 2 * 60 * 60 * 1000 = 7,200,000 ms. Example: after a success at 10:00, a refresh at 11:30
        // loads nothing and one at 12:01 loads. A clock set back before lastUpdated also forces a
        // load.
        if (currentTimeMillis < lastUpdated || currentTimeMillis > lastUpdated + 2 * 60 * 60 * 1000) {
            updating = true;
            feedLoader.load("https://www.data.jma.go.jp/developer/xml/feed/eqvol.xml", loaderCallback);
        }
    }


}
