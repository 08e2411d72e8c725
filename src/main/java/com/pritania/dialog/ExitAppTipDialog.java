/*
 * Shows a centered consent reminder with two choices and reports the agree choice to a
 * DisclaimerDialog.OnAgreeListener that the host sets. The host must call setOnAgreeListener
 * before the user taps agree. Without it, consent is still saved but no one is told. onCreateView
 * sets the text and both click handlers, and onStart sizes the window each time the dialog starts.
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
import com.pritania.cache.first.SpFirst;

/**
 * Shown after the privacy disclaimer is declined: the app cannot be used without agreeing.
 * Agreeing saves the consent and notifies the disclaimer's listener, as DisclaimerDialog does;
 * exiting closes the hosting activity.
 */
public class ExitAppTipDialog extends DialogFragment {

    /**
     * Null until setOnAgreeListener is called; the agree handler checks for it, so a missing
     * listener only skips the callback.
     */
    private DisclaimerDialog.OnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exit_app_tip, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvExit = view.findViewById(R.id.tv_exit);

        tvContent.setText("您需要同意《用户协议》和《隐私政策》后才能使用本应用。若您不同意，很遗憾我们将无法为您提供服务。");

        tvAgree.setOnClickListener(v -> {
            // Same order as DisclaimerDialog: consent is saved before the listener runs.
            SpFirst.saveIKnow(true);
            if (mOnAgreeListener != null) {
                mOnAgreeListener.agree();
            }
            // Consent and the callback have already happened at this point, so a failure while
            // closing only prints a stack trace.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Exit closes the dialog first, then finishes the hosting activity, but only while the
        // fragment is still attached (getActivity() non-null).
        tvExit.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return view;
    }

    public void setOnAgreeListener(DisclaimerDialog.OnAgreeListener onAgreeListener) {
        mOnAgreeListener = onAgreeListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        // Width is 80% of the display width, cast down to int: a 1080 px wide screen gives 864 px.
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(layoutParams);
    }
}
