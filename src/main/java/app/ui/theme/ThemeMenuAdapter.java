/*
 * Backs a popup list with the owning fragment's menuItems, so the count, items and ids always
 * reflect that list's current contents, and each row shows the item's title resource in a text
 * view.
 */
package app.ui.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import app.drawable.LayoutIds;
import app.drawable.ViewIds;

public class ThemeMenuAdapter extends BaseAdapter {
    public final ThemeListFragment menu;

    public ThemeMenuAdapter(ThemeListFragment themeList) {
        this.menu = themeList;
    }

    @Override
    public int getCount() {
        return menu.menuItems.size();
    }

    @Override
    public Object getItem(int i) {
        return menu.menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The actionId becomes the row id, which ThemeMenuItemClickListener receives as its long
        // argument to pick the action.
        return menu.menuItems.get(i).actionId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered; a recycled one just gets its
        // text rebound.
        if (view == null) {
            view = LayoutInflater.from(menu.getContext()).inflate(LayoutIds.wrv_fragment_widget_theme_menu_item, viewGroup, false);
        }
        ((AppCompatTextView) view.findViewById(ViewIds.wrv_fragment_theme_menu_item_tv_text)).setText(menu.menuItems.get(i).titleResId);
        return view;
    }
}
