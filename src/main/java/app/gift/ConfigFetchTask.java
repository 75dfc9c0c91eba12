package app.gift;

import android.app.Application;

/** Fetches the list of promoted apps (the tool app list) into gift.xml and hands it on. */
public class ConfigFetchTask extends GiftListTask {
    public ConfigFetchTask(Application application, String cacheDir, String baseDir, ResultCallback callback) {
        super(application, cacheDir, baseDir, "/gift.xml", 1, callback);
    }
}
