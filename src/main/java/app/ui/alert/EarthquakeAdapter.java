/*
 * Shows a list of quakes in a RecyclerView, one inflated row per Location2 in items, and expands
 * the extra detail panel only for the row equal to selectedItem. Text sizes, colours and the dark
 * styling are applied once when a row is created, while each bind fills in the text for the
 * current item. Row taps go to EarthquakeScene.selectQuake with the tapped item and its position.
 * The DiffUtil callback compares the oldItems snapshot against items, and refreshItem re-binds a
 * single row.
 */
package app.ui.alert;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.settings.AppSettings.UnitSettings;
import app.ui.recycler.ItemViewHolder;
import app.weather.model.Location2;

import app.common.text.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public abstract class EarthquakeAdapter extends RecyclerView.Adapter {
    /**
     * Live list that positions index into; getItemCount, onBindViewHolder and the diff callback's
     * new side all read it.
     */
    public final ArrayList<Location2> items = new ArrayList();
    public float scale = 1.0F;
    public int valueColor;
    public int titleColor;
    public float magSize;
    public float titleSize;
    public Location2 selectedItem;
    public boolean dark;
    /**
     * The diff callback reads the old side from here, so it must hold the previous contents of
     * items before a diff is calculated.
     */
    public final ArrayList<Location2> oldItems = new ArrayList();
    public int lastIndex;
    /**
     * Both checks use equals, so an item whose equals result changes is reported as a removal plus
     * an insertion, not as a change in place.
     */
    public final DiffUtil.Callback diffCallback = new DiffUtil.Callback() {
        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return items.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return ((Location2)oldItems.get(oldItemPosition)).equals(items.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return ((Location2)oldItems.get(oldItemPosition)).equals(items.get(newItemPosition));
        }
    };

    public final ItemViewHolder.ItemClickListener clickListener = new ItemViewHolder.ItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder) {
            // boundData is set in onBindViewHolder, so it is the item currently shown in that row.
            Location2 item = (Location2) holder.boundData;
            // The adapter in use is always the scene's own subclass, which knows its scene
            EarthquakeScene.selectQuake(((EarthquakeScene.QuakeListAdapter) EarthquakeAdapter.this).scene, item, holder.getAdapterPosition());
        }
    };

    /**
     * Built once in the constructor, so a later change to the 24-hour setting or the default time
     * zone does not affect an existing adapter.
     */
    public final SimpleDateFormat timeFormat;

    public EarthquakeAdapter(Context context) {
        StringBuilder builder = new StringBuilder().append(WeatherUiApi.provider.getDatePattern()).append(" ");
        WeatherAppBase.ProviderImpl provider = (WeatherAppBase.ProviderImpl) WeatherUiApi.provider;
        Objects.requireNonNull(provider);
        // The pattern pieces are the provider's date pattern plus a space, then "HH:mm:ss" or
        // "h:mm:ss a" depending on the 24-hour setting, then "(z)" for the zone name; Locale.US
        // keeps month names and AM/PM in English.
        String format = StringUtils.buildString(builder, UnitSettings.is24HourFormat() ? "HH:mm:ss" : "h:mm:ss a", "(z)");
        this.timeFormat = new SimpleDateFormat(format, Locale.US);
        this.timeFormat.setTimeZone(TimeZone.getDefault());
        // Unit 1 is dp, so 12 dp becomes pixels; on a density-2.0 screen magSize is 24 px and
        // titleSize (14 dp) is 28 px.
        this.magSize = TypedValue.applyDimension(1, 12.0F, context.getResources().getDisplayMetrics());
        this.titleSize = TypedValue.applyDimension(1, 14.0F, context.getResources().getDisplayMetrics());
    }

    /**
     * Linear search by equals; returns the first match, or -1 when the item is absent or the list
     * is empty.
     */
    public int indexOf(Location2 item) {
        for (int i = 0; i < this.items.size(); ++i) {
            if (((Location2) this.items.get(i)).equals(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Uses idHint when it is in range and that slot still equals item; otherwise scans. With items
     * [A,B,C], refreshItem(B,1) notifies 1 directly, refreshItem(B,5) scans and notifies 1, and an
     * item not in the list notifies nothing.
     */
    public final void refreshItem(Location2 item, int idHint) {
        if (idHint < 0 || idHint >= this.items.size() || !((Location2) this.items.get(idHint)).equals(item)) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (((Location2) this.items.get(i)).equals(item)) {
                    this.notifyItemChanged(i);
                    break;
                }
            }

        } else {
            this.notifyItemChanged(idHint);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Safe cast only because onCreateViewHolder always returns an ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        Location2 item = this.items.get(index);
        viewHolder.boundData = item;
        AppCompatTextView tvMag = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_mag);
        AppCompatTextView tvTitle = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_title);
        AppCompatTextView tvTime = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_time);
        // elevation is shown with two decimals in the magnitude view, for example 4.5 becomes
        // "4.50".
        tvMag.setText(String.format(Locale.US, "%.2f", item.elevation));
        tvTitle.setText(item.name);
        // population is treated as epoch milliseconds.
        tvTime.setText(this.timeFormat.format(new Date(item.population)));
        View emptyPlaceholder = viewHolder.findView(ViewIds.base_earthquake_div_details);
        // Rows are recycled, so both branches must set visibility; with selectedItem null every
        // row is collapsed.
        if (item.equals(this.selectedItem)) {
            emptyPlaceholder.setVisibility(View.VISIBLE);
            AppCompatTextView tvLocationValue = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_location_value);
            AppCompatTextView tvDepthValue = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_depth_value);
            AppCompatTextView tvDetails = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_detail);
            // Example: latitude -33.8688 and longitude 151.2093 format to "-33.869°S,151.209°E",
            // and the replace drops the minus to give "33.869°S,151.209°E"; zero counts as S or W.
            tvLocationValue.setText(String.format(Locale.US, "%.3f°%s,%.3f°%s", item.latitude, item.latitude > 0.0D ? "N" : "S", item.longitude, item.longitude > 0.0D ? "E" : "W").replace("-", ""));
            tvDepthValue.setText(String.format(Locale.US, "%.1fkm", item.radius));
            tvDetails.setText(String.valueOf(item.tier));
        } else {
            emptyPlaceholder.setVisibility(8);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Styling happens here rather than in onBindViewHolder, so changing scale, the colours or
        // dark only affects rows created afterwards.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds._base_view_earthquake_scene_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        AppCompatTextView tvMag = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_mag);
        AppCompatTextView tvTitle = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_title);
        AppCompatTextView tvTime = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_time);
        tvTitle.setTextColor(this.titleColor);
        tvTime.setTextColor(this.valueColor);
        // Unit 0 is pixels because magSize and titleSize are already converted; scale multiplies
        // them, and values use the smaller magSize while titles and keys use titleSize.
        tvMag.setTextSize(0, this.magSize * this.scale);
        tvTitle.setTextSize(0, this.titleSize * this.scale);
        tvTime.setTextSize(0, this.magSize * this.scale);
        AppCompatImageView ivLocation = (AppCompatImageView)viewHolder.findView(ViewIds.base_earthquake_iv_location);
        AppCompatTextView tvLocationKey = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_location_key);
        AppCompatTextView tvLocationValue = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_location_value);
        AppCompatImageView ivDepth = (AppCompatImageView)viewHolder.findView(ViewIds.base_earthquake_iv_depth);
        AppCompatTextView tvDepthKey = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_depth_key);
        AppCompatTextView tvDepthValue = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_depth_value);
        AppCompatTextView tvDetails = (AppCompatTextView)viewHolder.findView(ViewIds.base_earthquake_tv_detail);
        tvLocationKey.setTextSize(0, this.titleSize * this.scale);
        tvLocationValue.setTextSize(0, this.magSize * this.scale);
        tvDepthKey.setTextSize(0, this.titleSize * this.scale);
        tvDepthValue.setTextSize(0, this.magSize * this.scale);
        tvDetails.setTextSize(0, this.magSize * this.scale);
        tvLocationKey.setTextColor(this.titleColor);
        tvLocationValue.setTextColor(this.valueColor);
        tvDepthKey.setTextColor(this.titleColor);
        tvDepthValue.setTextColor(this.valueColor);
        tvDetails.setTextColor(this.valueColor);
        View line1 = viewHolder.findView(ViewIds.base_earthquake_line_1);
        View line2 = viewHolder.findView(ViewIds.base_earthquake_line_2);
        // dark picks fixed colours for the two icons and the two divider lines.
        if (this.dark) {
            ivLocation.setColorFilter(-10066330);
            ivDepth.setColorFilter(-10066330);
            line1.setBackgroundColor(2130706432);
            line2.setBackgroundColor(2130706432);
        } else {
            ivLocation.setColorFilter(-1);
            ivDepth.setColorFilter(-1);
            line1.setBackgroundColor(Integer.MAX_VALUE);
            line2.setBackgroundColor(Integer.MAX_VALUE);
        }

        // Every row shares the same listener, which reads the item from the holder at tap time.
        viewHolder.setItemClickListener(this.clickListener);
        return viewHolder;
    }
}
