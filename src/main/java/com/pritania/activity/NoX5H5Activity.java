package com.pritania.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * Shows the page at H5Activity.KEY_URL in the system WebView: the first-run dialog opens the
 * agreement pages here, before the user agreed and the X5 SDK started. Back goes through the page
 * history first, then closes the screen.
 */
public class NoX5H5Activity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_no_x5_h5;
    }

    @Override
    protected void initLayout() {
        mWebView = findViewById(R.id.web_view);
        // Pages run their scripts here, as they would in a browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, so they land in the history that back walks through.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(H5Activity.KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown and must not be touched
        // after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
