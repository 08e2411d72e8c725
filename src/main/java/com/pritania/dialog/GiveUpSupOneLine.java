/*
 * Asks whether to give up the current one-line puzzle level and reports the answer through
 * OnGiveUpListener. Each button dismisses first and then calls the listener, so the host acts with
 * the dialog already closed. The text is fixed in code, and the listener set with setListener is
 * the only state.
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
 * The one-line puzzle's give-up confirmation, shaped like GiveUpSupSignInDialog: go on with the
 * level or give it up (the level then counts as failed). Nothing is sent to the server.
 */
public class GiveUpSupOneLine extends DialogFragment {
    /**
     * Null until setListener is called; both handlers skip the callback when it is null.
     */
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
        View view = inflater.inflate(R.layout.dialog_give_up_sup_one_line, container, false);
        TextView tvContent = view.findViewById(R.id.tv_give_up_one_line_content);
        TextView tvGoOn = view.findViewById(R.id.tv_give_up_one_line_go_on);
        TextView tvGiveUp = view.findViewById(R.id.tv_give_up_one_line_confirm);
        tvContent.setText("确定放弃本局闯关吗？放弃后本局闯关视为失败");

        // Going on is reported through onSupSign, the method name shared with the sign-in dialog's
        // interface.
        tvGoOn.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSupSign();
                }
            }
        });
        // Give up reports onGiveUp at once; unlike GiveUpSupSignInDialog, no server call comes
        // first.
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onGiveUp();
                }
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
     * Same methods as GiveUpSupSignInDialog.OnGiveUpListener, but a separate type, so a host must
     * implement the one belonging to this dialog.
     */
    public interface OnGiveUpListener {
        void onSupSign();

        void onGiveUp();
    }
}
