// Stand-in for the in-house toast wrapper (com.silas.toast), which has no public artifact: shows
// android.widget.Toast on the main thread.
package com.silas.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.silas.toast.style.BlackToastStyle;

/**
 * Toasts with the application context given to init; empty texts are not shown. Calls from
 * other threads are posted to the main thread.
 */
public class ToastUtil {

    private static Application sApplication;
    private static BlackToastStyle sStyle;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setStyle(BlackToastStyle style) {
        sStyle = style;
    }

    public static void show(CharSequence text) {
        showToast(sApplication, text, Toast.LENGTH_SHORT, false);
    }

    public static void showAtCenter(String text) {
        showToast(sApplication, text, Toast.LENGTH_SHORT, true);
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, String text, int duration) {
        showToast(context, text, duration, false);
    }

    private static void showToast(Context context, CharSequence text, int duration, boolean center) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            Toast toast = Toast.makeText(context, text, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
