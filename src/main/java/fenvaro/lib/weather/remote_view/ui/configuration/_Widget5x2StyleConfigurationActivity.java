/*
 * Runs the shared widget configuration flow and reports style number 2.
 */
package fenvaro.lib.weather.remote_view.ui.configuration;

public class _Widget5x2StyleConfigurationActivity extends _BaseWidgetConfigurationActivity {
    @Override
    public int getStyle() {
        return 2;
    }
}
