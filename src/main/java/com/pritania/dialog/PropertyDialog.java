/*
 * Shows a centred, full-width dialog for one property item. onCreate applies the dialog style.
 * onCreateView inflates the layout, fills in the name from the bean given at construction, sets a
 * fixed description, wires the confirm button to dismiss, and loads an info-flow ad into the ad
 * container. onStart then sizes and dims the window. The bean is set only by the one-argument
 * constructor, so a dialog that the system re-creates through the no-argument constructor has a
 * null bean and closes itself.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.PropertyBean;
import com.pritania.listener.OnFastClickListener;

public class PropertyDialog extends DialogFragment {

    private PropertyBean.item bean;
    private FrameLayout adView;


    /**
     * Needed by the fragment framework when it re-creates the dialog; this path leaves bean null.
     */
    public PropertyDialog () {

    }

    /**
     * bean should be non-null; without it onCreateView closes the dialog.
     */
    public PropertyDialog (PropertyBean.item bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_property_info, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvPropertyName = view.findViewById(R.id.tv_property_name);
        TextView tvPropertyDesc = view.findViewById(R.id.tv_property_desc);

        // Dismissal is only requested here. The rest of the method still runs, so the description,
        // the click listener and the ad are set up and the view is returned either way.
        if (bean == null) {
            dismissAllowingStateLoss();
        } else {
            tvPropertyName.setText(bean.getName());
        }
        tvPropertyDesc.setText("可以在垒楼活动中使用，随机增加20~50层楼");

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        adView = view.findViewById(R.id.view_ad);
        // The ad helper fills adView, which stays a field and is not cleared anywhere in this
        // class.
        InfoFlowAdHelper.initAd(getActivity(), adView);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置昏暗度，0为不昏暗，1为全黑
        lp.dimAmount = 0.8f;

        // A multiplier of 1 makes the window exactly the display width, e.g. 1080 pixels on a
        // 1080-pixel-wide screen; the height stays as the style gives it.
        lp.width = (int) (dm.widthPixels * 1);
        // Changes to lp take effect only once they are written back to the window.
        dialogWindow.setAttributes(lp);

    }
}
