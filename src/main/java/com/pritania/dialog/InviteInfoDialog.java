/*
 * Shows a centred, full-width dialog with an inviter's picture and name, an ad slot, and a confirm
 * button whose role depends on the status flag given at construction. When status is true the
 * button only closes the dialog. Otherwise it asks InviteModel to bind the given invite id, then
 * shows a toast and closes on success, or shows the model's error text on failure. An optional
 * back button forwards to Listener.onBack. All display data comes from the five-argument
 * constructor and is applied in checkStatus during onCreateView.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.ImageUtils;

public class InviteInfoDialog extends DialogFragment {

    private TextView tvConfirm;
    private ImageView ivClose;
    private TextView tvTips;
    private String img, name;
    private ConstraintLayout clContent;
    private ShapeableImageView cirPicture;
    private TextView tvName;
    private TextView tvBack;
    private boolean status;
    private boolean showBack;
    private Listener listener;
    private String inviteId;
    private FrameLayout adView;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor; an
     * instance built this way has both flags false and all three strings null.
     */
    public InviteInfoDialog() {

    }

    /**
     * The values are kept only in fields, not in the fragment arguments, so they exist only on the
     * instance created with this constructor.
     */
    public InviteInfoDialog(boolean status, boolean showBack, String inviteId, String name, String img) {
        this.status = status;
        this.showBack = showBack;
        this.name = name;
        this.img = img;
        this.inviteId = inviteId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invite_info, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivClose = view.findViewById(R.id.iv_close);
        tvTips = view.findViewById(R.id.tv_tips);
        clContent = view.findViewById(R.id.cl_content);
        cirPicture = view.findViewById(R.id.civ_picture);
        tvName = view.findViewById(R.id.tv_name);
        tvBack = view.findViewById(R.id.tv_back);
        adView = view.findViewById(R.id.view_ad);
        InfoFlowAdHelper.initAd(getActivity(), adView);
        // checkStatus uses every view looked up above, so it must run after the findViewById
        // calls.
        checkStatus();
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    /**
     * 根据状态进行不同界面显示
     */
    private void checkStatus() {
        // The content block is forced visible here, whatever visibility it has in the layout.
        clContent.setVisibility(View.VISIBLE);
        ImageUtils.loadImg(cirPicture, img);
        // The inviter's name is placed in front of the fixed invitation sentence.
        tvName.setText(name + "邀请您进入了APP");
        if (showBack) {
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    // setListener must have been called before this button can be tapped, since
                    // the listener is called directly.
                    listener.onBack();
                }
            });
        } else {
            tvBack.setVisibility(View.GONE);
        }

        //status为true则显示知道了，点击进行关闭，否则进行绑定
        if (status) {
            tvConfirm.setText("我知道了");
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            tvConfirm.setText("确认绑定");
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Binding goes through the model; the dialog stays open until the callback
                    // reports the result.
                    binding();
                }
            });
        }
    }

    /**
     * 进行绑定
     */
    private void binding() {
        // The invite id given to the constructor is sent unchanged.
        InviteModel.getInstance().invitedUser(inviteId, new CommonCallBackErrorMsg<Boolean>() {
            @Override
            public void onCallBack(Boolean status) {
                // Only true shows the success toast and closes the dialog; false leaves it open
                // with no message.
                if (status) {
                    ToastUtil.show("绑定成功");
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(String msg) {
                // The model's own error text is shown in the tips view, replacing any earlier tip.
                tvTips.setText(msg);
            }
        });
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
        // Width is the full display width in pixels, centred with the background dimmed at 0.8.
        lp.width = (int) (1.0f * dm.widthPixels);
        window.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onBack();

        void onConfirm();
    }
}
