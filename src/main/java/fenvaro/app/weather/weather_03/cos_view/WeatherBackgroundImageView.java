/*
 * Draws a full-size weather background that cross-fades between two cities' images. Each city
 * position is mapped to a background drawable id in bgIdArray, filled by setItemWeatherBg.
 * showItemWeatherBg records the pair of cities and the progress between them, then newBgSate loads
 * the matching drawables and works out the alpha of the outgoing one. onDraw paints the incoming
 * image first and the outgoing one over it with that alpha, and redraws happen only when an id or
 * the alpha actually changed.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.transition.ViewGroupUtilsApi14;

import androidx.core.content.ContextCompat;

import app.weather.model.HourlyForecast;

import weather.forecast.barometer.storm.radar.R;

public class WeatherBackgroundImageView extends WeatherBackgroundBaseView {
    private static final String TAG = WeatherBackgroundImageView.class.getSimpleName();

    /**
     * Maps city position to background resource id; a position that was never set reads as 0 from
     * get(int).
     */
    private final SparseIntArray bgIdArray = new SparseIntArray();
    private Drawable fromBgDrawable;
    private Drawable toBgDrawable;
    private int fromCityId;
    private int toCityId;
    private int fromBgId;
    private int toBgId;
    /**
     * Progress from fromCityId to toCityId, where 1 means the move to toCityId is complete.
     */
    private float citySch = 1F;
    /**
     * Alpha of the outgoing image, 0 to 255; 0 means only the incoming image shows.
     */
    private int fromBgAlpha = 0;

    public WeatherBackgroundImageView(Context context) {
        super(context);
        init();
    }

    public WeatherBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeatherBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }

    /**
     * An id of 0 yields null, so a cleared background simply draws nothing.
     */
    private Drawable getDrawable(int res){
        if(res == 0){
            return null;
        }
        return ContextCompat.getDrawable(getContext(), res);
    }

    /**
     * Reloads a drawable only when its id differs from the cached one, so calls with the same ids
     * on every scroll frame just update alpha.
     */
    private void newBgSate(int fromBgId, int toBgId, float bgSch) {
        boolean hasChanged = false;
        if (toBgId != this.toBgId) {
            this.toBgId = toBgId;
            toBgDrawable = getDrawable(toBgId);
            hasChanged = true;
        }
        // Both cities sharing one image would fade it over itself, so the outgoing layer is
        // dropped instead.
        if (fromBgId == toBgId) {
            fromBgId = 0;
        }
        if (fromBgId != this.fromBgId) {
            this.fromBgId = fromBgId;
            fromBgDrawable = getDrawable(fromBgId);
            hasChanged = true;
        }
        // The "from" background fades out as the transition progresses
        int fromBgAlpha = (int) (255 * (1 - (fromBgId == 0 ? 1 : bgSch)));
        if (fromBgAlpha != this.fromBgAlpha) {
            this.fromBgAlpha = fromBgAlpha;
            hasChanged = true;
        }
        if (hasChanged) {
            invalidate();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skipped at alpha 255, since the outgoing image then fully covers it.
        if(toBgDrawable!=null && fromBgAlpha != 255) {
            toBgDrawable.setAlpha(255);
            toBgDrawable.setBounds(0, 0, getWidth(), getHeight());
            toBgDrawable.draw(canvas);
        }

        if(fromBgDrawable!=null && fromBgAlpha != 0) {
            fromBgDrawable.setBounds(0, 0, getWidth(), getHeight());
            fromBgDrawable.setAlpha(fromBgAlpha);
            fromBgDrawable.draw(canvas);
            // Puts the alpha back to full after drawing so the drawable is not left
            // semi-transparent.
            fromBgDrawable.setAlpha(255);
        }
    }

    @Override
    public void setItemWeatherBg(int cityPosition, HourlyForecast hourly) {
        // The background id for this forecast comes from ViewGroupUtilsApi14.mainBackground.
        int bgId = ViewGroupUtilsApi14.mainBackground(hourly);
        if (bgIdArray.get(cityPosition) != bgId) {
            bgIdArray.put(cityPosition, bgId);
            // Only redraws when the changed city is one of the two currently shown.
            if (toCityId == cityPosition || fromCityId == cityPosition) {
                showItemWeatherBg(fromCityId, toCityId, citySch);
            }
        }
    }

    @Override
    public void showItemWeatherBg(int cityPosition) {
        // Ignored while a transition is in progress (citySch below 1); with citySch 1 the outgoing
        // alpha is 0, so the new city's image replaces the old at once.
        if (citySch == 1 && toCityId != cityPosition) {
            showItemWeatherBg(fromCityId, cityPosition, citySch);
        }
    }

    @Override
    public void showItemWeatherBg(int fromCity, int toCity, float sch) {
        fromCityId = fromCity;
        toCityId = toCity;
        citySch = sch;
        // Cities with no stored background fall back to the overcast-day image.
        newBgSate(bgIdArray.get(fromCity, R.drawable
                        .bg_main_overcast_day),
                bgIdArray.get(toCity, R.drawable
                        .bg_main_overcast_day), sch);
    }

}
