package app.model;

/**
 * An alert line of a widget: its title and subtitle, kept exactly as passed in.
 */
public class ResourceInfo {
    public final String title;
    public final String subtitle;

    public ResourceInfo(String act, int sort, int loop, String key, String value, int count) {
        this.title = key;
        this.subtitle = value;
    }
}
