package app.model;

/**
 * Immutable key and value pair, kept exactly as passed in.
 */
public class ResourceInfo {
    public final String key;
    public final String value;

    public ResourceInfo(String act, int sort, int loop, String key, String value, int count) {
        this.key = key;
        this.value = value;
    }
}
