/*
 * Shows an existing web view full screen in a dialog. The view is looked up by the "webViewId"
 * argument in _BaseWebView.instances. onCreateView inflates the layout only when that view exists
 * and is not already full screen. It then calls _onOpenFullscreen with the new parent, gives the
 * view to the dialog for back handling and creates a banner. In every other case it dismisses and
 * returns no view. onDestroyView calls _onCloseFullscreen with the same parent and empties the
 * banner container, and a back press first lets the web view close its settings.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import app.res.drawable.LayoutIds;
import app.res.drawable.StyleIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;

public class WebViewDialogFragment extends DialogFragment {

    public static final String TAG = WebViewDialogFragment.class.getSimpleName();

    public _BaseWebView webView;
    public ViewGroup webViewParent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogFullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        WebViewDialog dialog = new WebViewDialog(
                requireContext(),
                getTheme()
        );
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            final String webViewId = getArguments().getString("webViewId");
            if (webViewId != null) {
                this.webView = _BaseWebView.instances.get(webViewId);
                // A web view that is already full screen is treated like a missing one, so it is
                // not moved into a second dialog.
                if (this.webView != null && !this.webView.isFullscreen()) {
                    View view = inflater.inflate(
                            LayoutIds._base_dialog_fragment_web_view,
                            container,
                            false
                    );
                    this.webViewParent = view.findViewById(
                            ViewIds.base_web_view_parent
                    );

                    // The same parent is passed to _onCloseFullscreen in onDestroyView, so
                    // webViewParent must stay set while the view exists.
                    this.webView._onOpenFullscreen(this.webViewParent);

                    WebViewDialog dialog = (WebViewDialog) getDialog();
                    if (dialog != null) {
                        dialog.webView = this.webView;
                    }

                    bannerContainer = view.findViewById(ViewIds.base_layout_banner_ads);
                    // The tag passed to createView includes the web view id, so banners can be
                    // told apart per view.
                    bannerAd = WeatherUiApi.provider.createView(
                            bannerContainer,
                            "Banner Ads in _BaseWebViewDialogFragment:mWebViewId=" + webViewId
                    );

                    return view;
                }
                // Clearing the field keeps onDestroyView from closing a full screen this fragment
                // never opened.
                this.webView = null;
            }
        }
        // Missing arguments, a missing id, an unknown id or a view already in full screen all end
        // here.
        dismiss();
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is null whenever onCreateView bailed out, so only a view that was opened gets
        // closed.
        if (this.webView != null) {
            this.webView._onCloseFullscreen(this.webViewParent);
        }
        if (bannerContainer != null) {
            // Release the banner shown in the fullscreen dialog
            bannerContainer.removeAllViews();
            bannerAd = null;
        }
    }

    public ViewGroup bannerContainer;
    public Object bannerAd;

    public static class WebViewDialog extends Dialog {

        public _BaseWebView webView;

        public WebViewDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Without the reference, a later back press skips closeSettings and uses the default
            // handling.
            webView = null;
        }

        @Override
        public void onBackPressed() {
            // closeSettings returning true means the press only closed the web view's settings, so
            // the dialog stays open.
            if (webView == null || !webView.closeSettings()) {
                super.onBackPressed();
            }
        }
    }
}
