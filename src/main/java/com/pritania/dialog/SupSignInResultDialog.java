/*
 * Shows the result of a sign-in as one or two reward rows built from a SignResultBean, plus an
 * info-flow ad. onCreateView inflates the layout and hands it to initView, which picks the rows
 * from the bean's integral and activity values, wires the confirm button and loads the ad into
 * fl_ad. onStart then makes the window full screen width, centered, with a 0.8 dim. The confirm
 * button dismisses the dialog and then calls the listener set through setOnCloseListener.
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

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;

public class SupSignInResultDialog extends DialogFragment {

    private OnCloseListener listener;

    /**
     * Set only by the one-argument constructor; a dialog built with the no-argument constructor
     * keeps it null, and initView then shows the toast and dismisses.
     */
    private SignResultBean signResultBean;
    private FrameLayout fl_ad;

    /**
     * No-argument constructor for the fragment framework; it leaves signResultBean and listener
     * null.
     */
    public SupSignInResultDialog(){
        super();
    }

    public SupSignInResultDialog(SignResultBean signResultBean) {
        this.signResultBean = signResultBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it belongs in onCreate rather than
        // onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        // With no bean, the dialog toasts, asks to dismiss and returns early, so no rows are
        // filled, no click listener is set and no ad loads.
        if (signResultBean == null) {
            ToastUtil.show("网络丢了呢，请重新尝试~");
            dismissAllowingStateLoss();
            return;
        }

        ConstraintLayout cl1 = view.findViewById(R.id.cl_sign_in_item1);
        ConstraintLayout cl2 = view.findViewById(R.id.cl_sign_in_item2);
        TextView tvConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        ImageView ivIcon1 = view.findViewById(R.id.iv_item_sign_in_icon1);
        ImageView ivIcon2 = view.findViewById(R.id.iv_item_sign_in_icon2);
        TextView tvName1 = view.findViewById(R.id.tv_item_sign_in_name1);
        TextView tvName2 = view.findViewById(R.id.tv_item_sign_in_name2);

        ImageView ivTitle = view.findViewById(R.id.iv_title);
        ivTitle.setImageResource(R.mipmap.ic_sup_sign_in_title);

        // Rows depend on which values are positive: integral 10 and activity 5 show both rows
        // ("金币10", "活跃度5"); integral 10 and activity 0 show only row 1 with the coin icon;
        // integral 0 and activity 5 put the activity icon and text into row 1.
        if (signResultBean.getGetIntegral() > 0 && signResultBean.getActivity() > 0){
            cl1.setVisibility(View.VISIBLE);
            cl2.setVisibility(View.VISIBLE);
            ivIcon1.setImageResource(R.mipmap.ic_sign_in_coin);
            ivIcon2.setImageResource(R.mipmap.ic_sign_in_active);
            tvName1.setText(String.format("金币%s", signResultBean.getGetIntegral()));
            tvName2.setText(String.format("活跃度%s", signResultBean.getActivity()));
        } else if (signResultBean.getGetIntegral() > 0) {
            cl1.setVisibility(View.VISIBLE);
            cl2.setVisibility(View.GONE);
            ivIcon1.setImageResource(R.mipmap.ic_sign_in_coin);
            tvName1.setText(String.format("金币%s", signResultBean.getGetIntegral()));
        } else if (signResultBean.getActivity() > 0){
            cl1.setVisibility(View.VISIBLE);
            cl2.setVisibility(View.GONE);
            ivIcon1.setImageResource(R.mipmap.ic_sign_in_active);
            tvName1.setText(String.format("活跃度%s", signResultBean.getActivity()));
        } else {
            // When neither value is positive, the early return leaves confirm without a listener
            // and skips the ad.
            return;
        }
        fl_ad = view.findViewById(R.id.fl_ad);
        // The dialog is dismissed first, then the close listener runs; setOnCloseListener must be
        // called before the user can tap confirm.
        tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            listener.onClose();
        });

        InfoFlowAdHelper.initAd(getActivity(), fl_ad);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // Multiplying by 1 gives the full screen width in pixels; height stays as the window
        // already had it.
        params.width = dm.widthPixels * 1;
        win.setAttributes(params);
    }

    /**
     * Callback that the confirm button fires after the dialog is dismissed.
     */
    public interface OnCloseListener{
        void onClose();
    }

    public void setOnCloseListener(OnCloseListener listener){
        this.listener = listener;
    }
}
