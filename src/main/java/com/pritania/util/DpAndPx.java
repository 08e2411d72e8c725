/*
 * Converts dp to whole pixels, rounding to the nearest by adding 0.5 before truncating.
 */
package com.pritania.util;

import android.content.Context;
import android.content.res.Resources;

public class DpAndPx {

    public static int dip2px(Context context, float dpValue) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 不需要 Context 的版本，用系统的屏幕密度
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
