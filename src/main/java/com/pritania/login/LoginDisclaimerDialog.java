/*
 * Centered, dimmed dialog that asks for agreement to the user terms before login. onCreateView
 * inflates the layout, sets the fixed prompt text and wires both buttons through
 * OnFastClickListener. onStart then sizes the window to 80% of the screen width. The listener has
 * to be set before agree is tapped, or agreeing only closes the dialog.
 */
package com.pritania.login;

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
 * Shown when a login is tapped with the agreement box unticked: agreeing closes and lets the
 * login screen tick the box and go on; declining only closes. The documents themselves are linked
 * on the login screen.
 */
public class LoginDisclaimerDialog extends DialogFragment {
    private LoginOnAgreeListener loginOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so DialogStyle applies to its
        // window.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's default background so only the inflated layout draws; onStart sets
        // it again on the same window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_login_disclaimer, container, false);
        TextView tvContent = view.findViewById(R.id.tv_login_disclaimer_content);
        TextView tvAgree = view.findViewById(R.id.tv_login_disclaimer_agree);
        TextView tvDisagree = view.findViewById(R.id.tv_login_disclaimer_disagree);
        tvContent.setText("登录前请阅读并同意《用户协议》和《隐私政策》");

        // Each button has its own OnFastClickListener, so repeat taps within a second on the same
        // button are dropped.
        tvAgree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed first, allowing state loss so this works even after the
                // host has saved its state; the listener then runs while the dialog is already
                // closing.
                dismissAllowingStateLoss();
                if (loginOnAgreeListener != null) {
                    loginOnAgreeListener.agree();
                }
            }
        });
        tvDisagree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void setLoginOnAgreeListener(LoginOnAgreeListener loginOnAgreeListener) {
        this.loginOnAgreeListener = loginOnAgreeListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // The width is 80% of the display width, truncated: a 1080 px wide display gives 864 px.
        // The height stays as the window sets it.
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
    }

    public interface LoginOnAgreeListener {
        void agree();
    }
}
