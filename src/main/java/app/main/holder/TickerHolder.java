package app.main.holder;

import app.city.manage.PageItemHolder;
import app.bridelin.BrideLinCard;
import app.weather.core.data.WeatherData;
import app.settings.AppSettings;
import app.ui.binding.RootLayoutBinding;

public class TickerHolder extends PageItemHolder {

    public static final int viewType = 0;

    public final BrideLinCard ticker;

    public TickerHolder(RootLayoutBinding viewBinding) {
        super(viewBinding.rootView);
        ticker = new BrideLinCard(viewBinding.rootView);
    }

    /**
     * Unhooks the listener from the previously bound data before hooking the new one, so a
     * recycled holder never keeps receiving changes for a city it no longer shows.
     */
    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        BrideLinCard ticker = this.ticker;
        WeatherData oldData = ticker.weatherData;
        if (oldData != null) {
            oldData.removeDataListener(ticker.dataListener);
        }
        ticker.weatherData = weatherData;
        weatherData.addDataListener(ticker.dataListener);
        ticker.weatherData.flagObservers.get(128).addObserver(ticker.updateObserver);
        // An update is requested only when getUpdateState reports a non-zero state for the same
        // flag value the observer was just registered under.
        if (ticker.weatherData.getUpdateState(128) != 0) {
            ticker.weatherData.requestUpdate(false, 128);
        }
        ticker.refresh();
        AppSettings.UnitSettings.addListener(ticker.settingsListener);
        ticker.started = true;
        if (ticker.autoScroll) {
            // Removing any pending scroll callback first keeps a rebind from queuing a second
            // runnable. Scrolling resumes one second after binding.
            ticker.handler.removeCallbacks(ticker.scrollRunnable);
            ticker.handler.postDelayed(ticker.scrollRunnable, 1000L);
        }
        ticker.showPage(ticker.currentPage);
    }

    @Override
    public void setAttached(boolean attached) {
        BrideLinCard ticker = this.ticker;
        WeatherData weatherData = ticker.weatherData;
        if (weatherData != null) {
            weatherData.removeDataListener(ticker.dataListener);
            ticker.weatherData.flagObservers.get(128).removeObserver(ticker.updateObserver);
            ticker.weatherData = null;
        }
        AppSettings.UnitSettings.removeListener(ticker.settingsListener);
        ticker.started = false;
        ticker.handler.removeCallbacks(ticker.scrollRunnable);
        ticker.clear();
    }

    @Override
    public int getCityPosition() {
        return 0;
    }

    @Override
    public void onRefreshFlags(int flags) {
    }

    @Override
    public void onWeatherUpdated(int flags) {
    }
}
