package app.widget.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

import app.drawable.WidgetRuntime;

/**
 * Reads the widget and notification styles that older versions kept in their own database, so
 * that they can be moved to the current settings once.
 */
public class WidgetConfigStore {
    public static final String TAG = WidgetConfigStore.class.getSimpleName();
    public static final String DATABASE = "database.fenvaro.weather.widget.20190307";
    public static boolean migrated;

    /** One stored style: its kind, the style's index and the widget's city. */
    public static class WidgetConfigEntry {
        public final String kind;
        public final int styleIndex;
        public final int configId;

        public WidgetConfigEntry(String kind, int styleIndex, int configId) {
            this.kind = kind;
            this.styleIndex = styleIndex;
            this.configId = configId;
        }

        @Override
        public String toString() {
            return kind + ":" + styleIndex + ":" + configId;
        }
    }

    /** The stored entries, or null when the database cannot be read. */
    public static ArrayList<WidgetConfigEntry> loadEntries() {
        File file = WidgetRuntime.application.getDatabasePath(DATABASE);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT kind, styleIndex, configId FROM WidgetConfig", null)) {
            ArrayList<WidgetConfigEntry> entries = new ArrayList<>();
            while (cursor.moveToNext()) {
                entries.add(new WidgetConfigEntry(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
            }
            return entries;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }
}
