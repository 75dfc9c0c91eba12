/*
 * Collects a progress indicator and four nested JmaTextBinding sections under a _HelperRootView
 * root returned by getRoot. Each section exposes its own title, time and description views, so
 * callers reach them as headerOne.title and so on.
 */
package app.ui.binding4;

import androidx.core.widget.ContentLoadingProgressBar;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import androidx.viewbinding.ViewBinding;

public final class JmaForecastBinding implements ViewBinding {
    public final _HelperRootView root;
    public final ContentLoadingProgressBar progressBar;
    public final JmaTextBinding headerOne;
    public final JmaTextBinding headerTwo;
    public final JmaTextBinding headerThree;
    public final JmaTextBinding headerFour;

    /**
     * The four JmaTextBinding parameters share one type and fill headerOne to headerFour in
     * argument order.
     */
    public JmaForecastBinding(_HelperRootView _helperrootview,
                              ContentLoadingProgressBar contentLoadingProgressBar,
                              JmaTextBinding jmaTextBinding,
                              JmaTextBinding jmaTextBinding2,
                              JmaTextBinding jmaTextBinding3,
                              JmaTextBinding jmaTextBinding4) {
        this.root = _helperrootview;
        this.progressBar = contentLoadingProgressBar;
        this.headerOne = jmaTextBinding;
        this.headerTwo = jmaTextBinding2;
        this.headerThree = jmaTextBinding3;
        this.headerFour = jmaTextBinding4;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
