/*
 * Shows a centred, full-width dialog where the user types an invite code, with an ad slot filled
 * below it. Tapping confirm sends the trimmed code to InviteModel. A non-null InvitedUserBean from
 * its callback is passed, with the code, to the Listener, and the dialog closes. An error writes a
 * fixed hint into the tips view instead. The close icon dismisses without calling the listener,
 * and setListener must be called before showing, because a successful lookup calls the listener
 * directly.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.InvitedUserBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBackErrorMsg;

public class InviteDialog extends DialogFragment {

    private TextView tvConfirm;
    private ImageView ivClose;
    private EditText etInvite;
    private TextView tvTips;
    private TextView tvName;
    private Listener listener;
    private FrameLayout adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the DialogStyle theme here in onCreate, before the dialog is built, which is
        // when setStyle has to run to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the layout's own shapes show; onStart applies
        // it again once the window is attached.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invite, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivClose = view.findViewById(R.id.iv_close);
        etInvite = view.findViewById(R.id.et_invite);
        tvTips = view.findViewById(R.id.tv_tips);
        tvName = view.findViewById(R.id.tv_name);
        adView = view.findViewById(R.id.view_ad);
        // Hands the host activity and the ad container to InfoFlowAdHelper, which fills the slot.
        InfoFlowAdHelper.initAd(getActivity(), adView);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The code is trimmed so spaces typed around it don't change the lookup.
                InviteModel.getInstance().getInvitedUser(etInvite.getText().toString().trim(), new CommonCallBackErrorMsg<InvitedUserBean>() {
                    @Override
                    public void onCallBack(InvitedUserBean items) {
                        // A null result leaves the dialog open with no message; only a non-null
                        // bean closes it.
                        if (items != null) {
                            // The code is read from the field again when the callback runs, so the
                            // listener gets whatever the field holds at that moment, trimmed the
                            // same way.
                            listener.onConfirm(items, etInvite.getText().toString().trim());
                            // dismissAllowingStateLoss lets the dialog close even if the callback
                            // arrives after the host has saved its state.
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The model's message is not shown; a fixed hint asks the user to check
                        // the code they typed.
                        tvTips.setText("没有识别到邀请码，请仔细填写");
                    }
                });

            }
        });

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        return view;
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
        // Width is the full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen; the
        // window is centred and what lies behind is dimmed at 0.8 on the 0 to 1 scale.
        lp.width = (int) (1.0f * dm.widthPixels);
        window.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(InvitedUserBean invitedUserBean, String inviteId);
    }

    /**
     * 获取某个char字符在字符串中第cout次出现的位置（下标加1），找不到返回-1
     */
    private int getPosition(String str, int cout, char ch) {
        // Example: str "a,b,c" with cout 2 and ch ',' finds commas at indexes 1 and 3, so flag
        // reaches 2 at i = 3 and the method returns 4.
        char[] chars = str.toCharArray();
        int flag = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ch) {
                flag++;
            }
            if (flag == cout) {
                return ++i;
            }

        }
        return -1;
    }
}
