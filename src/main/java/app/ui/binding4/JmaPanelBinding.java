/*
 * Holds a progress indicator and two nested JmaTextBinding sections under a _HelperRootView root.
 * It is the two-section counterpart of JmaForecastBinding, with the same fields except headerThree
 * and headerFour.
 */
package app.ui.binding4;

import androidx.core.widget.ContentLoadingProgressBar;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import androidx.viewbinding.ViewBinding;

public final class JmaPanelBinding implements ViewBinding {
    public final _HelperRootView root;
    public final ContentLoadingProgressBar progressBar;
    public final JmaTextBinding headerOne;
    public final JmaTextBinding headerTwo;

    /**
     * headerOne takes the first JmaTextBinding argument and headerTwo the second.
     */
    public JmaPanelBinding(_HelperRootView _helperrootview,
                           ContentLoadingProgressBar contentLoadingProgressBar,
                           JmaTextBinding jmaTextBinding,
                           JmaTextBinding jmaTextBinding2) {
        this.root = _helperrootview;
        this.progressBar = contentLoadingProgressBar;
        this.headerOne = jmaTextBinding;
        this.headerTwo = jmaTextBinding2;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
