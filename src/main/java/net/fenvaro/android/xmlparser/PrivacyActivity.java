/*
 * Shows a web page in a plain WebView that fills the screen, using the address that start put in
 * the "url" extra, and records in a static field whether such a page is open.
 */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.gift.AppConfig;

/** The privacy policy page, from the promotion server unless another address is given. */
public class PrivacyActivity extends AppCompatActivity {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_SHOWING = 1;
    /** Whether the page is on screen. */
    public static int state = STATE_CLOSED;

    public static void start(Activity activity, @Nullable String url, boolean newTask) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        // A null or empty url falls back to the privacy_policy.html page under AppConfig.baseUrl.
        intent.putExtra("url", TextUtils.isEmpty(url) ? AppConfig.baseUrl + "privacy_policy.html" : url);
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A default WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        state = STATE_SHOWING;
    }

    @Override
    protected void onDestroy() {
        // state returns to closed only on destroy, so it stays showing while the page is merely in
        // the background.
        state = STATE_CLOSED;
        super.onDestroy();
    }
}
