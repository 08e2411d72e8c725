/*
 * Shows a tip dialog with a title, HTML content, a confirm button and an info-flow ad. The
 * two-argument constructor supplies the texts, onCreateView fills the views and loads the ad, and
 * onStart sizes the window to 85% of screen width with wrapped height.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.pritania.listener.OnFastClickListener;

public class TipDialog extends DialogFragment {

    private String title;
    private String content;
    private FrameLayout mFlAd;

    /**
     * No-argument constructor for the fragment framework; title and content stay null and are
     * handled by the empty checks.
     */
    public TipDialog() {
        super();
    }

    public TipDialog(String title, String content) {
        this.title = title;
        this.content = content;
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

        View view = inflater.inflate(R.layout.dialog_gold, container, false);

        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        mFlAd = view.findViewById(R.id.express_container);

        // A null or empty title falls back to the fixed default title.
        if (TextUtils.isEmpty(title)){
            tvTitle.setText("金币奖励");
        } else {
            tvTitle.setText(title);
        }

        // Content is parsed as HTML, so tags in it render as formatting; null or empty content
        // leaves the layout's own text.
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(Html.fromHtml(content));
        }

        // Confirm only dismisses; this dialog gives the caller no callback.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();

            }
        });
        // The ad is loaded into express_container on each view creation, before the view is
        // returned.
        InfoFlowAdHelper.initAd(getActivity(),mFlAd );

        return view;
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
        // The width is 85% of the screen, truncated: a 1080 px wide screen gives (int) 918.0 = 918
        // px.
        params.width = (int) (dm.widthPixels * .85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.8f;
        win.setAttributes(params);
    }
}
