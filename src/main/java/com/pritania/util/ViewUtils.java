/*
 * Puts a drawable resource at the left of a TextView's text at its intrinsic size, and clears any
 * top, right or bottom drawable.
 */
package com.pritania.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtils {

    /**
     * 给 TextView 设置左侧图标
     */
    public static void setDrawLeft(Context context, int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
