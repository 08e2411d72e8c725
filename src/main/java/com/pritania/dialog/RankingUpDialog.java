/*
 * Celebrates overtaking another user with an SVGA animation plus text. The constructor splits its
 * arguments into text fields (rank, power, money) and package-visible row fields. onCreateView
 * writes the text and starts decoding the asset, handing this dialog to RankingUpCompletion, which
 * reads the row fields once decoding ends. The confirm button dismisses and then calls the
 * optional Listener, which must be set before the click.
 */
package com.pritania.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * The user overtook someone in the ranking: an SVGA animation swaps the two rows (filled by
 * RankingUpCompletion from the fields below), with the new rank, computing power and prize money
 * as text; the button closes and notifies the listener.
 */
public class RankingUpDialog extends DialogFragment {
    /**
     * These three fill the text lines only, not the animation rows.
     */
    private String rank;
    private String computePower;
    private String money;
    // Read by RankingUpCompletion: row one is the user ("我", as the ranking list names the user),
    // row two the one overtaken.
    String myRanking;
    String otherRanking;
    String myName;
    String otherName;
    String myCount;
    String otherCount;
    private Listener listener;

    public RankingUpDialog() {
    }

    /**
     * The argument order crosses over: rank2 and computePower2 go to the overtaken row, and rank1
     * and computePower1 go to the user's row. For example, (…, "5", "4", "900", "1000", …) gives
     * the user rank 4 with 1000 and the other rank 5 with 900.
     */
    public RankingUpDialog(String rank, String name, String computePower, String rank2, String rank1,
                           String computePower2, String computePower1, String money) {
        this.rank = rank;
        this.computePower = computePower;
        this.money = money;
        this.myRanking = rank1;
        this.otherRanking = rank2;
        // The user's row name is fixed, whatever account is signed in.
        this.myName = "我";
        this.otherName = name;
        this.myCount = computePower1;
        this.otherCount = computePower2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_up, container, false);
        SVGAImageView svgaRankingUp = view.findViewById(R.id.svga_view_ranking_up);
        TextView tvRank = view.findViewById(R.id.tv_ranking_up_rank);
        TextView tvMoney = view.findViewById(R.id.tv_ranking_up_money);
        TextView tvConfirm = view.findViewById(R.id.tv_ranking_up_confirm);

        // Both values go in as strings; for example, rank "4" and power "1000" give
        // "排名上升至第4名，当前算力1000".
        tvRank.setText(String.format("排名上升至第%s名，当前算力%s", rank, computePower));
        tvMoney.setText(String.format("奖励%s元", money));

        // No avatar addresses are passed in, so both rows get the placeholder avatar.
        Bitmap avatar = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_bind_account);
        // The asset is decoded asynchronously. RankingUpCompletion gets this dialog so it can read
        // the row fields, and the same bitmap is passed for both avatars. The third argument is
        // null.
        new SVGAParser(getContext()).decodeFromAssets("ranking_up.svga",
                new RankingUpCompletion(this, svgaRankingUp, avatar, avatar), null);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that shows
                // another dialog does not stack it on this one.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return view;
    }

    /**
     * The listener is a plain field, not saved state; a recreated dialog has none until this is
     * called again.
     */
    public void setListener(Listener listener) {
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

    public interface Listener {
        void onConfirm();
    }
}
