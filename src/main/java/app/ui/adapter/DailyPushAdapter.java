/*
 * Fills a RecyclerView with one row layout per WeatherDetail item. Each row shows the detail's
 * icon with a fixed tint, its label, and a value text built from the whole detail.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import app.ui.adapter2.ItemViewHolder;
import app.ui.adapter2.SingleTypeAdapter;
import app.weather.model.WeatherDetail;
import app.weather.ui.util.InflateUtils;

import weather.forecast.barometer.storm.radar.R;

public class DailyPushAdapter extends SingleTypeAdapter {

    /**
     * Kept from construction so that every new row is inflated with the same inflater.
     */
    public final LayoutInflater inflater;

    public DailyPushAdapter(LayoutInflater inflater) {
        super();
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder wraps a new dialog_daily_push_item row.
        return new ItemViewHolder(InflateUtils.inflate(inflater, parent, R.layout.dialog_daily_push_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        AppCompatImageView icon = (AppCompatImageView) viewHolder.getView(R.id.dialog_daily_push_item_iv_icon);
        TextView key = (AppCompatTextView) viewHolder.getView(R.id.dialog_daily_push_item_tv_key);
        TextView value = (AppCompatTextView) viewHolder.getView(R.id.dialog_daily_push_item_tv_value);

        // items comes from SingleTypeAdapter. The cast requires every element to be a
        // WeatherDetail, or binding throws ClassCastException.
        WeatherDetail detail = (WeatherDetail) items.get(position);
        icon.setImageResource(detail.iconRes);
        // The tint is set again on each bind, so a recycled row gets the same colour.
        icon.setColorFilter(viewHolder.itemView.getResources().getColor(R.color.shape_color_dialog_theme));
        key.setText(detail.label);
        // The value is built from the whole detail object, not from just one field.
        value.setText(ViewGroupUtilsApi14.detailText(detail));
    }
}
