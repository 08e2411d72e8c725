/*
 * Confirms giving up a make-up sign-in and reports the outcome through OnGiveUpListener. Going on
 * dismisses and calls onSupSign at once. Giving up calls SignInModel.giveUpSupSign with the
 * activity and waits for its callback. On success the dialog dismisses and calls onGiveUp. On
 * error the message is shown as a toast and the dialog stays open, so the user can try again or go
 * on.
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

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.NormalCallBack;

/**
 * Confirms giving up the make-up sign-in. Giving up is sent to the server first and the listener
 * hears of it only once the server accepted; going on with the make-up just closes.
 */
public class GiveUpSupSignInDialog extends DialogFragment {
    private OnGiveUpListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_give_up_sup_sign_in, container, false);
        TextView tvContent = view.findViewById(R.id.tv_give_up_sup_content);
        TextView tvSupSign = view.findViewById(R.id.tv_give_up_sup_sign);
        TextView tvGiveUp = view.findViewById(R.id.tv_give_up_confirm);
        tvContent.setText("确定放弃补签吗？放弃后漏签的那天将不能再补签");

        tvSupSign.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSupSign();
                }
            }
        });
        // This handler never dismisses by itself; closing happens only in the success callback, so
        // a failed request keeps the choice on screen.
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                SignInModel.getInstance().giveUpSupSign(getActivity(), new NormalCallBack() {
                    @Override
                    public void onCall() {
                        // dismissAllowingStateLoss lets the close go through even if the reply
                        // arrives after the host has saved its state.
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onGiveUp();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Only a toast: the dialog stays up and no listener method is called.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
        return view;
    }

    public void setListener(OnGiveUpListener listener) {
        this.listener = listener;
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
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    /**
     * onSupSign fires at once on going on; onGiveUp fires only after the server accepted.
     */
    public interface OnGiveUpListener {
        void onSupSign();

        void onGiveUp();
    }
}
