/*
 * Fetches one promotion XML file in the background, caches it on disk and parses it into a list
 * for a callback. When the device is online it downloads the URL passed to execute, writes it
 * through a temporary file over the cached copy and parses that copy. If the download cannot be
 * opened, or the device is offline, it parses the cached copy when one exists. On the main thread
 * a non-null list goes to the callback once, while a null list triggers a single retry of the
 * promotion load against a backup server.
 */
package app.gift;

import android.app.Application;
import android.os.AsyncTask;

import androidx.transition.ViewGroupUtilsApi14;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class GiftListTask extends AsyncTask {
    /**
     * Held softly, so the callback may be gone when the result arrives; the list is then dropped.
     */
    public SoftReference<ResultCallback> callback;
    public Application application;
    public String baseDir;
    public String cacheDir;
    public String fileName;
    public int type;

    public GiftListTask(Application application2, String str, String str2, String str3, int i2, ResultCallback resultCallback) {
        this.application = application2;
        this.cacheDir = str;
        this.baseDir = str2;
        this.fileName = str3;
        this.type = i2;
        this.callback = new SoftReference<>(resultCallback);
    }

    public final void saveStream(String str, InputStream inputStream) {
        File file = new File(this.baseDir);
        if (!file.exists() && !file.mkdirs()) {
            System.out.println("Unable to create external cache directory");
        }
        File file2 = new File(str);
        File tmpFile = new File(str + ".tmp");
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tmpFile);

            while (true) {
                int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                outputStream.write(read);
            }
            outputStream.flush();
            outputStream.close();
            // The cached copy is only replaced once the download is complete.
            if (!tmpFile.renameTo(file2)) {
                System.out.println("Unable to replace cached file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs on every path. After a successful rename the temp file no longer exists, and
            // after a failure the partial download is removed, leaving the previous cached file as
            // it was.
            tmpFile.delete();
        }
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        ArrayList arrayList = null;
        try {
            File file = new File(this.cacheDir + this.fileName);
            // Refresh the cached file when online, otherwise fall back to the cached copy.
            if (ViewGroupUtilsApi14.isOnline(this.application.getApplicationContext())) {
                InputStream inputStream = StreamDownloader.openStream(strArr[0], null, 1);
                if (inputStream != null) {
                    // The stream is saved before parsing, so the parser always reads the on-disk
                    // copy. If saving fails, the previous cached copy is parsed, or with no copy
                    // the result stays null.
                    saveStream(this.cacheDir + this.fileName, inputStream);
                    inputStream.close();
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        arrayList = new GiftParser(this.application.getApplicationContext(), this.type).parse(fileInputStream);
                    } finally {
                        fileInputStream.close();
                    }
                } else if (file.exists()) {
                    FileInputStream fileInputStream2 = new FileInputStream(file);
                    try {
                        arrayList = new GiftParser(this.application.getApplicationContext(), this.type).parse(fileInputStream2);
                    } finally {
                        fileInputStream2.close();
                    }
                }
            } else if (file.exists()) {
                FileInputStream fileInputStream3 = new FileInputStream(file);
                try {
                    arrayList = new GiftParser(this.application.getApplicationContext(), this.type).parse(fileInputStream3);
                } finally {
                    fileInputStream3.close();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Null means no list could be produced: nothing was cached, or an exception occurred
        // during download or parsing.
        return arrayList;
    }

    @Override
    public void onPostExecute(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            if (this.callback.get() != null) {
                this.callback.get().onResult(arrayList);
                this.callback.clear();
            }
        } else if (!AppConfig.backupServerUsed) {
            // Nothing could be loaded: retry once from the backup server.
            AppConfig.backupServerUsed = true;
            String str = AppConfig.baseUrl;
            // The shared base URL is replaced, so every later request built from it goes to the
            // backup server, not only this file.
            AppConfig.baseUrl = "https://backup-server.example/";
            // The callback is read again from the soft reference and may be null here.
            AppConfig.loadPromotionData(this.application, this.cacheDir, this.callback.get());
        }
    }
}
