/*
 * Callback that FontScale.notifyRunnable calls on the main thread after the font-scale level
 * changes.
 */
package app.fontscale;

public interface TextScaleListener {
    void onTextScaleSettingChange();
}
