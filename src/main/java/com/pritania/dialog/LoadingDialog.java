/*
 * Spinner dialog set up entirely in its constructor; touching outside does not close it, though
 * back can still cancel it.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pritania.R;

/**
 * 请求时的加载框：转圈加“加载中...”
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
