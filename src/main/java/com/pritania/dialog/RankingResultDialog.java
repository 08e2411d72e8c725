/*
 * Shows the outcome of a ranking push as a full-width, centred dialog. The constructor stores the
 * rank, coin score and jump flag. onCreateView fills the title, rank and coin lines from them, and
 * onStart sizes and dims the window. The confirm button only dismisses the dialog, and nothing is
 * reported back to the caller.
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
 * Result of a ranking push (冲榜): the rank now held and the coins it earned; jump says whether the
 * push moved the user up.
 */
public class RankingResultDialog extends DialogFragment {
    private String rank;
    private double score;
    private boolean jump;

    /**
     * The framework uses this empty constructor when it recreates the fragment. The values stay
     * only in fields and are not saved in arguments, so a recreated dialog shows the defaults
     * (null rank, 0 score, false jump).
     */
    public RankingResultDialog() {
    }

    public RankingResultDialog(String rank, double score, boolean jump) {
        this.rank = rank;
        this.score = score;
        this.jump = jump;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_result, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_ranking_result_title);
        TextView tvRank = view.findViewById(R.id.tv_ranking_result_rank);
        TextView tvScore = view.findViewById(R.id.tv_ranking_result_score);
        TextView tvConfirm = view.findViewById(R.id.tv_ranking_result_confirm);

        // jump only picks the title; the rank and coin lines are built the same way in both cases.
        tvTitle.setText(jump ? "冲榜成功" : "冲榜结果");
        // rank is inserted as given with %s, so "3" yields "当前排名：第3名".
        tvRank.setText(String.format("当前排名：第%s名", rank));
        // Coins are shown whole, as the score tip does.
        if (score > 0) {
            // The cast truncates toward zero, so 12.9 shows "获得12金币", and 0.5 passes the test
            // above but shows "获得0金币".
            tvScore.setText(String.format("获得%d金币", (int) score));
        } else {
            // GONE also removes the line's space, so the dialog closes up when there are no coins.
            tvScore.setVisibility(View.GONE);
        }
        tvConfirm.setOnClickListener(new OnFastClickListener() {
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
        // The background is set again here because onStart runs after the window is shown.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Full screen width overrides the theme's narrower default dialog width; it is set in
        // onStart so it applies to the shown window.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
