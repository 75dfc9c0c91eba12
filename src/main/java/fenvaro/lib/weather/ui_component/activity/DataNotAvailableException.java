package fenvaro.lib.weather.ui_component.activity;

/** A page's city, or its weather, is not there (yet): the page is not set up. */
public class DataNotAvailableException extends Exception {
    public DataNotAvailableException() {
        super("The city's data is not available");
    }
}
