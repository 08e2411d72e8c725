/*
 * Lists one product's draw records as rows built at run time, or shows an empty message when there
 * are none. There is no ad slot, no listener and no onDestroy. The only button closes the dialog.
 * The record bean comes only through the one-argument constructor. onStart sizes the window to the
 * display width.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.entity.DrawRecordBean;
import com.pritania.listener.OnFastClickListener;

/**
 * The user's fragment draw records of one product: one line per draw, what was drawn and when.
 */
public class DrawRecordDialog extends DialogFragment {

    /**
     * Null when the no-argument constructor is used, which leads to the empty message.
     */
    private DrawRecordBean bean;

    public DrawRecordDialog() {
    }

    public DrawRecordDialog(DrawRecordBean bean) {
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
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_draw_record, container, false);
        LinearLayout llRecord = view.findViewById(R.id.ll_record);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // Three cases show the empty text: no bean, a null list and an empty list. The checks run
        // left to right, so getList is never called on a null bean.
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            // Rows are added in the list's own order, without sorting, as plain TextViews with
            // default text size.
            for (DrawRecordBean.Item item : bean.getList()) {
                TextView tvItem = new TextView(getContext());
                // For example, name X and time T give "X    T", separated by four spaces. No date
                // formatting is applied here, and a null time prints as null.
                tvItem.setText(item.getName() + "    " + item.getCreateTime());
                // ContextCompat.getColor resolves the colour resource on every API level. This
                // uses getContext, which is non-null while the view is being built.
                tvItem.setTextColor(ContextCompat.getColor(getContext(), R.color.gold_FFE9BB));
                llRecord.addView(tvItem);
            }
        }
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The only button, with no callback: the caller is not told when the records are
                // closed.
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
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // Full display width, e.g. 1080 px on a 1080-wide screen.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}
