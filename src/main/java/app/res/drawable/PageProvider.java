/*
 * Abstract contract, kept in WeatherUiApi.provider, returning a date pattern and type-keyed views.
 */
package app.res.drawable;

import android.view.ViewGroup;

public abstract class PageProvider {
    public abstract String getDatePattern();

    public abstract Object createView(ViewGroup parent, String type);
}
