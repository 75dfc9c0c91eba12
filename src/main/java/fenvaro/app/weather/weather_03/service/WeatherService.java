/*
 * Builds the two popup card views and the launch intents that this app supplies through its
 * WeatherServiceBase overrides: one card for a weather alert and one daily summary card. Both card
 * builders inflate a layout, look up each required child in sequence, fill it from WeatherData,
 * and wire a close button and a details button. Both buttons dismiss the dialog that the caller
 * stores in outBack[0], and the details button then opens MainActivity. Every intent here targets
 * MainActivity and carries string extras that record which entry point made it. No state is kept
 * between calls; moveToFront is a static helper used only by the daily card.
 */
package fenvaro.app.weather.weather_03.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import androidx.appcompat.app.AlertDialog;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.ui.adapter.DailyPushAdapter;
import app.ui.adapter2.BaseAdapter2;
import app.ui.adapter2.ItemViewHolder;
import app.settings.AppSettings;
import app.weather.ui.util.InflateUtils;
import app.weather.core.data.WeatherData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;
import app.weather.model.WeatherAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import weather.forecast.barometer.storm.radar.R;

public class WeatherService extends WeatherServiceBase {

    /**
     * Moves the first entry whose id equals type to index 0 and keeps the others in their order;
     * later matches are left where they are, and a list without a match is left unchanged.
     * Example: ids [5, 13, 7] with type 13 become [13, 5, 7].
     */
    public static void moveToFront(ArrayList<WeatherDetail> list, int type) {
        for (int i = 0; i < list.size(); i++) {
            WeatherDetail weatherDetail = list.get(i);
            if (weatherDetail.id == type) {
                // Removing before re-adding keeps one copy of the entry, and the break stops the
                // loop before the shifted indices are revisited.
                list.remove(i);
                list.add(0, weatherDetail);
                break;
            }
        }
    }

    /**
     * 主要用于弹窗报警界面
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View createMainView(final WeatherData data, WeatherAlert weatherAlert, final AlertDialog[] outBack) {
        // The layout is inflated with no parent, and its top view is returned later as a CardView,
        // so the layout root must be a CardView or the cast below throws ClassCastException.
        View root = LayoutInflater.from(WeatherAppBase.app).inflate(R.layout.dialog_alert_push, null, false);
        // id is reassigned before each lookup, so if a lookup returns null the exception at the
        // end of the method names that view's resource.
        int id = R.id.dialog_alert_push_btn_details;
        FontScaleTextView btnDetails = root.findViewById(id);
        if (btnDetails != null) {
            id = R.id.dialog_alert_push_iv_close;
            CachedImageView ivClose = root.findViewById(id);
            if (ivClose != null) {
                id = R.id.dialog_alert_push_tv_end;
                FontScaleTextView tvEnd = root.findViewById(id);
                if (tvEnd != null) {
                    id = R.id.dialog_alert_push_tv_location;
                    FontScaleTextView tvLocation = root.findViewById(id);
                    if (tvLocation != null) {
                        id = R.id.dialog_alert_push_tv_start;
                        FontScaleTextView tvStart = root.findViewById(id);
                        if (tvStart != null) {
                            id = R.id.dialog_alert_push_tv_summary;
                            FontScaleTextView tvSummary = root.findViewById(id);
                            if (tvSummary != null) {
                                id = R.id.dialog_alert_push_tv_title;
                                FontScaleTextView tvTitle = root.findViewById(id);
                                if (tvTitle != null) {
                                    CardView cardView = (CardView) root;
                                    //设置基本数据
                                    tvLocation.setText(data.cityData.cityName + ", " + data.cityData.countryName);
                                    // weatherAlert is dereferenced here without a check, so
                                    // callers must pass a non-null alert.
                                    tvTitle.setText(weatherAlert.title);
                                    tvSummary.setText(weatherAlert.summary);
                                    //对时间处理
                                    String datePattern = AppSettings.UnitSettings.getShortDatePattern();
                                    String timePattern = AppSettings.UnitSettings.getLongTimePattern();
                                    SimpleDateFormat df = new SimpleDateFormat(datePattern, ViewGroupUtilsApi14.displayLocale());
                                    SimpleDateFormat tf = new SimpleDateFormat(timePattern, ViewGroupUtilsApi14.displayLocale());
                                    // A start time of 0 is treated as absent, and GONE hides the
                                    // row so it also takes up no layout space.
                                    if (weatherAlert.startTime != 0) {
                                        Date start = new Date(weatherAlert.startTime);
                                        tvStart.setText(getString(R.string.w_Alert_Start) + df.format(start) + " " + tf.format(start));
                                    } else {
                                        tvStart.setVisibility(View.GONE);
                                    }
                                    if (weatherAlert.endTime != 0) {
                                        Date end = new Date(weatherAlert.endTime);
                                        tvEnd.setText(getString(R.string.w_Alert_End) + df.format(end) + " " + tf.format(end));
                                    } else {
                                        tvEnd.setVisibility(View.GONE);
                                    }
                                    // The dialog does not exist while this view is being built, so
                                    // the listeners read outBack[0] only at tap time; the caller
                                    // must fill that slot before the card can be tapped.
                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // When isFastTap reports a rapid repeat, the tap is
                                            // dropped, so a double tap cannot dismiss twice or
                                            // start two activities.
                                            if (InflateUtils.isFastTap()) {
                                                return;
                                            }
                                            outBack[0].dismiss();
                                        }
                                    });
                                    btnDetails.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (InflateUtils.isFastTap()) {
                                                return;
                                            }
                                            outBack[0].dismiss();
                                            Intent intent;
                                            // With the application context available, the intent
                                            // targets MainActivity by class; otherwise it names
                                            // the component explicitly by package name and class
                                            // name.
                                            if (WeatherAppBase.app != null)
                                                intent = new Intent(WeatherAppBase.app, MainActivity.class);
                                            else {
                                                intent = new Intent();
                                                intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
                                            }
                                            intent.putExtra("startBy", "DialogAlertPush");
                                            // cityId is read from data at tap time, so it reflects
                                            // data.cityData as it is when the button is pressed.
                                            intent.putExtra("cityId", data.cityData.cityId);
                                            intent.putExtra("launchTo", "alert");
                                            if (weatherAlert != null)
                                                intent.putExtra("dataId", weatherAlert.id);
                                            // NEW_TASK is needed because the activity is started
                                            // from the application context rather than from an
                                            // Activity.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            WeatherAppBase.app.startActivity(intent);
                                        }
                                    });
                                    return cardView;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only after some lookup returned null, and getResourceName turns the
        // stored id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * 主要用于弹窗每日播报界面
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View createCardView(final WeatherData data, final AlertDialog[] outBack) {
        // The card needs both the first daily and the first hourly forecast; if either is missing
        // the method returns null before inflating anything, so callers must handle a null view.
        final DailyForecast dailyForecast = data.dataSelector.findFirstDailyWeather();
        final HourlyForecast hourlyForecast = data.dataSelector.findFirstHourlyWeather();
        if (dailyForecast == null || hourlyForecast == null)
            return null;
        // The city id is copied into a final local here, so the details listener uses the value as
        // it was when the card was built.
        final int cityId = data.cityData.cityId;
        // The same inflater is later passed to the adapter, so the list rows are inflated from the
        // same context as the card.
        final LayoutInflater inflater = LayoutInflater.from(WeatherAppBase.app);
        View root = inflater.inflate(R.layout.dialog_daily_push, null, false);
        int id = R.id.dialog_daily_push_btn_details;
        FontScaleTextView btnDetails = root.findViewById(id);
        if (btnDetails != null) {
            id = R.id.dialog_daily_push_iv_bg;
            CachedImageView ivBg = root.findViewById(id);
            if (ivBg != null) {
                id = R.id.dialog_daily_push_iv_close;
                CachedImageView ivClose = root.findViewById(id);
                if (ivClose != null) {
                    id = R.id.dialog_daily_push_iv_location;
                    CachedImageView ivLocation = root.findViewById(id);
                    if (ivLocation != null) {
                        id = R.id.dialog_daily_push_iv_weather;
                        CachedImageView ivWeather = root.findViewById(id);
                        if (ivWeather != null) {
                            id = R.id.dialog_daily_push_RecyclerView;
                            RecyclerView recyclerView = root.findViewById(id);
                            if (recyclerView != null) {
                                id = R.id.dialog_daily_push_tv_daily_temp;
                                FontScaleTextView tvDailyTemp = root.findViewById(id);
                                if (tvDailyTemp != null) {
                                    id = R.id.dialog_daily_push_tv_des;
                                    FontScaleTextView tvDes = root.findViewById(id);
                                    if (tvDes != null) {
                                        id = R.id.dialog_daily_push_tv_location;
                                        FontScaleTextView tvLocation = root.findViewById(id);
                                        if (tvLocation != null) {
                                            id = R.id.dialog_daily_push_tv_temp;
                                            FontScaleTextView tvTemp = root.findViewById(id);
                                            if (tvTemp != null) {
                                                CardView cardView = (CardView) root;

                                                //设置基本数据
                                                tvLocation.setText(data.cityData.cityName + ", " + data.cityData.countryName);
                                                // The value of dailyForecast.minHumidity is used
                                                // directly as the drawable resource id for the
                                                // weather image.
                                                ivWeather.setImageResource(dailyForecast.minHumidity);
                                                // The current temperature comes from the first
                                                // hourly forecast, while the range on the next line
                                                // comes from the first daily forecast's max and min.
                                                tvTemp.setText(ViewGroupUtilsApi14.temperatureText(hourlyForecast.temperature, false));
                                                tvDailyTemp.setText(ViewGroupUtilsApi14.temperatureRangeText(dailyForecast.maxTemp, dailyForecast.minTemp, false));
                                                tvDes.setText(dailyForecast.summary);
                                                // With no item animator and a fixed size, the short
                                                // detail list appears without change animations, and
                                                // a change in adapter contents does not make the
                                                // RecyclerView remeasure itself.
                                                recyclerView.setItemAnimator(null);
                                                recyclerView.setHasFixedSize(true);
                                                recyclerView.setLayoutManager(new LinearLayoutManager(WeatherAppBase.app, LinearLayoutManager.VERTICAL, false));
                                                BaseAdapter2<WeatherDetail, ItemViewHolder> adapter = new DailyPushAdapter(inflater);
                                                recyclerView.setAdapter(adapter);
                                                //把指定的详情项移到最前，只显示前4项
                                                ArrayList<WeatherDetail> list = new ArrayList<>(dailyForecast.getDayEntries());
                                                // Each call puts its id at the front, so the last
                                                // call ends up first: if all four ids are present,
                                                // the order becomes 13, 26, 22, 32, followed by the
                                                // remaining entries in their original order.
                                                moveToFront(list, 32);
                                                moveToFront(list, 22);
                                                moveToFront(list, 26);
                                                moveToFront(list, 13);
                                                // Entries are removed from the end until at most
                                                // four remain, so any of the promoted ids that are
                                                // present are kept; a list of four or fewer is left
                                                // as it is.
                                                while (list.size() > 4) {
                                                    list.remove(list.size() - 1);
                                                }
                                                // The list is handed to the adapter only after
                                                // reordering and trimming, so the adapter never sees
                                                // the full list.
                                                adapter.setItems(list);

                                                // The close button only dismisses the dialog stored
                                                // in outBack[0], using the same fast-tap guard as
                                                // the alert card.
                                                ivClose.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (InflateUtils.isFastTap()) {
                                                            return;
                                                        }
                                                        outBack[0].dismiss();
                                                    }
                                                });
                                                // The details button first dismisses the dialog and
                                                // then starts MainActivity in a new task, like the
                                                // alert card's button.
                                                btnDetails.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (InflateUtils.isFastTap()) {
                                                            return;
                                                        }
                                                        outBack[0].dismiss();
                                                        Intent intent;
                                                        if (WeatherAppBase.app != null)
                                                            intent = new Intent(WeatherAppBase.app, MainActivity.class);
                                                        else {
                                                            intent = new Intent();
                                                            intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
                                                        }
                                                        // Unlike the alert card, this launch carries no
                                                        // dataId, and launchTo is "main" instead of "alert".
                                                        intent.putExtra("startBy", "DialogDailyPush");
                                                        intent.putExtra("cityId", cityId);
                                                        intent.putExtra("launchTo", "main");
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        WeatherAppBase.app.startActivity(intent);
                                                    }
                                                });
                                                return cardView;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }


    /**
     * 用于预警通知的跳转
     */
    @Override
    public Intent createLocationIntent(int cityId, WeatherAlert weatherAlert) {
        // Builds the intent used when an alert notification is opened, with the same source,
        // target and alert-id extras as the alert card's details button but with startBy set to
        // "NotificationAlert".
        Intent intent;
        if (WeatherAppBase.app != null)
            intent = new Intent(WeatherAppBase.app, MainActivity.class);
        else {
            intent = new Intent();
            intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
        }
        intent.putExtra("startBy", "NotificationAlert");
        intent.putExtra("cityId", cityId);
        intent.putExtra("launchTo", "alert");
        // weatherAlert must be non-null, because its id is read here without a check.
        intent.putExtra("dataId", weatherAlert.id);
        // No flags are added here, unlike the dialog buttons, which add FLAG_ACTIVITY_NEW_TASK
        // before starting the activity themselves.
        return intent;
    }

    @Override
    public Intent createDefaultIntent() {
        // The plainest of the intents: it sets only startBy and has no city or target extras.
        Intent intent;
        if (WeatherAppBase.app != null)
            intent = new Intent(WeatherAppBase.app, MainActivity.class);
        else {
            intent = new Intent();
            intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
        }
        intent.putExtra("startBy", "NotificationLoading");
        return intent;
    }

    @Override
    public Intent createWidgetIntent(int cityId) {
        // Carries startBy and cityId but no launchTo, so it differs from the alert intent in
        // having no target screen or data id.
        Intent intent;
        if (WeatherAppBase.app != null)
            intent = new Intent(WeatherAppBase.app, MainActivity.class);
        else {
            intent = new Intent();
            intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
        }
        intent.putExtra("startBy", "NotificationTempRemind");
        intent.putExtra("cityId", cityId);
        return intent;
    }
}
