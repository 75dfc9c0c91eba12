/*
 * Drives a BrideLinCard from the page lifecycle. bindPage moves the card's update callback and its
 * observer on live data 128 from any earlier WeatherData to the new one, and requests that data
 * when flags are missing. It then refreshes the card, subscribes to unit changes and starts frame
 * playback. setAttached undoes all of this on every call, whatever value it gets.
 */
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

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        BrideLinCard ticker = this.ticker;
        // Unhooks the previous data first, so a rebound holder leaves no callback or observer on
        // the earlier city.
        WeatherData oldData = ticker.weatherController;
        if (oldData != null) {
            oldData.removeUpdateCallback(ticker.settingsListener);
            oldData.stateHolder.getLiveData(128).removeObserver(ticker.modeObserver);
        }
        ticker.weatherController = weatherData;
        weatherData.addUpdateCallback(ticker.settingsListener);
        ticker.weatherController.stateHolder.getLiveData(128).observeForever(ticker.modeObserver);
        // A fetch is requested only when getMissingFlags(128) is nonzero.
        if (ticker.weatherController.getMissingFlags(128) != 0) {
            ticker.weatherController.updateWeatherData(false, 128);
        }
        ticker.refresh();
        AppSettings.UnitSettings.addListener(ticker.unitListener);
        ticker.playing = true;
        // With autoPlay on, any pending frame step is removed before a new one is posted 1000 ms
        // later, so repeated binds leave a single scheduled step.
        if (ticker.autoPlay) {
            ticker.handler.removeCallbacks(ticker.frameAdvancer);
            ticker.handler.postDelayed(ticker.frameAdvancer, 1000L);
        }
        ticker.showFrame(ticker.frameIndex);
    }

    @Override
    public void setAttached(boolean attached) {
        // Runs for both true and false, so attaching also stops playback and clears the image
        // until the next bindPage.
        BrideLinCard ticker = this.ticker;
        WeatherData weatherData = ticker.weatherController;
        if (weatherData != null) {
            weatherData.removeUpdateCallback(ticker.settingsListener);
            ticker.weatherController.stateHolder.getLiveData(128).removeObserver(ticker.modeObserver);
            ticker.weatherController = null;
        }
        AppSettings.UnitSettings.removeListener(ticker.unitListener);
        ticker.playing = false;
        ticker.handler.removeCallbacks(ticker.frameAdvancer);
        ticker.clearImage();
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
