package fenvaro.lib.weather.ui_component.utils;

/** The system gave no preferences file where the app needs one. */
public class GetSharedPreferencesNullPointerException extends NullPointerException {
    public GetSharedPreferencesNullPointerException(String message) {
        super(message);
    }
}
