/*
 * Fills one theme row: the name line shows the theme name, a size, a download percentage or an
 * error text depending on the download state, the progress bar appears only while downloading, and
 * a check mark marks the fragment's current theme. Child views are looked up through
 * ThemeViewHolder.findView, which caches them per holder.
 */
package app.ui.theme;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.widget.render.SizeFormatter;

/**
 * 主题项的默认绑定器
 */
public class ThemeItemBinder extends ThemeBinderBase {

    public final ThemeListFragment fragment;

    public ThemeItemBinder(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("SetTextI18n")
    public void bind(RecyclerView.ViewHolder h, WidgetStyle item) {
        // The fragment's download callbacks pass null here when the row is off screen, and nothing
        // is changed then.
        if (h == null) {
            return;
        }
        ThemeViewHolder holder = (ThemeViewHolder) h;
        TextView textView = (AppCompatTextView) ThemeViewHolder.findView(holder, R.id.wrv_fg_theme_item_name);
        if (item.theme == null) {// 无法下载
            textView.setText(fragment.getString(item.nameRes));
            View pbView = ThemeViewHolder.findView(holder, R.id.wrv_fg_theme_item_div_progress_bar);
            if (pbView.getVisibility() != View.GONE) {
                pbView.setVisibility(View.GONE);
            }
        } else {
            // Example: state 1 with progress 40 gives the downloading label followed by " 40%"; an
            // unknown state leaves the recycled view's previous text.
            switch (item.theme.state) {
                case -3:
                case -1:
                    textView.setText(fragment.getString(R.string.fenvaro_download_failed));
                    break;

                case -2:
                    textView.setText(fragment.getString(R.string.fenvaro_low_internal_storage));
                    break;

                case 0:
                case 3:
                    textView.setText(fragment.getString(item.nameRes) + "(" + SizeFormatter.format(item.theme.size) + ")");
                    break;

                case 1:
                    textView.setText(fragment.getString(R.string.co_downloading) + " " + item.theme.progress + "%");
                    break;

                case 2:
                    textView.setText(fragment.getString(item.nameRes));
                    break;

                case 4:
                    textView.setText(fragment.getString(R.string.co_downloading));
                    break;

                default:
                    break;
            }
            View pbView = ThemeViewHolder.findView(holder, R.id.wrv_fg_theme_item_div_progress_bar);
            int state = item.theme.state;
            // 仅下载中显示进度条
            int vis = (state == 1 || state == 4) ? View.VISIBLE : View.GONE;
            if (pbView.getVisibility() != vis) {
                pbView.setVisibility(vis);
            }
            ContentLoadingProgressBar itemView = (ContentLoadingProgressBar) ThemeViewHolder.findView(holder, R.id.wrv_fg_theme_item_ProgressBar);
            // Progress is set even while the bar is hidden, so it is already current when the bar
            // reappears.
            itemView.setProgress(item.theme.progress);
        }

        WidgetStyle currentTheme = fragment.getCurrentTheme();
        View checkMarkView = ThemeViewHolder.findView(holder, R.id.wrv_fg_theme_item_iv_check_mark);
        // Matched with equals, so the mark follows WidgetStyle's notion of equality; a null
        // current theme hides it.
        if (item.equals(currentTheme)) {
            checkMarkView.setVisibility(View.VISIBLE);
        } else {
            checkMarkView.setVisibility(View.GONE);
        }

        View vipMarkView = ThemeViewHolder.findView(holder, R.id.wrv_fg_theme_item_iv_vip_mark);
        WidgetRuntime.isReady();
        // The VIP mark is always hidden here.
        vipMarkView.setVisibility(View.GONE);
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Per-holder cache from view id to child view; misses are not stored, so an absent id is
         * searched again on every call.
         */
        public final SparseArray<View> views = new SparseArray<>();

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 查找子View并缓存
         */
        public static View findView(ThemeViewHolder holder, int id) {
            View view = holder.views.get(id);
            if (view == null) {
                view = holder.itemView.findViewById(id);
                if (view != null) {
                    holder.views.put(id, view);
                }
            }
            return view;
        }
    }
}
