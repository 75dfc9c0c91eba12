/*
 * Gathers a _JmaReportWebView, a progress indicator and a RecyclerView under a _HelperRootView
 * root returned by getRoot. The constructor stores each argument once, in parameter order, and
 * looks up nothing.
 */
package app.ui.binding4;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaReportWebView;
import androidx.viewbinding.ViewBinding;

public final class JmaReportBinding implements ViewBinding {
    public final _HelperRootView root;
    public final _JmaReportWebView webView;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView list;

    public JmaReportBinding(_HelperRootView helperRootView,
                            _JmaReportWebView jmaReportWebView,
                            ContentLoadingProgressBar contentLoadingProgressBar,
                            RecyclerView recyclerView) {
        this.root = helperRootView;
        this.webView = jmaReportWebView;
        this.progressBar = contentLoadingProgressBar;
        this.list = recyclerView;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
