package app.widget.render;

import java.util.Locale;

/**
 * File sizes for display: bytes, KB or MB with one decimal, e.g. 1288490 gives "1.2MB".
 */
public class SizeFormatter {
    public static String format(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }
}
