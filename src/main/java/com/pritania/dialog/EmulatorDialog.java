/*
 * Tells the user the app will not run on an emulator; there is no ad slot. The only button
 * dismisses the dialog and then calls Listener.onConfirm, and the caller decides what follows. The
 * default cancelable setting is kept, so the back key can still close the dialog without
 * onConfirm. Unlike the full-width dialogs in this package, onStart sizes the window to 80% of the
 * display width.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Tells the user the app does not run on an emulator; its only button closes and notifies the
 * listener, which decides what happens next (e.g. leaving the app).
 */
public class EmulatorDialog extends DialogFragment {

    /**
     * Null unless setListener was called; it is checked at tap time.
     */
    private Listener listener;

    public EmulatorDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_emulator, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        tvContent.setText("检测到您正在使用模拟器，为保障账号与奖励安全，请在手机上使用本应用");

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed first, so if the listener finishes the activity, this
                // dialog is already on its way out.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return view;
    }

    /**
     * Read only when the button is tapped, so it may be set after show().
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // The cast truncates, e.g. 1080 × 0.8 gives 864, and 1079 × 0.8 = 863.2 gives 863.
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
    }

    public interface Listener {
        void onConfirm();
    }
}
