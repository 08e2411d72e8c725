// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which is not served: there is no X5
// kernel, so this is the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands the suffix on to the system WebView where it exists (API 28+). */
    public static void setDataDirectorySuffix(String suffix) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.webkit.WebView.setDataDirectorySuffix(suffix);
        }
    }
}
