package fenvaro.lib.weather.remote_view.app_widgets;

/**
 * Base of the resizable "Auto" widget providers; the app registers each subclass it declares
 * with the Auto renderer.
 */
public class BaseWidgetAuto extends BaseWidget {
}
