/*
 * Loads promotion data in two stages. First, unless the backup server is already in use, it parses
 * the cached XML files in the data directory into the shared gift, dialog and game lists. Then it
 * starts four background refreshes: one for the configuration and three for the dialog, EQ and
 * game lists. Each refresh runs on its own new thread pool, so their callbacks can arrive in any
 * order.
 */
package app.gift;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Executors;

public final class GiftLoadTask implements Runnable {
    public final String dataDir;
    public final Application app;
    public final ResultCallback callback;

    @Override
    public final void run() {
        String dataDir = this.dataDir;
        Application app = this.app;
        ResultCallback callback = this.callback;
        // Read the cached copies first; the tasks below refresh them from the server.
        if (!AppConfig.backupServerUsed) {
            // All four reads share one try block, so a missing file stops the reads after it. For
            // example, a missing dialog.xml leaves the dialog and game lists at their earlier
            // values.
            try {
                File file = new File(dataDir + "/gift.xml");
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    AppConfig.gifts = new GiftParser(app.getApplicationContext(), 1).parse(fileInputStream);
                }
                File file2 = new File(dataDir + "/dialog.xml");
                try (FileInputStream fileInputStream2 = new FileInputStream(file2)) {
                    AppConfig.dialogList = new GiftParser(app.getApplicationContext(), 0).parse(fileInputStream2);
                }
                File file3 = new File(dataDir + "/EQ.xml");
                try (FileInputStream fileInputStream3 = new FileInputStream(file3)) {
                    new GiftParser(app.getApplicationContext(), 2).parse(fileInputStream3);
                }
                File file4 = new File(dataDir + "/GiftGame.xml");
                try (FileInputStream fileInputStream4 = new FileInputStream(file4)) {
                    AppConfig.gameList = new GiftParser(app.getApplicationContext(), 1).parse(fileInputStream4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The refresh URLs are built from the current base URL, so after a switch to the backup
        // server they point there.
        new ConfigFetchTask(app, dataDir, AppConfig.externalCacheDir, callback).executeOnExecutor(Executors.newCachedThreadPool(), new String[]{AppConfig.baseUrl + AppConfig.toolAppListPath});
        new GiftListTask(app, dataDir, AppConfig.externalCacheDir, "/dialog.xml", 0, BannerCallback.INSTANCE).executeOnExecutor(Executors.newCachedThreadPool(), new String[]{AppConfig.baseUrl + "V3" + AppConfig.countrySuffix + "/DialogApp.xml"});
        new GiftListTask(app, dataDir, AppConfig.externalCacheDir, "/EQ.xml", 2, ConfigUrlCallback.INSTANCE).executeOnExecutor(Executors.newCachedThreadPool(), new String[]{AppConfig.baseUrl + "V3/EQ.xml"});
        new GiftListTask(app, dataDir, AppConfig.externalCacheDir, "/GiftGame.xml", 1, GiftGameCallback.INSTANCE).executeOnExecutor(Executors.newCachedThreadPool(), new String[]{AppConfig.baseUrl + "V3/GameAndroid.xml"});
    }

    public GiftLoadTask(String str, Application application, ResultCallback resultCallback) {
        this.dataDir = str;
        this.app = application;
        this.callback = resultCallback;
    }
}
