/*
 * Reads the first clipboard item as text and replaces the clipboard content with an empty
 * plain-text clip.
 */
package com.pritania.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板：读取口令、用完清空
 */
public class ClipboardUtil {

    /**
     * 剪贴板里的文字，没有时为空串
     */
    public static String getCopy(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText turns non-text items such as URIs into text; any items after the first are
        // ignored.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clip is written rather than the clip being removed, so a later getCopy returns
        // an empty string.
        manager.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
