/*
 * Runs the shared widget configuration flow and reports style number 1.
 */
package fenvaro.lib.weather.remote_view.ui.configuration;

public class _WidgetAutoConfigurationActivity extends _BaseWidgetConfigurationActivity {

    @Override
    public int getStyle() {
        return 1;
    }
}
