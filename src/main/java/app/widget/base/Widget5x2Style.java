/*
 * Renders a 5x2 home screen widget as one bitmap. The theme layout is drawn at a base size of 400
 * by 200 dp, with its height adjusted toward the widget's aspect ratio, then scaled to fit and
 * centered inside the widget through RemoteViews padding. Clocks and function buttons are added as
 * RemoteViews at the same scale, and an optional after-effect layer is drawn into a second image.
 * A tap on the image opens the main intents for the zone.
 */
package app.widget.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.drawable.LayoutIds;
import app.drawable.ViewIds;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.model.ThemeCatalog;
import app.widget.render.WidgetRenderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Widget5x2Style extends BaseWidget {
    public final static String TAG6 = RemoteWeatherRenderer.class.getSimpleName();

    @Override
    public WidgetStyle getDefaultTheme() {
        return WidgetStyle.METAL;
    }

    public Widget5x2Style(Class<? extends AppWidgetProvider> rm) {
        super(rm);
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    public void updateThemeLayout(int appWidgetId, WidgetStyle theme, ThemeCatalog model
            , float width, float height) {
        final boolean enabled = WidgetRuntime.enabled;
        final long time = System.nanoTime();

        Application application = WidgetRuntime.application;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(application);

        String zipName = theme.zipName;
        View renderView = LayoutInflater.from(application).inflate(theme.themeId, null);

        float rvWidth = 400, rvHeight = 200;
        rvWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rvWidth
                , application.getResources().getDisplayMetrics());
        rvHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rvHeight
                , application.getResources().getDisplayMetrics());

        if (rvWidth <= 1.0F || rvHeight <= 1.0F) {
            if (enabled) {
                new IllegalStateException("BaseWidget5x2Styles.视图的渲染大小为0:" + rvWidth + "x" + rvHeight);
            }
            return;
        }

        // A height lock keeps rvHeight from growing past its base value; a width lock, as written,
        // keeps it from shrinking below base. Without tags the height may range from 85% to 115%
        // of the base.
        boolean aWidthLock = false, aHeightLock = false;
        if (renderView.getTag() instanceof String) {
            String tag = (String) renderView.getTag();
            aWidthLock = tag.contains("FloatRenderWidthOff");
            aHeightLock = tag.contains("FloatRenderHeightOff");
        }

        float maxHeight = aHeightLock ? rvHeight : rvHeight * 1.15F;
        float minHeight = aWidthLock ? rvHeight : rvHeight * 0.85F;

        // Height follows the widget's aspect ratio within those bounds. At density 1 with a 300 by
        // 180 widget, 400 / 300 * 180 = 240, which is capped to 230 by the 115% limit.
        float temp1 = rvWidth / width * height;
        rvHeight = temp1 > maxHeight ? maxHeight : temp1;
        rvHeight = rvHeight < minHeight ? minHeight : rvHeight;

        // The render area is fitted inside the widget keeping its aspect ratio. In the example,
        // 400 / 230 ≈ 1.74 exceeds 300 / 180 ≈ 1.67, so the width fills 300 and the height becomes
        // 300 * 230 / 400 = 172.5.
        final boolean isRvLandscape = rvWidth / rvHeight > width / height;//是否图片为横向

        float renderWidth, renderHeight;
        if (isRvLandscape) {
            renderHeight = width * rvHeight / rvWidth;
            renderWidth = width;
        } else {
            renderWidth = height * rvWidth / rvHeight;
            renderHeight = height;
        }

        // The leftover space is split equally on both sides and truncated to whole pixels, giving
        // 0 left and right and 3 top and bottom in the example.
        int left, top, right, bottom;
        left = right = (int) ((width - renderWidth) / 2.0F);
        top = bottom = (int) ((height - renderHeight) / 2.0F);

        RemoteViews mView = new RemoteViews(application.getPackageName(), LayoutIds.widget_remote_root);
        mView.setViewPadding(ViewIds.wrv_remote_Size, (int) width, (int) height, 0, 0);
        mView.setViewPadding(ViewIds.wrv_remote_Padding, left, top, right, bottom);

        // The view is measured at the render size before content is filled, then laid out again at
        // its measured size before drawing. The last content argument is true for widget ids
        // divisible by 5, such as 10 or 15.
        WidgetRenderUtils.measureAndLayout(renderView, (int) rvWidth, (int) rvHeight);

        WidgetRenderUtils.loadUiIcons(renderView, zipName);
        WidgetRenderUtils.updateWidgetContent(renderView, zipName, model, false, appWidgetId % 5 == 0);
        WidgetRenderUtils.layoutWidget(renderView, renderView.getWidth(), renderView.getHeight());
        Bitmap firstBitmap = WidgetRenderUtils.renderToBitmap(renderView);

        if (enabled) {
            firstBitmap.getAllocationByteCount();
        }
        mView.setImageViewBitmap(ViewIds.wrv_remote_ImageView, firstBitmap);

        // The scale maps render-area pixels to widget pixels (300 / 400 = 0.75 in the example) for
        // the overlaid clocks and buttons; a non-positive value falls back to 1.
        float scale = renderWidth / rvWidth;
        if (scale <= 0.0F) scale = 1.0F;

        WidgetRenderUtils.addTextClocks(renderView, mView, scale, model.zone.timeZone);
        // The last button argument is true when getNextLocationId returns -1 or the same zone id.
        int nextPosition = ((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler)
                .getNextLocationId(model.zone.id);
        WidgetRenderUtils.addFunctionButtons(appWidgetId, renderView, mView, scale, zipName
                , (nextPosition == -1 || model.zone.id == nextPosition));


        // If the theme has an after-effect view, it is made visible and drawn to its own bitmap
        // for the overlay image in the same RemoteViews; otherwise the overlay image is set to
        // null.
        final View afterEffectLayout = renderView
                .findViewById(ViewIds.wrv_main_div_after_effect);
        RemoteViews afterEffectRv = mView;
        if (afterEffectLayout != null) {
            afterEffectLayout.setVisibility(View.VISIBLE);
            Bitmap afterEffectBitmap = WidgetRenderUtils.renderToBitmap(afterEffectLayout);
            afterEffectRv.setImageViewBitmap(ViewIds.wrv_remote_iv_after_effect, afterEffectBitmap);


            if (enabled) {
                afterEffectBitmap.getAllocationByteCount();
            }
        } else {
            afterEffectRv.setImageViewBitmap(ViewIds.wrv_remote_iv_after_effect, null);
        }

        // The request code is 200000 plus the widget id, so each widget gets its own PendingIntent
        // under FLAG_UPDATE_CURRENT.
        Intent[] intents = ((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getMainIntents(model.zone.id);
        mView.setOnClickPendingIntent(ViewIds.wrv_remote_ImageView, PendingIntent.getActivities(WidgetRuntime.application
                , 200000 + appWidgetId, intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        // With WidgetRuntime.enabled set, a label shows the widget id and the update time as MM/dd
        // HH:mm:ss in the US locale.
        if (WidgetRuntime.enabled) {
            mView.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
            mView.setTextViewText(ViewIds.wrv_remote_AppWidgetId
                    , appWidgetId +
                            "-" + formatter.format(new Date(System.currentTimeMillis())));
        }

        // Update failures are recorded to Crashlytics and swallowed, except when enabled, where
        // they are rethrown after recording.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, mView);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (enabled)
                throw e;
        }
        if (enabled) {
            System.nanoTime();
        }
    }

}
