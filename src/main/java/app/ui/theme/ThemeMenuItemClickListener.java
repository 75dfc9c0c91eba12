/*
 * Handles a tap in the theme popup menu by row id, acting on the fragment's selectedTheme:
 * starting its download, taking it out of or marking it in the download queue, selecting it, or
 * deleting it. With no selected theme nothing runs, and the popup is dismissed after every tap.
 */
package app.ui.theme;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import app.drawable.StringRes;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.widget.base.BaseWidget;
import app.widget.render.DownloadManager;

import java.util.ArrayList;

public class ThemeMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ThemeListFragment menu;

    public ThemeMenuItemClickListener(ThemeListFragment themeList) {
        this.menu = themeList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        WidgetStyle theme = menu.selectedTheme;
        if (theme != null) {
            // The id is the item's actionId from ThemeMenuAdapter.getItemId; ids other than 1 to 4
            // do nothing.
            switch ((int) l) {
                case 1:
                    // Starts the download, with a hint while the theme is not downloaded yet.
                    WidgetRuntime.isReady();
                    DownloadManager.startDownload(theme);
                    if (!DownloadManager.isDownloaded(theme)) {
                        try {
                            Snackbar.make(this.menu.recyclerView, StringRes.co_please_wait_download, Snackbar.LENGTH_LONG).show();
                        } catch (IllegalArgumentException e) {
                            // no suitable parent view for the hint
                        }
                    }
                    break;
                case 2:
                    ArrayList<WidgetStyle> queue = DownloadManager.queue;
                    // Locked on the shared queue so that the contains check, the index lookup and
                    // the removal all see one consistent list.
                    synchronized (queue) {
                        if (queue.contains(theme)) {
                            WidgetStyle first = queue.get(0);
                            // the head of the queue is only marked, any other entry is removed
                            if (first.equals(theme)) {
                                WidgetStyle.DownloadTask task = first.downloadTask;
                                if (task != null) {
                                    task.status = 3;
                                }
                            } else {
                                WidgetStyle.DownloadTask task = queue.remove(queue.indexOf(theme)).downloadTask;
                                if (task != null) {
                                    task.status = 0;
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    menu.onThemeSelected(theme);
                    break;
                case 4:
                    // Iterates a copy of the widget list. Each widget id whose saved theme equals
                    // the one being deleted is switched to its widget class's default theme and
                    // scheduled for update before the delete task is queued.
                    for (BaseWidget appWidgetBase : new ArrayList<BaseWidget>(BaseWidget.widgets)) {
                        for (int i2 : appWidgetBase.appWidgetManager.getAppWidgetIds(appWidgetBase.componentName)) {
                            if (theme.equals(BaseWidget.getTheme(i2))) {
                                BaseWidget.saveThemeName(i2, appWidgetBase.getDefaultTheme());
                                appWidgetBase.scheduleUpdate(i2, true);
                            }
                        }
                    }
                    WidgetRuntime.runAsync(new DownloadManager.DeleteTask(theme, null));
                    // Refreshes the popup rows right after handing the delete task to runAsync.
                    this.menu.adapter.notifyDataSetChanged();
                    break;
            }
        }
        // Runs even when no theme is selected, so the popup never stays open after a tap.
        this.menu.popupMenu.dismiss();
    }
}
