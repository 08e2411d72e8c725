/*
 * Makes an activity's status bar transparent and lets the content lay out beneath it, then moves
 * the toolbar's content down by the status bar height.
 */
package com.pritania.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

/**
 * 状态栏：透明，内容延伸到状态栏下面，标题栏加上状态栏的高度，让标题栏背景一直铺到顶部
 */
public class StatusBarHelper {

    public void initGradientStatusBar(Activity activity, Toolbar toolbar) {
        Window window = activity.getWindow();
        // Window.setStatusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (toolbar != null) {
            // The height is added to the existing top padding, so calling this twice on the same
            // toolbar shifts it down twice.
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + getStatusBarHeight(activity),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    private int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's status_bar_height dimen; when that resource is
        // missing, the toolbar padding is left as it is.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
