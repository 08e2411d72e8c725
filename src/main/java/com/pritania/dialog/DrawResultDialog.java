/*
 * Builds one text row per drawn prize under a fixed title, above an ad slot; the only button
 * closes. The layout comes from getLayout, which DrawResultLongDialog overrides. Any layout it
 * returns must contain tv_title, ll_result, tv_confirm and view_ad, or the lookups return null.
 * onStart sizes the window, and onDestroy empties the ad container.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.listener.OnFastClickListener;

import java.util.List;

/**
 * What one fragment draw gave (up to three lines: puzzle fragments, sprint card).
 */
public class DrawResultDialog extends DialogFragment {

    /**
     * Set only through the one-argument constructor, which DrawResultLongDialog also calls. Null
     * with the no-argument constructor.
     */
    private List<DrawResultItemBean> list;
    private FrameLayout adView;

    public DrawResultDialog() {
    }

    /**
     * Keeps the caller's list reference and does not copy it.
     */
    public DrawResultDialog(List<DrawResultItemBean> list) {
        this.list = list;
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
        // Calls the overridable hook, so a subclass picks the layout while every id lookup and
        // row-building step below stays shared.
        View view = inflater.inflate(getLayout(), container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        LinearLayout llResult = view.findViewById(R.id.ll_result);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);

        tvTitle.setText("恭喜获得");
        // A null or empty list leaves only the title and the button, with no rows.
        if (list != null) {
            // One line per prize, e.g. "拼图碎片3 x1".
            for (DrawResultItemBean item : list) {
                TextView tvItem = new TextView(getContext());
                tvItem.setText(item.getName() + " x" + item.getCount());
                tvItem.setTextColor(ContextCompat.getColor(getContext(), R.color.gold_FFE9BB));
                llResult.addView(tvItem);
            }
        }
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    /**
     * This class never looks at the list length. Choosing this class or DrawResultLongDialog is up
     * to whoever constructs it.
     */
    protected int getLayout() {
        return R.layout.dialog_draw_result;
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
        // Full display width, e.g. 1080 px, centred, with 0.8 dimming.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs for DrawResultLongDialog, which inherits this cleanup.
        if (adView != null) {
            adView.removeAllViews();
        }
    }
}
