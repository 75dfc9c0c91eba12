/*
 * Forwards a click on a theme's view to the owning list fragment's onThemeSelected, passing the
 * theme fixed at construction.
 */
package app.ui.theme;

import android.view.View;

import app.drawable.WidgetStyle;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemeListFragment menu;
    public final WidgetStyle theme;

    public ThemeClickListener(ThemeListFragment themeList, WidgetStyle theme) {
        this.menu = themeList;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        this.menu.onThemeSelected(this.theme);
    }
}
