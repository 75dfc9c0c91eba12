package app.scene;

/**
 * This has the same callbacks as SceneHelper but binds to no view; nothing here changes attached
 * from false.
 */
public abstract class SceneCallback {
    public boolean attached = false;

    public abstract void onAttached();

    public abstract void onDetached();

    /**
     * @param visibility int
     */
    public abstract void onVisibilityChanged(int visibility);

    /**
     * @param w          int
     * @param n          int
     * @param percentage float
     * @param st         boolean
     */
    public abstract void onProgress(int w, int n, float percentage, boolean st);

    /**
     * @param weatherType  int
     * @param weatherState int
     * @param day          boolean
     */
    public abstract void onUpdate(int weatherType, int weatherState, boolean day);
}
