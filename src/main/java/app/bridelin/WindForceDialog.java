/*
 * Shows a dialog listing wind force levels 0 to 12, each with its speed range in the user's speed
 * unit. The constructor inflates the dialog layout into BaseDialog's cardView and looks up the
 * list, the OK button and the title. It throws NullPointerException naming the first of these that
 * is missing. Otherwise it builds thirteen ViewSpec rows from the FloatTables table for the
 * current speed unit and gives them to the adapter. The adapter sets each row's number, texts,
 * picture and striped background. Tapping OK dismisses the dialog unless InflateUtils reports a
 * too-fast tap.
 */
package app.bridelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AppStrings;
import app.res.HourlyWeather;
import app.res.ResourceIds;
import app.resources.drawable.DrawableIds;
import app.weather.lib.ui.WindClassIds;
import app.settings.AppSettings.UnitSettings;
import app.weather.ui.util.FloatTables;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.ViewSpec;
import app.ui.adapter2.ItemViewHolder;
import app.ui.adapter2.SingleTypeAdapter;
import app.ui.dialog.BaseDialog;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.common.text.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WindForceDialog extends BaseDialog {
    /**
     * Created during field initialisation, before inflater2 is assigned; this works because
     * onCreateViewHolder only runs after the adapter is attached at the end of the constructor.
     */
    public final SingleTypeAdapter<ViewSpec> adapter = new SingleTypeAdapter<ViewSpec>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ItemViewHolder _holder = (ItemViewHolder) holder;
            // items is the list handed over through setItems in the constructor.
            ViewSpec viewSpec = items.get(position);
            int res;
            ((AppCompatTextView) _holder.getView(ResourceIds.base_item_wind_force_tv_wind_force))
                    .setText(StringUtils.newBuilder("").append(viewSpec.viewId).toString());
            ((AppCompatTextView) _holder.getView(ResourceIds.base_item_wind_force_tv_title))
                    .setText(viewSpec.flags);
            ((AppCompatTextView) _holder.getView(ResourceIds.base_item_wind_force_tv_sub_title))
                    .setText(viewSpec.tag);
            // viewId values 1 to 12 pick the matching bg_wind_force picture; 0 and any value
            // outside that range use bg_wind_force_00.
            switch (viewSpec.viewId) {
                case 1:
                    res = DrawableIds.bg_wind_force_01;
                    break;
                case 2:
                    res = DrawableIds.bg_wind_force_02;
                    break;
                case 3:
                    res = DrawableIds.bg_wind_force_03;
                    break;
                case 4:
                    res = DrawableIds.bg_wind_force_04;
                    break;
                case 5:
                    res = DrawableIds.bg_wind_force_05;
                    break;
                case 6:
                    res = DrawableIds.bg_wind_force_06;
                    break;
                case 7:
                    res = DrawableIds.bg_wind_force_07;
                    break;
                case 8:
                    res = DrawableIds.bg_wind_force_08;
                    break;
                case 9:
                    res = DrawableIds.bg_wind_force_09;
                    break;
                case 10:
                    res = DrawableIds.bg_wind_force_10;
                    break;
                case 11:
                    res = DrawableIds.bg_wind_force_11;
                    break;
                case 12:
                    res = DrawableIds.bg_wind_force_12;
                    break;
                default:
                    res = DrawableIds.bg_wind_force_00;
                    break;
            }
            ((AppCompatImageView) _holder.getView(ResourceIds.base_item_wind_force_iv_image))
                    .setImageResource(res);
            // Stripes the rows: even positions get colour 0, which is fully transparent, and odd
            // positions get opaque light grey, so position 3 gets 0xffdddddd.
            _holder.itemView.setBackgroundColor(position % 2 == 0 ? 0 : 0xffdddddd);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater2.inflate(HourlyWeather._base_dialog_wind_force_info_item, parent, false));
        }
    };
    public final LayoutInflater inflater2;

    public WindForceDialog(final Activity activity) {
        super(activity, 0, .7f);
        inflater2 = activity.getLayoutInflater();
        final ViewGroup parent = cardView;
        final View view = inflater2
                .inflate(HourlyWeather._base_dialog_wind_force_info, parent, false);
        parent.addView(view);
        // id of the view looked up last, reported if it is missing
        int missingId = ResourceIds.dialog_wind_force_info_RecyclerView;
        final RecyclerView RecyclerView = view.findViewById(missingId);
        // missingId is moved to the next id before each lookup, so when a lookup returns null the
        // exception below names exactly that view.
        if (RecyclerView != null) {
            missingId = ResourceIds.dialog_wind_force_info_tv_ok;
            final FontScaleTextView OkView = view.findViewById(missingId);
            if (OkView != null) {
                missingId = ResourceIds.dialog_wind_force_info_tv_title;
                final FontScaleTextView TitleView = view.findViewById(missingId);
                if (TitleView != null) {
                    final ConstraintLayout ConstraintLayout = (ConstraintLayout) view;
                    // Speed codes match the radar page: 1 is mph, 2 is m/s, 3 is kt, and any other
                    // value is km/h. The labels written here are "ms" and "kmh".
                    final int speedUnit = UnitSettings.getSpeedUnit();
                    final float[] floats;
                    final String unit;
                    switch (speedUnit) {
                        case 1: // mph
                            floats = FloatTables.mphTable;
                            unit = "mph";
                            break;
                        case 2: // m/s
                            floats = FloatTables.msTable;
                            unit = "ms";
                            break;
                        case 3: // kt
                            floats = FloatTables.ktTable;
                            unit = "kt";
                            break;
                        default: // km/h
                            floats = FloatTables.kmhTable;
                            unit = "kmh";
                    }
                    // wind class
                    final List<ViewSpec> windForceInfos = new ArrayList<>();
                    int res;
                    // Runs for i from 0 to 12 inclusive, giving thirteen rows.
                    for (int i = 0, j = 12; i <= j; i++) {
                        // Row i gets colour co_wind_class_(i+1); row 0 and the default case both
                        // use class 1.
                        switch (i) {
                            case 1:
                                res = WindClassIds.co_wind_class_2;
                                break;
                            case 2:
                                res = WindClassIds.co_wind_class_3;
                                break;
                            case 3:
                                res = WindClassIds.co_wind_class_4;
                                break;
                            case 4:
                                res = WindClassIds.co_wind_class_5;
                                break;
                            case 5:
                                res = WindClassIds.co_wind_class_6;
                                break;
                            case 6:
                                res = WindClassIds.co_wind_class_7;
                                break;
                            case 7:
                                res = WindClassIds.co_wind_class_8;
                                break;
                            case 8:
                                res = WindClassIds.co_wind_class_9;
                                break;
                            case 9:
                                res = WindClassIds.co_wind_class_10;
                                break;
                            case 10:
                                res = WindClassIds.co_wind_class_11;
                                break;
                            case 11:
                                res = WindClassIds.co_wind_class_12;
                                break;
                            case 12:
                                res = WindClassIds.co_wind_class_13;
                                break;
                            case 0:
                            default:
                                res = WindClassIds.co_wind_class_1;
                        }
                        // The lower bound is the previous table entry: row 0 starts at 0, and row
                        // 5 starts at floats[4].
                        final float min = i == 0 ? 0 : floats[i - 1];
                        // The last row gets max 0. Any row whose max is 0 gets the open-ended
                        // "≥min" label instead of "min~max". Rows 11 and 12 both read floats[11],
                        // so the table needs at least twelve entries or an
                        // ArrayIndexOutOfBoundsException is thrown.
                        final float max = i == j ? 0 : floats[i] - floats[floats.length - 1];
                        // Joins the range text and the unit label, so the last row reads "≥", then
                        // floats[11] formatted, then the unit.
                        final String range = StringUtils.buildString(new StringBuilder(),
                                max == 0 ? StringUtils.newBuilder("≥").append(FloatTables.formatFloat(min)).toString() : FloatTables.formatFloat(min) + "~" + FloatTables.formatFloat(max),
                                unit);
                        windForceInfos.add(new ViewSpec(i, speedUnit, res, range));
                    }
                    // The cast holds because windForceInfos was created as an ArrayList.
                    adapter.setItems((ArrayList<ViewSpec>) windForceInfos);
                    // The rows never change after setup, so a fixed size and no item animator are
                    // enough.
                    RecyclerView.setHasFixedSize(true);
                    RecyclerView.setItemAnimator(null);
                    RecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    RecyclerView.setAdapter(adapter);
                    // TitleView
                    TitleView.setText(AppStrings.w_Data_WindForce);
                    OkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps that InflateUtils reports as too fast are dropped, so a burst
                            // of taps does not call dismiss more than once.
                            if (InflateUtils.isFastTap()) {
                                return;
                            }
                            dismiss();
                        }
                    });
                    // Reached only when all three views were found; it skips the exception below.
                    return;
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing view's id.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(view
                                .getResources()
                                .getResourceName(missingId)));
    }
}
