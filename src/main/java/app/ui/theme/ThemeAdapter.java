/*
 * Feeds a two-column grid of theme entries: items holds header rows, whose theme is null, and
 * theme rows, and getItemViewType, getSpanSize and onCreateViewHolder all branch on that null
 * check. On attach the adapter installs its own GridLayoutManager and remembers the RecyclerView,
 * which findViewHolder and the click handlers need to map views back to positions. Theme rows get
 * their icon through Glide and the rest from the owning fragment's binder. Taps are debounced
 * through lastClickTime, then routed to the fragment to either apply the theme or open its menu.
 */
package app.ui.theme;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.drawable.WidgetStyle;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

/**
 * 主题项列表Adapter，含分组标题与主题项
 */
public abstract class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Flat row list whose index equals the adapter position; whoever fills it must call a notify
     * method afterwards.
     */
    public final ArrayList<ThemeItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Time of the previous tap in ms, shared by onClick and onLongClick for debouncing.
     */
    public long lastClickTime;

    /**
     * 标题占满一行，主题项占半行
     */
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Header rows take both of the two spans; theme rows take one, so two themes sit side
            // by side.
            return items.get(position).theme == null ? 2 : 1;
        }
    };

    public ThemeAdapter() {
    }

    /**
     * 所属的主题列表页
     */
    abstract ThemeListFragment getFragment();

    /**
     * 判断是否为双击事件，true：是。false：不是。
     */
    public final boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: taps at 1000 ms and 1200 ms differ by 200, which lies in (0, 250), so the
        // second counts as a double tap; a gap of zero or less does not.
        if ((currentTimeMillis - lastClickTime) < 250 && (currentTimeMillis - lastClickTime) > 0) {
            // 双击事件就更新最后点击的时间
            lastClickTime = currentTimeMillis;
            return true;
        }
        // 不是双击事件就更新最后点击的时间，距离下次的点击判断
        lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * Linear scan returning the first theme row whose key matches, or -1 when none does; header
     * rows are skipped.
     */
    public int findPositionById(String key) {
        for (int i = 0; i < items.size(); i++) {
            WidgetStyle item = items.get(i).theme;
            if (item != null && item.key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public RecyclerView.ViewHolder findViewHolder(int position) {
        // Returns null when detached or when the row is not currently laid out, so callers must
        // handle null.
        if (recyclerView == null) {
            return null;
        } else {
            return recyclerView.findViewHolderForAdapterPosition(position);
        }
    }

    public WidgetStyle getThemeAt(int position) {
        return items.get(position).theme;
    }

    @Override
    public int getItemViewType(int position) {
        ThemeItem item = items.get(position);
        // Type 1 is a header row and type 2 a theme row; onCreateViewHolder must use the same
        // numbering.
        if (item.theme == null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                return new ThemeItemBinder.ThemeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.wrv_fragment_widget_theme_rv_title, parent, false));
            }
            case 2: {
                RecyclerView.ViewHolder vh = new ThemeItemBinder.ThemeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.wrv_fragment_widget_theme_rv_item, parent, false));
                // Only theme rows get listeners; the adapter handles both itself and resolves the
                // row from the tapped view.
                vh.itemView.setOnClickListener(this);
                vh.itemView.setOnLongClickListener(this);
                return vh;
            }
            default: {
                throw new IllegalStateException("viewType 是未知的类型：" + viewType);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Installs a fresh two-span vertical grid on every attach, replacing any layout manager
        // already set.
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeItem item = items.get(position);
        WidgetStyle theme = item.theme;
        if (theme == null) {
            String title = item.title;
            ThemeItemBinder.ThemeViewHolder themeViewHolder = (ThemeItemBinder.ThemeViewHolder) holder;
            AppCompatTextView textView = (AppCompatTextView) ThemeItemBinder.ThemeViewHolder.findView(themeViewHolder, R.id.wrv_fg_theme_item_title);
            textView.setText(title);
        } else {
            ThemeItemBinder binder = (ThemeItemBinder) getFragment().binder;
            AppCompatImageView iconView = (AppCompatImageView) ThemeItemBinder.ThemeViewHolder.findView((ThemeItemBinder.ThemeViewHolder) holder, R.id.wrv_fg_theme_item_icon);
            // Without a thumbnail URL the configId resource is loaded directly; otherwise it
            // serves as placeholder and error image for the remote thumbnail.
            if (TextUtils.isEmpty(theme.thumbUrl)) {
                Fragment fragment = binder.fragment;
                Glide.with(fragment).load(theme.configId).into(iconView);
            } else {
                Fragment fragment = binder.fragment;
                Glide.with(fragment).load(theme.thumbUrl).placeholder(theme.configId).error(theme.configId).into(iconView);
            }
            // Name text, progress bar and marks are set by the fragment's binder, which must be a
            // ThemeItemBinder or the cast fails.
            binder.bind(holder, theme);
        }

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the reference only for the view it belongs to, so detaching from another
        // RecyclerView leaves it intact.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap within 250 ms of the previous tap or long press is ignored.
        if (isDoubleClick()) {
            return;
        }
        if (this.recyclerView == null) return;
        int position = this.recyclerView.getChildAdapterPosition(v);
        // getChildAdapterPosition gives -1 when the view has no adapter position, for example
        // during layout changes.
        if (position < 0 || position >= getItemCount()) return;//意外情况
        WidgetStyle item = items.get(position).theme;
        if (item == null) return;//意外情况
        // Any other download state opens the action menu instead of applying.
        if (item.theme == null || item.theme.state == 2) {
            //无需下载或已下载，直接应用
            getFragment().onThemeSelected(item);
        } else {
            //未下载完成，弹出菜单
            getFragment().showMenu(v, item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (isDoubleClick()) {
            return false;
        }
        if (this.recyclerView == null) return false;
        int position = this.recyclerView.getChildAdapterPosition(v);
        if (position < 0 || position >= getItemCount()) return true;//意外情况
        final WidgetStyle item = items.get(position).theme;
        if (item == null) return true;//意外情况
        getFragment().showMenu(v, item);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * One row of the list: a header when theme is null, otherwise a theme row that also carries
     * its group's title.
     */
    public static class ThemeItem {

        public final String title;

        public final WidgetStyle theme;


        public ThemeItem(String title, WidgetStyle theme) {
            this.title = title;
            this.theme = theme;
        }

        public ThemeItem(String title) {
            this.title = title;
            this.theme = null;
        }
    }
}
