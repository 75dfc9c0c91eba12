package app.widget.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.drawable.WidgetRuntime;

/**
 * Reads the pictures and JSON files of a widget theme package: a downloaded zip first, else the
 * zip of that name among the app's assets. Entries are named by their path, with or without
 * ".png".
 */
public class CityRepository {

    public static Bitmap loadBitmap(String path, String zipName) {
        byte[] data = read(zipName, path, path + ".png");
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static JSONObject loadJson(String path, String zipName) {
        byte[] data = read(zipName, path);
        try {
            return data == null ? null : new JSONObject(new String(data, "UTF-8"));
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    private static byte[] read(String zipName, String... names) {
        try (InputStream in = open(zipName)) {
            if (in == null) return null;
            ZipInputStream zip = new ZipInputStream(in);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                for (String name : names) {
                    if (entry.getName().equals(name)) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = zip.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        return out.toByteArray();
                    }
                }
            }
        } catch (IOException e) {
            // an unreadable package shows the widget without its pictures
        }
        return null;
    }

    private static InputStream open(String zipName) throws IOException {
        if (zipName == null) return null;
        java.io.File file = DownloadManager.zipFile(zipName);
        if (file.exists()) return new java.io.FileInputStream(file);
        try {
            return WidgetRuntime.application.getAssets().open(zipName);
        } catch (IOException e) {
            return null;
        }
    }
}
