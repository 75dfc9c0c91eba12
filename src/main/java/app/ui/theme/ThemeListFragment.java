/*
 * Abstract page that lists themes in groups and drives their download and apply actions.
 * onViewCreated builds the adapter rows from getThemeNames and getThemeLists, one header row
 * followed by that group's themes, and registers downloadListener with DownloadManager;
 * onDestroyView unregisters it. Each download callback finds the row by tag and rebinds it through
 * the binder, some also showing a Snackbar. Taps lead to onThemeSelected or showMenu, which fills
 * a popup menu or, for themes not yet downloaded, shows a download dialog; subclasses supply
 * getCurrentTheme and applyTheme.
 */
package app.ui.theme;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.widget.render.DownloadManager;
import app.widget.render.SizeFormatter;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashSet;
import androidx.appcompat.app.AlertDialog;

/**
 * 主题项列表
 */
public abstract class ThemeListFragment extends Fragment {

    public static final String TAG = ThemeListFragment.class.getSimpleName();

    /**
     * Passes the layout to Fragment so the base class inflates it; onViewCreated then expects the
     * RecyclerView inside it.
     */
    public ThemeListFragment() {
        super(R.layout.wrv_fragment_widget_theme);
    }

    /**
     * Anonymous subclass whose only job is to hand the adapter its back-reference to this
     * fragment.
     */
    public final ThemeAdapter adapter = new ThemeAdapter() {
        @Override
        ThemeListFragment getFragment() {
            return ThemeListFragment.this;
        }
    };

    /**
     * Callbacks receive the theme key as tag; every one looks up the row, ignores tags not in this
     * list, and rebinds the row.
     */
    public final DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onStart(String tag) {
            //任务开始
            int item = adapter.findPositionById(tag);
            // Position -1 means the tag belongs to no theme shown on this page.
            if (item < 0) return;
            WidgetStyle themeItem = adapter.getThemeAt(item);
            if (themeItem != null) {
                // The holder is null when the row is off screen; bind then returns without
                // changes.
                RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
                ((ThemeItemBinder) binder).bind(holder, themeItem);
            } else {
                // A header row at a theme position is only reported, as an exception, when
                // WidgetRuntime.enabled is true; otherwise it is ignored.
                if (WidgetRuntime.enabled) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
            }
        }

        @Override
        public void onProgress(String tag, int percent) {
            //任务进度
            int item = adapter.findPositionById(tag);
            if (item < 0) return;
            WidgetStyle themeItem = adapter.getThemeAt(item);
            if (themeItem != null) {
                RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
                ((ThemeItemBinder) binder).bind(holder, themeItem);
            } else {
                if (WidgetRuntime.enabled) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
            }
        }

        @Override
        public void onPause(String tag) {
            int item = adapter.findPositionById(tag);
            if (item < 0) return;
            WidgetStyle themeItem = adapter.getThemeAt(item);
            if (themeItem != null) {
                RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
                ((ThemeItemBinder) binder).bind(holder, themeItem);
            } else {
                if (WidgetRuntime.enabled) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
            }
        }

        @Override
        public void onCompleted(String tag) {
            //完成任务
            int item = adapter.findPositionById(tag);
            if (item < 0) return;
            WidgetStyle theme = adapter.getThemeAt(item);
            if (theme != null) {
                RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
                ((ThemeItemBinder) binder).bind(holder, theme);
                try {
                    // Snackbar.make throws IllegalArgumentException when it finds no suitable
                    // parent, for example after the view is detached, so that failure is
                    // swallowed; the action hands this theme to ThemeClickListener.
                    Snackbar.make(recyclerView, getString(theme.nameRes) + " " + getString(R.string.Accu_exo_download_completed), Snackbar.LENGTH_LONG)
                            .setAction(R.string.fenvaro_apply, new ThemeClickListener(ThemeListFragment.this, theme)).show();
                } catch (IllegalArgumentException e) {

                }
            } else {
                if (WidgetRuntime.enabled) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
            }
        }

        @Override
        public void onDeleted(String tag) {
            //删除任务
            int item = adapter.findPositionById(tag);
            if (item < 0) return;
            WidgetStyle theme = adapter.getThemeAt(item);
            if (theme != null) {
                RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
                ((ThemeItemBinder) binder).bind(holder, theme);
                try {
                    Snackbar.make(recyclerView, getString(theme.nameRes) + " " + getString(R.string.fenvaro_deleted), Snackbar.LENGTH_LONG).show();
                } catch (IllegalArgumentException e) {

                }
            } else {
                if (WidgetRuntime.enabled) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
            }
        }

        @Override
        public void onCancel(String tag) {
            //取消下载任务
            int item = adapter.findPositionById(tag);
            if (item < 0) return;
            WidgetStyle themeItem = adapter.getThemeAt(item);
            if (themeItem != null) {
                RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
                ((ThemeItemBinder) binder).bind(holder, themeItem);
            } else {
                if (WidgetRuntime.enabled) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
            }
        }

        @Override
        public void onError(String tag, int type, Throwable e) {
            //下载出错
            int item = adapter.findPositionById(tag);
            if (item < 0) return;
            WidgetStyle theme = adapter.getThemeAt(item);
            if (theme != null) {
                RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
                ((ThemeItemBinder) binder).bind(holder, theme);
                try {
                    Snackbar.make(recyclerView, getString(theme.nameRes) + " " + getString(R.string.Accu_exo_download_failed), Snackbar.LENGTH_LONG).show();
                } catch (IllegalArgumentException e_1) {

                }

                if (WidgetRuntime.enabled) {
                    // The raw error type is shown only when WidgetRuntime.enabled is set.
                    Toast.makeText(getContext(), "error=" + type, Toast.LENGTH_LONG).show();
                }
            } else {
                if (WidgetRuntime.enabled) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
            }
        }
    };

    /**
     * Set in onViewCreated and used as the Snackbar anchor.
     */
    public RecyclerView recyclerView;
    @Nullable
    public ListPopupWindow popupMenu;
    public BaseAdapter menuAdapter;
    @Nullable
    public ArrayList<MenuItem> menuItems;
    @Nullable
    public WidgetStyle selectedTheme;
    @NonNull
    public ThemeBinderBase binder = new ThemeItemBinder(this);

    @NonNull
    public ArrayList<WidgetStyle>[] getThemeLists() {
        // Group 1 then group 2; entry i must match getThemeNames()[i], and onViewCreated stops at
        // the shorter array.
        return new ArrayList[]{WidgetStyle.findByType(1), WidgetStyle.findByType(2)};
    }

    @NonNull
    public String[] getThemeNames() {
        return new String[]{WidgetStyle.groupTitle(1), WidgetStyle.groupTitle(2)};
    }

    /**
     * notifyDataSetChanged rebinds every row so the check mark moves to the new current theme.
     */
    public void onThemeSelected(WidgetStyle theme) {
        WidgetRuntime.isReady();
        applyTheme(theme);
        adapter.notifyDataSetChanged();
    }

    public final void showMenu(View anchorView, WidgetStyle itemTheme) {
        if (popupMenu == null) {
            popupMenu = new ListPopupWindow(getContext());
            menuItems = new ArrayList<>();
            menuAdapter = new ThemeMenuAdapter(this);
            popupMenu.setAdapter(menuAdapter);
            popupMenu.setModal(true);
            popupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMenu.setOnItemClickListener(new ThemeMenuItemClickListener(this));
        }
        // Dismissed before re-anchoring so a menu already open for another row is replaced.
        popupMenu.dismiss();
        popupMenu.setAnchorView(anchorView);
        menuItems.clear();

        boolean showDialog = false;
        if (itemTheme.theme == null) {
            menuItems.add(MenuItem.ACTION_APPLY);
        } else {
            // Example: state 1, 3 or 4 gives only Cancel; state 2 gives Apply and Delete; -3 to 0
            // give Download and switch to the dialog instead of the popup; any other state leaves
            // the menu empty.
            switch (itemTheme.theme.state) {
                case 1:
                case 3:
                case 4:
                    menuItems.add(MenuItem.ACTION_CANCEL);
                    break;

                case 2:
                    menuItems.add(MenuItem.ACTION_APPLY);
                    menuItems.add(MenuItem.ACTION_DELETE);
                    break;

                case -3:
                case -2:
                case -1:
                case 0:
                    menuItems.add(MenuItem.ACTION_DOWNLOAD);
                    showDialog = true;
                    break;

                default:
                    break;
            }
        }


        // The dialog's button reads selectedTheme, so it must be set before anything is shown.
        selectedTheme = itemTheme;
        // Refreshes the popup list from the rebuilt menuItems.
        this.menuAdapter.notifyDataSetChanged();
        if (showDialog) {
            // The name is wrapped in quotes and inserted into the not-installed message format.
            String title = "\"" + getString(itemTheme.nameRes) + "\"";
            String message = getString(R.string.fenvaro_app_not_installed_title, title);
            new AlertDialog.Builder(getContext()).setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.fenvaro_download) + "(" + SizeFormatter.format(itemTheme.theme.size) + ")", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //开始下载
                            WidgetRuntime.isReady();
                            // Uses selectedTheme at click time, so it refers to whichever theme
                            // showMenu stored last.
                            DownloadManager.startDownload(selectedTheme);
                            // The wait message appears only when isDownloaded is still false after
                            // starting.
                            if (!DownloadManager.isDownloaded(selectedTheme)) {
                                try {
                                    Snackbar.make(recyclerView, R.string.co_please_wait_download, Snackbar.LENGTH_LONG).show();
                                } catch (IllegalArgumentException e) {

                                }
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .show();
        } else {
            // The popup is shown only when no dialog is; for a download state the menu items are
            // built but not displayed.
            popupMenu.show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.wrv_fragment_theme_RecyclerView);
        this.recyclerView.setAdapter(adapter);
        String[] names = getThemeNames();
        ArrayList<WidgetStyle>[] lists = getThemeLists();
        ThemeAdapter adapter = this.adapter;
        // Rows are rebuilt from scratch, so recreating the view does not duplicate groups.
        adapter.items.clear();
        for (int i = 0; i < names.length; i++) {
            // Stops at the shorter of the two arrays, so an extra name without a list is dropped.
            if (i >= lists.length) {
                break;
            }
            // Example: names {A, B} with lists of 2 and 3 themes yield 7 rows: A, two themes, B,
            // three themes.
            adapter.items.add(new ThemeAdapter.ThemeItem(names[i]));
            for (WidgetStyle li : lists[i]) {
                adapter.items.add(new ThemeAdapter.ThemeItem(names[i], li));
            }
        }
        adapter.notifyDataSetChanged();
        // listeners is a shared set guarded by its own monitor; adding inside synchronized keeps
        // it consistent for other code holding the same lock.
        HashSet<DownloadManager.DownloadListener> listeners = DownloadManager.listeners;
        synchronized (listeners) {
            listeners.add(downloadListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashSet<DownloadManager.DownloadListener> listeners = DownloadManager.listeners;
        synchronized (listeners) {
            // Unregistering here pairs with onViewCreated, so callbacks stop touching views that
            // no longer exist.
            listeners.remove(downloadListener);
        }
    }

    /**
     * Used by the binder to decide which row shows the check mark.
     */
    public abstract WidgetStyle getCurrentTheme();

    public abstract void applyTheme(@NonNull WidgetStyle itemTheme);

    /**
     * Fixed menu actions; each pairs an action id with the string resource shown in the popup.
     */
    public static class MenuItem {
        public static final MenuItem ACTION_DOWNLOAD = new MenuItem(1, R.string.fenvaro_download);
        public static final MenuItem ACTION_CANCEL = new MenuItem(2, android.R.string.cancel);
        public static final MenuItem ACTION_APPLY = new MenuItem(3, R.string.fenvaro_apply);
        public static final MenuItem ACTION_DELETE = new MenuItem(4, R.string.fenvaro_delete);
        /**
         * 动作id
         */
        public final int actionId;
        /**
         * 动作名称
         */
        public final int titleResId;

        public MenuItem(int actionId, @StringRes int titleResId) {
            this.actionId = actionId;
            this.titleResId = titleResId;
        }
    }
}
