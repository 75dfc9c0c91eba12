package fenvaro.lib.weather.remote_view.app_widgets;

/**
 * Base of the 5x2 style widget providers; the app registers each subclass it declares with the
 * 5x2 renderer.
 */
public class BaseWidget5x2Styles extends BaseWidget {
}
